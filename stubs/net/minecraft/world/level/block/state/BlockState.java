// Stand-in for Minecraft 1.19.2's BlockState: a block's one state (no properties are stood in).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Material;

public class BlockState {
    private final Block owner;

    public BlockState(Block owner) {
        this.owner = owner;
    }

    // getBlock
    public Block m_60734_() {
        return owner;
    }

    // is(Block)
    public boolean m_60713_(Block block) {
        return owner == block;
    }

    // is(TagKey<Block>): whether the block was put in that tag (Block.standInTags)
    public boolean m_204336_(TagKey<Block> tag) {
        return owner.standInTags.contains(tag);
    }

    // getMaterial
    public Material m_60767_() {
        return owner.f_60442_;
    }

    // isAir
    public boolean m_60795_() {
        return owner instanceof AirBlock;
    }

    // canOcclude
    public boolean m_60815_() {
        return owner.standInProperties().canOcclude && owner.f_60442_.m_76337_();
    }

    @Override
    public String toString() {
        return "Block{" + owner + "}";
    }
}
