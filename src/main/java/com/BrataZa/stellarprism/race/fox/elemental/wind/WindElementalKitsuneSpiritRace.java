/*
 * Defines a hard-difficulty race whose stats are fixed field values returned unchanged by getter
 * overrides, with one previous and one next race looked up in the race registry by key. Evolution
 * progress is split evenly between base EP and a spirit check across seven elements.
 * getIntrinsicSkills chooses its first skill from the player's current skills, so what it returns
 * changes once Jade is held. raceAbility does anything only when both m_5833_ and m_7500_ return
 * false; it then flips a pair of boolean fields together and plays a sound at the player's
 * position.
 */
package com.BrataZa.stellarprism.race.fox.elemental.wind;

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

public class WindElementalKitsuneSpiritRace extends Race {

    /**
     * Each field below is returned by its matching getter, except jumpHeight, which goes through
     * JumpPowerHelper first.
     */
    private double baseHealth = 7000.0;
    private double baseAttackDamage = 10.0D;
    private double baseAttackSpeed = 7.0D;
    private double knockbackResistance = 0.9D;
    private double jumpHeight = 7.0D;
    private double movementSpeed = 0.9D;
    private double sprintSpeed = 1.7D;
    /**
     * The aura and magicule pairs use equal minimum and maximum, so both ranges collapse to a
     * single value of 1,000,000.
     */
    private double auraMin = 1000000;
    private double auraMax = 1000000;
    private double startingMagiculeMin = 1000000;
    private double startingMagiculeMax = 1000000;
    /**
     * Returned by getPlayerSize; the hitbox width and height modifiers stay at 1.0 whatever this
     * value is.
     */
    private float playerSize = 1.2F;
    //The ratios.
    public float getHitboxWidthModifier()
    {
        return 1.0F;
    }
    public float getHitboxHeightModifier() { return 1.0F; }

    /**
     * Passes HARD to the Race constructor, the only place this class sets its difficulty.
     */
    public WindElementalKitsuneSpiritRace(){
        super(Difficulty.HARD);
    }

    /**
     * Lists the single race this one evolves from, fetched from the shared race registry by its
     * StellarRaces key on every call.
     */
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add((Race) TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_WIND_ELEMENTAL_FOX));
        return list;
    }
    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }
    /**
     * A fixed multiplier of 10, well above the martial fox races, which return values from 1.5 to
     * 3.
     */
    @Override
    public double getSpiritualHealthMultiplier() { return 10.0; }
    public float getPlayerSize() {
        return this.playerSize;
    }
    @Override
    public double getBaseAttackDamage() { return this.baseAttackDamage; }
    @Override
    public double getBaseAttackSpeed(){ return this.baseAttackSpeed;}
    @Override
    public double getKnockbackResistance(){return this.knockbackResistance;}
    /**
     * The stored height is not returned directly; it is passed through
     * JumpPowerHelper.defaultPlayer.
     */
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
     * Always returns four skills: the first slot depends on Jade, and the last three are fixed. A
     * player without Jade gets Jade in that slot; once the player has it, the same slot yields
     * BERSERKER, so a second call after Jade is granted returns a different list.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills( Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.Jade.get())) {
            list.add(UniqueSkills.BERSERKER.get());
        }else{
            list.add(StellarUniqueSkills.Jade.get());
        }
        list.add(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
        list.add(ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
        list.add(ExtraSkills.SAGE.get());
        return list;
    }
    /**
     * Returns a score from 0 to 100, with up to 50 points from the spirit check and up to 50 from
     * base EP.
     */
    @Override
    public double getEvolutionPercentage(Player player) {
        double spiritRequired = 1;
        int spirit = 0;
        double epRequired = 5000000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);
        // Any one of the seven elements at spirit level 3 or more passes the check, and it passes
        // only once, so spirit is only ever 0 or 1 and the spirit half is either 0 or 50.
        if (!(spiritRequired <= 0) && !(epRequired <= 0)) {
            //Skill check.
            if (
                    TensuraSkillCapability.getSpiritLevel(player, MagicElemental.FLAME.getId()) >= 3 ||
                            TensuraSkillCapability.getSpiritLevel(player, MagicElemental.DARKNESS.getId()) >= 3 ||
                            TensuraSkillCapability.getSpiritLevel(player, MagicElemental.SPACE.getId()) >= 3 ||
                            TensuraSkillCapability.getSpiritLevel(player, MagicElemental.EARTH.getId()) >= 3 ||
                            TensuraSkillCapability.getSpiritLevel(player, MagicElemental.LIGHT.getId()) >= 3 ||
                            TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WATER.getId()) >= 3 ||
                            TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WIND.getId()) >= 3) {
                spirit++;
            }
            double essenceProgress = Math.min((double) spirit / spiritRequired, 1.0);
            // Each half is capped at 1.0 before scaling, so EP beyond 5,000,000 adds nothing; for
            // example, 2,500,000 EP gives 25 points, and a level-3 spirit in any element adds 50,
            // for 75.
            double epProgress = Math.min(currentEP / epRequired, 1.0);
            double limitedEssence = essenceProgress * 50.0;
            double limitedEP = epProgress * 50.0;
            return Math.min(limitedEssence + limitedEP, 100.0);
        } else {
            return 0.0;
        }
    }
    /**
     * Two lines, EP first and then the spirit requirement, matching the two halves weighed in
     * getEvolutionPercentage.
     */
    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.evolution_menu.spirit_req"));
        return list;
    }
    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // The only evolution target, resolved from the registry by key in the same way as the
        // previous evolution.
        list.add((Race)TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE));
        return list;
    }
    /**
     * All three race flags return true here, unlike the martial fox races, which return false for
     * each.
     */
    @Override
    public boolean isMajin(){return true;}
    @Override
    public boolean isSpiritual(){return true;}
    @Override
    public boolean isDivine(){return true;}
    /**
     * The whole body is skipped when either check on the entity returns true, so nothing changes
     * and no sound plays.
     */
    @Override
    public void raceAbility(Player entity) {
        if (!entity.m_5833_()&& !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Reads f_35936_ and writes its opposite into both fields, so the two fields are
            // always equal after this block.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {

                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }
            // Runs after either branch, so it is applied on every use, not only when the fields
            // are turned on.
            entity.m_150110_().m_35943_(0.2F);
            entity.m_6885_();
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
}
