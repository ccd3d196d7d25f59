/*
 * Defines a hard-difficulty race reached from BLACK_ROSE_ARMOR, a branch alongside the true
 * corruption lord race. It has slightly lower health and attack but a larger size and an added
 * spiritual health multiplier. Its intrinsic skills extend the inherited list with four more,
 * including the LUST unique skill. Evolution progress combines use counts of two shard items with
 * a base EP check in parts of 33, 33 and 34 that sum to 100. Flight is toggled on the player, and
 * the class holds no per-player state.
 */
package com.BrataZa.stellarprism.race.artificial_slime.sucubus;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;


public class UltimateEmpressRace extends Race {
    private double baseHealth = 9000d;
    private double baseAttackDamage = 27d;
    private double baseAttackSpeed = 25d;
    private double knockbackResistance = 7d;
    private double jumpHeight = 3d;
    private double movementSpeed=0.5d;
    private double sprintSpeed = 1.6d;
    /**
     * Min equals max, so the aura range is the single value 10,000,000; the magicule fields do the
     * same.
     */
    private double auraMin = 10000000d;
    private double auraMax = 10000000d;
    private double startingMagiculeMin = 10000000d;
    private double startingMagiculeMax = 10000000d;
    /**
     * A size of 2.2 is larger than the 2.0 the other two races here use, while both hitbox
     * modifiers stay at 1.0.
     */
    private float playerSize = 2.2f;


    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    public UltimateEmpressRace(){
        super(Race.Difficulty.HARD);
    }

    /**
     * Returns a fixed 2.2. It is overridden only in this class of the three shown.
     */
    public double getSpiritualHealthMultiplier(){
        return 2.2;
    }

    /**
     * Takes the same single predecessor, BLACK_ROSE_ARMOR, as the true corruption lord race.
     */
    public @NotNull List<Race> getPreviousEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BLACK_ROSE_ARMOR));
        return list;
    }


    public double getBaseHealth(){
        return baseHealth;
    }

    public float getPlayerSize(){
        return playerSize;
    }

    public double getBaseAttackDamage(){
        return baseAttackDamage;
    }

    public double getBaseAttackSpeed(){
        return baseAttackSpeed;
    }

    public double getKnockbackResistance(){
        return knockbackResistance;
    }

    /**
     * The raw height of 3 is passed through JumpPowerHelper.defaultPlayer.
     */
    public double getJumpHeight(){
        return JumpPowerHelper.defaultPlayer(jumpHeight);
    }

    public double getMovementSpeed(){
        return movementSpeed;
    }

    public double getSprintSpeed(){
        return sprintSpeed;
    }

    public Pair<Double, Double> getBaseAuraRange(){
        return Pair.of(auraMin,auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange(){
        return Pair.of(startingMagiculeMin,startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Extends the superclass list, so that list must be mutable for the four add calls.
        List<TensuraSkill> list = super.getIntrinsicSkills(player);
        list.add(StellarIntrinsicSkills.UltimateEmpress.get());
        list.add(IntrinsicSkills.DARKNESS_TRANSFORM.get());
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        list.add(UniqueSkills.LUST.get());
        return list;
    }

    /**
     * The parts are uneven (33, 33, 34) so that all three together reach exactly 100. Example: 6
     * prism shard uses and an EP of 10,000,000 with only 10 corruption shard uses gives 33 + 34 =
     * 67.
     */
    public double getEvolutionPercentage(@NotNull Player player) {
        int esssnce;
        int esssnce2;
        // How many times the player has used each item
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
            esssnce2 = ((LocalPlayer)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        } else {
            esssnce = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
            esssnce2 = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }
        double Percentage = 0.0D;
        // Inclusive: 5 prism shard uses is enough.
        if (esssnce >= 5)
            Percentage += 33.0D;
        if (esssnce2 >= 15)
            Percentage += 33.0D;
        // Strictly greater than 9,999,999, so 10,000,000 passes.
        if (TensuraPlayerCapability.getBaseEP(player) > 9999999.0D)
            Percentage += 34.0D;

        return Percentage;

    }

    /**
     * Lists corruption then prism, the reverse of the order the checks run in, and neither line
     * shows its use count.
     */
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<Component>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item)StellarItems.CORRUPTION_SHARD.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item)StellarItems.PRISM_SHARD.get()).m_7968_().m_41611_()}));

        return list;
    }

    public boolean isMajin() {
        return true;
    }

    public boolean isSpiritual() {
        return true;
    }

    public boolean isDivine(){return true;}

    /**
     * Skipped when either player check is true. Otherwise both flight flags flip together, the
     * speed is set, the change is applied and a sound plays at the player.
     */
    public void raceAbility(Player entity ){
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Toggle flight on or off
            if(entity.m_150110_().f_35936_){
                entity.m_150110_().f_35936_=false;
                entity.m_150110_().f_35935_=false;
            }else {
                entity.m_150110_().f_35936_=true;
                entity.m_150110_().f_35935_=true;
            }
            // Set to 0.15 on each toggle, the fastest of the three races here.
            entity.m_150110_().m_35943_(0.15f);

            entity.m_6885_();
            // With a null player argument, no player is left out of hearing the sound.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);


        }
    }


}
