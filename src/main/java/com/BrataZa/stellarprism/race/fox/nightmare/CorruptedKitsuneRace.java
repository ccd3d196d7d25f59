/*
 * Defines a majin kitsune race, with fixed stats in instance fields, placed between CORRUPTED_FOX
 * and CORRUPTION_LORD_LUNA through registry lookups. Evolution progress combines three capped
 * factors. Two are per-player statistics for CORRUPTION_SHARD and VILLAINOUS_SPIRIT, read through
 * Stats.f_12982_ on whichever player type the caller passes, and the third is base EP. The factors
 * are weighted 34, 33 and 33. The requirement list names both items and the EP key, with the
 * numeric thresholds kept only in the progress method.
 */
package com.BrataZa.stellarprism.race.fox.nightmare;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import io.github.Memoires.trmysticism.registry.skill.IntrinsicSkills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class CorruptedKitsuneRace extends Race {
   /**
    * Stat values are mutable fields with no setter in this class, and each getter returns its
    * field unchanged except jumpHeight, which goes through JumpPowerHelper.defaultPlayer.
    */
   private double baseHealth = 6000.0;
   private double baseAttackDamage = 5.0;
   private double baseAttackSpeed = 5.0;
   private double knockbackResistance = 2.5;
   private double jumpHeight = 3.0;
   private double movementSpeed = 0.6;
   private double sprintSpeed = 0.8;
   /**
    * Aura and starting magicule both range from 1,000 to 100,000 and reach callers as min/max
    * Pairs built on each call.
    */
   private double auraMin = 1000.0;
   private double auraMax = 100000.0;
   private double startingMagiculeMin = 1000.0;
   private double startingMagiculeMax = 100000.0;
   private float playerSize = 1.0f;

   @Override
   public float getHitboxWidthModifier() {
      return 1.0f;
   }

   @Override
   public float getHitboxHeightModifier() {
      return 1.0f;
   }

   public CorruptedKitsuneRace() {
      super(Difficulty.INTERMEDIATE);
   }

   @Override
   public List<Race> getPreviousEvolutions(Player player) {
      // A new list holding only CORRUPTED_FOX is built on every call; the Player argument is not
      // used.
      ArrayList<Race> list = new ArrayList<>();
      list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTED_FOX));
      return list;
   }

   @Override
   public double getBaseHealth() {
      return this.baseHealth;
   }

   @Override
   public double getSpiritualHealthMultiplier() {
      return 3.0;
   }

   @Override
   public float getPlayerSize() {
      return this.playerSize;
   }

   @Override
   public double getBaseAttackDamage() {
      return this.baseAttackDamage;
   }

   @Override
   public double getBaseAttackSpeed() {
      return this.baseAttackSpeed;
   }

   @Override
   public double getKnockbackResistance() {
      return this.knockbackResistance;
   }

   @Override
   public double getJumpHeight() {
      return JumpPowerHelper.defaultPlayer(this.jumpHeight);
   }

   @Override
   public double getMovementSpeed() {
      return this.movementSpeed;
   }

   @Override
   public double getSprintSpeed() {
      return this.sprintSpeed;
   }

   @Override
   public Pair<Double, Double> getBaseAuraRange() {
      return Pair.of(this.auraMin, this.auraMax);
   }

   @Override
   public Pair<Double, Double> getBaseMagiculeRange() {
      return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
   }

   @Override
   public List<TensuraSkill> getIntrinsicSkills(Player player) {
      // Skills mix Tensura's ExtraSkills and CommonSkills with trmysticism's IntrinsicSkills, each
      // resolved through its supplier's get() when the list is built.
      List<TensuraSkill> list = new ArrayList<>();
      list.add(ExtraSkills.SAGE.get());
      list.add(ExtraSkills.ULTRASPEED_REGENERATION.get());
      list.add(CommonSkills.RANGED_BARRIER.get());
      list.add(CommonSkills.POISON.get());
      list.add(IntrinsicSkills.POISON_TRANSFORM.get());
      return list;
   }

   @Override
   public double getEvolutionPercentage(@NotNull Player player) {
       // Get the amount of Corruption Shards and Villainous Spirits consumed
       int essence = 0;  // Corruption Shard count
       // essence2 counts VILLAINOUS_SPIRIT with the same Stats.f_12982_ lookup that essence uses
       // for CORRUPTION_SHARD.
       int essence2 = 0; // Villainous Spirit count

       // Use instanceof to handle client (LocalPlayer) and server (ServerPlayer)
       if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
           // Client-side: Use localPlayer.getStats() to read the stats on the client
           essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
           // Unlike CorruptedFoxRace, the client branch is tested first and reads the level
           // through the f_19853_ field. A player matching neither branch leaves both counts at 0,
           // so progress can reach at most the 33 EP share.
           essence2 = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.VILLAINOUS_SPIRIT.get()));
       } else if (player instanceof ServerPlayer serverPlayer) {
           // Server-side: Use serverPlayer.getStats() to read the stats on the server
           essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
           // Both counts are read from the same stats object, so the two items always come from
           // the same side.
           essence2 = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.VILLAINOUS_SPIRIT.get()));
       }

       // Both counts are ints divided by these doubles, so partial progress such as 7/15 ≈ 0.467
       // is kept rather than truncated to 0.
       double requiredEssence = 15.0;  // Number of Corruption Shards required
       double requiredEssence2 = 60.0; // Number of Villainous Spirits required
       double epRequired = 2000000.0;  // EP required
       double currentEP = TensuraPlayerCapability.getBaseEP(player);

       // Check for zero requirements to avoid division by zero
       if (requiredEssence <= 0.0 || requiredEssence2 <= 0.0 || epRequired <= 0.0) {
           return 0.0; // If any requirement is 0, return 0% progress
       }

       // Calculate progress for each requirement
       double essenceProgress = Math.min(essence / requiredEssence, 1.0);
       // Example: 15 shards, 30 spirits and 1,000,000 EP give 1.0, 0.5 and 0.5, so the result is
       // 34 + 16.5 + 16.5 = 67.
       double essence2Progress = Math.min(essence2 / requiredEssence2, 1.0);
       double epProgress = Math.min(currentEP / epRequired, 1.0);

       // Split the total between the three factors (34% / 33% / 33%)
       double limitedEssence = essenceProgress * 34.0;
       double limitedEssence2 = essence2Progress * 33.0;
       // The weights add to exactly 100 and each factor is capped at 1.0, so the Math.min below
       // never lowers the sum; any change to the weights must keep that total, or the cap starts
       // to clip.
       double limitedEP = epProgress * 33.0;

       // Ensure the total percentage does not exceed 100%
       return Math.min(limitedEssence + limitedEssence2 + limitedEP, 100.0);
   }


   @Override
   @NotNull
   public List<Component> getRequirementsForRendering(@NotNull Player player) {
       // Entries follow insertion order: shard, spirit, then EP. Both item entries reuse the same
       // key and differ only in the argument taken from m_7968_().m_41611_() on their item, so the
       // thresholds of 15, 60 and 2,000,000 never appear here.
       List<Component> list = new ArrayList<>();

       // Requirement to consume Corruption Shards
       list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.CORRUPTION_SHARD.get().m_7968_().m_41611_()));

       // Requirement to consume Villainous Spirits
       list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.VILLAINOUS_SPIRIT.get().m_7968_().m_41611_()));

       // Requirement for EP
       list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));

       return list;
   }

   @Override
   @NotNull
   public List<Race> getNextEvolutions(@NotNull Player player) {
      ArrayList<Race> list = new ArrayList<>();
      // The single successor, CORRUPTION_LORD_LUNA, is fetched from the Tensura race registry on
      // each call.
      list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_LORD_LUNA));
      return list;
   }

   @Override
   public boolean isMajin() {
      // Only isMajin returns true for this race; isSpiritual and isDivine stay false.
      return true;
   }

   @Override
   public boolean isSpiritual() {
      return false;
   }

   @Override
   public boolean isDivine() {
      return false;
   }
}
