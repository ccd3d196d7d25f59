// Stand-in for Tensura ISmithingCapability: the smithing schematics a player has unlocked.
package com.github.manasmods.tensura.capability.smithing;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface ISmithingCapability {
    boolean hasSchematic(Item item);

    boolean hasSchematic(ItemStack stack);

    void unlockSchematic(ItemStack stack);
}
