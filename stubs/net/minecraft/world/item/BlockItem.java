// Stand-in for Minecraft 1.19.2's BlockItem: the item form of a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    // getBlock
    public Block m_40614_() {
        return block;
    }

    // getDescriptionId: a block item is named after its block
    @Override
    public String m_5524_() {
        return block.m_7705_();
    }
}
