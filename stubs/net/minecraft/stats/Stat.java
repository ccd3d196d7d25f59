// Stand-in for Minecraft 1.19.2's Stat: one statistic (a stat type applied to a value, e.g. ITEM_USED of an item).
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    public Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() { return "Stat{" + type.getName() + ", " + value + "}"; }
}
