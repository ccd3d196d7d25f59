/*
 * Each stack has a durability of 50000, and client rendering comes through initializeClient. The
 * GeckoLib factory is created at construction, and registerControllers adds no controllers.
 */
package com.BrataZa.stellarprism.item.weapons;

import com.BrataZa.stellarprism.item.client.SuperdSpearRenderer;
import com.github.manasmods.tensura.item.templates.custom.SimpleSpearItem;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

/**
 * Spear animated through GeckoLib, drawn by its own SuperdSpearRenderer.
 */
public class SuperdSpear
        extends SimpleSpearItem
        implements IAnimatable {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public SuperdSpear(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, double attackRangeModifier, double critChance, double critDamageMultiplier, int oneHandedAttackDamageModifier, float oneHandedAttackSpeedModifier, double sweepChance, double oneHandedSweepChance, Item.Properties pProperties) {
        // The arguments are replaced by fixed values, including -100 where BloodClaws passes -10.
        // The ten-parameter overload then forwards only tier and properties to SimpleSpearItem.
        this(pTier, -100, 0.7f, 3.7, -1, 0, -25, -1, -1, pProperties);
    }

    public SuperdSpear(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, double attackRangeModifier, int critChance, int critDamageMultiplier, int oneHandedAttackDamageModifier, int oneHandedAttackSpeedModifier, int sweepChance, Item.Properties pProperties) {
        super(pTier,  pProperties);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // Fixed for every stack, whatever the tier.
        return 50000;
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions()
        {
            // Built once per extensions object and returned on every getCustomRenderer call.
            private final BlockEntityWithoutLevelRenderer renderer = new SuperdSpearRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
            return this.renderer;
        } });
    }

    public void registerControllers(AnimationData data) {}

    public AnimationFactory getFactory() {
        // Returns the factory created when this item instance was constructed, the same object on
        // every call.
        return this.factory;
    }


}
