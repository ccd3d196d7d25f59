/*
 * Defines the race reached from the ancient gravity elemental fox that can evolve into the
 * primordial fragment kitsune, with both neighbours fetched by key from the race registry. Stat
 * getters mostly return the private fields at the top, and aura and magicule ranges have equal min
 * and max, so every player of this race starts at the same 1000000. The intrinsic skill list
 * depends on whether the player already holds the Sugilite unique skill. Evolution progress gives
 * half credit for reaching spirit level 3 in any one of seven elements and half for base EP, and
 * the race ability is the same flag toggle as the gravity elemental fox, passing a larger value.
 */
package com.BrataZa.stellarprism.race.fox.elemental.gravity;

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

public class GravityElementalKitsuneSpiritRace extends Race {

    // Health & Defense
    private double baseHealth = 7000.0;
    /**
     * Fixed stat values handed back unchanged by the matching getters.
     */
    private double baseAttackDamage = 10.0;
    private double baseAttackSpeed = 7.0;
    private double knockbackResistance = 0.9;

    // Movement
    private double jumpHeight = 7.0;
    private double movementSpeed = 0.9;
    private double sprintSpeed = 1.7;

    // Energy values
    private double auraMin = 1000000.0;
    /**
     * Min equals max for both ranges, so the starting value never varies; raising only one bound
     * would open up a range.
     */
    private double auraMax = 1000000.0;
    private double startingMagiculeMin = 1000000.0;
    private double startingMagiculeMax = 1000000.0;

    /**
     * Used by getPlayerSize only, while the hitbox modifiers stay at 1.0.
     */
    private float playerSize = 1.2F;


    @Override
    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    public GravityElementalKitsuneSpiritRace() {
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> races = new ArrayList<>();
        races.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_GRAVITY_ELEMENTAL_FOX));
        return races;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 10.0;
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
        List<TensuraSkill> intrinsic = new ArrayList<>();
        // Sugilite is offered while the player lacks it; once it is held, OPPRESSOR takes its
        // slot, so the list always has exactly one of the two plus the three entries added below.
        if(SkillUtils.hasSkill(player, StellarUniqueSkills.Sugilite.get()) ) {
            intrinsic.add(UniqueSkills.OPPRESSOR.get());
        } else{
            intrinsic.add(StellarUniqueSkills.Sugilite.get());
        }
        intrinsic.add(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
        intrinsic.add(ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
        intrinsic.add(ExtraSkills.SAGE.get());
        return intrinsic;
    }

    @Override
    public double getEvolutionPercentage(Player player) {

        // Progress is built from a 0 or 1 spirit flag rather than an item count, measured against
        // a target of 1.
        double spiritRequired = 1;
        int spirit = 0;
        double epRequired = 5000000.0;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);



        // Only these seven elements are checked, and a level of 3 or higher in any one of them is
        // enough; levels in several elements do not add up.
        if(TensuraSkillCapability.getSpiritLevel(player, MagicElemental.FLAME.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.DARKNESS.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.SPACE.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.EARTH.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.LIGHT.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WATER.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WIND.getId()) >= 3) {
            spirit = 1;
        }

        if (spiritRequired <= 0 || epRequired <= 0) return 0.0;

        // Example: the spirit flag set and 2500000 base EP give 1.0 * 50 + 0.5 * 50 = 75; EP
        // beyond 5000000 is capped at 1.0, so without the spirit flag progress stops at 50.
        double essenceProgress = Math.min(spirit / spiritRequired, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        double limitedEssence = essenceProgress * 50;
        double limitedEP = epProgress * 50;

        return Math.min(limitedEssence + limitedEP, 100.0);
    }


    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> requirements = new ArrayList<>();

        // Only translation keys are shown here, so the EP and spirit-level thresholds in
        // getEvolutionPercentage are not reflected in this text when they change.
        requirements.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));

        requirements.add(Component.m_237115_("stellarprism.evolution_menu.spirit_req"));

        return requirements;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> races = new ArrayList<>();
        races.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE));
        return races;
    }

    /**
     * All three flags return true here, whereas the gravity elemental fox race returns false for
     * each.
     */
    @Override
    public boolean isMajin() { return true; }

    @Override
    public boolean isSpiritual() { return true; }

    @Override
    public boolean isDivine() { return true; }

    @Override
    public void raceAbility(Player entity) {
        // Returns early, changing nothing, when m_5833_ or m_7500_ is true.
        if (entity.m_5833_()||entity.m_7500_()) return;
        Level level = entity.m_9236_();

        // Each call inverts both flags together based on the first one's current value, keeping
        // the two in step.
        if(entity.m_150110_().f_35936_ == true){
            entity.m_150110_().f_35936_ = false;
            entity.m_150110_().f_35935_ = false;
        }else{
            entity.m_150110_().f_35936_ = true;
            entity.m_150110_().f_35935_ = true;
        }
        // Applied on every call regardless of which way the toggle went, with 0.2f here versus
        // 0.07f in the gravity elemental fox race.
        entity.m_150110_().m_35943_(0.2f);
        entity.m_6885_();

        // The sound is played at the entity's coordinates with volume 0.5 and pitch 1.0, passing
        // null as the player argument.
        level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }
}
