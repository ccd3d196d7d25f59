// Stand-in for Minecraft 1.19.2's Stats: the item stat types the project reads (ITEM_USED and its neighbours).
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12981_ = new StatType<>("crafted"); // ITEM_CRAFTED
    public static final StatType<Item> f_12982_ = new StatType<>("used"); // ITEM_USED
    public static final StatType<Item> f_12983_ = new StatType<>("broken"); // ITEM_BROKEN
    public static final StatType<Item> f_12984_ = new StatType<>("picked_up"); // ITEM_PICKED_UP
    public static final StatType<Item> f_12985_ = new StatType<>("dropped"); // ITEM_DROPPED
}
