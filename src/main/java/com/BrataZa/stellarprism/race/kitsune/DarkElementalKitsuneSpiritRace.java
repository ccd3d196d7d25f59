/*
 * Defines a hard-difficulty kitsune race listing TRUltimaRaces.KITSUNESPIRIT as its previous
 * evolution and no next evolutions. Stats come from fixed fields read back by the getters, and
 * intrinsic skills are a fresh list of three. getEvolutionPercentage scores four conditions at 25
 * each: a darkness spell set judged by RaceUtils.raceEvolution, two consumed-item counters and a
 * base EP threshold. raceAbility flips a pair of flags on the player and plays a sound.
 */
package com.BrataZa.stellarprism.race.kitsune;

import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.BrataZa.stellarprism.util.RaceUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.magic.SpiritualMagics;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import io.github.notbonni.btrultima.registry.main.TRUltimaItems;
import io.github.notbonni.btrultima.registry.main.TRUltimaRaces;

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

public class DarkElementalKitsuneSpiritRace extends Race {
    /**
     * Plain defaults returned unchanged by the getters; baseHealth here is 10000.0 while the
     * elemental kitsune race uses 15000.0.
     */
    private double baseHealth = 10000.0;
    private double baseAttackDamage = 20.0;
    private double baseAttackSpeed = 10.0;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 3.5;
    private double movementSpeed = 0.4;
    private double sprintSpeed = 1.3;
    /**
     * Min and max are equal, so both range getters return Pair.of(1000000.0, 1000000.0).
     */
    private double auraMin = 1000000;
    private double auraMax = 1000000;
    private double startingMagiculeMin = 1000000;
    private double startingMagiculeMax = 1000000;

    public float getPlayerSize() {
        return playerSize;
    }

    /**
     * Returned by getPlayerSize; the hitbox modifiers are literals rather than fields.
     */
    private float playerSize = 1.8F;

    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }
    public DarkElementalKitsuneSpiritRace() {
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The predecessor is looked up in the Tensura race registry by the TRUltimaRaces key on
        // each call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(TRUltimaRaces.KITSUNESPIRIT));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    public double getSpiritualHealthMultiplier() {
        // A fixed multiplier with no backing field, the same 30.0 as the elemental kitsune race.
        return 30.0;
    }

    @Override
    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }

    @Override
    public double getBaseAttackSpeed() {
        return baseAttackSpeed;
    }

    @Override
    public double getKnockbackResistance() {
        return knockbackResistance;
    }

    /** This is the jump height this Race will have, scaled by the default player jump multiplier. */
    @Override
    public double getJumpHeight() {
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

    /** Returns Min,Max value since Auras are a range of data. */
    @Override
    public Pair<Double, Double> getBaseAuraRange()  {
        return Pair.of(this.auraMin, this.auraMax);
    }

    /** Returns Min,Max value since Magicule are a range of data. */
    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Built as a new list rather than from super.getIntrinsicSkills, so nothing the parent
        // would grant is included; only these three skills.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(StellarUniqueSkills.Onyx.get());
        list.add(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
        list.add(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
        return list;
    }

    public double getEvolutionPercentage(@NotNull Player player) {
        int esssnce;
        int esssnce2;
        // The flag on f_19853_ picks client or server statistics; the casts require a LocalPlayer
        // when it is set and a ServerPlayer otherwise, or a ClassCastException is thrown. Two
        // counters are read, one per essence item, through Stats.f_12982_.
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(TRUltimaItems.BEAST_ESSENCE.get()));
            esssnce2 = ((LocalPlayer)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else {
            esssnce = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(TRUltimaItems.BEAST_ESSENCE.get()));
            esssnce2 = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }
        double Percentage = 0.0;
        // List.of rejects null elements, so if any of these suppliers returned null this would
        // throw NullPointerException before any scoring.
        List<TensuraSkill> requiredSkills = List.of(
                (TensuraSkill)SpiritualMagics.DARKNESS.get(),
                (TensuraSkill)SpiritualMagics.DARK_CUBE.get(),
                (TensuraSkill)SpiritualMagics.DARKNESS_CANNON.get(),
                (TensuraSkill)SpiritualMagics.SHADOW_BIND.get(),
                (TensuraSkill)SpiritualMagics.TRUE_DARKNESS.get()
        );
        // How the five darkness spells are judged is left to RaceUtils.raceEvolution; a true
        // result adds the first 25.
        if (RaceUtils.raceEvolution(player, requiredSkills))
            Percentage += 25.0;
        // Each essence count must reach 20 on its own; 20 beast and 19 elemental essences earn
        // only one of the two 25s.
        if (esssnce >= 20)
            Percentage += 25.0;
        if (esssnce2 >= 20)
            Percentage += 25.0;
        // Strictly above 199,999,999, so 200,000,000 EP passes. Example: spells passed, 25 beast
        // and 19 elemental essences and 2.5E8 EP give 25 + 25 + 25 = 75.
        if (TensuraPlayerCapability.getBaseEP(player) > 1.99999999E8)
            Percentage += 25.0;
        return Percentage;
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        // Four lines are listed from translation keys and components built from the two essence
        // items; the thresholds of 20 and the EP figure are not part of this text.
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.evolution_menu.dark_req"));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TRUltimaItems.BEAST_ESSENCE.get().m_7968_().m_41611_()));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        // An empty list, so no evolution is offered beyond this race.
        List<Race> list = new ArrayList<>();
        return list;
    }

    @Override
    public boolean isMajin() {
        // Only majin is reported; spiritual and divine are both false.
        return true;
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
    public void raceAbility(Player player) {
        // Skipped entirely when m_5833_ or m_7500_ returns true.
        if (!player.m_5833_() && !player.m_7500_()) {
            Level level = player.m_9236_();
            // Both flags are set to the inverse of f_35936_, toggling them together so they end
            // equal.
            if (player.m_150110_().f_35936_) {
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
            } else {
                player.m_150110_().f_35936_ = true;
                player.m_150110_().f_35935_ = true;
            }
            // Passes 0.2F to m_35943_ on every call, double the value the crimson race uses.
            player.m_150110_().m_35943_(0.2F);
            player.m_6885_();
            // Plays SoundEvents.f_11887_ in the PLAYERS category on both toggle directions, with
            // null as the first argument.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5f, 1.0f);
        }
    }
}
