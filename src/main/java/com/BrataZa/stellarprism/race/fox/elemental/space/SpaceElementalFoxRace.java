/*
 * Defines the first stage of this set as a Tensura race: stat values chosen in the constructor,
 * getters that return them, and registry links from FOX to ELDER_SPACE_ELEMENTAL_FOX.
 * getEvolutionPercentage gives equal halves of a 100-point score for the player's elemental
 * essence stat count and for base EP. getRequirementsForRendering shows the same two requirements.
 * raceAbility is an independent action that flips two ability flags, sets a speed value, calls an
 * update and plays a sound at the player.
 */
package com.BrataZa.stellarprism.race.fox.elemental.space;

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

public class SpaceElementalFoxRace extends Race {
    /**
     * These fields are assigned only by the constructor; the getters return them as stored, apart
     * from jumpHeight, which goes through JumpPowerHelper.defaultPlayer.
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
     * Hitbox width and height modifiers are both 1.0F, separate from the 0.3f playerSize.
     */
    @Override public float getHitboxWidthModifier() {
        return 1.0F;
    }
    @Override public float getHitboxHeightModifier() {
        return 1.0F;
    }
    // Code for Values of the race

    public SpaceElementalFoxRace() {
        // INTERMEDIATE difficulty is passed to Race, and the starting stats are the smallest of
        // the three stages: 30 health, with aura and magicules from 1,000 to 100,000.
        super(Race.Difficulty.INTERMEDIATE);
        this.baseHealth = 30;
        this.baseAttackDamage = 1;
        this.baseAttackSpeed = 4.0;
        this.knockbackResistance = 0;
        this.jumpHeight = 4;
        this.movementSpeed = 0.4;
        this.sprintSpeed = 0.7;
        this.auraMin = 1_000;
        this.auraMax = 100_000;
        this.startingMagiculeMin = 1_000;
        this.startingMagiculeMax = 100_000;
        this.playerSize = 0.3f;
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        // Reaches back to FOX by registry key, building a fresh one-item list each time it is
        // asked.
        List<Race> prevEvo = new ArrayList<>();
        prevEvo.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FOX));
        return prevEvo;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 3.0;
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
        // The stored 4 is converted by JumpPowerHelper.defaultPlayer on each call rather than
        // returned directly.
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
        // Returns (minimum, maximum), here 1,000 and 100,000; the magicule range below has the
        // same bounds.
        return Pair.of(auraMin,auraMax);
    }
    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin,startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Builds a new list each call containing SPATIAL_ATTACK_RESISTANCE as the only intrinsic
        // skill.
        List<TensuraSkill> intrinsicSkills = new ArrayList<>();
        intrinsicSkills.add(ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
        return intrinsicSkills;
    }

    //Evolution Percent Calculate
    @Override
    public double getEvolutionPercentage(Player player) {
        // If the player fits neither check below, this stays 0 and the essence half scores
        // nothing.
        int consumedElementalEssence = 0;

        // Определяем количество собранных Elemental Essence
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            // The LocalPlayer path needs player.f_19853_.f_46443_ to be true and reads the essence
            // item's Stats.f_12982_ entry from the local counter.
            consumedElementalEssence = localPlayer.m_108630_().m_13015_(Stats.f_12982_
                    .m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            // A ServerPlayer reads that same stat entry from its own counter, so both paths count
            // the same thing.
            consumedElementalEssence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_
                    .m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        // Требуемое количество для 100%
        double requiredEssence = 5;
        // Only 5 essence and 20,000 EP are needed for a full score, each counting for 50 points.
        double requiredEP = 20_000;

        // Получаем текущий EP игрока
        double playerEP = TensuraPlayerCapability.getBaseEP(player); // Текущий EP игрока

        // Проверяем деление на ноль
        if (requiredEssence <= 0 || requiredEP <= 0) {
            // A target that is zero or negative yields 0 rather than a division by it.
            return 0.0; // Если требования заданы неверно, возвращаем 0
        }

        // Рассчитываем проценты по каждому условию
        double essencePercentage = Math.min(consumedElementalEssence / requiredEssence, 1.0);
        double epPercentage = Math.min(playerEP / requiredEP, 1.0);

        // Ограничиваем каждый вклад в прогресс (essence и EP)
        double essenceProgress = essencePercentage * 50;  // 50% возможного прогресса
        // Example: 2 essence and 5,000 EP give 0.4 × 50 + 0.25 × 50 = 20 + 12.5 = 32.5. With 7
        // essence and 0 EP the result is exactly 50, because the capped essence half cannot exceed
        // its share.
        double epProgress = epPercentage * 50;            // 50% возможного прогресса

        // Суммируем вклад от essence и EP, но не больше 100%
        double totalProgress = essenceProgress + epProgress;

        // Гарантируем, что общая эволюция не превышает 100%
        double newProgress = Math.min(totalProgress, 100.0);

        // Возвращаем текущий прогресс эволюции
        return newProgress;
    }

    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> requirements = new ArrayList<>();
        // The essence line takes the item as its single argument, and the EP line is a key on its
        // own. The order follows the two halves scored in getEvolutionPercentage.
        requirements.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]
                {TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()}));
        requirements.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return requirements;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> nextEvo = new ArrayList<>();
        // The next stage is ELDER_SPACE_ELEMENTAL_FOX, fetched from the registry on every call.
        nextEvo.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_SPACE_ELEMENTAL_FOX));
        return nextEvo;
    }

    /**
     * Like the other two classification checks below, isMajin returns false.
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
        // Only when m_5833_ and m_7500_ both return false are the flags changed and the sound
        // played; otherwise the call does nothing.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            // Получить уровень мира
            Level world = entity.m_9236_();

            // Определяем, находится ли entity в режиме полета
            if (entity.m_150110_().f_35936_) {
                // Выключить полет
                entity.m_150110_().f_35936_ = false;
                // Writes both flags to false together, following the old value of f_35936_ alone,
                // so the pair always ends up equal.
                entity.m_150110_().f_35935_ = false;
            } else {
                // Включить полет
                entity.m_150110_().f_35936_ = true;
                // The pair is set to true here, so repeated calls alternate. The speed call with
                // 0.07F is made whichever way the toggle went, and m_6885_ comes after all the
                // writes. The world call then passes null as its first argument, along with the
                // player's coordinates, SoundSource.PLAYERS, a volume of 0.5F and a pitch of 1.0F.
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
