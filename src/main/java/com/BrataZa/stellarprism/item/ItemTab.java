/*
 * Holds the mod's creative tab, created with the id stellar_tab and shown with a prism shard icon.
 */
package com.BrataZa.stellarprism.item;

import com.BrataZa.stellarprism.registry.StellarItems;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ItemTab {
    public static final CreativeModeTab STELLARTAB = new CreativeModeTab("stellar_tab") {
        @Override
        public ItemStack m_6976_() {
            return new ItemStack(StellarItems.PRISM_SHARD.get());
        }
    };
}
