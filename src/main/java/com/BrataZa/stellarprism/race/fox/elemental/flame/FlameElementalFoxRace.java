/*
 * Defines the entry tier of the flame elemental fox chain as a Race. It is reached from FOX, leads
 * to ELDER_FLAME_ELEMENTAL_FOX, and has the lowest stats and thresholds of the three tiers.
 * Getters return fields or constants. getEvolutionPercentage weighs essence from player stats and
 * base EP equally, against 5 essence and 20,000 EP. The rendered requirement lines pair with those
 * two halves. raceAbility is a public toggle of two flags on the player's m_150110_ object plus a
 * sound.
 */
package com.BrataZa.stellarprism.race.fox.elemental.flame;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class FlameElementalFoxRace extends Race {

//======(Parameters)=============================================
    @SuppressWarnings("FieldCanBeLocal")
    private double baseHealth = 30d;
    /**
     * Values the getters pass straight through, except jumpHeight, which goes through
     * JumpPowerHelper.defaultPlayer. Knockback resistance starts at 0 here, and the aura and
     * magicule bounds run from 1,000 to 100,000.
     */
    private double baseAttackDamage = 1d;
    private double baseAttackSpeed = 4d;
    private double knockbackResistance = 0d;
    private double jumpHeight = 4d;
    private double movementSpeed = 0.4d;
    private double sprintSpeed = 0.7d;
    private double auraMin = 1000d;
    private double auraMax = 100000d;
    private double startingMagiculeMin = 1000d;
    private double startingMagiculeMax = 100000d;
    private float playerSize = 0.3f;
    /**
     * Both hitbox axes stay at 1, regardless of the 0.3 player size.
     */
    @Override public float getHitboxWidthModifier() {
        return 1f;
    }
    @Override public float getHitboxHeightModifier() {
        return 1f;
    }

//======(Constructor)============================================

    public FlameElementalFoxRace() {
        // All three tiers in this chain pass Difficulty.INTERMEDIATE to the Race constructor.
        super(Difficulty.INTERMEDIATE);
    }

//======(Previous Races)=========================================

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        // The previous tier is resolved from the registry key StellarRaces.FOX, in a new list on
        // each call.
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FOX));
        return list;
    }

//======(Parameters Functions)===================================

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        // Lowest multiplier of the chain; the elder and ancient tiers return 5 and 7.
        return 3.0;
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
        // The only intrinsic skill is flame attack resistance, and the list is rebuilt on every
        // call.
        list.add(ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        int essence = 0;

        // Checks the client branch first, as the ancient tier does, but reads the level through
        // m_9236_(). A ServerPlayer is read otherwise, and any other Player type keeps essence at
        // 0.
        if (player.m_9236_().f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        // Thresholds for reaching the elder tier: 5 essence and 20,000 base EP.
        double requiredEssence = 5;
        double epRequired = 20_000;

        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Returns 0 if either threshold is not positive, so neither division below uses zero or a
        // negative divisor.
        if (requiredEssence <= 0 || epRequired <= 0){
            return 0.0D;
        }

        // Each ratio is clamped to 1. For example, 2 essence and 20,000 EP give 0.4 × 50 + 1 × 50
        // = 70.
        double essenceProgress = Math.min((double) essence / requiredEssence, 1.0);
        double epProgress = Math.min((double) currentEP / epRequired, 1.0);

        double essenceWeight = 50.0;
        double epWeight = 50.0;

        double limitedEssence = essenceProgress * essenceWeight;
        double limitedEP = epProgress * epWeight;

        double totalProgress = limitedEssence + limitedEP;
        // Each half is worth at most 50, so 100 requires both thresholds.
        return Math.min(totalProgress, 100.0);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // Shows the essence item's default-stack name in the consume line, then a fixed EP
        // requirement line.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));

        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // The successor is the elder flame fox, looked up in the registry each time.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_FLAME_ELEMENTAL_FOX));
        return list;
    }

//======(Extra Descriptions)=====================================

    @Override
    public boolean isMajin() {
        return false;
    }

    @Override
    public boolean isSpiritual() {
        return false;
    }

    @Override
    public boolean isDivine() {
        return false;
    }

//======(User Toggleable Race Ability)===========================

    public void raceAbility(Player entity){
        // Nothing happens while m_5833_ or m_7500_ returns true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();

            // Both f_35936_ and f_35935_ receive the opposite of the current f_35936_ value, so
            // they stay equal.
            if (entity.m_150110_().f_35936_ ) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }
            // 0.07 is set on both toggle paths. Then m_6885_ runs on the player, and the sound
            // plays at the player's coordinates in the PLAYERS category.
            entity.m_150110_().m_35943_((float) 0.07);
            entity.m_6885_();
            level.m_6263_(null,  entity.m_20185_(),  entity.m_20186_(),  entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }

}
