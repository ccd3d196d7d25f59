/*
 * Defines a hard-difficulty race reached from CORRUPTION_SLIME that can evolve into
 * BLACK_ROSE_ARMOR, sitting between those two in the chain. Its fixed stats are far lower than the
 * later races in this package. Evolution progress comes from two 50-point checks: demon essence
 * use count and base EP. Its flight toggle matches the other races here except for a slower fly
 * speed. The getters return private fields, and no per-player state is held.
 */
package com.BrataZa.stellarprism.race.artificial_slime.sucubus;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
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

public class SuccubusSlimeRace extends Race {
    private double baseHealth = 3000d;
    private double baseAttackDamage = 4d;
    private double baseAttackSpeed = 4d;
    private double knockbackResistance = 4d;
    private double jumpHeight = 3d;
    private double movementSpeed=0.2d;
    private double sprintSpeed = 0.8d;;
    /**
     * Min equals max, so the aura range is the single value 50000; the magicule range works the
     * same way.
     */
    private double auraMin = 50000d;
    private double auraMax = 50000d;
    private double startingMagiculeMin = 50000d;
    private double startingMagiculeMax = 50000d;
    private float playerSize = 2.0f;


    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    public SuccubusSlimeRace(){
        super(Race.Difficulty.HARD);
    }

    /**
     * Names CORRUPTION_SLIME as the only race this one comes from, while getNextEvolutions points
     * forward to BLACK_ROSE_ARMOR.
     */
    public @NotNull List<Race> getPreviousEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_SLIME));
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
     * The height of 3 is converted through JumpPowerHelper.defaultPlayer instead of being returned
     * raw.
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
        // Builds a fresh list instead of extending the superclass result, so exactly these three
        // skills are returned and any inherited intrinsics are dropped.
        List<TensuraSkill> list = new ArrayList<>();
        list.add((TensuraSkill) ExtraSkills.ULTRASPEED_REGENERATION.get());
        list.add(ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        return list;
    }

    /**
     * BLACK_ROSE_ARMOR is the only forward path. The other two races in this package name it as
     * their predecessor.
     */
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BLACK_ROSE_ARMOR));
        return list;
    }

    /**
     * Two 50-point parts, so the result is 0, 50 or 100. Example: 30 demon essence uses with an EP
     * of 200,000 gives 50, and raising EP to 250,000 makes it 100.
     */
    public double getEvolutionPercentage(@NotNull Player player) {
        int esssnce;
        // How many times the player has used the item
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.DEMON_ESSENCE.get()));
        } else {
            esssnce = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.DEMON_ESSENCE.get()));
        }
        double Percentage = 0.0D;
        // Inclusive, so 25 uses is enough and 24 is not.
        if (esssnce >= 25)
            Percentage += 50.0D;
        // Strictly greater than 249,999, so 250,000 passes.
        if (TensuraPlayerCapability.getBaseEP(player) > 249999.0D)
            Percentage += 50.0D;
        return Percentage;

    }

    /**
     * Only keys and the demon essence item name are listed; the 25-use and EP thresholds do not
     * appear in these lines.
     */
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<Component>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item)TensuraMobDropItems.DEMON_ESSENCE.get()).m_7968_().m_41611_()}));

        return list;
    }

    public boolean isMajin() {
        return true;
    }

    public boolean isSpiritual() {
        // Returns false here, while both later races in this package return true for this and for
        // isDivine.
        return false;
    }

    public boolean isDivine(){return false;}

    /**
     * Skipped when either player check is true. Otherwise both flight flags flip together, so they
     * never end up different from each other.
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
            // Set on every toggle to 0.05, half of the 0.1 the true corruption lord race uses.
            entity.m_150110_().m_35943_(0.05f);

            entity.m_6885_();
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);


        }
    }


}
