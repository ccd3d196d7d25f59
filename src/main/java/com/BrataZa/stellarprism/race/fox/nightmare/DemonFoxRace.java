/*
 * Defines the Demon Fox race, which sits between Nightmare Fox before it and Corrupted Fox after
 * it, with fixed stats from its fields and two fixed extra skills. Evolution progress reads Demon
 * Essence and Villainous Spirit counts from the player's item stats and adds base EP. Each ratio
 * is capped at 1 and weighted 34, 33 and 33, so meeting all three gives exactly 100.
 * getRequirementsForRendering shows the same three requirements in that order.
 */
package com.BrataZa.stellarprism.race.fox.nightmare;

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

import org.jetbrains.annotations.NotNull;

public class DemonFoxRace extends Race {
    /**
     * Each value is returned unchanged by its getter, except jumpHeight, which is converted by
     * JumpPowerHelper before use.
     */
    private double baseHealth = 500;
    private double baseAttackDamage = 3.5;
    private double baseAttackSpeed = 3;
    private double knockbackResistance = 1.5d;
    private double jumpHeight = 2.75;
    private double movementSpeed = 0.4;
    private double sprintSpeed = 0.55;
    private double auraMin = 10000;
    private double auraMax = 1000000;
    private double startingMagiculeMin = 10000;
    private double startingMagiculeMax = 1000000;
    private float playerSize = 0.5f;

    @Override public float getHitboxWidthModifier() {return 1;}
    @Override public float getHitboxHeightModifier() {return 1;}

    public DemonFoxRace() {super(Difficulty.INTERMEDIATE);}
    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // Matches NightmareFoxRace, whose getNextEvolutions lists this race.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.NIGHTMARE_FOX));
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
        // Both skills are fixed, so unlike Corruption Lord Luna this list does not change from
        // call to call.
        list.add(ExtraSkills.GODWOLF_SENSE.get());
        list.add(ExtraSkills.BLACK_FLAME.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        int essence = 0;
        int essence2 = 0;

        // The LocalPlayer's stats are used when the level flag is set, and a ServerPlayer's
        // otherwise. Any other player keeps both counts at 0, leaving EP as the only source of
        // progress.
        if(player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer){
            // Demon Essence comes from Tensura's mob drop registry and Villainous Spirit from this
            // mod's own item registry.
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.DEMON_ESSENCE.get()));
            essence2 = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.VILLAINOUS_SPIRIT.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.DEMON_ESSENCE.get()));
            essence2 = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.VILLAINOUS_SPIRIT.get()));
        }

        // Requisitos para evolução
        double requiredEssence = 5.0;  // Quantidade necessária de Demon Essence
        double requiredEssence2 = 30;  // Quantidade necessária de Villainous Spirit
        double epRequired = 250000;    // Quantidade necessária de EP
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
        double limitedEssence = essenceProgress * 34;  // Máximo de 34% para Demon Essence
        double limitedEssence2 = essence2Progress * 33; // Máximo de 33% para Villainous Spirit
        double limitedEP = epProgress * 33;           // Máximo de 33% para EP

        // Soma dos limites e garante que não exceda 100%
        return Math.min(limitedEssence + limitedEssence2 + limitedEP, 100.0);
    }
    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // Listed in the same order as the weights. The EP line carries no number, so the 250,000
        // target is not shown through this argument list.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) TensuraMobDropItems.DEMON_ESSENCE.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) StellarItems.VILLAINOUS_SPIRIT.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {

        List<Race> list = new ArrayList<>();
        // The only next race; the list is rebuilt from the registry on every call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTED_FOX));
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
