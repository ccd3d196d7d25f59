// Stand-in for Tensura's SimpleFoodItem: a plain food item in a creative tab.
package com.github.manasmods.tensura.item.food;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class SimpleFoodItem extends Item {
    /** Builds the food properties of an item. */
    @FunctionalInterface
    public interface FoodBuilder {
        FoodProperties.Builder create(FoodProperties.Builder builder);
    }

    public SimpleFoodItem(CreativeModeTab tab, FoodProperties food) {
        super(new Item.Properties().m_41491_(tab).m_41489_(food)); // tab, food
    }

    public SimpleFoodItem(CreativeModeTab tab, FoodBuilder builder) {
        this(tab, builder.create(new FoodProperties.Builder()).m_38767_()); // build
    }

    public SimpleFoodItem(Item.Properties properties) {
        super(properties);
    }
}
