/*
 * Defines the INTERMEDIATE-difficulty race between SOUND_ELEMENTAL_FOX and
 * ANCIENT_SOUND_ELEMENTAL_FOX, with both races fetched from TensuraRaces.RACE_REGISTRY. Its fields
 * hold the lowest stats of the three races shown, and it grants only SOUND_MANIPULATION. Progress
 * toward evolving is half a stat-tracked ELEMENTAL_ESSENCE count measured against 20 and half base
 * EP measured against 100,000. raceAbility toggles the same two player flags as the other races
 * and writes 0.07F.
 */
package com.BrataZa.stellarprism.race.fox.elemental.sound;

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

public class ElderSoundElementalFoxRace extends Race {

    private double baseHealth = 200.0D;
    public float getHitboxWidthModifier() { return 1.0F; }
    public float getHitboxHeightModifier() {
        return 1.0F;
    }
    private double baseAttackDamage = 3.0D;
    private double baseAttackSpeed = 4.5D;
    private double knockbackResistance = 0.1D;
    private double jumpHeight = 5.0D;
    private double movementSpeed = 0.5D;
    private double sprintSpeed = 1.0D;
    /**
     * Aura and magicules start anywhere from 10,000 to 1,000,000, the widest starting range of the
     * three races shown.
     */
    private double auraMin = 10000.0D;
    private double auraMax = 1000000.0D;
    private double startingMagiculeMin = 10000.0D;
    private double startingMagiculeMax = 1000000.0D;
    private float playerSize = 0.3F;

    public ElderSoundElementalFoxRace() {
        super(Race.Difficulty.INTERMEDIATE);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player){
        List<Race> list  = new ArrayList<>();
        // Returns one previous race, fetched anew from the registry on every call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SOUND_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 5D;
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
        // Grants a single skill, whatever the player's state.
        list.add(ExtraSkills.SOUND_MANIPULATION.get());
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

    @Override
    public double getEvolutionPercentage(Player player) {

        // Count Essence and EP
        int essence = 0;

        // Reads the essence count from m_108630_() for a LocalPlayer whose level has f_46443_ set,
        // and otherwise from m_8951_() for a ServerPlayer. Any other Player leaves essence at 0.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        // Requires 20 essence and 100,000 EP here, against 50 and 1,000,000 for the ancient race
        // that follows.
        double requiredEssence = 20.0D;

        double epRequired = 100000.0D;

        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        if (requiredEssence <= 0.0D || epRequired <= 0.0D) {
            return 0.0D;
        }

        // Casting the count to double avoids integer division. For example, 10 / 20 gives 0.5, and
        // 30 / 20 is capped at 1.
        double essenceProgress = Math.min((double) essence / requiredEssence, 1.0D);
        double epProgress = Math.min(currentEP / epRequired, 1.0D);

        // Scale each to 50%
        double limitedEssence = essenceProgress * 50.0D;
        // Example: 30 essence and 40,000 base EP give 1.0 × 50 + 0.4 × 50 = 70. Excess essence
        // adds nothing once this half reaches 50.
        double limitedEP = epProgress * 50.0D;

        // Add scaled values and cap at 100%
        return Math.min(limitedEssence + limitedEP, 100.0D);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player){
        List<Component> list = new ArrayList<>();
        // Lists the essence requirement, with an argument derived from the ELEMENTAL_ESSENCE item,
        // ahead of the argument-free EP key.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player){
        List<Race> list = new ArrayList<>();
        // Offers only the ancient sound race as the next step.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_SOUND_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public void raceAbility(Player player) {
        // Nothing changes when either player check is true.
        if (player.m_5833_() || player.m_7500_())
            return;

        Level level = player.m_9236_();

        // Keeps f_35935_ in step with f_35936_, setting both false when f_35936_ was true and both
        // true otherwise.
        if(player.m_150110_().f_35936_) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
        }else {
            player.m_150110_().f_35936_ = true;
            player.m_150110_().f_35935_ = true;
        }
        // Writes 0.07F after the toggle, the same value the ancient sound race uses.
        player.m_150110_().m_35943_(0.07F);
        player.m_6885_();
        // Passes the level SoundEvents.f_11887_ in the PLAYERS source, with 0.5F and 1.0F, at
        // values read from the player.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }
}
