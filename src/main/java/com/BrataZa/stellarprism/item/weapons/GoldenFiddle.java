/*
 * A sword that, once applyEnchants runs for a hand slot, engraves itself with 23 enchantments,
 * almost all at level 10. Each hit inflicts DISINTEGRATING for 200 ticks. applyEnchants is static
 * and does nothing until invoked with the stack and its slot. The use and swing overrides pass
 * straight through to TensuraSword.
 */
package com.BrataZa.stellarprism.item.weapons;

import com.BrataZa.stellarprism.registry.StellarEnchantments;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.templates.custom.TensuraSword;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class GoldenFiddle extends TensuraSword {


    public GoldenFiddle(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
       // Besides tier, damage, speed and properties, three fixed doubles of 100 go to the
       // superclass for every instance, whatever the caller passes.
       super(tier, attackDamage, attackSpeed, 100d, 100D, 100D, properties);
    }


    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, LivingEntity entity, EquipmentSlot toSlot){
        // The slot type must be HAND and the item a GoldenFiddle, with instanceof also admitting
        // subclasses; otherwise the stack is left untouched.
        if (toSlot.m_20743_() == EquipmentSlot.Type.HAND && toStack.m_41720_() instanceof GoldenFiddle) {
            // Each .get() reads the registered enchantment at call time, so the registries must be
            // filled before the first call.
            Enchantment enchant3 = (Enchantment)TensuraEnchantments.SEVERANCE.get();
            Enchantment enchant4 = (Enchantment)TensuraEnchantments.TSUKUMOGAMI.get();
            Enchantment enchant1 = (Enchantment)StellarEnchantments.DARK_ATTUNMENT.get();
            // The StellarEnchantments attunements and STARPOWER_ENGRAVING come first; enchant17
            // through enchant24 come from TensuraEnchantments.
            Enchantment enchant2 = (Enchantment) StellarEnchantments.CORRUPTION_ATTUNMENT.get();
            Enchantment enchant5 = (Enchantment) StellarEnchantments.EARTH_ATTUNMENT.get();
            Enchantment enchant6 = (Enchantment) StellarEnchantments.FLAME_ATTUNMENT.get();
            Enchantment enchant7 = (Enchantment) StellarEnchantments.GRAVITY_ATTUNMENT.get();
            Enchantment enchant8 = (Enchantment) StellarEnchantments.LIGHT_ATTUNMENT.get();
            Enchantment enchant9 = (Enchantment) StellarEnchantments.LIGHTNING_ATTUNMENT.get();
            Enchantment enchant11 = (Enchantment) StellarEnchantments.PRIMORDIAL_ATTUNMENT.get();
            Enchantment enchant12 = (Enchantment) StellarEnchantments.SOUND_ATTUNMENT.get();
            Enchantment enchant13 = (Enchantment) StellarEnchantments.SPACE_ATTUNMENT.get();
            Enchantment enchant14 = (Enchantment) StellarEnchantments.WATER_ATTUNMENT.get();
            Enchantment enchant15 = (Enchantment) StellarEnchantments.WIND_ATTUNMENT.get();
            Enchantment enchant16 = (Enchantment) StellarEnchantments.STARPOWER_ENGRAVING.get();
            Enchantment enchant17 = (Enchantment)TensuraEnchantments.CRUSHING.get();
            Enchantment enchant18 = (Enchantment)TensuraEnchantments.HOLY_COAT.get();
            Enchantment enchant19 = (Enchantment)TensuraEnchantments.HOLY_WEAPON.get();
            Enchantment enchant20 = (Enchantment)TensuraEnchantments.SWIFT.get();
            Enchantment enchant21 = (Enchantment)TensuraEnchantments.DEAD_END_RAINBOW.get();
            Enchantment enchant22 = (Enchantment)TensuraEnchantments.MAGIC_WEAPON.get();
            Enchantment enchant23 = (Enchantment)TensuraEnchantments.SOUL_EATER.get();
            Enchantment enchant24 = (Enchantment)TensuraEnchantments.ENERGY_STEAL.get();

            // Each engraving happens only when the level is below 1, so an enchantment already at
            // level 3 stays at 3 rather than being raised to 10.
            if (toStack.getEnchantmentLevel(enchant3) < 1) EngravingEnchantment.engrave(toStack, enchant3, 10);
            if (toStack.getEnchantmentLevel(enchant1) < 1) EngravingEnchantment.engrave(toStack, enchant1, 10);
            // TSUKUMOGAMI is the one entry engraved at level 1; every other entry in this list
            // uses 10.
            if (toStack.getEnchantmentLevel(enchant4) < 1) EngravingEnchantment.engrave(toStack, enchant4, 1);
            if (toStack.getEnchantmentLevel(enchant2) < 1) EngravingEnchantment.engrave(toStack, enchant2, 10);
            if (toStack.getEnchantmentLevel(enchant5) < 1) EngravingEnchantment.engrave(toStack, enchant5, 10);
            if (toStack.getEnchantmentLevel(enchant6) < 1) EngravingEnchantment.engrave(toStack, enchant6, 10);
            if (toStack.getEnchantmentLevel(enchant7) < 1) EngravingEnchantment.engrave(toStack, enchant7,10);
            if (toStack.getEnchantmentLevel(enchant8) < 1) EngravingEnchantment.engrave(toStack, enchant8,10);
            if (toStack.getEnchantmentLevel(enchant9) < 1) EngravingEnchantment.engrave(toStack, enchant9,10);
            if (toStack.getEnchantmentLevel(enchant11) < 1) EngravingEnchantment.engrave(toStack, enchant11,10);
            if (toStack.getEnchantmentLevel(enchant12) < 1) EngravingEnchantment.engrave(toStack, enchant12,10);
            if (toStack.getEnchantmentLevel(enchant13) < 1) EngravingEnchantment.engrave(toStack, enchant13,10);
            if (toStack.getEnchantmentLevel(enchant14) < 1) EngravingEnchantment.engrave(toStack, enchant14,10);
            if (toStack.getEnchantmentLevel(enchant15) < 1) EngravingEnchantment.engrave(toStack, enchant15,10);
            if (toStack.getEnchantmentLevel(enchant16) < 1) EngravingEnchantment.engrave(toStack, enchant16,10);
            // The TensuraEnchantments entries use the same below-1 test, so a stack that already
            // carries any of them keeps its existing level.
            if (toStack.getEnchantmentLevel(enchant17) < 1) EngravingEnchantment.engrave(toStack, enchant17,10);
            if (toStack.getEnchantmentLevel(enchant18) < 1) EngravingEnchantment.engrave(toStack, enchant18,10);
            if (toStack.getEnchantmentLevel(enchant19) < 1) EngravingEnchantment.engrave(toStack, enchant19,10);
            if (toStack.getEnchantmentLevel(enchant20) < 1) EngravingEnchantment.engrave(toStack, enchant20,10);
            if (toStack.getEnchantmentLevel(enchant21) < 1) EngravingEnchantment.engrave(toStack, enchant21,10);
            if (toStack.getEnchantmentLevel(enchant22) < 1) EngravingEnchantment.engrave(toStack, enchant22,10);
            if (toStack.getEnchantmentLevel(enchant23) < 1) EngravingEnchantment.engrave(toStack, enchant23,10);
            if (toStack.getEnchantmentLevel(enchant24) < 1) EngravingEnchantment.engrave(toStack, enchant24,10);
        }
    }
    @Override
    public boolean m_7579_(@NotNull ItemStack pStack, LivingEntity pTarget, @NotNull LivingEntity pAttacker) {
        // The effect lasts 200 ticks, credits the attacker as source and is applied before the
        // superclass hit handling.
        pTarget.m_147207_(new MobEffectInstance(TensuraMobEffects.DISINTEGRATING.get(), 200),pAttacker);
    return super.m_7579_(pStack, pTarget, pAttacker);
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
    // Pure delegation with no tag check, so right-clicking behaves exactly as in TensuraSword.
    return super.m_7203_(level, player, hand);
    }

    @Override
    public boolean onEntitySwing(ItemStack itemstack, LivingEntity pEntity) {
    // Pure delegation that adds nothing to the superclass swing handling.
    return super.onEntitySwing(itemstack, pEntity);
    }

}
