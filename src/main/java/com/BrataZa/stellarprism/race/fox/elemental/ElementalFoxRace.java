/*
 * Defines a fox race for the Tensura race system. Fixed stat fields feed the overridden getters,
 * and the race registry supplies the one earlier form and the nine elemental forms it can evolve
 * into. Evolution progress is split into two halves: one comes from how many elemental essence
 * items the player's statistics record, and the other from base EP. Each half is capped, so
 * neither alone can pass 50.
 */
package com.BrataZa.stellarprism.race.fox.elemental;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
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

public class ElementalFoxRace extends Race {
    /**
     * The stat fields are only read by the getters below and no setter exists, so changing a value
     * here changes what the race reports.
     */
    private double baseHealth = 30;
    private double baseAttackDamage = 1;
    private double baseAttackSpeed = 4;
    private double knockbackResistance = 0;
    private double jumpHeight = 4;
    private double movementSpeed = 0.4;
    private double sprintSpeed = 0.7;
    /**
     * The aura and starting magicule bounds are returned as (min, max) pairs, here spanning 1,000
     * to 100,000.
     */
    private double auraMin = 1000;
    private double auraMax = 100000;
    private double startingMagiculeMin = 1000;
    private double startingMagiculeMax = 100000;
    private float playerSize = 0.3f;
    public float getHitboxWidthModifier() { return 1.0f; }
    public float getHitboxHeightModifier() { return 1.0f; }

    /**
     * Passes the INTERMEDIATE difficulty to the Race base constructor; nothing else is set up
     * here.
     */
    public ElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

    /**
     * Looks up the single race this one evolves from in the Tensura race registry by its
     * StellarRaces key, building a fresh list on every call.
     */
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {return baseHealth;}
    @Override
    public double getSpiritualHealthMultiplier() {return 30;}

    @Override
    public float getPlayerSize() {return playerSize;}
    @Override
    public double getBaseAttackDamage() {return baseAttackDamage;}
    @Override
    public double getBaseAttackSpeed() {return baseAttackSpeed;}
    @Override
    public double getKnockbackResistance() {return knockbackResistance;}
    /**
     * The raw jump value 4 is passed through JumpPowerHelper.defaultPlayer rather than returned
     * directly.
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
        return list;
    }
    @Override
    public double getEvolutionPercentage(Player player) {

        // The essence count stays 0 unless one of the branches below reads it, for example when
        // the player is neither a client-side LocalPlayer nor a ServerPlayer.
        int essence = 0;
        // On the client side the local player's stat holder is read; otherwise a ServerPlayer's
        // stats are read. Both branches count the same stat for the elemental essence item, so the
        // two sides agree.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }
        double elemental_essence_required = 5;
        double epRequired = 20000;

        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        if (elemental_essence_required <= 0 || epRequired <= 0) return 0.0;

        // Each part is a fraction capped at 1 before weighting, so extra essence cannot make up
        // for missing EP. For example, 3 essence and 10,000 EP give 0.6*50 + 0.5*50 = 55.
        double essenceProgress = Math.min(essence / elemental_essence_required, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        double limitedEssence = essenceProgress * 50;
        double limitedEP = epProgress * 50;

        // Because both parts are capped at 50, the sum already stays within 100; the outer min
        // only repeats that bound.
        return Math.min(limitedEssence + limitedEP, 100.0);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The first line names the essence item through its default stack's display name. The EP
        // line is a fixed text with no number, so editing epRequired above does not change what is
        // shown.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item)TensuraMobDropItems.ELEMENTAL_ESSENCE.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.FLAME_ELEMENTAL_FOX));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.EARTH_ELEMENTAL_FOX));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SOUND_ELEMENTAL_FOX));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.WATER_ELEMENTAL_FOX));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.WIND_ELEMENTAL_FOX));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.GRAVITY_ELEMENTAL_FOX));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SPACE_ELEMENTAL_FOX));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.LIGHT_ELEMENTAL_FOX));
        list.add((Race)((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.DARK_ELEMENTAL_FOX));
        return list;
    }
}
