/*
 * Grants race-based bonuses to the holder of an intrinsic skill that always ticks. onTick checks
 * the holder's race against ten nested race lists and writes the resulting dodge chance and
 * magicule and aura regen amounts into the skill instance's tag. It also applies WOFBOOST effects
 * and has the holder learn extra skills. The two dodge handlers and the two regen methods read
 * only those tag values, so they act on whatever the latest onTick stored. Regen amounts double
 * once the instance is mastered, and pressing the skill hands off to the held Gambler.
 */
package com.BrataZa.stellarprism.ability.skill.intrinsic.goober;

import com.BrataZa.stellarprism.ability.skill.unique.Gambler;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public class WheelOfFortune extends Skill {
    /**
     * Fixed at 1 and read only through modes(); no code here switches between modes.
     */
    private final int numModes = 1;
    /**
     * regenNumM and regenNumA are scratch values that onTick resets to 0, raises tier by tier and
     * then copies into the tag as doubles; the regen methods read the tag copy, not these fields.
     */
    private double regenNumM;
    private double regenNumA;
    /**
     * Built once per WheelOfFortune object and used only by onPressed.
     */
    private final Gambler gambler = new Gambler();

    public WheelOfFortune() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        // Returning false means the skill cannot be switched off, and canTick returning true keeps
        // onTick running so the tag values stay current.
        return false;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Returns numModes, so the result is always 1.
     */
    public int modes() {
        return numModes;
    }
    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/wof.png");
    }

     /**
      * Working value for onTick. Each instance keeps its own copy in its tag, which both dodge handlers read.
      */
     float dodgeChance;

    /**
     * Cancels a hit with probability equal to the stored dodgeChance. It skips holders whose skill
     * is not in a slot, and sources where m_19378_ or m_19387_ is true or where m_7640_ is null or
     * not the same object as m_7639_.
     */
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        // Returns at once if the event is already canceled, so no second roll or sound happens.
        if (!event.isCanceled()) {
            LivingEntity entity = event.getEntity();
            if (this.isInSlot(entity)) {
                DamageSource damageSource = event.getSource();
                if (!damageSource.m_19378_() && !damageSource.m_19387_() && damageSource.m_7640_() != null && damageSource.m_7640_() == damageSource.m_7639_()) {
                    // A dodge needs the random value to be at or below the stored chance: with
                    // dodgeChance 0.25, a roll of 0.30 returns here and the hit lands, while 0.20
                    // goes on to the dodge.
                    if (entity.m_217043_().m_188501_() > instance.getOrCreateTag().m_128457_("dodgeChance")) {
                        return;
                    }
                    // The sound plays before canNegateDodge is checked, so it is heard even when
                    // the dodge is then undone.
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 2.0F, 1.0F);
                    event.setCanceled(true);
                    // Cancel first, then restore: a source for which canNegateDodge is true still
                    // lands despite a successful roll.
                    if (SkillUtils.canNegateDodge(entity, damageSource)) {
                        event.setCanceled(false);
                    }
                }
            }
        }
    }

    /**
     * Uses the same roll against the tag's dodgeChance as onBeingDamaged, but for projectiles.
     * Unlike that handler, it does not check whether the event was already canceled, applies no
     * damage-source filter and never consults canNegateDodge. Only projectiles for which
     * isProjectileAlwaysHit is true are exempt.
     */
    public void onProjectileHit(ManasSkillInstance instance, LivingEntity entity, ProjectileImpactEvent event) {
        if (this.isInSlot(entity)) {
            if (!SkillUtils.isProjectileAlwaysHit(event.getProjectile())) {
                if (entity.m_217043_().m_188501_() > instance.getOrCreateTag().m_128457_("dodgeChance")) {
                    return;
                }
                entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 2.0F, 1.0F);
                // Nothing later in this method can undo the cancel, unlike the canNegateDodge step
                // in onBeingDamaged.
                event.setCanceled(true);
            }
        }
    }

    /**
     * Adds the tag's regenNumM to the player's magicule, doubled once mastered, and clamps the
     * total to the MAX_MAGICULE attribute. Example: regenNumM 500, mastered, current 9500 of 10000
     * gives min(10500, 10000) = 10000. Non-player entities are ignored, and each call adds one
     * full amount, so the rate depends on how often it is called.
     */
    public void increseMagiculeRegen(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            TensuraPlayerCapability.getFrom(player).ifPresent((given) -> {
                ITensuraPlayerCapability cap = (ITensuraPlayerCapability)given;
                double maxMP = player.m_21133_((Attribute)TensuraAttributeRegistry.MAX_MAGICULE.get());
                double regenM = instance.getOrCreateTag().m_128459_("regenNumM");
                double regen = instance.isMastered(entity) ? regenM * 2.0 : regenM;
                cap.setMagicule(Math.min(cap.getMagicule() + regen, maxMP));
            });
            // Called outside the lambda, so it runs whether or not the capability was present.
            TensuraPlayerCapability.sync(player);
        }

    }
    /**
     * Works like increseMagiculeRegen, with the same doubling on mastery, but reads regenNumA and
     * clamps to MAX_AURA. A MONSTER-race holder has regenNumA 0, so this adds nothing for them.
     */
    public void increseAuraRegen(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            TensuraPlayerCapability.getFrom(player).ifPresent((given) -> {
                ITensuraPlayerCapability cap = (ITensuraPlayerCapability)given;
                double maxAP = player.m_21133_((Attribute)TensuraAttributeRegistry.MAX_AURA.get());
                double regenA = instance.getOrCreateTag().m_128459_("regenNumA");
                double regen = instance.isMastered(entity) ? regenA * 2.0 : regenA;
                cap.setAura(Math.min(cap.getAura() + regen, maxAP));
            });
            TensuraPlayerCapability.sync(player);
        }

    }

    /**
     * Recomputes every bonus each tick from the race alone. Each later list is a subset of the one
     * before, so a race in list n runs every block from 1 to n and ends with the last block's
     * values. Example, WINNER and not temporary: 200/0/0.15, then 500/500/0.25, then dodge 0.50,
     * then 1000/1000/0.65, ending at 1250 magicule, 1250 aura and dodge 0.75, with WOFBOOST last
     * applied at amplifier 4.
     */
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        super.onTick(instance, entity);
        // A null race fails every list, so the holder ends the tick with all three values at 0.
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        CompoundTag tag = instance.getOrCreateTag();
        // Every tick starts from nothing, so a race outside the lists or a clone keeps no bonus.
        dodgeChance = 0;
        regenNumM = 0;
        regenNumA = 0;
        // Each race tier is checked in order, so higher tiers overwrite the bonuses of lower ones.
        if (!(entity instanceof CloneEntity)) {
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.MONSTER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ROBOT)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.LUCKYONE)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CALAMITYPRIEST)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WINNER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.MISFORTUNEMAGE)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CHAOSWALKER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SOOTHSAYER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SNAKEOFMERCURY)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WHEELOFFORTUNE)) ){
            // Only the first two tiers check mastery and temporary status. A temporary copy still
            // gets the bonuses from tier three up, and none from tiers one and two.
            if(instance.getMastery() >= 0 && !instance.isTemporarySkill()){
                regenNumM = 200;
                // learnSkill is called again on every qualifying tick, not just the first.
                SkillUtils.learnSkill(entity, ExtraSkills.DANGER_SENSE.get());
                dodgeChance = 0.15f;
            }

        }
        // Tier two is the first to set regenNumA. A MONSTER race only gets regenNumM = 200, and
        // regenNumA stays 0.
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ROBOT)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.LUCKYONE)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CALAMITYPRIEST)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WINNER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.MISFORTUNEMAGE)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CHAOSWALKER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SOOTHSAYER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SNAKEOFMERCURY)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WHEELOFFORTUNE)) ){
            // A non-temporary ROBOT or higher race overwrites tier one's 200/0/0.15 with
            // 500/500/0.25 here.
            if(instance.getMastery() >= 0 && !instance.isTemporarySkill()){
                regenNumM = 500;
                regenNumA = 500;
                dodgeChance = 0.25f;
                // WOFBOOST lasts 600 ticks (30 seconds) with hidden particles. Each later tier
                // applies it again in the same tick with amplifier 2, 4, 6, 8, 10, 12 or 25, and
                // this sound plays only when the boost was not already active.
                boolean hadBoost = entity.m_21023_(StellarEffects.WOFBOOST.get());
                entity.m_7292_(new MobEffectInstance(StellarEffects.WOFBOOST.get(), 600, 0, false, false));
                if (!hadBoost) {
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                SkillUtils.learnSkill(entity, ExtraSkills.ANALYTICAL_APPRAISAL.get());
                SkillUtils.learnSkill(entity, ExtraSkills.THOUGHT_ACCELERATION.get());
            }

        }
        // From here on no mastery or temporary check applies. A temporary LUCKYONE copy therefore
        // skips tiers one and two and ends with dodge 0.50 but regenNumM and regenNumA still 0.
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.LUCKYONE)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CALAMITYPRIEST)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WINNER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.MISFORTUNEMAGE)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CHAOSWALKER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SOOTHSAYER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SNAKEOFMERCURY)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WHEELOFFORTUNE)) ){
            dodgeChance = 0.50f;
            entity.m_7292_(new MobEffectInstance(StellarEffects.WOFBOOST.get(), 600, 2, false, false));

        }
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CALAMITYPRIEST)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WINNER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.MISFORTUNEMAGE)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CHAOSWALKER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SOOTHSAYER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SNAKEOFMERCURY)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WHEELOFFORTUNE)) ){
            dodgeChance = 0.65f;
            regenNumM = 1000;
            regenNumA = 1000;
            // luck is written as a double and nothing here resets it, so once set to 2.0 it stays
            // in the tag even if the race later leaves these lists.
            tag.m_128347_("luck", 2D);
        }
        // This is the last tier before WHEELOFFORTUNE to raise dodgeChance; tiers six to nine
        // leave it at 0.75.
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WINNER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.MISFORTUNEMAGE)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CHAOSWALKER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SOOTHSAYER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SNAKEOFMERCURY)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WHEELOFFORTUNE)) ){
            regenNumM = 1250;
            regenNumA = 1250;
            dodgeChance = 0.75f;
            entity.m_7292_(new MobEffectInstance(StellarEffects.WOFBOOST.get(), 600, 4, false, false));
        }
        // Tiers six to nine only raise the regen amounts and the WOFBOOST amplifier.
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.MISFORTUNEMAGE)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CHAOSWALKER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SOOTHSAYER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SNAKEOFMERCURY)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WHEELOFFORTUNE)) ){
            regenNumM = 1500;
            regenNumA = 1500;
            entity.m_7292_(new MobEffectInstance(StellarEffects.WOFBOOST.get(), 600, 6, false, false));
        }
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CHAOSWALKER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SOOTHSAYER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SNAKEOFMERCURY)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WHEELOFFORTUNE)) ){
            regenNumM = 1750;
            regenNumA = 1750;
            entity.m_7292_(new MobEffectInstance(StellarEffects.WOFBOOST.get(), 600, 8, false, false));
        }
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SOOTHSAYER)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SNAKEOFMERCURY)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WHEELOFFORTUNE)) ){
            regenNumM = 2000;
            regenNumA = 2000;
            entity.m_7292_(new MobEffectInstance(StellarEffects.WOFBOOST.get(), 600, 10, false, false));
        }
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SNAKEOFMERCURY)) ||
                playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WHEELOFFORTUNE)) ){
            regenNumM = 2500;
            regenNumA = 2500;
            entity.m_7292_(new MobEffectInstance(StellarEffects.WOFBOOST.get(), 600, 12, false, false));
        }
        // Only WHEELOFFORTUNE reaches this block, ending at dodge 0.99, 3000 regen each and
        // amplifier 25.
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.WHEELOFFORTUNE)) ){
            dodgeChance = 0.99f;
            regenNumM = 3000;
            regenNumA = 3000;
            entity.m_7292_(new MobEffectInstance(StellarEffects.WOFBOOST.get(), 600, 25, false, false));
        }
        }
        // Written after the clone block closes, so a clone's tag is still overwritten with zeros
        // each tick. dodgeChance is stored as a float and the regen amounts as doubles, under the
        // same keys the dodge handlers and regen methods read.
        tag.m_128350_("dodgeChance", dodgeChance);
        tag.m_128347_("regenNumM", regenNumM);
        tag.m_128347_("regenNumA", regenNumA);
    }
    /**
     * Pressing the skill delegates entirely to gambler.randomSkill with this instance and entity;
     * none of the tag values from onTick are involved.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity){
        gambler.randomSkill(instance, entity);
    }
}
