// Stand-in for Tensura's TensuraParticles: Tensura's particle types, registered as plain simple particles under "tensura".
package com.github.manasmods.tensura.registry.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraParticles {
    private static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "tensura");

    private static RegistryObject<SimpleParticleType> simple(String name) {
        return PARTICLES.register(name, () -> new SimpleParticleType(false));
    }

    public static final RegistryObject<SimpleParticleType> ACID_BUBBLE = simple("acid_bubble");
    public static final RegistryObject<SimpleParticleType> BLACK_FIRE = simple("black_fire");
    public static final RegistryObject<SimpleParticleType> BLACK_LIGHTNING_EFFECT = simple("black_lightning_effect");
    public static final RegistryObject<SimpleParticleType> DARK_RED_LIGHTNING_SPARK = simple("dark_red_lightning_spark");
    public static final RegistryObject<SimpleParticleType> GUST = simple("gust");
    public static final RegistryObject<SimpleParticleType> HEAT_EFFECT = simple("heat_effect");
    public static final RegistryObject<SimpleParticleType> LIGHTNING_EFFECT = simple("lightning_effect");
    public static final RegistryObject<SimpleParticleType> LIGHTNING_SPARK = simple("lightning_spark");
    public static final RegistryObject<SimpleParticleType> PLASMA_FIRE = simple("plasma_fire");
    public static final RegistryObject<SimpleParticleType> POISON_BUBBLE = simple("poison_bubble");
    public static final RegistryObject<SimpleParticleType> RED_FIRE = simple("red_fire");
    public static final RegistryObject<SimpleParticleType> SOLAR_FLASH = simple("solar_flash");
    public static final RegistryObject<SimpleParticleType> SOUL = simple("soul");
    public static final RegistryObject<SimpleParticleType> SOUND_GIANT = simple("sound_giant");
    public static final RegistryObject<SimpleParticleType> SOUND_REQUIEM = simple("sound_requiem");
    public static final RegistryObject<SimpleParticleType> YELLOW_LIGHTNING_SPARK = simple("yellow_lightning_spark");

    public static void register(IEventBus modBus) {
        PARTICLES.register(modBus);
    }
}
