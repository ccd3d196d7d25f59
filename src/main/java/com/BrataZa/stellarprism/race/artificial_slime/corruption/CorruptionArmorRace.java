/*
 * Defines a hard-difficulty majin race that a player reaches from the corruption slime race and
 * that leads on to the full corruption armor race. Fixed stat fields feed the attribute getters,
 * and both evolution getters look their races up in the Tensura race registry.
 * getEvolutionPercentage scores progress from corruption shard use and base EP, while
 * getRequirementsForRendering supplies the matching evolution menu text. raceAbility switches the
 * player's flight on or off each time it runs.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class CorruptionArmorRace extends Race {
    /**
     * Stat values that the getters below return as they are; only jumpHeight is passed through a
     * helper first.
     */
    private double baseHealth = 150;
    private double baseAttackDamage = 2;
    private double baseAttackSpeed = 2.2;
    private double knockbackResistance = 2;
    private double jumpHeight = 1.3;
    private double movementSpeed = 0.1;
    private double sprintSpeed = 0.3;
    /**
     * Minimum and maximum are equal for both aura and starting magicules, so each range has no
     * width and yields a fixed 5000.
     */
    private double auraMin = 5000;
    private double auraMax = 5000;
    private double startingMagiculeMin = 5000;
    private double startingMagiculeMax = 5000;
    private float playerSize = 1.8f;

    public CorruptionArmorRace() {
        // The difficulty is fixed here and passed to the base Race.
        super(Difficulty.HARD);
    }

    @Override
    public @NotNull List<Race> getPreviousEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // Looks the predecessor up by its StellarRaces key in the Tensura race registry each time
        // this is called, so the list is built fresh per call.
        list.add((Race)TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_SLIME));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }

    @Override
    public float getPlayerSize() {
        return this.playerSize;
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
    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }

    @Override
    public double getBaseAttackSpeed() {
        return this.baseAttackSpeed;
    }

    @Override
    public double getKnockbackResistance() {
        return this.knockbackResistance;
    }

    @Override
    public double getJumpHeight() {
        // Unlike the other stat getters, the stored height goes through
        // JumpPowerHelper.defaultPlayer before it is returned.
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }

    @Override
    public double getMovementSpeed() {
        return this.movementSpeed;
    }

    @Override
    public double getSprintSpeed() {
        return this.sprintSpeed;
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
        // Starts from an empty list rather than the base Race's list, so exactly these four skills
        // are granted.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(StellarIntrinsicSkills.CorruptionArmor.get());
        list.add(ResistanceSkills.PAIN_RESISTANCE.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(ResistanceSkills.PIERCE_RESISTANCE.get());
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add((Race)TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FULL_CORRUPTION_ARMOR));
        return list;
    }

    public double getEvolutionPercentage(@NotNull Player player) {
        // How many corruption shards the player has used, read from the side-specific stats
        int esssnce;
        // Branches on the level's client-side flag. The client path casts to LocalPlayer and reads
        // its local stat copy, the server path casts to ServerPlayer, so the player's type must
        // match the side it is called on.
        if (player.m_9236_().f_46443_) {
            LocalPlayer clientPlayer = (LocalPlayer)player;
            esssnce = clientPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        } else {
            ServerPlayer serverPlayer = (ServerPlayer)player;
            esssnce = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }

        // Two 50-point checks give 0, 50 or 100. Example: 3 shards used with base EP 100000 gives
        // 100; 5 shards with EP 80000 gives 50.
        double Percentage = 0;
        if (esssnce >= 3) {
            Percentage += 50;
        }
        // Strictly above 99999, so EP of exactly 99999 earns nothing.
        if (TensuraPlayerCapability.getBaseEP(player) > 99999) {
            Percentage += 50;
        }

        return Percentage;
    }

    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // These text lines are built separately from getEvolutionPercentage, so changing a
        // threshold there does not update this text.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        Item randomItem = (Item)StellarItems.CORRUPTION_SHARD.get();
        // The shard's default stack supplies its display name as the argument of the consume line.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{randomItem.m_7968_().m_41611_()}));
        return list;
    }

    @Override
    public boolean isMajin() {
        return true;
    }

    @Override
    public boolean isSpiritual() { return false; }
    @Override
    public boolean isDivine() { return false; }

    @Override
    public void raceAbility(Player entity) {
        // Skips spectator and creative-mode players, so their flight state is left alone.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level world = entity.m_9236_();
            // Toggle flight on or off
            if (entity.m_150110_().f_35936_) {
                // Clearing both the permission and the active flag ends flight at once, so the
                // player drops instead of hovering.
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                // Setting both flags lets the player fly and also puts them into flight straight
                // away.
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // The flying speed is set on both branches, even when flight is being turned off.
            entity.m_150110_().m_35943_(0.03F);
            // Pushes the changed abilities out so the client sees the new flight state.
            entity.m_6885_();
            // Plays the sound at the player's position with no source player, so no player is left
            // out of hearing it.
            world.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
}
