// Stand-in for Minecraft 1.19.2's BaseFireBlock: the common base of fire blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseFireBlock extends Block {
    protected final float f_49241_; // fireDamage

    public BaseFireBlock(BlockBehaviour.Properties properties, float fireDamage) {
        super(properties);
        this.f_49241_ = fireDamage;
    }

    // getState: the fire to place at pos (plain fire; soul fire needs soul soil, which is not stood in)
    public static BlockState m_49245_(BlockGetter level, BlockPos pos) {
        return Blocks.f_50083_.m_49966_();
    }
}
