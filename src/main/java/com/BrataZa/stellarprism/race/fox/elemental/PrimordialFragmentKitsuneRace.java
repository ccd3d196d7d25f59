/*
 * Defines a kitsune race that ten spirit kitsune races can evolve into and that itself leads only
 * to the Primordial Kitsune. Large fixed stats back the getters, and three Extra skills are
 * granted on every call. Evolution progress is split 34/33/33 between elemental essence, hero
 * shards and base EP. The item counts come from the player's statistics, read on the client or the
 * server depending on which player type is passed in.
 */
package com.BrataZa.stellarprism.race.fox.elemental;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.NotNull;

public class PrimordialFragmentKitsuneRace extends Race {
    /**
     * The stat fields are only read by the getters. The aura and magicule pairs have equal bounds,
     * so both always report exactly 1,000,000.
     */
    private double baseHealth = 10000;
    private double baseAttackDamage = 22;
    private double baseAttackSpeed = 7.5;
    private double knockbackResistance = 8;
    private double jumpHeight = 7.5;
    private double movementSpeed = 2;
    private double sprintSpeed = 2.5;
    private double auraMin = 1000000;
    private double auraMax = 1000000;
    private double startingMagiculeMin = 1000000;
    private double startingMagiculeMax = 1000000;
    private float playerSize = 1.5f;
    public float getHitboxWidthModifier() { return 1.0f; }
    public float getHitboxHeightModifier() { return 1.0f; }

    public PrimordialFragmentKitsuneRace() {
        super(Difficulty.INTERMEDIATE);
    }

    /**
     * The ten possible predecessors are fetched from the race registry on each call, and the list
     * keeps the order in which they are added.
     */
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add((Race)((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.MARTIAL_SPIRIT_KITSUNE));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.WIND_ELEMENTAL_SPIRIT_KITSUNE));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.WATER_ELEMENTAL_SPIRIT_KITSUNE));
        list.add((Race)((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SPACE_ELEMENTAL_SPIRIT_KITSUNE));
        list.add((Race)((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SOUND_ELEMENTAL_SPIRIT_KITSUNE));
        list.add((Race)((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.LIGHT_ELEMENTAL_SPIRIT_KITSUNE));
        list.add((Race)((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.EARTH_ELEMENTAL_SPIRIT_KITSUNE));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.FLAME_ELEMENTAL_SPIRIT_KITSUNE));
        list.add((Race)((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.GRAVITY_ELEMENTAL_SPIRIT_KITSUNE));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.DARK_ELEMENTAL_SPIRIT_KITSUNE));
        return list;
    }

    @Override
    public double getBaseHealth() {return baseHealth;}
    /**
     * The spiritual health multiplier here is 15, half of the elemental fox's 30.
     */
    @Override
    public double getSpiritualHealthMultiplier() {return 15;}
    @Override
    public float getPlayerSize() {return playerSize;}
    @Override
    public double getBaseAttackDamage() {return baseAttackDamage;}
    @Override
    public double getBaseAttackSpeed() {return baseAttackSpeed;}
    @Override
    public double getKnockbackResistance() {return knockbackResistance;}
    /**
     * As in the elemental fox, the jump value 7.5 is passed through JumpPowerHelper.defaultPlayer
     * before being returned.
     */
    @Override
    public double getJumpHeight() {return JumpPowerHelper.defaultPlayer(this.jumpHeight);}
    @Override
    public double getMovementSpeed() {return movementSpeed;}
    @Override
    public double getSprintSpeed() {return sprintSpeed;}
    @Override
    public Pair<Double, Double> getBaseAuraRange () {return Pair.of(auraMin, auraMax);}
    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {return Pair.of(startingMagiculeMin, startingMagiculeMax);}
    @Override
    public boolean isMajin() {return false;}
    @Override
    public boolean isSpiritual() {return false;}
    @Override
    public boolean isDivine() {return false;}

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add((TensuraSkill) ExtraSkills.INFINITE_REGENERATION.get());
        list.add((TensuraSkill)ExtraSkills.MAGIC_AURA.get());
        list.add((TensuraSkill)ExtraSkills.CHANT_ANNULMENT.get());
        return list;
    }
    @Override
    public double getEvolutionPercentage(Player player) {

        // Both counters start at 0 and stay there when the player is neither a client-side
        // LocalPlayer nor a ServerPlayer.
        int essence = 0;
        int jsc_hero_shard = 0;
        // The client and server branches read the same two item stats from different stat holders.
        // The two branches must stay in step, or the progress shown on one side will differ from
        // the other.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
            jsc_hero_shard = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.HERO_SHARD.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
            jsc_hero_shard = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.HERO_SHARD.get()));
        }

        // The thresholds are 100 essence, 5 hero shards and 10,000,000 base EP. Each int count is
        // divided by a double, so partial amounts give fractional shares.
        double elemental_essence_required = 100;
        double jsc_hero_shard_required = 5;
        double epRequired = 10000000;

        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        if (elemental_essence_required <= 0 || jsc_hero_shard_required <= 0 || epRequired <= 0) return 0.0;

        // Each share is capped at 1 before weighting. For example, 50 essence, 5 shards and
        // 5,000,000 EP give 0.5*34 + 1*33 + 0.5*33 = 66.5.
        double essenceProgress = Math.min(essence / elemental_essence_required, 1.0);
        double jsc_hero_shardProgress = Math.min(jsc_hero_shard / jsc_hero_shard_required, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        double limitedEssence = essenceProgress * 34;
        // limitedSlime carries the hero shard share, weighted 33.
        double limitedSlime = jsc_hero_shardProgress * 33;
        double limitedEP = epProgress * 33;

        // The weights sum to 100, so full progress is reached only when all three thresholds are
        // met.
        return Math.min(limitedEssence + limitedSlime + limitedEP, 100.0);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // There is one consume line per item, essence first and then hero shard, each naming the
        // item through its default stack. The EP line that follows carries no value.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item)TensuraMobDropItems.ELEMENTAL_ESSENCE.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item)StellarItems.HERO_SHARD.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        // Offers only one next evolution, looked up from the race registry.
        List<Race> list = new ArrayList<>();
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.PRIMORDIAL_KITSUNE));
        return list;
    }
}
