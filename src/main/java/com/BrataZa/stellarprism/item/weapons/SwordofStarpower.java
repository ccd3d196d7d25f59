/*
 * Defines a two-handed long sword with durability fixed at 7777 that penalises users who lack Star
 * Power. One hook keeps STARPOWER_ENGRAVING on the stack at level 1 or more. The use and swing
 * handlers share one eligibility test built from three checks: the "starpower" tag entry, the
 * StarPower intrinsic skill and the player's race. When that test flags the user, both handlers
 * pass the stack's m_41776_ value to m_41622_ along with a callback that calls m_21190_ for the
 * relevant hand. The use path then still runs the parent; the swing path does not.
 */
package com.BrataZa.stellarprism.item.weapons;

import com.BrataZa.stellarprism.registry.StellarEnchantments;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.item.templates.custom.TwoHandedLongSword;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.NotNull;

public class SwordofStarpower extends TwoHandedLongSword {

    public void m_6883_( ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {

        {
            // Only a level below 1, meaning the engraving is absent, triggers the add. A stack
            // already at level 3 keeps 3, and repeated calls add nothing.
            if (pStack.getEnchantmentLevel((Enchantment) StellarEnchantments.STARPOWER_ENGRAVING.get()) < 1) {
                pStack.m_41663_((Enchantment) StellarEnchantments.STARPOWER_ENGRAVING.get(), 1);
            }
        }

    }

    public SwordofStarpower(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, double critChance, double critDamageMultiplier, double sweepChance, double oneHandedSweepChance, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, critChance, critDamageMultiplier, pAttackDamageModifier, sweepChance, oneHandedSweepChance, pProperties);
    }
    @Override
    public int getMaxDamage(ItemStack stack) {
        // Fixed for every stack, whatever Tier was passed to the constructor.
        return 7777;
    }


    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level world, Player player, @NotNull InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        CompoundTag tag = itemstack.m_41784_();
        Race playerRace = TensuraPlayerCapability.getRace(player);
        // Users without the Star Power skill or race break the sword outright
        if (!tag.m_128471_("starpower") &&SkillAPI.getSkillsFrom(player).getSkill((ManasSkill)StellarIntrinsicSkills.StarPower.get()).isEmpty() && playerRace != null && !playerRace.equals(((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.STARPOWER))) {
            itemstack.m_41622_(itemstack.m_41776_(), player, (user) -> {
                user.m_21190_(hand);
            });
        }

        // Delegation happens whether or not the penalty ran, so the parent's use behaviour still
        // follows.
        return super.m_7203_(world, player, hand);
    }

    @Override
    public boolean onEntitySwing(ItemStack itemstack, LivingEntity entity) {
        CompoundTag tag = itemstack.m_41784_();
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        // Same test as in m_7203_. Both copies must stay identical, or use and swing will disagree
        // about who may wield the sword.
        if (!tag.m_128471_("starpower") &&SkillAPI.getSkillsFrom(entity).getSkill((ManasSkill)StellarIntrinsicSkills.StarPower.get()).isEmpty() && playerRace != null && !playerRace.equals(((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.STARPOWER))) {
            itemstack.m_41622_(itemstack.m_41776_(), entity, (user) -> {
                user.m_21190_(entity.m_7655_());
            });
            // Returning here skips the parent's swing handling for penalised users.
            return false;
        }

        return super.onEntitySwing(itemstack, entity);
    }
}
