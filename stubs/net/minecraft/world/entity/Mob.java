// Stand-in for Minecraft 1.19.2's Mob: goal selectors (filled by registerGoals, never run), target, navigation and
// the melee hit through ATTACK_DAMAGE.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected PathNavigation f_21344_; // navigation
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21344_ = new PathNavigation(this);
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    /** createMobAttributes: living attributes plus follow range and attack knockback. */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() { } // registerGoals
    protected SoundEvent m_7515_() { return null; } // getAmbientSound

    public LivingEntity m_5448_() { return target; } // getTarget
    public void m_6710_(LivingEntity target) { this.target = target; } // setTarget
    public PathNavigation m_21573_() { return f_21344_; } // getNavigation

    @Override
    public boolean m_7327_(Entity target) { // doHurtTarget
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        boolean hit = target.m_6469_(DamageSource.m_19370_(this), damage);
        this.m_21335_(target);
        return hit;
    }
}
