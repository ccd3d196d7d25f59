/*
 * Implements a toggleable unique skill whose hooks unlock in stages as the instance's mastery
 * rises toward 3000. Revival on death unlocks at 300, immunity to most damage at 600, the black
 * form at 900, the meteor dash at 1200, the hurricane aura at 1950 and the union form at 2400. The
 * toggled tick drains magicules, keeps three sense effects active and turns itself off when
 * magicules run out. Press and hold actions branch on the selected mode (1 to 5). The black form
 * and union effects exclude each other, and both make the owner's hits apply antimagic.
 */
package com.BrataZa.stellarprism.ability.skill.unique;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.StellarToolsandWepons;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestFxSpawningPacket;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.blocks.TensuraBlocks;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class Asta extends Skill {
    /**
     * Mode count used by modes() and as the wrap-around bound in nextMode.
     */
    private final int numModes = 5;
    public Asta() {
        super(SkillType.UNIQUE);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * The skill only ticks while toggled, so the magicule drain and sense effects in onTick stop
     * as soon as the toggle is turned off.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return instance.isToggled();
    }

    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/ultimate/asta.png");
    }

    /**
     * Very large EP cost for obtaining the skill.
     */
    public double getObtainingEpCost() {
        return 5E45;
    }

    /**
     * Maps modes 1 to 5 to translation keys. Any other value gives an empty component rather than
     * throwing.
     */
    @NotNull
    public Component getModeName(int mode) {
        MutableComponent modeComp;
        switch (mode) {
            case 1 -> modeComp = Component.m_237115_("stellarprism.skill.asta.mode.slasher");
            case 2 -> modeComp = Component.m_237115_("stellarprism.skill.asta.mode.form");
            case 3 -> modeComp = Component.m_237115_("stellarprism.skill.asta.mode.meteor");
            case 4 -> modeComp = Component.m_237115_("stellarprism.skill.asta.mode.hurricane");
            case 5 -> modeComp = Component.m_237115_("stellarprism.skill.asta.mode.union");
            default -> modeComp = Component.m_237119_();
        }
        return modeComp;
    }

    public int getMaxMastery() {
        return 3000;
    }

    /**
     * Cycles through modes 1 to numModes with wrap-around. For example, forward from 5 gives 1 and
     * reverse from 1 gives 5.
     */
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if(reverse) {
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        } else {
            return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
        }
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // The magicule check runs every tick. Once magicules are out, the else branch warns
        // players and forces the toggle off.
        if (!SkillHelper.outOfMagicule(entity, instance)) {
            CompoundTag tag = instance.getOrCreateTag();
            // "activatedTimes" lives in the instance's tag, so the count survives across ticks and
            // toggles. A mastery point is granted when the count is 0, 6, 12 and so on, which is
            // every sixth active tick.
            int time = tag.m_128451_("activatedTimes");
            if (time % 6 == 0) {
                this.addMasteryPoint(instance, entity);
            }

            tag.m_128405_("activatedTimes", time + 1);
            // The effects are re-applied each tick with a 200-tick duration, so they never lapse
            // while the skill stays on. Presence sense uses amplifier 1, which onToggleOff relies
            // on.
            entity.m_7292_(new MobEffectInstance((MobEffect) TensuraMobEffects.PRESENCE_SENSE.get(), 200, 1, false, false, false));
            entity.m_7292_(new MobEffectInstance((MobEffect) TensuraMobEffects.HEAT_SENSE.get(), 200, 0, false, false, false));
            entity.m_7292_(new MobEffectInstance((MobEffect) TensuraMobEffects.AUDITORY_SENSE.get(), 200, 0, false, false, false));
        } else {
            if (entity instanceof Player) {
                Player player = (Player) entity;
                player.m_5661_(Component.m_237110_("tensura.skill.lack_magicule.toggled_off", new Object[]{instance.getSkill().getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            }

            instance.setToggled(false);
        }

    }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Presence sense is removed only at amplifier 1, the level this skill applies. A presence
     * sense effect at another level is left alone. Heat and auditory sense are removed
     * unconditionally.
     */
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        if (entity.m_21023_((MobEffect) TensuraMobEffects.PRESENCE_SENSE.get())) {
            int level = ((MobEffectInstance) Objects.requireNonNull(entity.m_21124_((MobEffect) TensuraMobEffects.PRESENCE_SENSE.get()))).m_19564_();
            if (level == 1) {
                entity.m_21195_((MobEffect) TensuraMobEffects.PRESENCE_SENSE.get());
            }
        }

        entity.m_21195_((MobEffect) TensuraMobEffects.HEAT_SENSE.get());
        entity.m_21195_((MobEffect) TensuraMobEffects.AUDITORY_SENSE.get());
    }

    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // From 600 mastery, the damage event is cancelled outright for any source that fails all
        // five checks below. Sources that pass any one check (spiritual, spatial, severance,
        // Tensura magic, or the source's own first flag) still deal damage.
        if (instance.getMastery() >= 600) {
            DamageSource damageSource = event.getSource();
            if (!damageSource.m_19378_() && !DamageSourceHelper.isSpiritual(damageSource) && !DamageSourceHelper.isSpatialDamage(damageSource) && !SkillUtils.haveSeveranceAttack(damageSource, entity) && !DamageSourceHelper.isTensuraMagic(damageSource)) {
                event.setCanceled(true);
            }
        }

    }

    /**
     * Hurricane aura, active only in mode 4 with at least 1950 mastery. Returning false stops the
     * hold, and that happens only when the magicule check fails on a 20-tick boundary. Every other
     * path returns true and keeps the hold going.
     */
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        if (instance.getMastery() >= 1950 && instance.getMode()==4) {
            if (heldTicks % 20 == 0 && SkillHelper.outOfMagicule(entity, instance)) {
                return false;
            } else {
                // The heldTicks > 0 guard keeps tick 0 from granting a point, so a point is added
                // every 60 ticks of holding.
                if (heldTicks % 60 == 0 && heldTicks > 0) {
                    this.addMasteryPoint(instance, entity);
                }

                entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12362_, SoundSource.PLAYERS, 0.5F, 0.5F);
                // The effect packet is sent only every 10 ticks, to the entity and everyone
                // tracking it. The sound above plays every tick.
                if (heldTicks % 10 == 0) {
                    TensuraNetwork.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> {
                        return entity;
                    }), new RequestFxSpawningPacket(new ResourceLocation("tensura:strength_sap"), entity.m_19879_(), 0.0D, 1.0D, 0.0D, true));
                }

                // Affects living entities within 15 blocks around the holder's bounding box,
                // excluding the holder, dead entities and anything allied with the holder.
                List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(15.0D), (p) -> {
                    return !p.m_7306_(entity) && p.m_6084_() && !p.m_7307_(entity);
                });
                if (!list.isEmpty()) {
                    double ownerEP = TensuraEPCapability.getEP(entity);
                    // Damage per tick is 25, or 50 once the skill is mastered.
                    int amount = instance.isMastered(entity) ? 50 : 25;
                    Iterator var10 = list.iterator();

                    while(true) {
                        while(var10.hasNext()) {
                            LivingEntity target = (LivingEntity)var10.next();
                            // Players for whom this ability flag is set (checked through the
                            // player's abilities) are skipped entirely: they get neither the
                            // effect nor the damage.
                            if (!(target instanceof Player player) || !player.m_150110_().f_35934_) {
                                double targetEP = TensuraEPCapability.getEP(target);
                                // The antimagic level falls as the target's EP approaches the
                                // owner's. For example, with owner EP 1000 and target EP 200,
                                // difference = 1 - 0.2 - 0.4 = 0.4, so level = 1 + (int)(0.4 /
                                // 0.1) = 5.
                                double difference = 1.0D - targetEP / ownerEP - 0.4D;
                                if (instance.isMastered(entity)) {
                                    difference += 0.2D;
                                }

                                // The Math.max floor keeps targets with EP at or above the owner's
                                // at level 1. For example, equal EP gives difference -0.6, which
                                // yields -5 before the floor is applied.
                                int level = Math.max(1, 1 + (int)(difference / 0.1D));
                                target.m_7292_(new MobEffectInstance((MobEffect) StellarEffects.ANTIMAGIC.get(), 200, level));
                                // Uses the same damage source that onDeath excludes, so targets
                                // killed by this aura cannot be revived by this skill.
                                target.m_6469_(DamageSource.f_19317_, (float)amount);
                            }
                        }

                        return true;
                    }
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Revival, available from 300 mastery. It cancels a death unless the event was already
     * cancelled, the death came from the hurricane's damage source, or the damage ignores barriers
     * at level 3 or more.
     */
    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
        if (instance.getMastery() >= 300 && !event.isCanceled()) {
            DamageSource source = event.getSource();
            if (source != DamageSource.f_19317_) {
                if (source instanceof TensuraDamageSource damageSource && damageSource.getIgnoreBarrier() >= 3.0F) {
                    return; // strong barrier-piercing damage cannot be survived
                }
                // If the entity is still alive by the time the death event fires, nothing is done.
                LivingEntity target = event.getEntity();
                if (target.m_6084_()) {
                    return;
                } else {
                    // Deaths caused by the entity itself, or by the entity's subordinate owner,
                    // are not revived.
                    if (source.m_7639_() != null) {
                        if (source.m_7639_() == target) {
                            return;
                        }

                        if (source.m_7639_() == SkillHelper.getSubordinateOwner(target)) {
                            return;
                        }
                    }

                    Player player = target instanceof Player ? (Player)target : null;
                    // Revival is gated by the instance cooldown, which is set to 1200 ticks below.
                    // This allows at most one revival per cooldown window.
                    if (!instance.onCoolDown()) {
                        this.addMasteryPoint(instance, target);
                        // Restores health to at least maximum health, then grants at least 60
                        // ticks on the timer field.
                        target.m_21153_(Math.max(target.m_21223_(), target.m_21233_()));
                        target.f_19802_ = Math.max(60, target.f_19802_);
                        // Beast transformation (amplifier 5 when mastered, 2 otherwise, for 7200
                        // ticks) and its bonus mastery are granted only if the effect is not
                        // already present.
                        if (!target.m_21023_((MobEffect) TensuraMobEffects.BEAST_TRANSFORMATION.get())) {
                            target.m_7292_(new MobEffectInstance((MobEffect) TensuraMobEffects.BEAST_TRANSFORMATION.get(), 7200, instance.isMastered(target) ? 5 : 2, false, false));
                            this.addMasteryPoint(instance, target, 5 + SkillUtils.getBonusMasteryPoint(instance, target, 5));
                            target.m_9236_().m_6263_((Player)null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }

                        // Strips every harmful effect, then resets Tensura's effect capability
                        // state.
                        Predicate<MobEffect> predicate = (effect) -> {
                            return effect.m_19483_() == MobEffectCategory.HARMFUL;
                        };
                        SkillHelper.removePredicateEffect(target, predicate);
                        TensuraEffectsCapability.resetEverything((LivingEntity)target, false, false);
                        // EP recovery takes one of two paths. Zero maximum EP is reset to 100.
                        // Otherwise, zero current EP is refilled to half the maximum. Spiritual
                        // health is raised to at least half its maximum in either case.
                        TensuraEPCapability.getFrom(target).ifPresent((cap) -> {
                            if (cap.getEP() <= 0.0D) {
                                cap.setEP(target, 100.0D, false);
                            } else if (cap.getCurrentEP() <= 0.0D) {
                                cap.setCurrentEP(target, cap.getEP() * 0.5D);
                            }

                            double SHP = target.m_21133_((Attribute)TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
                            if (cap.getSpiritualHealth() < SHP * 0.5D) {
                                cap.setSpiritualHealth(SHP * 0.5D);
                            }
                        });
                        TensuraEPCapability.sync((LivingEntity)target);
                        // For players, magicules and aura are each raised to at least a fraction
                        // of their maximum. For example, with max magicules 10000, an unmastered
                        // skill (multiplier 0.5) lifts magicules to 5000 if they are lower. A
                        // mastered skill uses 0.75.
                        if (target instanceof Player) {
                            TensuraPlayerCapability.getFrom(player).ifPresent((cap) -> {
                                player.m_5661_(Component.m_237115_("stellarprism.skill.mode.asta.surpass").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)), false);
                                float multiplier = instance.isMastered(target) ? 0.75F : 0.5F;
                                cap.setMagicule(Math.max(cap.getMagicule(), player.m_21133_((Attribute) TensuraAttributeRegistry.MAX_MAGICULE.get()) * (double)multiplier));
                                cap.setAura(Math.max(cap.getAura(), player.m_21133_((Attribute)TensuraAttributeRegistry.MAX_AURA.get()) * (double)multiplier));
                                TensuraPlayerCapability.sync(player);
                            });
                        }

                        // Cancelling the death event is what keeps the entity alive. The healing
                        // above alone would not prevent the death.
                        event.setCanceled(true);
                        if (!instance.onCoolDown()) {
                            instance.setCoolDown(1200);
                        }

                        target.m_9236_().m_6263_((Player)null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        target.m_9236_().m_6263_((Player)null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_11890_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        target.m_9236_().m_6263_((Player)null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123767_, 1.0D);
                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123767_, 2.0D);
                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123747_, 1.0D);
                    }
                }
            }
        }
    }

    /**
     * Puts a black slasher into the given hand, replacing whatever is there. The sword is tagged
     * "anti" and carries Severance at level 10, then the hand swings and a sound plays.
     */
    private void spawnSlasher(ManasSkillInstance instance, LivingEntity entity, InteractionHand hand) {
        ItemStack sword = new ItemStack((ItemLike) StellarToolsandWepons.BLACK_SLASHER.get());
        sword.m_41784_().m_128379_("anti", true);
        sword.m_41663_((Enchantment) TensuraEnchantments.SEVERANCE.get(), 10);
        entity.m_21008_(hand, sword);
        entity.m_21011_(hand, true);
        entity.f_19853_.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * While the owner has the black form or union effect, each entity they hurt gets antimagic for
     * 60 ticks. The target is the event's entity, not the owner passed in.
     */
    public void onDamageEntity (ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e){
        if (living.m_21023_(StellarEffects.BLACKFORM.get()) || living.m_21023_(StellarEffects.DEVILUNION.get())){
            LivingEntity target = e.getEntity ();
            target.m_7292_( new MobEffectInstance(StellarEffects.ANTIMAGIC.get(), 60,
                    0, false, false));
        }
    }

    /**
     * Pressed actions by mode. Mode 4 has no branch here because its behaviour lives in onHeld.
     * The main-hand swing happens in every mode, even when the branch then does nothing.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Level level = entity.m_9236_();
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        Player player = entity instanceof Player ? (Player) entity : null;
        switch(instance.getMode()) {
            case 1:
                // The sword goes into the main hand if it is empty, otherwise into the off hand if
                // that is empty. If both hands are occupied, nothing is spawned.
                if (entity.m_21205_().m_41619_()) {
                    this.spawnSlasher(instance, entity, InteractionHand.MAIN_HAND);
                } else if (entity.m_21206_().m_41619_()) {
                    this.spawnSlasher(instance, entity, InteractionHand.OFF_HAND);
                }
                break;
            case 2:
                // From 900 mastery, pressing toggles the black form. The union effect is removed
                // first so the two forms never coexist. Turning the form off sets a 100-tick
                // cooldown.
                if(instance.getMastery() >= 900){
                    if (entity.m_21023_(StellarEffects.DEVILUNION.get())) {
                        entity.m_21195_(StellarEffects.DEVILUNION.get());
                    }
                    if (!entity.m_21023_(StellarEffects.BLACKFORM.get())) {
                    entity.m_7292_(new MobEffectInstance(StellarEffects.BLACKFORM.get(), 6000, 0, false, false));
                    this.addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    if (player != null) {
                        player.m_5661_(Component.m_237115_("stellarprism.skill.blackform.form").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLACK)), false);
                    }
                } else {
                    entity.m_21195_(StellarEffects.BLACKFORM.get());
                    instance.setCoolDown(100);
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                }
                break;
            case 3:
                // Meteor dash requirements: 1200 mastery, black form or union active, standing on
                // ground or in water, and an aura check that passes.
                if(instance.getMastery() >= 1200 && (entity.m_21023_(StellarEffects.BLACKFORM.get()) || entity.m_21023_(StellarEffects.DEVILUNION.get())) &&
                        (entity.m_20096_() || entity.m_20072_()) && !SkillHelper.outOfAura(entity, instance)){
                    // The mastery point is granted before the barrier and world-border checks, so
                    // an aborted dash still earns it.
                    this.addMasteryPoint(instance, entity);
                    // The dash reaches 15 blocks, or 20 blocks once mastered.
                    int range = instance.isMastered(entity) ? 20 : 15;
                    BlockHitResult result = SkillHelper.getPlayerPOVHitResult(level, entity, ClipContext.Fluid.NONE, range);
                    // The landing block is the one adjacent to the hit block, on the face that was
                    // hit. If that block fails the material check, the landing point moves one
                    // block up.
                    BlockPos resultPos = result.m_82425_().m_121945_(result.m_82434_());
                    Vec3 vec3 = SkillHelper.getFloorPos(resultPos);
                    if (!level.m_8055_(resultPos).m_60767_().m_76336_()) {
                        vec3 = SkillHelper.getFloorPos(resultPos.m_7494_());
                    }
                    // Aiming at a labyrinth barrier aborts the dash with only a sound. No movement
                    // or damage happens.
                    if (level.m_8055_(resultPos).m_60713_((Block) TensuraBlocks.LABYRINTH_BARRIER_BLOCK.get())) {
                        level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        return;
                    }
                    if (!entity.m_9236_().m_6857_().m_61937_(new BlockPos(vec3.m_7096_(), vec3.m_7098_(), vec3.m_7094_()))) {
                        if (entity instanceof Player) {
                            player.m_5661_(Component.m_237115_("tensura.skill.teleport.out_border").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                        }
                        return;
                    }
                    // The path starts at the entity's mid-height and runs toward the landing
                    // point.
                    Vec3 source = entity.m_20182_().m_82520_(0.0D, (double)(entity.m_20206_() / 2.0F), 0.0D);
                    Vec3 offSetToTarget = vec3.m_82546_(source);
                    // Samples the path at one-block steps. For example, a length of 10.7 floors to
                    // 10, giving sample points 1 through 9. A path shorter than 2 blocks samples
                    // nothing and deals no damage. The ServerLevel cast requires this branch to
                    // run on the server.
                    for (int particleIndex = 1; particleIndex < Mth.m_14107_(offSetToTarget.m_82553_()); particleIndex++) {
                        Vec3 particlePos = source.m_82549_(offSetToTarget.m_82541_().m_82490_((double)particleIndex));
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123796_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 1, 0, 0, 0,0);
                        TensuraParticleHelper.addServerParticlesAroundPos(entity.m_217043_(), level, particlePos, ParticleTypes.f_123766_, 3.0D);
                        TensuraParticleHelper.addServerParticlesAroundPos(entity.m_217043_(), level, particlePos, ParticleTypes.f_123766_, 2.0D);
                        AABB aabb = new AABB(new BlockPos(particlePos));
                        // Each sample point checks a box around its block, grown by the owner's
                        // attack range but never less than 2 blocks. The box includes everything
                        // except the owner and its allies.
                        aabb = aabb.m_82400_(Math.max(entity.m_21133_(ForgeMod.ATTACK_RANGE.get()), 2.0D));
                        List<LivingEntity> livingEntityList = level.m_6443_(LivingEntity.class, aabb, (target) -> {
                            return !target.m_7306_(entity) && !target.m_7307_(entity);
                        });
                        if (!livingEntityList.isEmpty()) {
                            float bonus = instance.isMastered(entity) ? 100.0F : 50.0F;
                            // Damage is attack damage multiplied by the crit multiplier, plus a
                            // flat 50 (100 when mastered). The attack source is wrapped by
                            // sourceWithMP.
                            float amount = (float)(entity.m_21133_(Attributes.f_22281_) * entity.m_21133_((Attribute) ManasCoreAttributes.CRIT_MULTIPLIER.get()));
                            Iterator var22 = livingEntityList.iterator();
                            while(var22.hasNext()) {
                                LivingEntity target = (LivingEntity)var22.next();
                                // Only hits that actually land trigger the held item's on-hit
                                // behaviour, a 600-tick antimagic effect, a sound and the
                                // animation packet.
                                if (target.m_6469_(sourceWithMP(DamageSource.m_19370_(entity), entity, instance), amount + bonus)) {
                                    ItemStack stack = entity.m_21205_();
                                    stack.m_41720_().m_7579_(stack, target, entity);
                                    target.m_7292_(new MobEffectInstance((MobEffect)StellarEffects.ANTIMAGIC.get(), 600, 0, false, false));
                                    entity.m_9236_().m_6263_((Player)null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12313_, entity.m_5720_(), 1.0F, 1.0F);
                                    if (level instanceof ServerLevel serverLevel) {
                                        serverLevel.m_7726_().m_8394_(entity, new ClientboundAnimatePacket(entity, 4));
                                    }
                                }
                            }
                        }
                    }
                    // After all path damage has been applied, the entity is moved to the landing
                    // point and plays the arrival sound.
                    entity.m_183634_();
                    entity.m_19877_();
                    entity.m_20219_(vec3);
                    entity.f_19812_ = true;
                    entity.m_21011_(InteractionHand.MAIN_HAND, true);
                    level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                break;
            case 5:
                // Union form, from 2400 mastery. It mirrors mode 2 by removing the black form
                // first, then toggling the union effect. Turning it off sets a 100-tick cooldown.
                if (instance.getMastery() >= 2400) {
                    if (entity.m_21023_(StellarEffects.BLACKFORM.get())) {
                        entity.m_21195_(StellarEffects.BLACKFORM.get());
                    }
                    if (!entity.m_21023_(StellarEffects.DEVILUNION.get())) {
                        entity.m_7292_(new MobEffectInstance(StellarEffects.DEVILUNION.get(), 6000, 0, false, false));
                        this.addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        if (player != null) {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.blackform.union").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLACK)), false);
                        }
                    } else {
                        entity.m_21195_(StellarEffects.DEVILUNION.get());
                        instance.setCoolDown(100);
                        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                }
        }
    }
}
