// Stand-in for ManasCore UnlockSkillEvent: posted on the Forge bus when an entity learns a skill; cancel stops it.
package com.github.manasmods.manascore.api.skills.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class UnlockSkillEvent extends Event {
    private final ManasSkillInstance skillInstance;
    private final Entity entity;

    public UnlockSkillEvent(ManasSkillInstance skillInstance, Entity entity) {
        this.skillInstance = skillInstance;
        this.entity = entity;
    }

    public ManasSkillInstance getSkillInstance() { return skillInstance; }

    public Entity getEntity() { return entity; }
}
