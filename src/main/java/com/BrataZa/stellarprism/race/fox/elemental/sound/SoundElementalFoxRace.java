/*
 * Defines an intermediate-difficulty race with fixed stats held in private fields and returned by
 * simple getters. Its only previous evolution is StellarRaces.FOX and its only next one is
 * StellarRaces.ELDER_SOUND_ELEMENTAL_FOX, both looked up in TensuraRaces.RACE_REGISTRY on each
 * call. Evolution progress splits evenly between an ELEMENTAL_ESSENCE item statistic and the
 * player's base EP, and getRequirementsForRendering names those same two requirements. raceAbility
 * flips two flags on the player's m_150110_ object and plays a sound.
 */
package com.BrataZa.stellarprism.race.fox.elemental.sound;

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

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class SoundElementalFoxRace extends Race {
    /**
     * Stat values returned unchanged by the getters below; nothing in this class assigns them
     * after construction.
     */
    private double baseHealth = 30;
    private double baseAttackDamage = 1;
    private double baseAttackSpeed = 4;
    private double knockbackResistance = 0;
    private double jumpHeight = 4.0;
    private double movementSpeed = 0.40;
    private double sprintSpeed = 0.70;

    /**
     * Both aura and starting magicule span 1000 to 100000, handed out as (min, max) pairs by
     * getBaseAuraRange and getBaseMagiculeRange.
     */
    private double auraMin = 1000;
    private double auraMax = 100000;
    private double startingMagiculeMin = 1000;
    private double startingMagiculeMax = 100000;

    private float playerSize = 0.3f;

    public float getHitboxWidthModifier() {
        return 1f;
    }
    public float getHitboxHeightModifier() {
        return 1f;
    }

    public SoundElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FOX));
        return list;
    }

    public double getBaseHealth() { return this.baseHealth; }

    public double getSpiritualHealthMultiplier() { return 3.0; }

    public float getPlayerSize() {
        return this.playerSize;
    }

    public double getBaseAttackDamage() {
        return baseAttackDamage;
    }

    public double getBaseAttackSpeed() {
        return this.baseAttackSpeed;
    }

    public double getKnockbackResistance() {
        return this.knockbackResistance;
    }

    /**
     * The stored 4.0 goes through JumpPowerHelper.defaultPlayer, so callers receive that helper's
     * result rather than 4.0 itself.
     */
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }

    public double getMovementSpeed() {
        return movementSpeed;
    }

    public double getSprintSpeed() {
        return sprintSpeed;
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(auraMin, auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add(ResistanceSkills.PARALYSIS_RESISTANCE.get());
        return list;
    }

    /**
     * Scores readiness from 0 to 100, with up to 50 points from the essence count and up to 50
     * from base EP, each share capped separately.
     */
    public double getEvolutionPercentage(Player player) {
        int essence = 0;
        // The essence count comes from the player's ELEMENTAL_ESSENCE entry under Stats.f_12982_:
        // through the ServerPlayer, or through the LocalPlayer when the level's m_5776_ is true;
        // in any other case it stays 0.
        if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player.m_9236_().m_5776_() && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        double requiredEssence = 5.0;
        double epRequired = 20000.0;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Returns 0 instead of dividing by a zero or negative requirement should these constants
        // be edited.
        if (requiredEssence <= 0 || epRequired <= 0) {
            return 0.0D;
        }

        // Example: 3 essence and 10000 EP give min(3/5, 1) = 0.6 and min(10000/20000, 1) = 0.5,
        // which become 30 + 25 = 55; 7 essence and 40000 EP clamp to 1 each, giving 100.
        double essenceProgress = Math.min(essence / requiredEssence, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        double limitedEssence = essenceProgress * 50.0;
        double limitedEP = epProgress * 50.0;

        return Math.min(limitedEssence + limitedEP, 100.0);
    }

    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The consume line takes the essence item's name from its m_7968_ stack as its format
        // argument, so the text follows the item used in the count above.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()}));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_SOUND_ELEMENTAL_FOX));
        return list;
    }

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
        // Does nothing at all when either m_5833_ or m_7500_ is true.
        if(!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Both flags are set to the inverse of f_35936_, so after this step they are equal
            // even if they differed before.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }
            // This race passes 0.07f here; the kitsune spirit race passes 0.2f at the same step.
            entity.m_150110_().m_35943_(0.07f);
            // Runs after the flags and the 0.07f value are set, so it sees the new state.
            entity.m_6885_();
            // Takes a null Player plus the entity's m_20185_, m_20186_ and m_20189_ coordinates,
            // SoundEvents.f_11887_, SoundSource.PLAYERS and the floats 0.5F and 1.0F.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
}
