/*
 * Declares two simple particle types, coin and smash, in a deferred register under the
 * stellarprism namespace; register must be called with the mod event bus so Forge creates them at
 * registry time.
 */
package com.BrataZa.stellarprism.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StellarParticles {

    public static void register(IEventBus modEventBus) {
        registry.register(modEventBus);
    }
    private static final DeferredRegister<ParticleType<?>> registry =  DeferredRegister.create(
            ForgeRegistries.PARTICLE_TYPES, "stellarprism"
    );
    /**
     * The false flag leaves these particles subject to the client's usual particle limit.
     */
    public static final RegistryObject<SimpleParticleType> COIN = registry.register("coin",  () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SMASH = registry.register("smash",  () -> new SimpleParticleType(false));
}
