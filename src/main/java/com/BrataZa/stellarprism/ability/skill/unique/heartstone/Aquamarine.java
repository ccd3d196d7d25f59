/*
 * A unique water skill that buffs water damage, turns aura-backed melee hits into water attacks,
 * and shields or inspires allies. It also tracks time spent near named subordinates and takes over
 * a looked-at creature after a timed hold. Per-skill state lives in the instance tag:
 * "AquamarineList" maps subordinate string ids to point counts, and "target" and "heldSeconds"
 * carry the capture between onPressed, onHeld, onRelease and onTick. onTick grows and decays the
 * points, mode 3 reports them, and onSubordinateDeath spends them. When a named subordinate is
 * killed by someone else, those points set how much EP and which skills pass to the owner.
 */
package com.BrataZa.stellarprism.ability.skill.unique.heartstone;

import com.BrataZa.stellarprism.config.StellarSkillConfig;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.ITensuraEPCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.config.TensuraConfig;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.entity.template.TensuraHorseEntity;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.github.manasmods.tensura.event.SkillPlunderEvent;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import com.github.manasmods.tensura.world.TensuraGameRules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class Aquamarine extends Skill {
    /**
     * Number of selectable modes; nextMode wraps at this value and getModeName names modes 1 to 4.
     */
    private final int numModes = 4;
    public Aquamarine() {
        super(SkillType.UNIQUE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity){ return true; }
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity){ return true; }
    public int modes() {
        return this.numModes;
    }
    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/aquamarine.png");
    }
    @Override
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // Temporary copies and instances with negative mastery do not grant the intrinsic water
        // transformation.
        if(instance.getMastery() >= 0 && !instance.isTemporarySkill())
            SkillUtils.learnSkill(entity, IntrinsicSkills.WATER_TRANSFORM.get());
    }
    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        // Cycles 1..numModes with wraparound: forward from 4 gives 1, reverse from 1 gives 4.
        if(reverse) {
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        } else {
            return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
        }
    }
    @Override
    public Component getModeName(int mode) {
        MutableComponent component;
        switch(mode) {
            case 1 -> component =
                    Component.m_237115_("stellarprism.skill.mode.aquamarine.aura");
            case 2 -> component =
                    Component.m_237115_("stellarprism.skill.mode.aquamarine.river");
            case 3 -> component =
                    Component.m_237115_("stellarprism.skill.mode.aquamarine.energy");
            case 4 -> component =
                    Component.m_237115_("stellarprism.skill.mode.aquamarine.call");
            // Any mode outside 1 to 4 gets an empty component rather than a key.
            default -> component =
                    Component.m_237119_();
        }
        return component;
    }
    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        // While toggled, water damage dealt by the holder is multiplied by 2.5, or by 3 once
        // mastered; for example a 4-point water hit becomes 10, or 12 when mastered.
        if (instance.isToggled() && DamageSourceHelper.isWaterDamage(e.getSource()))
            e.setAmount(e.getAmount() * (instance.isMastered(living) ? 3.0F : 2.5F));
        // With the aqua aura active, physical hits are rerouted as water elemental damage of the
        // same amount instead of landing as dealt.
        if (living.m_21023_(StellarEffects.AQUAAURA.get())) {
            LivingEntity target = e.getEntity();
            // Non-physical hits pass through unchanged, and so does any hit when outOfMagicule
            // reports the 1000 cost can't be met.
            if (!DamageSourceHelper.isPhysicalAttack(e.getSource())
                    || SkillHelper.outOfMagicule(living, 1000.0)) return;
            DamageSource damagesource = TensuraDamageSources.indirectElementalAttack("tensura.water_attack", living, living, false);
            // The target's hit cooldown is cleared so the replacement hit below is not ignored
            // right after the original one.
            target.f_19802_ = 0;
            // The original event is cancelled before the new hit is applied, so the target takes
            // the amount once, as water damage.
            e.setCanceled(true);
            target.m_6469_(damagesource, e.getAmount());
        }
    }
    /**
     * Decides whether a learned skill counts toward the unique tally used for immunities and the
     * severance effect.
     */
    public boolean canUnique(ManasSkillInstance instance) {
        if (instance.isTemporarySkill() || instance.getMastery() < 0) return false;
        ManasSkill skill = instance.getSkill();
        if(!(skill instanceof Skill tensuraSkill)) {
            // Skills that are not Tensura Skill objects count unless they are spiritual magic.
            return !(skill instanceof SpiritualMagic);
        }
        // Aquamarine itself is excluded, so it never counts toward its own thresholds.
        if(skill == StellarUniqueSkills.Aquamarine.get()) return false;
        return tensuraSkill.getType().equals(SkillType.UNIQUE);
    }
    @Override
    public @NotNull List<MobEffect> getImmuneEffects(ManasSkillInstance instance, LivingEntity entity) {
        // Immunities only apply to players: at least 3 counted uniques give infection immunity,
        // and at least 10 add infinite imprisonment as well.
        List<MobEffect> list = new ArrayList<>();
        Player player;
        if (entity instanceof Player) {
            player = (Player) entity;
            long uniqueCount = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                    .filter(this::canUnique).count();
            if (uniqueCount >= 3) {
                list.add(TensuraMobEffects.INFECTION.get());
            }
            if (uniqueCount >= 10) {
                list.add(TensuraMobEffects.INFINITE_IMPRISONMENT.get());
            }
        }
        return list;
    }
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        long uniqueCount = SkillAPI.getSkillsFrom(entity).getLearnedSkills().stream()
                .filter(this::canUnique).count();
        // With 5 or more counted uniques, a player gets the severance immunity effect for 240
        // ticks at amplifier 1 on each call.
        if(uniqueCount >= 5 && (entity instanceof Player))
                entity.m_7292_(new MobEffectInstance(StellarEffects.SEVERENCEIMMUNE.get(), 240, 1, false, false, false));
        // Points per named subordinate in range: grow while nearby, decay while away
        Collection<String> uuidList = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(30.0),
                candidate -> isNamed(entity, candidate)).stream().map(Entity::m_20149_).collect(Collectors.toList());
        // Points are kept per subordinate string id in the "AquamarineList" sub-tag;
        // getAquamarinePoint and onSubordinateDeath read the same map.
        CompoundTag tag = instance.getOrCreateTag();
        List<String> keyList;
        CompoundTag list;
        if (tag.m_128441_("AquamarineList")) {
            list = (CompoundTag)tag.m_128423_("AquamarineList");
            // A key holding a non-compound value yields null here, and the update stops for this
            // call.
            if (list == null) return;
            // Keys are copied first because entries are written and removed while looping.
            keyList = List.copyOf(list.m_128431_());
            if (!keyList.isEmpty()) {
                for (String key : keyList)
                    if(uuidList.contains(key)) {
                        // A tracked subordinate still in range gains 2 points per call, or 4 when
                        // mastered. Its id is then dropped from uuidList so it isn't also handled
                        // as new below.
                        list.m_128405_(key, list.m_128451_(key) + (instance.isMastered(entity) ? 4 : 2));
                        uuidList.remove(key);
                    } else {
                        // An out-of-range subordinate loses 1 point per call, and its entry is
                        // deleted at 0. For example, 3 points disappear after three calls away.
                        int point = list.m_128451_(key) - 1;
                        list.m_128405_(key, point);
                        if (point <= 0) list.m_128473_(key);
                    }
            }
            // Ids left in uuidList had no entry, so the read gives 0 and they start at 10, capped
            // at 1200.
            if (!uuidList.isEmpty())
                for (String key : uuidList) {
                    list.m_128405_(key, Math.min(list.m_128451_(key) + 10, 1200));
                }
            instance.markDirty();
        } else if (!uuidList.isEmpty()) {
            list = new CompoundTag();
            for (String uuid : uuidList) {
                list.m_128405_(uuid, 1);
            }
            tag.m_128365_("AquamarineList", list);
            instance.markDirty();
        }
        // Non-self living allies within 15 blocks are collected for the inspiration aura.
        List<LivingEntity> list1 = entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(15.0), living -> !living.m_7306_(entity) && living.m_6084_() && living.m_7307_(entity));
        if (!list1.isEmpty()) {
            // The inspiration amplifier is 2 when mastered and 0 otherwise.
            int level = instance.isMastered(entity) ? 2 : 0;
            for (LivingEntity target : list1) {
                // Subordinates are skipped; only allies that aren't subordinates get inspiration.
                if (SkillHelper.isSubordinate(target, entity)) continue;
                // The effect lasts 240 ticks and is credited to the skill holder as its source.
                target.m_147207_(new MobEffectInstance(TensuraMobEffects.INSPIRATION.get(), 240, level, false, false, false), entity);
            }
        }
        // When the skill isn't being held, any half-finished capture is wiped: stored target,
        // held-seconds counter and the targetDesire value.
        if(!isHeld(entity)) {
            tag.m_128473_("target");
            tag.m_128405_("heldSeconds", 0);
            tag.m_128405_("targetDesire", 0);
        } else if(!tag.m_128441_("target") && tag.m_128451_("heldSeconds") == 0) {
        }
    }
    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        // Releasing the key abandons the capture in progress, so the next hold restarts from zero
        // seconds.
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128473_("target");
        tag.m_128405_("heldSeconds", 0);
    }
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Every mode first checks the instance's magicule cost; if it can't be covered, nothing
        // happens.
        if(SkillHelper.outOfMagicule(entity, instance)) return;
        switch (instance.getMode()) {
            case 1 -> {
                // Mode 1 toggles the aqua aura. Removing it sets a 100-tick cooldown, while
                // applying it lasts 600 ticks, grants 5 plus bonus mastery and sets a 160-tick
                // cooldown.
                if (entity.m_21023_(StellarEffects.AQUAAURA.get())) {
                    entity.m_21195_(StellarEffects.AQUAAURA.get());
                    instance.setCoolDown(100);
                    entity.m_9236_().m_6263_(null, entity.m_20185_(),
                            entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_,
                            SoundSource.PLAYERS, 1.0F, 1.0F);
                    Player player = entity instanceof Player p ? p : null;
                } else {
                    entity.m_7292_(new MobEffectInstance(StellarEffects.AQUAAURA.get(), 600,
                            instance.isMastered(entity) ? 1 : 0, false, false));
                    this.addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                    instance.setCoolDown(160);
                    entity.m_9236_().m_6263_(null, entity.m_20185_(),
                            entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_,
                            SoundSource.PLAYERS, 1.0F, 1.0F);
                    if (entity instanceof Player player) {
                        player.m_5661_(Component.m_237115_("stellarprism.skill.mode.aquamarine.active")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), false);
                    }
                }
                // All other gem and element auras are removed in both branches, so at most the
                // aqua aura stays active after this mode.
                if (entity.m_21023_(StellarEffects.SPINELAURA.get())) {
                    entity.m_21195_(StellarEffects.SPINELAURA.get());
                }
                if (entity.m_21023_(StellarEffects.OPALAURA.get())) {
                    entity.m_21195_(StellarEffects.OPALAURA.get());
                }
                if (entity.m_21023_(StellarEffects.ONYXAURA.get())) {
                    entity.m_21195_(StellarEffects.ONYXAURA.get());
                }
                if (entity.m_21023_(StellarEffects.JADEAURA.get())) {
                    entity.m_21195_(StellarEffects.JADEAURA.get());
                }
                if (entity.m_21023_(StellarEffects.SOUNDAURA.get())) {
                    entity.m_21195_(StellarEffects.SOUNDAURA.get());
                }
                if (entity.m_21023_(StellarEffects.GRAVITYAURA.get())) {
                    entity.m_21195_(StellarEffects.GRAVITYAURA.get());
                }
                if (entity.m_21023_(StellarEffects.TOPAZAURA.get())) {
                    entity.m_21195_(StellarEffects.TOPAZAURA.get());
                }
                if (entity.m_21023_(StellarEffects.RUBYAURA.get())) {
                    entity.m_21195_(StellarEffects.RUBYAURA.get());
                }
            }
            case 2 -> {
                Level level = entity.m_9236_();
                entity.m_21011_(InteractionHand.MAIN_HAND, true);
                level.m_6263_(null, entity.m_20185_(),
                        entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11671_,
                        SoundSource.PLAYERS, 1.0F, 1.0F);
                // Mode 2 gathers living allies within 25 blocks, excluding the caster.
                List<LivingEntity> list = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(25.0), living -> !entity.m_7306_(living) && living.m_6084_() && living.m_7307_(entity));
                // With no allies in range the mode ends here, after the swing and sound but before
                // any mastery is gained.
                if (list.isEmpty()) return;
                addMasteryPoint(instance, entity);
                for (LivingEntity target : list) {
                    // Each ally gets aqua protection for 3600 ticks at amplifier 0, credited to
                    // the caster.
                    target.m_147207_(new MobEffectInstance(StellarEffects.AQUAPROTECTION.get(), 3600, 0, false, false, true), entity);
                    TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_175828_, 1.0D);
                }
            }
            case 3 -> {
                // Mode 3 shows the looked-at ally's stored point count within 6 blocks as an
                // action-bar message; non-allies and non-players get nothing.
                LivingEntity target = SkillHelper.getTargetingEntity(entity, 6.0, false);
                if (target != null && target.m_7307_(entity)) {
                    if(entity instanceof Player player) {
                        player.m_5661_(Component.m_237110_("stellar.skill.mode.aquamarine.check_point",
                                        target.m_7755_(), getAquamarinePoint(instance, target))
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), true);
                    }
                }
            }
            case 4 -> {
                Level level = entity.m_9236_();
                CompoundTag tag = instance.getOrCreateTag();
                // Mode 4 works on the entity looked at within 30 blocks; with nothing targeted the
                // press does nothing.
                LivingEntity target = SkillHelper.getTargetingEntity(entity, 30.0, false);
                if (target == null) return;
                UUID uuid = entity.m_20148_();
                // Sneaking releases a creature this entity holds as temporary owner. The permanent
                // owner is restored, or for a plain tamable animal with no permanent owner it is
                // untamed, and it is set to wander.
                if (entity.m_6144_()) {
                    TensuraEPCapability.getFrom(target).ifPresent(given0 -> {
                        ITensuraEPCapability cap = given0;
                        if (Objects.equals(cap.getTemporaryOwner(), uuid)) {
                            cap.setTemporaryOwner(null);
                            UUID owner = cap.getPermanentOwner();
                            if (target instanceof TensuraTamableEntity)
                                ((TensuraTamableEntity)target).resetOwner(owner);
                            else {
                                if (target instanceof TensuraHorseEntity)
                                    ((TensuraHorseEntity)target).resetOwner(owner);
                                else if (target instanceof TamableAnimal) {
                                    ((TamableAnimal)target).m_21816_(owner);
                                    if (owner == null) {
                                        ((TamableAnimal)target).m_7105_(false);
                                    }
                                }
                            }

                            SkillHelper.setWander(target);
                            level.m_6263_(null, entity.m_20185_(),
                                    entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_,
                                    SoundSource.PLAYERS, 1.0F, 1.0F);
                            TensuraParticleHelper.addServerParticlesAroundSelf((LivingEntity)target, ParticleTypes.f_123792_);
                            TensuraEPCapability.sync(target);
                            entity.m_21011_(InteractionHand.MAIN_HAND, true);
                        }
                    });
                    // The sneak branch always returns, so releasing never also starts a capture.
                    return;
                }
                // Players with the checked ability flag, allies, and players protected by the
                // no-mind-control game rule can't be chosen as capture targets.
                if (target instanceof Player && ((Player)target).m_150110_().f_35934_) return;
                if (target.m_7307_(entity)) return;
                if (target instanceof Player && TensuraGameRules.noPlayerMindControl(level)) return;
                // The chosen target's UUID is stored and the counter reset; onHeld then counts
                // seconds against this target.
                tag.m_128362_("target", target.m_20148_());
                tag.m_128405_("heldSeconds", 0);
            }
        }
    }
    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        Level level = entity.m_9236_();
        LivingEntity target;
        // Seconds of hold needed to capture: 60, or 30 when mastered.
        int time = 60;
        if (instance.isMastered(entity))
            time = 30;
        switch (instance.getMode()) {
            case 4 -> {
                CompoundTag tag = instance.getOrCreateTag();
                int second = tag.m_128451_("heldSeconds");
                // Each held call re-finds the looked-at entity within 5 blocks, so looking away or
                // switching targets interrupts the count.
                target = SkillHelper.getTargetingEntity(LivingEntity.class, entity, 5.0D, 0.5D, true, true);
                // With no target, or one other than the stored target, the counter drops by 1
                // every 20 ticks (not below 0). Once it reaches 0 the stored target is cleared.
                if (target == null || (tag.m_128441_("target") && !Objects.equals(tag.m_128342_("target"), target.m_20148_()))) {
                    if (heldTicks % 20 == 0) {
                        tag.m_128405_("heldSeconds", Math.max(0, second - 1));
                        if (tag.m_128451_("heldSeconds") <= 0) tag.m_128473_("target");
                        if(entity instanceof Player player) {
                            player.m_5661_(Component.m_237110_("tensura.skill.time_held", new Object[] { Integer.valueOf(second) })
                                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), true);
                        }
                    }
                    // Breaking out returns true, so holding continues while the counter winds
                    // down.
                    break;
                }
                if (target instanceof Player) {
                    Player player = (Player) target;
                    if (player.m_150110_().f_35934_) return false;
                }
                // On a valid target the counter rises by 1 every 20 held ticks. It is read before
                // this increment, so the capture below fires on the call after it reaches time.
                if (heldTicks % 20 == 0) tag.m_128405_("heldSeconds", second + 1);
                if (entity instanceof ServerPlayer) {
                    ServerPlayer serverPlayer = (ServerPlayer) entity;
                    serverPlayer.m_5661_(Component.m_237110_("tensura.skill.time_held.max", new Object[] { Integer.valueOf(second), Integer.valueOf(time) })
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), true);
                    TensuraParticleHelper.addServerParticlesAroundSelfToOnePlayer(serverPlayer, target, ParticleTypes.f_123758_, 1.0D);
                    TensuraParticleHelper.addServerParticlesAroundSelfToOnePlayer(serverPlayer, target, ParticleTypes.f_123795_, 1.0D);
                }
                // Once enough seconds are held the state is reset and magicule is charged. If it
                // can't be paid, holding stops with nothing taken over.
                if (second >= time) {
                    tag.m_128405_("heldSeconds", 0);
                    tag.m_128473_("target");
                    if (SkillHelper.outOfMagicule(entity, instance)) return false;
                    TensuraEPCapability.getFrom(target).ifPresent(given0 -> {
                        ITensuraEPCapability cap = given0;
                        // The target's temporary owner becomes the caster unless it already is.
                        // Player casters also tame tamable animals and Tensura horses to
                        // themselves.
                        if (!Objects.equals(cap.getTemporaryOwner(), entity.m_20148_())) {
                            cap.setTemporaryOwner(entity.m_20148_());
                            if (entity instanceof Player) {
                                Player player = (Player)entity;
                                if (target instanceof TamableAnimal)
                                    ((TamableAnimal)target).m_21828_(player);
                                else if (target instanceof TensuraHorseEntity)
                                    ((TensuraHorseEntity)target).m_30637_(player);
                            }

                            TensuraEPCapability.sync(target);
                            entity.m_21011_(InteractionHand.MAIN_HAND, true);
                            TensuraParticleHelper.addServerParticlesAroundSelf((LivingEntity)target, ParticleTypes.f_123750_);
                            level.m_6263_(null, entity.m_20185_(),
                                    entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                        }
                    });
                    tag.m_128405_("heldSeconds", 0);
                    tag.m_128473_("target");
                    // After a capture attempt the skill gets a 60-tick cooldown and mastery, and
                    // returning false ends the hold.
                    instance.setCoolDown(60);
                    addMasteryPoint(instance, entity);
                    TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_175826_);
                    TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123808_);
                    return false;
                }
            }

        }
        return true;
    }
    @Override
    public void onSubordinateDeath(ManasSkillInstance instance, LivingEntity owner, LivingDeathEvent e) {
        LivingEntity entity = e.getEntity();
        // Only named subordinates of this owner count, and not when the owner is the killer.
        if (e.getSource().m_7639_() != owner && isNamed(owner, entity)) {
            // Stored points become a reward level of points/120, capped at 10; for example 700
            // points give 5, and 1200 or more give 10.
            int unyieldingPoint = Math.min(this.getAquamarinePoint(instance, entity) / 120, 10);
            // The subordinate's entry is deleted before the early exit, so points are lost even
            // when the level is 0.
            removeUnyielding(instance, entity);
            if (unyieldingPoint < 1) return;
            addMasteryPoint(instance, owner, unyieldingPoint);
            TensuraEPCapability.getFrom(entity).ifPresent(given0 -> {
                ITensuraEPCapability cap = given0;
                // EP gain is 10% of the victim's EP times the level, capped by the configured
                // maximum steal. For example, 8000 EP at level 5 gives 4000, split as 2000
                // magicule and 2000 aura.
                double epGain = Math.min(cap.getEP() * 0.1D * unyieldingPoint, ((Double)TensuraConfig.INSTANCE.skillsConfig.maximumEPSteal.get()).doubleValue());
                SkillHelper.gainMP(owner, epGain / 2.0D, false);
                SkillHelper.gainAP(owner, epGain / 2.0D, false);
                if (owner instanceof Player) {
                    Player player = (Player)owner;
                    player.m_5661_(Component.m_237110_("stellarprism.ep.acquire_fallen.aqua", new Object[] { Double.valueOf(epGain), entity.m_7755_() })
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), false);
                    player.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                }

                // Max-pool growth and the EP drain on the victim happen for non-players always,
                // and for players only when the EP-steal game rule allows it.
                boolean canGainMax = !(entity instanceof Player) || TensuraGameRules.canEpSteal(entity.m_9236_());
                if (canGainMax) {
                    SkillHelper.gainMaxMP(owner, epGain / 2.0D);
                    SkillHelper.gainMaxAP(owner, epGain / 2.0D);
                    cap.setEP(entity, cap.getEP() - epGain);
                    // Marks the victim to skip its own EP drop after the drain here.
                    cap.setSkipEPDrop(true);
                }

            });
            // Skill plunder is skipped for entity types tagged against it, and for players unless
            // the checked level-data flag is set.
            if (!entity.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER))
                if (!(entity instanceof Player) || entity.m_9236_().m_6106_().m_5466_()) {
                    // The learned skills are copied because forgetSkill below changes the victim's
                    // collection during the loop.
                    List<ManasSkillInstance> list = List.copyOf(SkillAPI.getSkillsFrom(entity).getLearnedSkills());
                    if (!list.isEmpty())
                        for (ManasSkillInstance targetInstance : list) {
                            if (canGainSkill(targetInstance, unyieldingPoint)) {
                                SkillPlunderEvent event = new SkillPlunderEvent(entity, owner, true, targetInstance.getSkill());
                                // A cancelled plunder event skips that skill. Otherwise the owner
                                // learns the event's skill with this instance's remove time, and
                                // only then is it removed from the victim.
                                if (!MinecraftForge.EVENT_BUS.post(event))
                                    if (SkillUtils.learnSkill(owner, event.getSkill(), instance.getRemoveTime())) {
                                        SkillAPI.getSkillsFrom(entity).forgetSkill(event.getSkill());
                                        if (owner instanceof Player) {
                                            Player player = (Player)owner;
                                            player.m_5661_(Component.m_237110_("stellarprism.skill.acquire_fallen.aquamarine",
                                                            new Object[] { event.getSkill().getName(), entity.m_7755_() })
                                                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), false);
                                            player.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                                        }
                                    }
                            }
                        }
                }
        }
    }

    /**
     * Returns the stored points for the target's string id, or 0 when it has no entry or no list
     * exists.
     */
    private int getAquamarinePoint(ManasSkillInstance instance, LivingEntity target) {
        CompoundTag tag = instance.getOrCreateTag();
        if (!tag.m_128441_("AquamarineList")) return 0;
        CompoundTag list = (CompoundTag)tag.m_128423_("AquamarineList");
        return (list == null) ? 0 : list.m_128451_(target.m_20149_());
    }

    private void removeUnyielding(ManasSkillInstance instance, LivingEntity target) {
        CompoundTag tag = instance.getOrCreateTag();
        CompoundTag list;
        if (tag.m_128441_("AquamarineList")) {
            list = (CompoundTag)tag.m_128423_("AquamarineList");
            if (list == null) return;
            list.m_128473_(target.m_20149_());
        }
        instance.markDirty();
    }

    /**
     * A subordinate is "named" when this owner is its permanent owner, it has a name, and its type
     * isn't tagged against EP plunder. The same rule selects tracked entities in onTick and
     * qualifying deaths.
     */
    private boolean isNamed(LivingEntity owner, LivingEntity entity) {
        UUID permanentOwner = TensuraEPCapability.getPermanentOwner(entity);
        if (permanentOwner == null) return false;
        if (!Objects.equals(permanentOwner, owner.m_20148_())) return false;
        if (TensuraEPCapability.getName(entity) == null) return false;
        return !entity.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_EP_PLUNDER);
    }
    /**
     * Filters which of a fallen subordinate's skills can pass to the owner, using the reward level
     * from onSubordinateDeath.
     */
    private boolean canGainSkill(ManasSkillInstance targetInstance, int point) {
        List blacklistSkills = (List) StellarSkillConfig.INSTANCE.AquamarineCopyBlackList.get();
        // The skill itself, temporary copies and negative-mastery instances are never taken.
        if (targetInstance.getSkill() == this) return false;
        if (targetInstance.isTemporarySkill() || targetInstance.getMastery() < 0) return false;
        ManasSkill manasSkill = targetInstance.getSkill();
        // Non-Tensura skills are always taken, ahead of the blacklist check.
        if (!(manasSkill instanceof Skill)) return true;
        Skill skill = (Skill)manasSkill;
        ResourceLocation skillRegistryName = SkillAPI.getSkillRegistry().getKey(skill);
        // Skills whose registry name string is in the configured blacklist are excluded.
        if (blacklistSkills.contains(skillRegistryName.toString())) return false;
        // Unique skills need a reward level of at least 5 (600+ stored points). Ultimate skills
        // are never taken, and any other type is always taken.
        if (skill.getType().equals(SkillType.UNIQUE)) return (point >= 5);
        return !skill.getType().equals(SkillType.ULTIMATE);
    }
}
