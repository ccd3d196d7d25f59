/*
 * Defines the gravity fox stage after GRAVITY_ELEMENTAL_FOX and before the ancient gravity fox. It
 * has the smallest health, size and multipliers of the races here, and only one intrinsic skill.
 * getEvolutionPercentage splits 100 points evenly between an elemental essence count, with a goal
 * of 20, and base EP, with a goal of 100,000. raceAbility and the requirement lines work as in the
 * ancient stage; only the thresholds and stats differ.
 */
package com.BrataZa.stellarprism.race.fox.elemental.gravity;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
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
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ElderGravityElementalFoxRace extends Race {

    /**
     * Health of 200, much lower than the ancient stage's 3,000, which this race evolves into.
     */
    private double baseHealth = 200D;

    private double baseAttackDamage = 3D;
    private double baseAttackSpeed = 4.5D;
    private double knockbackResistance = .1D;

    private double jumpHeight = 5D;
    private double movementSpeed = .5D;
    private double sprintSpeed = 1D;

    /**
     * Aura can start anywhere from 10,000 to 1,000,000, a hundredfold spread, while the flame
     * kitsune's range has no spread.
     */
    private double auraMin = 10_000;
    private double auraMax = 1_000_000;

    private double startingMagiculeMin = 10_000;
    private double startingMagiculeMax = 1_000_000;

    /**
     * A size of 0.3, the smallest of the three races; the hitbox modifiers stay at 1.0.
     */
    private float playerSize = .3F;

    public float getHitboxWidthModifier() {
        return 1.0f;
    }

    public float getHitboxHeightModifier() {
        return 1.0f;
    }

    public ElderGravityElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // GRAVITY_ELEMENTAL_FOX is the only previous stage.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GRAVITY_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        // A constant 5, the lowest spiritual multiplier of the three races.
        return 5;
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
        // The raw value 5 goes through JumpPowerHelper.defaultPlayer, as in the other races.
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
        return Pair.of(auraMin, auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }

    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        // Gravity manipulation is the only intrinsic skill, for any player.
        list.add(ExtraSkills.GRAVITY_MANIPULATION.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {

        //Consume requirement
        int essence = 0;

        // Reads the essence stat from the LocalPlayer when the level's f_46443_ flag is set, or
        // from the ServerPlayer otherwise; any other combination keeps essence at 0.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        // For example, 10 essence and 50,000 EP give 25 + 25 = 50, and 20 essence with 0 EP gives
        // 50 + 0 = 50.
        double requiredEssence = 20.0;

        double epRequired = 100_000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Guards against a zero or negative divisor; with the current constants this return is
        // never reached.
        if (requiredEssence <= 0 || epRequired <= 0) {
            return 0;
        }

        double essenceProgress = Math.min((double) essence / requiredEssence, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        double limitedEssence = essenceProgress * 50;
        double limitedEP = epProgress * 50;

        return Math.min(limitedEssence + limitedEP, 100);
    }


    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The thresholds of 20 essence and 100,000 EP do not appear here, so this text must be
        // changed separately from getEvolutionPercentage.
        list.add(
                Component.m_237110_("tensura.evolution_menu.consume_requirement",
                        TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));

        list.add(
                Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }


    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // The ancient gravity fox is the only next stage, and it lists this race as its previous
        // one.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_GRAVITY_ELEMENTAL_FOX));
        return list;
    }

    /**
     * All three flags return false, matching the ancient gravity stage.
     */
    @Override
    public boolean isMajin() {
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

    public void raceAbility(Player entity) {
        // Does nothing when either m_5833_ or m_7500_ returns true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // The flag f_35936_ decides the direction, and f_35935_ is always set to the same new
            // value.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // 0.07, as in the ancient stage.
            entity.m_150110_().m_35943_(.07F);
            entity.m_6885_();
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }

}
