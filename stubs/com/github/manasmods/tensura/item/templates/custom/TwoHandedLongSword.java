// Stand-in for Tensura's TwoHandedLongSword: a sword with one-handed and two-handed stats; the stack's tag says which is used.
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;

public class TwoHandedLongSword extends TensuraSword {
    public static final String TWO_HANDED_TAG = "TwoHanded";
    protected final int oneHandedAttackDamage;
    protected final double oneHandedSweepChance;

    public TwoHandedLongSword(Tier tier, int attackDamage, float attackSpeed, double critChance, double critMultiplier,
                              int oneHandedAttackDamage, double sweepChance, double oneHandedSweepChance, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, critChance, critMultiplier, sweepChance, properties);
        this.oneHandedAttackDamage = oneHandedAttackDamage;
        this.oneHandedSweepChance = oneHandedSweepChance;
    }

    public static void setTwoHandedTag(ItemStack stack, boolean twoHanded) {
        // Only writes the tag; nothing here reads it, so one-handed stats never apply, unlike
        // Tensura.
        stack.m_41784_().m_128379_(TWO_HANDED_TAG, twoHanded); // getOrCreateTag().putBoolean
    }

}
