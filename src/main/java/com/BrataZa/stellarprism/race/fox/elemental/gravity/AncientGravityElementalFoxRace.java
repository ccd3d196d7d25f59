/*
 * Defines the middle stage of a gravity fox line: it follows ElderGravityElementalFoxRace and
 * leads to the gravity elemental spirit kitsune. Stats come from constant fields, and the
 * intrinsic skills are a fixed list of three. getEvolutionPercentage mixes a per-player stat count
 * for elemental essence with base EP, and getRequirementsForRendering lists the matching
 * requirement lines. raceAbility flips two player flags, passes 0.07 to m_35943_ and plays a
 * sound.
 */
package com.BrataZa.stellarprism.race.fox.elemental.gravity;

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

public class AncientGravityElementalFoxRace extends Race {

    /**
     * These values sit between the elder gravity stage and the flame kitsune; health, for example,
     * is 3,000 against 200 and 7,000.
     */
    private double baseHealth = 3_000D;

    private double baseAttackDamage = 7D;
    private double baseAttackSpeed = 4.5D;
    private double knockbackResistance = .5D;

    private double jumpHeight = 7D;
    private double movementSpeed = .7D;
    private double sprintSpeed = 1.5D;

    /**
     * The aura floor of 100,000 is ten times the elder stage's floor, and the ceiling of 1,000,000
     * is the same.
     */
    private double auraMin = 100_000;
    private double auraMax = 1_000_000;

    private double startingMagiculeMin = 100_000;
    private double startingMagiculeMax = 1_000_000;

    /**
     * A size of 0.7, with both hitbox modifiers left at 1.0.
     */
    private float playerSize = .7F;

    public float getHitboxWidthModifier() {
        return 1.0f;
    }

    public float getHitboxHeightModifier() {
        return 1.0f;
    }

    public AncientGravityElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The previous stage is the elder gravity fox, which names this race as its next
        // evolution.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_GRAVITY_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        // A constant 7, between the elder stage's 5 and the flame kitsune's 10.
        return 7;
    }

    @Override
    public float getPlayerSize() {
        return this.playerSize;
    }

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
        return Pair.of(auraMin, auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }

    /**
     * The list does not depend on the player argument and always holds the same three skills.
     */
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add(ExtraSkills.ULTRASPEED_REGENERATION.get());
        list.add((TensuraSkill) ExtraSkills.GODWOLF_SENSE.get());
        list.add(ExtraSkills.MAGIC_JAMMING.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {

        //Consume requirement
        int essence = 0;

        // The essence count depends on the side. On a level whose f_46443_ flag is set, a
        // LocalPlayer reads its own stat record; otherwise a ServerPlayer reads its server record.
        // Any other case leaves essence at 0, so the essence half scores nothing there.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        // For example, 25 essence and 400,000 EP give 25 + 20 = 45, while 60 essence and 1,500,000
        // EP cap both halves and give 100.
        double requiredEssence = 50.0;

        double epRequired = 1_000_000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Guards the divisions below; with the constants above it never returns early.
        if (requiredEssence <= 0 || epRequired <= 0) {
            return 0;
        }

        double essenceProgress = Math.min((double) essence / requiredEssence, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        double limitedEssence = essenceProgress * 50;
        double limitedEP = epProgress * 50;

        return Math.min(limitedEssence + limitedEP, 100);
    }


    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The first line takes an argument from the essence item, but neither line carries the 50
        // or 1,000,000 thresholds.
        list.add(
                Component.m_237110_("tensura.evolution_menu.consume_requirement",
                        TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));

        list.add(
                Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }


    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // The only next stage offered is GRAVITY_ELEMENTAL_SPIRIT_KITSUNE.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GRAVITY_ELEMENTAL_SPIRIT_KITSUNE));
        return list;
    }

    /**
     * All three of these flags return false for this race.
     */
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

    public void raceAbility(Player entity) {
        // Skipped entirely, including the sound, when either m_5833_ or m_7500_ returns true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Both flags end up equal to the negation of f_35936_'s earlier value, whatever
            // f_35935_ held before.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // Uses 0.07, the same value as the elder stage and lower than the flame kitsune's 0.2.
            entity.m_150110_().m_35943_(.07F);
            entity.m_6885_();
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }

    }

}
