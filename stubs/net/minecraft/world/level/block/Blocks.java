// Stand-in for Minecraft 1.19.2's Blocks: the vanilla blocks the stand-ins need (not put in the Forge registry).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;

public class Blocks {
    // AIR
    public static final Block f_50016_ = new AirBlock(BlockBehaviour.Properties.m_60939_(Material.f_76296_).m_60910_());
    // STONE
    public static final Block f_50069_ = new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60999_().m_60913_(1.5F, 6.0F));
    // FIRE
    public static final Block f_50083_ = new FireBlock(BlockBehaviour.Properties.m_60939_(Material.f_76309_).m_60910_().m_60966_().m_60953_(state -> 15));
}
