/*
 * Defines a martial fox race whose fixed stats sit in instance fields and are returned unchanged
 * through the Race getter overrides. Its place in the evolution chain comes from registry lookups
 * on each call: ANCIENT_MARTIAL_FOX before it and PRIMORDIAL_FRAGMENT_KITSUNE after it. Evolution
 * progress combines the number of learned, mastered Battlewill skills with the player's base EP,
 * and each part is worth up to half of a 0 to 100 score. The requirement list for the menu holds
 * two fixed keys and no numbers.
 */
package com.BrataZa.stellarprism.race.fox.martial;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.battlewill.Battewill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class MartialkitsuneSpiritRace extends Race {
   /**
    * Stat values are plain mutable fields with no setter in this class, and each getter returns
    * its field unchanged except jumpHeight, which only feeds JumpPowerHelper.defaultPlayer.
    */
   private double baseHealth = 9000.0;
   private double baseAttackDamage = 20.0;
   private double baseAttackSpeed = 7.0;
   private double knockbackResistance = 7.0;
   private double jumpHeight = 15.0;
   private double movementSpeed = 1.5;
   private double sprintSpeed = 1.9;
   /**
    * Aura and starting magicule share the same bounds, 10,000 to 1,000,000, and callers get them
    * as min/max Pairs built fresh on every call.
    */
   private double auraMin = 10000.0;
   private double auraMax = 1000000.0;
   private double startingMagiculeMin = 10000.0;
   private double startingMagiculeMax = 1000000.0;
   private float playerSize = 1.2f;

   @Override
   public float getHitboxWidthModifier() {
      return 1.0f;
   }

   @Override
   public float getHitboxHeightModifier() {
      return 1.0f;
   }

   public MartialkitsuneSpiritRace() {
      super(Difficulty.INTERMEDIATE);
   }

   @Override
   public List<Race> getPreviousEvolutions(Player player) {
      // A new list is built on every call, so a caller that changes it affects no other call; the
      // Player argument is not used.
      ArrayList<Race> list = new ArrayList<>();
      list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_MARTIAL_FOX));
      return list;
   }

   @Override
   public double getBaseHealth() {
      return this.baseHealth;
   }

   @Override
   public double getSpiritualHealthMultiplier() {
      return 5.0;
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
      // The value returned is whatever JumpPowerHelper.defaultPlayer derives from jumpHeight, so
      // the field is an input to that helper rather than the returned figure.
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
      // Skills come from registry suppliers resolved by get() each time the list is built, in the
      // order added.
      List<TensuraSkill> list = new ArrayList<>();
      list.add(ExtraSkills.ULTRA_INSTINCT.get());
      list.add(UniqueSkills.MARTIAL_MASTER.get());
      return list;
   }

   @Override
   public double getEvolutionPercentage(@NotNull Player player) {
       double battlewillRequired = 15.0;  // Number of mastered Battlewill skills required
       double epRequired = 5000000.0;     // EP required
       double currentEP = TensuraPlayerCapability.getBaseEP(player);
       // battlewill is an int, but dividing it by the double battlewillRequired below gives a
       // double result, so 7 mastered skills yield 7/15 ≈ 0.467 rather than 0.
       int battlewill = 0;

       SkillAPI.getSkillsFrom(player);

       // Count the learned Battlewill skills that are mastered
       for (ManasSkillInstance skill : SkillAPI.getSkillsFrom(player).getLearnedSkills()) {
           // A skill counts only when it is both a Battewill instance and mastered for this
           // player, so a learned but unmastered one adds nothing.
           if (skill.getSkill() instanceof Battewill && skill.isMastered(player)) {
               battlewill++;
           }
       }

       // Check for zero requirements to avoid division by zero
       if (battlewillRequired <= 0.0 || epRequired <= 0.0) {
           return 0.0; // If any requirement is 0, return 0% progress
       }

       // Calculate progress for each requirement
       double essenceProgress = Math.min(battlewill / battlewillRequired, 1.0);
       // Example: 6 mastered skills and 2,500,000 EP give min(6/15,1)=0.4 and min(0.5,1)=0.5, so
       // the result is 20 + 25 = 45; each factor is capped at 1.0, so a surplus in one never makes
       // up for a shortfall in the other.
       double epProgress = Math.min(currentEP / epRequired, 1.0);

       // Limit each contributing factor to 50%
       double limitedEssence = essenceProgress * 50.0;
       double limitedEP = epProgress * 50.0;

       // Ensure the total percentage does not exceed 100%
       return Math.min(limitedEssence + limitedEP, 100.0);
   }

   @Override
   @NotNull
   public List<Component> getRequirementsForRendering(@NotNull Player player) {
       // The thresholds of 15 skills and 5,000,000 EP appear only in getEvolutionPercentage, and
       // these entries are fixed keys, so changing a threshold there does not change what is
       // listed here.
       List<Component> list = new ArrayList<>();
       list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
       list.add(Component.m_237115_("stellarprism.race.martial.battlewill"));
       return list;
   }


   @Override
   @NotNull
   public List<Race> getNextEvolutions(@NotNull Player player) {
      ArrayList<Race> list = new ArrayList<>();
      // This race lists exactly one successor, looked up in the Tensura race registry by its
      // StellarRaces key.
      list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE));
      return list;
   }

   @Override
   public boolean isMajin() {
      // This race's classification flags are constant: isMajin, isSpiritual and isDivine all
      // return false.
      return false;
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
