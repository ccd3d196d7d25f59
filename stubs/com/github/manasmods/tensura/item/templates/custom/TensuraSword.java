// Stand-in for Tensura's TensuraSword: a sword that also keeps attack range, crit chance/multiplier and sweep chance.
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class TensuraSword extends SwordItem {
    protected final double attackRange;
    /**
     * Crit and sweep values are only stored here; no attack in this stub reads them, unlike
     * Tensura's sword.
     */
    protected final double critChance;
    protected final double critMultiplier;
    protected final double sweepChance;

    public TensuraSword(Tier tier, int attackDamage, float attackSpeed, double attackRange, double critChance,
                        double critMultiplier, double sweepChance, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
        this.attackRange = attackRange;
        this.critChance = critChance;
        this.critMultiplier = critMultiplier;
        this.sweepChance = sweepChance;
    }

    public TensuraSword(Tier tier, int attackDamage, float attackSpeed, double critChance, double critMultiplier,
                        double sweepChance, Item.Properties properties) {
        this(tier, attackDamage, attackSpeed, 0.0, critChance, critMultiplier, sweepChance, properties);
    }

    public double getAttackRange() {
        return attackRange;
    }

}
