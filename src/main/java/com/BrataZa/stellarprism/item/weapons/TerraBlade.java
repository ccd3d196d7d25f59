/*
 * Defines a long sword with 10000 durability whose main-hand attributes are fixed at construction
 * rather than taken from its tier. The constructor builds one immutable modifier map, and every
 * main-hand query returns it. A static helper tops up three engravings on TerraBlade stacks whose
 * target slot is a hand slot. The creative tab entry comes pre-marked as two-handed.
 */
package com.BrataZa.stellarprism.item.weapons;

import com.BrataZa.stellarprism.registry.StellarEnchantments;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.templates.custom.SimpleLongSwordItem;
import com.github.manasmods.tensura.item.templates.custom.TwoHandedLongSword;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.ForgeMod;

public class TerraBlade extends SimpleLongSwordItem {
    /**
     * Built once per item instance and shared by every stack of that item, so no stack can carry
     * its own values through this map.
     */
    private final Multimap<Attribute, AttributeModifier> customModifiers;

    public TerraBlade(Tier tier, int attackDamage, float attackSpeed, int magicPower, Properties properties) {
        // Only the tier and properties reach the parent; damage, speed and reach come from
        // customModifiers instead.
        super(tier, properties);

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // This fixed UUID is the platform's base attack-damage id.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));
        // A new random id is drawn each time an item is constructed, while the damage modifier
        // uses the shared base id.
        builder.put(Attributes.f_22283_, new AttributeModifier(UUID.randomUUID(), "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
        // Adds 1 to reach distance on top of the entity's base value.
        builder.put(ForgeMod.REACH_DISTANCE.get(), new AttributeModifier(UUID.randomUUID(), "Weapon reach", +1, AttributeModifier.Operation.ADDITION));

        customModifiers = builder.build();    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Every slot other than the main hand falls back to the parent, so these bonuses apply
        // only while the blade is held in the main hand.
        return slot == EquipmentSlot.MAINHAND ? customModifiers : super.getAttributeModifiers(slot, stack);
    }
    /**
     * Acts only for hand slots and only when the target stack is a TerraBlade. Each engraving is
     * added only if it is absent (Severance 5, Primordial Attunement 3, Tsukumogami 1). Existing
     * levels are never raised or lowered.
     */
    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, LivingEntity entity, EquipmentSlot toSlot) {
        // For a non-hand target slot, or a stack of another item, nothing changes.
        if (toSlot.m_20743_() == EquipmentSlot.Type.HAND) {
            {
                if (toStack.m_41720_() instanceof TerraBlade) {
                    Enchantment severance = (Enchantment)TensuraEnchantments.SEVERANCE.get();
                    Enchantment tsukumogami = (Enchantment) TensuraEnchantments.TSUKUMOGAMI.get();
                    Enchantment primordialAttunment = (Enchantment) StellarEnchantments.PRIMORDIAL_ATTUNMENT.get();

                    if (toStack.getEnchantmentLevel(severance) < 1) {
                        EngravingEnchantment.engrave(toStack, severance, 5);
                    }
                    if (toStack.getEnchantmentLevel(primordialAttunment) < 1) {
                        EngravingEnchantment.engrave(toStack, primordialAttunment, 3);
                    }

                    // Example: a blade already carrying Severance 2 keeps Severance 2, but still
                    // gains Primordial Attunement 3 and Tsukumogami 1 if those are absent.
                    if (toStack.getEnchantmentLevel(tsukumogami) < 1) {
                        EngravingEnchantment.engrave(toStack, tsukumogami, 1);
                    }}
            }
        }
    }
    @Override
    public void m_6787_(CreativeModeTab category, NonNullList<ItemStack> items) {
        if (this.m_220152_(category)) {
            ItemStack itemStack = new ItemStack(this);
            // The stack listed in the creative tab is already marked two-handed.
            TwoHandedLongSword.setTwoHandedTag(itemStack, true);
            items.add(itemStack);
        }
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return 10000;
    }
}
