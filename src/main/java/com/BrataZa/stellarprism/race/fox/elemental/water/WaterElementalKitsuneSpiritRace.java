/*
 * Defines a hard-difficulty race that follows StellarRaces.ANCIENT_WATER_ELEMENTAL_FOX and leads
 * to StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE. Its fixed stats are far above those of
 * WaterElementalFoxRace, and isMajin, isSpiritual and isDivine all return true. Its intrinsic
 * skills depend on whether the player already owns the Aquamarine unique skill. Evolution progress
 * adds one half for holding any elemental spirit at level 3 or above and one half for base EP
 * measured against 5000000. The race ability toggles the same two flags as the fox stage but
 * passes a larger value to m_35943_.
 */
package com.BrataZa.stellarprism.race.fox.elemental.water;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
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
import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.NotNull;

public class WaterElementalKitsuneSpiritRace extends Race {
    /**
     * The getters return these fields unchanged. getSpiritualHealthMultiplier returns its own
     * constant 10 and does not derive it from baseHealth.
     */
    private double baseHealth = 7000;

    private double baseAttackDamage = 10;
    private double baseAttackSpeed = 7;
    private double knockbackResistance = 0.9;
    private double jumpHeight = 7;
    private double movementSpeed = 0.9;
    private double sprintSpeed = 1.7;

    /**
     * Min and max are equal, so the aura range and the starting magicule range each collapse to
     * the single value 1000000.
     */
    private double auraMin = 1000000;

    private double auraMax = 1000000;

    private double startingMagiculeMin = 1000000;

    private double startingMagiculeMax = 1000000;

    /**
     * 1.2F is four times the 0.3F of WaterElementalFoxRace, while both hitbox modifiers stay at a
     * constant 1.
     */
    private float playerSize = 1.2F;

    public float getHitboxWidthModifier() {
        return 1;
    }

    public float getHitboxHeightModifier() {
        return 1;
    }

    public WaterElementalKitsuneSpiritRace() {
        super(Difficulty.HARD);
    }
    /**
     * Builds a new list on each call holding the race registered under
     * ANCIENT_WATER_ELEMENTAL_FOX; the player is not used.
     */
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.ANCIENT_WATER_ELEMENTAL_FOX));
        return list;
    }

    public double getBaseHealth() {
        return this.baseHealth;
    }

    public double getSpiritualHealthMultiplier() {
        return 10;
    }

    public float getPlayerSize() {
        return this.playerSize;    }

    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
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
        return this.movementSpeed;
    }

    public double getSprintSpeed() {
        return this.sprintSpeed;
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(this.auraMin, this.auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    /**
     * Returns four skills on every call: one unique skill chosen below, then spiritual attack
     * nullification, abnormal condition resistance and SAGE.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {List<TensuraSkill> list = new ArrayList<>();
        // Players who already have Aquamarine get Spearhead instead
        if (!SkillUtils.hasSkill(player, (ManasSkill) StellarUniqueSkills.Aquamarine.get())) {
            // Ownership is read when the method is called. Once the same player has learned
            // Aquamarine, a later call yields SPEARHEAD in its place.
            list.add((TensuraSkill) StellarUniqueSkills.Aquamarine.get());
        }
        else {
            list.add((TensuraSkill) UniqueSkills.SPEARHEAD.get());
        }
        list.add((TensuraSkill) ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
        list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
        list.add((TensuraSkill) ExtraSkills.SAGE.get());
        return list;
    }

    public double getEvolutionPercentage(Player player) {
        double spiritRequired = 1;
        // spirit works as a 0-or-1 flag rather than a count, so with spiritRequired at 1 the first
        // qualifying spirit fills that half.
        int spirit = 0;
        double epRequired = 5000000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Any elemental spirit at level 3 or higher fulfils the spirit requirement
        if(TensuraSkillCapability.getSpiritLevel(player, MagicElemental.FLAME.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.DARKNESS.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.SPACE.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.EARTH.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.LIGHT.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WATER.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WIND.getId()) >= 3) {
            // The seven checks are OR-ed into one condition that stops at the first match, so
            // spirit gains at most 1 however many elements qualify.
            spirit+= 1;
        }

        if (spiritRequired <= 0 || epRequired <= 0)
        {
            return 0.0;
        }
        // essenceProgress here holds the spirit flag, worth either 0 or 50 points. Example: a
        // level-3 water spirit and 2500000 base EP give 50 + 0.5*50 = 75. With no qualifying
        // spirit the result cannot exceed 50, however much EP the player has.
        double essenceProgress = Math.min(spirit / spiritRequired, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        double limitedEssence = essenceProgress * 50.0;
        double limitedEP = epProgress * 50.0;
        return Math.min(limitedEssence + limitedEP, 100.0);
    }

    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {List<Component> list = new ArrayList<>();
        // Two translation keys with no arguments are shown in order, EP first and then the spirit
        // requirement.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.evolution_menu.spirit_req"));
        return list;
    }

    @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<Race>();

        // The single next evolution, PRIMORDIAL_FRAGMENT_KITSUNE, is taken from the same race
        // registry as the previous one.
        list.add(((IForgeRegistry<Race>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE));
        return list;
    }

    public boolean isMajin() {
        return true;
    }

    public boolean isSpiritual() {
        return true;
    }

    public boolean isDivine() {
        return true;
    }
    /**
     * Same toggle as in WaterElementalFoxRace: both flags flip to the opposite of the current
     * f_35936_. It runs only when m_5833_() and m_7500_() are both false.
     */
    public void raceAbility(Player entity) {
        if (!entity.m_5833_() && !((Player)entity).m_7500_()) {
            Level level = entity.m_9236_();
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;

            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }
            // 0.2F here replaces the fox stage's 0.07F and is passed on every toggle in either
            // direction. m_6885_() and the same sound at volume 0.5 and pitch 1.0 follow.
            entity.m_150110_().m_35943_(0.2F);
            entity.m_6885_();
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }



    }
}
