/*
 * Defines a hard-difficulty race that follows StellarRaces.ANCIENT_SOUND_ELEMENTAL_FOX and leads
 * only to StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE. Its stats are fixed fields returned by
 * getters, with aura and magicule ranges whose minimum equals their maximum. Intrinsic skills
 * depend on whether the player already holds the Citrine unique skill. Evolution progress is half
 * from having a spirit of level 3 or more in any of seven elements and half from base EP against
 * 5000000. raceAbility matches the fox race's toggle apart from a larger m_35943_ value.
 */
package com.BrataZa.stellarprism.race.fox.elemental.sound;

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

public class SoundElementalKitsuneSpiritRace extends Race {
    /**
     * Stat values returned unchanged by the getters below; nothing in this class assigns them
     * after construction.
     */
    private double baseHealth = 7000;
    private double baseAttackDamage = 10;
    private double baseAttackSpeed = 7;
    private double knockbackResistance = 0.9;
    private double jumpHeight = 7.0;
    private double movementSpeed = 0.90;
    private double sprintSpeed = 1.70;

    /**
     * Min and max are both 1000000, so every pair returned by getBaseAuraRange and
     * getBaseMagiculeRange is (1000000, 1000000).
     */
    private double auraMin = 1000000;
    private double auraMax = 1000000;
    private double startingMagiculeMin = 1000000;
    private double startingMagiculeMax = 1000000;

    private float playerSize = 1.2f;

    public float getHitboxWidthModifier() {
        return 1f;
    }
    public float getHitboxHeightModifier() {
        return 1f;
    }

    public SoundElementalKitsuneSpiritRace() {
        super(Difficulty.HARD);
    }

    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_SOUND_ELEMENTAL_FOX));
        return list;
    }

    public double getBaseHealth() { return this.baseHealth; }

    public double getSpiritualHealthMultiplier() { return 10.0; }

    public float getPlayerSize() {
        return this.playerSize;
    }

    public double getBaseAttackDamage() {
        return baseAttackDamage;
    }

    public double getBaseAttackSpeed() {
        return this.baseAttackSpeed;
    }

    public double getKnockbackResistance() {
        return this.knockbackResistance;
    }

    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }

    public double getMovementSpeed() {
        return movementSpeed;
    }

    public double getSprintSpeed() {
        return sprintSpeed;
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(auraMin, auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }

    /**
     * Always returns exactly four skills, with one slot depending on the player's current skills.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();

        // A player who already has Citrine is given MUSICIAN in its place, and one who lacks it is
        // given Citrine; SkillUtils.hasSkill is queried on every call, so the result can change
        // once Citrine is learned.
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.Citrine.get())) {
            list.add(UniqueSkills.MUSICIAN.get());
        } else {
            list.add(StellarUniqueSkills.Citrine.get());
        }

        list.add(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
        list.add(ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
        list.add(ExtraSkills.SAGE.get());
        return list;
    }

    /**
     * Scores readiness from 0 to 100, with 50 points for the spirit condition and up to 50 for
     * base EP.
     */
    public double getEvolutionPercentage(Player player) {
        double spiritRequired = 1.0;
        // Holds only 0 or 1, so the spirit share is all-or-nothing: 0 or 50 points.
        int spirit = 0;

        double epRequired = 5000000.0;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Any single element among FLAME, DARKNESS, SPACE, EARTH, LIGHT, WATER and WIND at spirit
        // level 3 or above meets the requirement; the checks stop at the first match.
        if (TensuraSkillCapability.getSpiritLevel(player, MagicElemental.FLAME.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.DARKNESS.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.SPACE.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.EARTH.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.LIGHT.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WATER.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WIND.getId()) >= 3) {
            spirit = 1;
        }

        // Returns 0 instead of dividing by a zero or negative requirement should these constants
        // be edited.
        if (spiritRequired <= 0 || epRequired <= 0) {
            return 0.0D;
        }

        // Example: a level-3 WATER spirit and 2500000 EP give 1.0 and 0.5, which become 50 + 25 =
        // 75; no qualifying spirit and 10000000 EP give 0 + 50 = 50.
        double essenceProgress = Math.min(spirit / spiritRequired, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        double limitedEssence = essenceProgress * 50.0;
        double limitedEP = epProgress * 50.0;

        return Math.min(limitedEssence + limitedEP, 100.0);
    }

    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // Only fixed translation keys, with no format arguments, unlike the fox race's essence
        // line.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.evolution_menu.spirit_req"));
        return list;
    }

    @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE));
        return list;
    }

    /**
     * All three flags are true here, whereas the fox race returns false for each.
     */
    public boolean isMajin() {
        return true;
    }
    public boolean isSpiritual() { return true; }
    public boolean isDivine() {
        return true;
    }

    public void raceAbility(Player entity) {
        if(!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Both flags are set to the inverse of f_35936_, so after this step they are equal
            // even if they differed before.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }
            // This race passes 0.2f here, against 0.07f in the fox race.
            entity.m_150110_().m_35943_(0.2f);
            // Runs after the flags and the 0.2f value are set, so it sees the new state.
            entity.m_6885_();
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
}
