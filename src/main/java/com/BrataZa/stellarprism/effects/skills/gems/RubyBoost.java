/*
 * Defines an effect whose constructor attaches eight modifiers of 0.25 by MULTIPLY_BASE, all under
 * the RUBYBOOST UUID string. Six are on vanilla Attributes fields, one is on ForgeMod.SWIM_SPEED
 * and one is on ManasCoreAttributes.JUMP_POWER. No other behaviour is overridden.
 */
package com.BrataZa.stellarprism.effects.skills.gems;

import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

public class RubyBoost extends SkillMobEffect
{
    protected static final String RUBYBOOST = "12081a43-4504-4294-bbfe-529d07e95f9a";

    public RubyBoost(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
        // MULTIPLY_BASE adds the amount times the attribute's base value, so an attribute with
        // base 4 gains 1 and one with base 20 gains 5. The same UUID string is used for all eight
        // attributes.
        this.m_19472_(Attributes.f_22281_, RUBYBOOST, (double)0.25F, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_(Attributes.f_22283_, RUBYBOOST, (double)0.25F, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_(Attributes.f_22282_, RUBYBOOST, (double)0.25F, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_(Attributes.f_22278_, RUBYBOOST, (double)0.25F, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_(Attributes.f_22276_, RUBYBOOST, (double)0.25F, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_(Attributes.f_22279_, RUBYBOOST, (double)0.25F, AttributeModifier.Operation.MULTIPLY_BASE);
        // The Forge and ManasCore attributes are fetched with get() and cast to Attribute before
        // being passed along.
        this.m_19472_((Attribute) ForgeMod.SWIM_SPEED.get(), RUBYBOOST, (double)0.25F, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_((Attribute)ManasCoreAttributes.JUMP_POWER.get(), RUBYBOOST, (double)0.25F, AttributeModifier.Operation.MULTIPLY_BASE);
    }
}
