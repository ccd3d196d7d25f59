// Stand-in for Minecraft 1.19.2 Registry: only the registry keys the mod names (entries live in Forge registries).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public abstract class Registry<T> {
    // DIMENSION_REGISTRY
    public static final ResourceKey<Registry<Level>> f_122819_ = ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension"));
}
