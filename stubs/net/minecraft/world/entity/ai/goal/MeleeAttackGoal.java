// Stand-in for Minecraft 1.19.2's MeleeAttackGoal: attacks the mob's target when in reach and off cooldown.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_; // mob
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.f_25540_ = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Vanilla also checks this at most every 20 ticks and needs a path to the target or the target
     * in reach; here a live target is enough.
     */
    @Override
    public boolean m_8036_() { // canUse
        LivingEntity target = f_25540_.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() { return m_8036_(); } // canContinueToUse

    @Override
    public void m_8056_() { // start
        f_25540_.m_21573_().m_5624_(f_25540_.m_5448_(), speedModifier);
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() { f_25540_.m_21573_().m_26573_(); } // stop

    /**
     * Vanilla also turns to look at the target and recomputes the path on a timer here.
     */
    @Override
    public void m_8037_() { // tick
        LivingEntity target = f_25540_.m_5448_();
        if (target == null) return;
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        this.m_6739_(target, f_25540_.m_20280_(target));
    }

    protected void m_6739_(LivingEntity enemy, double distToEnemySqr) { // checkAndPerformAttack
        if (distToEnemySqr <= this.m_6639_(enemy) && this.m_25564_()) {
            this.m_25563_();
            this.f_25540_.m_21011_(InteractionHand.MAIN_HAND, true);
            this.f_25540_.m_7327_(enemy);
        }
    }

    protected void m_25563_() { this.ticksUntilNextAttack = 20; } // resetAttackCooldown
    protected boolean m_25564_() { return this.ticksUntilNextAttack <= 0; } // isTimeToAttack

    protected double m_6639_(LivingEntity target) { // getAttackReachSqr
        return (double) (f_25540_.m_20205_() * 2.0F * f_25540_.m_20205_() * 2.0F + target.m_20205_());
    }
}
