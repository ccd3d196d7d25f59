/*
 * Adds a passive skill with a weakening aura, a damage-absorbing blockade and three modes: warp,
 * ray and block. While the skill is in a slot, onTick applies an effect to weaker entities nearby.
 * Modes 2 and 3 must first be learned: presses add points under the tag keys "SpaceRay" and
 * "Blockade" until each reaches 100. After that, holding the skill fires a lasting beam in mode 2,
 * or in mode 3 keeps the held attribute modifier attached. hasBlockade finds that modifier through
 * the BLOCKADE id, and onTakenDamage uses it to pay magicules in place of taking damage.
 */
package com.BrataZa.stellarprism.ability.skill.unique.amulet;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.extra.SpatialMotionSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.effect.template.MobEffectHelper;
import com.github.manasmods.tensura.entity.magic.beam.BeamProjectile;
import com.github.manasmods.tensura.menu.SpatialMenu;
import com.github.manasmods.tensura.registry.blocks.TensuraBlocks;
import com.github.manasmods.tensura.registry.dimensions.TensuraDimensions;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class SpatialFlow extends Skill {

    public SpatialFlow(){
        super(SkillType.UNIQUE);
        // A held modifier that multiplies this attribute's total by -0.5. Its UUID string matches
        // BLOCKADE, so hasBlockade can find it; addHeldAttributeModifiers applies it only in
        // learned mode 3.
        this.addHeldAttributeModifier(Attributes.f_22279_, "fdcaf0d5-9e9e-46d8-a5d2-005414677130", (double)-0.5F, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        // The skill cannot be toggled; canTick returning true is what lets onTick run passively.
        return false;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }
    private final int numModes = 3;
    @Override
    public int modes() {
        return numModes;
    }
    /**
     * Must stay equal to the UUID string given in the constructor, or hasBlockade will never find
     * the held modifier and the damage absorption will stop.
     */
    private static final String BLOCKADE = "fdcaf0d5-9e9e-46d8-a5d2-005414677130";

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism","textures/skill/unique/spatial_flow.png");
    }

    public double getObtainingEpCost() {
        return 0;
    }

    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // A temporary copy of the skill does not grant spatial attack resistance; only a permanent
        // one with mastery of at least 0 does.
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
            SkillUtils.learnSkill(entity, ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
        }
    }

    public int getMaxMastery() {
        return 1200;
    }

    public Component getModeName(int curMode) {
        return switch (curMode) {
            case 1 -> Component.m_237115_("stellarprism.skill.mode.spatial_flow.warp");
            case 2 -> Component.m_237115_("stellarprism.skill.mode.spatial_flow.ray");
            case 3 -> Component.m_237115_("stellarprism.skill.mode.spatial_flow.block");
            default -> Component.m_237119_();
        };
    }

    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return (instance.getMode() == 1 ? numModes : instance.getMode() - 1);
        } else {
            return (instance.getMode() == numModes ? 1 : instance.getMode() + 1);
        }
    }

    /**
     * Tag keys where learning progress is stored; mode 1 needs no learning.
     */
    public String modeLearningId(int mode) {
        return switch (mode) {
            case 2 -> "SpaceRay";
            case 3 -> "Blockade";
            default -> "None";
        };
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        Vec3 position = entity.m_20182_();
        Level level = entity.m_9236_();

        if (isInSlot(entity)){
            double radius = 15.0;
            // The box spans 15 blocks on each side of the user's position, 30 in all. Unlike
            // RealitySurge's query, this predicate only leaves out the user and entities that fail
            // the single entity check, so allies are included.
            List<LivingEntity> nearbyEntities = level.m_6443_(LivingEntity.class, new AABB(position.m_82492_(radius, radius, radius), position.m_82520_(radius, radius,radius)), e -> e != entity && e.m_6084_());

            for (LivingEntity target : nearbyEntities) {
                double targetEP = TensuraEPCapability.getEP(target);
                double EP = TensuraEPCapability.getEP(entity);
                // A target is affected at half the user's EP or less. For example, a user with
                // 8000 EP affects targets with 4000 or less. The effect (200 duration, amplifier
                // 3) is applied again on every tick the target stays in range.
                if (targetEP <= EP/2) {
                    target.m_7292_(new MobEffectInstance(StellarEffects.SPATIALINTERFEARENCE.get(), 200, 3));
                }
            }
        }
    }

    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // The blockade is only present while the mode-3 held modifier is attached.
        if (hasBlockade(entity)) {
            DamageSource damageSource = event.getSource();
            // Damage that matches any of these four source checks passes through the blockade
            // untouched.
            if (!damageSource.m_19378_() && !DamageSourceHelper.isSpiritual(damageSource) && !DamageSourceHelper.isSpatialDamage(damageSource) && !SkillUtils.haveSeveranceAttack(damageSource, entity)) {
                // The amount is cut to an int and then divided by 0.5, which doubles it. For
                // example, 7.8 becomes 7 and then 14; at 50 magicules per point that asks for 700.
                float damageCanceled = (float)((int)event.getAmount() / (0.5));
                        double lackedMagicule = SkillHelper.outOfMagiculeStillConsume(entity, (double)(damageCanceled * 50.0F));
                        // When magicules fall short, the canceled amount shrinks by the shortfall
                        // divided by 50. For example, a shortfall of 500 takes 14 down to 4, so
                        // 7.8 damage becomes 3.8; the result never goes below 0.
                        if (lackedMagicule > (double)0.0F) {
                            damageCanceled = (float)((double)damageCanceled - lackedMagicule / (double)50.0F);
                            event.setAmount(Math.max(0.0F, event.getAmount() - damageCanceled));
                        } else {
                            // When the full cost is paid, the whole hit is canceled.
                            event.setCanceled(true);
                        }
            }
        }
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Level world = entity.m_9236_();
        CompoundTag tag = instance.getOrCreateTag();

        // Every press first checks the instance's magicule cost; modes 2 and 3 run this check
        // again before learning.
        if (SkillHelper.outOfMagicule(entity, instance)) {
            return;
        } else {
            switch (instance.getMode()) {
                case 1 -> {
                    // When teleportation is blocked, a player gets a red message and nothing else
                    // happens.
                    if (MobEffectHelper.noTeleportation(entity)) {
                        if (entity instanceof Player player) {
                            player.m_5661_(Component.m_237115_("tensura.skill.spatial_blockade").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        }

                        return;
                    }

                    // When this check holds, the press opens the spatial menu instead of warping;
                    // inside the labyrinth dimension it fails with a sound and a message. The
                    // WARPING effect is removed in every case, including for non-players.
                    if (entity.m_6144_()) {
                        if (entity instanceof ServerPlayer serverPlayer) {
                            if (world.m_46472_() == TensuraDimensions.LABYRINTH) {
                                serverPlayer.m_6330_(SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                                serverPlayer.m_5661_(Component.m_237115_("tensura.ability.activation_failed").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            } else {
                                NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(SpatialMenu::new, Component.m_237119_()), (buf) -> {
                                    buf.writeBoolean(false);
                                });
                                serverPlayer.m_6330_(SoundEvents.f_11889_, SoundSource.PLAYERS, 1.0F, 1.0F);
                            }
                        }

                        entity.m_21195_((MobEffect) TensuraMobEffects.WARPING.get());
                        return;
                    }

                    // The ray reaches 50 when mastered and 30 otherwise; the warp target is the
                    // block next to the face that was hit.
                    BlockHitResult result = SkillHelper.getPlayerPOVHitResult(world, entity, ClipContext.Fluid.NONE, isMastered(instance, entity) ? 50.0 : 30.0);
                    BlockPos pos = result.m_82425_().m_121945_(result.m_82434_());
                    // A labyrinth barrier at the target stops the warp, plays a sound, and gives
                    // no mastery or cooldown.
                    if (world.m_8055_(pos).m_60713_((Block) TensuraBlocks.LABYRINTH_BARRIER_BLOCK.get())) {
                        // The extra cost is 10 times the square root of the value from m_20275_.
                        // For example, a value of 400 costs 200 magicules, and if those are short
                        // nothing happens.
                        world.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    } else if (!SkillHelper.outOfMagicule(entity, (double)10.0F * Math.sqrt(entity.m_20275_((double)pos.m_123341_(), (double)pos.m_123342_(), (double)pos.m_123343_())))) {
                        SpatialMotionSkill.warp(entity, (double)pos.m_123341_(), (double)pos.m_123342_(), (double)pos.m_123343_());
                        this.addMasteryPoint(instance, entity);
                        // Once mastered, warping has no cooldown.
                        instance.setCoolDown(instance.isMastered(entity) ? 0 : 10);
                    }
                }

                case 2 -> {
                    int learnPoint = tag.m_128451_("SpaceRay");
                    if (learnPoint < 100) {
                        if (SkillHelper.outOfMagicule(entity, instance)) {
                            return;
                        }

                        // Adds learning points. Reaching 100 shows a gold message with no
                        // cooldown; otherwise the press sets a cooldown of 10, applies the failure
                        // penalty and shows a green message.
                        tag.m_128405_("SpaceRay", learnPoint + SkillUtils.getEarningLearnPoint(instance, entity, true));
                        if (entity instanceof Player player) {
                            if (tag.m_128451_("SpaceRay") >= 100) {
                                player.m_5661_(Component.m_237110_("tensura.skill.acquire_learning", new Object[]{this.getModeName(2)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            } else {
                                instance.setCoolDown(10);
                                SkillUtils.learningFailPenalty(entity);
                                player.m_5661_(Component.m_237110_("tensura.skill.learn_points_added", new Object[]{this.getModeName(2)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
                            }

                            player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    } else {
                        // Once learned, a press only resets "BeamID" to 0; the beam itself comes
                        // from onHeld.
                        instance.getOrCreateTag().m_128405_("BeamID", 0);
                    }

                    // Runs on every mode-2 press that is not stopped by the second magicule check,
                    // whether the mode is learned or not.
                    instance.markDirty();

                }

                case 3 -> {
                    if (SkillHelper.outOfMagicule(entity, instance)) {
                        return;
                    }

                    // A press in learned mode 3 does nothing; the blockade acts only while the
                    // skill is held.
                    int learnPoint = tag.m_128451_("Blockade");
                    if (learnPoint < 100) {
                        tag.m_128405_("Blockade", learnPoint + SkillUtils.getEarningLearnPoint(instance, entity, true));
                        if (entity instanceof Player player) {
                            if (tag.m_128451_("Blockade") >= 100) {
                                player.m_5661_(Component.m_237110_("tensura.skill.acquire_learning", new Object[]{this.getModeName(3)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            } else {
                                instance.setCoolDown(10);
                                SkillUtils.learningFailPenalty(entity);
                                player.m_5661_(Component.m_237110_("tensura.skill.learn_points_added", new Object[]{this.getModeName(3)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
                            }

                            player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                        instance.markDirty();
                    }
                }
            }
        }
    }

    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        // Releasing in learned mode 2 sets a cooldown of 7 when mastered and 10 otherwise. This is
        // skipped if onHeld already set a cooldown after 60 ticks.
        if (instance.getMode() == 2 && !instance.onCoolDown()) {
            CompoundTag tag = instance.getOrCreateTag();
            if (tag.m_128451_("SpaceRay") < 100) {
                return;
            }

            instance.setCoolDown(instance.isMastered(entity) ? 7 : 10);
        }

    }

    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        CompoundTag tag = instance.getOrCreateTag();
        double cost;

        if (instance.getMode() == 2) {
            if (tag.m_128451_("SpaceRay") < 100) {
                return false;
            }

            // Mastery grows every 60 held ticks, not counting tick 0.
            if (heldTicks % 60 == 0 && heldTicks > 0) {
                this.addMasteryPoint(instance, entity);
            }

            cost = (double)5000.0F;
            // Range is 250 when mastered and 100 otherwise; 5000 is passed for both cost
            // arguments, together with heldTicks.
            BeamProjectile.spawnLastingBeam((EntityType) TensuraEntityTypes.SPATIAL_RAY.get(), instance.isMastered(entity) ? 250.0F : 100.0F, 0.5F, entity, instance, cost, cost, heldTicks);
            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 0.8F, 0.5F);
            // After more than 60 held ticks the beam ends: the cooldown is set, the held modifiers
            // are removed, and returning false stops the hold.
            if (heldTicks > 60) {
                instance.setCoolDown(instance.isMastered(entity) ? 7 : 10);
                this.removeHeldAttributeModifiers(instance, entity);
                return false;
            }

            return true;
        } else if (instance.getMode() != 3) {
            return false;
        } else if (tag.m_128451_("Blockade") < 100) {
            return false;
        } else if (heldTicks % 20 == 0 && SkillHelper.outOfMagicule(entity, instance)) {
            return false;
        } else {
            if (heldTicks % 60 == 0 && heldTicks > 0) {
                this.addMasteryPoint(instance, entity);
            }

            return true;
        }
    }

    @Override
    public void addHeldAttributeModifiers(ManasSkillInstance instance, LivingEntity entity) {
        // Outside learned mode 3 no modifier is added, so the movement penalty and hasBlockade
        // stay off.
        if (instance.getMode() == 3 && instance.getOrCreateTag().m_128451_("Blockade") >= 100) {
            super.addHeldAttributeModifiers(instance, entity);
        }

    }

    public static boolean hasBlockade(LivingEntity entity) {
        AttributeInstance attributeInstance = entity.m_21051_(Attributes.f_22279_);
        // An entity without this attribute never has a blockade.
        if (attributeInstance == null) {
            return false;
        } else {
            return attributeInstance.m_22111_(UUID.fromString(BLOCKADE)) != null;
        }
    }

}
