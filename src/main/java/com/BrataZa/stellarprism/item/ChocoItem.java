/*
 * Defines a consumable item whose use animation and enchantment glint are set by two constructor
 * flags, and whose finishing step rewards the eater. When eating finishes, the server side adds
 * 500 energy to a player, split evenly between aura and magicules, heals the entity to full and
 * strips a max-health modifier keyed by COOK; the client side skips those steps. Every constructor
 * funnels into the first one, filling in the Tensura consumables tab and false drink or glint
 * flags when they are omitted.
 */
package com.BrataZa.stellarprism.item;

import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.item.TensuraCreativeTab;
import com.github.manasmods.tensura.item.food.SimpleFoodItem;

import java.util.UUID;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class ChocoItem extends Item {
    /**
     * When true, use plays the drinking animation instead of the inherited one.
     */
    private final boolean drinkSound;
    /**
     * When true, the stack always shows the enchantment glint, whatever the superclass says.
     */
    private final boolean hasFoil;

    public ChocoItem(Item.Properties properties, boolean drink, boolean hasFoil) {
        super(properties);
        this.drinkSound = drink;
        this.hasFoil = hasFoil;
    }

    public ChocoItem(Item.Properties properties, boolean hasFoil) {
        this(properties, false, hasFoil);
    }

    public ChocoItem(CreativeModeTab tab, FoodProperties pFood, boolean drink, boolean hasFoil) {
        // Builds item properties from the given tab and food values before delegating to the flag
        // constructor.
        this(new Item.Properties().m_41491_(tab).m_41489_(pFood), drink, hasFoil);
    }

    public ChocoItem(CreativeModeTab tab, FoodProperties pFood, boolean hasFoil) {
        this(tab, pFood, false, hasFoil);
    }

    public ChocoItem(CreativeModeTab tab, FoodProperties pFood) {
        this(tab, pFood, false, false);
    }

    public ChocoItem(FoodProperties pFood, boolean hasFoil) {
        this(TensuraCreativeTab.CONSUMABLES, pFood, hasFoil);
    }

    public ChocoItem(FoodProperties pFood) {
        this(pFood, false);
    }

    public ChocoItem(SimpleFoodItem.FoodBuilder foodBuilder, boolean hasFoil) {
        // Runs the caller's builder callback on a fresh food properties builder and builds the
        // result, so the food values come from the lambda while the tab is fixed to Tensura
        // consumables.
        this(new Properties().m_41491_(TensuraCreativeTab.CONSUMABLES).m_41489_(foodBuilder.create(new FoodProperties.Builder()).m_38767_()), hasFoil);
    }

    public ChocoItem(SimpleFoodItem.FoodBuilder foodBuilder) {
        this(foodBuilder, false);
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return this.drinkSound ? UseAnim.DRINK : super.m_6164_(pStack);
    }

    @Override
    public boolean m_5812_(ItemStack pStack) {
        return this.hasFoil ? true : super.m_5812_(pStack);
    }

    @Override
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pEntityLiving) {
        // Null for non-player entities, so the later stat and shrink steps are skipped for them
        // and a mob finishing this item keeps its stack.
        Player player = pEntityLiving instanceof Player ? (Player)pEntityLiving : null;
        if (player instanceof ServerPlayer) {
            CriteriaTriggers.f_10592_.m_23682_((ServerPlayer)player, pStack);
        }
        // Energy, healing and modifier removal change game state, so they run only on the server.
        if (!pLevel.f_46443_) {
            addEP(pEntityLiving, 500);
            // Heals by exactly the missing amount: with 20 max and 6 current health, it heals 14,
            // bringing the entity to full.
            float lackedHealth = pEntityLiving.m_21233_() - pEntityLiving.m_21223_();
            pEntityLiving.m_5634_(lackedHealth);
            // Called on every eating; removeCookedHP checks for the modifier itself, so nothing
            // happens when it is absent.
            removeCookedHP(pEntityLiving); 
        }
        if (player != null) {
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            // Creative-mode players keep the stack.
            if (!player.m_150110_().f_35937_) {
                pStack.m_41774_(1);
            }
        }
        pEntityLiving.m_146850_(GameEvent.f_157806_);
        // Returns the same stack object, shrunk by one for non-creative players, so a last item
        // leaves it empty.
        return pStack;
    }

    /**
     * Fixed id of the max-health modifier that removeCookedHP looks for; any code adding that
     * modifier must use this same UUID for it to be removed here.
     */
    public static final UUID COOK = UUID.fromString("6cb9493c-7b20-11ee-b962-0242ac120002");

    /**
     * Does nothing when the entity has no max-health attribute or no modifier with the COOK id;
     * otherwise it removes the modifier, plays a sound at the entity's position with no player
     * excluded, and spawns particles around the entity.
     */
    public static void removeCookedHP(LivingEntity entity) {
        AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
        if (health != null && health.m_22111_(COOK) != null) {
            health.m_22127_(COOK); // Remove the cooked bonus
            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1, 1);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123749_);
        }
    }


    /**
     * Does nothing for non-players or players without the Tensura capability. Each half of amount
     * goes to aura and to magicules: with base aura 1000 and amount 500, both current and base
     * aura become 1250. The current value is set to the new base rather than added to, so whatever
     * the current value was before is replaced.
     */
    private void addEP(LivingEntity entity, double amount){
        if (entity instanceof Player player) { // Make sure the entity is a player
            // Add EP to player 
            TensuraPlayerCapability.getFrom(player).ifPresent(given ->{ 
                ITensuraPlayerCapability cap = (ITensuraPlayerCapability) given;
                double increasedAura = cap.getBaseAura() + amount / 2;
                double increasedMana = cap.getBaseMagicule() + amount / 2;

                // Increase the player's current energy values
                cap.setMagicule(increasedMana);
                cap.setAura(increasedAura);

                // Update the player's base/natural energy
                cap.setBaseMagicule(increasedMana, player);
                cap.setBaseAura(increasedAura, player);
            });
        }
    }

    @FunctionalInterface
    public interface FoodBuilder {
        FoodProperties.Builder create(FoodProperties.Builder pProperties);
    }
}
