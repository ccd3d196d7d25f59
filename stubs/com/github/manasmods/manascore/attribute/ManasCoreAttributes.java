// Stand-in for ManasCore ManasCoreAttributes: the crit multiplier and jump power attributes.
package com.github.manasmods.manascore.attribute;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ManasCoreAttributes {
    private static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "manascore");

    public static final RegistryObject<Attribute> CRIT_MULTIPLIER =
            REGISTRY.register("crit_multiplier", () -> new RangedAttribute("manascore.attribute.crit_multiplier", 1.5D, 0.0D, 1024.0D).m_22084_(true));
    public static final RegistryObject<Attribute> JUMP_POWER =
            REGISTRY.register("jump_power", () -> new RangedAttribute("manascore.attribute.jump_power", 0.42D, 0.0D, 1024.0D).m_22084_(true));

    private ManasCoreAttributes() {
    }

    /** Adds the attribute entries to the mod bus (they are built on the RegisterEvent of "minecraft:attribute"). */
    public static void register(IEventBus modBus) {
        REGISTRY.register(modBus);
    }
}
