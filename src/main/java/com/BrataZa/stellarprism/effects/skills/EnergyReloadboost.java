/*
 * Defines a skill effect that registers no attribute modifiers and overrides nothing, so it only
 * passes its category and color to SkillMobEffect.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class EnergyReloadboost extends SkillMobEffect {

    public EnergyReloadboost(MobEffectCategory category, int color) {
        super(category, color);
    }

}
