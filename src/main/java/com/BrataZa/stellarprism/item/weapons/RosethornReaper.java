/*
 * A scythe with fixed stats and a fixed durability of 10000, whose creative-menu entry comes
 * already tagged as two-handed.
 */
package com.BrataZa.stellarprism.item.weapons;

import com.github.manasmods.tensura.item.templates.custom.SimpleScytheItem;
import com.github.manasmods.tensura.item.templates.custom.TwoHandedLongSword;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;

public class RosethornReaper extends SimpleScytheItem {

    public RosethornReaper(Tier pTier, Item.Properties properties) {
        // In the order of the second constructor's parameters: damage 5, speed -3.2, range 2, crit
        // chance 0, crit multiplier 0, one-handed damage 4 and speed -3.4, sweep chance 100 and
        // one-handed sweep 50.
        super(pTier, 5, -3.2F, 2d, 0.0D, 0.0D, 4, -3.4F, 100D, 50D, properties);
    }

    public RosethornReaper(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, double attackRangeModifier, double critChance, double critDamageMultiplier, int oneHandedAttackDamageModifier, float oneHandedAttackSpeedModifier, double sweepChance, double oneHandedSweepChance, Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, attackRangeModifier, critChance, critDamageMultiplier, oneHandedAttackDamageModifier, oneHandedAttackSpeedModifier, sweepChance, oneHandedSweepChance, pProperties);
    }

    public void m_6787_(CreativeModeTab pCategory, NonNullList<ItemStack> pItems) {
        // Only when m_220152_ allows this tab is a single stack added, with the two-handed tag
        // already set to true.
        if (this.m_220152_(pCategory)) {
            ItemStack itemStack = new ItemStack(this);
            TwoHandedLongSword.setTwoHandedTag(itemStack, true);
            pItems.add(itemStack);
        }
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // The same value is returned for every stack, regardless of tier.
        return 10000;
    }

}
