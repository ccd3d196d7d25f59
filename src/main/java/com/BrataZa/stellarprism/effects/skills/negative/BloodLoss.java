/*
 * Effect that deals blood-drain damage scaled by its amplifier. The damage is credited to the
 * player that the Tensura effects capability records as the effect's source, when there is one.
 */
package com.BrataZa.stellarprism.effects.skills.negative;

import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class BloodLoss extends MobEffect {
    public BloodLoss(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    public void m_6742_(LivingEntity entity, int pAmplifier) {
        // Damage grows linearly with the amplifier: amplifier 0 gives 20.0 and amplifier 2 gives
        // 60.0.
        float damage = 20.0F * (float)(pAmplifier + 1);
        Player source = TensuraEffectsCapability.getEffectSource(entity, this);
        // With no recorded source player the plain BLOOD_DRAIN source is used; otherwise
        // bloodDrain(source) builds one tied to that player.
        if (source == null) {
            entity.m_6469_(TensuraDamageSources.BLOOD_DRAIN, damage);
        } else {
            entity.m_6469_(TensuraDamageSources.bloodDrain(source), damage);
        }

    }
}
