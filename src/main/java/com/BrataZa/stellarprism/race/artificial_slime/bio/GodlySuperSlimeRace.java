/*
 * Defines the godly super slime race, reachable from either the bio slime or the super slime race,
 * with its stats kept in fields that the getters return. Its single intrinsic skill is the
 * matching Stellar intrinsic skill. Evolution progress depends only on the player's base EP
 * measured against a fixed target, and the rendered requirement is the EP requirement text. From
 * here the player can move on to the ultra or ultimate form.
 */
package com.BrataZa.stellarprism.race.artificial_slime.bio;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class GodlySuperSlimeRace extends Race {
    private double baseHealth = 2000;
    private double baseAttackDamage = 5.5;
    private double baseAttackSpeed = 5;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 3.0;
    private double movementSpeed = 0.3;
    private double sprintSpeed = 1.3;
    /**
     * Aura min and max are equal, so the aura range is a single value of 5000, while the magicule
     * range spans 1000 to 10000.
     */
    private double auraMin = 5000;
    private double auraMax = 5000;
    private double startingMagiculeMin = 1000;
    private double startingMagiculeMax = 10000;
    private float playerSize = 1.8f;

    @Override
    public float getHitboxWidthModifier() {
        return 1;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }


    public GodlySuperSlimeRace() {
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        // Two earlier steps are listed: bio slime and super slime, in that order.
        List<Race> list = new ArrayList();

        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BIO_SLIME));
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME));

        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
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
    public double getKnockbackResistance() {
        return knockbackResistance;
    }

    @Override
    public double getJumpHeight() {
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
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(auraMin, auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }
    @Override
    public boolean isMajin() {
        return false;
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // A new one-item list per call; the player argument is not read.
        List<TensuraSkill> list = new ArrayList<>();
        list.add((TensuraSkill)StellarIntrinsicSkills.GodlySuperSlime.get());
        return list;
    }

    @Override
    public boolean isSpiritual() {
        return false;
    }

    @Override
    public boolean isDivine() {
        return false;
    }

    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        // Progress is the base EP from the Tensura player capability divided by this target,
        // scaled to percent: 100000 EP gives 0.4, shown as 40 percent; 300000 gives 1.2, capped at
        // 1.0, so 100 percent.
        double epRequired = 250000.0D;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Guards the division against a zero or negative target if the constant is changed.
        if (epRequired <= 0.0D)
            return 0.0D;

        double epProgress = Math.min(currentEP / epRequired, 1.0D);
        double limitedEP = epProgress * 100.0D;

        return Math.min(limitedEP, 100.0D);
    }

    @Override
    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // Only the EP requirement text is shown, matching the single EP measure in
        // getEvolutionPercentage.
        list.add((Component)Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }


    @Override
    @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // The ultra form is listed before the ultimate form; both are looked up by key on each
        // call.
        list.add((Race) TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA));
        list.add((Race) TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE));
        return list;
    }
}
