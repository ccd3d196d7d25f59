// Stand-in for Tensura TensuraAttributeRegistry: Tensura's attributes (barrier, max aura/magicule/spiritual health, size).
package com.github.manasmods.tensura.registry.attribute;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TensuraAttributeRegistry {
    private static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "tensura");

    public static final RegistryObject<Attribute> BARRIER = register("barrier", 0.0D, 0.0D, 1.0E9D);
    public static final RegistryObject<Attribute> MAX_AURA = register("max_aura", 0.0D, 0.0D, 1.0E12D);
    public static final RegistryObject<Attribute> MAX_MAGICULE = register("max_magicule", 0.0D, 0.0D, 1.0E12D);
    public static final RegistryObject<Attribute> MAX_SPIRITUAL_HEALTH = register("max_spiritual_health", 100.0D, 0.0D, 1.0E9D);
    public static final RegistryObject<Attribute> SIZE = register("size", 1.0D, 0.01D, 100.0D);

    private TensuraAttributeRegistry() {
    }

    private static RegistryObject<Attribute> register(String name, double defaultValue, double min, double max) {
        return REGISTRY.register(name, () -> new RangedAttribute("tensura.attribute." + name, defaultValue, min, max).m_22084_(true));
    }

    /** Adds the entries to the mod bus (built on the RegisterEvent of "minecraft:attribute"). */
    public static void register(IEventBus modBus) {
        REGISTRY.register(modBus);
    }
}
