/*
 * Gives an entity under RUBYBOOST a chance to dodge any incoming attack by cancelling the attack
 * event and playing a sound at the entity's position.
 */
package com.BrataZa.stellarprism.handler;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber()
public class dodgeHandler {

    @SubscribeEvent
    public static void onAttackEntity(LivingAttackEvent event) {
        LivingEntity livingEntity = event.getEntity();
        // Both conditions must hold. A float roll at or under 0.1F passes roughly one time in ten.
        if (livingEntity.m_21023_(StellarEffects.RUBYBOOST.get()) && livingEntity.m_217043_().m_188501_() <= 0.1F) {
            event.setCanceled(true);
            livingEntity.f_19853_.m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }
}
