// Stand-in for Tensura's TensuraTamableEntity: a tamable, neutral Tensura mob (anger bookkeeping, owner reset, AI goals that do nothing here).
package com.github.manasmods.tensura.entity.template;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.level.Level;

public abstract class TensuraTamableEntity extends TamableAnimal implements NeutralMob {
    private int remainingAngerTime;
    @Nullable
    private UUID angerTarget;

    protected TensuraTamableEntity(EntityType<? extends TensuraTamableEntity> type, Level level) {
        super(type, level);
    }

    /** Sets (or clears, with null) the owner; an owned mob is tame. */
    public void resetOwner(@Nullable UUID owner) {
        this.m_21816_(owner); // setOwnerUUID
        this.m_7105_(owner != null); // setTame
    }

    /** Turns the mob towards its target while moving (AI; nothing here). */
    public void targetingMovementHelper() {
    }

    public boolean canSleep() {
        return false;
    }

    protected void playJumpSound() {
    }

    @Override
    public int m_6784_() { // getRemainingPersistentAngerTime
        return remainingAngerTime;
    }

    @Override
    public void m_7870_(int time) { // setRemainingPersistentAngerTime
        this.remainingAngerTime = time;
    }

    @Override
    @Nullable
    public UUID m_6120_() { // getPersistentAngerTarget
        return angerTarget;
    }

    @Override
    public void m_6925_(@Nullable UUID target) { // setPersistentAngerTarget
        this.angerTarget = target;
    }

    @Override
    public void m_6825_() { // startPersistentAngerTimer: 20 to 39 seconds
        this.remainingAngerTime = 400 + this.f_19796_.m_188503_(400);
    }

    public static class TensuraHurtByTargetGoal extends HurtByTargetGoal {
        public TensuraHurtByTargetGoal(TensuraTamableEntity mob) {
            super(mob);
        }
    }

    public static class TensuraOwnerHurtByTargetGoal extends OwnerHurtByTargetGoal {
        public TensuraOwnerHurtByTargetGoal(TensuraTamableEntity mob) {
            super(mob);
        }
    }

    public static class TensuraOwnerHurtTargetGoal extends OwnerHurtTargetGoal {
        public TensuraOwnerHurtTargetGoal(TensuraTamableEntity mob) {
            super(mob);
        }
    }

    /** Wanders around a position (AI; nothing moves here). */
    public static class WanderAroundPosGoal extends RandomStrollGoal {
        public WanderAroundPosGoal(TensuraTamableEntity mob) {
            super(mob, 1.0);
        }
    }
}
