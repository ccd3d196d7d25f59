// Stand-in for Minecraft 1.19.2's StatType: a family of stats keyed by value; get() returns one Stat per value.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

public class StatType<T> {
    private final String name;
    private final Map<T, Stat<T>> map = new IdentityHashMap<>();

    public StatType(String name) {
        this.name = name;
    }

    public synchronized Stat<T> m_12902_(T value) { return map.computeIfAbsent(value, v -> new Stat<>(this, v)); } // get

    /** Stand-in: the stat type's id path (e.g. "used"). */
    public String getName() { return name; }
}
