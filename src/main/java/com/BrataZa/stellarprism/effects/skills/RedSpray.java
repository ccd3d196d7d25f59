/*
 * Defines a skill effect that drains 500 magicule from a Player holder each time m_6742_ runs,
 * while non-player holders are untouched.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class RedSpray extends SkillMobEffect {

    public RedSpray(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        if (livingEntity instanceof Player){
            // The new value is the current value minus 500 with no floor applied here, so 300
            // passes -200 to setMagicule; super.m_6742_ is not called.
            double currentMP = TensuraPlayerCapability.getMagicule((Player) livingEntity);
            TensuraPlayerCapability.setMagicule((Player) livingEntity,currentMP - 500);
        }
    }

}
