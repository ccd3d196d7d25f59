/*
 * Defines short-sword fists drawn by a custom BlockEntityWithoutLevelRenderer and made animatable
 * through GeckoLib, with main-hand attributes fixed at construction. The display name gains a
 * prefix when the stack carries the Zepher engraving. On each hit, a player attacker who also
 * holds WIND_FISTS in the offhand deals a second, separate damage event. That event comes after
 * the parent's hit logic has run.
 */
package com.BrataZa.stellarprism.item.weapons;

import com.BrataZa.stellarprism.item.client.BloodClawRenderer;
import com.BrataZa.stellarprism.registry.StellarEnchantments;
import com.BrataZa.stellarprism.registry.StellarToolsandWepons;
import com.github.manasmods.tensura.item.templates.custom.SimpleShortSwordItem;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeMod;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class WindFists extends SimpleShortSwordItem implements IAnimatable {
    /**
     * Created once per item instance, and getFactory returns this same object on every call.
     */
    final private AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Same layout as TerraBlade's map: damage under the base id, speed under a random id, and +1
     * reach, all applied only in the main hand.
     */
    private final Multimap<Attribute, AttributeModifier> customModifiers;

    public WindFists(Tier tier, int attackDamage, float attackSpeed, int magicPower, Properties properties) {
        super(tier, properties);

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(UUID.randomUUID(), "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
        builder.put(ForgeMod.REACH_DISTANCE.get(), new AttributeModifier(UUID.randomUUID(), "Weapon reach", +1, AttributeModifier.Operation.ADDITION));

        customModifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return slot == EquipmentSlot.MAINHAND ? customModifiers : super.getAttributeModifiers(slot, stack);
    }


    @Override
    public Component m_7626_(ItemStack stack) {
        // Any engraving level of 1 or more qualifies; level 0, meaning absent, leaves the parent's
        // name unchanged.
        if (EnchantmentHelper.m_44843_((Enchantment)StellarEnchantments.ZEPHER_ENGRAVING.get(), stack) > 0) {
            // The prefix, with its leading § formatting code, is placed before the parent's name
            // component, so the name reads Zepher's followed by the usual item name.
            return Component.m_237113_("§2Zepher's ").m_7220_(super.m_7626_(stack));
        }
        return super.m_7626_(stack);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // One renderer instance is created per extension and returned on every call rather
            // than rebuilt.
            private final BlockEntityWithoutLevelRenderer renderer = new BloodClawRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimationData data) {
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The parent runs first and its result is kept; the bonus hit below never changes the
        // value returned.
        boolean result = super.m_7579_(stack, target, attacker);

        // Holding a second pair in the offhand adds bonus damage
        if (attacker instanceof Player) {
            Player player = (Player) attacker;
            ItemStack offhandItem = player.m_21206_();

            // The comparison is by identity with the registered item, so only that exact item in
            // the offhand counts. The stack being swung is not re-checked here.
            if (offhandItem.m_41720_() == StellarToolsandWepons.WIND_FISTS.get()) {
                float extraDamage = 50.0F;
                // A flat 50 from a player damage source, not scaled by attack damage. It lands
                // right after the sword's own hit, so the target's hurt-invulnerability window is
                // cleared first to let it count in full.
                target.f_19802_ = 0;
                // The boolean outcome of this second hit is ignored. With an offhand pair, each
                // hit through this method therefore deals a further 50 after the parent's logic.
                target.m_6469_(DamageSource.m_19344_(player), extraDamage);
            }
        }

        return result;
    }
}
