/*
 * Defines the starting artificial slime race as a fixed set of stat values, two intrinsic skills
 * and two evolution targets. Every getter returns a constant, so the race behaves the same for
 * every player; only the skill and evolution lists are built on each call. Its evolutions are the
 * corruption and bio slime races, looked up by key in the Tensura race registry, and the bio slime
 * race names this race as its previous step.
 */
package com.BrataZa.stellarprism.race.artificial_slime;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public class ArtificialSlimeRace extends Race {
    public ArtificialSlimeRace() {
        // The no-argument form fixes the difficulty at EXTREME; use the other constructor to pick
        // a different one.
        super(Difficulty.EXTREME);
    }

    public ArtificialSlimeRace(Difficulty difficulty) {
        super(difficulty);
    }

    @Override
    public double getBaseHealth() {
        return 10.0;
    }

    @Override
    public float getPlayerSize() {
        return 0.5f;
    }

    @Override
    public double getBaseAttackDamage() {
        return 0.3;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.0;
    }

    @Override
    public double getKnockbackResistance() {
        return 0.0;
    }

    @Override
    public double getJumpHeight() {
        // The jump value is passed through the helper with 1.0 as its factor rather than returned
        // raw.
        return JumpPowerHelper.defaultPlayer(1.0);
    }

    @Override
    public double getMovementSpeed() {
        return 0.07;
    }

    @Override
    public double getSprintSpeed() {
        return 0.091;
    }

    @Override
    public double getAdditionalSpiritualHealth() {
        return 20.0;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 2.5;
    }

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(200D, 500D);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(200D, 500D);
    }

    @Override
    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    @Override
    public boolean isMajin() {
        return false;
    }


    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // A new list is built on each call and the player argument is not read, so every holder
        // gets the same two skills.
        List<TensuraSkill> list = new ArrayList<>();

        list.add(IntrinsicSkills.ABSORB_DISSOLVE.get());
        list.add(CommonSkills.SELF_REGENERATION.get());

        return list;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        List<Race> list = new ArrayList<>();

        // Both targets are fetched from the registry on every call, in this order: corruption
        // slime first, then bio slime.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_SLIME));
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BIO_SLIME));

        return list;
    }
}
