// Stand-in for Tensura SkillPlunderEvent: posted before a skill is taken from a target; listeners may cancel or swap it.
package com.github.manasmods.tensura.event;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class SkillPlunderEvent extends LivingEvent {
    private final LivingEntity plunderer;
    private final boolean removeSkill;
    private ManasSkill skill;

    public SkillPlunderEvent(LivingEntity target, LivingEntity plunderer, boolean removeSkill, ManasSkill skill) {
        super(target);
        this.plunderer = plunderer;
        this.removeSkill = removeSkill;
        this.skill = skill;
    }

    public ManasSkill getSkill() { return skill; }

    public void setSkill(ManasSkill skill) { this.skill = skill; }
}
