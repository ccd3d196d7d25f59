/*
 * Defines a two-mode intrinsic skill that protects its user from damage and can throw attacks
 * back. While the skill sits in a slot, hits from weaker attackers are cancelled at a magicule
 * cost at the attack stage, or absorbed with magicule at the damage stage. Holding it in mode 2
 * applies the held attribute modifiers. hasFullCounter reads their presence as the signal to
 * counter melee hits and reflect projectiles. A counter sets a cooldown and strips those
 * modifiers, so the next counter needs a fresh hold once the cooldown ends. Pressing in mode 1
 * toggles FUTURE_VISION, and ticking while that effect lasts earns mastery.
 */
package com.BrataZa.stellarprism.ability.skill.intrinsic.FinalIntrinsics;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.entity.magic.TensuraProjectile;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import java.text.DecimalFormat;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public class ShinningGoddess extends Skill {
    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        // The skill is never toggled; it acts through slot, hold, press and tick callbacks.
        return false;
    }

    /**
     * Two modes, 1 and 2, matching the cases named in getModeName and cycled by nextMode.
     */
    private final int numModes = 2;

    @Override
    public int modes() { return numModes; }

    public ShinningGoddess(){
        super(Skill.SkillType.INTRINSIC);
        // Registers six held modifiers, all keyed to REFLECT and each -1.0 MULTIPLY_TOTAL.
        // MULTIPLY_TOTAL scales an attribute's total by one plus the amount, so an unscaled -1.0
        // brings each attribute to zero while held. The first of these attributes is the one
        // hasFullCounter inspects.
        addHeldAttributeModifier(Attributes.f_22279_, REFLECT, -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        addHeldAttributeModifier(Attributes.f_22281_, REFLECT, -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        addHeldAttributeModifier(Attributes.f_22283_, REFLECT, -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        addHeldAttributeModifier(Attributes.f_22288_, REFLECT, -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        addHeldAttributeModifier(ForgeMod.REACH_DISTANCE.get(), REFLECT, -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        addHeldAttributeModifier(ForgeMod.SWIM_SPEED.get(), REFLECT, -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/shining_goddess.png");
    }

    @Override
    public double getObtainingEpCost() { return 30000.0D; }

    /**
     * UUID shared by every held modifier. hasFullCounter parses the same literal, so the two
     * strings must stay equal for counters and reflects to fire.
     */
    protected final static String REFLECT = "36a94380-f1ab-47a4-b31a-5ea478266f9d";
    private final DecimalFormat decimalFormat = new DecimalFormat("#.#");

    public Component getModeName(int curMode) {
        // Mode 1 maps to the calculation key and mode 2 to the aura key; any other value falls to
        // the default component.
        return switch (curMode) {
            case 1 -> Component.m_237115_("stellarprism.skill.mode.shinning_goddess.calculation");
            case 2 -> Component.m_237115_("stellarprism.skill.mode.shinning_goddess.aura");
            default -> Component.m_237119_();
        };
    }

    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // Flips between 1 and 2 whatever reverse is; any value other than 1 leads to 1.
        return instance.getMode() == 1 ? 2 : 1;
    }

    public static boolean hasFullCounter(LivingEntity entity) {
        // Finding the REFLECT modifier on this attribute means the held modifiers are currently
        // applied, which is how both counter paths know the skill is armed.
        AttributeInstance attributeInstance = entity.m_21051_(Attributes.f_22279_);
        if (attributeInstance == null) {
            return false;
        }
        return attributeInstance.m_22111_(UUID.fromString("36a94380-f1ab-47a4-b31a-5ea478266f9d")) != null;
    }

    @Override
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        // while this skill is in a slot, cancel damage that doesn't pierce the barrier, unless the attacker has at least twice your EP
        if(!event.isCanceled()){
            LivingEntity entity = event.getEntity();
            if(isInSlot(entity)){
                Race playerRace = TensuraPlayerCapability.getRace(entity);
                if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS))) {
                    DamageSource damageSource = event.getSource();
                    if(!damageSource.m_19378_()) {
                        if (damageSource instanceof TensuraDamageSource) {
                            if (((TensuraDamageSource) damageSource).getIgnoreBarrier() >= 2.0F) {
                                return;
                            }
                        }
                        Entity attacker = damageSource.m_7639_();
                        if (attacker instanceof LivingEntity source) {
                            // Example: with a defender at 1000 EP, an attacker at 2000 EP or more
                            // passes this block untouched.
                            if (TensuraEPCapability.getEP(source) >= (TensuraEPCapability.getEP(entity)*2)) {
                                return;
                            }
                            if (entity instanceof Player player) {
                                // if you are a player, you can fully counter attacks only if you have enough Magicule to do so. The skill also tries to stop you from using magicule if you do not have enough.
                                double cost = event.getAmount()*25;
                                // Example: an 8-point hit costs 200 magicule; with only 199 the
                                // hit is not cancelled here and nothing is deducted.
                                if (TensuraPlayerCapability.getMagicule(player) < cost) {
                                    return;
                                }
                                TensuraPlayerCapability.decreaseMagicule(player, cost);
                            }
                            // Non-player entities reach this without paying. Only hits whose
                            // attacker is a LivingEntity are cancelled; other sources fall
                            // through.
                            event.setCanceled(true);
                        }
                    }
                }
            }
        }
        // The counter part runs whether or not the block above cancelled the event, and it does
        // not check the slot.
        LivingEntity entity = event.getEntity();
        // if this skill is on cooldown, breakout. this prevents it from being triggered while on cooldown
        if (instance.onCoolDown()) {
            return;
        }
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS))) {
            if (hasFullCounter(entity)) {
                DamageSource damageSource = event.getSource();
                // The source must report a non-null entity from one accessor, while the hit back
                // targets the entity from the other accessor and is skipped when that one is null.
                if (!damageSource.m_19378_() && damageSource.m_7640_() != null) {
                    if (damageSource instanceof TensuraDamageSource) {
                        // The counter threshold of 1.0 is lower than the 2.0 used for cancelling.
                        // A source with a value from 1.0 up to just below 2.0 can therefore be
                        // cancelled by the first part yet not countered.
                        if (((TensuraDamageSource)damageSource).getIgnoreBarrier() >= 1.0F) {
                            return;
                        }
                    }
                    // The cooldown comes before the hit back, so an attacker that counters it
                    // in turn meets this skill on cooldown.
                    instance.setCoolDown(instance.isMastered(entity)?10:30);
                    Entity sourceEntity = event.getSource().m_7639_();
                    if (sourceEntity != null) {
                        sourceEntity.f_19802_ = 0;
                        // Hits back for 1.5 times the incoming amount, so 8 becomes 12, with the
                        // source turned into a Tensura source credited to the defender.
                        sourceEntity.m_6469_(DamageSourceHelper.turnTensura(event.getSource(), entity), event.getAmount() * 1.5F);
                    }

                    event.setCanceled(true);
                    // Removing the held modifiers makes hasFullCounter false, so no further
                    // counter happens until they are added again. addHeldAttributeModifiers
                    // refuses to add them while the skill is on cooldown.
                    this.removeHeldAttributeModifiers(instance, entity);
                    TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.YELLOW_LIGHTNING_SPARK.get());
                    // Feedback only: sparks around the entity, a burst of 55 particles, a
                    // main-hand swing and a sound.
                    TensuraParticleHelper.spawnServerParticles(entity.f_19853_, TensuraParticles.YELLOW_LIGHTNING_SPARK.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 55, 0.08, 0.08, 0.08, 0.5, true);
                    entity.m_21011_(InteractionHand.MAIN_HAND, true);
                    entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
            }
        }
    }

    @Override
    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) {
        // Absorption needs only the slot, not the race. It keeps the same 2.0 barrier and
        // double-EP escapes as the attack stage.
        if (!event.isCanceled() && isInSlot(event.getEntity())) {
            DamageSource damageSource = event.getSource();
            if (!damageSource.m_19378_()) {
                if (damageSource instanceof TensuraDamageSource) {
                    if (((TensuraDamageSource)damageSource).getIgnoreBarrier() >= 2.0F) {
                        return;
                    }
                }
                Entity attacker = damageSource.m_7639_();
                if (attacker instanceof LivingEntity source) {
                    if (TensuraEPCapability.getEP(source) >= (TensuraEPCapability.getEP(event.getEntity())*2)) {
                        return;
                    }
                    float amount = event.getAmount();
                    // Charges 25 magicule per damage point. The helper returns how much could not
                    // be paid, and every 25 unpaid removes one point from the absorbed part.
                    // Example: 10 damage costs 250; with 100 lacking, 10 - 4 = 6 points are
                    // absorbed.
                    double lackedMana = SkillHelper.outOfMagiculeStillConsume(event.getEntity(), (int) (amount * 25.0F));
                    if (lackedMana > (double) 0.0F) {
                        amount = (float)((double)amount - lackedMana / (double) 25.0F);
                    }

                    if (damageSource instanceof TensuraDamageSource) {
                        if (((TensuraDamageSource)damageSource).getMpCost() > (double) 0.0F) {
                            CompoundTag tag = instance.getOrCreateTag();
                            // Adds the source's MP cost scaled by the absorbed share, then marks
                            // the instance dirty. Example: MP cost 50 with 6 of 10 absorbed adds
                            // 30 to mpStorage.
                            double mp = tag.m_128459_("mpStorage") + ((TensuraDamageSource)damageSource).getMpCost() * (double)amount / (double)event.getAmount();
                            tag.m_128347_("mpStorage", mp);
                            instance.markDirty();
                        }
                    }

                    // amount is the absorbed part and only the rest passes on, so 10 - 6 leaves 4.
                    // Full absorption cancels the event.
                    if (amount < event.getAmount()) {
                        event.setAmount(event.getAmount() - amount);
                    } else {
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_9236_();
        // Only mode 1 does anything on press; mode 2 works through holding.
        switch (instance.getMode()) {
            case 1:
                Race playerRace = TensuraPlayerCapability.getRace(entity);
                if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS))) {
                    // Pressing again while the effect is active ends it early, and no cooldown is
                    // set on this path.
                    if (entity.m_21023_(TensuraMobEffects.FUTURE_VISION.get())) {
                        entity.m_21195_(TensuraMobEffects.FUTURE_VISION.get());
                        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    } else {
                        int duration = 100;
                        // Applies 100 ticks of FUTURE_VISION at amplifier 0 with all three flags
                        // false. The cooldown is set only here: 60 when mastered, 120 otherwise.
                        entity.m_7292_(new MobEffectInstance(TensuraMobEffects.FUTURE_VISION.get(), duration, 0, false, false, false));
                        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        instance.setCoolDown(instance.isMastered(entity)?60:120);
                    }
                }
                return;
            default:
                break;
        }
    }

    public double getAttributeModifierAmplifier(ManasSkillInstance instance, LivingEntity entity, AttributeModifier modifier) {
        // Unmastered, the -1.0 amount passes through unchanged. Mastered, it becomes 0, so the
        // MULTIPLY_TOTAL modifier leaves the attribute as it is.
        return modifier.m_22218_() * (instance.isMastered(entity) ? 0 : 1);
    }

    public void addHeldAttributeModifiers(ManasSkillInstance instance, LivingEntity entity) {
        // Modifiers go on only outside mode 1 and off cooldown, the same checks onHeld makes. This
        // is what re-arms hasFullCounter after a counter.
        if (instance.getMode() != 1 && !instance.onCoolDown()) {
            super.addHeldAttributeModifiers(instance, entity);
        }

    }

    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        // keep holding only outside mode 1 and while not on cooldown; a flying player is brought out of flight
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS))) {
            if (instance.getMode() == 1) {
                return false;
            }
            if (instance.onCoolDown()) {
                return false;
            }
            if (entity instanceof Player player && player.m_150110_().f_35935_) {
                player.m_150110_().f_35935_ = false;
                player.m_6885_();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Ticking runs only while FUTURE_VISION is active and never for clones, so the mastery
        // earned in onTick comes from time spent under that effect.
        return !(entity instanceof CloneEntity) && entity.m_21023_(TensuraMobEffects.FUTURE_VISION.get());
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        // activatedTimes persists in the instance tag and reads as 0 when absent. A point is
        // therefore earned on calls 1, 7, 13 and so on, one per six ticks.
        int time = tag.m_128451_("activatedTimes");
        if (time % 6 == 0) {
            this.addMasteryPoint(instance, entity);
        }
        tag.m_128405_("activatedTimes", time + 1);
    }

    public void onProjectileHit(ManasSkillInstance instance, LivingEntity entity, ProjectileImpactEvent e) {
        // The reflect uses the same gates as the melee counter: off cooldown, the race, and
        // applied held modifiers.
        if (!instance.onCoolDown()) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS))) {
            if (hasFullCounter(entity)) {
                Projectile projectile = e.getProjectile();
                Vec3 location = e.getRayTraceResult().m_82450_();
                // Moves the projectile to the impact point, then reverses and doubles its
                // velocity, so speed 1 comes back as speed 2 with the defender as owner.
                projectile.m_146884_(location);
                Vec3 reverse = projectile.m_20184_().m_82548_().m_82490_(2);
                projectile.m_20256_(reverse);
                projectile.m_5602_(entity);
                // Tensura projectiles also deal 2.5 times their damage, so 10 becomes 25.
                if (projectile instanceof TensuraProjectile) {
                    ((TensuraProjectile)projectile).setDamage(((TensuraProjectile)projectile).getDamage() * 2.5F);
                }

                // Cancelling the impact keeps the projectile from striking. The cooldown and
                // modifier removal that follow disarm further reflects, as in onBeingDamaged.
                e.setCanceled(true);
                instance.setCoolDown(instance.isMastered(entity)?10:30);
                this.removeHeldAttributeModifiers(instance, entity);
                TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.YELLOW_LIGHTNING_SPARK.get());
                TensuraParticleHelper.spawnServerParticles(entity.f_19853_, TensuraParticles.YELLOW_LIGHTNING_SPARK.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 55, 0.08, 0.08, 0.08, 0.5, true);
                entity.m_21011_(InteractionHand.MAIN_HAND, true);
                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
        }
    }
}
