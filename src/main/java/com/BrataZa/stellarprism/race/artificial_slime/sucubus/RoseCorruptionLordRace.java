/*
 * Defines a hard-difficulty race that follows the black rose armor race, with fixed stat values
 * exposed through getters. Intrinsic skills are the superclass list plus three fixed entries, with
 * no random draw. Evolution progress adds 25 for each of four conditions: holding any of seven
 * listed unique skills, a corruption shard statistic of at least 15, base EP above 9,999,999, and
 * true demon lord status. The race ability flips the same pair of ability flags as the previous
 * stage, using a flying-speed-style value of 0.1.
 */
package com.BrataZa.stellarprism.race.artificial_slime.sucubus;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class RoseCorruptionLordRace extends Race {
    /**
     * Stat values the getters below hand back unchanged, except jumpHeight, which goes through
     * JumpPowerHelper first. Health is written as a float literal but stored as a double, giving
     * 8700.0. Each aura and magicule range has equal min and max, so both collapse to 1,000,000.
     */
    private double baseHealth = 8700f;
    private double baseAttackDamage = 25;
    private double baseAttackSpeed = 22.5;
    private double knockbackResistance = 7;
    private double jumpHeight = 3;
    private double movementSpeed = 0.35;
    private double sprintSpeed = 1.3;
    private double auraMin = 1_000_000;
    private double auraMax = 1_000_000;
    private double startingMagiculeMin = 1_000_000;
    private double startingMagiculeMax = 1_000_000;
    private float playerSize = 2.0f;

    /**
     * A modifier of 1.0 leaves the hitbox width as the superclass sizing makes it; the height
     * modifier below does the same.
     */
    public float getHitboxWidthModifier() {
        return 1.0f;
    }

    public float getHitboxHeightModifier() {
        return 1.0f;
    }

    public RoseCorruptionLordRace() {
        super(com.github.manasmods.tensura.race.Race.Difficulty.HARD);
    }


    /**
     * Builds a fresh one-element list on each call, pointing back to the black rose armor race by
     * its registry key.
     */
    public @NotNull List<Race> getPreviousEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BLACK_ROSE_ARMOR));
        return list;
    }

    public double getBaseHealth() {
        return this.baseHealth;
    }

    public float getPlayerSize() {
        return this.playerSize;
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

    /**
     * Passes the raw 3 through JumpPowerHelper.defaultPlayer before returning it.
     */
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(jumpHeight);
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
        // Appends three fixed skills to the superclass list. Unlike the previous stage, it draws
        // nothing at random, so repeated calls add the same entries.
        List<TensuraSkill> list = super.getIntrinsicSkills(player);
        list.add((TensuraSkill) StellarIntrinsicSkills.CorruptionLordArmor.get());
        list.add((TensuraSkill) IntrinsicSkills.DARKNESS_TRANSFORM.get());
        list.add((TensuraSkill) IntrinsicSkills.DIVINE_KI_RELEASE.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        int corruption;
        // The level flag picks the LocalPlayer or ServerPlayer stats view. Only the corruption
        // shard count is read, because prism shards play no part in this stage.
        if (player.f_19853_.f_46443_) {
            corruption = ((LocalPlayer) player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        } else {
            corruption = ((ServerPlayer) player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }



        // Collects whichever of the seven unique skills the player holds. Only whether the list is
        // empty is used afterwards, so holding one or all seven scores the same 25.
        List<TensuraSkill> sinSkills = new ArrayList<>();
        if (SkillUtils.hasSkill(player, UniqueSkills.GLUTTONY.get())) sinSkills.add(UniqueSkills.GLUTTONY.get());
        if (SkillUtils.hasSkill(player, UniqueSkills.SLOTH.get())) sinSkills.add(UniqueSkills.SLOTH.get());
        if (SkillUtils.hasSkill(player, UniqueSkills.PRIDE.get())) sinSkills.add(UniqueSkills.PRIDE.get());
        if (SkillUtils.hasSkill(player, UniqueSkills.LUST.get())) sinSkills.add(UniqueSkills.LUST.get());
        if (SkillUtils.hasSkill(player, UniqueSkills.GREED.get())) sinSkills.add(UniqueSkills.GREED.get());
        if (SkillUtils.hasSkill(player, UniqueSkills.WRATH.get())) sinSkills.add(UniqueSkills.WRATH.get());
        if (SkillUtils.hasSkill(player, UniqueSkills.ENVY.get())) sinSkills.add(UniqueSkills.ENVY.get());
        // Four conditions add 25 each, so the total is 0, 25, 50, 75 or 100. For example, holding
        // Greed, 15 corruption shards and a base EP of 10,000,000 without true demon lord status
        // gives 75.
        double Percentage = 0;

        if (!sinSkills.isEmpty()) {
            Percentage = Percentage + 25;
        }
        if (corruption >= 15) {
            Percentage = Percentage + 25;
        }
        // Strictly greater than 9,999,999, so the EP condition is met from 10,000,000 upward.
        if (TensuraPlayerCapability.getBaseEP(player) > 9_999_999) {
            Percentage = Percentage + 25;
        }
        if (TensuraPlayerCapability.isTrueDemonLord(player)) {
            Percentage = Percentage + 25;
        }
        return Percentage;
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        // Lists four lines in this order: the EP line, the sin-skill line, an awakening line and
        // the corruption shard consume line. The awakening line takes the true demon lord
        // attribute name, coloured dark purple, as its argument.
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.race.corruption_lord.sinreq"));
        list.add(Component.m_237110_("stellarprism.race.crimson_corruption_lord.awaken",
                new Object[]{Component.m_237115_("tensura.attribute.true_demon_lord.name").m_130940_(ChatFormatting.DARK_PURPLE)}));

        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{StellarItems.CORRUPTION_SHARD.get().m_7968_().m_41611_()}));
        return list;
    }

    @Override
    public boolean isMajin() {
        return true;
    }

    @Override
    public boolean isSpiritual() {
        return false;
    }

    /**
     * Unlike the previous stage, which returns false here, this race reports itself as divine.
     */
    public boolean isDivine() {
        return true;
    }

    /**
     * Same toggle as the previous stage. Both flags take the inverse of the first flag, then the
     * float ability value is set to 0.1 instead of 0.09, the update is pushed and a sound plays at
     * the player. Spectator-style and creative-style checks that return true skip all of it.
     */
    public void raceAbility(Player entity) {
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            entity.m_150110_().m_35943_(0.1F);
            entity.m_6885_();
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);


        }
    }
}
