/*
 * Declares the mod's sound events in a deferred list and subscribes that list to the mod bus.
 */
package com.BrataZa.stellarprism.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StellarSounds {

    /**
     * Must stay above MADE_IN_HEVEN because static fields initialize in text order; below it, the
     * list would still be null when registerSoundEvent runs for that field.
     */
    private static final DeferredRegister<SoundEvent> registry = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "stellarprism");

    /**
     * The entry name doubles as the sound's path, so "made_in_heaven" gives
     * stellarprism:made_in_heaven for both the registry entry and the SoundEvent location.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return registry.register(name, () -> new SoundEvent(new ResourceLocation("stellarprism", name)));
    }

    public static RegistryObject<SoundEvent> MADE_IN_HEVEN = registerSoundEvent("made_in_heaven");


    public static void register(IEventBus modEventBus) {
        registry.register(modEventBus);
    }

}
