/*
 * Defines an intermediate-difficulty kitsune race that declares no previous evolutions, no next
 * evolutions and no requirement lines. Stats come from fixed fields read back by the getters,
 * intrinsic skills are a fresh list of two resistances, and raceAbility flips a pair of flags on
 * the player and plays a sound.
 */
package com.BrataZa.stellarprism.race.kitsune;

import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ElementalKitsuneSpiritRace extends Race {
    /**
     * A baseHealth of 15000.0 is higher than the dark variant's 10000.0; every other stat field
     * holds the same value as there.
     */
    private double baseHealth = 15000.0;
    private double baseAttackDamage = 20.0;
    private double baseAttackSpeed = 10.0;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 3.5;
    private double movementSpeed = 0.4;
    private double sprintSpeed = 1.3;
    /**
     * Equal bounds, so the aura and magicule ranges each collapse to a single value of 1,000,000.
     */
    private double auraMin = 1000000;
    private double auraMax = 1000000;
    private double startingMagiculeMin = 1000000;
    private double startingMagiculeMax = 1000000;

    public float getPlayerSize() {
        return playerSize;
    }

    private float playerSize = 1.8F;

    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }
    public ElementalKitsuneSpiritRace() {
        // Sets the difficulty tier to INTERMEDIATE, where the dark variant uses HARD.
        super(Difficulty.INTERMEDIATE);
    }

    public List<Race> getPreviousEvolutions(Player player) {
        // A new empty list on each call, so no predecessor race is declared.
        List<Race> list = new ArrayList<>();
        return list;
    }

    public double getBaseHealth() {
        return baseHealth;
    }

    public double getSpiritualHealthMultiplier() {
        // A fixed multiplier with no backing field.
        return 30.0;
    }

    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }

    public double getBaseAttackSpeed() {
        return baseAttackSpeed;
    }

    public double getKnockbackResistance() {
        return knockbackResistance;
    }

    /** This is the jump height this Race will have, scaled by the default player jump multiplier. */
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }

    public double getMovementSpeed() {
        return this.movementSpeed;
    }

    public double getSprintSpeed() {
        return this.sprintSpeed;
    }

    /** Returns Min,Max value since Auras are a range of data. */
    public Pair<Double, Double> getBaseAuraRange()  {
        return Pair.of(this.auraMin, this.auraMax);
    }

    /** Returns Min,Max value since Magicule are a range of data. */
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // A new list, not the parent's, so only these two resistances are intrinsic; the dark
        // variant adds Onyx to the same pair.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
        list.add(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
        return list;
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        // Empty, so no requirement lines are shown for this race.
        List<Component> list = new ArrayList<>();
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        // Empty, so no evolution is offered from this race.
        List<Race> list = new ArrayList<>();
        return list;
    }

    @Override
    public boolean isMajin() {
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

    @Override
    public void raceAbility(Player player) {
        // Nothing happens when m_5833_ or m_7500_ returns true.
        if (!player.m_5833_() && !player.m_7500_()) {
            Level level = player.m_9236_();
            // Both flags take the inverse of f_35936_, so they toggle together and end equal.
            if (player.m_150110_().f_35936_) {
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
            } else {
                player.m_150110_().f_35936_ = true;
                player.m_150110_().f_35935_ = true;
            }
            // Called with 0.2F on every call, the same value the dark variant passes.
            player.m_150110_().m_35943_(0.2F);
            player.m_6885_();
            // The sound plays in the PLAYERS category on both toggle directions, with null as the
            // first argument.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5f, 1.0f);
        }
    }
}
