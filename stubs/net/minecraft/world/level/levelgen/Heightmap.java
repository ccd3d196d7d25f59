// Stand-in for Minecraft 1.19.2's Heightmap: only the Types the callers name.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    // Stand-in for Heightmap.Types: which blocks count as the top of a column (all non-air blocks here).
    public enum Types {
        WORLD_SURFACE_WG,
        WORLD_SURFACE,
        OCEAN_FLOOR_WG,
        OCEAN_FLOOR,
        MOTION_BLOCKING,
        MOTION_BLOCKING_NO_LEAVES
    }
}
