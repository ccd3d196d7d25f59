// Stand-in for Minecraft 1.19.2's BlockGetter: something blocks can be read from.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockGetter {
    // getBlockState
    BlockState m_8055_(BlockPos pos);
}
