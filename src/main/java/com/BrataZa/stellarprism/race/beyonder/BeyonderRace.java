/*
 * Defines the starting race of this line. Its stats are fixed: health, attack, speed, jump, size,
 * and the aura and magicule ranges are kept in private fields and returned by overriding getters.
 * It passes a hard difficulty to Race, lists no previous races, and gives MONSTER as its only next
 * evolution. Intrinsic skills are rebuilt on each call, and a random roll may add Gambler.
 */
package com.BrataZa.stellarprism.race.beyonder;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class BeyonderRace extends Race {
    /**
     * Each stat is set once here and only read by its matching getter, so editing a value changes
     * that base stat directly.
     */
    private double baseHealth = 25.0;
    private double baseAttackDamage = 1.0;
    private double baseAttackSpeed = 3;
    private double knockbackResistance = 0;
    private double jumpHeight = 1;
    private double movementSpeed = 0.1;
    private double sprintSpeed = 0.13;
    private double auraMin = 2000;
    private double auraMax = 3000;
    private double startingMagiculeMin = 2000;
    private double startingMagiculeMax = 3000;
    private float playerSize = 2;
    public double getSpiritualHealthMultiplier() {return 2.0;}
    public BeyonderRace() {
        super(Difficulty.HARD);
    }

    /**
     * Returns a new empty list, so no race is listed as coming before this one.
     */
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        return list;
    }

    public void grantSchematic() {}

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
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
        // jumpHeight is not returned raw; it is passed through JumpPowerHelper.defaultPlayer
        // first.
        return JumpPowerHelper.defaultPlayer(jumpHeight);
    }

    @Override
    public double getMovementSpeed() {
        return this.movementSpeed;
    }

    @Override
    public double getSprintSpeed() {
        return this.sprintSpeed;
    }

    /**
     * Aura range is the pair (2000, 3000); the magicule range below uses the same bounds.
     */
    @Override
    public Pair<Double, Double> getBaseAuraRange() {return Pair.of(this.auraMin, this.auraMax);}

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);}

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        // Draws from the player's own RandomSource, so every call rolls again and two calls may
        // return different lists.
        RandomSource rng = player.m_217043_();
        // Self regeneration is added on every call, before the roll.
        list.add(CommonSkills.SELF_REGENERATION.get());
        // Gambler is added only when the draw with bound 100 comes out below 10; a gold-styled
        // Component is also passed to the player.
        if (rng.m_188503_(100) < 10) {
            player.m_5661_(Component.m_237115_("The world has blessed you with Gambler!").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
            list.add((TensuraSkill)StellarUniqueSkills.Gambler.get());
        } return list;
    }

    @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // Looks up MONSTER in the race registry and casts it to Race; it is the only next
        // evolution.
        list.add((Race) TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.MONSTER));
        return list;
    }
}
