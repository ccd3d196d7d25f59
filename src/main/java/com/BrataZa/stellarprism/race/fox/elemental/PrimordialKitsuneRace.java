/*
 * Defines a race whose stats are constants in private fields returned by getters, whose intrinsic
 * resistances are rolled afresh on each getIntrinsicSkills call, and whose evolution progress
 * comes from two item stat counts plus base EP. getIntrinsicSkills runs one ungated pick and eight
 * gated picks against one 22-entry resistance table, each adding at most one entry, so its list
 * never exceeds nine. getEvolutionPercentage weights the three parts 34, 33 and 33, capped at 100,
 * and getRequirementsForRendering lists them in the same order. No field is written after its
 * initializer, so calls share no changing state.
 */
package com.BrataZa.stellarprism.race.fox.elemental;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.NotNull;

/**
 * Each instance carries its own copies of the stat fields below, but nothing in the class writes
 * them after their initializers run, so every instance reports the same numbers. Race receives
 * only the difficulty passed in the constructor; everything else reaches it through the overridden
 * getters.
 */
public class PrimordialKitsuneRace extends Race {
    /**
     * Returned unchanged by getBaseHealth. The spiritual multiplier of 25.0 is a literal inside
     * getSpiritualHealthMultiplier rather than a field here, so tuning it means editing that
     * method instead of this block.
     */
    private double baseHealth = 15000.0;
    /**
     * The attack, knockback, movement and sprint fields are each read by exactly one getter that
     * returns them as they are, so changing one of these values is the whole change for that stat.
     */
    private double baseAttackDamage = 27.0;
    private double baseAttackSpeed = 8.0;
    private double knockbackResistance = 9.0;
    /**
     * Unlike its neighbours, this value is not handed out raw; see getJumpHeight.
     */
    private double jumpHeight = 8.0;
    private double movementSpeed = 2.0;
    /**
     * Kept separate from movementSpeed (2.6 against 2.0), and each has its own getter, so raising
     * one leaves the other where it is.
     */
    private double sprintSpeed = 2.6;
    /**
     * Min and max are equal, so the pair built by getBaseAuraRange is (1.0E7, 1.0E7) and carries
     * no spread between its two ends.
     */
    private double auraMin = 1.0E7;
    private double auraMax = 1.0E7;
    /**
     * Both magicule ends also equal the aura ends at 1.0E7, so aura and magicule pairs come out
     * identical until one of these four fields is changed.
     */
    private double startingMagiculeMin = 1.0E7;
    private double startingMagiculeMax = 1.0E7;
    /**
     * Returned by getPlayerSize only; the two hitbox modifier methods below return their own
     * literals and do not read this field.
     */
    private float playerSize = 1.5F;

    /**
     * Returns a literal 1.0F, independent of playerSize, so editing playerSize does not change
     * what this method reports.
     */
    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    /**
     * Same literal 1.0F as the width modifier; both are hard-coded, so neither follows playerSize
     * or each other.
     */
    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    /**
     * Builds a new single-entry list on each call by looking up
     * StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE in the registry supplied by
     * TensuraRaces.RACE_REGISTRY. The player argument is not read, so every player gets the same
     * predecessor.
     */
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList();
        // The casts adapt the supplier's result to IForgeRegistry and the looked-up value to Race.
        // The registry is read at call time and nothing is cached, so the entry is resolved fresh
        // on every call.
        list.add((Race)((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE));
        return list;
    }

    public double getBaseHealth() {
        return baseHealth;
    }

    /**
     * A literal rather than a field, unlike the other numeric stats; it is returned as is and any
     * combining with getBaseHealth happens in the caller.
     */
    public double getSpiritualHealthMultiplier() {
        return 25.0;
    }

    public float getPlayerSize() {
        return playerSize;
    }

    public double getBaseAttackDamage() {
        return baseAttackDamage;
    }

    public double getBaseAttackSpeed() {
        return baseAttackSpeed;
    }

    public double getKnockbackResistance() {
        return knockbackResistance;
    }

    /**
     * The only stat getter that transforms its field: the 8.0 stored in jumpHeight is passed to
     * JumpPowerHelper.defaultPlayer, and that helper's result, not 8.0 itself, is what callers
     * receive.
     */
    public double getJumpHeight() { return JumpPowerHelper.defaultPlayer(jumpHeight); }

