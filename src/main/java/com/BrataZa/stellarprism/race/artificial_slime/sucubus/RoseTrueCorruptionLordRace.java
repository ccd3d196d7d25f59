/*
 * Defines a hard-difficulty race reached from BLACK_ROSE_ARMOR, with large fixed stats, three
 * added intrinsic skills and a flight toggle. The getters simply return the private fields.
 * Evolution progress is recomputed on each call from four checks worth 25 points each: corruption
 * shard use count, all seven sin skills, base EP and true demon lord status. The rendered
 * requirement lines are a separate fixed list of translation keys, so changing a threshold does
 * not change what the player reads. The class holds no per-player state; flight state is kept on
 * the player.
 */
package com.BrataZa.stellarprism.race.artificial_slime.sucubus;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.SkillUtils;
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

import net.minecraft.ChatFormatting;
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


public class RoseTrueCorruptionLordRace extends Race {
    /**
     * Base stats are returned unchanged by the getters, and nothing in this class writes them
     * after construction.
     */
    private double baseHealth = 10000d;
    private double baseAttackDamage = 30d;
    private double baseAttackSpeed = 25d;
    private double knockbackResistance = 7d;
    private double jumpHeight = 3d;
    private double movementSpeed=0.5d;
    private double sprintSpeed = 1.6d;;
    /**
     * Min equals max, so the aura range is the pair (10000000, 10000000), a range of width zero;
     * the magicule fields below do the same.
     */
    private double auraMin = 10000000d;
    private double auraMax = 10000000d;
    private double startingMagiculeMin = 10000000d;
    private double startingMagiculeMax = 10000000d;
    private float playerSize = 2.0f;


    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    public RoseTrueCorruptionLordRace(){
        // Difficulty is fixed at HARD.
        super(Race.Difficulty.HARD);
    }

    /**
     * Builds a new list on each call, holding only the BLACK_ROSE_ARMOR race fetched from the race
     * registry.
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
     * Unlike the other getters, the raw height of 3 goes through JumpPowerHelper.defaultPlayer
     * before it is returned.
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
        // Starts from the superclass list so inherited intrinsics are kept. The add calls below
        // need that list to be mutable.
        List<TensuraSkill> list = super.getIntrinsicSkills(player);
        list.add(StellarIntrinsicSkills.TrueCorruptionLordArmor.get());
        list.add(IntrinsicSkills.DARKNESS_TRANSFORM.get());
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        return list;
    }

    /**
     * Sums four independent 25-point parts, so the result is 0, 25, 50, 75 or 100. Example: 20
     * shard uses and an EP of 16,000,000, but no demon lord status and one sin skill missing,
     * gives 25 + 25 = 50.
     */
    public double getEvolutionPercentage(@NotNull Player player) {
        int esssnce;
        // How many times the player has used the item
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        } else {
            esssnce = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }
        double Percentage = 0.0D;
        // All seven sin skills are needed together; holding six of them adds nothing.
        if (SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.ENVY.get()) && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.WRATH.get()) && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.GREED.get()) && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.LUST.get()) && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.GLUTTONY.get()) && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.SLOTH.get()) && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.PRIDE.get()))
            Percentage += 25.0D;
        // The threshold is inclusive, so exactly 15 uses counts.
        if (esssnce >= 15)
            Percentage += 25.0D;
        // Strictly greater than 14,999,999, so an EP of 15,000,000 counts and 14,999,999 does not.
        if (TensuraPlayerCapability.getBaseEP(player) > 1.4999999E7D)
            Percentage += 25.0D;
        if (TensuraPlayerCapability.isTrueDemonLord(player))
            Percentage += 25.0D;
        return Percentage;

    }

    /**
     * Holds only translation keys and item names, with no numbers. The awakening line names the
     * true demon lord attribute in dark purple, and the last line names the corruption shard.
     */
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<Component>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.race.true_corruption_lord.sinreq"));
        list.add(Component.m_237110_("stellarprism.race.crimson_corruption_lord.awaken", new Object[]{Component.m_237115_("tensura.attribute.true_demon_lord.name").m_130940_(ChatFormatting.DARK_PURPLE)}));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item)StellarItems.CORRUPTION_SHARD.get()).m_7968_().m_41611_()}));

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
     * Does nothing when either of the two player checks is true. Otherwise it flips both flight
     * flags together, sets the fly speed, applies the change and plays a sound at the player.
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
            // Runs on every toggle, off as well as on, so the speed is always 0.1 after a call.
            entity.m_150110_().m_35943_(0.1f);

            // Called after the flags and speed are set, so it sees their final values.
            entity.m_6885_();
            // The null player argument means no player is left out of hearing the sound, which
            // plays at the player's x, y, z.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);


        }
    }


}
