/*
 * Defines a skill effect with no attribute modifiers or overrides, so it only passes its category
 * and color to SkillMobEffect.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class SeverenceImune extends SkillMobEffect {
    public SeverenceImune(MobEffectCategory category, int color) {
        super(category, color);
    }

}
