/*
 * Defines the middle tier of the flame elemental fox chain, between FLAME_ELEMENTAL_FOX and
 * ANCIENT_FLAME_ELEMENTAL_FOX, as a Race whose overrides return fixed stat fields. Its only
 * intrinsic skill is flame manipulation. getEvolutionPercentage scores progress toward the ancient
 * tier from two halves: essence counted in player stats and base EP. raceAbility toggles two flags
 * on the player's m_150110_ object in step and plays a sound; it is not one of the Race overrides.
 */
package com.BrataZa.stellarprism.race.fox.elemental.flame;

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
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ElderFlameElementalFoxRace extends Race {

//======(Parameters)=============================================
    @SuppressWarnings("FieldCanBeLocal")
    private double baseHealth = 200d;
    /**
     * The getters report these fields as they are, except jumpHeight, which is converted by
     * JumpPowerHelper.defaultPlayer. The aura and magicule bounds here span 10,000 to 1,000,000.
     */
    private double baseAttackDamage = 3d;
    private double baseAttackSpeed = 4.5d;
    private double knockbackResistance = 0.1d;
    private double jumpHeight = 5d;
    private double movementSpeed = 0.5d;
    private double sprintSpeed = 1d;
    private double auraMin = 10000d;
    private double auraMax = 1000000d;
    private double startingMagiculeMin = 10000d;
    private double startingMagiculeMax = 1000000d;
    private float playerSize = 0.3f;
    /**
     * Hitbox modifiers are fixed at 1 on both axes, separately from the 0.3 that getPlayerSize
     * reports.
     */
    @Override public float getHitboxWidthModifier() {
        return 1f;
    }
    @Override public float getHitboxHeightModifier() {
        return 1f;
    }

//======(Constructor)============================================

    public ElderFlameElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

//======(Previous Races)=========================================

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        // Returns a new list containing only the base flame fox, resolved from the race registry
        // on each call.
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FLAME_ELEMENTAL_FOX));
        return list;
    }

//======(Parameters Functions)===================================

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        // Middle value in the chain's spiritual health multipliers (3, 5, 7).
        return 5.0;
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
        // The list is rebuilt on every call and does not depend on the player argument.
        list.add(ExtraSkills.FLAME_MANIPULATION.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        int essence = 0;

        // Unlike the other two tiers, this checks ServerPlayer first. It falls back to LocalPlayer
        // when m_9236_() reports f_46443_. Any other Player type leaves essence at 0.
        if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player.m_9236_().f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        // Thresholds for reaching the ancient tier: 20 essence and 100,000 base EP.
        double requiredEssence = 20;
        double epRequired = 100_000;

        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Returns 0 when either threshold is not positive, so neither division below uses zero or
        // a negative divisor.
        if (requiredEssence <= 0 || epRequired <= 0){
            return 0.0D;
        }

        // Each ratio is clamped to 1. For example, 30 essence and 50,000 EP score 1 × 50 + 0.5 ×
        // 50 = 75, with the extra essence ignored.
        double essenceProgress = Math.min((double) essence / requiredEssence, 1.0);
        double epProgress = Math.min((double) currentEP / epRequired, 1.0);

        double essenceWeight = 50.0;
        double epWeight = 50.0;

        double limitedEssence = essenceProgress * essenceWeight;
        double limitedEP = epProgress * epWeight;

        double totalProgress = limitedEssence + limitedEP;
        // The sum can only reach the 100 cap when both thresholds are met.
        return Math.min(totalProgress, 100.0);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // One display line per requirement: the essence line uses the default item stack's name,
        // and the EP line is a fixed translation key.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));

        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // Successor is the ancient fox tier, resolved by registry key each time.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_FLAME_ELEMENTAL_FOX));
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
        // The whole toggle is skipped while m_5833_ or m_7500_ is true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();

            // Writes the opposite of the current f_35936_ value into both f_35936_ and f_35935_,
            // keeping the two equal.
            if (entity.m_150110_().f_35936_ ) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }
            // The 0.07 value is applied whichever way the toggle went. It is followed by m_6885_
            // and a sound at the player's position (PLAYERS, volume 0.5, pitch 1).
            entity.m_150110_().m_35943_((float) 0.07);
            entity.m_6885_();
            level.m_6263_(null,  entity.m_20185_(),  entity.m_20186_(),  entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
}
