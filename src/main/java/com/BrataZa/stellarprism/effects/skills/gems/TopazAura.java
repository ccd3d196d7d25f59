/*
 * Extends SkillMobEffect with an m_6386_ override that keeps the parent's handling and then sends
 * the stellarprism.skill.mode.heartstone.deactive message, coloured GOLD, to a Player holder. No
 * modifiers are attached.
 */
package com.BrataZa.stellarprism.effects.skills.gems;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;

public class TopazAura extends SkillMobEffect
{
    public TopazAura(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap pAttributeMap, int pAmplifier) {
        // The parent call comes before the guard, so it runs even for entities that get no
        // message.
        super.m_6386_(entity, pAttributeMap, pAmplifier);
        // Only a Player holder gets the message; any other LivingEntity is skipped.
        if (!(entity instanceof Player)) return;
        // This cast cannot throw, because non-Player entities have returned on the line above.
        Player player = (Player)entity;
        player.m_5661_(Component.m_237115_("stellarprism.skill.mode.heartstone.deactive").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
    }
}
