// Stand-in for Tensura SkillGriefEvent: posted around a skill changing a block; a cancelled Pre skips the change.
package com.github.manasmods.tensura.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

import javax.annotation.Nullable;

public class SkillGriefEvent extends Event {
    @Nullable
    private final Entity owner;
    @Nullable
    private final ManasSkillInstance skillInstance;
    private final BlockPos pos;

    public SkillGriefEvent(@Nullable Entity owner, @Nullable ManasSkillInstance skillInstance, BlockPos pos) {
        this.owner = owner;
        this.skillInstance = skillInstance;
        this.pos = pos;
    }

    @Nullable
    public Entity getOwner() { return owner; }

    @Nullable
    public ManasSkillInstance getSkillInstance() { return skillInstance; }

    public BlockPos getPos() { return pos; }

    @Cancelable
    public static class Pre extends SkillGriefEvent {
        public Pre(@Nullable Entity owner, @Nullable ManasSkillInstance skillInstance, BlockPos pos) {
            super(owner, skillInstance, pos);
        }
    }

    public static class Post extends SkillGriefEvent {
        public Post(@Nullable Entity owner, @Nullable ManasSkillInstance skillInstance, BlockPos pos) {
            super(owner, skillInstance, pos);
        }
    }
}
