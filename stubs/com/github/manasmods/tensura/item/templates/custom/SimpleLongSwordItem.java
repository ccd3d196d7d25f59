// Stand-in for Tensura's SimpleLongSwordItem: a long sword, a sword item with the tier's stats.
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class SimpleLongSwordItem extends SwordItem {
    public SimpleLongSwordItem(Tier tier, Item.Properties properties) {
        super(tier, 4, -2.6F, properties);
    }
}
