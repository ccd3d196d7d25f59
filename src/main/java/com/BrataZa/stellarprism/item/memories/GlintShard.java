/*
 * An item whose use animation and creative placement come from a chain of constructors. Every
 * constructor ends in the (Item.Properties, drinkSound, hasFoil) constructor, and that is the only
 * one that stores fields. The food overloads build Properties from the given tab, or CONSUMABLES,
 * plus the food properties. m_6164_ reads drinkSound, while m_5812_ answers true for every stack.
 */
package com.BrataZa.stellarprism.item.memories;

import com.github.manasmods.tensura.item.TensuraCreativeTab;
import com.github.manasmods.tensura.item.food.SimpleFoodItem;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

public class GlintShard extends Item {

    /**
     * Both flags are fixed at construction and shared by every stack of this item.
     */
    private final boolean drinkSound, hasFoil;
    public GlintShard(Item.Properties properties,
                        boolean drinkSound, boolean hasFoil) {
        super(properties);
        this.drinkSound = drinkSound;
        this.hasFoil = hasFoil;
    }

    public GlintShard(Item.Properties properties, boolean hasFoil) {
        this(properties, false, hasFoil);
    }

    public GlintShard(CreativeModeTab tab,
                                FoodProperties food,
                                boolean drinkSound, boolean hasFoil) {
        this(new Item.Properties().m_41491_(tab).m_41489_(food), drinkSound, hasFoil);
    }

    public GlintShard(CreativeModeTab tab,
                                FoodProperties food,
                                boolean hasFoil) {
        this(tab, food, false, hasFoil);
    }

    public GlintShard(CreativeModeTab tab, FoodProperties food) {
        this(tab, food, false, false);
    }

    public GlintShard(FoodProperties food, boolean hasFoil) {
        this(TensuraCreativeTab.CONSUMABLES, food, hasFoil);
    }

    public GlintShard(FoodProperties food) {
        this(food, false);
    }

    public GlintShard(SimpleFoodItem.FoodBuilder foodBuilder, boolean hasFoil) {
        // The builder callback receives a fresh FoodProperties.Builder, and m_38767_ finishes its
        // result. This path goes through the (Properties, hasFoil) overload, so drinkSound always
        // ends up false.
        this(new Item.Properties().m_41491_(TensuraCreativeTab.CONSUMABLES).m_41489_(foodBuilder.create(new FoodProperties.Builder()).m_38767_()), hasFoil);
    }

    public GlintShard(SimpleFoodItem.FoodBuilder foodBuilder) {
        this(foodBuilder, false);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        // When drinkSound is false, the superclass picks the animation.
        return drinkSound ? UseAnim.DRINK : super.m_6164_(stack);
    }

    @Override
	public boolean m_5812_(ItemStack stack) {
		return true;
	}

    @FunctionalInterface
    public interface FoodBuilder {
        FoodProperties.Builder create(FoodProperties.Builder builder);
    }
}
