/*
 * Implements a seven-mode ultimate skill for the Tensura skill framework. Each press runs one
 * mode's action, chosen by the instance's current mode. The modes are a strength buff, an area
 * effect on weaker entities, a heal and cleanse, a time freeze, a warp or spatial menu, copying a
 * skill, and a held beam that must first be learned. Toggling adds or removes a
 * thought-acceleration modifier, and passive hooks can cancel attacks and projectile hits at
 * random. Unlocking is gated by six unique skills and a static owner UUID shared across all
 * players. onTick copies the mode into icon_mode, which getSkillIcon then reads.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate.slimes;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.skill.StellarUltSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.BrataZa.stellarprism.util.RaceUtils;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.extra.SpatialMotionSkill;
import com.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill;
import com.github.manasmods.tensura.ability.skill.unique.UsurperSkill;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.effect.template.MobEffectHelper;
import com.github.manasmods.tensura.entity.magic.beam.BeamProjectile;
import com.github.manasmods.tensura.menu.SpatialMenu;
import com.github.manasmods.tensura.registry.blocks.TensuraBlocks;
import com.github.manasmods.tensura.registry.dimensions.TensuraDimensions;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registered as an ULTIMATE skill. Per-player data, such as mode, mastery, cooldown and the
 * learning tag, lives on the ManasSkillInstance, while the fields below live on the single skill
 * object.
 */
