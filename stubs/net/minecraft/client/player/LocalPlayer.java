// Stand-in for Minecraft 1.19.2's LocalPlayer: the client's own player with its client-side stats counter.
package net.minecraft.client.player;

import net.minecraft.stats.StatsCounter;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    /** Stand-in constructor: the local player with the given name in the (client) level. */
    public LocalPlayer(Level level, String name) {
        super(level, name);
    }

    public StatsCounter m_108630_() { return getStatsCounter(); } // getStats
}
