/*
 * Defines the first light-fox stage as a Tensura Race built from fixed stat fields, reached from
 * StellarRaces.FOX and leading to ELDER_LIGHT_ELEMENTAL_FOX through TensuraRaces.RACE_REGISTRY
 * lookups. getEvolutionPercentage turns the elemental essence stat and base EP into a 0–100 score,
 * and getRequirementsForRendering lists the matching requirements. raceAbility toggles two ability
 * flags and plays a sound, apart from evolution.
 */
package com.BrataZa.stellarprism.race.fox.elemental.light;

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

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class LightElementalFoxRace extends Race {

    // ═══════════════ ATRIBUTOS BASE ════════════════════════════════════
    private double baseHealth = 30.0D;
    private double baseAttackDamage = 1.0D;
    private double baseAttackSpeed = 4.0D;
    private double knockbackResistance = 0.0D;
    private double jumpHeight = 4.0D;
    private double movementSpeed = 0.4D;
    private double sprintSpeed = 0.7D;
    /**
     * Both ranges run from 1,000 to 100,000; these are the lowest bounds of the three light-fox
     * stages and are returned as Pairs.
     */
    private double auraMin = 1000.0D;
    private double auraMax = 100000.0D;
    private double startingMagiculeMin = 1000.0D;
    private double startingMagiculeMax = 100000.0D;
    /**
     * getPlayerSize returns this 0.3, which is the same as the elder stage, while the hitbox
     * modifiers stay at 1.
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

    public LightElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 3;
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
        // The getter returns JumpPowerHelper.defaultPlayer applied to 4.0, not the field directly.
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
        list.add(ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
        return list;
    }

    /**
     * The score is half essence and half EP: essence over 5 and base EP over 20,000, each clamped
     * to 1 and scaled by 50. For example, 3 essence and 5,000 EP give 0.6 × 50 + 0.25 × 50 = 42.5.
     */
    @Override
    public double getEvolutionPercentage(Player player) {
        int essence = 0;

        // This checks ServerPlayer first, while the other stages check the client first. A player
        // is never both a ServerPlayer and a LocalPlayer, so the order does not change the result.
        // Other Player types leave essence at 0.
        if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player.m_9236_().m_5776_() && player instanceof net.minecraft.client.player.LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        double requiredEssence = 5.0D;
        double epRequired = 20000.0D;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // This guards the two divisions against a zero or negative threshold; with 5 and 20,000 it
        // never returns here.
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
        // Only the essence item's name is filled in; the thresholds of 5 and 20,000 appear nowhere
        // in this list.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;

    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // This must stay consistent with ElderLightElementalFoxRace, whose getPreviousEvolutions
        // points back to LIGHT_ELEMENTAL_FOX.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_LIGHT_ELEMENTAL_FOX));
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
        // When either m_5833_ or m_7500_ is true, the toggle is skipped entirely, including the
        // sound.
        if (entity.m_5833_() || entity.m_7500_()) {
            return;
        }

        Level level = entity.m_9236_();
        // f_35936_ is inverted and f_35935_ copies the new value, so the pair ends equal whatever
        // their prior state.
        if (entity.m_150110_().f_35936_) {
            entity.m_150110_().f_35936_ = false;
            entity.m_150110_().f_35935_ = false;
        } else {
            entity.m_150110_().f_35936_ = true;
            entity.m_150110_().f_35935_ = true;
        }
        // The value 0.07 is applied in both directions, and m_6885_ is called after every change
        // above.
        entity.m_150110_().m_35943_(0.07F);
        entity.m_6885_();

        // The sound is played at the entity's position on every successful toggle, at volume 0.5
        // and pitch 1.0 in PLAYERS.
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
