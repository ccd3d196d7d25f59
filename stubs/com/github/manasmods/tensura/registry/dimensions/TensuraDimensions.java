// Stand-in for Tensura's TensuraDimensions: the keys of Tensura's dimensions (no world is generated).
package com.github.manasmods.tensura.registry.dimensions;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class TensuraDimensions {
    public static final ResourceKey<Level> HELL =
            ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("tensura", "hell")); // create(DIMENSION_REGISTRY, id)
    public static final ResourceKey<Level> LABYRINTH =
            ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("tensura", "labyrinth"));
}
