/*
 * A short sword drawn by BloodClawRenderer through GeckoLib. Its name gains a prefix when
 * TAMA_ENGRAVING is present. When the attacking player holds a second BLOODCLAWS in the offhand,
 * each hit adds a flat 50 damage. registerControllers adds no animation controllers.
 */
package com.BrataZa.stellarprism.item.weapons;

import com.BrataZa.stellarprism.item.client.BloodClawRenderer;
import com.BrataZa.stellarprism.registry.StellarEnchantments;
import com.BrataZa.stellarprism.registry.StellarToolsandWepons;
import com.github.manasmods.tensura.item.templates.custom.SimpleShortSwordItem;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class BloodClaws
        extends SimpleShortSwordItem
        implements IAnimatable {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public BloodClaws(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, double attackRangeModifier, double critChance, double critDamageMultiplier, int oneHandedAttackDamageModifier, float oneHandedAttackSpeedModifier, double sweepChance, double oneHandedSweepChance, Item.Properties pProperties) {
        // The incoming arguments are not used; fixed values go to the ten-parameter overload,
        // which forwards only tier and properties to the superclass.
        this(pTier, -10, 0.7f, 3.7, -1, 0, -25, -1, -1, pProperties);
    }

    public BloodClaws(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, double attackRangeModifier, int critChance, int critDamageMultiplier, int oneHandedAttackDamageModifier, int oneHandedAttackSpeedModifier, int sweepChance, Item.Properties pProperties) {
        super(pTier,  pProperties);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // m_44843_ gives 0 when the enchantment is absent, so any level from 1 upward puts the
        // literal prefix in front of the superclass name.
        if (EnchantmentHelper.m_44843_((Enchantment)StellarEnchantments.TAMA_ENGRAVING.get(), stack) > 0)
            return Component.m_237113_((String)"§4Tama's ").m_7220_(super.m_7626_(stack));
        return super.m_7626_(stack);
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions()
        {
            // One renderer per extensions object, created when initializeClient passes that object
            // to the consumer and reused on every getCustomRenderer call.
            private final BlockEntityWithoutLevelRenderer renderer = new BloodClawRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
            return this.renderer;
        } });
    }

    public void registerControllers(AnimationData data) {}

    public AnimationFactory getFactory() {
        return this.factory;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    // The normal hit is resolved first, and its result is what the method returns; the bonus hit's
    // outcome is not returned.
    boolean result = super.m_7579_(stack, target, attacker);

    // Extra hit when a second pair of claws is held in the offhand
    if (attacker instanceof Player) {
        Player player = (Player) attacker;
        ItemStack offhand = player.m_21206_();
        // The offhand item is compared by identity with the registered BLOODCLAWS item, so only
        // that exact item triggers the bonus.
        if (offhand.m_41720_() == StellarToolsandWepons.BLOODCLAWS.get()) {
            float extraDamage = 50.0f;
            DamageSource damageSource = DamageSource.m_19344_(player);
            // Set to 0 so the bonus damage, dealt in the same call as the main hit, is not
            // absorbed by the timer that hit just started.
            target.f_19802_ = 0;
            target.m_6469_(damageSource, extraDamage);
        }
    }
    return result;
    }

}
