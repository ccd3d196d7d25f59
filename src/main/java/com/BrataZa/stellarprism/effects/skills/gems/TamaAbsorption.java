/*
 * Defines an effect whose constructor attaches a single modifier of +100 by ADDITION to
 * Attributes.f_22281_ under the ABSORPTION UUID string. It overrides nothing else.
 */
package com.BrataZa.stellarprism.effects.skills.gems;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TamaAbsorption extends SkillMobEffect
{
    protected static final String ABSORPTION = "c8853820-3460-42d0-ada7-e26bb7cf4cd7";

    public TamaAbsorption(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
        this.m_19472_(Attributes.f_22281_, ABSORPTION, (double)100F, AttributeModifier.Operation.ADDITION);
    }
}
