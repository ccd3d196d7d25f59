/*
 * Defines a transformation skill effect built like BlackForm but stronger: its constructor puts a
 * MULTIPLY_TOTAL modifier of 4 on f_22281_, f_22284_ and f_22279_, and m_6386_ runs the superclass
 * handling before messaging a Player holder in red.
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

public class DevilUnion extends SkillMobEffect implements Transformation {

    public DevilUnion(MobEffectCategory category, int color) {
        super(category, color);
        // MULTIPLY_TOTAL with 4 multiplies the total by 5, so 10 becomes 50; the int 4, 4F and
        // 4.0F in these calls are the same amount, and all three calls share one UUID string.
        this.m_19472_(Attributes.f_22281_, "5b3c1f0e-7d2a-4c8e-9f61-2a4d8e7b9c13", 4, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22284_, "5b3c1f0e-7d2a-4c8e-9f61-2a4d8e7b9c13", 4F, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22279_, "5b3c1f0e-7d2a-4c8e-9f61-2a4d8e7b9c13", 4.0F, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    public void m_6386_(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
        // This call runs for every holder; the Player check below only gates the chat message.
        super.m_6386_(livingEntity, attributeMap, amplifier);
        // Only a Player holder is sent the message, which reuses BlackForm's key.
        if (!(livingEntity instanceof Player)) return;
        Player player = (Player)livingEntity;
        player.m_5661_(Component.m_237115_("stellarprism.skill.blackform.return").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),false);
    }

}
