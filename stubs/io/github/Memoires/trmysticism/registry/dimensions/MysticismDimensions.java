// Stand-in for TR-Mysticism's MysticismDimensions: the key of its elemental realm dimension (no world is generated).
package io.github.Memoires.trmysticism.registry.dimensions;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class MysticismDimensions {
    public static final ResourceKey<Level> ELEMENTAL_REALM =
            ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("trmysticism", "elemental_realm")); // create
}
