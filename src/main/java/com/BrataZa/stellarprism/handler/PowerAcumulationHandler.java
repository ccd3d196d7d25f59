/*
 * Adds increases in a player's base EP to a persistent counter whenever an EP update is posted,
 * but only for players whose persistent data has power_has_skill set. The last seen EP is kept
 * under power_last_ep. The first update only records it; later updates add any positive difference
 * to power_stored_ep and ignore decreases.
 */
package com.BrataZa.stellarprism.handler;

import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.event.UpdateEPEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stellarprism")
public class PowerAcumulationHandler {

    @SubscribeEvent
    public static void onEPUpdate(UpdateEPEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        CompoundTag data = player.getPersistentData();

        // Só ativa o sistema se o jogador tiver a habilidade
        if (!data.m_128471_("power_has_skill")) return;

        // Base EP is truncated to int, so fractional gains below 1 between updates are lost.
        int currentEP = (int) TensuraPlayerCapability.getBaseEP(player);
        int lastEP = data.m_128451_("power_last_ep");

        // A missing key means uninitialized.
        if (!data.m_128441_("power_last_ep")) {
            data.m_128405_("power_last_ep", currentEP);
            return;
        }

        // Example: a last value of 1000 and a current 1250 add 250 to the store; a drop to 900
        // adds nothing but becomes the new baseline, so climbing back to 1000 adds 100 again.
        int delta = currentEP - lastEP;
        if (delta > 0) {
            int stored = data.m_128451_("power_stored_ep");
            data.m_128405_("power_stored_ep", stored + delta);
        }

        data.m_128405_("power_last_ep", currentEP);
    }
}
