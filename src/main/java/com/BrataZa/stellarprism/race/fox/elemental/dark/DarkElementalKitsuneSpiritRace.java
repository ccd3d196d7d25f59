/*
 * Defines the kitsune spirit stage that follows ANCIENT_DARK_ELEMENTAL_FOX and leads to
 * PRIMORDIAL_FRAGMENT_KITSUNE in the Tensura race system. Its getters return fixed, high stat
 * values, and its aura and magicule ranges collapse to a single value. The intrinsic skills depend
 * on whether the player already has the Onyx unique skill. Evolution progress pairs a spirit bond
 * check across seven elements with a 5000000 base EP target. Unlike the fox stages, it reports
 * true for majin, spiritual and divine, and its raceAbility applies 0.2F instead of 0.07F.
 */
package com.BrataZa.stellarprism.race.fox.elemental.dark;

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

public class DarkElementalKitsuneSpiritRace extends Race {

    private double baseHealth = 7000;
    private double baseAttackDamage = 10;
    private double baseAttackSpeed = 7;
    private double knockbackResistance = 0.9;
    private double jumpHeight = 7;
    private double movementSpeed = 0.9;
    private double sprintSpeed = 1.7;
    /**
     * The minimum and maximum are equal for both aura and magicule, so each range Pair is 1000000
     * to 1000000.
     */
    private double auraMin = 1000000;
    private double auraMax = 1000000;
    private double startingMagiculeMin = 1000000;
    private double startingMagiculeMax = 1000000;
    private float playerSize = 1.2F;

    @Override
    public float getHitboxWidthModifier() {
        return 1;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1;
    }

    /**
     * The race is built with Difficulty.HARD, while both fox stages use INTERMEDIATE.
     */
    public DarkElementalKitsuneSpiritRace() {
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_DARK_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        // The spiritual health multiplier is 10, the highest of the three races.
        return 10;
    }

    @Override
    public float getPlayerSize() {
        return playerSize;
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
        // The jump height of 7 goes through JumpPowerHelper.defaultPlayer, as in the ancient
        // stage, even though other stats are higher here.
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

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // The list always has four entries. Onyx is granted when the player lacks it, and GOURMET
        // is granted in its place once SkillUtils.hasSkill reports Onyx.
        List<TensuraSkill> list = new ArrayList<>();
        if(SkillUtils.hasSkill(player, StellarUniqueSkills.Onyx.get())){
            list.add(UniqueSkills.GOURMET.get());
        }else{
            list.add(StellarUniqueSkills.Onyx.get());
        }
        // These three skills are added no matter which unique skill was chosen above.
        list.add(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
        list.add(ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
        list.add(ExtraSkills.SAGE.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        // meetRequired is 0 or 1. spiritRequired is 1, so the first half is either 0 or a full 50
        // with nothing in between.
        double spiritRequired = 1;
        int meetRequired = 0;
        double epRequired = 5000000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Any one of the seven elements at spirit level 3 or higher is enough. Each element is
        // read through getSpiritLevel using its MagicElemental id.
        if(TensuraSkillCapability.getSpiritLevel(player, MagicElemental.FLAME.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.DARKNESS.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.SPACE.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.EARTH.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.LIGHT.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WATER.getId()) >= 3 ||
                TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WIND.getId()) >= 3){
            meetRequired = 1;
        }

        // The guard returns 0.0 only if a constant is edited to be non-positive.
        if (spiritRequired <= 0 || epRequired <= 0) {
            return 0.0;
        }

        // For example, a qualifying spirit gives 1 / 1 × 50 = 50, and 2500000 EP gives 0.5 × 50 =
        // 25, for a total of 75. Without a spirit, even full EP reaches only 50.
        double essenceProgress = Math.min((double) meetRequired / spiritRequired, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);
        double limitedEssence = essenceProgress * 50;
        double limitedEP = epProgress * 50;
        double totalPercentage = limitedEssence + limitedEP;

        return Math.min(totalPercentage, 100.0);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The EP line comes first here, followed by the mod's own spirit_req key. Neither line
        // takes arguments.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.evolution_menu.spirit_req"));
        return list;
    }


    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // The next race is fetched from RACE_REGISTRY by its key on every call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE));
        return list;
    }

    /**
     * All three flags are true for this race, where both fox stages return false.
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

    @Override
    public void raceAbility(Player entity) {
        // As in the fox stages, nothing runs while m_5833_ or m_7500_ is true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();

            // f_35936_ is flipped and f_35935_ is set to the same value, so one call turns both on
            // or both off.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // The value 0.2F is applied on both toggles, rather than the 0.07F used by the fox
            // stages. m_6885_ then runs after the flags and this value change.
            entity.m_150110_().m_35943_(0.2F);
            entity.m_6885_();
            // The sound arguments match the fox stages: a null Player, SoundEvents.f_11887_,
            // SoundSource.PLAYERS, 0.5F and 1.0F.
            level.m_6263_(
                    (Player) null,
                    entity.m_20185_(),
                    entity.m_20186_(),
                    entity.m_20189_(),
                    SoundEvents.f_11887_,
                    SoundSource.PLAYERS,
                    0.5F,
                    1.0F
            );
        }
    }
}
