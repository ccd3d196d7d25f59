/*
 * Provides an edible item that, once a player finishes using it, raises that player's base aura
 * and base magicule by a bonus built from the universal-essence flat and percent config values.
 * Each constructor chains to the primary one, and the food-based forms fall back to Tensura's
 * CONSUMABLES tab and no drink animation. Finishing use fires the consume trigger, applies the
 * bonus on the server through addEP, records the use stat and removes one item. While the item is
 * held in the selected slot, the server repeats the same bonus in light purple on the action bar.
 */
package com.BrataZa.stellarprism.item.epitems;

import com.BrataZa.stellarprism.config.StellarSkillConfig;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.item.TensuraCreativeTab;
import com.github.manasmods.tensura.item.food.SimpleFoodItem;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class UniverseEpessence extends Item {
   private final boolean drinkSound;
   private final boolean hasFoil;

   /**
    * Primary constructor; each other constructor reaches it through delegation.
    */
   public UniverseEpessence(Item.Properties properties, boolean drink, boolean hasFoil) {
      super(properties);
      this.drinkSound = drink;
      this.hasFoil = hasFoil;
   }

   public UniverseEpessence(Item.Properties properties, boolean hasFoil) {
      this(properties, false, hasFoil);
   }

   /**
    * The food properties set here make the item consumable, and that is the only way m_5922_ gets
    * called.
    */
   public UniverseEpessence(CreativeModeTab tab, FoodProperties pFood, boolean drink, boolean hasFoil) {
      this((new Item.Properties()).m_41491_(tab).m_41489_(pFood), drink, hasFoil);
   }

   public UniverseEpessence(CreativeModeTab tab, FoodProperties pFood, boolean hasFoil) {
      this(tab, pFood, false, hasFoil);
   }

   public UniverseEpessence(CreativeModeTab tab, FoodProperties pFood) {
      this(tab, pFood, false, false);
   }

   /**
    * Defaults the tab to Tensura's CONSUMABLES tab.
    */
   public UniverseEpessence(FoodProperties pFood, boolean hasFoil) {
      this(TensuraCreativeTab.CONSUMABLES, pFood, hasFoil);
   }

   public UniverseEpessence(FoodProperties pFood) {
      this(pFood, false);
   }

   /**
    * The callback configures a new FoodProperties.Builder, whose built result becomes the item's
    * food, with the tab fixed to CONSUMABLES.
    */
   public UniverseEpessence(SimpleFoodItem.FoodBuilder foodBuilder, boolean hasFoil) {
      this((new Item.Properties()).m_41491_(TensuraCreativeTab.CONSUMABLES).m_41489_(foodBuilder.create(new FoodProperties.Builder()).m_38767_()), hasFoil);
   }

   public UniverseEpessence(SimpleFoodItem.FoodBuilder foodBuilder) {
      this(foodBuilder, false);
   }



   /**
    * Uses the drink animation when the flag is set and otherwise defers to the parent.
    */
   public UseAnim m_6164_(ItemStack pStack) {
      return this.drinkSound ? UseAnim.DRINK : super.m_6164_(pStack);
   }

   /**
    * Returns true for every stack, so the glint always shows.
    */
   public boolean m_5812_(ItemStack pStack) {
      return true;
   }

   /**
    * Runs the consume sequence and returns the same stack, which has one item fewer unless the
    * player has the instant-build ability.
    */
   public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pEntityLiving) {
      Player player = pEntityLiving instanceof Player ? (Player)pEntityLiving : null;
      if (player instanceof ServerPlayer) {
         CriteriaTriggers.f_10592_.m_23682_((ServerPlayer)player, pStack);
      }

      // On the client side no EP is added, so the base values change only once, on the server.
      if (!pLevel.f_46443_) {
         this.addEP(pEntityLiving);
      }

      if (player != null) {
         player.m_36246_(Stats.f_12982_.m_12902_(this));
         // Instant-build (creative) players keep their item.
         if (!player.m_150110_().f_35937_) {
            pStack.m_41774_(1);
         }
      }

      pEntityLiving.m_146850_(GameEvent.f_157806_);
      return pStack;
   }

   /**
    * Example with FLAT 2000, PERCENT 20 and base EP 100000: FlatAmount is 1000, PercentAmount is
    * 0.2 × 100000 / 2 = 10000, so aura and magicule each rise by 11000, for 22000 in total, equal
    * to the held-item display of 2000 + 20000.
    */
   private void addEP(LivingEntity entity) {
      if (entity instanceof Player) {
         Player player = (Player)entity;
         // The bonus is split evenly between aura and magicule
         double FlatAmount = (Double)StellarSkillConfig.INSTANCE.UniversalEssenceFLAT.get() / 2.0D;
         // Base EP is read before either base value grows, so the percent follows the
         // pre-consumption total.
         double PercentAmount = (Double)StellarSkillConfig.INSTANCE.UniversalEssencePERCENT.get() / 100.0D * TensuraPlayerCapability.getBaseEP(player) / 2.0D;
         TensuraPlayerCapability.getFrom(player).ifPresent((capability) -> {
            double increasedAura = capability.getBaseAura() + (FlatAmount+PercentAmount);
            double increasedMana = capability.getBaseMagicule() + (FlatAmount+PercentAmount);
            // Setting current magicule and aura to the new base values refills any spent amount
            // along with adding the bonus.
            capability.setMagicule(increasedMana);
            capability.setAura(increasedAura);
            capability.setBaseMagicule(increasedMana, player);
            capability.setBaseAura(increasedAura, player);

         });
      }
   }
   @Override
   public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
      super.m_6883_(stack, level, entity, slot, selected);
      if (!level.f_46443_ && entity instanceof ServerPlayer player) {
         if (selected) {
            double EP = TensuraPlayerCapability.getBaseEP(player);
            double Flat = (Double)StellarSkillConfig.INSTANCE.UniversalEssenceFLAT.get();
            double Percent = (Double)StellarSkillConfig.INSTANCE.UniversalEssencePERCENT.get() / 100.0D * EP;
            double Bonus = Flat + Percent;
            // The int cast truncates the fraction, so 21999.8 shows as 21999; the true flag routes
            // the text to the action bar.
            player.m_5661_(Component.m_237113_("Current Bonus: " + (int)Bonus + " EP").m_130940_(ChatFormatting.LIGHT_PURPLE), true);
         }
      }
   }
   /**
    * Has the same shape as the food-builder callback: it takes a FoodProperties.Builder and
    * returns it configured.
    */
   @FunctionalInterface
   public interface FoodBuilder {
      FoodProperties.Builder create(FoodProperties.Builder builder);
   }
}
