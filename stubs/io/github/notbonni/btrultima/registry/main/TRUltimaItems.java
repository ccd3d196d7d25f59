// Stand-in for BTR Ultima's TRUltimaItems: its beast essence item, registered under "trultima".
package io.github.notbonni.btrultima.registry.main;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TRUltimaItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "trultima");

    public static final RegistryObject<Item> BEAST_ESSENCE = ITEMS.register("beast_essence", () -> new Item(new Item.Properties()));

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
