/*
 * Defines a small majin fox race whose fixed stats sit in instance fields, placed after DEMON_FOX
 * and before CORRUPTED_KITSUNE through registry lookups. Evolution progress mixes a per-player
 * statistic for CORRUPTION_SHARD, read from Stats.f_12982_, with base EP. The statistic is read
 * through the ServerPlayer or LocalPlayer object, depending on which one the caller passes. The
 * menu's requirement list names the shard item and the EP key without numbers. raceAbility is a
 * public method that nothing in this class calls; it flips two paired boolean fields on the object
 * returned by m_150110_() and plays a sound at the player.
 */
package com.BrataZa.stellarprism.race.fox.nightmare;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarExtraSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import io.github.Memoires.trmysticism.registry.skill.ExtraSkills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class CorruptedFoxRace extends Race {
   private double baseHealth = 2000.0;
   private double baseAttackDamage = 4.0;
   private double baseAttackSpeed = 4.0;
   private double knockbackResistance = 2.0;
   private double jumpHeight = 3.0;
   private double movementSpeed = 0.5;
   private double sprintSpeed = 0.75;
   /**
    * Both aura ends are 5,000 and both magicule ends are 5,000, so each Pair has no spread between
    * its min and max.
    */
   private double auraMin = 5000.0;
   private double auraMax = 5000.0;
   private double startingMagiculeMin = 5000.0;
   private double startingMagiculeMax = 5000.0;
   private float playerSize = 0.5f;

   @Override
   public float getHitboxWidthModifier() {
      return 1.0f;
   }

   @Override
   public float getHitboxHeightModifier() {
      return 1.0f;
   }

   public CorruptedFoxRace() {
      super(Difficulty.INTERMEDIATE);
   }

   @Override
   public List<Race> getPreviousEvolutions(Player player) {
      // A new single-entry list is built on each call from the registry entry for DEMON_FOX; the
      // Player argument is not used.
      ArrayList<Race> list = new ArrayList<>();
      list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.DEMON_FOX));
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
      // jumpHeight only feeds JumpPowerHelper.defaultPlayer, so the returned value is that
      // helper's result rather than the field itself.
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
      // The simple name ExtraSkills resolves to the trmysticism import here, so the Tensura class
      // of the same name has to be written with its full package to appear in the same list.
      List<TensuraSkill> list = new ArrayList<>();
      list.add(ExtraSkills.DARKNESS_MANIPULATION.get());
      list.add(StellarExtraSkills.CorruptionDrive.get());
      list.add(ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get());
      list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
      list.add(com.github.manasmods.tensura.registry.skill.ExtraSkills.DEMON_LORD_HAKI.get());
      return list;
   }

   @Override
   public double getEvolutionPercentage(@NotNull Player player) {
       // Get the amount of Corruption Shards consumed
       int essence = 0;

       // Use instanceof to handle client (LocalPlayer) and server (ServerPlayer)
       if (player instanceof ServerPlayer serverPlayer) {
           // Server-side: Use serverPlayer.getStats() to read the stats on the server
           essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
       } else if (player.m_9236_().f_46443_ && player instanceof LocalPlayer localPlayer) {
           // Client-side: Use localPlayer.getStats() to read the stats on the client
           essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
       }

       // essence stays 0 when the player is neither a ServerPlayer nor a LocalPlayer on a level
       // whose f_46443_ flag is set. In that case only the EP half can count, and progress tops
       // out at 50.
       double requiredEssence = 5.0; // Number of Corruption Shards required
       double epRequired = 900000.0;     // EP required
       double currentEP = TensuraPlayerCapability.getBaseEP(player);

       // Check for zero requirements to avoid division by zero
       if (requiredEssence <= 0.0 || epRequired <= 0.0) {
           return 0.0; // If either requirement is 0, return 0% progress
       }

       // Calculate progress for each requirement
       double essenceProgress = Math.min(essence / requiredEssence, 1.0);
       double epProgress = Math.min(currentEP / epRequired, 1.0);

       // Limit each contributing factor to 50%
       double limitedEssence = essenceProgress * 50.0;
       // Example: 3 shards and 1,200,000 EP give 3/5=0.6 and min(1.33,1)=1.0, so the result is 30
       // + 50 = 80; essence is an int but is divided by a double, so 3/5 is 0.6, not 0.
       double limitedEP = epProgress * 50.0;

       // Ensure the total percentage does not exceed 100%
       return Math.min(limitedEssence + limitedEP, 100.0);
   }

   @Override
   @NotNull
   public List<Component> getRequirementsForRendering(@NotNull Player player) {
       // Entries keep insertion order, shard first and then EP. The shard entry passes the result
       // of m_7968_().m_41611_() on the shard item as the key's argument, while the limits of 5
       // and 900,000 live only in getEvolutionPercentage.
       List<Component> list = new ArrayList<>();

       // Requirement to consume Corruption Shards
       list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.CORRUPTION_SHARD.get().m_7968_().m_41611_()));

       // Requirement for EP
       list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));

       return list;
   }

   @Override
   @NotNull
   public List<Race> getNextEvolutions(@NotNull Player player) {
      ArrayList<Race> list = new ArrayList<>();
      // The single successor is looked up in the Tensura race registry under
      // StellarRaces.CORRUPTED_KITSUNE on every call.
      list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTED_KITSUNE));
      return list;
   }

   @Override
   public boolean isMajin() {
      // This race reports true for isMajin, while isSpiritual and isDivine stay false.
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

   public void raceAbility(Player player){
      // Nothing happens when m_5833_() or m_7500_() returns true. Otherwise both fields are set
      // together from the current value of f_35936_ alone, so each call toggles the pair as a
      // unit.
      if (!player.m_5833_() && !player.m_7500_()){
         Level world = player.m_9236_();
         if (player.m_150110_().f_35936_) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
         } else {
            player.m_150110_().f_35936_ = true;
            player.m_150110_().f_35935_ = true;
         }
         // m_35943_ receives 0.03f and m_6885_() runs on every pass through this branch, whichever
         // way the flags were toggled.
         player.m_150110_().m_35943_(0.03f);
         player.m_6885_();
         // The sound is played with a null Player argument at the player's current coordinates,
         // with volume 0.5 and pitch 1.0.
         world.m_6263_((Player)null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
      }
   }
}
