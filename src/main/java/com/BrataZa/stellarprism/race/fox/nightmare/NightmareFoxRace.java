/*
 * Defines the Nightmare Fox race, with Fox before it and Demon Fox after it, fixed stats from its
 * fields and two fixed resistance skills. Its evolution progress depends on base EP alone, scaled
 * so that 20,000 EP reaches 100. Because no item stats are read, the result does not depend on
 * whether the player is a LocalPlayer or a ServerPlayer. getRequirementsForRendering therefore
 * shows only the EP requirement.
 */
package com.BrataZa.stellarprism.race.fox.nightmare;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarRestances;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class NightmareFoxRace extends Race {
    /**
     * Each value is returned as is by its getter, except jumpHeight, which passes through
     * JumpPowerHelper.
     */
    private double baseHealth = 50;
    private double baseAttackDamage = 3;
    private double baseAttackSpeed = 3;
    private double knockbackResistance = 1d;
    private double jumpHeight = 2.5;
    private double movementSpeed = 0.35;
    private double sprintSpeed = 0.55;
    private double auraMin = 1000;
    private double auraMax = 100000;
    private double startingMagiculeMin = 1000;
    private double startingMagiculeMax = 100000;
    private float playerSize = 0.3f;

    @Override public float getHitboxWidthModifier() {return 1;}
    @Override public float getHitboxHeightModifier() {return 1;}

    public NightmareFoxRace() {super(Difficulty.INTERMEDIATE);}
    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // Fox is the only listed predecessor.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }
    @Override
    public double getSpiritualHealthMultiplier() {
        return 3;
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
        List<TensuraSkill> list = new ArrayList<>();
        // Two fixed resistances: one from this mod's registry and one from Tensura's.
        list.add(StellarRestances.CorruptionResitance.get());
        list.add(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
        return list;
    }
    @Override
    public double getEvolutionPercentage(@NotNull Player player) {

        // Requisitos para evolução
        double epRequired = 20000;    // Quantidade necessária de EP
        // Only base EP is counted here; the player's item stats play no part in this race's
        // progress.
        double currentEP = TensuraPlayerCapability.getBaseEP(player); // EP atual do jogador

        // Proteção contra divisão por zero
        if (epRequired <= 0) {
            return 0; // Retorna 0% como segurança
        }

        // Calcula progresso de EP
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        // Ajustar a percentagem para que totalize 100%
        double limitedEP = epProgress * 100;           // Máximo de 100% para EP

        // Garante que não exceda 100%
        return Math.min(limitedEP, 100.0);
    }
    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // Only the EP line appears because this race's progress uses no items.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {

        List<Race> list = new ArrayList<>();
        // DemonFoxRace names this race as its previous evolution.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.DEMON_FOX));
        return list;
    }

    @Override
    public boolean isMajin(){
        return true;
    }

    @Override
    public boolean isSpiritual(){
        return false;
    }

    @Override
    public boolean isDivine() {
        return false;
    }
}
