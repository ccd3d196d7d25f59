// Stand-in for Tensura's EngravingEnchantment: an enchantment that can be engraved onto an item above its maximum level.
package com.github.manasmods.tensura.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class EngravingEnchantment extends Enchantment {
    public EngravingEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        super(rarity, category, slots);
    }

    /** Puts the enchantment on the stack at this level, ignoring the maximum level. */
    public static void engrave(ItemStack stack, Enchantment enchantment, int level) {
        stack.m_41663_(enchantment, level); // enchant
    }
}
