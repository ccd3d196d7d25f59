/*
 * Defines a hard-difficulty race whose stats are fixed fields returned by the getter overrides,
 * reached from GODLY_SUPER_SLIME or GODLY_SUPER_SLIME_ULTRA and leading to SHINNINGGODDESS or
 * STARPOWER. Evolution progress gives equal weight to a per-item statistic for PRISM_SHARD and to
 * base EP, and getRequirementsForRendering shows the matching EP and shard lines. Skill,
 * predecessor, successor and requirement lists are rebuilt on every call, with races looked up in
 * the registry each time. raceAbility flips a pair of boolean fields on the object from
 * m_150110_() and plays a sound.
 */
package com.BrataZa.stellarprism.race.artificial_slime.bio;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class SuperSlimeUltimateRace extends Race {
    // base attributes
    private double baseHealth = 7000.0;
    private double baseAttackDamage = 15.0;
    private double baseAttackSpeed = 6.0;
    private double knockbackResistance = 0.7;
    private double jumpHeight = 3;
    private double movementSpeed = 0.5; // Higher is faster
    private double sprintSpeed = 1.5; // Higher is faster
    /**
     * auraMin and auraMax are equal, so getBaseAuraRange yields a single value of 500,000 rather
     * than a spread.
     */
    private double auraMin = 5.0E5;
    private double auraMax = 5.0E5;
    // Player Size
    private float playerSize = 1.8f; // Increases how big the player appears.
    //hitbox size;
    @Override
    public float getHitboxWidthModifier() {
        // A factor of 1.0 leaves the hitbox width unscaled, and the height override below does the
        // same.
        return 1.0F;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    /**
     * Equal bounds collapse the pair from getBaseMagiculeRange to the single value 1,000,000.
     */
    private double startingMagiculeMin = 1.0E6;
    private double startingMagiculeMax = 1.0E6;

    public SuperSlimeUltimateRace() {
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        // Both predecessors are resolved from the race registry at call time, and a new list is
        // built on each call.
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME));
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA));
        return list;
    }

    public double getBaseHealth() {
        return this.baseHealth;
    }

    @Override
    public float getPlayerSize() {
        return this.playerSize;
    }

    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }

    public double getBaseAttackSpeed() {
        return this.baseAttackSpeed;
    }

    public double getKnockbackResistance() {
        return this.knockbackResistance;
    }

    public double getJumpHeight() {
        // The stored height of 3 is passed through JumpPowerHelper.defaultPlayer rather than
        // returned raw, so callers get the helper's result.
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }

    public double getMovementSpeed() {
        return this.movementSpeed;
    }

    public double getSprintSpeed() {
        return this.sprintSpeed;
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(this.auraMin, this.auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // A new list is built on each call, and unlike the two corruption races this set is fixed,
        // with no random picks.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(StellarIntrinsicSkills.SuperSlimeUltimate.get());
// Dragon Ear and Dragon Eye
        list.add(IntrinsicSkills.DRAGON_EAR.get());
        list.add(IntrinsicSkills.DRAGON_EYE.get());

// Dragon Skin and Scale Armor
        list.add(IntrinsicSkills.DRAGON_SKIN.get());
        list.add(ExtraSkills.ULTRASPEED_REGENERATION.get());
        list.add(IntrinsicSkills.SCALE_ARMOR.get());

        return list;
    }


    public double getEvolutionPercentage(@NotNull Player player) {

        int essence = 0;
        // When f_46443_ is set and the player is a LocalPlayer, the count comes from its stats.
        // Otherwise a ServerPlayer's stats are read, and any other player leaves essence at 0.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(((Item) StellarItems.PRISM_SHARD.get())));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(((Item) StellarItems.PRISM_SHARD.get())));
        }


        double requiredEssence = 3;
        double epRequired = 5_000_000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Guards the two divisions below against a zero or negative threshold.
        if (requiredEssence <= 0 || epRequired <= 0) {
            return 0.0;
        }

        // Each half is capped at 1.0 before it is scaled to 50 points, so extra shards cannot make
        // up for missing EP. Example: 2 of 3 shards and 2,500,000 EP give 33.33 + 25 = 58.33.
        double essenceProgress = Math.min((double) essence / requiredEssence, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        double limitedEssence = essenceProgress * 50.0;
        double limitedEP = epProgress * 50.0;

        return Math.min(limitedEssence + limitedEP, 100.0);
    }


    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();


        // Only translation keys are shown here, so the thresholds 3 and 5,000,000 from
        // getEvolutionPercentage do not appear in these lines.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));

        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) StellarItems.PRISM_SHARD.get()).m_7968_().m_41611_()}));
        return list;
    }
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // Both successors are resolved from the registry on each call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS));
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER));
        return list;
    }
    @Override public void raceAbility(Player entity) {
        // Nothing happens while m_5833_ or m_7500_ returns true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Each use inverts f_35936_ and sets f_35935_ to the same new value, so the two fields
            // always move together. Then m_35943_ receives 0.08F, which is higher than the 0.05F
            // and 0.03F of the corruption races, and m_6885_ is called.
            if (((Player)entity).m_150110_().f_35936_) {
                ((Player)entity).m_150110_().f_35936_ = false;
                ((Player)entity).m_150110_().f_35935_ = false;
            } else {
                ((Player)entity).m_150110_().f_35936_ = true;
                ((Player)entity).m_150110_().f_35935_ = true;
            }

            ((Player)entity).m_150110_().m_35943_(0.08F);
            ((Player)entity).m_6885_();
            // The sound plays at the entity's coordinates with a null first argument, volume 0.5
            // and pitch 1.0.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }

    /**
     * This race reports itself as neither majin, spiritual nor divine.
     */
    public boolean isMajin() {
        return false;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine(){ return false; }
}
