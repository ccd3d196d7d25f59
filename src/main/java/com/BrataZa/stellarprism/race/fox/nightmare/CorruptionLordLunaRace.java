/*
 * Defines a player race whose getters give the Tensura race framework fixed stats from the fields
 * below, a randomly chosen unique skill plus two fixed intrinsic skills, and links to Corrupted
 * Kitsune before it and TCL Luna after it. Evolution progress has three capped parts: Corruption
 * Shard and Villainous Spirit counts read from the player's item stats, and the player's base EP.
 * They are weighted 34, 33 and 33, so meeting all three gives exactly 100.
 * getRequirementsForRendering lists the same three requirements in the same order.
 */
package com.BrataZa.stellarprism.race.fox.nightmare;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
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

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.NotNull;

public class CorruptionLordLunaRace extends Race {
    /**
     * Each value is returned unchanged by its matching getter, except jumpHeight, which goes
     * through JumpPowerHelper first.
     */
    private double baseHealth = 8500;
    private double baseAttackDamage = 7;
    private double baseAttackSpeed = 6;
    private double knockbackResistance = 5d;
    private double jumpHeight = 3.5;
    private double movementSpeed = 0.5;
    private double sprintSpeed = 0.8;
    private double auraMin = 1000;
    private double auraMax = 100000;
    private double startingMagiculeMin = 1000;
    private double startingMagiculeMax = 100000;
    /**
     * Returned by getPlayerSize, while both hitbox modifiers stay at 1.
     */
    private float playerSize = 1.5f;

    @Override
    public float getHitboxWidthModifier() {
        return 1;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1;
    }

    public CorruptionLordLunaRace() {
        super(Difficulty.INTERMEDIATE);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTED_KITSUNE));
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
        // The returned value is whatever JumpPowerHelper.defaultPlayer derives from 3.5, not the
        // raw field.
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

        // The switch runs on each call, adding Sloth for 0 or Dreamer for 1, so two calls for the
        // same player can list different unique skills; any other value would add neither.
        switch (RandomSource.m_216327_().m_188503_(2)){
            case 0 -> list.add(UniqueSkills.SLOTH.get());
            // Dreamer comes from another mod's UniqueSkills registry and is written with its full
            // package name because the imported Tensura UniqueSkills class has the same simple
            // name.
            case 1 -> list.add(io.github.Memoires.trmysticism.registry.skill.UniqueSkills.DREAMER.get());
        }

        list.add(IntrinsicSkills.CHARM.get());

        list.add(StellarIntrinsicSkills.CorruptionLordArmor.get());
        return list;
    }
    @Override
    public double getEvolutionPercentage(@NotNull Player player) {

        int essence = 0;
        int essence2 = 0;
        // Counts come from the LocalPlayer's stats when the level flag is set and the player is a
        // LocalPlayer, and otherwise from a ServerPlayer. A player that is neither leaves both
        // counts at 0, so only EP can add progress.
        if(player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer){
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
            essence2 = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.VILLAINOUS_SPIRIT.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
            essence2 = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.VILLAINOUS_SPIRIT.get()));
        }

        // Requisitos para evolução
        double requiredEssence = 30.0;  // Quantidade necessária de Corruption Shard
        double requiredEssence2 = 90;  // Quantidade necessária de Villainous Spirit
        double epRequired = 7000000;    // Quantidade necessária de EP
        double currentEP = TensuraPlayerCapability.getBaseEP(player); // EP atual do jogador

        // Proteção contra divisão por zero
        if (requiredEssence <= 0 || requiredEssence2 <= 0 || epRequired <= 0) {
            return 0; // Retorna 0% como segurança
        }

        // Calcula progresso para cada parte
        double essenceProgress = Math.min((double) essence / requiredEssence, 1.0);
        double essence2Progress = Math.min((double) essence2 / requiredEssence2, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        // Ajustar as percentagens para que totalizem 100%
        double limitedEssence = essenceProgress * 34;  // Máximo de 34% para Corruption Shard
        double limitedEssence2 = essence2Progress * 33; // Máximo de 33% para Villainous Spirit
        double limitedEP = epProgress * 33;           // Máximo de 33% para EP

        // Soma dos limites e garante que não exceda 100%
        return Math.min(limitedEssence + limitedEssence2 + limitedEP, 100.0);
    }

    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The order matches the weights: Corruption Shard, Villainous Spirit, then EP. The EP line
        // takes no argument, so the 7,000,000 target is not passed to the text.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) StellarItems.CORRUPTION_SHARD.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) StellarItems.VILLAINOUS_SPIRIT.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }
    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {

        List<Race> list = new ArrayList<>();
        // TCLLunaNightmareFoxRace lists this race in its getPreviousEvolutions, so the two links
        // agree.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.TCL_LUNA));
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
