/*
 * Defines an intermediate-difficulty race between EARTH_ELEMENTAL_FOX and
 * ANCIENT_EARTH_ELEMENTAL_FOX, whose stats are fixed fields returned by getters. Evolution
 * progress is split evenly between two parts. One part is a per-item statistic for
 * ELEMENTAL_ESSENCE, read from the client or server player depending on the player type passed in.
 * The other is base EP measured against 100,000, and getRequirementsForRendering shows the two
 * matching messages. The race grants EARTH_MANIPULATION as its only intrinsic skill and has the
 * same flag-toggling raceAbility as EarthElementalKitsuneSpiritRace, with a smaller value.
 */
package com.BrataZa.stellarprism.race.fox.elemental.earth;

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
import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.NotNull;

public class ElderEarthElementalFoxRace extends Race {
    private double baseHealth = 200;
    private double baseAttackDamage = 3;
    private double baseAttackSpeed = 4.5;

    private double knockbackResistance = 0.1;

    private double jumpHeight = 5;
    private double movementSpeed = 0.5;
    private double sprintSpeed = 1;

    /**
     * Unlike EarthElementalKitsuneSpiritRace, min and max differ here, giving a range from 10,000
     * to 1,000,000 for both aura and starting magicules.
     */
    private double auraMin = 10000, auraMax = 1000000;
    private double startingMagiculeMin = 10000, startingMagiculeMax = 1000000;

    private float playerSize = 0.3f;

    public float getHitboxWidthModifier() {
        return 1f;
    }

    public float getHitboxHeightModifier() {
        return 1f;
    }

    public ElderEarthElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<Race>();
        // Registry lookup on every call; this is the single predecessor race.
        list.add((Race) ((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.EARTH_ELEMENTAL_FOX));
        return list;
    }

    public double getBaseHealth() {
        return this.baseHealth;
    }

    public double getSpiritualHealthMultiplier() {
        return 5.0;
    }

    public float getPlayerSize() {
        return playerSize;
    }

    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }
    public double getBaseAttackSpeed() {
        return this.baseAttackSpeed;
    }
    public double getKnockbackResistance() {
        return this.knockbackResistance;
    }
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }
    public double getMovementSpeed() {
        return this.movementSpeed;
    }
    public double getSprintSpeed() {
        return this.sprintSpeed;
    }
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(this.auraMin, this.auraMax);
    }
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<TensuraSkill>();
        list.add((TensuraSkill) ExtraSkills.EARTH_MANIPULATION.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        // Stays 0 unless one of the two branches below reads the statistic.
        int essence = 0;
        // A LocalPlayer whose level has f_46443_ set reads its own stats; otherwise a ServerPlayer
        // reads its stats. Any other Player leaves essence at 0, so only the EP half can progress.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer) {
            LocalPlayer localPlayer = (LocalPlayer)player;
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_((Item)TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer) {
            ServerPlayer serverPlayer = (ServerPlayer)player;
            // Uses the same Stats.f_12982_ key for ELEMENTAL_ESSENCE as the client branch, so both
            // sides count the same statistic.
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_((Item)TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        double requiredEssence = 20.0;
        double epRequired = 100000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Both requirements are fixed positive constants, so this only guards the divisions below.
        if (requiredEssence <= 0 || epRequired <= 0) return 0.0;

        // The int count is divided by a double, so fractions are kept. Example: 10 essence and
        // 100,000 EP give 0.5*50 + 1.0*50 = 75; 40 essence still caps at 1.0, giving 50 for that
        // half.
        double essenceProgress = Math.min(essence / requiredEssence, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        // Масштабируем прогресс до 50%
        double limitedEssence = essenceProgress * 50.0;
        double limitedEP = epProgress * 50.0;

        return Math.min(limitedEssence + limitedEP, 100.0);
    }

    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // Fills the consume_requirement message with a component built from the ELEMENTAL_ESSENCE
        // item. Essence comes first and EP second, matching the two halves of
        // getEvolutionPercentage.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) TensuraMobDropItems.ELEMENTAL_ESSENCE.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<Race>();
        // The only next evolution, which is the predecessor named by
        // EarthElementalKitsuneSpiritRace.
        list.add((Race) ((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.ANCIENT_EARTH_ELEMENTAL_FOX));
        return list;
    }

    /**
     * All three category flags are false for this race.
     */
    public boolean isMajin() {
        return false;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine() {
        return false;
    }

    public void raceAbility(Player entity) {
        // Does nothing when either m_5833_ or m_7500_ reports true.
        if (entity.m_5833_() || entity.m_7500_()) return;
        Level level = entity.m_9236_();
        // Sets both flags to the opposite of f_35936_'s old value, so each call toggles them
        // together.
        if (entity.m_150110_().f_35936_) {
            entity.m_150110_().f_35936_ = false;
            entity.m_150110_().f_35935_ = false;
        } else {
            entity.m_150110_().f_35936_ = true;
            entity.m_150110_().f_35935_ = true;
        }
        // 0.07F is applied on every call, whether the flags were just turned on or off.
        entity.m_150110_().m_35943_(0.07F);
        entity.m_6885_();
        // The same sound call as EarthElementalKitsuneSpiritRace, with 0.5F and 1.0F, made after
        // m_6885_.
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }
}
