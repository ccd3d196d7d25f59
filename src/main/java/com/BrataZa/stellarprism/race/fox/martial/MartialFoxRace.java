/*
 * Defines the first martial fox race at intermediate difficulty, evolving from FOX and leading to
 * ELDER_MARTIAL_FOX through registry lookups. Its stats are constant fields returned by getter
 * overrides, and it grants three resistance skills. Evolution progress needs one mastered
 * Battewill skill and 30,000 base EP, each half worth up to 50 points.
 */
package com.BrataZa.stellarprism.race.fox.martial;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.battlewill.Battewill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class MartialFoxRace extends Race {

    /**
     * Constants read back by the getters; a base health of 60 is far below the later forms, which
     * start at 3,000.
     */
    private double baseHealth = 60.0;
    private double baseAttackDamage = 5.0D;
    private double baseAttackSpeed = 5.0D;
    private double knockbackResistance = 1.0D;
    private double jumpHeight = 5.0D;
    private double movementSpeed = 0.5D;
    private double sprintSpeed = 1.0D;
    private double auraMin = 1000;
    private double auraMax = 100000;
    private double startingMagiculeMin = 1000;
    private double startingMagiculeMax = 100000;
    private float playerSize = 0.3F;
    //The ratios.
    public float getHitboxWidthModifier()
    {
        return 1.0F;
    }
    public float getHitboxHeightModifier() { return 1.0F; }

    /**
     * INTERMEDIATE, the same difficulty the later martial forms use.
     */
    public MartialFoxRace(){
        super(Difficulty.INTERMEDIATE);
    }

    /**
     * The single previous race, resolved from the registry by key on every call.
     */
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add((Race) TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FOX));
        return list;
    }
    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }
    /**
     * A multiplier of 1.5, the lowest in the martial line.
     */
    @Override
    public double getSpiritualHealthMultiplier() { return 1.5; }
    public float getPlayerSize() {
        return this.playerSize;
    }
    @Override
    public double getBaseAttackDamage() { return this.baseAttackDamage; }
    @Override
    public double getBaseAttackSpeed(){ return this.baseAttackSpeed;}
    @Override
    public double getKnockbackResistance(){return this.knockbackResistance;}
    @Override
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }
    @Override
    public double getMovementSpeed() { return this.movementSpeed;}
    @Override
    public double getSprintSpeed(){return this.sprintSpeed;}
    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(this.auraMin, this.auraMax);
    }
    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }
    /**
     * Three fixed resistances, the same for every player.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills( Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(ResistanceSkills.PIERCE_RESISTANCE.get());
        list.add(ResistanceSkills.PAIN_RESISTANCE.get());
        return list;
    }
    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        //required Battlewill & EP.
        double battlewillRequired = 1;
        double epRequired = 30000;
        double currentEP;
        currentEP =  TensuraPlayerCapability.getBaseEP(player);
        int battlewill = 0;
        // Counts mastered learned skills whose skill is a Battewill; an unmastered one does not
        // count.
        for (ManasSkillInstance skill : SkillAPI.getSkillsFrom(player).getLearnedSkills()) {
            if (skill.getSkill() instanceof Battewill) {
                if (skill.isMastered(player)) {
                    battlewill += 1;
                }
            }
        }
        if (!(battlewillRequired <= 0) && !(epRequired <= 0)) {
            // One mastered battlewill fills the first half; for example, with 15,000 EP the total
            // is 50 plus 25, for 75, and EP beyond 30,000 is capped.
            double essenceProgress = Math.min((double) battlewill / battlewillRequired, 1.0);
            double epProgress = Math.min((double) currentEP / epRequired, 1.0);

            double limitedEssence = essenceProgress * 50.0;
            double limitedEP = epProgress * 50.0;

            return Math.min(limitedEssence + limitedEP, 100.0);
        } else {
            return 0.0;
        }
    }
    /**
     * EP first, then battlewill, in the order the percentage weighs them.
     */
    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.race.martial.battlewill"));
        return list;
    }
    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // The next form in the line, fetched from the registry by key.
        list.add((Race)TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_MARTIAL_FOX));
        return list;
    }
    /**
     * All three race flags are false.
     */
    @Override
    public boolean isMajin(){return false;}
    @Override
    public boolean isSpiritual(){return false;}
    @Override
    public boolean isDivine(){return false;}
}
