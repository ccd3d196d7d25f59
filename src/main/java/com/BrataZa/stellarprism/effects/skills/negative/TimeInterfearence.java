/*
 * Skill effect type that forwards category and color to SkillMobEffect and defines nothing further
 * itself.
 */
package com.BrataZa.stellarprism.effects.skills.negative;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class TimeInterfearence extends SkillMobEffect {
    public TimeInterfearence(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }
}
