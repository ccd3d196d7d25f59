/*
 * Describes a HARD-difficulty race with the highest stats of these Beyonder branches, reached from
 * BEYONDER and offering no next evolution. The constructor fills the stat fields that the getters
 * return. getIntrinsicSkills may grant Gambler on a random roll, and getEvolutionPercentage and
 * getRequirementsForRendering describe the same two requirements: a WOF_POTION stat count of at
 * least one and 15,000,000 base EP, each worth half of the progress.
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

public class WheelOfFortuneRace extends Race {

    // Configuration fields
    private double baseHealth;
    /**
     * Unlike inline initializers, these fields are assigned in the constructor after super
     * returns, so they read as 0 until construction ends; nothing else in this class writes them.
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

    public WheelOfFortuneRace() {
        super(Race.Difficulty.HARD);

        baseHealth = 15000;
        baseAttackDamage = 27;
        baseAttackSpeed = 8;
        knockbackResistance = 6;
        jumpHeight = 6;
        movementSpeed = 1.2;
        sprintSpeed = 2.0;
        auraMin = 10000000 ;
        auraMax = 10001000 ;
        startingMagiculeMin = 5000000;
        startingMagiculeMax = 5001000;
        playerSize = 1.8f;
    }


    @Override public double getSpiritualHealthMultiplier() { return 25; }

    @Override public float getHitboxWidthModifier() { return 1f; }
    @Override public float getHitboxHeightModifier() { return 1f; }

    /**
     * Returns a new list holding only BEYONDER, looked up in the race registry on each call.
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

    /**
     * Hands the configured height of 6 to JumpPowerHelper and returns its result rather than the
     * raw field.
     */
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

        // The roll is made on every call, so repeated calls can differ; on success the gold
        // message is sent to the player before Gambler is added, and on failure nothing is sent
        // and the list stays empty.
        RandomSource rng = player.m_217043_(); // the entity's own RNG
        if (rng.m_188503_(100) < 99) { // 99% chance
            player.m_5661_(Component.m_237115_("The world has blessed you with Gambler!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
            list.add(StellarUniqueSkills.Gambler.get());
        }

        return list;
    }

    /**
     * Returns a new empty list, so this race names no next evolution.
     */
    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        return list;
    }

    /**
     * Progress in percent from 0 to 100; the potion half and the EP half are each capped at 1.0
     * before averaging, so surplus in one cannot make up for the other.
     */
    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        double epRequired = 15000000;
        int potion = 0;
        double requiredPotion = 1;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // The potion count is read from the client stat store for a LocalPlayer or from the server
        // one for a ServerPlayer; any other player type leaves potion at 0.
        if (player.f_19853_.f_46443_) {
            if (player instanceof LocalPlayer localPlayer) {
                potion = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.WOF_POTION.get()));

            }
        } else {
            if(player instanceof ServerPlayer serverPlayer) {
                potion = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.WOF_POTION.get()));

            }
        }

        // Guards the divisions below against zero or negative requirements; the constants above
        // never trigger it.
        if (requiredPotion <= 0.0 || epRequired <= 0.0) return 0.0;

        double targettingProgress = Math.min(potion / requiredPotion, 1.0);
        // Example: no potion and 30,000,000 EP give epProgress min(2.0, 1.0) = 1.0, so the result
        // is 0*0.5 + 1.0*0.5 = 0.5, returned as 50.0.
        double epProgress = Math.min(currentEP / epRequired, 1.0);
        double average = targettingProgress * 0.5 + epProgress * 0.5;
        return Math.min(average, 1.0) * 100;
    }


    /**
     * Lists the two requirements in the same order as their halves of the percentage, with a name
     * taken from the WOF_POTION item passed as the argument to the consume-requirement key.
     */
    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.WOF_POTION.get().m_7968_().m_41786_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }


}
