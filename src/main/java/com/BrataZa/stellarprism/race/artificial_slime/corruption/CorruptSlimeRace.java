/*
 * Defines a hard-difficulty race reached from ARTIFICIAL_SLIME that branches into
 * CRIMSON_ARMOR_RACE, CORRUPTION_ARMOR or SUCCUBUS_SLIME. Fixed fields hold its base stats, with
 * aura spanning 3,000 to 50,000 and starting magicules 7,000 to 10,000. getIntrinsicSkills always
 * grants CorruptionDrive. It then adds either GUARDIAN or one StellarUniqueSkills entry chosen by
 * a switch, depending on whether the player already has GUARDIAN and on a random roll. Evolution
 * needs only the VILLAINOUS_SPIRIT statistic to reach 5, and progress then jumps from 0 to 100 at
 * once.
 */
package com.BrataZa.stellarprism.race.artificial_slime.corruption;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarExtraSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class CorruptSlimeRace extends Race {
    // base attributes
    private double baseHealth = 40;
    /**
     * Base stats here are far below the evolved races, for example 40 health against 7,000 or
     * 8,000.
     */
    private double baseAttackDamage = 1.5;
    private double baseAttackSpeed = 3.5;
    private double knockbackResistance = 1.2;
    private double jumpHeight = 1.5;
    private double movementSpeed = 0.1; // Higher is faster
    private double sprintSpeed = 0.3; // Higher is faster
    /**
     * Unlike the evolved races, the aura bounds differ, so getBaseAuraRange spans 3,000 to 50,000.
     */
    private double auraMin = 3000;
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
     * The starting magicule pair spans 7,000 to 10,000.
     */
    private double startingMagiculeMin = 7000;
    private double startingMagiculeMax = 10000;

    public CorruptSlimeRace() {
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The only predecessor is resolved from the registry on each call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ARTIFICIAL_SLIME));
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
        // The stored 1.5 goes through JumpPowerHelper.defaultPlayer rather than being returned
        // raw.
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
        // CorruptionDrive is added on every call, before any random choice.
        list.add(StellarExtraSkills.CorruptionDrive.get());
        // A player who already has GUARDIAN is not given it again here. Instead, one of the six
        // listed unique skills is picked by the switch.
        if (SkillUtils.hasSkill(player, UniqueSkills.GUARDIAN.get())) {
        
            // The pick uses RandomSource.m_216327_(), a different source from the
            // player.m_217043_() roll in the other branch.
            switch(RandomSource.m_216327_().m_188503_(6)){
                case 0: list.add(StellarUniqueSkills.HopesEmbrace.get());break;
                case 1: list.add(StellarUniqueSkills.TimeSpiral.get());break;
                case 2: list.add(StellarUniqueSkills.PowerAssention.get());break;
                case 3: list.add(StellarUniqueSkills.SpatialFlow.get());break;
                case 4: list.add(StellarUniqueSkills.RealitySurge.get());break;
                case 5: list.add(StellarUniqueSkills.WorldsCatalyst.get());break;
            }
            
        }else{
            // small chance of a random unique skill instead of Guardian
            int chance = 1;
            // A roll of chance (1) or less takes the unique-skill branch, and any higher roll adds
            // GUARDIAN. Raising chance widens the rare branch.
            if(player.m_217043_().m_188503_(100) <= chance){
                switch(RandomSource.m_216327_().m_188503_(6)){
                    case 0: list.add(StellarUniqueSkills.HopesEmbrace.get());break;
                    case 1: list.add(StellarUniqueSkills.TimeSpiral.get());break;
                    case 2: list.add(StellarUniqueSkills.PowerAssention.get());break;
                    case 3: list.add(StellarUniqueSkills.SpatialFlow.get());break;
                    case 4: list.add(StellarUniqueSkills.RealitySurge.get());break;
                    case 5: list.add(StellarUniqueSkills.WorldsCatalyst.get());break;
                }
            }else{
            // GUARDIAN is granted only when the player lacks it and the roll is above chance.
            list.add(UniqueSkills.GUARDIAN.get());
            }
        }

        return list;
    }


    public double getEvolutionPercentage(@NotNull Player player) {
        double essence = 0;
        // The client side needs a LocalPlayer and the server side a ServerPlayer. If neither
        // matches, essence stays 0 and progress is 0.
        if (player.f_19853_.f_46443_) {
            if (player instanceof LocalPlayer localPlayer) {
                essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(((Item) StellarItems.VILLAINOUS_SPIRIT.get())));
            }
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(((Item) StellarItems.VILLAINOUS_SPIRIT.get())));

        }
        double Percentage = 0;
        // There is a single threshold with no partial credit and no EP condition: a count of 5
        // gives 100, and a count of 4 gives 0.
        if (essence >= 5) {
            Percentage += 100;
        }
        return Percentage;
    }
    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();

        // Only the consume line is shown, which matches the lack of an EP check in
        // getEvolutionPercentage.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item) StellarItems.VILLAINOUS_SPIRIT.get()).m_7968_().m_41611_()}));
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // All three successors are resolved from the registry on each call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CRIMSON_ARMOR_RACE));
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_ARMOR));
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUCCUBUS_SLIME));
        return list;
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

    public boolean isDivine() {
        return false;
    }

    public void raceAbility(Player entity) {
        // Nothing happens while m_5833_ or m_7500_ returns true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Inverts f_35936_ and sets f_35935_ to the same new value, then passes 0.03F to
            // m_35943_, the lowest of the three races, and calls m_6885_.
            if (((Player) entity).m_150110_().f_35936_) {
                ((Player) entity).m_150110_().f_35936_ = false;
                ((Player) entity).m_150110_().f_35935_ = false;
            } else {
                ((Player) entity).m_150110_().f_35936_ = true;
                ((Player) entity).m_150110_().f_35935_ = true;
            }

            ((Player) entity).m_150110_().m_35943_(0.03F);
            ((Player) entity).m_6885_();
            // The sound plays at the entity's coordinates with a null first argument, volume 0.5
            // and pitch 1.0.
            level.m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
}
