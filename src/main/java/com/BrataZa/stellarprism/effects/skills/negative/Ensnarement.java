/*
 * Skill effect that zeroes four attributes: three Attributes fields and Forge's swim speed. Each
 * gets a -1.0 MULTIPLY_TOTAL modifier, which multiplies the final value by 1 + (-1) = 0, so any
 * base value or bonus ends at 0.
 */
package com.BrataZa.stellarprism.effects.skills.negative;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

public class Ensnarement extends SkillMobEffect {
    public Ensnarement(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
        // All four modifiers share one UUID string; Sleep zeroes these same attributes under a
        // separate UUID.
        this.m_19472_(Attributes.f_22288_, "b8e3b19b-7336-4cdc-b182-f643483871a7", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22278_, "b8e3b19b-7336-4cdc-b182-f643483871a7", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22279_, "b8e3b19b-7336-4cdc-b182-f643483871a7", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_((Attribute) ForgeMod.SWIM_SPEED.get(), "b8e3b19b-7336-4cdc-b182-f643483871a7", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
