// Stand-in for Tensura's TensuraMaterialItems: Tensura's material items (coins, ingots), registered as plain items under "tensura".
package com.github.manasmods.tensura.registry.items;

import com.github.manasmods.tensura.item.TensuraCreativeTab;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraMaterialItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tensura");

    private static RegistryObject<Item> item(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties().m_41491_(TensuraCreativeTab.MISCELLANEOUS)));
    }

    public static final RegistryObject<Item> BRONZE_COIN = item("bronze_coin");
    public static final RegistryObject<Item> SILVER_COIN = item("silver_coin");
    public static final RegistryObject<Item> GOLD_COIN = item("gold_coin");
    public static final RegistryObject<Item> STELLAR_GOLD_COIN = item("stellar_gold_coin");
    public static final RegistryObject<Item> SILVER_INGOT = item("silver_ingot");

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
