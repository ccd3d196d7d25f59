/*
 * Describes the last fox stage of the earth line, reached from ELDER_EARTH_ELEMENTAL_FOX and
 * leading to EARTH_ELEMENTAL_SPIRIT_KITSUNE, for the Tensura race system. Stat fields feed the
 * overridden getters. getEvolutionPercentage weighs an essence stat counter and base EP equally
 * against this stage's higher targets, and getRequirementsForRendering lists the two matching
 * lines. raceAbility toggles the player's flight flags and plays a sound without keeping any
 * state.
 */
package com.BrataZa.stellarprism.race.fox.elemental.earth;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class AncientEarthElementalFoxRace extends Race {
	
	
	/**
	 * These stats are returned unchanged by their getters: 3,000 base health, 7 attack damage and
	 * 0.5 knockback resistance. Only jumpHeight goes through JumpPowerHelper first.
	 */
	private double baseHealth = 3000;
	private double baseAttackDamage = 7;
	private double baseAttackSpeed = 4.5;
	private double knockbackResistance = 0.5;
	private double jumpHeight = 7;
	private double movementSpeed = 0.7;
	private double sprintSpeed = 1.5;
	
	/**
	 * Both lower bounds start at 100,000, so the aura and magicule pairs each span 100,000 to
	 * 1,000,000.
	 */
	private double auraMin = 100_000;
	private double auraMax = 1_000_000;
	private double startingMagiculeMin = 100_000;
	private double startingMagiculeMax = 1_000_000;
	
	private float playerSize = 0.7f;
	
	@Override
	public float getHitboxWidthModifier(){
		return 1.0f;
	}
	
	@Override
	public float getHitboxHeightModifier(){
		return 1.0f;
	}
	
	
	public AncientEarthElementalFoxRace() {
		super(Difficulty.INTERMEDIATE);
	}
	
	/**
	 * A new single-entry list is built on each call by looking up ELDER_EARTH_ELEMENTAL_FOX in the
	 * race registry; the player is not consulted.
	 */
	@Override
	public List<Race> getPreviousEvolutions(Player player){
		List<Race> temp = new ArrayList<Race>();
		
		temp.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_EARTH_ELEMENTAL_FOX));
		
		return temp;
	}
	
	public double getBaseHealth() {
		return baseHealth;
	}
	
	/**
	 * The spiritual health multiplier is 7 here, against 3 for the first earth stage.
	 */
	@Override
	public double getSpiritualHealthMultiplier(){
		return 7d;
	}
	
	@Override
	public float getPlayerSize() {
		return playerSize;
	}
	
	@Override
	public double getBaseAttackDamage() {
		return baseAttackDamage;
	}
	
	@Override
	public double getBaseAttackSpeed() {
		return baseAttackSpeed;
	}
	
	@Override
	public double getKnockbackResistance(){
		return knockbackResistance;
	}
	
	@Override
	public double getJumpHeight(){
		return JumpPowerHelper.defaultPlayer(jumpHeight);
	}
	
	@Override
	public double getMovementSpeed() {
		return movementSpeed;
	}
	
	@Override
	public double getSprintSpeed() {
		return sprintSpeed;
	}
	
	@Override
	public Pair<Double,Double> getBaseAuraRange() {
		return Pair.of(auraMin, auraMax);
	}
	
	@Override
	public Pair<Double,Double> getBaseMagiculeRange() {
		return Pair.of(startingMagiculeMin, startingMagiculeMax);
	}
	
	/**
	 * Grants ULTRASPEED_REGENERATION, GODWOLF_SENSE and EARTH_TRANSFORM, in that order, in a fresh
	 * list per call.
	 */
	@Override
	public List<TensuraSkill> getIntrinsicSkills(Player player) {
		List<TensuraSkill> temp = new ArrayList<TensuraSkill>();
		
		temp.add(ExtraSkills.ULTRASPEED_REGENERATION.get());
		temp.add(ExtraSkills.GODWOLF_SENSE.get());
		temp.add(IntrinsicSkills.EARTH_TRANSFORM.get());
		
		return temp;
	}
	
	// Half of the progress comes from consumed essence, half from base EP
	@Override
	public double getEvolutionPercentage(Player player) {
		// Stays 0 for a player that is neither a LocalPlayer on the f_46443_ side nor a
		// ServerPlayer, which limits the result to the EP half, at most 50.
		int essence = 0;
		
		// Client and server each read the essence item's stat counter from their own stats object
		// for the player.
		if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
			essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_((Item) TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
		} else if (player instanceof ServerPlayer serverPlayer) {
			essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_((Item) TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
		}
		
		// This stage needs 50 essence and 1,000,000 base EP for full progress, ten times the EP
		// target of the elder dark stage.
		double requiredEssence = 50;
		double epRequired = 1_000_000;
		double currentEP = TensuraPlayerCapability.getBaseEP(player);
		
		// Keeps the divisions from running on a zero or negative target should either constant be
		// edited.
		if (requiredEssence <= 0 || epRequired <= 0) {
			return 0;
		}
		
		// Caps each half at 1 before scaling to 50, so neither half can make up for the other.
		// Example: 20 essence and 400,000 EP give 0.4*50 + 0.4*50 = 40.
		double essenceProgress = Math.min(essence / requiredEssence, 1.0);
		double epProgress = Math.min(currentEP / epRequired, 1.0);
		
		double limitedEssence = essenceProgress * 50;
		double limitedEP = epProgress * 50;
		
		return Math.min(limitedEssence + limitedEP, 100); 
	}
	
	/**
	 * The line order follows the essence-then-EP scoring above; only the first line carries an
	 * argument, a value taken from the essence item.
	 */
	@Override
	public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
		List<Component> temp = new ArrayList<Component>();
		
		temp.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item)TensuraMobDropItems.ELEMENTAL_ESSENCE.get()).m_7968_().m_41611_()}));
		temp.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
		
		return temp;
	}
	
	@Override
	public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
		List<Race> temp = new ArrayList<Race>();
		
		// EARTH_ELEMENTAL_SPIRIT_KITSUNE is the single option for the next stage.
		temp.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.EARTH_ELEMENTAL_SPIRIT_KITSUNE));
		
		return temp;
	}
	 
	public boolean isMajin() {
		return false;
	}
	
	public boolean isSpiritual() {
		return false;
	}
	
	public boolean isDivine() {
		return false;
	}
	
	
	// Toggles flight for survival players and plays a sound
	public void raceAbility(Player entity) {
		// The flags change and the sound plays only when both m_5833_ and m_7500_ return false.
		if (!entity.m_5833_()) {
			if (!entity.m_7500_()) {
				Level level = entity.m_9236_();
				// Flips f_35936_ and f_35935_ together, both taking the opposite of the current
				// f_35936_ value.
				if (entity.m_150110_().f_35936_) {
					entity.m_150110_().f_35936_ = false;
					entity.m_150110_().f_35935_ = false;
				} else {
					entity.m_150110_().f_35936_ = true;
					entity.m_150110_().f_35935_ = true;
					
				}
				// Applies 0.07f through m_35943_ and calls m_6885_ on both branches, then plays
				// the sound at the player's coordinates at volume 0.5 and pitch 1.
				entity.m_150110_().m_35943_(0.07f);
				entity.m_6885_();
				level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
			}
		}
	}

}
