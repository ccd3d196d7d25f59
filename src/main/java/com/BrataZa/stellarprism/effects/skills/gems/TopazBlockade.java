/*
 * Defines an effect whose constructor attaches +40 to Attributes.f_22281_ and +7 to
 * Attributes.f_22285_, both by ADDITION under the Protection UUID string. Its m_6584_ override
 * gives a fixed answer.
 */
package com.BrataZa.stellarprism.effects.skills.gems;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TopazBlockade extends SkillMobEffect
{
    /**
     * Holds the same string as TopazBlockades.Protection.
     */
    protected static final String Protection = "cc9782e6-22a2-4f16-98a8-0ca73571c2a1";
    public TopazBlockade(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
        this.m_19472_(Attributes.f_22281_, Protection, (double)40F, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22285_, Protection, (double)7F, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        return false;
    }
}
