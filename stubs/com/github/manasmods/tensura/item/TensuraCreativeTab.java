// Stand-in for Tensura's TensuraCreativeTab: Tensura's creative tabs.
package com.github.manasmods.tensura.item;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class TensuraCreativeTab {
    /**
     * Both tabs share one vanilla icon; Tensura's show its own items.
     */
    public static final CreativeModeTab CONSUMABLES = new CreativeModeTab("tensura.consumables") {
        @Override
        public ItemStack m_6976_() { // makeIcon
            return new ItemStack(Items.f_42747_);
        }
    };
    public static final CreativeModeTab MISCELLANEOUS = new CreativeModeTab("tensura.miscellaneous") {
        @Override
        public ItemStack m_6976_() { // makeIcon
            return new ItemStack(Items.f_42747_);
        }
    };
}