public class StarofWillPower extends
        Skill {
    /**
     * Returned by modes(). nextMode and getModeName hard-code the same range of 1 to 7 rather than
     * reading this field.
     */
    private final int numModes = 7;
    /**
     * Written only by onTick and read only by getSkillIcon. It sits on the skill object, not the
     * instance, so it holds whichever mode onTick saw last. It starts at 0, which selects the
     * default icon.
     */
    int icon_mode = 0;
    /**
     * Id of the attribute modifier that removeCookedHP looks up and strips from an entity.
     */
    public static final UUID COOK = UUID.fromString("6cb9493c-7b20-11ee-b962-0242ac120002");
    /**
     * Static, so one value covers every instance and player. onLearnSkill sets it to the first
     * player who absorbs the six unique skills. After that, meetEPRequirement refuses everyone
     * else and onLearnSkill takes the skill back from them.
     */
    private static UUID skillOwner = null; // Variabel para almacenar el UUID
    /**
     * Static and set once. After the first refusal message is sent, no later refusal from either
     * method sends it again, for any player.
     */
    private static boolean messageSent = false; // Variable para indicar si el mensaje fue enviado
    /**
     * Modifier id passed to both toggle calls, so the on and off calls refer to the same modifier.
     */
    protected static final UUID ACCELERATION =
            UUID.fromString("753d7401-7c9c-49de-ad16-6b2b6e1e9342");

    public StarofWillPower() {
        // Fixes the skill type that canCopy checks. Because ULTIMATE is not in canCopy's allowed
        // list, mode 6 can never copy this skill from someone else.
        super(Skill.SkillType.ULTIMATE);
    }


    /**
     * Unconditionally toggleable, which lets the framework call onToggleOn and onToggleOff.
     */
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Returning true lets the framework call onTick, which keeps icon_mode in step with the
     * selected mode.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public int modes() {
        return numModes;
    }

    /**
     * Maps icon_mode to a texture. For example, mode 3 gives starorange.png and mode 7 gives
     * stargold.png. Both 0 and any value outside 1 to 7 fall through to the default
     * star_of_willpower icon.
     */
    @Override
    public ResourceLocation getSkillIcon() {
        if (icon_mode == 0) {
            return new ResourceLocation("stellarprism", "textures/skill/ultimate/star_of_willpower.png");
        }
        else if (icon_mode == 1) {
            return new ResourceLocation("stellarprism", "textures/skill/ultimate/starcyan.png");
        }
        else if (icon_mode == 2) {
            return new ResourceLocation("stellarprism", "textures/skill/ultimate/starred.png");
        }
        else if (icon_mode == 3) {
            return new ResourceLocation("stellarprism", "textures/skill/ultimate/starorange.png");
        }
        else if (icon_mode == 4) {
            return new ResourceLocation("stellarprism", "textures/skill/ultimate/starblue.png");
        }
        else if (icon_mode == 5) {
            return new ResourceLocation("stellarprism", "textures/skill/ultimate/starpurple.png");
        }
        else if (icon_mode == 6) {
            return new ResourceLocation("stellarprism", "textures/skill/ultimate/stargreen.png");
        }
        else if (icon_mode == 7) {
            return new ResourceLocation("stellarprism", "textures/skill/ultimate/stargold.png");
        }
        else {
            return new ResourceLocation("stellarprism", "textures/skill/ultimate/star_of_willpower.png");
        }
    }

    @Override
    public int getMaxMastery() {
        // Mastery cap for this skill. isMastered checks throughout onPressed switch cooldowns,
        // durations and chances once it is reached.
        return 2500;
    }

    @Override
    public int getMasteryOnEPAcquirement(@NotNull Player entity) {
        // Obtaining the skill through EP gives no starting mastery.
        return 0;
    }

    public double getObtainingEpCost() {
        // Same amount that onLearnSkill adds back to base magicule when it revokes the skill from
        // a non-owner.
        return 2500000.0;
    }

    /**
     * Checks the owner first. If skillOwner is set to another player's UUID, this returns false
     * and sends the red refusal at most once. Otherwise it defers to RaceUtils.raceEvolution with
     * the six unique skills.
     */
    public boolean meetEPRequirement(Player player, double newEP) {
        if (this.skillOwner != null && !this.skillOwner.equals(player.m_20148_())) {
            if (!this.messageSent) {
                player.m_5661_(Component.m_237115_("stellarprism.skill.upgrade.null").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                messageSent = true;
            }
            return false;
        } else {
            Level level = player.m_9236_();
            // The six unique skills this ultimate is built from. onLearnSkill removes the same six
            // when it grants the skill.
            List<TensuraSkill> requiredSkills = List.of(
                    (TensuraSkill) StellarUniqueSkills.WorldsCatalyst.get(),
                    (TensuraSkill) StellarUniqueSkills.HopesEmbrace.get(),
                    (TensuraSkill) StellarUniqueSkills.PowerAssention.get(),
                    (TensuraSkill)StellarUniqueSkills.RealitySurge.get(),
                    (TensuraSkill)StellarUniqueSkills.SpatialFlow.get(),
                    (TensuraSkill)StellarUniqueSkills.TimeSpiral.get()
            );

            return RaceUtils.raceEvolution(player, requiredSkills);
        }
    }

    public void onLearnSkill(ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // Only permanent instances with non-negative mastery go further. Temporary copies and
        // non-player entities return without effect.
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
            if (!(entity instanceof Player)) {
                return;
            }

            Player player = (Player)entity;
            SkillStorage storage = SkillAPI.getSkillsFrom(entity);

            // The learner is not the recorded owner. The skill is removed from their storage and
            // 2,500,000 base magicule is added back, matching getObtainingEpCost. For example, a
            // base of 100,000 becomes 2,600,000.
            if (this.skillOwner != null && !this.skillOwner.equals(entity.m_20148_())) {

                Skill previousSkill = (Skill) StellarUltSkills.StarofWillpower.get();
                if (storage.getSkill(previousSkill).isPresent()) {
                    storage.forgetSkill(previousSkill);
                }

                TensuraPlayerCapability.getFrom(player).ifPresent((playerCap) -> {
                    ITensuraPlayerCapability cap = playerCap;
                    double newMagicule = cap.getBaseMagicule() + (double) 2500000.0F;
                    cap.setBaseMagicule(newMagicule, player);
                    // Runs after setBaseMagicule so the changed base value goes through the sync
                    // and the EP update in that order.
                    TensuraPlayerCapability.sync(player);
                    TensuraEPCapability.updateEP(player);
                });
                // Shares the static messageSent flag with meetEPRequirement, so only the first
                // refusal overall shows this message.
                if (!this.messageSent) {
                    player.m_5661_(Component.m_237115_("stellarprism.skill.upgrade.null").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    this.messageSent = true;
                }
            } else if (SkillUtils.isSkillMastered(entity, (ManasSkill)StellarUniqueSkills.PowerAssention.get()) || SkillUtils.isSkillMastered(entity, (ManasSkill)StellarUniqueSkills.WorldsCatalyst.get()) || SkillUtils.isSkillMastered(entity, (ManasSkill)StellarUniqueSkills.TimeSpiral.get()) || SkillUtils.isSkillMastered(entity, (ManasSkill)StellarUniqueSkills.HopesEmbrace.get()) || SkillUtils.isSkillMastered(entity, (ManasSkill)StellarUniqueSkills.RealitySurge.get()) || SkillUtils.isSkillMastered(entity, (ManasSkill)StellarUniqueSkills.SpatialFlow.get())) {

                Skill previousSkill = (Skill) StellarUniqueSkills.PowerAssention.get();
                Skill previousSkill2 = (Skill) StellarUniqueSkills.SpatialFlow.get();
                Skill previousSkill3 = (Skill) StellarUniqueSkills.TimeSpiral.get();
                Skill previousSkill4 = (Skill) StellarUniqueSkills.RealitySurge.get();
                Skill previousSkill5 = (Skill) StellarUniqueSkills.HopesEmbrace.get();
                Skill previousSkill6 = (Skill) StellarUniqueSkills.WorldsCatalyst.get();
                Skill currentSkill = (Skill)instance.getSkill();
                // Removal is gated only on the first three of the six being present. When they
                // are, all six are passed to forgetSkill, whether or not the other three are held.
                if (storage.getSkill(previousSkill).isPresent() && storage.getSkill(previousSkill2).isPresent() && storage.getSkill(previousSkill3).isPresent()) {
                    storage.forgetSkill((Skill)previousSkill);
                    storage.forgetSkill((Skill)previousSkill2);
                    storage.forgetSkill((Skill)previousSkill3);
                    storage.forgetSkill((Skill)previousSkill4);
                    storage.forgetSkill((Skill)previousSkill5);
                    storage.forgetSkill((Skill)previousSkill6);
                }

                // The upgrade message lists the six unique skill names and this skill's name. It
                // is sent in this branch even when the removal above did not run.
                player.m_5661_(Component.m_237110_("stellarprism.skill.star_upgrade", new Object[]{previousSkill.getName(), previousSkill2.getName(), previousSkill3.getName(), previousSkill4.getName(), previousSkill5.getName(), previousSkill6.getName(), currentSkill.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_BLUE)), false);
                // Records the owner. From now on, meetEPRequirement and onLearnSkill treat every
                // other player as a non-owner.
                this.skillOwner = player.m_20148_();
            }
        }

    }

    /**
     * Writes the static owner under SkillOwner when it is set. When no owner is set, the tag comes
     * back empty.
     */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        if (this.skillOwner != null) {
            tag.m_128362_("SkillOwner", this.skillOwner);
        }

        return tag;
    }


    public void onToggleOn(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity) {
        // Delegates to ThoughtAccelerationSkill with this skill's ACCELERATION id. The boolean
        // tells the helper that the skill was turned on.
        ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, true);
    }

    public void onToggleOff(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity) {
        // Mirror of onToggleOn, using the same id with false, so the helper addresses the same
        // modifier it handled on toggle-on.
        ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, false);
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // Copies modes 1 to 7 into icon_mode for getSkillIcon. Any other mode value leaves
        // icon_mode as it was.
        if (instance.getMode() == 1) {
            icon_mode = 1;
        }
        else if (instance.getMode() == 2) {
            icon_mode = 2;
        }
        else if (instance.getMode() == 3) {
            icon_mode = 3;
        }
        else if (instance.getMode() == 4) {
            icon_mode = 4;
        }
        if (instance.getMode() == 5) {
            icon_mode = 5;
        }
        if (instance.getMode() == 5) {
            icon_mode = 5;
        }
        if (instance.getMode() == 6) {
            icon_mode = 6;
        }
        if (instance.getMode() == 7) {
            icon_mode = 7;
        }
    }

    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        // Runs only for attacks that are not already cancelled. The source must fail both the
        // m_19378_ and m_19387_ checks and have a non-null direct entity identical to its causing
        // entity.
        if (!event.isCanceled()) {
            LivingEntity entity = event.getEntity();
            DamageSource damageSource = event.getSource();
            if (!damageSource.m_19378_() && !damageSource.m_19387_() && damageSource.m_7640_() != null && damageSource.m_7640_() == damageSource.m_7639_()) {
                // Cancels when the random value from m_188501_ is at most the threshold. The
                // threshold is 0.5 once mastered and 0.75 before.
                if (!(entity.m_217043_().m_188501_() > (double) (instance.isMastered(entity) ? 0.5F : 0.75F))) {
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 2.0F, 1.0F);
                    event.setCanceled(true);
                    // SkillUtils.canNegateDodge can undo the cancellation, though the sound has
                    // already played.
                    if (SkillUtils.canNegateDodge(entity, damageSource)) {
                        event.setCanceled(false);
                    }
                }

            }
        }
    }

    public void onProjectileHit(ManasSkillInstance instance, LivingEntity entity, ProjectileImpactEvent event) {
        // Projectiles flagged as always-hit are never blocked. Others are cancelled when the
        // random value is at most 0.8 once mastered, or 0.6 before.
        if (!SkillUtils.isProjectileAlwaysHit(event.getProjectile())) {
            if (!(entity.m_217043_().m_188501_() > (instance.isMastered(entity) ? 0.8 : 0.6))) {
                entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 2.0F, 1.0F);
                event.setCanceled(true);
            }

        }
    }

    /**
     * Cycles through modes 1 to 7 with wrap-around. Going forward from 7 gives 1, and going in
     * reverse from 1 gives 7. Mode 3 goes to 4 forward or 2 in reverse.
     */
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? 7: instance.getMode() - 1;
        } else {
            return instance.getMode() == 7 ? 1 : instance.getMode() + 1;
        }
    }

    /**
     * Translation keys for modes 1 to 7. Any other number gets an empty component, so callers
     * never receive null.
     */
    public Component getModeName(int curMode) {
        MutableComponent name;
        switch (curMode) {
            case 1 -> name = Component.m_237115_("stellarprism.skill.mode.star_of_willpower.power");
            case 2 -> name = Component.m_237115_("stellarprism.skill.mode.star_of_willpower.reality");
            case 3 -> name = Component.m_237115_("stellarprism.skill.mode.star_of_willpower.hope");
            case 4 -> name = Component.m_237115_("stellarprism.skill.mode.star_of_willpower.time");
            case 5 -> name = Component.m_237115_("stellarprism.skill.mode.star_of_willpower.space");
            case 6 -> name = Component.m_237115_("stellarprism.skill.mode.star_of_willpower.world");
            case 7 -> name = Component.m_237115_("stellarprism.skill.mode.star_of_willpower.cannon");
            default -> name = Component.m_237119_();
        }

        return name;
    }

    /**
     * Only mode 7 has a learning id. Cannon is also the tag key that onPressed fills and onHeld
     * checks. Every other mode reports None.
     */
    public String modeLearningId(int mode) {
        String modeName;
        switch (mode) {
            case 7-> modeName = "Cannon";
            default -> modeName = "None";
        }

        return modeName;
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        int learnPoint = tag.m_128451_("PowerBoostx10");
        // Dispatches on the instance's current mode. Each branch handles its own magicule check,
        // mastery gain and cooldown, and a branch that returns early sets no cooldown.
        switch (instance.getMode()) {
            case 1 -> {
                // Mode 1 applies only if the user does not already have STRENGTHEN and
                // outOfMagicule reports false. Durations are in ticks: 7200 or 3600 (six or three
                // minutes), at amplifier 19 or 14, meaning level 20 or 15, depending on mastery.
                if (!entity.m_21023_((MobEffect) TensuraMobEffects.STRENGTHEN.get()) && !SkillHelper.outOfMagicule(entity, instance)) {
                    this.addMasteryPoint(instance, entity);
                    entity.m_7292_(new MobEffectInstance((MobEffect)TensuraMobEffects.STRENGTHEN.get(), this.isMastered(instance, entity) ? 7200 : 3600, this.isMastered(instance, entity) ? 19 : 14, false, false, true));
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.5F, 0.5F);
                    // Mastered users wait 60 instead of 180.
                    instance.setCoolDown(instance.isMastered(entity) ? 60 : 180);
                }
            }
            case 2 -> {
                Level level = entity.m_9236_();
                if (!SkillHelper.outOfMagicule(entity, instance)) {
                    // Mode 2 gathers living entities in the user's bounding box grown by 60 on
                    // every side. The predicate drops the user and keeps only candidates that pass
                    // the m_6084_ and m_7307_ checks.
                    List<LivingEntity> list = (List)entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_((double)60.0F), (candidate) -> {
                        return !candidate.m_7306_(entity) && candidate.m_6084_() && !candidate.m_7307_(entity);
                    });
                    if (!list.isEmpty()) {
                        for(LivingEntity target : list) {
                            double targetEP = TensuraEPCapability.getEP(target);
                            double EP = TensuraEPCapability.getEP(entity);
                            // A target is affected only if its EP is at most 75% of the user's.
                            // For example, a user with 1,000,000 EP reaches targets with up to
                            // 750,000 EP.
                            if (targetEP <= EP * (double)0.75F) {
                                SkillHelper.checkThenAddEffectSource(target, entity, (MobEffect) StellarEffects.REALITYINTERFEARENCE.get(), 3600, 0, true, true, true);
                                DamageSourceHelper.markHurt(target, entity);
                                entity.m_21011_(InteractionHand.MAIN_HAND, true);
                                TensuraParticleHelper.addServerParticlesAroundSelf(target, (ParticleOptions)TensuraParticles.DARK_RED_LIGHTNING_SPARK.get(), (double)1.0F);
                            }
                        }

                        // The sound and the 180 cooldown depend only on the list being non-empty,
                        // not on any target passing the EP check.
                        level.m_6263_(
                                null, // Ningún jugador específico emite el sonido
                                entity.m_20185_(), // Posición X (de entity)
                                entity.m_20186_(), // Posición Y (de entity)
                                entity.m_20189_(), // Posición Z (de entity)
                                SoundEvents.f_12318_, // El evento de sonido
                                SoundSource.PLAYERS, // La fuente del sonido (categoría de sonido de jugadores)
                                1.0F, // Volumen
                                1.0F  // Pitch (tono del sonido, 1.0F es el tono normal)
                        );

                        instance.setCoolDown(180);
                    }
                }
            }
            case 3 -> {
                // Mode 3 looks for a target within 3 blocks. With a target and m_6144_ true it
                // acts on that target, otherwise on the user. In both cases the user pays.
                LivingEntity living = SkillHelper.getTargetingEntity(entity, (double)3.0F, false);
                boolean success;
                double cost;
                float lackedHealth;
                if (living != null && entity.m_6144_()) {
                    // success becomes true if there was severance to clear. Severance is reset to
                    // zero either way before harmful effects are removed at magiculeCost.
                    success = TensuraEffectsCapability.getSeverance(living) > (double)0.0F;
                    TensuraEffectsCapability.getFrom(living).ifPresent((cap) -> {
                        cap.setSeveranceAmount((double)0.0F);
                    });
                    Predicate<MobEffect> predicate = (effect) -> effect.m_19483_() == MobEffectCategory.HARMFUL;
                    success = success || SkillHelper.removePredicateEffect(living, predicate, this.magiculeCost(entity, instance));
                    // Healing on a target costs 1.25% of the user's EP once mastered, or 5%
                    // before, cut to a whole number. For example, an unmastered user with 200,000
                    // EP pays 10,000.
                    cost = instance.isMastered(entity) ? (double)((int)((double)TensuraEPCapability.getEP(entity) * 0.0125)) : (double)((int)((double)TensuraEPCapability.getEP(entity) * 0.05));
                    lackedHealth = living.m_21233_() - living.m_21223_();
                    // Any magicule shortfall scales the heal down in proportion. With 20 missing
                    // health, a cost of 10,000 and a shortfall of 2,500, the heal is 20 × 0.75 =
                    // 15.
                    double lackedMagicule = SkillHelper.outOfMagiculeStillConsume(entity, (float)cost);
                    if (lackedMagicule > (double)0.0F) {
                        lackedHealth = (float)((double)lackedHealth * (1.0 - lackedMagicule / cost));
                    }

                    living.m_5634_(lackedHealth);
                    // If the COOK modifier is removed here, removeCookedHP sets a 600 cooldown.
                    // The cooldown set at the end of mode 3 then replaces it.
                    removeCookedHP(living, instance);
                    success = success || lackedHealth > 0.0F;
                    if (success) {
                        TensuraParticleHelper.addServerParticlesAroundSelf(living, ParticleTypes.f_123749_, (double)2.0F);
                    }
                } else {
                    success = TensuraEffectsCapability.getSeverance(entity) > (double)0.0F;
                    TensuraEffectsCapability.getFrom(entity).ifPresent((cap) -> {
                        cap.setSeveranceAmount((double)0.0F);
                    });
                    Predicate<MobEffect> predicate = (effect) -> effect.m_19483_() == MobEffectCategory.HARMFUL;
                    success = success || SkillHelper.removePredicateEffect(entity, predicate, this.magiculeCost(entity, instance));
                    // Healing oneself costs more: 2.5% of EP once mastered, or 7.5% before. For
                    // example, 100,000 EP unmastered costs 7,500.
                    cost = instance.isMastered(entity) ? (double)((int)((double)TensuraEPCapability.getEP(entity) * 0.025)) : (double)((int)((double)TensuraEPCapability.getEP(entity) * 0.075));
                    lackedHealth = entity.m_21233_() - entity.m_21223_();
                    double lackedMagicule = SkillHelper.outOfMagiculeStillConsume(entity, (float)cost);
                    if (lackedMagicule > (double)0.0F) {
                        lackedHealth = (float)((double)lackedHealth * (1.0 - lackedMagicule / cost));
                    }

                    entity.m_5634_(lackedHealth);
                    removeCookedHP(entity, instance);
                    success = success || lackedHealth > 0.0F;
                    if (success) {
                        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123749_, (double)2.0F);
                    }
                }

                // Mastery, the arm swing and the sound only happen if something was actually
                // cleared or healed.
                if (success) {
                    this.addMasteryPoint(instance, entity);
                    entity.m_21011_(InteractionHand.MAIN_HAND, true);
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }

                // This cooldown is set whether or not anything succeeded: 180 once mastered, 60
                // before.
                instance.setCoolDown(instance.isMastered(entity) ? 180 : 60);
            }
            case 4 -> {
                // Mode 4 needs a living target within 30 blocks. Players whose
                // m_150110_().f_35934_ flag is set are skipped before any magicule is spent.
                LivingEntity target = (LivingEntity)SkillHelper.getTargetingEntity(LivingEntity.class, entity, (double)30.0F, 0.2, false, true);
                if (target == null) {
                    return;
                } else if (target instanceof Player player && player.m_150110_().f_35934_) {
                    return;
                }

                if (SkillHelper.outOfMagicule(entity, instance)) {
                    return;
                }

                instance.addMasteryPoint(entity);
                // Mastered users get a 1200 cooldown instead of 6000. The effect length, in ticks,
                // doubles from 600 to 1200 once mastered.
                instance.setCoolDown(instance.isMastered(entity) ? 1200 : 6000);
                int duration = this.isMastered(instance, entity) ? 1200 : 600;
                // MobEffects.f_19597_ is applied at amplifier 100, alongside TIMEFREEZE at
                // amplifier 0, both with the same duration and the user as source.
                SkillHelper.checkThenAddEffectSource(target, entity, MobEffects.f_19597_, duration, 100, false, false, false, true);
                SkillHelper.checkThenAddEffectSource(target, entity, (MobEffect) StellarEffects.TIMEFREEZE.get(), duration, 0, false, false, false, true);
                DamageSourceHelper.markHurt(target, entity);
                entity.m_21011_(InteractionHand.MAIN_HAND, true);
                TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123747_, (double)1.0F);
                TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123813_, (double)1.0F);
                entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12053_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            case 5 -> {
                Level level = entity.m_9236_();
                // Mode 5 does nothing while noTeleportation holds, and players get the spatial
                // blockade message.
                if (MobEffectHelper.noTeleportation(entity)) {
                    if (entity instanceof Player) {
                        Player player = (Player)entity;
                        player.m_5661_(Component.m_237115_("tensura.skill.spatial_blockade").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                    }

                    return;
                }

                // With m_6144_ true, a server player opens SpatialMenu, or in the LABYRINTH
                // dimension gets a failure message instead. WARPING is then removed from the user.
                // This path spends no magicule and sets no cooldown.
                if (entity.m_6144_()) {
                    if (entity instanceof ServerPlayer) {
                        ServerPlayer serverPlayer = (ServerPlayer)entity;
                        if (level.m_46472_() == TensuraDimensions.LABYRINTH) {
                            serverPlayer.m_6330_(SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                            serverPlayer.m_5661_(Component.m_237115_("tensura.ability.activation_failed").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        } else {
                            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(SpatialMenu::new, Component.m_237119_()), (buf) -> buf.writeBoolean(false));
                            serverPlayer.m_6330_(SoundEvents.f_11889_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    }

                    entity.m_21195_((MobEffect)TensuraMobEffects.WARPING.get());
                    return;
                }

                // Casts from the user's view up to 50 blocks once mastered, or 30 before, ignoring
                // fluids. pos is derived from the hit block and the result's m_82434_.
                BlockHitResult result = SkillHelper.getPlayerPOVHitResult(level, entity, ClipContext.Fluid.NONE, this.isMastered(instance, entity) ? (double)50.0F : (double)30.0F);
                BlockPos pos = result.m_82425_().m_121945_(result.m_82434_());
                // A labyrinth barrier at the destination aborts with a sound before any magicule
                // is spent.
                if (level.m_8055_(pos).m_60713_((Block)TensuraBlocks.LABYRINTH_BARRIER_BLOCK.get())) {
                    level.m_6263_(
                            null, // Ningún jugador específico emite el sonido
                            entity.m_20185_(), // Posición X (de la entidad)
                            entity.m_20186_(), // Posición Y (de la entidad)
                            entity.m_20189_(), // Posición Z (de la entidad)
                            SoundEvents.f_12317_, // Evento de sonido
                            SoundSource.PLAYERS, // Categoría de sonido
                            1.0F, // Volumen del sonido
                            1.0F  // Pitch o tono del sonido (1.0F es el tono por defecto)
                    );
                    return;
                }

                // The cost grows with distance: 10 times the square root of m_20275_ to pos. For
                // example, if m_20275_ returns 900, the cost is 300.
                if (SkillHelper.outOfMagicule(entity, (double)10.0F * Math.sqrt(entity.m_20275_((double)pos.m_123341_(), (double)pos.m_123342_(), (double)pos.m_123343_())))) {
                    return;
                }

                SpatialMotionSkill.warp(entity, (double)pos.m_123341_(), (double)pos.m_123342_(), (double)pos.m_123343_());
                this.addMasteryPoint(instance, entity);
                // Once mastered there is no cooldown between warps. Before that it is 10.
                instance.setCoolDown(instance.isMastered(entity) ? 0 : 10);
            }
            case 6 -> {
                // Mode 6 needs a target within 10 blocks that passes m_6084_. A player whose
                // m_150110_().f_35934_ flag is set ends the press without effect.
                LivingEntity target = SkillHelper.getTargetingEntity(entity, (double)10.0F, false);
                if (target != null && target.m_6084_()) {
                    if (target instanceof Player) {
                        Player player = (Player)target;
                        if (player.m_150110_().f_35934_) {
                            return;
                        }
                    }

                    entity.m_21011_(InteractionHand.MAIN_HAND, true);
                    ServerLevel level = (ServerLevel)entity.m_9236_();
                    // The roll from m_188503_(100) succeeds when it is at most this chance: 100
                    // once mastered, 75 before.
                    int chance = instance.isMastered(entity) ? 100 : 75;
                    boolean failed = true;
                    if (entity.m_217043_().m_188503_(100) <= chance) {
                        // On success, the mastery point and the 10 cooldown apply even if
                        // copyRandomSkill finds nothing new to copy.
                        this.copyRandomSkill(instance, entity, target);
                        this.addMasteryPoint(instance, entity);
                        instance.setCoolDown(10);
                    } else {
                        if (entity instanceof Player player) {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.copy.fail").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                        }
                        level.m_6263_(
                                (Player) null, // Sin un jugador asociado
                                entity.m_20185_(), // Coordenada X del sonido
                                entity.m_20186_(), // Coordenada Y del sonido
                                entity.m_20189_(), // Coordenada Z del sonido
                                SoundEvents.f_12318_, // Evento de sonido
                                SoundSource.PLAYERS, // Categoría del sonido
                                1.0F, // Volumen del sonido
                                1.0F  // Pitch o tono del sonido (1.0F es el tono por defecto)
                        );
                        instance.setCoolDown(5);
                    }
                }
            }
            case 7 -> {
                // Mode 7 reloads learnPoint from the Cannon tag. Unmastered users get no effect
                // here apart from markDirty.
                learnPoint = tag.m_128451_("Cannon");
                if (instance.isMastered(entity)) {
                    // Until Cannon reaches 100, each paid press adds the points from
                    // getEarningLearnPoint. For example, 95 plus 10 gives 105, which counts as
                    // learned.
                    if (learnPoint < 100) {
                        if (SkillHelper.outOfMagicule(entity, (ManasSkillInstance)instance)) {
                            return;
                        }

                        tag.m_128405_("Cannon", learnPoint + SkillUtils.getEarningLearnPoint(instance, entity, true));
                        if (entity instanceof Player) {
                            Player player = (Player)entity;
                            if (tag.m_128451_("Cannon") >= 100) {
                                player.m_5661_(Component.m_237110_("tensura.skill.acquire_learning", new Object[]{this.getModeName(7)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            } else {
                                // A press that does not reach 100 costs a 10 cooldown and calls
                                // learningFailPenalty on the user.
                                instance.setCoolDown(10);
                                SkillUtils.learningFailPenalty(entity);
                                player.m_5661_(Component.m_237110_("tensura.skill.learn_points_added", new Object[]{this.getModeName(7)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
                            }

                            player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    } else {
                        // Once learned, a press only resets BeamID to 0. Firing happens in onHeld.
                        instance.getOrCreateTag().m_128405_("BeamID", 0);
                    }
                }

                // Marks the instance dirty after every mode 7 press so tag changes such as Cannon
                // and BeamID are kept.
                instance.markDirty();
            }
        }
    }



    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        CompoundTag tag = instance.getOrCreateTag();
        // Only mode 7 with Cannon at 100 or more keeps a hold going. Every other case returns
        // false straight away.
        if (instance.getMode() == 7) {
            if (tag.m_128451_("Cannon") < 100) {
                return false;
            } else {
                // Adds a mastery point on positive multiples of 60 ticks. Because the hold ends
                // after tick 60, the only such tick in one hold is tick 60.
                if (heldTicks % 60 == 0 && heldTicks > 0) {
                    this.addMasteryPoint(instance, entity);
                }

                double cost = (double)100000.0F;
                // Spawns or extends a lasting SOLAR_BEAM at 1500 and 1.0F, with 100,000 passed as
                // both cost arguments on every held tick.
                BeamProjectile.spawnLastingBeam((EntityType)TensuraEntityTypes.SOLAR_BEAM.get(), 1500.0F, 1.0F, entity, instance, cost, cost, heldTicks);
                entity.m_9236_().m_6263_(
                        null, // Ningún jugador específico emite el sonido
                        entity.m_20185_(), // Coordenada X del sonido (de `entity`)
                        entity.m_20186_(), // Coordenada Y del sonido (de `entity`)
                        entity.m_20189_(), // Coordenada Z del sonido (de `entity`)
                        SoundEvents.f_11894_, // El evento de sonido que se reproducirá
                        SoundSource.PLAYERS, // La fuente del sonido
                        0.8F, // Volumen del sonido
                        0.5F // Pitch (0.5F es un tono más bajo)
                );

                // Returning true keeps the beam going through tick 60. After that, the cooldown (7
                // once mastered, 10 before) is set, the held modifiers are removed and false ends
                // the hold.
                if (heldTicks <= 60) {
                    return true;
                } else {
                    instance.setCoolDown(instance.isMastered(entity) ? 7 : 10);
                    this.removeHeldAttributeModifiers(instance, entity);
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Collects the target's copyable learned skills and draws them at random until one the user
     * lacks is found. That skill is given to the user at half mastery through UsurperSkill, with a
     * sound. If every candidate is already known, the method ends silently.
     */
    public void copyRandomSkill(ManasSkillInstance instance, LivingEntity entity, LivingEntity target) {
        Level level = entity.m_9236_();
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);

        // A holder object is used because Java lambdas only capture effectively final locals. The
        // filter lambda below reads the skill picked in the current pass through the holder.
        class SkillHolder {
            ManasSkill skill;
        }

        SkillHolder holder = new SkillHolder();

        // Only instances that pass canCopy are candidates. An empty list skips the loop entirely.
        List<ManasSkillInstance> skills = ((List)SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter(this::canCopy).toList());

        // Pick random copyable skills until one the entity does not have yet is found
        while(!skills.isEmpty()) {
            // The index comes from m_188503_ bounded by the list size.
            ManasSkillInstance skillInstance = (ManasSkillInstance)skills.get(entity.m_217043_().m_188503_(skills.size()));
            holder.skill = skillInstance.getSkill();
            if (!storage.getSkill(holder.skill).isPresent()) {
                // The success message only appears for players when learnSkillHalfMastery returns
                // true. The sound plays either way.
                if (UsurperSkill.learnSkillHalfMastery(instance, entity, new TensuraSkillInstance(holder.skill)) && entity instanceof Player) {
                    Player player = (Player)entity;
                    player.m_5661_(Component.m_237110_("stellarprism.skill.copy.success", new Object[]{holder.skill.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                }

                level.m_6263_(
                        null, // Ningún jugador específico emite el sonido
                        entity.m_20185_(), // Coordenada X del sonido (de `entity`)
                        entity.m_20186_(), // Coordenada Y del sonido (de `entity`)
                        entity.m_20189_(), // Coordenada Z del sonido (de `entity`)
                        SoundEvents.f_12317_, // El evento de sonido
                        SoundSource.PLAYERS, // Fuente del sonido (categoría "players" en este caso)
                        1.0F, // Volumen del sonido
                        1.0F  // Pitch (1.0F significa un tono normal)
                );

                return;
            }

            // Removes every instance of the skill the user already has, so the list shrinks each
            // pass and the loop ends.
            skills = (List)skills.stream().filter((s) -> {
                return !s.getSkill().equals(holder.skill);
            }).toList();
        }

    }

    /**
     * Accepts only permanent instances with non-negative mastery whose skill is a Tensura Skill of
     * type COMMON, UNIQUE, EXTRA, INTRINSIC or RESISTANCE. Any other type, including ULTIMATE, is
     * refused.
     */
    public boolean canCopy(ManasSkillInstance instance) {
        if (!instance.isTemporarySkill() && instance.getMastery() >= 0) {
            ManasSkill skill = instance.getSkill();
            if (!(skill instanceof Skill)) {
                return false;
            } else {
                Skill tensuraSkill = (Skill)skill;
                return tensuraSkill.getType().equals(Skill.SkillType.COMMON) || tensuraSkill.getType().equals(Skill.SkillType.UNIQUE) || tensuraSkill.getType().equals(Skill.SkillType.EXTRA) || tensuraSkill.getType().equals(Skill.SkillType.INTRINSIC) || tensuraSkill.getType().equals(Skill.SkillType.RESISTANCE);
            }
        } else {
            return false;
        }
    }

    /**
     * Static, so other code can call it without an instance. If the entity's Attributes.f_22276_
     * instance has a COOK modifier, the modifier is removed, a 600 cooldown is set when instance
     * is non-null, and a sound and particles play. Otherwise nothing happens.
     */
    public static void removeCookedHP(LivingEntity entity, @Nullable ManasSkillInstance instance) {
        AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
        if (health != null && health.m_22111_(COOK) != null) {
            health.m_22127_(COOK);
            if (instance != null) {
                instance.setCoolDown(600);
            }

            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123749_);
        }

    }
}
