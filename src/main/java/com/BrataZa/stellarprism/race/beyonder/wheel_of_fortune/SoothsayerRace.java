/*
 * Describes a HARD-difficulty race whose combat and size stats sit in fixed fields that the
 * overridden getters return, and whose evolution links point back to BEYONDER and forward to
 * SNAKEOFMERCURY through the Tensura race registry. getIntrinsicSkills may grant the Gambler
 * unique skill on a random roll. getEvolutionPercentage and getRequirementsForRendering describe
 * the same two requirements: a stat count for SOOTHSAYER_POTION of at least one, and 5,000,000
 * base EP, each worth half of the progress.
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

public class SoothsayerRace extends Race {

    // Configuration fields
    private double baseHealth = 9000;
    /**
     * These fields are set by initializers and never reassigned here, so every instance reports
     * the same values; each getter returns its field as is, apart from jumpHeight, which passes
     * through JumpPowerHelper.
     */
    private double baseAttackDamage = 22;
    private double baseAttackSpeed = 6;
    private double knockbackResistance = 4;
    private double jumpHeight = 4;
    private double movementSpeed = 0.8;
    private double sprintSpeed = 1.2;
    private double auraMin = 3300000 ;
    private double auraMax = 3301000 ;
    private double startingMagiculeMin = 1700000;
    private double startingMagiculeMax = 1701000;
    private float playerSize = 1.8f;

    @Override public double getSpiritualHealthMultiplier() { return 18; }
    @Override public float getHitboxWidthModifier() { return 1f; }
    @Override public float getHitboxHeightModifier() { return 1f; }

    public SoothsayerRace() {
        super(Race.Difficulty.HARD);
    }

    /**
     * Builds a fresh one-element list on each call by looking BEYONDER up in the race registry.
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

        // The roll happens once per call, so separate calls can disagree; the gold chat message is
        // sent only on success and before Gambler is added, so an empty result means no message
        // was shown.
        RandomSource rng = player.m_217043_(); // the entity's own RNG
        if (rng.m_188503_(100) < 50) { // 50% chance
            player.m_5661_(Component.m_237115_("The world has blessed you with Gambler!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
            list.add(StellarUniqueSkills.Gambler.get());
        }

        return list;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SNAKEOFMERCURY));
        return list;
    }

    /**
     * Returns progress in percent from 0 to 100, half from the potion stat and half from base EP,
     * each part capped at full before the two are averaged.
     */
    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        double epRequired = 5000000;
        int potion = 0;
        double requiredPotion = 1;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // The potion count comes from the client stat store for a LocalPlayer and from the server
        // one for a ServerPlayer; a player of neither type keeps potion at 0, which limits the
        // result to 50.
        if (player.f_19853_.f_46443_) {
            if (player instanceof LocalPlayer localPlayer) {
                potion = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.SOOTHSAYER_POTION.get()));

            }
        } else {
            if(player instanceof ServerPlayer serverPlayer) {
                potion = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.SOOTHSAYER_POTION.get()));

            }
        }

        // Guards the two divisions below against zero or negative requirements; with the constants
        // set above it never returns early.
        if (requiredPotion <= 0.0 || epRequired <= 0.0) return 0.0;

        // potion is an int but requiredPotion is a double, so the division is floating point; a
        // count of 3 gives 3.0, which the cap brings down to 1.0.
        double targettingProgress = Math.min(potion / requiredPotion, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);
        // Example: one potion and 2,500,000 EP give 1.0*0.5 + 0.5*0.5 = 0.75, returned as 75.0.
        double average = targettingProgress * 0.5 + epProgress * 0.5;
        return Math.min(average, 1.0) * 100;
    }


    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.SOOTHSAYER_POTION.get().m_7968_().m_41786_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }


}
