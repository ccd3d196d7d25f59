// Stand-in for Minecraft 1.19.2's ServerStatsCounter: a server player's stats (kept in memory, not saved to disk).
package net.minecraft.stats;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.player.Player;

public class ServerStatsCounter extends StatsCounter {
    private final Set<Stat<?>> dirty = new HashSet<>();

    public ServerStatsCounter() { }

    @Override
    public void m_6085_(Player player, Stat<?> stat, int value) { // setValue
        super.m_6085_(player, stat, value);
        dirty.add(stat);
    }

}
