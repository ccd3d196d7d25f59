/*
 * Defines the bio slime race, the step after the artificial slime, with stats held in fields that
 * the getters return. Its intrinsic skills depend on whether the player already holds Fighter and
 * on random draws, so the list can differ between calls for the same player. Evolution progress
 * comes from a per-player stat counter tied to the HEROES_SPIRIT item, read from the server or
 * client copy of the player's stats. The rendered requirement names that same item, and evolutions
 * lead to the super slime and godly super slime races.
 */
package com.BrataZa.stellarprism.race.artificial_slime.bio;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.NotNull;

public class BioSlimeRace extends Race {
    /**
     * Stat values returned unchanged by the matching getters below; jumpHeight is the one value
     * passed through the jump helper first.
     */
    private double baseHealth = 20;
    private double baseAttackDamage = 2.0;
    private double baseAttackSpeed = 3.5;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 2.0;
    private double movementSpeed = 0.3;
    private double sprintSpeed = 1;
    private double auraMin = 3000;
    private double auraMax = 5000;
    private double startingMagiculeMin = 7000;
    private double startingMagiculeMax = 10000;
    private float playerSize = 1.8f;

    @Override
    public float getHitboxWidthModifier() {
        return 1;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }


    public BioSlimeRace() {
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList();

        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ARTIFICIAL_SLIME));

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

    // Fighter holders always get a random Stellar unique skill; others have a small chance, otherwise they get Fighter
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // A fresh list is returned per call and holds at most one skill: one Stellar unique skill,
        // or Fighter.
        List<TensuraSkill> list = new ArrayList();

        if (SkillUtils.hasSkill(player, (ManasSkill) UniqueSkills.FIGHTER.get())) {
            // A new random source is made here, separate from the player's own; a bound of 6 gives
            // the values 0 to 5, one per case, so each of the six skills is picked with equal
            // odds.
            switch (RandomSource.m_216327_().m_188503_(6)) {
                case 0 -> list.add((TensuraSkill) StellarUniqueSkills.HopesEmbrace.get());
                case 1 -> list.add((TensuraSkill) StellarUniqueSkills.TimeSpiral.get());
                case 2 -> list.add((TensuraSkill) StellarUniqueSkills.PowerAssention.get());
                case 3 -> list.add((TensuraSkill) StellarUniqueSkills.SpatialFlow.get());
                case 4 -> list.add((TensuraSkill) StellarUniqueSkills.RealitySurge.get());
                case 5 -> list.add((TensuraSkill) StellarUniqueSkills.WorldsCatalyst.get());
            }
        } else {
            // The test is <= chance, not <, so with a draw over 0 to 99 both 0 and 1 pass: a
            // player without Fighter gets a Stellar unique skill two times in a hundred and
            // Fighter otherwise.
            int chance = 1;
            if (player.m_217043_().m_188503_(100) <= chance) {
                // Same six-way pick as the Fighter branch above; keep the two switches in step
                // when adding or removing a skill.
                switch (RandomSource.m_216327_().m_188503_(6)) {
                    case 0 -> list.add((TensuraSkill) StellarUniqueSkills.HopesEmbrace.get());
                    case 1 -> list.add((TensuraSkill) StellarUniqueSkills.TimeSpiral.get());
                    case 2 -> list.add((TensuraSkill) StellarUniqueSkills.PowerAssention.get());
                    case 3 -> list.add((TensuraSkill) StellarUniqueSkills.SpatialFlow.get());
                    case 4 -> list.add((TensuraSkill) StellarUniqueSkills.RealitySurge.get());
                    case 5 -> list.add((TensuraSkill) StellarUniqueSkills.WorldsCatalyst.get());
                }
            } else {
                list.add((TensuraSkill)UniqueSkills.FIGHTER.get());
            }
        }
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
        // Stays 0 when the player is neither a ServerPlayer nor a client-side LocalPlayer, which
        // yields 0 percent.
        int essence = 0;
        if (player instanceof ServerPlayer serverPlayer) {
            // On the server the count comes from the player's own stats record for the
            // HEROES_SPIRIT item.
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_((Item)StellarItems.HEROES_SPIRIT.get()));
        } else if (player.m_9236_().m_5776_() && (Player)player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_((Item)StellarItems.HEROES_SPIRIT.get()));
        }

        // The guard keeps the division below from producing infinity or NaN if this constant is
        // set to zero or less.
        double requiredEssence = 5.0;
        if (requiredEssence <= 0.0)
            return 0.0;

        // essence is an int but requiredEssence is a double, so this divides in floating point: 3
        // essence gives 3 / 5.0 = 0.6, shown as 60 percent; 7 gives 1.4, capped at 1.0, so 100
        // percent.
        double essenceProgress = Math.min(essence / requiredEssence, 1.0);

        double limitedEssence = essenceProgress * 100.0;

        return Math.min(limitedEssence, 100.0);
    }

    @Override
    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // Formats the consume-requirement translation key with the HEROES_SPIRIT item's name as
        // its argument, matching the item counted in getEvolutionPercentage.
        list.add((Component)Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[] { ((Item)StellarItems.HEROES_SPIRIT.get()).m_7968_().m_41611_() }));
        return list;
    }

    @Override
    @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // Super slime is listed before godly super slime; both are looked up by key on every call.
        list.add((Race) TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME));
        list.add((Race) TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME));
        return list;
    }
}
