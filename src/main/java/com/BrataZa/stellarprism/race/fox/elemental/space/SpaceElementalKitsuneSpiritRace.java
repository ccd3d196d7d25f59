/*
 * Defines a hard-difficulty player race whose stats come from fixed fields returned unchanged by
 * the Race overrides. It sits in the chain after the registry's ancient space elemental fox and
 * before the primordial fragment kitsune. Its intrinsic skills depend on whether the player
 * already holds Spinel. Evolution progress is split evenly between an elemental spirit check and
 * base EP toward 5,000,000. The race ability flips two player ability flags together and plays a
 * sound at the player's position.
 */
package com.BrataZa.stellarprism.race.fox.elemental.space;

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

public class SpaceElementalKitsuneSpiritRace extends Race {
    /**
     * Each stat value is returned unchanged by its matching getter, except jumpHeight, which is
     * first passed through JumpPowerHelper.
     */
    private double baseHealth = 7000;
    private double baseAttackDamage =  10;
    private double baseAttackSpeed = 7;
    private double knockbackResistance = 0.9;
    private double jumpHeight = 7;
    private double movementSpeed = 0.9;
    private double sprintSpeed = 1.7;
    /**
     * The minimum and maximum are equal, so the aura and magicule ranges below each hold a single
     * value of 1,000,000.
     */
    private double auraMin = 1000000;
    private double auraMax = 1000000;
    private double startingMagiculeMin = 1000000;
    private double startingMagiculeMax = 1000000;
    private float playerSize = 1.2f;

    /**
     * Both hitbox modifiers stay at 1.0, so playerSize is the only size value this race changes.
     */
    public float getHitboxWidthModifier() {return 1.0f;}

    public float getHitboxHeightModifier() {
        return 1.0f;
    }

    public SpaceElementalKitsuneSpiritRace(){
        super (Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The race is looked up from the registry on every call and put into a new list.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_SPACE_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 10.0d;
    }

    @Override
    public float getPlayerSize() {
        return playerSize;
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
        // The raw value 7 goes to JumpPowerHelper.defaultPlayer, and its result becomes the jump
        // height.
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

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(this.auraMin, this.auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // The result always has four entries: either Spinel or Suppressor, then the same three
        // resistance and extra skills.
        List<TensuraSkill> list = new ArrayList<>();
        // Grant Suppressor if Spinel is already owned, otherwise grant Spinel
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.Spinel.get()))
            list.add(UniqueSkills.SUPPRESSOR.get());
        else list.add(StellarUniqueSkills.Spinel.get());

        list.add(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
        list.add(ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
        list.add(ExtraSkills.SAGE.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        // A required count of 1.0 makes the spirit half all-or-nothing, worth either 0 or 50
        // points.
        double required = 1.0;
        double ep = 5000000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);
        int currentEss = 0;
        // One element with a spirit level above 2 (level 3 or more) sets the count to 1. Several
        // high levels still count only once.
        if(TensuraSkillCapability.getSpiritLevel(player, MagicElemental.FLAME.getId())>2 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.DARKNESS.getId())>2 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.SPACE.getId())>2 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.EARTH.getId())>2 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.LIGHT.getId())>2 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WATER.getId())>2 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WIND.getId())>2 ){
            currentEss = 1;
        }
        if (required <= 0 || ep <= 0) return 0.0;
        double essenceProgress = Math.min((double) currentEss / required, 1.0);
        // EP is capped at the 5,000,000 target, so it adds 0 to 50 points. For example, a level-3
        // space spirit and 2,500,000 EP give 50 + 25 = 75.
        double epProgress = Math.min(currentEP / ep, 1);
        double essence = essenceProgress * 50.0;
        double ePer = epProgress * 50.0;
        return Math.min(essence + ePer, 100.0);
    }

    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList();
        // The two rendered lines match the two halves of the percentage: EP first, then the spirit
        // requirement.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.evolution_menu.spirit_req"));
        return list;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE));
        return list;
    }

    /**
     * All three of these flags return true here, while the water fox races return false for each.
     */
    @Override
    public boolean isMajin() {return true;}

    @Override
    public boolean isSpiritual() {
        return true;
    }

    @Override
    public boolean isDivine() {
        return true;
    }

    @Override
    public void raceAbility(Player entity){
        // If player is creative mode or spectator mode return
        if (entity.m_5833_() || entity.m_7500_()) return;

        Level level = entity.m_9236_();

        // Toggle flight: turn it off if currently allowed, otherwise turn it on
        if (entity.m_150110_().f_35936_){
            // Each branch writes both flags to the same value, so after a press they always agree.
            entity.m_150110_().f_35936_ = false;
            entity.m_150110_().f_35935_ = false;
        } else {
            entity.m_150110_().f_35936_ = true;
            entity.m_150110_().f_35935_ = true;
        }
        // 0.2 is set on both branches, turning on and off alike, where the water races use 0.07.
        entity.m_150110_().m_35943_(0.2F);
        entity.m_6885_();
        // The sound plays at the player's coordinates with volume 0.5 and pitch 1.0 on every press
        // that passes the mode check.
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5f, 1.0f);
    }
}
