/*
 * Skill effect type whose only addition to SkillMobEffect is an m_6584_ that returns false for
 * every duration and amplifier.
 */
package com.BrataZa.stellarprism.effects.skills.negative;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class SleepBlock extends SkillMobEffect {
    public SleepBlock(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
