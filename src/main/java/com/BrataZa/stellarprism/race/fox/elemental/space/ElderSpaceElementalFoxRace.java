/*
 * Defines the middle Tensura race of this set, with fixed stats kept in fields and returned by
 * getter overrides. Registry lookups chain it after SPACE_ELEMENTAL_FOX and before
 * ANCIENT_SPACE_ELEMENTAL_FOX. Evolution progress toward that next race is half from the player's
 * elemental essence stat count and half from base EP, and the rendered requirement lines name the
 * same two conditions. raceAbility separately flips two ability flags, resets a speed value,
 * triggers an update and plays a sound where the player stands.
 */
package com.BrataZa.stellarprism.race.fox.elemental.space;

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

public class ElderSpaceElementalFoxRace extends Race {
    /**
     * Every field below is set once in the constructor and never changed afterwards; getJumpHeight
     * is the only getter that transforms its field before returning it.
     */
    private double baseHealth;
    private double baseAttackDamage;
    private double baseAttackSpeed;
    private double knockbackResistance;
    private double jumpHeight;
    private double movementSpeed;
    private double sprintSpeed;
    private double auraMin;
    private double auraMax;
    private double startingMagiculeMin;
    private double startingMagiculeMax;
    private float playerSize;
    /**
     * Both hitbox modifiers are constant 1.0F, whatever playerSize holds.
     */
    @Override public float getHitboxWidthModifier() {
        return 1.0F;
    }
    @Override public float getHitboxHeightModifier() {
        return 1.0F;
    }
    // Code for Values of the race

    public ElderSpaceElementalFoxRace() {
        // Uses INTERMEDIATE difficulty. These stats sit between the neighbouring stages, for
        // example 200 health here against 30 and 3000, with aura and magicule ranges from 10,000
        // to 1,000,000.
        super(Race.Difficulty.INTERMEDIATE);
        this.baseHealth = 200;
        this.baseAttackDamage = 3;
        this.baseAttackSpeed = 4.5;
        this.knockbackResistance = 0.1;
        this.jumpHeight = 5;
        this.movementSpeed = 0.5;
        this.sprintSpeed = 1;
        this.auraMin = 10_000;
        this.auraMax = 1_000_000;
        this.startingMagiculeMin = 10_000;
        this.startingMagiculeMax = 1_000_000;
        this.playerSize = 0.3f;
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        // Resolves SPACE_ELEMENTAL_FOX through the race registry on each call and wraps it in a
        // fresh single-entry list.
        List<Race> prevEvo = new ArrayList<>();
        prevEvo.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SPACE_ELEMENTAL_FOX));
        return prevEvo;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 5.0;
    }

    //Size of Entity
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
        // Returns the stored 5 after JumpPowerHelper.defaultPlayer has converted it, not the raw
        // field.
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
        // Pairs are (minimum, maximum), so the aura range here is 10,000 to 1,000,000.
        return Pair.of(auraMin,auraMax);
    }
    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin,startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // The list is created anew on every call and holds one skill, SPATIAL_MANIPULATION.
        List<TensuraSkill> intrinsicSkills = new ArrayList<>();
        intrinsicSkills.add(ExtraSkills.SPATIAL_MANIPULATION.get());
        return intrinsicSkills;
    }

    //Evolution Percent Calculate
    @Override
    public double getEvolutionPercentage(Player player) {
        // Remains 0 if the player fits neither branch below, which makes the essence half worth
        // nothing.
        int consumedElementalEssence = 0;

        // Определяем количество собранных Elemental Essence
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            // Taken only when player.f_19853_.f_46443_ holds and the player is a LocalPlayer: the
            // count comes from the local stat counter for the essence item's Stats.f_12982_ entry.
            consumedElementalEssence = localPlayer.m_108630_().m_13015_(Stats.f_12982_
                    .m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            // Otherwise a ServerPlayer reads the same entry from its own stat counter, so client
            // and server use one key.
            consumedElementalEssence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_
                    .m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        // Requires for 100%
        double requiredEssence = 20;
        // A full score needs 20 essence and 100,000 EP, each worth half of the 100 points.
        double requiredEP = 100_000;

        // Get EP of the player
        double playerEP = TensuraPlayerCapability.getBaseEP(player); // Current EP

        if (requiredEssence <= 0 || requiredEP <= 0) {
            // Either target being zero or negative short-circuits to 0 before any division.
            return 0.0;
        }

        // Percents Calculations
        double essencePercentage = Math.min((double) consumedElementalEssence / requiredEssence, 1.0);
        double epPercentage = Math.min(playerEP / requiredEP, 1.0);

        double essenceProgress = essencePercentage * 50;
        // Example: 10 essence and 150,000 EP give 0.5 × 50 + min(1.5, 1.0) × 50 = 25 + 50 = 75.
        double epProgress = epPercentage * 50;

        // Sum essence and EP but no more than 100%
        double totalProgress = essenceProgress + epProgress;

        // With 20 or more essence and 100,000 or more EP, both halves reach 50 and the result is
        // 100.
        double newProgress = Math.min(totalProgress, 100.0);
        return newProgress;
    }

    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> requirements = new ArrayList<>();
        // Two lines in the same order as the progress halves: a translatable key with the essence
        // item passed as its one argument, followed by the EP requirement key with no arguments.
        requirements.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]
                {TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()}));
        requirements.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return requirements;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> nextEvo = new ArrayList<>();
        // Points forward to ANCIENT_SPACE_ELEMENTAL_FOX, whose getPreviousEvolutions points back
        // to this race's key.
        nextEvo.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_SPACE_ELEMENTAL_FOX));
        return nextEvo;
    }

    /**
     * The three classification flags, majin, spiritual and divine, are each false here.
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

    // Race ability: toggles flight
    public void raceAbility(Player entity) {
        // The whole ability, sound included, is skipped unless m_5833_ and m_7500_ are both false.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            // Получить уровень мира
            Level world = entity.m_9236_();

            // Определяем, находится ли entity в режиме полета
            if (entity.m_150110_().f_35936_) {
                // Выключить полет
                entity.m_150110_().f_35936_ = false;
                // Both flags on the m_150110_() object get the same value, the opposite of what
                // f_35936_ held, so a mismatched pair is brought back into line.
                entity.m_150110_().f_35935_ = false;
            } else {
                // Включить полет
                entity.m_150110_().f_35936_ = true;
                // In this branch the pair is switched on; either way, the next call reverses it.
                // m_35943_(0.07F) is applied on every call in both directions, and m_6885_ follows
                // the writes so it reflects them.
                entity.m_150110_().f_35935_ = true;
            }

            // Установить скорость полета
            entity.m_150110_().m_35943_(0.07F);

            // Отправка обновленных способностей на клиент
            entity.m_6885_();

            // Воспроизведение звука взлета
            world.m_6263_(
                    null, // entity
                    entity.m_20185_(), // xPos
                    entity.m_20186_(), // yPos
                    entity.m_20189_(), // zPos
                    SoundEvents.f_11887_, // sound
                    SoundSource.PLAYERS, // source
                    0.5F, // volume
                    1.0F // pitch
            );
        }
    }
}
