/*
 * Defines a skill effect that multiplies f_22281_, f_22284_ and f_22279_ through MULTIPLY_TOTAL
 * modifiers. In m_6386_, after the superclass handling, it messages a Player holder in aqua and
 * hands the holder a SLEEPBLOCK effect; m_6584_ returns false for every duration and amplifier.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class SleepBuffs extends SkillMobEffect {
    protected static final String SLEEP = "721c73d3-31bb-45c1-a0fb-53e07aef863f";

    public SleepBuffs(MobEffectCategory category, int color) {
        super(category, color);
        // MULTIPLY_TOTAL 1.5 multiplies the total by 2.5, so 10 becomes 25; all three calls use
        // the same UUID string as SLEEP.
        this.m_19472_(Attributes.f_22281_, "721c73d3-31bb-45c1-a0fb-53e07aef863f", 1.5F, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22284_, "721c73d3-31bb-45c1-a0fb-53e07aef863f", 1.5F, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22279_, "721c73d3-31bb-45c1-a0fb-53e07aef863f", 1.5F, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    public void m_6386_(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(livingEntity, attributeMap, amplifier);
        if (livingEntity instanceof Player player)
            player.m_5661_(Component.m_237115_("stellarprism.skill.buu.sleepblock").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)),false);
        // The effect is applied to every holder, not just players, for 12000 ticks (ten minutes at
        // 20 ticks per second) at amplifier 0.
        livingEntity.m_7292_(new MobEffectInstance((MobEffect) StellarEffects.SLEEPBLOCK.get(),12000,0));
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
