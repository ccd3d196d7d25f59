// Stand-in for Tensura's TensuraToolTiers: Tensura's tool materials (uses, speed, damage bonus, level, enchantability).
package com.github.manasmods.tensura.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum TensuraToolTiers implements Tier {
    HIGH_MAGISTEEL(4, 2500, 10.0F, 5.0F, 18),
    ADAMANTITE(5, 3500, 12.0F, 7.0F, 20),
    HIHIIROKANE(6, 5000, 15.0F, 10.0F, 25);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;

    TensuraToolTiers(int level, int uses, float speed, float damage, int enchantmentValue) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
    }

    @Override
    public int m_6609_() { // getUses
        return uses;
    }

    @Override
    public float m_6624_() { // getSpeed
        return speed;
    }

    @Override
    public float m_6631_() { // getAttackDamageBonus
        return damage;
    }

    @Override
    public int m_6604_() { // getLevel
        return level;
    }

    @Override
    public int m_6601_() { // getEnchantmentValue
        return enchantmentValue;
    }

    @Override
    public Ingredient m_6282_() { // getRepairIngredient
        // Always empty, so nothing repairs these tiers in an anvil, unlike Tensura, whose tiers
        // repair with their own materials.
        return Ingredient.f_43901_;
    }
}
