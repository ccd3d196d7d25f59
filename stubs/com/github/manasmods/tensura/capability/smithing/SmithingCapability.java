// Stand-in for Tensura SmithingCapability: per-player unlocked schematics (by item) kept in a WeakHashMap.
package com.github.manasmods.tensura.capability.smithing;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps each player's unlocked schematics as a set of items in a weak map; sync only counts calls.
 */
public final class SmithingCapability {
    private static final Map<Player, Data> DATA = new WeakHashMap<>();
    public static int syncCount;

    private SmithingCapability() {
    }

    public static ISmithingCapability get(Player player) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(player, p -> new Data());
        }
    }

    public static LazyOptional<ISmithingCapability> getFrom(Player player) {
        ISmithingCapability cap = get(player);
        return LazyOptional.of(() -> cap);
    }

    public static void sync(Player player) {
        syncCount++;
    }

    static final class Data implements ISmithingCapability {
        final Set<Item> schematics = new HashSet<>();

        @Override public boolean hasSchematic(Item item) { return schematics.contains(item); }

        @Override public boolean hasSchematic(ItemStack stack) { return schematics.contains(stack.m_41720_()); } // getItem

        @Override public void unlockSchematic(ItemStack stack) { schematics.add(stack.m_41720_()); }
    }
}
