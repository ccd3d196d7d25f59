/*
 * Defines the highest light-fox stage in this package as a Tensura Race whose getters return the
 * fixed stats held in the fields below. getPreviousEvolutions and getNextEvolutions look up
 * neighbouring stages in TensuraRaces.RACE_REGISTRY, which places this race between
 * ELDER_LIGHT_ELEMENTAL_FOX and LIGHT_ELEMENTAL_SPIRIT_KITSUNE. getEvolutionPercentage scores
 * progress from the elemental essence stat and base EP, and getRequirementsForRendering lists
 * matching menu lines. raceAbility is independent of the rest and toggles two ability flags with a
 * sound.
 */
package com.BrataZa.stellarprism.race.fox.elemental.light;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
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

public class AncientLightElementalFoxRace extends Race {

    // ═══════════════ ATRIBUTOS BASE ════════════════════════════════════
    private double baseHealth = 3000.0D;
    private double baseAttackDamage = 7.0D;
    private double baseAttackSpeed = 4.5D;
    private double knockbackResistance = 0.5D;
    private double jumpHeight = 7.0D;
    private double movementSpeed = 0.7D;
    private double sprintSpeed = 1.5D;
    /**
     * The aura and magicule bounds are returned as min/max Pairs, so the starting range here is
     * 100,000 to 1,000,000 for both. No shown code writes these fields, so they act as constants.
     */
    private double auraMin = 100000.0D;
    private double auraMax = 1000000.0D;
    private double startingMagiculeMin = 100000.0D;
    private double startingMagiculeMax = 1000000.0D;
    /**
     * playerSize feeds getPlayerSize only, while both hitbox modifiers stay at 1, so changing the
     * size does not touch those values.
     */
    private float playerSize = 0.7F;

    @Override
    public float getHitboxWidthModifier() {
        return 1;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1;
    }

    public AncientLightElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_LIGHT_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 7;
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
        // Returns the result of JumpPowerHelper.defaultPlayer rather than the raw field, so
        // editing jumpHeight changes the helper's input, not the returned number directly.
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
        list.add(ExtraSkills.ULTRASPEED_REGENERATION.get());
        list.add(ExtraSkills.GODWOLF_SENSE.get());
        list.add(IntrinsicSkills.LIGHT_TRANSFORM.get());
        return list;
    }

    /**
     * Progress is two halves: the essence stat against 50 and base EP against 1,000,000, each
     * clamped to 1 before scaling by 50. For example, 25 essence and 400,000 EP give 0.5 × 50 +
     * 0.4 × 50 = 45, while 60 essence and 2,000,000 EP both clamp and give 100.
     */
    @Override
    public double getEvolutionPercentage(Player player) {
        int essence = 0;

        // The client branch needs the level check and a LocalPlayer, and the server branch needs a
        // ServerPlayer. Any other Player keeps essence at 0, so at most the EP half, 50, can
        // count.
        if (player.m_9236_().m_5776_() && player instanceof net.minecraft.client.player.LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        double requiredEssence = 50.0D;
        double epRequired = 1000000.0D;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // This keeps the divisions below off a zero or negative threshold. With the current
        // constants it never returns here.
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
        // Only the essence item's name is passed as an argument. Neither line carries the 50 or
        // 1,000,000 thresholds, so changing them leaves this text unchanged.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;

    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // Looks the race up by key at call time, so the entry is whatever the registry holds for
        // LIGHT_ELEMENTAL_SPIRIT_KITSUNE.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.LIGHT_ELEMENTAL_SPIRIT_KITSUNE));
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
        // When either m_5833_ or m_7500_ is true, the method leaves before any flag, value or
        // sound changes.
        if (entity.m_5833_() || entity.m_7500_()) {
            return;
        }

        Level level = entity.m_9236_();
        // f_35936_ is flipped and f_35935_ is forced to the same new value, so the two end equal
        // after every call even if they differed before.
        if (entity.m_150110_().f_35936_) {
            entity.m_150110_().f_35936_ = false;
            entity.m_150110_().f_35935_ = false;
        } else {
            entity.m_150110_().f_35936_ = true;
            entity.m_150110_().f_35935_ = true;
        }
        // The value 0.07 is applied in both toggle directions, and m_6885_ runs only after the
        // flags and this value are set.
        entity.m_150110_().m_35943_(0.07F);
        entity.m_6885_();

        // The sound plays at the entity's own x, y, z on every toggle, on or off, at volume 0.5
        // and pitch 1.0 in the PLAYERS category.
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