    public double getMovementSpeed() {
        return movementSpeed;
    }

    public double getSprintSpeed() {
        return sprintSpeed;
    }

    /**
     * Builds a new Pair on each call with auraMin first and auraMax second, so callers read the
     * lower end from the first slot and the upper end from the second.
     */
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(auraMin, auraMax);
    }

    /**
     * Same shape as getBaseAuraRange but drawn from the starting-magicule fields; with both at
     * 1.0E7 the result is (1.0E7, 1.0E7).
     */
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }

    /**
     * Returns a new list on each call, filled in nine stages against one fixed table of 22
     * resistances indexed 0 to 21. The first stage has no gate; each of the eight later stages
     * first draws from the player's source with argument 100 and continues only when that draw is
     * at most 20. A stage that continues draws again, with bound 22, from the source returned by
     * RandomSource.m_216327_() and appends the matching resistance. Stages are independent, so the
     * same resistance can appear more than once.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Starts empty and is only appended to; no stage reads, removes or checks entries already
        // present.
        List<TensuraSkill> list = new ArrayList();
        // Ungated stage: the switch value selects one of cases 0 to 21, and since there is no
        // default branch, a value outside that span would add nothing.
        switch (RandomSource.m_216327_().m_188503_(22)) {
            // The case numbers fix the mapping from draw to skill, and all eight later switches
            // repeat this mapping case for case, so a change to the table has to be copied into
            // all nine switches to keep every stage drawing from the same set.
            case 0:
                list.add((TensuraSkill) ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                break;
            case 1:
                list.add((TensuraSkill) ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                break;
            case 2:
                list.add((TensuraSkill) ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                break;
            case 3:
                list.add((TensuraSkill) ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                break;
            case 4:
                list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                break;
            case 5:
                list.add((TensuraSkill) ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                break;
            case 6:
                list.add((TensuraSkill) ResistanceSkills.PAIN_RESISTANCE.get());
                break;
            case 7:
                list.add((TensuraSkill) ResistanceSkills.PIERCE_RESISTANCE.get());
                break;
            case 8:
                list.add((TensuraSkill) ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
                break;
            case 9:
                list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
                break;
            case 10:
                list.add((TensuraSkill) ResistanceSkills.POISON_RESISTANCE.get());
                break;
            case 11:
                list.add((TensuraSkill) ResistanceSkills.HOLY_ATTACK_RESISTANCE.get());
                break;
            case 12:
                list.add((TensuraSkill) ResistanceSkills.PARALYSIS_RESISTANCE.get());
                break;
            case 13:
                list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
                break;
            case 14:
                list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
                break;
            case 15:
                list.add((TensuraSkill) ResistanceSkills.ELECTRICITY_RESISTANCE.get());
                break;
            case 16:
                list.add((TensuraSkill) ResistanceSkills.THERMAL_FLUCTUATION_RESISTANCE.get());
                break;
            case 17:
                list.add((TensuraSkill) ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get());
                break;
            case 18:
                list.add((TensuraSkill) ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
                break;
            case 19:
                list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
                break;
            case 20:
                list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
                break;
            // Case 21 is the last case, so having no break here lets control simply leave the
            // switch; the same holds in each of the later switches.
            case 21:
                list.add((TensuraSkill) ResistanceSkills.CORROSION_RESISTANCE.get());
        }

        // First of eight gated stages: the draw from player.m_217043_() is compared with <= 20, so
        // a draw of exactly 20 still passes. Each gate draws afresh, so passing one gate says
        // nothing about the next.
        if (player.m_217043_().m_188503_(100) <= 20) {
            // Picks from the same 22-entry table as the ungated stage, using the source from
            // RandomSource.m_216327_() rather than the player's source that the gate used.
            switch (RandomSource.m_216327_().m_188503_(22)) {
                case 0:
                    list.add((TensuraSkill) ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                    break;
                case 1:
                    list.add((TensuraSkill) ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                    break;
                case 2:
                    list.add((TensuraSkill) ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                    break;
                case 3:
                    list.add((TensuraSkill) ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                    break;
                case 4:
                    list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                    break;
                case 5:
                    list.add((TensuraSkill) ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                    break;
                case 6:
                    list.add((TensuraSkill) ResistanceSkills.PAIN_RESISTANCE.get());
                    break;
                case 7:
                    list.add((TensuraSkill) ResistanceSkills.PIERCE_RESISTANCE.get());
                    break;
                case 8:
                    list.add((TensuraSkill) ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
                    break;
                case 9:
                    list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
                    break;
                case 10:
                    list.add((TensuraSkill) ResistanceSkills.POISON_RESISTANCE.get());
                    break;
                case 11:
                    list.add((TensuraSkill) ResistanceSkills.HOLY_ATTACK_RESISTANCE.get());
                    break;
                case 12:
                    list.add((TensuraSkill) ResistanceSkills.PARALYSIS_RESISTANCE.get());
                    break;
                case 13:
                    list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
                    break;
                case 14:
                    list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
                    break;
                case 15:
                    list.add((TensuraSkill) ResistanceSkills.ELECTRICITY_RESISTANCE.get());
                    break;
                case 16:
                    list.add((TensuraSkill) ResistanceSkills.THERMAL_FLUCTUATION_RESISTANCE.get());
                    break;
                case 17:
                    list.add((TensuraSkill) ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get());
                    break;
                case 18:
                    list.add((TensuraSkill) ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
                    break;
                case 19:
                    list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
                    break;
                case 20:
                    list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
                    break;
                case 21:
                    list.add((TensuraSkill) ResistanceSkills.CORROSION_RESISTANCE.get());
            }
        }

        // Second gate. Each stage adds at most one entry, and there are nine stages, so even when
        // every gate passes the list tops out at nine entries.
        if (player.m_217043_().m_188503_(100) <= 20) {
            switch (RandomSource.m_216327_().m_188503_(22)) {
                case 0:
                    list.add((TensuraSkill) ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                    break;
                case 1:
                    list.add((TensuraSkill) ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                    break;
                case 2:
                    list.add((TensuraSkill) ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                    break;
                case 3:
                    list.add((TensuraSkill) ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                    break;
                case 4:
                    list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                    break;
                case 5:
                    list.add((TensuraSkill) ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                    break;
                case 6:
                    list.add((TensuraSkill) ResistanceSkills.PAIN_RESISTANCE.get());
                    break;
                case 7:
                    list.add((TensuraSkill) ResistanceSkills.PIERCE_RESISTANCE.get());
                    break;
                case 8:
                    list.add((TensuraSkill) ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
                    break;
                case 9:
                    list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
                    break;
                case 10:
                    list.add((TensuraSkill) ResistanceSkills.POISON_RESISTANCE.get());
                    break;
                case 11:
                    list.add((TensuraSkill) ResistanceSkills.HOLY_ATTACK_RESISTANCE.get());
                    break;
                case 12:
                    list.add((TensuraSkill) ResistanceSkills.PARALYSIS_RESISTANCE.get());
                    break;
                case 13:
                    list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
                    break;
                case 14:
                    list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
                    break;
                case 15:
                    list.add((TensuraSkill) ResistanceSkills.ELECTRICITY_RESISTANCE.get());
                    break;
                case 16:
                    list.add((TensuraSkill) ResistanceSkills.THERMAL_FLUCTUATION_RESISTANCE.get());
                    break;
                case 17:
                    list.add((TensuraSkill) ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get());
                    break;
                case 18:
                    list.add((TensuraSkill) ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
                    break;
                case 19:
                    list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
                    break;
                case 20:
                    list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
                    break;
                case 21:
                    list.add((TensuraSkill) ResistanceSkills.CORROSION_RESISTANCE.get());
            }
        }

        // Third gate. The stages share nothing but the list, so their order only decides where
        // each entry lands in it, not which skills can be picked.
        if (player.m_217043_().m_188503_(100) <= 20) {
            switch (RandomSource.m_216327_().m_188503_(22)) {
                case 0:
                    list.add((TensuraSkill) ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                    break;
                case 1:
                    list.add((TensuraSkill) ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                    break;
                case 2:
                    list.add((TensuraSkill) ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                    break;
                case 3:
                    list.add((TensuraSkill) ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                    break;
                case 4:
                    list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                    break;
                case 5:
                    list.add((TensuraSkill) ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                    break;
                case 6:
                    list.add((TensuraSkill) ResistanceSkills.PAIN_RESISTANCE.get());
                    break;
                case 7:
                    list.add((TensuraSkill) ResistanceSkills.PIERCE_RESISTANCE.get());
                    break;
                case 8:
                    list.add((TensuraSkill) ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
                    break;
                case 9:
                    list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
                    break;
                case 10:
                    list.add((TensuraSkill) ResistanceSkills.POISON_RESISTANCE.get());
                    break;
                case 11:
                    list.add((TensuraSkill) ResistanceSkills.HOLY_ATTACK_RESISTANCE.get());
                    break;
                case 12:
                    list.add((TensuraSkill) ResistanceSkills.PARALYSIS_RESISTANCE.get());
                    break;
                case 13:
                    list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
                    break;
                case 14:
                    list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
                    break;
                case 15:
                    list.add((TensuraSkill) ResistanceSkills.ELECTRICITY_RESISTANCE.get());
                    break;
                case 16:
                    list.add((TensuraSkill) ResistanceSkills.THERMAL_FLUCTUATION_RESISTANCE.get());
                    break;
                case 17:
                    list.add((TensuraSkill) ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get());
                    break;
                case 18:
                    list.add((TensuraSkill) ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
                    break;
                case 19:
                    list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
                    break;
                case 20:
                    list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
                    break;
                case 21:
                    list.add((TensuraSkill) ResistanceSkills.CORROSION_RESISTANCE.get());
            }
        }

        // Fourth gate. Because every stage appends, a repeated pick leaves two entries for the
        // same resistance instead of replacing the earlier one.
        if (player.m_217043_().m_188503_(100) <= 20) {
            switch (RandomSource.m_216327_().m_188503_(22)) {
                case 0:
                    list.add((TensuraSkill) ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                    break;
                case 1:
                    list.add((TensuraSkill) ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                    break;
                case 2:
                    list.add((TensuraSkill) ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                    break;
                case 3:
                    list.add((TensuraSkill) ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                    break;
                case 4:
                    list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                    break;
                case 5:
                    list.add((TensuraSkill) ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                    break;
                case 6:
                    list.add((TensuraSkill) ResistanceSkills.PAIN_RESISTANCE.get());
                    break;
                case 7:
                    list.add((TensuraSkill) ResistanceSkills.PIERCE_RESISTANCE.get());
                    break;
                case 8:
                    list.add((TensuraSkill) ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
                    break;
                case 9:
                    list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
                    break;
                case 10:
                    list.add((TensuraSkill) ResistanceSkills.POISON_RESISTANCE.get());
                    break;
                case 11:
                    list.add((TensuraSkill) ResistanceSkills.HOLY_ATTACK_RESISTANCE.get());
                    break;
                case 12:
                    list.add((TensuraSkill) ResistanceSkills.PARALYSIS_RESISTANCE.get());
                    break;
                case 13:
                    list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
                    break;
                case 14:
                    list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
                    break;
                case 15:
                    list.add((TensuraSkill) ResistanceSkills.ELECTRICITY_RESISTANCE.get());
                    break;
                case 16:
                    list.add((TensuraSkill) ResistanceSkills.THERMAL_FLUCTUATION_RESISTANCE.get());
                    break;
                case 17:
                    list.add((TensuraSkill) ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get());
                    break;
                case 18:
                    list.add((TensuraSkill) ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
                    break;
                case 19:
                    list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
                    break;
                case 20:
                    list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
                    break;
                case 21:
                    list.add((TensuraSkill) ResistanceSkills.CORROSION_RESISTANCE.get());
            }
        }

        // Fifth gate. The comparison value 20 is written as a literal in all eight gates, so
        // changing it means editing each gate separately.
        if (player.m_217043_().m_188503_(100) <= 20) {
            switch (RandomSource.m_216327_().m_188503_(22)) {
                case 0:
                    list.add((TensuraSkill) ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                    break;
                case 1:
                    list.add((TensuraSkill) ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                    break;
                case 2:
                    list.add((TensuraSkill) ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                    break;
                case 3:
                    list.add((TensuraSkill) ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                    break;
                case 4:
                    list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                    break;
                case 5:
                    list.add((TensuraSkill) ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                    break;
                case 6:
                    list.add((TensuraSkill) ResistanceSkills.PAIN_RESISTANCE.get());
                    break;
                case 7:
                    list.add((TensuraSkill) ResistanceSkills.PIERCE_RESISTANCE.get());
                    break;
                case 8:
                    list.add((TensuraSkill) ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
                    break;
                case 9:
                    list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
                    break;
                case 10:
                    list.add((TensuraSkill) ResistanceSkills.POISON_RESISTANCE.get());
                    break;
                case 11:
                    list.add((TensuraSkill) ResistanceSkills.HOLY_ATTACK_RESISTANCE.get());
                    break;
                case 12:
                    list.add((TensuraSkill) ResistanceSkills.PARALYSIS_RESISTANCE.get());
                    break;
                case 13:
                    list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
                    break;
                case 14:
                    list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
                    break;
                case 15:
                    list.add((TensuraSkill) ResistanceSkills.ELECTRICITY_RESISTANCE.get());
                    break;
                case 16:
                    list.add((TensuraSkill) ResistanceSkills.THERMAL_FLUCTUATION_RESISTANCE.get());
                    break;
                case 17:
                    list.add((TensuraSkill) ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get());
                    break;
                case 18:
                    list.add((TensuraSkill) ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
                    break;
                case 19:
                    list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
                    break;
                case 20:
                    list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
                    break;
                case 21:
                    list.add((TensuraSkill) ResistanceSkills.CORROSION_RESISTANCE.get());
            }
        }

        // Sixth gate; its switch, like the others, runs from case 0 to case 21 with no default.
        if (player.m_217043_().m_188503_(100) <= 20) {
            switch (RandomSource.m_216327_().m_188503_(22)) {
                case 0:
                    list.add((TensuraSkill) ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                    break;
                case 1:
                    list.add((TensuraSkill) ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                    break;
                case 2:
                    list.add((TensuraSkill) ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                    break;
                case 3:
                    list.add((TensuraSkill) ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                    break;
                case 4:
                    list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                    break;
                case 5:
                    list.add((TensuraSkill) ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                    break;
                case 6:
                    list.add((TensuraSkill) ResistanceSkills.PAIN_RESISTANCE.get());
                    break;
                case 7:
                    list.add((TensuraSkill) ResistanceSkills.PIERCE_RESISTANCE.get());
                    break;
                case 8:
                    list.add((TensuraSkill) ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
                    break;
                case 9:
                    list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
                    break;
                case 10:
                    list.add((TensuraSkill) ResistanceSkills.POISON_RESISTANCE.get());
                    break;
                case 11:
                    list.add((TensuraSkill) ResistanceSkills.HOLY_ATTACK_RESISTANCE.get());
                    break;
                case 12:
                    list.add((TensuraSkill) ResistanceSkills.PARALYSIS_RESISTANCE.get());
                    break;
                case 13:
                    list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
                    break;
                case 14:
                    list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
                    break;
                case 15:
                    list.add((TensuraSkill) ResistanceSkills.ELECTRICITY_RESISTANCE.get());
                    break;
                case 16:
                    list.add((TensuraSkill) ResistanceSkills.THERMAL_FLUCTUATION_RESISTANCE.get());
                    break;
                case 17:
                    list.add((TensuraSkill) ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get());
                    break;
                case 18:
                    list.add((TensuraSkill) ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
                    break;
                case 19:
                    list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
                    break;
                case 20:
                    list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
                    break;
                case 21:
                    list.add((TensuraSkill) ResistanceSkills.CORROSION_RESISTANCE.get());
            }
        }

        // Seventh gate. Every gate reads the player's source once whether it passes or not, so
        // each call of this method draws from that source exactly eight times.
        if (player.m_217043_().m_188503_(100) <= 20) {
            switch (RandomSource.m_216327_().m_188503_(22)) {
                case 0:
                    list.add((TensuraSkill) ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                    break;
                case 1:
                    list.add((TensuraSkill) ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                    break;
                case 2:
                    list.add((TensuraSkill) ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                    break;
                case 3:
                    list.add((TensuraSkill) ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                    break;
                case 4:
                    list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                    break;
                case 5:
                    list.add((TensuraSkill) ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                    break;
                case 6:
                    list.add((TensuraSkill) ResistanceSkills.PAIN_RESISTANCE.get());
                    break;
                case 7:
                    list.add((TensuraSkill) ResistanceSkills.PIERCE_RESISTANCE.get());
                    break;
                case 8:
                    list.add((TensuraSkill) ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
                    break;
                case 9:
                    list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
                    break;
                case 10:
                    list.add((TensuraSkill) ResistanceSkills.POISON_RESISTANCE.get());
                    break;
                case 11:
                    list.add((TensuraSkill) ResistanceSkills.HOLY_ATTACK_RESISTANCE.get());
                    break;
                case 12:
                    list.add((TensuraSkill) ResistanceSkills.PARALYSIS_RESISTANCE.get());
                    break;
                case 13:
                    list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
                    break;
                case 14:
                    list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
                    break;
                case 15:
                    list.add((TensuraSkill) ResistanceSkills.ELECTRICITY_RESISTANCE.get());
                    break;
                case 16:
                    list.add((TensuraSkill) ResistanceSkills.THERMAL_FLUCTUATION_RESISTANCE.get());
                    break;
                case 17:
                    list.add((TensuraSkill) ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get());
                    break;
                case 18:
                    list.add((TensuraSkill) ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
                    break;
                case 19:
                    list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
                    break;
                case 20:
                    list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
                    break;
                case 21:
                    list.add((TensuraSkill) ResistanceSkills.CORROSION_RESISTANCE.get());
            }
        }
        // Last of the eight gates, written directly after the previous block but behaving the same
        // way.
        if (player.m_217043_().m_188503_(100) <= 20) {
            switch (RandomSource.m_216327_().m_188503_(22)) {
                case 0:
                    list.add((TensuraSkill) ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                    break;
                case 1:
                    list.add((TensuraSkill) ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                    break;
                case 2:
                    list.add((TensuraSkill) ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                    break;
                case 3:
                    list.add((TensuraSkill) ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                    break;
                case 4:
                    list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                    break;
                case 5:
                    list.add((TensuraSkill) ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                    break;
                case 6:
                    list.add((TensuraSkill) ResistanceSkills.PAIN_RESISTANCE.get());
                    break;
                case 7:
                    list.add((TensuraSkill) ResistanceSkills.PIERCE_RESISTANCE.get());
                    break;
                case 8:
                    list.add((TensuraSkill) ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
                    break;
                case 9:
                    list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
                    break;
                case 10:
                    list.add((TensuraSkill) ResistanceSkills.POISON_RESISTANCE.get());
                    break;
                case 11:
                    list.add((TensuraSkill) ResistanceSkills.HOLY_ATTACK_RESISTANCE.get());
                    break;
                case 12:
                    list.add((TensuraSkill) ResistanceSkills.PARALYSIS_RESISTANCE.get());
                    break;
                case 13:
                    list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
                    break;
                case 14:
                    list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
                    break;
                case 15:
                    list.add((TensuraSkill) ResistanceSkills.ELECTRICITY_RESISTANCE.get());
                    break;
                case 16:
                    list.add((TensuraSkill) ResistanceSkills.THERMAL_FLUCTUATION_RESISTANCE.get());
                    break;
                case 17:
                    list.add((TensuraSkill) ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get());
                    break;
                case 18:
                    list.add((TensuraSkill) ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
                    break;
                case 19:
                    list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
                    break;
                case 20:
                    list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
                    break;
                case 21:
                    list.add((TensuraSkill) ResistanceSkills.CORROSION_RESISTANCE.get());
            }
        }
        // Returned without sorting or removing duplicates, so entries appear in stage order, with
        // the ungated pick first whenever it added one.
        return list;
    }

    /**
     * Combines three capped ratios into a percentage: first-item count over 250, second-item count
     * over 5 and base EP over 15,000,000, each limited to 1.0 and weighted 34, 33 and 33. Example:
     * 125 essences, 5 shards and 7,500,000 EP give 0.5 times 34 plus 1.0 times 33 plus 0.5 times
     * 33, which is 17 + 33 + 16.5 = 66.5.
     */
    public double getEvolutionPercentage(Player player) {
        // Both counts stay 0 when the player is neither a ServerPlayer nor a LocalPlayer, so the
        // item parts then contribute nothing and only EP can raise the result, to at most 33.
        int essence = 0;
        int essence2 = 0;

        // Obtain stats based on player type
        if (player instanceof ServerPlayer serverPlayer) {
            // On the server the counts come from the server player's stat counter for each of the
            // two items. This side is checked first, so the client-only class is never resolved
            // on a dedicated server.
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
            essence2 = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
        } else if (player instanceof LocalPlayer localPlayer) {
            // Client branch: the same two item keys as the server branch, read through
            // localPlayer.m_108630_() instead of the server player's counter.
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
            essence2 = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
        }

        // Evolution requirements
        double requiredEssence = 250.0;
        // At 5 against 250, each unit of the second item is worth 33 / 5 = 6.6 points, while each
        // unit of the first is worth 34 / 250 = 0.136 points.
        double requiredEssence2 = 5.0;
        // Compared only with base EP from TensuraPlayerCapability.getBaseEP; at this threshold
        // each 1,000,000 EP adds 33 / 15 = 2.2 points until the ratio reaches its cap.
        double epRequired = 15000000.0;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // If any required value is not positive, return 0 to avoid division by zero
        if (requiredEssence <= 0 || requiredEssence2 <= 0 || epRequired <= 0) {
            return 0.0;
        }

        // Calculate progress percentages for each requirement
        double essenceProgress = Math.min(essence / requiredEssence, 1.0);
        // The int counts are divided by double divisors, so the division is floating point: 3
        // shards give 3 / 5.0 = 0.6 rather than 0. Math.min caps any overshoot, so 400 essences
        // count the same as 250.
        double essence2Progress = Math.min(essence2 / requiredEssence2, 1.0);
        // Reaching 15,000,000 base EP alone yields the full 33, the same share as collecting all 5
        // of the second item.
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        // Scale each progress to fit within the defined range
        double limitedEssence = essenceProgress * 34.0;  // 34%
        // The first item takes the extra point, 34 against 33 and 33, so the three weights add to
        // exactly 100 and the capped sum can reach 100 but not pass it.
        double limitedEssence2 = essence2Progress * 33.0;  // 33%
        double limitedEP = epProgress * 33.0;  // 33%

        // Sum all values and clamp to not exceed 100%
        return Math.min(limitedEssence + limitedEssence2 + limitedEP, 100.0);
    }

    /**
     * Builds three display lines in the same order as the parts weighed by getEvolutionPercentage:
     * first item, second item, then EP. Both item lines share the key
     * tensura.evolution_menu.consume_requirement and differ only in their item-derived argument,
     * while the EP line is a key with no argument. The amounts 250, 5 and 15,000,000 are not
     * passed into any line, so changing them in getEvolutionPercentage leaves this text unchanged.
     */
    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList();

        // Each item line wraps a one-element argument array built from its item at call time; the
        // next line repeats the pattern for StellarItems.PRISM_SHARD.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) TensuraMobDropItems.ELEMENTAL_ESSENCE.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) StellarItems.PRISM_SHARD.get()).m_7968_().m_41611_()}));


        // Built with m_237115_ from the key alone, so unlike the two item lines it carries no
        // argument.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));

        return list;
    }

    /**
     * Returns a new empty list on each call and ignores the player, so callers receive no
     * successor races and may add to the result without affecting later calls.
     */
    @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList();

        return list;
    }

    /**
     * This and the next two flags each return the constant false, whatever the player or state.
     */
    public boolean isMajin() {
        return false;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine() {
        return false;
    }

    /**
     * Passes Difficulty.INTERMEDIATE to Race and does nothing else. Java runs the field
     * initializers above only after this super call returns, so any getter called from within
     * Race's constructor would still see 0.0, or 0.0F for playerSize.
     */
    public PrimordialKitsuneRace() {
        super(Difficulty.INTERMEDIATE);
    }
}
