/*
 * Defines the first dark elemental fox stage for the Tensura race system. It is reached from
 * StellarRaces.FOX and leads to ELDER_DARK_ELEMENTAL_FOX. Its stat getters return small fixed
 * values from the fields. Its single intrinsic skill is a darkness resistance.
 * getEvolutionPercentage scores an elemental essence stat against 5 and base EP against 20000,
 * with each worth half of the total. raceAbility toggles a pair of ability flags, applies the
 * value 0.07F, and plays a sound, unless m_5833_ or m_7500_ is true.
 */
package com.BrataZa.stellarprism.race.fox.elemental.dark;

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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * The field values are the lowest in this line of races: 30 health, a 0.3F size and aura/magicule
 * ranges from 1000 to 100000.
 */
public class DarkElementalFoxRace extends Race {
    private double baseHealth = 30;
    private double baseAttackDamage = 1;
    private double baseAttackSpeed = 4;
    private double knockbackResistance = 0;
    private double jumpHeight = 4;
    private double movementSpeed = 0.4;
    private double sprintSpeed = 0.7;
    private double auraMin = 1000;
    private double auraMax = 100000;
    private double startingMagiculeMin = 1000;
    private double startingMagiculeMax = 100000;
    private float playerSize = 0.3F;

    @Override
    public float getHitboxWidthModifier() {
        return 1;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1;
    }

    /**
     * The race is built with Difficulty.INTERMEDIATE, the same value used by the ancient stage.
     */
    public DarkElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

    /**
     * The previous race is fetched from RACE_REGISTRY under StellarRaces.FOX each time, not
     * cached.
     */
    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        // The spiritual health multiplier is 3, compared with 7 and 10 in the later stages.
        return 3;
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
        // The jump height of 4 is turned into the returned value by JumpPowerHelper.defaultPlayer.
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
        // The pair holds the minimum first and the maximum second, from 1000 to 100000.
        return Pair.of(auraMin, auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        // The list holds exactly one skill, DARKNESS_ATTACK_RESISTANCE, cast to TensuraSkill.
        list.add((TensuraSkill)ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        // The variable counts ELEMENTAL_ESSENCE from the stats, whatever its name suggests. It
        // stays 0 for any Player that is neither a ServerPlayer nor a LocalPlayer on a level where
        // m_5776_ is true.
        int deepWaterEssence = 0;

        // The server branch is checked first here, the reverse of the ancient stage's order. Each
        // branch reads the Stats.f_12982_ entry for ELEMENTAL_ESSENCE through m_13015_.
        if (player instanceof ServerPlayer serverPlayer) {
            deepWaterEssence = serverPlayer.m_8951_().m_13015_(
                    Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player.m_9236_().m_5776_() && player instanceof LocalPlayer localPlayer) {
            deepWaterEssence = localPlayer.m_108630_().m_13015_(
                    Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        // These thresholds are much lower than the ancient stage's, which needs 50 essence and
        // 1000000 EP.
        double requiredEssence = 5;
        double epRequired = 20000;

        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // The guard only returns 0.0 if a constant is edited to be zero or negative.
        if (requiredEssence <= 0 || epRequired <= 0) {
            return 0.0;
        }

        // For example, 3 essence gives min(0.6, 1) × 50 = 30, and 30000 EP gives min(1.5, 1) × 50
        // = 50, so the result is 80. Going past a threshold never adds more than 50 per half.
        double essenceProgress = Math.min((double) deepWaterEssence / requiredEssence, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);
        double limitedEssence = essenceProgress * 50;
        double limitedEP = epProgress * 50;
        double totalPercentage = limitedEssence + limitedEP;

        return Math.min(totalPercentage, 100.0);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The requirement lines match the two inputs scored above: consuming essence, and EP.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }


    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // This stage leads to exactly one race, looked up fresh on each call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_DARK_ELEMENTAL_FOX));
        return list;
    }

    /**
     * This race is marked as none of majin, spiritual or divine.
     */
    @Override
    public boolean isMajin() {
        return false;
    }

    @Override
    public boolean isSpiritual() {
        return false;
    }

    @Override
    public boolean isDivine() {
        return false;
    }

    @Override
    public void raceAbility(Player entity) {
        // Nothing happens, not even the sound, while m_5833_ or m_7500_ is true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();

            // Both flags are written together so they cannot drift apart: off when f_35936_ was
            // set, on otherwise.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // The value 0.07F is the same as in the ancient stage. m_6885_ is called after the
            // flags and this value change.
            entity.m_150110_().m_35943_(0.07F);
            entity.m_6885_();
            // The sound is issued through the level with a null Player argument,
            // SoundEvents.f_11887_ and SoundSource.PLAYERS.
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
