// Stand-in for Minecraft 1.19.2's StatsCounter: the value of each stat of one player.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class StatsCounter {
    protected final Map<Stat<?>, Integer> stats = new HashMap<>();

    public void m_13023_(Player player, Stat<?> stat, int amount) { // increment
        long v = (long) m_13015_(stat) + (long) amount;
        m_6085_(player, stat, (int) Math.min(v, Integer.MAX_VALUE));
    }

    public void m_6085_(Player player, Stat<?> stat, int value) { stats.put(stat, value); } // setValue
    public int m_13015_(Stat<?> stat) { return stats.getOrDefault(stat, 0); } // getValue
}
