/*
 * Adds severance to the victim of any damage dealt by a living attacker under the TAMAABSORPTION
 * effect. On each LivingDamageEvent it adds the damage amount to the target's Tensura severance
 * total, sets the removal timer from the severanceRemoveSec config and syncs the capability. A
 * config value of 0 turns the whole addition off.
 */
package com.BrataZa.stellarprism.handler;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.tensura.capability.effects.ITensuraEffectsCapability;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.config.TensuraConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SeverenceDMG {
    @SubscribeEvent
    public static void onTakingDamage(LivingDamageEvent e) {

        LivingEntity target = e.getEntity();
        // If m_7639_ gives null, the instanceof test below fails and nothing happens.
        Entity source = e.getSource().m_7639_();

        if (source instanceof LivingEntity attacker) {
            if (attacker.m_21023_(StellarEffects.TAMAABSORPTION.get())) {
                // ifPresent skips targets that have no Tensura effects capability.
                TensuraEffectsCapability.getFrom(target).ifPresent(effects -> {
                    ITensuraEffectsCapability capability = effects;
                    int timer = TensuraConfig.INSTANCE.skillsConfig.severanceRemoveSec.get();
                    // A timer of 0 leaves both the timer and the severance total untouched.
                    if (timer != 0) {
                        capability.setSeveranceRemoveSec(timer);
                        float existingSeverance = capability.getSeveranceAmount();
                        float damage = e.getAmount();
                        // Example: an existing severance of 4 plus a 6-damage hit stores 10.
                        capability.setSeveranceAmount(existingSeverance + damage);
                        // Sync runs only on the path where the values were changed.
                        TensuraEffectsCapability.sync(target);
                    }
                });
            }
        }
    }
}
