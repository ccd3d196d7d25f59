/*
 * Defines one stage of a dark elemental fox race for the Tensura race system. Fixed stat values in
 * private fields feed the overridden getters. The evolution links point back to
 * ELDER_DARK_ELEMENTAL_FOX and forward to DARK_ELEMENTAL_SPIRIT_KITSUNE, both looked up in the
 * race registry on each call. getEvolutionPercentage splits progress evenly between an elemental
 * essence stat and base EP. raceAbility flips a pair of ability flags and plays a sound; it is
 * skipped when either m_5833_ or m_7500_ is true.
 */
package com.BrataZa.stellarprism.race.fox.elemental.dark;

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

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * The stat fields are never changed after construction, so each getter returns the same number
 * every time it is called.
 */
public class AncientDarkElementalFoxRace extends Race {

    private double baseHealth = 3000;
    private double baseAttackDamage = 7;
    private double baseAttackSpeed = 4.5;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 7;
    private double movementSpeed = 0.7;
    private double sprintSpeed = 1.5;
    /**
     * Aura and magicule limits are stored as min/max pairs, and the getters below return them as
     * Pair.of(min, max) in that order.
     */
    private double auraMin = 100000;
    private double auraMax = 1000000;
    private double startingMagiculeMin = 100000;
    private double startingMagiculeMax = 1000000;
    private float playerSize = 0.7F;

    @Override
    public float getHitboxWidthModifier() {
        return 1;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1;
    }

    /**
     * The Difficulty.INTERMEDIATE value is passed to the Race constructor; this race sets no other
     * state here.
     */
    public AncientDarkElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

    /**
     * A new list is built on every call, holding a single race that is fetched from RACE_REGISTRY
     * by its StellarRaces key.
     */
    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_DARK_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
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
        // The raw jumpHeight of 7 is not returned directly; it goes through
        // JumpPowerHelper.defaultPlayer first.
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

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // The skill set is fixed and ignores the player argument: one regeneration skill, one
        // sense skill and one transform skill.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(ExtraSkills.ULTRASPEED_REGENERATION.get());
        list.add(ExtraSkills.GODWOLF_SENSE.get());
        list.add(IntrinsicSkills.DARKNESS_TRANSFORM.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        // Essence stays 0 for any Player that matches neither branch, so such a player can earn at
        // most the EP half.
        int essence = 0;

        // On the client the count comes from the LocalPlayer's m_108630_ stats, and on the server
        // from the ServerPlayer's m_8951_ stats; both read the Stats.f_12982_ entry of
        // ELEMENTAL_ESSENCE.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(
                    Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(
                    Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        double requiredEssence = 50;
        double epRequired = 1000000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // This guard keeps the divisions below from using a non-positive divisor if the constants
        // are ever edited.
        if (requiredEssence <= 0 || epRequired <= 0) {
            return 0.0;
        }

        // Each half is capped at 1.0 before it is scaled to 50. For example, 25 essence gives 0.5
        // × 50 = 25, and 400000 EP gives 0.4 × 50 = 20, so the result is 45. Math.min caps only
        // the top, so a negative base EP would pull the total down.
        double essenceProgress = Math.min((double) essence / requiredEssence, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);
        double limitedEssence = essenceProgress * 50;
        double limitedEP = epProgress * 50;
        double totalPercentage = limitedEssence + limitedEP;

        return Math.min(totalPercentage, 100.0);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        // The first entry fills consume_requirement with a component taken from the essence item.
        // The EP line is a plain translation key with no arguments.
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }


    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.DARK_ELEMENTAL_SPIRIT_KITSUNE));
        return list;
    }

    /**
     * All three classification flags are false for this stage.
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

    @Override
    public void raceAbility(Player entity) {
        // The whole ability, sound included, is skipped when m_5833_ or m_7500_ is true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();

            // f_35936_ is flipped, and f_35935_ is always set to the same new value, so the two
            // flags stay equal after every call.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // The value 0.07F is applied when the flags are turned on and also when they are
            // turned off. m_6885_ runs after the changes.
            entity.m_150110_().m_35943_(0.07F);
            entity.m_6885_();
            // The call passes a null Player, the entity's m_20185_/m_20186_/m_20189_ values,
            // SoundEvents.f_11887_ under SoundSource.PLAYERS, and the floats 0.5F and 1.0F.
            level.m_6263_(
                    (Player) null,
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
}
