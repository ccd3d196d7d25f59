/*
 * Defines the ultra form of the godly super slime race, the step after the godly super slime, with
 * stats in fields and five intrinsic skills. Evolution progress splits evenly between two
 * measures, demon essence counted from the player's item stats and base EP from the Tensura player
 * capability, each worth up to 50 percent. The rendered requirements list both the EP text and the
 * demon essence item. The only onward evolution is the ultimate super slime, and raceAbility flips
 * the player's flight flags on each call.
 */
package com.BrataZa.stellarprism.race.artificial_slime.bio;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class GodlySuperSlimeUltraRace extends Race {
    private double baseHealth = 4500;
    private double baseAttackDamage = 6;
    private double baseAttackSpeed = 5;
    private double knockbackResistance = 0.6;
    private double jumpHeight = 3.0;
    private double movementSpeed = 0.4;
    private double sprintSpeed = 1.3;
    /**
     * Aura and magicule ranges each have equal min and max, so both are single fixed values rather
     * than spans.
     */
    private double auraMin = 500000;
    private double auraMax = 500000;
    private double startingMagiculeMin = 100000;
    private double startingMagiculeMax = 100000;
    private float playerSize = 1.8f;

    @Override
    public float getHitboxWidthModifier() {
        return 1;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }


    public GodlySuperSlimeUltraRace() {
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList();

        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME));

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
    public boolean isMajin() {
        return false;
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Five skills in a new list per call, starting with the race's own Stellar intrinsic
        // skill; the player argument is not read.
        List<TensuraSkill> list = new ArrayList<>();
        list.add((TensuraSkill)StellarIntrinsicSkills.GodlySuperSlimeUltra.get());
        list.add((TensuraSkill) IntrinsicSkills.DARKNESS_TRANSFORM.get());
        list.add((TensuraSkill) IntrinsicSkills.BEAST_TRANSFORMATION.get());
        list.add((TensuraSkill) CommonSkills.POISON.get());
        list.add((TensuraSkill) ExtraSkills.MORTAL_FEAR.get());
        return list;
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
    public double getEvolutionPercentage(@NotNull Player player) {
        int essence = 0;
        // Unlike the bio slime race, the client check runs first here: a client-side LocalPlayer
        // reads its local stats, otherwise a ServerPlayer reads its server stats, and any other
        // player keeps 0 essence.
        if (player.f_19853_.f_46443_ && (Player)player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_((Item) TensuraMobDropItems.DEMON_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_((Item)TensuraMobDropItems.DEMON_ESSENCE.get()));
        }
        double requiredEssence = 15;
        double epRequired = 1000000.0D;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Either target at zero or below would make a divisor invalid, so the method returns 0
        // before dividing.
        if (requiredEssence <= 0.0D || epRequired <= 0.0D)
            return 0.0D;

        // Each measure is capped at 1.0 before weighting, so surplus in one cannot make up for a
        // lack in the other.
        double essenceProgress = Math.min(essence / requiredEssence, 1.0D);
        double epProgress = Math.min(currentEP / epRequired, 1.0D);

        // Worked example: 6 essence gives 6 / 15.0 = 0.4, worth 20; 500000 EP gives 0.5, worth 25;
        // the sum shows 45 percent, and both at or above target give 50 + 50 = 100.
        double limitedEssence = essenceProgress * 50.0D;
        double limitedEP = epProgress * 50.0D;

        return Math.min(limitedEssence + limitedEP, 100.0D);
    }

    @Override
    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add((Component)Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        // One line per measure used in getEvolutionPercentage: the EP text, then the consume
        // requirement with the demon essence item's name as its argument.
        list.add((Component)Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[] { ((Item)TensuraMobDropItems.DEMON_ESSENCE.get()).m_7968_().m_41611_() }));
        return list;
    }

    @Override
    @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add((Race) TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE));
        return list;
    }
    // Toggles flight for players outside spectator and creative mode
    public void raceAbility(Player entity) {
        // Players in spectator or creative mode are left untouched: no flag change, no speed
        // change and no sound.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // The first flag alone decides the direction, and the second is always set to match
            // it, so the two never differ after this call.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // The speed value 0.07 is set on every toggle, whether flight is turned on or off,
            // before the player's update call and a sound played at the player's position.
            entity.m_150110_().m_35943_(0.07F);
            entity.m_6885_();
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
}
