/*
 * Defines a low-stat Tensura race that follows BEYONDER in the registry and leads to ROBOT. Its
 * intrinsic skills always include WheelOfFortune, and each call may also roll Gambler from the
 * player's random source. Evolution progress blends a recorded count of the monster potion stat
 * with base EP against a 15000 target, and the requirement lines shown in the menu name the same
 * two conditions.
 */
package com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class MonsterRace extends Race {
    
    /**
     * Returned as a float literal widened to double; this race uses 3.
     */
    @Override
    public double getSpiritualHealthMultiplier() {
        return 3.0F;
    }

    @Override
    public float getHitboxWidthModifier() {
        return 1;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1;
    }

    /**
     * Only HARD difficulty goes to Race; the stat fields below are read-only after their
     * initializers run.
     */
    public MonsterRace() {
        super(Difficulty.HARD);
    }

    private double baseHealth = 50;
    private double baseAttackDamage = 2;
    private double baseAttackSpeed = 3.2;
    private double knockbackResistance = 0.1;
    private double jumpHeight = 1.1;
    private double movementSpeed = 0.12;
    private double sprintSpeed = 0.15;
    /**
     * Min/max bounds that getBaseAuraRange and getBaseMagiculeRange hand out as Pairs.
     */
    private double auraMin = 8000;
    private double auraMax = 9000;
    private double startingMagiculeMin = 7000;
    private double startingMagiculeMax = 8000;
    private float playerSize = 1.8f;

    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BEYONDER));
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
        // The field value 1.1 is not returned directly but converted through
        // JumpPowerHelper.defaultPlayer.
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

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(auraMin, auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        // WheelOfFortune is added before the roll, so the list is never empty.
        list.add(StellarIntrinsicSkills.WheelOfFortune.get());
        RandomSource rng = player.m_217043_();
        // A draw with bound 100 below 15 appends Gambler and sends the gold message; every call
        // rolls again, so repeated calls can disagree.
        if(rng.m_188503_(100) < 15) {
            player.m_5661_(Component.m_237115_("The world has blessed you with Gambler!").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
            list.add(StellarUniqueSkills.Gambler.get());
        }
        return list;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ROBOT));
        return list;
    }

    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        // Targets are fixed locals: 15000 base EP and one recorded count of the potion stat.
        double epRequired = 15000;
        int potion = 0;
        double requiredPotion = 1;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // The branch depends on the flag, and inside it the stat is read only for the matching
        // LocalPlayer or ServerPlayer subtype; otherwise potion stays 0.
        if(player.f_19853_.f_46443_) {
            if(player instanceof LocalPlayer localPlayer) {
                potion = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.MONSTER_POTION.get()));
            }
        } else {
            if(player instanceof ServerPlayer serverPlayer) {
                potion = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.MONSTER_POTION.get()));
            }
        }

        if(requiredPotion <=0 || epRequired <= 0) { return 0.0; }

        // Each ratio is clamped to 1 before the halves are added. Example: potion 1 and EP 7500
        // give 0.5 + 0.25 = 0.75, returned as 75; EP beyond 15000 adds nothing more, so without
        // the potion the value stops at 50.
        double targettingProgress = Math.min(potion / requiredPotion, 1.0f);
        double epProgress = Math.min(currentEP / epRequired, 1.0f);

        double progress = (targettingProgress  * 0.5) + (epProgress * 0.5);
        double cappedProgress = Math.min(progress, 1.0f);

        return cappedProgress * 100;
    }

    @NotNull
    @Override
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The first line takes the potion's default stack display name as its argument; the EP
        // line carries no value, so the 15000 figure is not passed.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.MONSTER_POTION.get().m_7968_().m_41786_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }
}
