/*
 * Defines a skill effect that heals its holder in steps and, at amplifier 1 or higher, also
 * restores spiritual health; m_6584_ returns true only on durations divisible by 20.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.effect.template.MobEffectHelper;
import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class HopeDrain extends SkillMobEffect {
    public HopeDrain(MobEffectCategory category, int color) {
        super(category, color);
    }

    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // Skips everything when m_21223_ is at or above m_21233_, when m_6084_ is false, or when
        // shouldCancelHeal holds; the spiritual restore below sits behind the same guard.
        if (livingEntity.m_21223_() >= livingEntity.m_21233_() || !livingEntity.m_6084_() || MobEffectHelper.shouldCancelHeal(livingEntity)) return;
        // The heal is amplifier + 5, so it is 5 at amplifier 0 and 7 at amplifier 2.
        livingEntity.m_5634_((float) (amplifier + 5));
        if (amplifier > 0) {
            // Adds 4 × (amplifier + 1), capped at MAX_SPIRITUAL_HEALTH, which is +8 at amplifier
            // 1; with a cap of 50 and a current value of 45, the result is 50.
            TensuraEPCapability.setSpiritualHealth(livingEntity, Math.min(TensuraEPCapability.getSpiritualHealth(livingEntity) + (double) (4 * (amplifier + 1)), livingEntity.m_21133_((Attribute) TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get())));
        }
    }

    public boolean m_6584_(int duration, int amplifier) {
        return duration % 20 == 0;
    }
}
