// Stand-in for Minecraft 1.19.2's Items: the vanilla items the mod names, with fixed minecraft ids (not in the Forge registry).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Items {
    // AIR
    public static final Item f_41852_ = local("air", new Item(new Item.Properties()));
    // TOTEM_OF_UNDYING
    public static final Item f_42747_ = local("totem_of_undying", new Item(new Item.Properties().m_41487_(1).m_41491_(CreativeModeTab.f_40753_).m_41497_(Rarity.UNCOMMON)));

    private static Item local(String path, Item item) {
        return Item.standInLocalId(new ResourceLocation("minecraft", path), item);
    }
}
