// Stand-in for Forge 1.19.2's FMLEnvironment: the physical side this game runs as (a single-player client here).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
