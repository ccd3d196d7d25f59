/*
 * Defines a plain MobEffect, not a SkillMobEffect, with one MULTIPLY_TOTAL modifier of 4 on
 * f_22286_; at amplifier 0 under MobEffect's default scaling, this multiplies the total by 5, so 2
 * becomes 10.
 */
package com.BrataZa.stellarprism.effects.skills;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class GamblersLuck extends MobEffect {
    static final String GAMBLER_LUCK = "5e6fe67e-4a06-11ee-be56-0242ab121128";
    public GamblersLuck(MobEffectCategory category, int color) {
        super(category, color);
        this.m_19472_(Attributes.f_22286_, "5e6fe67e-4a06-11ee-be56-0242ab121128", 4, AttributeModifier.Operation.MULTIPLY_TOTAL); // Luck
    }
}
