// Stand-in for Minecraft 1.19.2's Block: a block type with its properties and one default state.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState;
    // Stand-in: the block tags this block is in (BlockState.is(TagKey) reads them).
    public final Set<TagKey<Block>> standInTags = new HashSet<>();

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    // defaultBlockState
    public final BlockState m_49966_() {
        return defaultState;
    }

    // getDescriptionId: "block.<namespace>.<path>" from the block registry
    public String m_7705_() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return key == null ? "block.unregistered." + getClass().getSimpleName().toLowerCase()
                : "block." + key.m_135827_() + "." + key.m_135815_();
    }

    // asItem: the block's item (Item.BY_BLOCK), else air
    @Override
    public Item m_5456_() {
        return Item.f_41373_.getOrDefault(this, Items.f_41852_);
    }

    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return key != null ? key.toString() : getClass().getSimpleName();
    }
}
