// Stand-in for Tensura's SimpleKatanaItem: a katana, a sword item with the tier's stats.
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class SimpleKatanaItem extends SwordItem {
    public SimpleKatanaItem(Tier tier, Item.Properties properties) {
        super(tier, 3, -2.2F, properties);
    }
}
