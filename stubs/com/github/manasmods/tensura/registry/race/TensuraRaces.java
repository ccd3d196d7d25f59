// Stand-in for Tensura's TensuraRaces: the race registry "tensura:races" and Tensura's own races.
package com.github.manasmods.tensura.registry.race;

import java.util.function.Supplier;

import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.race.human.HumanRace;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;

public class TensuraRaces {
    public static final ResourceKey<Registry<Race>> RACE_REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("tensura", "races")); // createRegistryKey
    private static final IForgeRegistry<Race> REGISTRY = RegistryManager.getOrCreate(RACE_REGISTRY_KEY);
    public static final Supplier<IForgeRegistry<Race>> RACE_REGISTRY = () -> REGISTRY;

    private static final DeferredRegister<Race> RACES = DeferredRegister.create(RACE_REGISTRY_KEY, "tensura");
    public static final ResourceLocation HUMAN = new ResourceLocation("tensura", "human");
    public static final RegistryObject<Race> HUMAN_RACE = RACES.register("human", HumanRace::new);

    public static void register(IEventBus modBus) {
        RACES.register(modBus);
    }
}
