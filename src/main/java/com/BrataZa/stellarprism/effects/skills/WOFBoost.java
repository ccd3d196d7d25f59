/*
 * Adds four attribute modifiers under one id string. At amplifier 1 or more, it sets a player's
 * f_35936_ and f_35935_ fields to true and writes a persistent mark. m_6386_ resets those fields
 * only when that mark is present.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class WOFBoost extends SkillMobEffect{
	static final String LUCK = "5e6fe67e-4a06-11ee-be56-0242ac121118";

	public WOFBoost(MobEffectCategory category, int color) {
		super(category, color);
		// MULTIPLY_TOTAL with 0.3 multiplies the final value by 1.3, so 10 becomes 13; the last
		// call adds a flat 1.
		m_19472_(Attributes.f_22281_, LUCK, 0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);
		m_19472_(Attributes.f_22279_, LUCK, 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
		m_19472_(Attributes.f_22280_, LUCK, 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
		m_19472_(Attributes.f_22286_, LUCK, 1, AttributeModifier.Operation.ADDITION);
	}


	// At amplifier 1 and above, survival players are allowed to fly while the effect lasts
	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		super.m_6742_(entity, amplifier);
		if (!(entity instanceof Player player)) return;
		// Players whose f_35936_ is already true are skipped. The mark is therefore written only
		// when this code switched the field on, and removal never clears a state it did not set.
		if (amplifier<1 || player.m_7500_() || player.m_5833_() || player.m_150110_().f_35936_) return;
		player.m_150110_().f_35936_ = true;
		player.m_150110_().f_35935_ = true;
		player.m_6885_();
		player.getPersistentData().m_128379_("stellarprism.wof_boost_flight", true);
	}
	
	@Override
	public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
		super.m_6386_(entity, attributeMap, amplifier);
		// Clears the flags only if m_6742_ set them.
		if (!(entity instanceof Player player) || !player.getPersistentData().m_128471_("stellarprism.wof_boost_flight")) return;
		// The mark is dropped before the checks below, so it cannot linger when the method returns
		// early.
		player.getPersistentData().m_128473_("stellarprism.wof_boost_flight");
		if (player.m_7500_() || player.m_5833_() || !player.m_150110_().f_35936_) return;
		player.m_150110_().f_35936_ = false;
		player.m_150110_().f_35935_ = false;
		player.m_6885_();
	}


	@Override
	public boolean m_6584_(int duration, int amplifier) {
		// True whenever duration is a multiple of 10, for example 200 and 190 but not 195.
		return duration % 10 == 0;
	}
	
}
