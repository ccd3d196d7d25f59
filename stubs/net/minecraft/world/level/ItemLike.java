// Stand-in for Minecraft 1.19.2's ItemLike: anything that names an Item (items, blocks).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    // asItem
    Item m_5456_();
}
