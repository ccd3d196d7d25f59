package com.BrataZa.stellarprism.handler;

import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stellarprism", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StellarPlayerTickEvents {

    @SubscribeEvent
    public static void onEPUpdate(LivingEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        Level level = player.f_19853_;
        if (level.m_5776_()) return; // Client-side ignore

        CompoundTag data = player.getPersistentData();

        // Só ativa o sistema se o jogador tiver a habilidade
        if (!data.m_128471_("stellar_has_skill")) return;

        int currentEP = (int) TensuraPlayerCapability.getBaseEP(player);
        // Same tracking as PowerAcumulationHandler, but with stellar_ keys and on the base
        // LivingEvent. Every LivingEvent subtype posted for the player runs it, possibly several
        // times a tick. A missing key counts as uninitialized.
        int lastEP = data.m_128451_("stellar_last_ep");

        // Inicializar o sistema no primeiro ciclo
        if (!data.m_128441_("stellar_last_ep")) {
            data.m_128405_("stellar_last_ep", currentEP);
            return;
        }

        int delta = currentEP - lastEP;
        if (delta > 0) {
            int stored = data.m_128451_("stellar_stored_ep");
            data.m_128405_("stellar_stored_ep", stored + delta);
        }

        data.m_128405_("stellar_last_ep", currentEP);
        
    }
}
