/*
 * Declares a very rare main-hand weapon engraving with no behaviour of its own; all it does comes
 * from EngravingEnchantment.
 */
package com.BrataZa.stellarprism.enchantment.kitsune;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class ZehpherEngraving extends EngravingEnchantment {
    public ZehpherEngraving() {
        super(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
}
