/*
 * Defines the intermediate-difficulty water fox race between the water elemental fox and the
 * ancient water elemental fox. At size 0.3 it is the smallest of the three races here. Evolution
 * progress gives up to 50 points from the player's Elemental Essence stat count toward 20. It
 * gives up to 50 more from base EP toward 100,000. The race ability flips two player ability flags
 * together, sets 0.07 on each press and plays a sound at the player's position.
 */
package com.BrataZa.stellarprism.race.fox.elemental.water;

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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ElderWaterElementalFoxRace extends Race {
    /**
     * These are the lowest stats of the three races. Aura and starting magicules range from 1e4 to
     * 1e6, a hundredfold spread.
     */
    private double baseHealth = 200;
    private double baseAttackDamage =  3;
    private double baseAttackSpeed = 4.5;
    private double knockbackResistance = 0.1;
    private double jumpHeight = 5;
    private double movementSpeed = 0.5;
    private double sprintSpeed = 1;
    private double auraMin = 1e4;
    private double auraMax = 1e6;
    private double startingMagiculeMin = 1e4;
    private double startingMagiculeMax = 1e6;
    private float playerSize = 0.3f;

    public float getHitboxWidthModifier() {return 1.0f;}

    public float getHitboxHeightModifier() {
        return 1.0f;
    }

    public ElderWaterElementalFoxRace(){
        super (Difficulty.INTERMEDIATE);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WATER_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        // This returns 5.0, the lowest multiplier of the three races.
        return 5.0d;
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

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(this.auraMin, this.auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        // Water manipulation is the only intrinsic skill, granted to every player alike.
        list.add(ExtraSkills.WATER_MANIPULATION.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        int currentEss = 0;
        // The count uses client-side stats for a LocalPlayer when the level flag is set, otherwise
        // server-side stats for a ServerPlayer. Any other player stays at 0.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            currentEss = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            currentEss = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }
        // These targets are lower than the ancient stage's 50 and 1,000,000, though each half is
        // still worth 50 points.
        double required = 20.0;
        double ep = 1e5;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);
        if (required <= 0 || ep <= 0) return 0.0;
        // With 30 essence the ratio 1.5 is capped at 1 for 50 points. EP of 50,000 then adds 25,
        // for a total of 75.
        double essenceProgress = Math.min((double) currentEss / required, 1.0);
        double epProgress = Math.min(currentEP / ep, 1);
        double essence = essenceProgress * 50.0;
        double ePer = epProgress * 50.0;
        return Math.min(essence + ePer, 100.0);
    }

    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList();
        // The consume line names the Elemental Essence item, the same item whose stat is counted
        // for progress.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) TensuraMobDropItems.ELEMENTAL_ESSENCE.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // The ancient water elemental fox is the next step, and it lists this race as its previous
        // evolution.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_WATER_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public boolean isMajin() {return false;}

    @Override
    public boolean isSpiritual() {
        return false;
    }

    @Override
    public boolean isDivine() {
        return false;
    }

    @Override
    public void raceAbility(Player entity){
        // If player is creative mode or spectator mode return
        if (entity.m_5833_() || entity.m_7500_()) return;

        Level level = entity.m_9236_();

        // Toggle flight: turn it off if currently allowed, otherwise turn it on
        if (entity.m_150110_().f_35936_){
            // Both flags change together on each branch, so a press always leaves them equal.
            entity.m_150110_().f_35936_ = false;
            entity.m_150110_().f_35935_ = false;
        } else {
            entity.m_150110_().f_35936_ = true;
            entity.m_150110_().f_35935_ = true;
        }
        // The same 0.07 as the ancient water race is set whether flight was just turned on or off.
        entity.m_150110_().m_35943_(0.07F);
        entity.m_6885_();
        // The sound plays at the player's coordinates with volume 0.5 and pitch 1.0 on every press
        // that passes the mode check.
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5f, 1.0f);
    }
}
