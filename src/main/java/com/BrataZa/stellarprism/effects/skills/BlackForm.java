/*
 * Defines a transformation skill effect whose constructor puts MULTIPLY_TOTAL modifiers on
 * f_22281_, f_22284_ and f_22279_. When m_6386_ runs, the superclass handling happens first, and
 * then a Player holder gets a red chat message from the key stellarprism.skill.blackform.return.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import com.github.manasmods.tensura.effect.template.Transformation;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class BlackForm extends SkillMobEffect implements Transformation {

    public BlackForm(MobEffectCategory category, int color) {
        super(category, color);
        // MULTIPLY_TOTAL with 2.0 multiplies the total by 3, e.g. 10 becomes 30.
        this.m_19472_(Attributes.f_22281_, "fd9fd68c-cf57-46b0-8377-8204a2bc631e", 2.0F, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // All three modifiers share one UUID string, but they sit on separate attributes, so the
        // shared id does not make them collide.
        this.m_19472_(Attributes.f_22284_, "fd9fd68c-cf57-46b0-8377-8204a2bc631e", 2.0F, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22279_, "fd9fd68c-cf57-46b0-8377-8204a2bc631e", 2.0F, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /**
     * Only a Player holder is sent the message; any other LivingEntity is skipped.
     */
    public void m_6386_(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
        // The superclass call runs before the Player check, so non-player holders still get it;
        // only the message is limited to players.
        super.m_6386_(livingEntity, attributeMap, amplifier);
        if (!(livingEntity instanceof Player)) return;
        Player player = (Player)livingEntity;
        player.m_5661_(Component.m_237115_("stellarprism.skill.blackform.return").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),false);
    }

}
