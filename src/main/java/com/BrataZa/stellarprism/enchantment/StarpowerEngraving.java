/*
 * Engraving enchantment with no behavior of its own: its constructor passes VERY_RARE rarity, the
 * WEAPON category and the main-hand slot to EngravingEnchantment.
 */
package com.BrataZa.stellarprism.enchantment;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class StarpowerEngraving extends EngravingEnchantment {
    public StarpowerEngraving() {
        super(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
}
