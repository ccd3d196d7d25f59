/*
 * Defines an effect whose constructor attaches two MULTIPLY_TOTAL modifiers that share one inline
 * UUID string: 5.0 on Attributes.f_22281_ and 0.00001 on Attributes.f_22284_.
 */
package com.BrataZa.stellarprism.effects.skills.gems;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TopazBuffs extends SkillMobEffect
{
    public TopazBuffs(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
        // MULTIPLY_TOTAL scales the running total by one plus the amount. So 5.0 turns 10 into 60,
        // while 0.00001 on the next line turns 10 into 10.0001.
        this.m_19472_(Attributes.f_22281_, "a216d0a3-6ff0-4f6c-8d8b-32b9d2515528", (double)5.0F, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22284_, "a216d0a3-6ff0-4f6c-8d8b-32b9d2515528", 0.00001, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
