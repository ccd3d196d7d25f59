/*
 * A skill mob effect that heals in pulses. The tick check fires once every 20 ticks of remaining
 * duration, and each firing heals an amount scaled by the amplifier, unless the holder is already
 * at full health or healing is cancelled.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.github.manasmods.tensura.effect.template.MobEffectHelper;
import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class StellarRegen extends SkillMobEffect {
    public StellarRegen(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Heals 2 per level: amplifier 0 heals 2, amplifier 2 heals 6.
     */
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // At full health nothing is healed; the Tensura helper can also block the heal.
        if (livingEntity.m_21223_() < livingEntity.m_21233_() && !MobEffectHelper.shouldCancelHeal(livingEntity)) {
            livingEntity.m_5634_(2.0F * (amplifier + 1));
        }
    }

    /**
     * The tick runs once every 20 ticks of remaining duration.
     */
    public boolean m_6584_(int duration, int amplifier) {
        // For example, a duration of 240 fires at 240, 220, 200 and so on.
        return duration % 20 == 0;
    }
}
