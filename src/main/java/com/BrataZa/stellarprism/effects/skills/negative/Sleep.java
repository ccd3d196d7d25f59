/*
 * Skill effect that zeroes five attributes with -1.0 MULTIPLY_TOTAL modifiers registered in its
 * constructor. When m_6386_ runs, it also sends a player target an aqua message from a key string
 * and gives any target SLEEPBUFF. Four of the attributes match Ensnarement's set; f_22283_ is
 * zeroed only here.
 */
package com.BrataZa.stellarprism.effects.skills.negative;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeMod;

public class Sleep extends SkillMobEffect {
    public Sleep(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
        // This is the same zeroing as Ensnarement: each -1.0 MULTIPLY_TOTAL modifier multiplies
        // the final attribute value by 0. Its own id keeps the zeroing when Ensnarement ends first.
        this.m_19472_(Attributes.f_22283_, "62487de0-42be-4999-b1fa-270f9f783119", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22288_, "62487de0-42be-4999-b1fa-270f9f783119", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22278_, "62487de0-42be-4999-b1fa-270f9f783119", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22279_, "62487de0-42be-4999-b1fa-270f9f783119", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_((Attribute) ForgeMod.SWIM_SPEED.get(), "62487de0-42be-4999-b1fa-270f9f783119", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /**
     * Returns false for every duration and amplifier, where BloodLoss returns true.
     */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /**
     * Super runs first so that the parent's handling of the entity and attribute map still takes
     * place before the extra steps below.
     */
    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        // Only players receive the message; the follow-up effect below is given to any living
        // entity.
        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237115_("stellarprism.skill.buu.sleepover").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), false);
        }
        // SLEEPBUFF lasts 1200 ticks, which is 60 seconds at 20 ticks per second, at amplifier 0,
        // the lowest level.
        entity.m_7292_(new MobEffectInstance((MobEffect) StellarEffects.SLEEPBUFF.get(), 1200, 0));
    }
}
