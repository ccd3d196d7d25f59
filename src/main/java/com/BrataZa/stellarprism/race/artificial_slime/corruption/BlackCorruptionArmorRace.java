/*
 * Defines a hard-difficulty corruption race reached only from FULL_CORRUPTION_ARMOR and leading to
 * CORRUPTION_CORRUPTION_LORD_RACE or CORRUPTION_TRUE_CORRUPTION_LORD_RACE. Base stats are fixed
 * fields returned by the getter overrides, with a spiritual health multiplier of 0.5 and majin
 * status. Intrinsic skills are three fixed entries plus two elemental resistances drawn at random
 * on each call. Evolution progress comes in two 50-point steps, one for the CORRUPTION_SHARD
 * statistic and one for base EP. raceAbility flips the same paired fields as the other races here,
 * with its own value of 0.05F.
 */
package com.BrataZa.stellarprism.race.artificial_slime.corruption;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class BlackCorruptionArmorRace extends Race {
    // base attributes
    private double baseHealth = 8000;
    private double baseAttackDamage = 3;
    private double baseAttackSpeed = 2.5;
    /**
     * Knockback resistance is 3 here, compared with 0.7 in SuperSlimeUltimateRace and 1.2 in
     * CorruptSlimeRace.
     */
    private double knockbackResistance = 3;
    private double jumpHeight = 1.5;
    private double movementSpeed = 0.1; // Higher is faster
    private double sprintSpeed = 0.3; // Higher is faster
    /**
     * Equal aura bounds give a fixed 50,000.
     */
    private double auraMin = 50000;
    private double auraMax = 50000;
    // Player Size
    private float playerSize = 1.8f; // Increases how big the player appears.
    //hitbox size;
    @Override
    public float getHitboxWidthModifier() {
        // A factor of 1.0 leaves hitbox width and height unscaled.
        return 1.0F;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    /**
     * Starting magicules are likewise fixed at 50,000, because both bounds match.
     */
    private double startingMagiculeMin = 50000;
    private double startingMagiculeMax = 50000;

    public BlackCorruptionArmorRace() {
        super(Difficulty.HARD);
    }

    @Override @NotNull
    public List<Race> getPreviousEvolutions(@NotNull Player player) {

        List<Race> list = new ArrayList<>();
        // The single predecessor is looked up in the race registry on each call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FULL_CORRUPTION_ARMOR));

        return list;
    }
    /**
     * Returns a constant 0.5 whatever the player passed in.
     */
    public double getSpiritualHealthMultiplier() {
        return 0.5;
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
        // The stored 1.5 is passed through JumpPowerHelper.defaultPlayer rather than returned raw.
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
        List<TensuraSkill> list = new ArrayList<>();
        // These first three entries are added on every call.
        list.add(StellarIntrinsicSkills.BlackCorruptionArmor.get());
        list.add(ResistanceSkills.POISON_RESISTANCE.get());
        list.add(ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
        // Each switch takes a new draw from RandomSource.m_216327_() and adds the resistance for
        // the matching case. The two draws are independent, so the same resistance can be added
        // twice: draws of 2 and 2 add FLAME_ATTACK_RESISTANCE both times.
        switch(RandomSource.m_216327_().m_188503_(6)){
            case 0: list.add(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());break;
            case 1: list.add(ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());break;
            case 2: list.add(ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());break;
            case 3: list.add(ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());break;
            case 4: list.add(ResistanceSkills.WATER_ATTACK_RESISTANCE.get());break;
            case 5: list.add(ResistanceSkills.WIND_ATTACK_RESISTANCE.get());break;
            default:
        }
        // Because the list is rebuilt with new draws, repeated calls can return different
        // resistances.
        switch(RandomSource.m_216327_().m_188503_(6)){
            case 0: list.add(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());break;
            case 1: list.add(ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());break;
            case 2: list.add(ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());break;
            case 3: list.add(ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());break;
            case 4: list.add(ResistanceSkills.WATER_ATTACK_RESISTANCE.get());break;
            case 5: list.add(ResistanceSkills.WIND_ATTACK_RESISTANCE.get());break;
            default:
        }

        return list;
    }

    @Override @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // Both successors are resolved from the registry on each call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_CORRUPTION_LORD_RACE));
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_TRUE_CORRUPTION_LORD_RACE));
        return list;
    }

    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        int esssnce;
        // The f_46443_ flag alone decides whether the player is read as a LocalPlayer or a
        // ServerPlayer for the CORRUPTION_SHARD count.
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer)(Object)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(((Item) StellarItems.CORRUPTION_SHARD.get())));

        } else {
            esssnce = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(((Item) StellarItems.CORRUPTION_SHARD.get())));
        }

        // Progress goes in steps, not in proportion: 10 or more shards add 50, and base EP above
        // 4,999,999 adds 50. Example: 9 shards and 6,000,000 EP give 50, while 10 shards and
        // 6,000,000 EP give 100.
        double Percentage = 0;
        if(esssnce >= 10) Percentage += 50;
        if (TensuraPlayerCapability.getBaseEP(player) > 4999999) Percentage += 50;
        return Percentage;
    }
    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();


        // The EP and shard lines match the two conditions checked in getEvolutionPercentage.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));

        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) StellarItems.CORRUPTION_SHARD.get()).m_7968_().m_41611_()}));
        return list;
    }
    @Override public void raceAbility(Player entity) {
        // Nothing happens while m_5833_ or m_7500_ returns true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Inverts f_35936_ and sets f_35935_ to the same new value, then passes 0.05F to
            // m_35943_ and calls m_6885_.
            if (((Player)entity).m_150110_().f_35936_) {
                ((Player)entity).m_150110_().f_35936_ = false;
                ((Player)entity).m_150110_().f_35935_ = false;
            } else {
                ((Player)entity).m_150110_().f_35936_ = true;
                ((Player)entity).m_150110_().f_35935_ = true;
            }

            ((Player)entity).m_150110_().m_35943_(0.05F);
            ((Player)entity).m_6885_();
            // The sound plays at the entity's coordinates with a null first argument, volume 0.5
            // and pitch 1.0.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
    /**
     * Majin is true here, while spiritual and divine stay false.
     */
    public boolean isMajin() {
        return true;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine(){ return false; }
}
