// Stand-in for Tensura's MobEffectHelper: effect-based checks (teleport blocked, healing cancelled).
package com.github.manasmods.tensura.effect.template;

import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

public class MobEffectHelper {
    private static boolean has(LivingEntity entity, RegistryObject<MobEffect> effect) {
        return effect.isPresent() && entity.m_21023_(effect.get()); // hasEffect
    }

    /** An imprisoned or warping entity cannot teleport. */
    public static boolean noTeleportation(LivingEntity entity) {
        return has(entity, TensuraMobEffects.INFINITE_IMPRISONMENT) || has(entity, TensuraMobEffects.WARPING);
    }

    /** A cursed entity cannot heal. */
    public static boolean shouldCancelHeal(LivingEntity entity) {
        return has(entity, TensuraMobEffects.CURSE);
    }
}
