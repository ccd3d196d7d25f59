/*
 * A katana whose main-hand attribute modifiers are a fixed immutable set built in the constructor.
 * Each hit puts two effects on the target. The static applyEnchants stamps engravings onto a stack
 * that reaches a hand slot. Using or swinging the item checks the stack's "anti" boolean tag;
 * without it, the stack takes damage equal to its full durability.
 */
package com.BrataZa.stellarprism.item.weapons;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.StellarEnchantments;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.templates.custom.SimpleKatanaItem;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

import org.jetbrains.annotations.NotNull;

public class BlackSlasher extends SimpleKatanaItem {
    private final Multimap<Attribute, AttributeModifier> customModifiers;

    public BlackSlasher(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, int magicPower, Item.Properties pProperties) {
        super(pTier, pProperties);

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // The damage modifier reuses the UUID from the inherited f_41374_ field, while speed and
        // reach get random UUIDs drawn once here. All three use ADDITION, and reach always adds
        // 1.0 whatever the arguments.
        UUID attackDamageUUID = f_41374_;
        builder.put(Attributes.f_22281_, new AttributeModifier(attackDamageUUID, "Weapon modifier", (double)pAttackDamageModifier, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(UUID.randomUUID(), "Weapon modifier", (double)pAttackSpeedModifier, AttributeModifier.Operation.ADDITION));
        builder.put(ForgeMod.REACH_DISTANCE.get(), new AttributeModifier(UUID.randomUUID(), "Weapon reach", 1.0, AttributeModifier.Operation.ADDITION));
        this.customModifiers = builder.build();
    }

    @NotNull
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(@NotNull EquipmentSlot slot, @NotNull ItemStack stack) {
        // Only MAINHAND gets the custom map; every other slot falls back to the superclass.
        return slot == EquipmentSlot.MAINHAND ? this.customModifiers : super.getAttributeModifiers(slot, stack);
    }

    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, LivingEntity entity, EquipmentSlot toSlot){
        // For any slot type other than HAND, or any item that is not a BlackSlasher, the method
        // does nothing.
        if (toSlot.m_20743_() == EquipmentSlot.Type.HAND && toStack.m_41720_() instanceof BlackSlasher) {
            Enchantment enchant3 = (Enchantment)TensuraEnchantments.SEVERANCE.get();
            Enchantment enchant4 = (Enchantment)TensuraEnchantments.TSUKUMOGAMI.get();
            Enchantment enchant1 = (Enchantment)StellarEnchantments.DARK_ATTUNMENT.get();
            // Each engraving is added only when the current level is below 1, so existing levels
            // are kept. The levels are SEVERANCE 5, DARK_ATTUNMENT 3 and TSUKUMOGAMI 1.
            if (toStack.getEnchantmentLevel(enchant3) < 1) EngravingEnchantment.engrave(toStack, enchant3, 5);
            if (toStack.getEnchantmentLevel(enchant1) < 1) EngravingEnchantment.engrave(toStack, enchant1, 3);
            if (toStack.getEnchantmentLevel(enchant4) < 1) EngravingEnchantment.engrave(toStack, enchant4, 1);
        }
    }


    @Override
    public boolean m_7579_(@NotNull ItemStack pStack, LivingEntity pTarget, @NotNull LivingEntity pAttacker) {
        // Both effects last 200 ticks, which is 10 seconds at 20 ticks per second. They name the
        // attacker as source and are applied before the superclass hit logic.
        pTarget.m_147207_(new MobEffectInstance(StellarEffects.ANTIMAGIC.get(), 200),pAttacker);
        pTarget.m_147207_(new MobEffectInstance(TensuraMobEffects.MAGIC_INTERFERENCE.get(), 200),pAttacker);
    return super.m_7579_(pStack, pTarget, pAttacker);
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // m_41784_ creates the tag if it is missing, and m_128471_ reads an absent key as false,
        // so a fresh stack counts as lacking "anti".
        CompoundTag tag = stack.m_41784_();
        TensuraPlayerCapability.getRace(player);
    // Without the "anti" tag the blade destroys itself
    if (!tag.m_128471_("anti")) {
        // The lambda runs when the stack breaks and broadcasts the break for the hand in use.
        // super.m_7203_ still runs afterward in both cases.
        stack.m_41622_(stack.m_41776_(), player, p -> {
        p.m_21190_(hand);
    });
        }
    return super.m_7203_(level, player, hand);
    }

    @Override
    public boolean onEntitySwing(ItemStack itemstack, LivingEntity pEntity) {
        CompoundTag tag = itemstack.m_41784_();
        TensuraPlayerCapability.getRace(pEntity);
    // The hand comes from the entity's m_7655_, and when "anti" is unset the method returns false
    // without consulting the superclass.
    if (!tag.m_128471_("anti")) {
        itemstack.m_41622_(itemstack.m_41776_(), pEntity, p -> {
        p.m_21190_(pEntity.m_7655_());
    });
        return false;
        } else {
        return super.onEntitySwing(itemstack, pEntity);
        }
    }

}
