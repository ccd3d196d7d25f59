/*
 * Defines a late-stage fox race for the Tensura race system. Fixed stat values come back from
 * overrides, and one previous and one next evolution are looked up from the race registry. The
 * evolution score mixes elemental spirit level with base EP. getIntrinsicSkills changes its list
 * based on a skill the player already owns, and raceAbility flips a pair of player flags and plays
 * a sound. Apart from those two methods and the evolution score, every getter returns the same
 * constant for any player.
 */
package com.BrataZa.stellarprism.race.fox.elemental.flame;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.magic.MagicElemental;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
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

public class FlameElementalKitsuneSpiritRace extends Race {

    /**
     * None of these stat fields is reassigned inside the class, so each matching getter returns
     * the same value for every player.
     */
    private double baseHealth = 7_000D;

    private double baseAttackDamage = 10D;
    private double baseAttackSpeed = 7D;
    private double knockbackResistance = .9D;

    private double jumpHeight = 7D;
    private double movementSpeed = .9D;
    private double sprintSpeed = 1.7D;

    //1,000,000
    private double auraMin = 1_000_000;
    /**
     * Equal to auraMin, so getBaseAuraRange returns a range with no spread.
     */
    private double auraMax = 1_000_000;

    //1,000,000
    private double startingMagiculeMin = 1_000_000;
    /**
     * Equal to startingMagiculeMin, so getBaseMagiculeRange also returns a zero-width range.
     */
    private double startingMagiculeMax = 1_000_000;

    private float playerSize = 1.2F;

    /**
     * Both hitbox modifiers return 1.0, so getPlayerSize is the only size value this race changes.
     */
    public float getHitboxWidthModifier() {
        return 1.0f;
    }

    public float getHitboxHeightModifier() {
        return 1.0f;
    }

    public FlameElementalKitsuneSpiritRace() {
        // Passes HARD to the Race constructor; the two gravity foxes pass INTERMEDIATE.
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The list always holds exactly one race, fetched from the registry on each call rather
        // than cached.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_FLAME_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        // A constant multiplier of 10, kept apart from baseHealth; the gravity foxes return 7 and
        // 5.
        return 10;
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
        // Unlike the other stats, the raw 7 is passed through JumpPowerHelper.defaultPlayer rather
        // than returned directly.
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
        // A player who already owns Ruby gets SEVERER in its place, so Ruby is never offered
        // twice; either way the list ends with four skills.
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.Ruby.get())) {
            list.add((TensuraSkill) UniqueSkills.SEVERER.get());
        } else {
            list.add((TensuraSkill) StellarUniqueSkills.Ruby.get());
        }
        list.add(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
        list.add(ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
        list.add(ExtraSkills.SAGE.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {

        // spirit only ever holds 0 or 1, and with spiritRequired at 1 the essence half is either
        // all or nothing.
        double spiritRequired = 1D;
        int spirit = 0;

        double epRequired = 5_000_000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Any one of the seven elements at spirit level 3 or higher sets spirit to 1. Later checks
        // can only set it to 1 again, so their order does not matter and several qualifying
        // elements count the same as one.
        if (TensuraSkillCapability.getSpiritLevel(player, MagicElemental.FLAME.getId()) >= 3) {
            spirit = 1;
        }
        if (TensuraSkillCapability.getSpiritLevel(player, MagicElemental.DARKNESS.getId()) >= 3) {
            spirit = 1;
        }
        if (TensuraSkillCapability.getSpiritLevel(player, MagicElemental.SPACE.getId()) >= 3) {
            spirit = 1;
        }
        if (TensuraSkillCapability.getSpiritLevel(player, MagicElemental.EARTH.getId()) >= 3) {
            spirit = 1;
        }
        if (TensuraSkillCapability.getSpiritLevel(player, MagicElemental.LIGHT.getId()) >= 3) {
            spirit = 1;
        }
        if (TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WATER.getId()) >= 3) {
            spirit = 1;
        }
        if (TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WIND.getId()) >= 3) {
            spirit = 1;
        }

        // Keeps the divisions below from dividing by zero or less if either required value is
        // changed; with the current constants this return is never reached.
        if (spiritRequired <= 0 || epRequired <= 0) {
            return 0;
        }

        double essenceProgress = Math.min((double) spirit / spiritRequired, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        // Each half is worth at most 50. For example, one spirit at level 3 and 2,500,000 base EP
        // give 50 + 25 = 75; no qualifying spirit and 6,000,000 EP give 0 + 50 = 50.
        double limitedEssence = essenceProgress * 50;
        double limitedEP = epProgress * 50;

        // Sum both, then limit to 100
        return Math.min(limitedEssence + limitedEP, 100);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();

        // Both lines are bare translation keys with no arguments, so changing the thresholds in
        // getEvolutionPercentage does not change this text.
        list.add(
                Component.m_237115_("tensura.evolution_menu.ep_requirement"));

        list.add(
                Component.m_237115_("stellarprism.evolution_menu.spirit_req")
        );
        return list;
    }


    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // PRIMORDIAL_FRAGMENT_KITSUNE is the only next stage offered.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE));
        return list;
    }

    /**
     * All three flags return true here, while both gravity foxes return false for each.
     */
    @Override
    public boolean isMajin() {
        return true;
    }

    @Override
    public boolean isSpiritual() {
        return true;
    }

    @Override
    public boolean isDivine() {
        return true;
    }


    public void raceAbility(Player entity) {



        // Nothing happens at all, not even the sound, when either m_5833_ or m_7500_ returns true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();


            // After this branch both flags equal the opposite of f_35936_'s previous value, even
            // if f_35935_ was out of step before the call.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // 0.2 here, compared with 0.07 in the gravity fox races.
            entity.m_150110_().m_35943_(.2F);
            entity.m_6885_();
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
}
