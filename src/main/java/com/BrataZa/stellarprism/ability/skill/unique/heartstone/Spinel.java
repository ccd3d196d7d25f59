/*
 * Implements a toggleable unique skill with four modes, cycled by nextMode and named by
 * getModeName, that the host framework drives through press, hold, release, scroll and damage
 * callbacks. Mode 1 toggles SPINELAURA and clears other heartstone auras, mode 2 fires a ring of
 * spatial rays converging on a target point, and mode 4 adds or removes a barrier modifier keyed
 * by MULTILAYER. Mode 3 is a dimension hop: onScroll stores the chosen name and index in the
 * instance tag, and onHeld shows that name. onRelease maps the name through getTargetDimension,
 * scales the coordinates and moves the entity to a spot chosen by findNearestSafeBlock.
 * onDamageEntity boosts spatial damage while the skill is toggled and adds a follow-up spatial hit
 * while the aura is on.
 */
package com.BrataZa.stellarprism.ability.skill.unique.heartstone;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.magic.beam.SpatialRayProjectile;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.dimensions.TensuraDimensions;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Memoires.trmysticism.registry.dimensions.MysticismDimensions;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class Spinel extends Skill {
    protected static final String SPATIALAURA = "f7843a33-077f-4308-a63a-2c405ef86293";
    /**
     * Fixed identifier for the barrier modifier, so mode 4 can find and remove the same modifier
     * it added on an earlier press.
     */
    protected static final UUID MULTILAYER = UUID.fromString("2c03b682-5705-11ee-8c99-0242ac120002");
    public Spinel() {
        super(SkillType.UNIQUE);
    }
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }
    /**
     * Matches the four non-empty cases in getModeName and the 1 to 4 wrap in nextMode.
     */
    public int modes() {
        return 4;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/spinel.png");
    }

    /**
     * Receives the skill owner as living and the hurt event of the entity it hits, which the cast
     * at 83 takes as a LivingEntity.
     */
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        if (instance.isToggled() && DamageSourceHelper.isSpatialDamage(e.getSource())) {
            // Scales only damage the helper classifies as spatial, e.g. 10 becomes 25, or 30 once
            // mastered; the toggle state gates this, not the current mode.
            e.setAmount(e.getAmount() * (float) (instance.isMastered(living) ? 3.0 : 2.5));
        }
        if (living.m_21023_((MobEffect) StellarEffects.SPINELAURA.get())) {
            LivingEntity target = (LivingEntity) e.getEntity();
            // The follow-up needs a physical attack and must pass the outOfMagicule check for
            // 1000; it deals the amount the event carries at this point, as a second hit with the
            // space attack source.
            if (DamageSourceHelper.isPhysicalAttack(e.getSource()) && !SkillHelper.outOfMagicule(living, 1000.0)) {
                DamageSource damagesource = TensuraDamageSources.indirectElementalAttack("tensura.space_attack", living, living, false);
                // f_19802_ on the target is zeroed just before the second hit is applied.
                target.f_19802_ = 0;
                target.m_6469_(damagesource, e.getAmount());
            }
        }
    }

    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // Any non-negative mastery counts, so a non-temporary copy of this skill also grants the
        // intrinsic SPACE_TRANSFORM.
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
            SkillUtils.learnSkill(entity, (ManasSkill) IntrinsicSkills.SPACE_TRANSFORM.get());
        }
    }

    public Component getModeName(int mode) {
        MutableComponent modeName;
        switch (mode) {
            case 1 -> modeName = Component.m_237115_("stellarprism.skill.mode.spinel.aura");
            case 2 -> modeName = Component.m_237115_("stellarprism.skill.mode.spinel.bullet");
            case 3 -> modeName = Component.m_237115_("stellarprism.skill.mode.spinel.transfer");
            case 4 -> modeName = Component.m_237115_("stellarprism.skill.mode.spinel.wall");
            // Mode numbers outside 1 to 4 get an empty component.
            default -> modeName = Component.m_237119_();
        }

        return modeName;
    }
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            // Wraps at the ends: reverse from 1 gives 4 and forward from 4 gives 1; otherwise it
            // moves one step, e.g. forward from 2 gives 3.
            return instance.getMode() == 1 ? 4 : instance.getMode() - 1;
        } else {
            return instance.getMode() == 4 ? 1 : instance.getMode() + 1;
        }
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Level level = entity.m_9236_();
        // Ensures the instance has a tag before any mode runs; the returned tag is not needed
        // here.
        instance.getOrCreateTag();
        switch (instance.getMode()) {
            case 1:
                // Press toggles the aura. If the aura is absent, it is applied for 600 ticks at
                // amplifier 1 when mastered or 0 otherwise, and the press grants 5 mastery points
                // plus the bonus, sets a 160 tick cooldown, plays a sound and sends players a red
                // chat notice.
                if (!entity.m_21023_((MobEffect) StellarEffects.SPINELAURA.get())) {
                    entity.m_7292_(new MobEffectInstance((MobEffect) StellarEffects.SPINELAURA.get(), 600, instance.isMastered(entity)? 1 : 0, false, false));
                    this.addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                    instance.setCoolDown(160);
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    if (entity instanceof Player) {
                        Player player = (Player)entity;
                        player.m_5661_(Component.m_237115_("stellarprism.skill.mode.spinel.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    }
                } else {
                    // Ending the aura early costs a shorter 100 tick cooldown and plays a
                    // different sound.
                    entity.m_21195_((MobEffect)StellarEffects.SPINELAURA.get());
                    instance.setCoolDown(100);
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                // Only one heartstone aura can be active at a time
                if (entity.m_21023_((MobEffect) StellarEffects.ONYXAURA.get())) {
                    entity.m_21195_((MobEffect)StellarEffects.ONYXAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.OPALAURA.get())) {
                    entity.m_21195_((MobEffect)StellarEffects.OPALAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.RUBYAURA.get())) {
                    entity.m_21195_((MobEffect)StellarEffects.RUBYAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.JADEAURA.get())) {
                    entity.m_21195_((MobEffect)StellarEffects.JADEAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.SOUNDAURA.get())) {
                    entity.m_21195_((MobEffect)StellarEffects.SOUNDAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.GRAVITYAURA.get())) {
                    entity.m_21195_((MobEffect)StellarEffects.GRAVITYAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.TOPAZAURA.get())) {
                    entity.m_21195_((MobEffect)StellarEffects.TOPAZAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.AQUAAURA.get())) {
                    entity.m_21195_((MobEffect)StellarEffects.AQUAAURA.get());
                }   

                break;
            case 2:
                // Running out of magicule ends the press before any cooldown, sound or ray is
                // spent.
                if (SkillHelper.outOfMagicule(entity, instance)) {
                    return;
                }
                // Aims at an entity within 30 blocks if one is targeted, using its m_146892_
                // position; otherwise it uses the block hit point along the view, up to 30 blocks
                // away.
                Entity target = SkillHelper.getTargetingEntity(entity, 30.0, false, false);
                Vec3 pos;
                if (target != null) {
                    pos = target.m_146892_();
                }
                else {
                    BlockHitResult result = SkillHelper.getPlayerPOVHitResult(level, entity, ClipContext.Fluid.NONE, 30.0);
                    pos = result.m_82450_();
                }
                // Cooldown is 10 ticks when mastered, 20 otherwise.
                instance.setCoolDown(instance.isMastered(entity) ? 10 : 20);
                level.m_6263_(null, pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 5, 1);
                ((ServerLevel) level).m_8767_(ParticleTypes.f_123747_, pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), 1, 0, 0, 0, 0);
                // Mastery raises the volley from 20 to 30 rays and, below, each ray's damage from
                // 50 to 100.
                int rayAmount = instance.isMastered(entity) ? 30 : 20;
                // Rays are spread in a ring around the target point and converge on it
                for (int i = 0; i < rayAmount; ++i) {
                    // The offset is a length 20 vector with a random vertical tilt, turned by i
                    // times 360 over rayAmount degrees; the 0.017453292 factor converts degrees to
                    // radians. With 20 rays, ray 5 sits at 90 degrees and neighbouring rays are 18
                    // degrees apart.
                    Vec3 startOffset = new Vec3(0, 1 - Math.random() * 2, 0.6).m_82541_().m_82490_(20).m_82524_(360f * i * 0.017453292F / rayAmount);
                    SpatialRayProjectile ray = new SpatialRayProjectile(entity.m_9236_(), entity);
                    ray.setFollowingOwner(false);
                    ray.setLife(20);
                    ray.setSize(10);
                    ray.setRange(20);
                    ray.setSkill(instance);
                    Vec3 rayPos = pos.m_82549_(startOffset);
                    // The spawn point steps 10 from the ring point toward pos, so each ray starts
                    // about 10 from the target, has a range of 20 and is aimed at it.
                    ray.m_146884_(rayPos.m_82549_(pos.m_82546_(rayPos).m_82541_().m_82490_(10)));
                    ray.setTargetPos(pos.m_7096_(), pos.m_7098_(), pos.m_7094_());
                    ray.setDamage(instance.isMastered(entity) ? 100 : 50);
                    ray.setMpCost(auraCost(entity, instance));

                    // Rays are added to the world one at a time inside the loop, each with its own
                    // particle burst.
                    entity.m_9236_().m_7967_((Entity)ray);
                    TensuraParticleHelper.addServerParticlesAroundSelf(ray, ParticleTypes.f_123747_);
                }
                break;
            case 4:
                if (SkillHelper.outOfMagicule(entity, instance)) {
                    return;
                }
                // requireNonNull throws if the entity has no BARRIER attribute, so mode 4 works
                // only on entities that carry it.
                AttributeInstance attributeInstance = (AttributeInstance) Objects.requireNonNull(entity.m_21051_((Attribute) TensuraAttributeRegistry.BARRIER.get()));
                // Pressing again while the barrier is up removes it
                if (attributeInstance.m_22111_(MULTILAYER) != null) {
                    attributeInstance.m_22127_(MULTILAYER);
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 1.0F, 1.0F);
                } else {
                    // Only raising the barrier awards mastery and sets the 10 tick cooldown;
                    // lowering it does neither.
                    this.addMasteryPoint(instance, entity);
                    instance.setCoolDown(10);
                    // Barrier size is 2.5 times the m_21233_ value, e.g. 20 gives 50 added to
                    // BARRIER; the amount is fixed at the moment of the press.
                    double barrierPoints = entity.m_21233_() * 2.5;
                    attributeInstance.m_22125_(new AttributeModifier(MULTILAYER, "Multilayer Barrier", barrierPoints, AttributeModifier.Operation.ADDITION));
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                break;
        }
    }

    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        // Only mode 3 claims the hold by returning true; every other mode returns false.
        if (instance.getMode() == 3) {
            CompoundTag tag = instance.getTag();
            // With no tag the name is empty, and onRelease then finds no target.
            String currentDimension = tag != null ? tag.m_128461_("dimension") : "";

            if (entity instanceof Player) {
                Player player = (Player) entity;
                // Sent with true as the second argument, unlike the chat notices elsewhere that
                // pass false, to show the current choice while the key is held.
                player.m_5661_(Component.m_237110_("trmysticism.skill.mode.crasher.dimension_hopper.current_dimension", currentDimension)
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
            }
            return true;
        }
        return false;
    }
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        // Acts only in mode 3 and only when isHeld reports a hold for the entity.
        if (instance.getMode() == 3 && isHeld(entity)) {
            CompoundTag tag = instance.getTag();
            String currentDimension = tag != null ? tag.m_128461_("dimension") : "";

            ResourceKey<Level> targetDimension = getTargetDimension(currentDimension, entity);
            // A name that getTargetDimension does not know maps to null and ends the release with
            // no cooldown or mastery; so does an entity without a server.
            if (targetDimension == null || entity.m_20194_() == null) {
                return;
            }
            // If the chosen dimension is the one the entity is already in, a player is stopped
            // here with a red message, while other entities carry on.
            if (entity.f_19853_.m_46472_() == targetDimension && entity instanceof Player) {
                Player player = (Player) entity;
                player.m_5661_(Component.m_237115_("trmysticism.skill.mode.crasher.dimension_hopper.received_same")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                return;
            }
            // The current coordinates are the starting point, and they are adjusted only for trips
            // between the overworld and the Nether.
            double targetX = entity.m_20185_();
            double targetY = entity.m_20186_();
            double targetZ = entity.m_20189_();
            ServerLevel targetLevel = entity.m_20194_().m_129880_(targetDimension);

            // Nether coordinates are scaled by 8 relative to the overworld
            if (entity.f_19853_.m_46472_() == Level.f_46428_ && targetDimension == Level.f_46429_) {
                targetX /= 8.0;
                targetZ /= 8.0;
            } else if (entity.f_19853_.m_46472_() == Level.f_46429_ && targetDimension == Level.f_46428_) {
                targetX *= 8.0;
                targetZ *= 8.0;
            }

            // If the server returns no level for the key, no move happens, yet the cooldown and
            // mastery below still apply.
            if (targetLevel != null) {
                BlockPos safePos = findNearestSafeBlock(targetX, targetY, targetZ, targetLevel);
                SkillHelper.moveAcrossDimensionTo(entity, safePos.m_123341_(), safePos.m_123342_(), safePos.m_123343_(), entity.m_146908_(), entity.m_146909_(), targetLevel);
                if (entity instanceof Player) {
                    Player player = (Player) entity;
                    // After the move, a player whose f_35936_ ability flag is set also gets
                    // f_35935_ set, and m_6885_ is called.
                    if (player.m_150110_().f_35936_) {
                        player.m_150110_().f_35935_ = true;
                        player.m_6885_();
                    }
                }
            }
            // Cooldown is 300 ticks when mastered, 600 otherwise.
            if (instance.isMastered(entity)) {
                instance.setCoolDown(300);
            }
            else {
                instance.setCoolDown(600);
            }

            this.addMasteryPoint(instance, entity);
        }
    }
    // Searches outward for an air block standing on a solid block
    private BlockPos findNearestSafeBlock(
            double x,
            double y,
            double z,
            ServerLevel level) {

        // One mutable position is reused for every probe, and a match is returned through m_7949_
        // as a separate BlockPos.
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        int radius = 100;
        // Each radius r scans the full cube from -r to r on every axis, with x outermost and y
        // innermost, so the lowest dx in a cube is found first rather than the closest point; the
        // starting point itself is first tested at r equals 1.
        for (int r = 1; r <= radius; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r ; dz <= r; dz++) {
                    for (int dy = -r; dy <= r; dy++) {
                        mutablePos.m_122169_(x + dx, y + dy, z + dz);
                        BlockState blockState = level.m_8055_(mutablePos);
                        BlockState blockBelow = level.m_8055_(mutablePos.m_7495_());
                        // A candidate needs m_60795_ true for its own block and m_60815_ true for
                        // the block under it.
                        if (blockState.m_60795_() && blockBelow.m_60815_()) {
                            return mutablePos.m_7949_();
                        }
                    }
                }
            }
        }
        // If no match is found within radius 100, the unadjusted point is used as it is.
        return new BlockPos(x, y, z);
    }
    public void onScroll(ManasSkillInstance instance, LivingEntity living, double delta) {
        if (instance.getMode() == 3) {
            CompoundTag tag = instance.getOrCreateTag();
            // List order defines the stored index, and each name must match a case in
            // getTargetDimension.
            List<String> dimensions = Arrays.asList("Overworld", "Nether", "The End", "Hell", "Elemental Realm");
            int currentIndex = tag.m_128451_("dimensionIndex");
            // Delta is truncated toward zero, so 0.5 leaves the index unchanged; the bounds wrap,
            // so 4 plus 1 becomes 0 and 0 minus 1 becomes 4.
            int newIndex = currentIndex + (int) delta;
            if (newIndex >= dimensions.size()) {
                newIndex = 0;
            } else if (newIndex < 0) {
                newIndex = dimensions.size() - 1;
            }
            // The tag is written and marked dirty only when the index changes, and dimensionIndex
            // and dimension are always updated together.
            if (currentIndex != newIndex) {
                tag.m_128405_("dimensionIndex", newIndex);
                tag.m_128359_("dimension", dimensions.get(newIndex));
                instance.markDirty();
            }
        }
    }

    /**
     * Returns null for any name not listed; the entity parameter is not read.
     */
    private ResourceKey<Level> getTargetDimension(String dimensionName, LivingEntity entity) {
        switch (dimensionName) {
            case "Overworld":
                return Level.f_46428_;
            case "Nether":
                return Level.f_46429_;
            case "The End":
                return Level.f_46430_;
            case "Hell":
                return TensuraDimensions.HELL;
            case "Elemental Realm":
                return MysticismDimensions.ELEMENTAL_REALM;
            default:
                return null;
        }
    }
}
