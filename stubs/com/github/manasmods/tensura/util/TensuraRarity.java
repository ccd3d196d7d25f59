// Stand-in for Tensura's TensuraRarity: the rarity of smithing schematics.
package com.github.manasmods.tensura.util;

import net.minecraft.world.item.Rarity;

public class TensuraRarity {
    /** Tensura makes its own rarity through Forge; the stand-in reuses the vanilla epic rarity. */
    public static final Rarity SCHEMATIC = Rarity.EPIC;
}
