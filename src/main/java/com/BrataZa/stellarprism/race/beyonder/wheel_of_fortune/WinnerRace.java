/*
 * Describes a HARD-difficulty race with the lowest stats of these Beyonder branches, reached from
 * BEYONDER and leading on to MISFORTUNEMAGE through the race registry. The constructor fills the
 * stat fields that the getters return. getIntrinsicSkills may grant Gambler on a random roll, and
 * getEvolutionPercentage and getRequirementsForRendering describe the same two requirements: a
 * WINNER_POTION stat count of at least one and 500,000 base EP, each worth half of the progress.
 */
package com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class WinnerRace extends Race {

    // Configuration fields
    private double baseHealth;
    /**
     * These fields are assigned in the constructor after super returns and never changed afterward
     * in this class, so every instance reports the same stats.
     */
    private double baseAttackDamage;
    private double baseAttackSpeed;
    private double knockbackResistance;
    private double jumpHeight;
    private double movementSpeed;
    private double sprintSpeed;
    private double auraMin;
    private double auraMax;
    private double startingMagiculeMin;
    private double startingMagiculeMax;
    private float playerSize;

    public WinnerRace() {
        super(Race.Difficulty.HARD);

        baseHealth = 1500;
        baseAttackDamage = 12;
        baseAttackSpeed = 4.5;
        knockbackResistance = 1;
        jumpHeight = 2;
        movementSpeed = 0.2;
        sprintSpeed = 0.5;
        // The aura and magicule bounds sit 1,000 apart and are returned as min/max pairs in that
        // order by getBaseAuraRange and getBaseMagiculeRange.
        auraMin = 330000 ;
        auraMax = 331000 ;
        startingMagiculeMin = 170000;
        startingMagiculeMax = 171000;
        playerSize = 1.8f;
    }


    @Override public double getSpiritualHealthMultiplier() { return 10; }

    @Override public float getHitboxWidthModifier() { return 1f; }
    @Override public float getHitboxHeightModifier() { return 1f; }

    /**
     * Returns a new one-element list with BEYONDER, looked up in the race registry on each call.
     */
    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BEYONDER));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public float getPlayerSize() {
        return this.playerSize;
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
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();

        // The roll is made on every call, so repeated calls can differ; the gold message is sent
        // only on success and before Gambler is added.
        RandomSource rng = player.m_217043_(); // the entity's own RNG
        if (rng.m_188503_(100) < 35) { // 35% chance
            player.m_5661_(Component.m_237115_("The world has blessed you with Gambler!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
            list.add(StellarUniqueSkills.Gambler.get());
        }

        return list;
    }

    /**
     * Returns a new one-element list whose only entry is MISFORTUNEMAGE from the race registry.
     */
    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.MISFORTUNEMAGE));
        return list;
    }

    /**
     * Progress in percent from 0 to 100, half from the potion stat and half from base EP, each
     * part capped at 1.0 before averaging.
     */
    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        double epRequired = 500000;
        int potion = 0;
        double requiredPotion = 1;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // The potion count is read from the client stat store for a LocalPlayer or from the server
        // stat store for a ServerPlayer; a player of neither type keeps potion at 0, which limits
        // the result to 50.
        if (player.f_19853_.f_46443_) {
            if (player instanceof LocalPlayer localPlayer) {
                potion = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.WINNER_POTION.get()));

            }
        } else {
            if(player instanceof ServerPlayer serverPlayer) {
                potion = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.WINNER_POTION.get()));

            }
        }

        // Returns 0 instead of dividing when either requirement is zero or negative; the constants
        // above never trigger this.
        if (requiredPotion <= 0.0 || epRequired <= 0.0) return 0.0;

        // The int count divided by the double requirement is floating point, so two potions give
        // 2.0, which the cap brings down to 1.0.
        double targettingProgress = Math.min(potion / requiredPotion, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);
        // Example: no potion and 250,000 EP give 0*0.5 + 0.5*0.5 = 0.25, returned as 25.0.
        double average = targettingProgress * 0.5 + epProgress * 0.5;
        return Math.min(average, 1.0) * 100;
    }


    /**
     * Lists the potion requirement first and the EP requirement second, matching the two halves of
     * the percentage, with a name taken from the WINNER_POTION item passed to the
     * consume-requirement key.
     */
    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.WINNER_POTION.get().m_7968_().m_41786_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }


}
