// Stand-in for Tensura's IGiantMob: a big mob that may break blocks it walks into.
package com.github.manasmods.tensura.api.entity.subclass;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface IGiantMob {
    default boolean breakableBlocks(LivingEntity entity, BlockPos pos, BlockState state) {
        return true;
    }

    default boolean dropBlockLoot(LivingEntity entity, BlockState state) {
        return true;
    }
}
