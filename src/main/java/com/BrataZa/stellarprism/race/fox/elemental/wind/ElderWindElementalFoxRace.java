/*
 * Defines the middle stage of the wind elemental fox line. It sits after the base wind fox and
 * before the Ancient wind fox in the race registry, with fixed stats and a single granted skill.
 * Each stat getter returns a private field initialised at declaration, and nothing in the class
 * assigns those fields again. getEvolutionPercentage weights Elemental Essence consumption and
 * base EP equally into a 0–100 progress value. getRequirementsForRendering shows those two
 * requirements as text. raceAbility flips a pair of ability flags in step and plays a sound.
 */
package com.BrataZa.stellarprism.race.fox.elemental.wind;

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

public class ElderWindElementalFoxRace extends Race {
    /**
     * These values are returned unchanged by the getters. The aura and magicule min/max fields
     * pair up into the two range results. The maximum aura and magicule are already equal to the
     * Ancient stage's, while the minimums sit ten times lower.
     */
    private double baseHealth = 200.0;
    private double baseAttackDamage = 3.0;
    private double baseAttackSpeed = 4.5;
    private double knockbackResistance = 0.1;
    private double jumpHeight = 5.0;
    private double movementSpeed = 0.5;
    private double sprintSpeed = 1.0;
    private double auraMin = 10000.0;
    private double auraMax = 1000000.0;
    private double startingMagiculeMin = 10000.0;
    private double startingMagiculeMax = 1000000.0;
    private float playerSize = 0.3F;

    @Override
    public float getHitboxWidthModifier() {
        return 1;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1;
    }

    public ElderWindElementalFoxRace() {
        super(Race.Difficulty.INTERMEDIATE);
    }
    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WIND_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 5.0;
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
        // The result is the value of JumpPowerHelper.defaultPlayer applied to jumpHeight, rather
        // than jumpHeight itself.
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }

    @Override
    public double getMovementSpeed() {
        return this.movementSpeed;
    } // Walking speed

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
        // This stage grants only one skill, returned in a fresh list each time.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(ExtraSkills.WIND_MANIPULATION.get());
        return list;
    }
    
    @Override
    public double getEvolutionPercentage(Player player) {
        // Fetch the player's consumed Elemental Essence.
        int consumedEssence = 0;
        // The count comes from the LocalPlayer's stats when the level is client-side, and
        // otherwise from the ServerPlayer's stats. It stays 0 for any other Player type, so the
        // essence share of the result would be 0. The lookup uses the stat entry keyed by the
        // Elemental Essence item.
        if(player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) consumedEssence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get())); 
            else if(player instanceof ServerPlayer serverPlayer) consumedEssence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        
        // The thresholds are 20 essence and 100,000 EP, against 5 and 20,000 for the base wind
        // fox.
        double requiredEssence = 20.0;

        double epRequired = 100000.0;

        // Fetch the player's current EP.
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Calculate the percentage for consumed essence and current EP separately
        if (requiredEssence <= 0 || epRequired <= 0) return 0.0; // Division by zero check
        // Both ratios are clamped to 1, so each input contributes at most 50 points. For example,
        // 10 essence and 50,000 EP give 0.5 and 0.5, which come to 25 + 25 = 50. Having 40 essence
        // and no EP still gives only 50.
        double essencePercentage = Math.min((double) consumedEssence / requiredEssence, 1.0); // Limit to 1.0 (100%)
        double epPercentage = Math.min((double) currentEP / epRequired, 1.0); // Limit to 1.0 (100%)

        // Multiply both percentages by 50% and sum them
        double finalEssencePercentage = essencePercentage * 50.0;
        double finalEPPercentage = epPercentage * 50.0;
        return Math.min(finalEssencePercentage + finalEPPercentage, 100.0); // Sum and ensure it does not exceed 100%
    }
    


    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        // The two components hold no numbers: the consume line receives only the item's display
        // name, and the EP line receives no arguments. The thresholds above must therefore be
        // edited in getEvolutionPercentage alone.
        List<Component> list = new ArrayList<>();

        // Item name for the consume requirement
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()}));

        // EP requirement
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));

        return list;
    }
    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // The Ancient wind fox is the sole next stage, resolved through the race registry on each
        // call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_WIND_ELEMENTAL_FOX));
        return list;
    }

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

    // Toggles flight for non-spectator, non-creative players and plays a sound.
    @Override
    public void raceAbility(Player entity) {
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // The first flag's current value decides the new value, and both flags are then set to
            // it. This keeps them equal whatever state they started in.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }
            // The same 0.07F speed is applied whether flight was switched on or off.
            entity.m_150110_().m_35943_(0.07F);
            entity.m_6885_();
            // The sound is played in the PLAYERS category at the player's position, at volume 0.5
            // and pitch 1.0.
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
}
