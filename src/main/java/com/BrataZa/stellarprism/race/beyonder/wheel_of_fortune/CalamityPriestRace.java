/*
 * Defines a race that lists BEYONDER before it and WINNER after it, with fixed stats returned by
 * overriding getters. Evolution progress is split into two equal halves. One half is whether the
 * player's stat count for the calamity priest potion has reached one; the other is how close base
 * EP is to 300000. getRequirementsForRendering shows these same two requirements as text.
 * Intrinsic skills come from one random roll that may add Gambler.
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

public class CalamityPriestRace extends Race {
    /**
     * Stats are set once here and only read by the getters below; nothing in this class changes
     * them afterwards.
     */
    private double baseHealth = 700;
    private double baseAttackDamage = 9;
    private double baseAttackSpeed = 4;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 1.6;
    private double movementSpeed = 0.18;
    private double sprintSpeed = 0.25;
    private double auraMin = 200000;
    private double auraMax = 201000;
    private double startingMagiculeMin = 100000;
    private double startingMagiculeMax = 101000;
    private float playerSize = 1.8F;
    public double getSpiritualHealthMultiplier() {return 8.0;}
    /**
     * Both hitbox modifiers return 1, next to a spiritual health multiplier of 8.
     */
    public float getHitboxWidthModifier() {return 1;}
    public float getHitboxHeightModifier() {return 1;}
    public CalamityPriestRace() {
        super(Difficulty.HARD);
    }

    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // BEYONDER, fetched from the race registry and cast to Race, is the only previous race.
        list.add((Race)TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BEYONDER));
        return list;
    }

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
     * Aura range is (200000, 201000); the magicule range below is (100000, 101000).
     */
    @Override
    public Pair<Double, Double> getBaseAuraRange() {return Pair.of(this.auraMin, this.auraMax);}

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);}
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        RandomSource rng = player.m_217043_();
        // No skill is granted unconditionally, so the list stays empty unless the draw with bound
        // 100 falls below 30. In that case Gambler is added and a gold-styled Component is passed
        // to the player. Each call rolls anew.
        if (rng.m_188503_(100) < 30) {
            player.m_5661_(Component.m_237115_("The world has blessed you with Gambler!").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
            list.add((TensuraSkill)StellarUniqueSkills.Gambler.get());
        } return list;
    }

    @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // WINNER, taken from the race registry, is the only next evolution.
        list.add((Race)TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WINNER));
        return list;
    }

    public double getEvolutionPercentage(@NotNull Player player) {
        double epRequired = 300000.0;
        int potion = 0;
        double requiredPotion = 1.0;
        // Base EP comes from the Tensura player capability. The potion count stays 0 unless one of
        // the two branches below reads it.
        double currentEP = TensuraPlayerCapability.getBaseEP(player);
        // The flag decides where the potion stat is read. When it is set, only a LocalPlayer's
        // stats are read; otherwise only a ServerPlayer's.
        if(player.f_19853_.f_46443_){
            if (player instanceof LocalPlayer localPlayer) {
                potion = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CALAMITY_PRIEST_POTION.get()));
            }
        }
        else if (player instanceof ServerPlayer serverPlayer) {
            potion = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CALAMITY_PRIEST_POTION.get()));
        }

        // Guards the two divisions below against a zero or negative divisor.
        if (requiredPotion <= 0 || epRequired <= 0) return 0;
        // Each half is capped at 1, so extra potions or EP beyond the target add nothing. For
        // example, one potion counted and 150000 EP give 1.0*0.5 + 0.5*0.5 = 0.75, returned as 75.
        // No potion and 300000 EP give 50.
        double targettingProgress = Math.min((double)potion / requiredPotion, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        double percentageProgress = (targettingProgress * 0.5) + (epProgress * 0.5);

        // Scales the capped fraction to a percentage from 0 to 100.
        return Math.min(percentageProgress, 1.0) * 100;
    }

    public @NotNull
    List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The first line is the consume_requirement key, with a value read from the calamity
        // priest potion item as its argument. The second line is the EP requirement, matching the
        // two halves of getEvolutionPercentage.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{StellarItems.CALAMITY_PRIEST_POTION.get().m_7968_().m_41786_()}));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }
}
