// Stand-in for Tensura's SmithingSchematicItem: a schematic item that unlocks smithing recipes.
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Item;

public class SmithingSchematicItem extends Item {
    public SmithingSchematicItem(Item.Properties properties) {
        super(properties);
    }
}
