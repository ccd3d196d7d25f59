/*
 * Defines a hard-difficulty race with fixed stats, placed after the succubus slime race and before
 * three later races in the evolution chain. Intrinsic skills start from the superclass list, add
 * three fixed entries, then two resistances drawn at random on each call. Evolution progress is
 * scored from two shard statistics and the player's base EP. Those statistics are read through
 * either the LocalPlayer or the ServerPlayer view, chosen by a flag on the player's level. The
 * rendered requirement lines name the EP condition and both shards. The race ability flips a pair
 * of player ability flags, pushes the change and plays a sound at the player.
 */
package com.BrataZa.stellarprism.race.artificial_slime.sucubus;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.NotNull;

public class BlackRoseArmorRace extends com.github.manasmods.tensura.race.Race {
    /**
     * Stat values the getters below hand back unchanged, except jumpHeight, which goes through
     * JumpPowerHelper first. Each aura and magicule range has equal min and max, so both ranges
     * collapse to the single value 1,000,000.
     */
    private double baseHealth = 5000;
    private double baseAttackDamage = 10;
    private double baseAttackSpeed =5;
    private double knockbackResistance = 5;
    private double jumpHeight = 3;
    private double movementSpeed = 0.30;
    private double sprintSpeed = 0.85;
    private double auraMin = 1_000_000;
    private double auraMax = 1_000_000;
    private double startingMagiculeMin = 1_000_000;
    private double startingMagiculeMax = 1_000_000;
    /**
     * Returned by getPlayerSize independently of the hitbox modifiers below, which stay at 1.0.
     */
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

    public BlackRoseArmorRace() {
        // HARD is the only thing this race passes to the Race superclass.
        super(com.github.manasmods.tensura.race.Race.Difficulty.HARD);
    }


    /**
     * Builds a fresh one-element list on each call by looking up the succubus slime key in the
     * Tensura race registry.
     */
    public @NotNull List<Race> getPreviousEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUCCUBUS_SLIME));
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

    public double getJumpHeight() {
        // Passes the raw 3 through JumpPowerHelper.defaultPlayer, so the value reported is that
        // helper's result rather than 3 itself.
        return JumpPowerHelper.defaultPlayer(jumpHeight);
    }

    public double getMovementSpeed() {
        return this.movementSpeed;
    }

    public double getSprintSpeed() {
        return this.sprintSpeed;
    }

    public Pair<Double, Double> getBaseAuraRange() {
        // Min and max are both 1,000,000, so any value picked from this pair is 1,000,000.
        return Pair.of(this.auraMin, this.auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Appends to the list the superclass returns, so its entries come first and the three
        // fixed ones follow.
        List<TensuraSkill> list = super.getIntrinsicSkills(player);
        list.add((TensuraSkill) StellarIntrinsicSkills.BlackRoseArmor.get());
        list.add((TensuraSkill) ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
        list.add((TensuraSkill) ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
        // A new random source is made on each call, so the two extra resistances can differ
        // between calls for the same player. Each of the six cases adds exactly one resistance.
        int rand1 = RandomSource.m_216327_().m_188503_(6);
        switch (rand1) {
            case 0:
                list.add((TensuraSkill) ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                break;
            case 1:
                list.add((TensuraSkill) ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                break;
            case 2:
                list.add((TensuraSkill) ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                break;
            case 3:
                list.add((TensuraSkill) ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                break;
            case 4:
                list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                break;
            case 5:
                list.add((TensuraSkill) ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                break;

        }
       // A second independent draw over the same six cases, so the list ends with two random
       // resistances after the fixed ones.
       int rand2 =  RandomSource.m_216327_().m_188503_(6);
        switch (rand2) {
            case 0:
                list.add((TensuraSkill) ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                break;
            case 1:
                list.add((TensuraSkill) ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                break;
            case 2:
                list.add((TensuraSkill) ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                break;
            case 3:
                list.add((TensuraSkill) ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                break;
            case 4:
                list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                break;
            case 5:
                list.add((TensuraSkill) ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                break;
        }
        return list;
    }

    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        int prismCrystal;
        int corruption;
          // The level flag chooses the cast. When it is set, the stats come from the LocalPlayer
          // view; otherwise the player must be a ServerPlayer. Both branches read the same
          // per-item statistic for the prism shard and the corruption shard.
          if (player.f_19853_.f_46443_) {
              prismCrystal = ((LocalPlayer)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
              corruption = ((LocalPlayer)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
          } else {
              prismCrystal = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
              corruption = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
          }

        // Three conditions add 33, 33 and 34, so meeting all of them gives exactly 100. For
        // example, 3 prism shards, 4 corruption shards and a base EP of 6,000,000 give 33 + 34 =
        // 67.
        double Percentage = 0.0;

            if (prismCrystal >= 3) {
                Percentage = Percentage + 33.0;
            }
            if (corruption >= 5) {
                Percentage = Percentage + 33.0;
            }
            // Strictly greater than 4,999,999, so the EP condition is met from 5,000,000 upward.
            if (TensuraPlayerCapability.getBaseEP(player) > 4_999_999) {
                Percentage = Percentage + 34.0;
            }
    return Percentage;
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        // Lists three lines: a key-only EP line, then one consume line each for the corruption
        // shard and the prism shard. Each consume line takes the shard item's stack name as its
        // argument.
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{StellarItems.CORRUPTION_SHARD.get().m_7968_().m_41611_()}));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{StellarItems.PRISM_SHARD.get().m_7968_().m_41611_()}));
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        // The three next races are looked up by key in the Tensura race registry, in a fixed
        // order.
        List<Race> list = new ArrayList();
        list.add((Race)((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue( StellarRaces.ROSE_CORRUPTION_LORD_RACE));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.ROSE_TRUE_CORRUPTION_LORD_RACE));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.ULTIMATE_EMPRESS));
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

    public boolean isDivine() {
        return false;
    }

    /**
     * Does nothing unless both player checks are false. Otherwise it flips two ability flags, sets
     * a float ability value to 0.09, pushes the ability update and plays a sound.
     */
    public void raceAbility(Player entity) {
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Both flags are set from the first flag's current value, so after this block they are
            // always equal, even if they differed before.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            entity.m_150110_().m_35943_(0.09F);
            entity.m_6885_();
            // Plays at the player's x, y, z in the PLAYERS category with volume 0.5 and pitch 1.0,
            // passing null as the player argument.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);


        }
    }
}
