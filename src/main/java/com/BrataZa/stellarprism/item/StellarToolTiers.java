/*
 * Registers one tool tier, GOLDEN, sorted after iron and before diamond, under the mod's tier
 * namespace.
 */
package com.BrataZa.stellarprism.item;

import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.TierSortingRegistry;

public class StellarToolTiers {
    /**
     * Declared above the static block, so it is already set when registration runs.
     */
    private static final ResourceLocation GOLDEN_ID = tierId("golden");

    private static ResourceLocation tierId(String tierName) {
        return new ResourceLocation("stellarprism", "tier/" + tierName);
    }

    public static final Tier GOLDEN;

    static {
        // Mining level 1, 1 use, speed 10, damage bonus 2 and enchantability 20; the silver ingot
        // repair ingredient is looked up lazily through the supplier.
        GOLDEN = TierSortingRegistry.registerTier(new ForgeTier(1, 1, 10f, 2.0f, 20, Tags.Blocks.NEEDS_GOLD_TOOL, () -> Ingredient.m_43929_(TensuraMaterialItems.SILVER_INGOT.get())), GOLDEN_ID, List.of(new ResourceLocation("iron")), List.of(new ResourceLocation("diamond")));
    }
}
