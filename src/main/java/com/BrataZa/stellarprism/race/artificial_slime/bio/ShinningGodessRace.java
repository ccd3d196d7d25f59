/*
 * Defines a HARD-difficulty race whose stats are fixed field values returned by getters. It is
 * reached only from SUPER_SLIME_ULTIMATE and offers no further evolution. Evolution progress
 * combines the PRISM_SHARD count from the player's item statistic with the player's base EP,
 * reading the statistic through LocalPlayer or ServerPlayer depending on the side. raceAbility
 * flips two flags on the object from m_150110_, sets 0.02 on it, calls m_6885_ and plays a sound
 * at the player.
 */
package com.BrataZa.stellarprism.race.artificial_slime.bio;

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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ShinningGodessRace extends Race {
    /**
     * Only the matching getters read these fields, and nothing in this class assigns them after
     * construction.
     */
    private double baseHealth = 8000;
    private double baseAttackDamage = 30;
    private double baseAttackSpeed = 7;
    private double knockbackResistance = 4;
    private double jumpHeight = 3;
    private double movementSpeed = 0.3;
    private double sprintSpeed= 1.3;
    /**
     * Min and max are equal, so getBaseAuraRange yields one fixed value of 5,000,000; the magicule
     * pair below is likewise fixed at 10,000,000.
     */
    private double auraMin = 5000000;
    private double auraMax = 5000000;
    private double startingMagiculeMin = 10000000;
    private double startingMagiculeMax = 10000000;
    private float playerSize =1.8f;

    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    public ShinningGodessRace() {
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
 // The previous race is looked up from the race registry on every call, and a fresh mutable list
 // is returned each time.
 list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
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
        // The stored 3 is not returned directly; JumpPowerHelper.defaultPlayer turns it into the
        // value the race reports.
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
        return Pair.of(this.auraMin, this.auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // A new list is built on each call, so callers cannot alter the race's skill set through
        // it.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(StellarIntrinsicSkills.ShinningGoddess.get());
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        list.add(ExtraSkills.INFINITE_REGENERATION.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        int essence = 0;
        // The LocalPlayer branch runs only when f_46443_ is set. A player that matches neither
        // branch leaves essence at 0, which only lowers the result.
        if(player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
        } else if(player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
        }
        double requiredEssence = 5;
        double epRequired = 10000000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Both targets are positive constants, so this guard never fires as written; it keeps the
        // divisions below from using a zero or negative target.
        if (requiredEssence <= 0 || epRequired <= 0) return 0.0;
        // essence is an int but the divisor is a double, so 3 shards give 0.6 rather than 0. Each
        // ratio is capped at 1, so extra shards or EP earn nothing more.
        double essenceProgress = Math.min(essence / requiredEssence, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);
        double limitedEssence = essenceProgress * 50;
        double limitedEP = epProgress * 50;
        // Each half is worth 50. For example, 2 shards (0.4 → 20) and 5,000,000 EP (0.5 → 25) give
        // 45. Reaching 100 needs at least 5 shards and 10,000,000 EP.
        return Math.min(limitedEssence + limitedEP, 100.0);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        // This line fills its translation key with a component taken from PRISM_SHARD's default
        // stack; the required counts themselves do not appear in these lines.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.PRISM_SHARD.get().m_7968_().m_41611_()));
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // An empty list means no evolution is offered from this race.
        return list;
    }

    public boolean isMajin() {
        return false;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine() {
        return true;
    }

    @Override
    public void raceAbility(Player entity) {
        // Nothing happens unless both m_5833_ and m_7500_ return false.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Toggle flight on or off
            if (entity.m_150110_().f_35936_) {
                // Both flags are always set to the same value, the negation of f_35936_ before the
                // call, so they stay in step.
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }
            // This value is set to 0.02 on every toggle, whether flight is being turned on or off.
            entity.m_150110_().m_35943_(0.02F);
            // It is called after both flags and the 0.02 value are set, so it acts on the new
            // state.
            entity.m_6885_();
            level.m_6263_(null,entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
}}
