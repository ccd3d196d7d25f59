/*
 * Defines an evolved fox race whose only earlier form is FOX and which has no later forms and no
 * intrinsic skills. Progress toward it is all or nothing. getEvolutionPercentage reads the
 * player's ELEMENTAL_ESSENCE item statistic on whichever side is running, and
 * getRequirementsForRendering shows one line naming that item as what must be consumed. Its other
 * getters return fixed values from private fields, and every base stat and range value is 1.0.
 */
package com.BrataZa.stellarprism.race.fox.eldritch;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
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

public class EldritchFoxRace extends Race {

    private double baseHealth = 1.0;
    private double baseAttackDamage = 1.0;
    private double baseAttackSpeed = 1.0;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 3.5;
    private double movementSpeed = 0.4;
    private double sprintSpeed = 1.3;
    private double auraMin = 1.0;
    private double auraMax = 1.0;
    private double startingMagiculeMin = 1.0;
    private double startingMagiculeMax = 1.0;


    /**
     * This is the only size input, because both hitbox modifiers return 1.0.
     */
    private float playerSize = 1.8f;

    @Override
    public float getHitboxWidthModifier() {
        return 1.0f;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1.0f;
    }

    public EldritchFoxRace() {
        // INTERMEDIATE difficulty, unlike the EXTREME given to the starting fox.
        super(Difficulty.INTERMEDIATE);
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
    public boolean isMajin() {
        return false;
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add((Race) ((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }
    @Override
    public double getSpiritualHealthMultiplier(){return 30.0;}
    @Override
    public float getPlayerSize(){return  playerSize;}
    @Override
    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }

    @Override
    public double getBaseAttackSpeed() {
        return this.baseAttackSpeed;
    }

    @Override
    public double getKnockbackResistance() {
        return this.knockbackResistance;
    }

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

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(this.auraMin, this.auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        return list;
    }

    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        // Stays 0 if the player type does not match the side being run, which keeps the percentage
        // at 0.
        double essence = 0.0f;
        if(player.f_19853_.f_46443_){
            if(player instanceof LocalPlayer localPlayer){
                essence = (double) localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_((Item) TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
            }
        }
        else{
            if(player instanceof ServerPlayer serverPlayer){
                essence = (double) serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_((Item) TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
            }
        }
        double Percentage = 0.0;
        if (essence >= 5) {
            Percentage += 100.0;
        }
        return Percentage;
    }

    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // A single translated line whose argument names ELEMENTAL_ESSENCE through its default item
        // stack, matching the item counted in getEvolutionPercentage.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item)TensuraMobDropItems.ELEMENTAL_ESSENCE.get()).m_7968_().m_41611_()}));
        return list;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        return list;
    }
}
