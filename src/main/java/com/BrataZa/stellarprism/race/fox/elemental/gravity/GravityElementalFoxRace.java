/*
 * Defines a playable race that follows the fox race and leads to the elder gravity elemental fox
 * race, with both neighbours looked up by key in the race registry. Most getters simply return the
 * private stat fields declared at the top, so editing a field changes the matching stat. Evolution
 * progress blends an elemental essence count taken from the player's statistics with the player's
 * base EP, each worth up to half of the 100 percent. The race ability toggles a pair of flags on
 * the object returned by m_150110_ and then plays a sound.
 */
package com.BrataZa.stellarprism.race.fox.elemental.gravity;

import com.BrataZa.stellarprism.registry.StellarRaces;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class GravityElementalFoxRace extends Race {

    // Health & Defense
    private double baseHealth = 30.0;
    /**
     * Combat and defence values returned unchanged by their getters; the base health field above
     * feeds getBaseHealth the same way.
     */
    private double baseAttackDamage = 1.0;
    private double baseAttackSpeed = 4.0;
    private double knockbackResistance = 0.0;

    // Movement
    private double jumpHeight = 4.0;
    private double movementSpeed = 0.4;
    private double sprintSpeed = 0.7;

    // Energy values
    private double auraMin = 1000.0;
    /**
     * Read only by getBaseAuraRange and getBaseMagiculeRange, which return each min and max
     * together as one Pair.
     */
    private double auraMax = 100000.0;
    private double startingMagiculeMin = 1000.0;
    private double startingMagiculeMax = 100000.0;

    /**
     * Returned by getPlayerSize, while both hitbox modifiers below stay fixed at 1.0 whatever this
     * is set to.
     */
    private float playerSize = 0.3F;


    @Override
    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    public GravityElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        // A single-entry list, so the fox race is the only race this one can be reached from.
        List<Race> races = new ArrayList<>();
        races.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FOX));
        return races;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 3.0;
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
        // The raw jumpHeight of 4.0 is not returned directly; it is passed through
        // JumpPowerHelper.defaultPlayer first.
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
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> intrinsic = new ArrayList<>();
        intrinsic.add(ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
        return intrinsic;
    }

    @Override
    public double getEvolutionPercentage(Player player) {

        int essence = 0;

        // On the server the essence count comes from the ServerPlayer's stats; on the client it is
        // read through m_108630_ only when m_9236_().f_46443_ is true and the player is a
        // LocalPlayer; any other case leaves the count at 0.
        if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player.m_9236_().f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        double requiredEssence = 5.0;
        double epRequired = 20000.0;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        if (requiredEssence <= 0 || epRequired <= 0) return 0.0;

        // Each part is capped at 1.0 before scaling, so surplus essence cannot make up for missing
        // EP. Example: 3 essence and 10000 EP give 0.6 * 50 + 0.5 * 50 = 55; 7 essence caps at 1.0
        // and contributes the full 50.
        double essenceProgress = Math.min(essence / requiredEssence, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        double limitedEssence = essenceProgress * 50;
        double limitedEP = epProgress * 50;

        return Math.min(limitedEssence + limitedEP, 100.0);
    }


    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> requirements = new ArrayList<>();

        // These lines only name the requirements (the essence item by its default stack's
        // m_41611_, then EP), while the numbers 5 and 20000 live in getEvolutionPercentage, so
        // changing a threshold leaves this text as it is.
        requirements.add(Component.m_237110_(
                "tensura.evolution_menu.consume_requirement",
                new Object[]{TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()}
        ));
        requirements.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));

        return requirements;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> races = new ArrayList<>();
        races.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_GRAVITY_ELEMENTAL_FOX));
        return races;
    }

    @Override
    public boolean isMajin() { return false; }

    @Override
    public boolean isSpiritual() { return false; }

    @Override
    public boolean isDivine() { return false; }

    @Override
    public void raceAbility(Player entity) {
        // Does nothing when either m_5833_ or m_7500_ is true.
        if (entity.m_5833_()||entity.m_7500_()) return;
        Level level = entity.m_9236_();
        // Both flags are set from the first flag's current value, so each call inverts them
        // together and they never end up different.
        if(entity.m_150110_().f_35936_ == true){
            entity.m_150110_().f_35936_ = false;
            entity.m_150110_().f_35935_ = false;
        }else{
            entity.m_150110_().f_35936_ = true;
            entity.m_150110_().f_35935_ = true;
        }
        // Runs on every call whichever way the toggle went, always with 0.07f, against 0.2f in the
        // kitsune spirit race.
        entity.m_150110_().m_35943_(0.07f);
        entity.m_6885_();

        // Plays at the coordinates from m_20185_, m_20186_ and m_20189_ at volume 0.5 and pitch
        // 1.0, with null passed for the player argument.
        level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }
}
