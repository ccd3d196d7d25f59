/*
 * Defines an effect that only forwards its category and colour to SkillMobEffect, adding no
 * modifiers or overrides of its own.
 */
package com.BrataZa.stellarprism.effects.skills.gems;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class ToxicDrive extends SkillMobEffect
{
    public ToxicDrive(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }
}
