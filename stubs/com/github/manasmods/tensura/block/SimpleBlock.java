// Stand-in for Tensura's SimpleBlock: a plain block built from a material and a properties tweak.
package com.github.manasmods.tensura.block;

import java.util.function.Function;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;

public class SimpleBlock extends Block {
    public SimpleBlock(Material material, Function<BlockBehaviour.Properties, BlockBehaviour.Properties> properties) {
        super(properties.apply(BlockBehaviour.Properties.m_60939_(material))); // Properties.of(material)
    }

    public SimpleBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
