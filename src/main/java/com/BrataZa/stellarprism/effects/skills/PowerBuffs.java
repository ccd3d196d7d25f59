/*
 * Defines a skill effect with no attribute modifiers whose m_6386_ only sends a Player holder a
 * blue chat message from the key stellarprism.skill.mode.power.deactivate.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;

public class PowerBuffs extends SkillMobEffect {

    public PowerBuffs(MobEffectCategory category, int color) {
        super(category, color);
    }
    /**
     * Unlike the other m_6386_ overrides in this package, this one never calls super.m_6386_, so
     * the superclass handling is skipped for every holder.
     */
    public void m_6386_(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
       if (!(livingEntity instanceof Player)) return;
       Player player = (Player) livingEntity;
       player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLUE)),false);
    }


}
