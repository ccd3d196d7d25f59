/*
 * Defines an effect whose constructor attaches two modifiers of +15 by ADDITION, one to
 * Attributes.f_22284_ and one to Attributes.f_22281_, both under the Protection UUID string. It
 * also overrides m_6584_ to give a fixed answer.
 */
package com.BrataZa.stellarprism.effects.skills.gems;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class AquaProtection extends SkillMobEffect
{
    protected static final String Protection = "737fe8bb-9080-434f-8862-c56128b170cf";
    public AquaProtection(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
        this.m_19472_(Attributes.f_22284_, Protection, (double)15.0F, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22281_, Protection, (double)15.0F, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        return false;
    }
}
