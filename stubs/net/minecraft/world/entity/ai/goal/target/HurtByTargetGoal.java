// Stand-in for Minecraft 1.19.2's HurtByTargetGoal: targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    public HurtByTargetGoal m_26044_(Class<?>... reinforcementTypes) { // setAlertOthers
        this.alertSameType = true;
        this.toIgnoreAlert = reinforcementTypes;
        return this;
    }

    /**
     * Vanilla also needs a newer hurt timestamp and an attackable target; here any non-ignored
     * attacker qualifies.
     */
    @Override
    public boolean m_8036_() { // canUse
        LivingEntity attacker = f_26135_.m_21188_();
        if (attacker == null) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        return true;
    }

    @Override
    public void m_8056_() { f_26135_.m_6710_(f_26135_.m_21188_()); } // start
}
