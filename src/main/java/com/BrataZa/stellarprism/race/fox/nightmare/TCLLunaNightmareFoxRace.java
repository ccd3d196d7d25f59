/*
 * Defines TCL Luna, which follows Corruption Lord Luna and lists no next race. Its getters return
 * fixed stats, a spiritual health multiplier of 5 and five fixed intrinsic skills, and it is the
 * only race here flagged divine. Evolution progress weights the Corruption Shard count and base EP
 * at 50 each, and still runs from 0 to 100 even though getNextEvolutions is empty.
 */
package com.BrataZa.stellarprism.race.fox.nightmare;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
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

import org.jetbrains.annotations.NotNull;

public class TCLLunaNightmareFoxRace extends Race {
     /**
      * Each value is returned by its getter, except jumpHeight, which is converted through
      * JumpPowerHelper.
      */
     private double baseHealth = 10000;
     private double baseAttackDamage = 15;
     private double baseAttackSpeed = 8;
     private double knockbackResistance = 6d;
     private double jumpHeight = 8;
     private double movementSpeed = 1.5;
     private double sprintSpeed = 2.5;
     private double auraMin = 1000;
     private double auraMax = 100000;
    private double startingMagiculeMin = 1000;
    private double startingMagiculeMax = 100000;
    private float playerSize = 1.9f;

    @Override public float getHitboxWidthModifier() {return 1;}
    @Override public float getHitboxHeightModifier() {return 1;}

    public TCLLunaNightmareFoxRace() {super(Difficulty.INTERMEDIATE);}
    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // Points back to CorruptionLordLunaRace, whose getNextEvolutions lists this race.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_LORD_LUNA));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }
    @Override
    public double getSpiritualHealthMultiplier() {
        // Higher than the 3 returned by the three other races in this package.
        return 5;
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
        // All five skills are fixed and added in this order, with no random pick.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        list.add(ExtraSkills.MAGIC_AURA.get());
        list.add(ExtraSkills.SHADOW_MOTION.get());
        list.add(ExtraSkills.HEAVENLY_EYE.get());

        list.add(StellarIntrinsicSkills.TrueCorruptionLordArmor.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(@NotNull Player player) {

        int essence = 0;
        // The LocalPlayer's stats are read when the level flag is set, and a ServerPlayer's
        // otherwise. For any other player the count stays 0 and only EP counts.
        if(player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer){
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }

        // Requisitos para evolução
        double requiredEssence = 55.0;  // Quantidade necessária de Corruption Shard
        double epRequired = 15000000;    // Quantidade necessária de EP
        double currentEP = TensuraPlayerCapability.getBaseEP(player); // EP atual do jogador

        // Proteção contra divisão por zero
        if (requiredEssence <= 0 || epRequired <= 0) {
            return 0; // Retorna 0% como segurança
        }

        // Calcula progresso para cada parte
        double essenceProgress = Math.min((double) essence / requiredEssence, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        // Ajustar as percentagens para que totalizem 100%
        double limitedEssence = essenceProgress * 50;  // Máximo de 50% para Corruption Shard
        double limitedEP = epProgress * 50;           // Máximo de 50% para EP

        // Soma dos limites e garante que não exceda 100%
        return Math.min(limitedEssence + limitedEP, 100.0);
    }
    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // Shard line first and EP line second; the EP line has no argument, so the 15,000,000
        // target is not passed in.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) StellarItems.CORRUPTION_SHARD.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {

        // The list is returned empty, so this race names no next race even though
        // getEvolutionPercentage still computes progress.
        List<Race> list = new ArrayList<>();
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
        // The only one of the four races in this package that returns true here.
        return true;
    }
}
