// Stand-in for Tensura's Transformation: a skill or effect that transforms its user; at most one transformation at a time.
package com.github.manasmods.tensura.effect.template;

import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public interface Transformation {
    /**
     * True when the entity may not transform into `effect` now: it is already under another transformation
     * effect, or its magic is interfered with.
     */
    default boolean failedToActivate(LivingEntity entity, MobEffect effect) {
        for (MobEffectInstance instance : entity.m_21220_()) { // getActiveEffects
            MobEffect active = instance.m_19544_(); // getEffect
            if (active != effect && active instanceof Transformation) return true;
        }
        return TensuraMobEffects.MAGIC_INTERFERENCE.isPresent()
                && entity.m_21023_(TensuraMobEffects.MAGIC_INTERFERENCE.get()); // hasEffect
    }

    /** The transformation ended: the user is weakened and slowed for 30 seconds. */
    default void applyDebuff(LivingEntity entity) {
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 600, 1)); // addEffect(WEAKNESS)
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600, 0)); // addEffect(MOVEMENT_SLOWDOWN)
    }
}
