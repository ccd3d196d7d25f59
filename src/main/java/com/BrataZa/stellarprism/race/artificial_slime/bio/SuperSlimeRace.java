/*
 * Defines a HARD-difficulty race that evolves from BIO_SLIME into GODLY_SUPER_SLIME, with low
 * fixed stats, a starting magicule range of 1,000 to 10,000, and three intrinsic skills. Evolution
 * progress sums three 50-point parts: the ELEMENTAL_ESSENCE count from the player's item statistic
 * (read through LocalPlayer or ServerPlayer by side), owning at least one of six
 * StellarUniqueSkills, and base EP. Unlike the two races above, it is not divine and defines no
 * raceAbility.
 */
package com.BrataZa.stellarprism.race.artificial_slime.bio;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.tensura.ability.SkillUtils;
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
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class SuperSlimeRace extends Race {
    /**
     * Only the getters read these fields, and nothing here reassigns them after construction.
     */
    private double baseHealth = 150;
    private double baseAttackDamage = 4;
    private double baseAttackSpeed = 4;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 2.5;
    private double movementSpeed = 0.3;
    private double sprintSpeed= 1;
    private double auraMin = 5000;
    private double auraMax = 5000;
    /**
     * The magicule bounds differ, so the starting value can fall anywhere between 1,000 and
     * 10,000; the aura bounds are equal, fixing aura at 5,000.
     */
    private double startingMagiculeMin = 1000;
    private double startingMagiculeMax = 10000;
    private float playerSize =1.8f;

    @Override
    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    public SuperSlimeRace() {
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
 // The previous evolution is fetched from the registry at call time, and a new list is returned
 // each call.
 list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BIO_SLIME));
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
        return Pair.of(this.auraMin, this.auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // A new list is built per call, holding the SuperSlime intrinsic and two resistance
        // skills.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(StellarIntrinsicSkills.SuperSlime.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(ResistanceSkills.PIERCE_RESISTANCE.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        double skillRequired = 1;
        int spirit = 0;
        double epRequired = 50000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);
        int essence = 0;
        // The LocalPlayer branch needs f_46443_ set. Any player that is neither a LocalPlayer in
        // that case nor a ServerPlayer keeps essence at 0.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
          essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
          essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }
        double requiredEssence = 10;
        // This list is filled only to test for emptiness. Owning any one of the six skills sets
        // spirit to 1, and owning several counts the same as owning one.
        List<TensuraSkill> amuletSkills = new ArrayList<>();
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.RealitySurge.get())) {
            amuletSkills.add(StellarUniqueSkills.RealitySurge.get());
        }
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.PowerAssention.get())) {
            amuletSkills.add(StellarUniqueSkills.PowerAssention.get());
        }
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.HopesEmbrace.get())) {
            amuletSkills.add(StellarUniqueSkills.HopesEmbrace.get());
        }
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.SpatialFlow.get())) {
            amuletSkills.add(StellarUniqueSkills.SpatialFlow.get());
        }
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.TimeSpiral.get())) {
            amuletSkills.add(StellarUniqueSkills.TimeSpiral.get());
        }
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.WorldsCatalyst.get())) {
            amuletSkills.add(StellarUniqueSkills.WorldsCatalyst.get());
        }
        if (!amuletSkills.isEmpty()) {
            spirit = 1;
        }

        // Both targets are positive constants, so this early return never fires as written.
        if (requiredEssence <= 0 || epRequired <= 0) return 0.0;
        // The int count divided by the double target gives fractional progress: 5 essence gives
        // 0.5. Every ratio is capped at 1.
        double essenceProgress = Math.min(essence / requiredEssence, 1.0);
        double skillProgress = Math.min(spirit / skillRequired, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);
        double limitedskill = skillProgress * 50;
        double limitedEssence = essenceProgress * 50;
        double limitedEP = epProgress * 50;
        // The three parts can sum to 150 before the cap, so any two complete parts give 100. For
        // example, 5 of 10 essence (25) plus 25,000 EP (25) with none of the skills gives 50;
        // adding any one of the six skills raises the sum to 100.
        return Math.min(limitedskill + limitedEssence + limitedEP, 100.0);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        // Only EP and ELEMENTAL_ESSENCE are shown here; the unique-skill part that
        // getEvolutionPercentage also scores has no line.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // The next race is looked up from the registry at call time, and it is the only next
        // evolution offered.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME));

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
        // This race is neither majin, spiritual nor divine, unlike the two races above, which both
        // return true here.
        return false;
    }}
