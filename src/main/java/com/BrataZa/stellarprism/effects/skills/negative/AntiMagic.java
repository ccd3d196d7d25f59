/*
 * Skill effect type that only passes its category and color to SkillMobEffect, adding no behavior.
 */
package com.BrataZa.stellarprism.effects.skills.negative;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class AntiMagic extends SkillMobEffect {
    public AntiMagic(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }
}
