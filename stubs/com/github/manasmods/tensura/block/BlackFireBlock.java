// Stand-in for Tensura's BlackFireBlock: the black flame block; it can be placed in air above a non-air block.
package com.github.manasmods.tensura.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlackFireBlock extends Block {
    public BlackFireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public static boolean canBePlacedAt(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60795_() && !level.m_8055_(pos.m_7495_()).m_60795_(); // getBlockState(pos).isAir, below not air
    }
}
