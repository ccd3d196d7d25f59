// Stand-in for Tensura's TensuraMobDropItems: Tensura's mob drop items, registered as plain items under "tensura".
package com.github.manasmods.tensura.registry.items;

import com.github.manasmods.tensura.item.TensuraCreativeTab;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraMobDropItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tensura");

    private static RegistryObject<Item> item(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties().m_41491_(TensuraCreativeTab.MISCELLANEOUS)));
    }

    public static final RegistryObject<Item> DEMON_ESSENCE = item("demon_essence");
    public static final RegistryObject<Item> ELEMENTAL_ESSENCE = item("elemental_essence");

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
