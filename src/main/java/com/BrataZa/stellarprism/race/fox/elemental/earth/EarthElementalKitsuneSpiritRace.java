/*
 * Defines a hard-difficulty race whose stats are fixed fields returned by getters. It sits after
 * ANCIENT_EARTH_ELEMENTAL_FOX and before PRIMORDIAL_FRAGMENT_KITSUNE in the evolution chain, and
 * both are looked up in the race registry on every call. getEvolutionPercentage splits progress
 * into two equal halves. One half is for having any of seven elemental spirit levels at 3 or more,
 * and the other is base EP measured against 5,000,000; getRequirementsForRendering lists the two
 * matching messages. The intrinsic skills depend on whether the player already holds Topaz, and
 * raceAbility flips a pair of flags on each use.
 */
package com.BrataZa.stellarprism.race.fox.elemental.earth;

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

public class EarthElementalKitsuneSpiritRace extends Race {

    /**
     * The health, attack and mobility values are constants held in fields and returned unchanged
     * by their getters, except jumpHeight, which goes through JumpPowerHelper.defaultPlayer first.
     */
    private double baseHealth = 7000;
    private double baseAttackDamage = 10;
    private double baseAttackSpeed = 7;

    private double knockbackResistance = 0.9;

    private double jumpHeight = 7;
    private double movementSpeed = 0.9;
    private double sprintSpeed = 1.7;

    /**
     * Min and max are equal, so the aura and starting magicule ranges returned below each collapse
     * to the single value 1,000,000.
     */
    private double auraMin = 1000000, auraMax = 1000000;
    private double startingMagiculeMin = 1000000, startingMagiculeMax = 1000000;

    private float playerSize = 1.2f;

    public float getHitboxWidthModifier() {
        return 1f;
    }

    public float getHitboxHeightModifier() {
        return 1f;
    }

    public EarthElementalKitsuneSpiritRace() {
        super(Difficulty.HARD);
    }

    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<Race>();
        // Looks the race up in the registry on each call; the cast to IForgeRegistry is what makes
        // getValue available. It is the only predecessor listed.
        list.add((Race) ((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.ANCIENT_EARTH_ELEMENTAL_FOX));
        return list;
    }

    public double getBaseHealth() {
        return this.baseHealth;
    }

    public double getSpiritualHealthMultiplier() {
        return 10.0;
    }

    public float getPlayerSize() {
        return playerSize;
    }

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

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<TensuraSkill>();
        // Topaz and GUARDIAN are alternatives. A player without Topaz is given Topaz, while one
        // who already has it gets GUARDIAN in its place, so Topaz is never offered twice.
        if (SkillUtils.hasSkill(player, (ManasSkill) StellarUniqueSkills.Topaz.get())) {
            list.add((TensuraSkill)UniqueSkills.GUARDIAN.get());
        } else {
            list.add((TensuraSkill) StellarUniqueSkills.Topaz.get());
        }
         // These three skills are added whichever branch ran above, so the list always has exactly
         // four entries.
         list.add((TensuraSkill) ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
         list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
        list.add((TensuraSkill) ExtraSkills.SAGE.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        /* Requiered Ranks */
        double spiritRequired = 1.0;

        // Holds only 0 or 1: it is an all-or-nothing flag, not a count of spirit ranks.
        int spirit = 0;

        /* Player EP & Ranks */
        double epRequired = 5000000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        /* Ranks */
        if (TensuraSkillCapability.getSpiritLevel(player, MagicElemental.FLAME.getId()) >= 3
                || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.DARKNESS.getId()) >= 3
                || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.SPACE.getId()) >= 3
                || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.EARTH.getId()) >= 3
                || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.LIGHT.getId()) >= 3
                || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WATER.getId()) >= 3
                || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WIND.getId()) >= 3
        ) {
            spirit = 1;
        }

        // With the fixed positive requirements this return is never reached; it only guards the
        // divisions below against a zero or negative divisor.
        if (spiritRequired <= 0 || epRequired <= 0) return 0.0;

        // Each half is capped at 1.0 before scaling, so excess EP cannot make up for a missing
        // spirit rank. Example: spirit 1 and 2,500,000 base EP give 1.0*50 + 0.5*50 = 75.
        double essenceProgress = Math.min(spirit / (double) spiritRequired, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        // Масштабируем прогресс до 50%
        double limitedEssence = essenceProgress * 50.0;
        double limitedEP = epProgress * 50.0;

        return Math.min(limitedEssence + limitedEP, 100.0);
    }

    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The two messages follow the two halves of getEvolutionPercentage: the EP requirement
        // first, then the spirit requirement.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.evolution_menu.spirit_req"));
        return list;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<Race>();
        // The only next evolution. It is fetched from the registry the same way as the
        // predecessor.
        list.add((Race) ((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE));

        return list;
    }

    /**
     * All three category flags return true here, while ElderEarthElementalFoxRace returns false
     * for each.
     */
    public boolean isMajin() {
        return true;
    }

    public boolean isSpiritual() {
        return true;
    }

    public boolean isDivine() {
        return true;
    }

    public void raceAbility(Player entity) {
        // Does nothing at all when either m_5833_ or m_7500_ reports true.
        if (entity.m_5833_() || entity.m_7500_()) return;
        Level level = entity.m_9236_();
        // Both flags are always set together to the opposite of f_35936_'s previous value, so
        // repeated calls toggle them on and off in step.
        if (entity.m_150110_().f_35936_) {
            entity.m_150110_().f_35936_ = false;
            entity.m_150110_().f_35935_ = false;
        } else {
            entity.m_150110_().f_35936_ = true;
            entity.m_150110_().f_35935_ = true;
        }
        // Passes 0.20F on every call, whichever way the flags went; ElderEarthElementalFoxRace
        // passes 0.07F at this step.
        entity.m_150110_().m_35943_(0.20F);
        // Runs only after both flags and the 0.20F value are written, so it sees the final state.
        entity.m_6885_();
        // Plays SoundEvents.f_11887_ in the PLAYERS source with a null first argument and the
        // values 0.5F and 1.0F, whether the flags were switched on or off.
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }
}
