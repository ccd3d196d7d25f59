// Stand-in for Tensura's SimpleBlockItem: a plain block item.
package com.github.manasmods.tensura.item.templates;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class SimpleBlockItem extends BlockItem {
    public SimpleBlockItem(Block block, CreativeModeTab tab) {
        this(block, new Item.Properties().m_41491_(tab)); // tab
    }

    public SimpleBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}
