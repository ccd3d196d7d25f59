// Stand-in for Tensura's SimpleShortSwordItem: a short sword, a sword item with the tier's stats.
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class SimpleShortSwordItem extends SwordItem {
    public SimpleShortSwordItem(Tier tier, Item.Properties properties) {
        super(tier, 2, -2.0F, properties);
    }
}
