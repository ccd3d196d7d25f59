/*
 * Engraving enchantment for main-hand weapons. On each m_7677_ call it runs the parent's behaviour
 * first, then passes a fifth of the attacker's Attributes.f_22281_ value to m_5634_.
 */
package com.BrataZa.stellarprism.enchantment.kitsune;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class TamaEngraving extends EngravingEnchantment {

    public TamaEngraving() {
        // Very rare, in the weapon category, and only the main-hand slot counts for it.
        super(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public void m_7677_(LivingEntity pAttacker, Entity pTarget, int pLevel) {
        super.m_7677_(pAttacker, pTarget, pLevel);
        // The amount is computed and applied only when f_46443_ is false on the attacker's
        // f_19853_.
        if (!pAttacker.f_19853_.f_46443_) {
            float attackDamage = (float) pAttacker.m_21133_(Attributes.f_22281_);
            // 20% of the attribute value, so 10.0 gives 2.0; a value of 0 passes 0.
            float healAmount = attackDamage * 0.2f;
            pAttacker.m_5634_(healAmount);
        }
    }
}
