/*
 * Defines the middle light-fox stage as a Tensura Race that returns fixed stats from its fields
 * and links LIGHT_ELEMENTAL_FOX below it to ANCIENT_LIGHT_ELEMENTAL_FOX above it through
 * TensuraRaces.RACE_REGISTRY. Evolution progress combines the elemental essence stat with base EP,
 * and the menu shows matching requirement lines. raceAbility toggles two ability flags and plays a
 * sound, separate from the evolution logic.
 */
package com.BrataZa.stellarprism.race.fox.elemental.light;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import io.github.Memoires.trmysticism.registry.skill.ExtraSkills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ElderLightElementalFoxRace extends Race {

    // ═══════════════ ATRIBUTOS BASE ════════════════════════════════════
    private double baseHealth = 200.0D;
    private double baseAttackDamage = 3.0D;
    private double baseAttackSpeed = 4.5D;
    private double knockbackResistance = 0.1D;
    private double jumpHeight = 5.0D;
    private double movementSpeed = 0.5D;
    private double sprintSpeed = 1.0D;
    /**
     * Aura and starting magicules both range from 10,000 to 1,000,000 and are handed out as Pairs.
     * The lower bound is ten times the base stage's, and the upper bound matches the ancient
     * stage's.
     */
    private double auraMin = 10000.0D;
    private double auraMax = 1000000.0D;
    private double startingMagiculeMin = 10000.0D;
    private double startingMagiculeMax = 1000000.0D;
    /**
     * playerSize is used only by getPlayerSize; the hitbox modifiers above stay at 1 regardless.
     */
    private float playerSize = 0.3F;

    @Override
    public float getHitboxWidthModifier() {
        return 1;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1;
    }

    public ElderLightElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.LIGHT_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 5;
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
        // The field passes through JumpPowerHelper.defaultPlayer, so the getter returns the
        // helper's result rather than 5.0 itself.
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
    public Pair<Double, Double> getBaseAuraRange() { return Pair.of(this.auraMin, this.auraMax); }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() { return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax); }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        // Unlike the other two stages, this ExtraSkills is the trmysticism registry class from the
        // import, not the Tensura one, so LIGHT_MANIPULATION comes from that mod.
        list.add(ExtraSkills.LIGHT_MANIPULATION.get());
        return list;
    }

    /**
     * Each half contributes up to 50: essence over 20 and base EP over 100,000, each clamped to 1.
     * For example, 10 essence and 30,000 EP give 0.5 × 50 + 0.3 × 50 = 40, and 20 essence with
     * 100,000 EP reaches exactly 100.
     */
    @Override
    public double getEvolutionPercentage(Player player) {
        int essence = 0;

        // The client side reads the stat through LocalPlayer and the server side through
        // ServerPlayer. Any other Player keeps essence at 0, capping the result at the EP half.
        if (player.m_9236_().m_5776_() && player instanceof net.minecraft.client.player.LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        double requiredEssence = 20.0D;
        double epRequired = 100000.0D;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // This protects the divisions from a zero or negative threshold if the constants are
        // edited; with 20 and 100,000 it never triggers.
        if (requiredEssence <= 0 || epRequired <= 0) {
            return 0.0D;
        }

        // Essência e EP contribuem com até 50% cada
        double essenceProgress = Math.min(essence / requiredEssence, 1.0D);
        double epProgress = Math.min(currentEP / epRequired, 1.0D);

        double limitedEssence = essenceProgress * 50.0D;
        double limitedEP = epProgress * 50.0D;

        return Math.min(limitedEssence + limitedEP, 100.0D);
    }


    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The lines name the essence item but carry neither threshold, so editing
        // getEvolutionPercentage does not update this text.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;

    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // This forward link must agree with ANCIENT_LIGHT_ELEMENTAL_FOX listing this race as its
        // previous evolution.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_LIGHT_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public boolean isMajin() { return false; }

    @Override
    public boolean isSpiritual() {
        return false;
    }

    @Override
    public boolean isDivine() {
        return false;
    }

    // Alterna o voo do jogador
    @Override
    public void raceAbility(Player entity) {
        // When m_5833_ or m_7500_ is true, the method returns early, with no flag change and no
        // sound.
        if (entity.m_5833_() || entity.m_7500_()) {
            return;
        }

        Level level = entity.m_9236_();
        // The new value of f_35936_ is the opposite of its old one, and f_35935_ is set to that
        // same value, so both always match afterwards.
        if (entity.m_150110_().f_35936_) {
            entity.m_150110_().f_35936_ = false;
            entity.m_150110_().f_35935_ = false;
        } else {
            entity.m_150110_().f_35936_ = true;
            entity.m_150110_().f_35935_ = true;
        }
        // The value 0.07 is set on every toggle, and m_6885_ is called only after all flag
        // changes.
        entity.m_150110_().m_35943_(0.07F);
        entity.m_6885_();

        // The sound uses the entity's current coordinates, volume 0.5, pitch 1.0 and the PLAYERS
        // category, for both turning on and turning off.
        level.m_6263_(
                null, // ou 'player' se você quiser excluir ele do próprio som
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                SoundEvents.f_11887_,
                SoundSource.PLAYERS,
                0.5F,
                1.0F
        );
    }
}
