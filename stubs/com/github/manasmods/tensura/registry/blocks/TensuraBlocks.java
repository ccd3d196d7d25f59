// Stand-in for Tensura's TensuraBlocks: Tensura's blocks named by the project, registered as plain blocks under "tensura".
package com.github.manasmods.tensura.registry.blocks;

import com.github.manasmods.tensura.block.BlackFireBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraBlocks {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "tensura");

    public static final RegistryObject<Block> BLACK_FIRE = BLOCKS.register("black_fire",
            () -> new BlackFireBlock(BlockBehaviour.Properties.m_60939_(Material.f_76281_))); // Properties.of
    public static final RegistryObject<Block> LABYRINTH_BARRIER_BLOCK = BLOCKS.register("labyrinth_barrier_block",
            () -> new Block(BlockBehaviour.Properties.m_60939_(Material.f_76281_)));

    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
