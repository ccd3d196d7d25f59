// Stand-in for Tensura's Race: the element of the race registry; its hooks give a player's stats, intrinsic skills and evolutions.
package com.github.manasmods.tensura.race;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.magic.MagicElemental;
import com.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.mojang.datafixers.util.Pair;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class Race {
    public enum Difficulty {
        EASY, INTERMEDIATE, HARD, EXTREME
    }

    private final Difficulty difficulty;

    public Race(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    /** This race's id in the race registry, or null while it is not registered. */
    @Nullable
    public ResourceLocation getRegistryName() {
        return TensuraRaces.RACE_REGISTRY.get().getKey(this);
    }

    /** A translatable name, "<namespace>.race.<path>". */
    public MutableComponent getName() {
        ResourceLocation id = getRegistryName();
        return Component.m_237115_(id == null ? "tensura.race.unknown" : id.m_135827_() + ".race." + id.m_135815_());
    }

    // ---- stats (base attribute values of a player of this race)
    public double getBaseHealth() {
        return 20.0;
    }

    public double getBaseAttackDamage() {
        return 1.0;
    }

    public double getBaseAttackSpeed() {
        return 4.0;
    }

    public double getKnockbackResistance() {
        return 0.0;
    }

    public double getJumpHeight() {
        return 0.42;
    }

    public double getMovementSpeed() {
        return 0.1;
    }

    public double getSprintSpeed() {
        return 0.13;
    }

    public double getSpiritualHealthMultiplier() {
        return 1.0;
    }

    public double getAdditionalSpiritualHealth() {
        return 0.0;
    }

    public float getPlayerSize() {
        return 2.0F;
    }

    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    /** Range (min, max) of the base aura a player of this race starts with. */
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(100.0, 200.0);
    }

    /** Range (min, max) of the base magicule a player of this race starts with. */
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(100.0, 200.0);
    }

    public boolean isMajin() {
        return false;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine() {
        return false;
    }

    // ---- player hooks
    /** Skills learned when a player becomes this race; a new mutable list each call. */
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        return new ArrayList<>();
    }

    public List<Race> getNextEvolutions(Player player) {
        return new ArrayList<>();
    }

    public List<Race> getPreviousEvolutions(Player player) {
        return new ArrayList<>();
    }

    /** Progress towards evolving, 0 to 100. */
    public double getEvolutionPercentage(Player player) {
        return 0.0;
    }

    public List<Component> getRequirementsForRendering(Player player) {
        return new ArrayList<>();
    }

    /** The race's key ability (pressed by the player). */
    public void raceAbility(Player player) {
    }

    // ---- elemental spirits
    public boolean hasGuaranteeElemental() {
        return false;
    }

    /** Chance in percent to get a spirit of this element and level: 30/20/10/5 from lesser to lord. */
    public double getElementalSpiritsChance(MagicElemental elemental, SpiritualMagic.SpiritLevel level) {
        return switch (level.ordinal()) {
            case 0 -> 30.0;
            case 1 -> 20.0;
            case 2 -> 10.0;
            default -> 5.0;
        };
    }

    @Override
    public String toString() {
        ResourceLocation id = getRegistryName();
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
