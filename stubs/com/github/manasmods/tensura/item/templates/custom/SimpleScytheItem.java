// Stand-in for Tensura's SimpleScytheItem: a two-handed scythe (range, crit, one-handed stats, sweep chances).
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;

public class SimpleScytheItem extends TwoHandedLongSword {
    /**
     * Kept but never read in this stub; Tensura's scythe uses it when held one-handed.
     */
    protected final float oneHandedAttackSpeed;
    protected final double range;

    public SimpleScytheItem(Tier tier, int attackDamage, float attackSpeed, double attackRange, double critChance,
                            double critMultiplier, int oneHandedAttackDamage, float oneHandedAttackSpeed, double sweepChance,
                            double oneHandedSweepChance, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, critChance, critMultiplier, oneHandedAttackDamage, sweepChance, oneHandedSweepChance, properties);
        this.oneHandedAttackSpeed = oneHandedAttackSpeed;
        this.range = attackRange;
    }

    @Override
    public double getAttackRange() {
        return range;
    }

}
