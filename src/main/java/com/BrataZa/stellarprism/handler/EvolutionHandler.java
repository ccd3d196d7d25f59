/*
 * Turns an entity whose Tensura race is ElementalFoxRace into one of nine elemental fox races
 * chosen at random. The handler subscribes to the base LivingEvent, so it runs for every
 * LivingEvent subtype posted for any living entity. The race check comes first, and only
 * ServerPlayer instances go on. evolvePlayer resolves the chosen key through the Tensura race
 * registry and calls RaceHelper.evolveRace only when the lookup returns a race.
 */
package com.BrataZa.stellarprism.handler;

import com.BrataZa.stellarprism.race.fox.elemental.ElementalFoxRace;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.race.RaceHelper;
import com.github.manasmods.tensura.registry.race.TensuraRaces;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber(modid = "stellarprism", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EvolutionHandler {

    @SubscribeEvent
    public static void onEvolveKitsune(LivingEvent event) {
        LivingEntity entity = event.getEntity();
        // getRace is called for every living entity, not only players; anything without the fox
        // race leaves on the next line.
        Race playerRace = TensuraPlayerCapability.getRace(entity);

        if (!(playerRace instanceof ElementalFoxRace)) return;

        if (entity instanceof ServerPlayer player) {
            // A new Random is made per call; nextInt(9) yields 0 through 8, one per case, so each
            // of the nine races has a 1 in 9 chance.
            Random random = new Random();
            IForgeRegistry<Race> raceRegistry = TensuraRaces.RACE_REGISTRY.get();

            // No default branch is needed, because every value nextInt(9) can return has a case.
            switch (random.nextInt(9)) {
                case 0 -> evolvePlayer(player, raceRegistry, StellarRaces.FLAME_ELEMENTAL_FOX);
                case 1 -> evolvePlayer(player, raceRegistry, StellarRaces.LIGHT_ELEMENTAL_FOX);
                case 2 -> evolvePlayer(player, raceRegistry, StellarRaces.DARK_ELEMENTAL_FOX);
                case 3 -> evolvePlayer(player, raceRegistry, StellarRaces.SPACE_ELEMENTAL_FOX);
                case 4 -> evolvePlayer(player, raceRegistry, StellarRaces.SOUND_ELEMENTAL_FOX);
                case 5 -> evolvePlayer(player, raceRegistry, StellarRaces.WIND_ELEMENTAL_FOX);
                case 6 -> evolvePlayer(player, raceRegistry, StellarRaces.GRAVITY_ELEMENTAL_FOX);
                case 7 -> evolvePlayer(player, raceRegistry, StellarRaces.WATER_ELEMENTAL_FOX);
                case 8 -> evolvePlayer(player, raceRegistry, StellarRaces.EARTH_ELEMENTAL_FOX);
            }
        }
    }

    private static void evolvePlayer(Player player, IForgeRegistry<Race> registry, ResourceLocation targetRaceKey) {
        player.m_20148_();
        // When getValue returns null, the evolution is skipped and the race stays
        // ElementalFoxRace, so the next event rolls again.
        Race targetRace = registry.getValue(targetRaceKey);
        if (targetRace != null) {
            RaceHelper.evolveRace(player, targetRace, true, true);
        }
    }
}
