/*
 * Implements an ultimate skill with six modes that is unlocked in place of an already mastered
 * predecessor skill and, when learned, replaces it and marks the holder as a majin. While toggled
 * it applies regeneration and sense effects each tick, and while equipped it strips harmful
 * effects. Pressing, holding and scrolling route through a switch on the current mode: size
 * change, predation mist with adjustable range and block mode, a storage menu, a warp to a named
 * player, a sleep buff, and a strike that consumes a weaker target. The instance tag holds all
 * per-player state: counters, size, range, block mode, stored items and a list of damage types
 * already survived. onDeath uses that list so that each damage type can be cheated only once until
 * clearDeathTypes empties it.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate.commission;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.StellarEntities;
import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.BrataZa.stellarprism.util.RaceUtils;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.ISpatialStorage;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.extra.SpatialMotionSkill;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.ITensuraEPCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.magic.breath.BreathEntity;
import com.github.manasmods.tensura.menu.container.SpatialStorageContainer;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Extends the mod's Skill base and supplies the stored item list through ISpatialStorage, so mode
 * 3 can open it with openSpatialStorage.
 */
public class ChaoticMajin extends Skill implements ISpatialStorage {

    /**
     * Upper bound of the mode cycle in nextMode and the count returned by modes(); getModeName has
     * labels for 1 through 6 only.
     */
    private final int numModes = 6;
    /**
     * Set by processKai to the player it warps to; the mode 6 branch declares its own local target
     * and does not read this field.
     */
    private Player target;
    boolean modeActive = true;
    /**
     * Ids of the two max-health modifiers that removeCookedHP looks up and removes.
     */
    public static final UUID COOK = UUID.fromString("6cb9493c-7b20-11ee-b962-0242ac120002");//cooked
    public static final UUID SUSANOO = UUID.fromString("7c4a2f42-c3ba-4d5f-9bda-5c912b3b8abc");//susanoo


    public ChaoticMajin() {
        super(SkillType.ULTIMATE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/ultimate/chaoticmajin.png");
    }

    @Override
    public double getObtainingEpCost() {
        return 1000000;
    }

    public int getMasteryOnEPAcquirement(@NotNull Player entity) {
        return 0;
    }

    /**
     * Reads two per-item statistics for the player, through LocalPlayer on the client side and
     * ServerPlayer on the server side. Both must reach their thresholds, at least 250 for the
     * chocolate item and at least 1 for the shard, before RaceUtils.raceEvolution is asked to
     * check the predecessor skill. If the player matches neither branch, both counts stay 0 and
     * the method returns false.
     */
    @Override
    public boolean meetEPRequirement(Player player, double newEP) {
        double choco = 0;
        double essence = 0;

        if (player.f_19853_.f_46443_) {
            if (player instanceof LocalPlayer localPlayer) {
                choco = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CHOCO.get()));
                essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
            }
        } else if (player instanceof ServerPlayer serverPlayer) {
            choco = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CHOCO.get()));
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }
        if (essence >= 1 && choco >= 250) {
            Level world = player.m_9236_();
            List<TensuraSkill> requiredSkills = List.of(StellarUniqueSkills.PlayfulMajin.get());
            return (RaceUtils.raceEvolution(player, requiredSkills)
            );
        } else {
            return false;
        }
    }

    @Override
    public void onLearnSkill(ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // Runs only for non-temporary instances. A player who has not mastered the predecessor
        // skill gets nothing here: no message, no removal and no majin flag.
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
            if (!(entity instanceof Player player)) {
                return;
            }

            SkillStorage storage = SkillAPI.getSkillsFrom(entity);

            if (!SkillUtils.isSkillMastered(entity, StellarUniqueSkills.PlayfulMajin.get())) {
                return;
            }

            Skill previousSkill = (Skill) StellarUniqueSkills.PlayfulMajin.get();
            Skill currentSkill = (Skill) instance.getSkill();

            // The predecessor is forgotten only if it is present in storage, and this happens
            // before the message that names both skills.
            if (storage.getSkill(previousSkill).isPresent()) {
                storage.forgetSkill(previousSkill);
            }

            player.m_5661_(Component.m_237110_("stellarprism.skill.buu_upgrade",previousSkill.getName(), currentSkill.getName())
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_BLUE)), false);
            // The majin flag is written only when it is not already set.
            if (!TensuraEPCapability.isMajin(entity))
                TensuraEPCapability.setMajin(entity, true);
        }
    }


    /**
     * Wraps in both directions. Going forward from mode 6 gives 1, and going in reverse from mode
     * 1 gives 6 (numModes).
     */
    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        } else {
            return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
        }
    }

    @Override
    public Component getModeName(int mode) {
        MutableComponent component;
        switch (mode) {
            case 1 -> component = Component.m_237115_("stellarprism.skill.mode.playfulmajin.body");
            case 2 -> component = Component.m_237115_("stellarprism.skill.mode.playfulmajin.absorption");
            case 3 -> component = Component.m_237115_("stellarprism.skill.mode.playfulmajin.stomach");
            case 4 -> component = Component.m_237115_("stellarprism.skill.mode.playfulmajin.kai");
            case 5 -> component = Component.m_237115_("stellarprism.skill.mode.playfulmajin.sleep");
            case 6 -> component = Component.m_237115_("stellarprism.skill.mode.playfulmajin.chocolate");
            // Any mode outside 1..6 gets an empty label instead of failing.
            default -> component = (MutableComponent) Component.m_237119_();
        }
        return component;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // The counter is read before it is incremented, so mastery is added on stored counts 0, 6,
        // 12 and so on, which is one point per six ticks. This key is "activatedTimes" in lower
        // case, kept apart from the "ActivatedTimes" scroll counter in onScroll.
        if (instance.isToggled()) {
            CompoundTag tag = instance.getOrCreateTag();
            int time = tag.m_128451_("activatedTimes");
            if (time % 6 == 0)
                addMasteryPoint(instance, entity);
            tag.m_128405_("activatedTimes", time + 1);

            int power = 3;
            // Players get the mod's own regeneration effect at amplifier 2, and other entities get
            // the Tensura self regeneration effect at amplifier 255. Both last 240 ticks and are
            // renewed every toggled tick, so they do not run out while the skill stays on.
            if (entity instanceof Player)
                entity.m_7292_(new MobEffectInstance(StellarEffects.STELLARREGEN.get(), 240, 2, false, false, false));
            else
                entity.m_7292_(new MobEffectInstance(TensuraMobEffects.SELF_REGENERATION.get(), 240, 255, false, false, false));

            entity.m_7292_(new MobEffectInstance(TensuraMobEffects.PRESENCE_SENSE.get(), 200, power, false, false, false));
        }
        // Runs on every tick whether or not the skill is toggled. It changes the player's ability
        // fields only while the first flag is unset, and calls the update that follows only when
        // it makes a change.
        if (entity instanceof Player player)
            if (!player.m_150110_().f_35936_) {
                player.m_150110_().f_35936_ = true;
                player.m_150110_().f_35935_ = true;
                player.m_150110_().m_35943_(0.08f);
                player.m_6885_();
            }
        // Slot effects
        if(isInSlot(entity)) {
            Predicate<MobEffect> predicate = effect -> effect.m_19483_() == MobEffectCategory.HARMFUL;
            SkillHelper.removePredicateEffect(entity, predicate);
            if (entity.m_21023_(StellarEffects.ANTIMAGIC.get()))
                entity.m_21195_(StellarEffects.ANTIMAGIC.get());
            if (entity.m_21023_(TensuraMobEffects.MAGIC_INTERFERENCE.get()))
                entity.m_21195_(TensuraMobEffects.MAGIC_INTERFERENCE.get());
        }
    }


    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        // Only the player regeneration effect is removed here. Self regeneration and presence
        // sense on other entities expire on their own after their durations.
        entity.m_21195_(StellarEffects.STELLARREGEN.get());
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        // While on cooldown, every mode reports false, so holding does nothing.
        if (instance.onCoolDown()) return false;
        switch (instance.getMode()) {
            case 1:
                CompoundTag tag = instance.getTag();
                // With no tag yet, size 5 is assumed, so the shown value is 5 / 5 = 1.0. A stored
                // size of 3 shows 0.6.
                float size = tag != null ? tag.m_128457_("size") : 5F;
                if (entity instanceof Player player) {
                    player.m_5661_(Component.m_237110_("tensura.skill.output_number", size / 5f)
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                }
                break;
            case 2:
                //Absorption
                if (entity.m_6144_()) {
                    return false;
                }
                CompoundTag tag2 = instance.getOrCreateTag();
                // A missing or too small range, below 3 and as on a fresh tag, is set to the
                // maximum for the current mastery: 15 when mastered, otherwise 10.
                if (tag2.m_128459_("range") < 3) {
                    tag2.m_128347_("range", instance.isMastered(entity) ? 15 : 10);
                }
                // One mastery point every 60 held ticks. Tick 0 is excluded because 0 % 60 is also
                // 0.
                if (heldTicks % 60 == 0 && heldTicks > 0) {
                    addMasteryPoint(instance, entity);
                }
                // The mist uses the magicule cost from magiculeCost, the stored range and the
                // stored block mode as the predation settings.
                BreathEntity.spawnPredationMist(StellarEntities.KidBuu.get(), entity, instance, magiculeCost(entity, instance), (float) tag2.m_128459_("range"), tag2.m_128451_("blockMode"), true);
                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11970_, SoundSource.PLAYERS, 1.0f, 1.0f);
                return true;
        }

        return true;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Level level = entity.m_9236_();
        CompoundTag tag = instance.getOrCreateTag();

        switch (instance.getMode()) {
            case 2:
                // Resets the "BreathEntity" counter on every mode 2 press, whether or not the
                // player sneaks.
                instance.getOrCreateTag().m_128405_("BreathEntity", 0);
                if (entity.m_6144_() && entity instanceof Player player) {
                    int newMode;
                    // Cycles a stored block mode of 1 to 2, 2 to 3 and 3 to 4. Anything else,
                    // including 0 on a fresh tag and 4, goes back to 1, and each step shows the
                    // key for the new setting.
                    switch (tag.m_128451_("blockMode")) {
                        case 1 -> {
                            newMode = 2;
                            player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.blocks", this.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                        }
                        case 2 -> {
                            newMode = 3;
                            player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.fluid", this.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                        }
                        case 3 -> {
                            newMode = 4;
                            player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.all", this.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                        }
                        default -> {
                            newMode = 1;
                            player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.none", this.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                        }
                    }
                    tag.m_128405_("blockMode", newMode);
                }
                instance.markDirty();
                break;

            case 3:
                //Stomach
                this.openSpatialStorage(entity, instance);
                break;
            case 4: {
                // Kai
                if (entity instanceof Player player) {
                    processKai(instance, player);
                }
                break;
            }
            case 5:
                //Sleep
                if (!entity.m_21023_(StellarEffects.SLEEPBLOCK.get())) {
                    if (!entity.m_21023_(StellarEffects.SLEEPBUFF.get()) && !entity.m_21023_(StellarEffects.SLEEP.get())) {
                        entity.m_7292_(new MobEffectInstance(StellarEffects.SLEEP.get(), 200, 0, false, false));
                        // Adds 5 mastery points plus whatever bonus SkillUtils works out for a
                        // base of 5.
                        addMasteryPoint(instance, entity, 1 + 4 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1, 1);
                        if (entity instanceof Player player)
                            player.m_5661_(Component.m_237115_("stellarprism.skill.buu.sleep")
                                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.LIGHT_PURPLE)), false);
                        // Sleeping also removes the two health modifiers handled by
                        // removeCookedHP.
                        removeCookedHP(entity);
                    }
                } else if (entity instanceof Player player)
                                player.m_5661_(Component.m_237115_("stellarprism.skill.buu.sleepblock")
                                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.LIGHT_PURPLE)), false);
                break;
            case 6: {
                Player player = entity instanceof Player ? (Player) entity : null;
                // Looks for a targeted entity up to 6 blocks away. This local target hides the
                // field of the same name.
                LivingEntity target = SkillHelper.getTargetingEntity(entity, 6, false);
                if (target == null || !target.m_6084_()) {
                    if (entity instanceof Player) {
                        player = (Player) entity;
                        player.m_5661_(Component.m_237115_("tensura.targeting.not_targeted").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    }
                    level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    // A miss still costs a cooldown of 5 when mastered, otherwise 10, so the
                    // attempt cannot be spammed.
                    instance.setCoolDown(instance.isMastered(entity) ? 5 : 10);
                    return;
                }
                // Invulnerable players cannot be targeted
                if (target instanceof Player targetPlayer) {
                    // When the target player has this ability flag set, the press ends with no
                    // cooldown, sound or message.
                    if (targetPlayer.m_150110_().f_35934_)
                        return;
                }
                //EP Check
                double targetEP = TensuraEPCapability.getEP(target);
                // A target with more EP than the user is refused, again without a cooldown.
                if (targetEP > TensuraEPCapability.getEP(entity)) {
                    if (entity instanceof Player)
                        player.m_5661_(Component.m_237115_("tensura.targeting.ep_not_meet")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    return;
                }

                // The magicule cost equals the target's EP. The hit deals 10 times the target's
                // max health through the infinite-eater source. Damage is attempted only if the
                // magicule check passes, and the rest runs only if the damage call reports
                // success.
                if (!SkillHelper.outOfMagicule(entity, targetEP)
                        && target.m_6469_(sourceWithMP(TensuraDamageSources.infiniteEater(entity), entity, instance), target.m_21233_() * 10.0F)) {
                    entity.m_21011_(InteractionHand.MAIN_HAND, true);
                    //Add mastery point
                    addMasteryPoint(instance, entity);
                    //Set cool down
                    instance.setCoolDown(instance.isMastered(entity) ? 5 : 10);
                    //Play sound
                    level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123765_, 1);
                    TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123808_, 2);

                // Add Choco
                    ItemStack itemStack=new ItemStack(StellarItems.CHOCO.get());
                    // Only players receive the chocolate item. Other entities still get the
                    // mastery, cooldown and effects.
                    if (player != null)
                        player.m_36356_(itemStack);
                    // Temporary instances stop here, so they never set the skip-EP-drop flag on a
                    // player target.
                    if (instance.isTemporarySkill())
                        return;
                    if (target instanceof Player playerTarget) {
                        //Avoid EP drop
                        TensuraEPCapability.setSkippingEPDrop(target, true);
                        TensuraPlayerCapability.sync(playerTarget);
                    }
                }
                break;
            }
        }
    }


    /**
     * Static so other code can call it. Each of the two modifiers is checked on its own, and sound
     * and particles play once for each modifier actually removed: zero, one or two times.
     */
    public static void removeCookedHP(LivingEntity entity) {
        AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
        if (health != null) {
            if (health.m_22111_(COOK) != null) {
                health.m_22127_(COOK);
                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1, 1);
                TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123749_);
            }
                if (health.m_22111_(SUSANOO) != null) {
                    health.m_22127_(SUSANOO);
                    entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1, 1);
                    TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123749_);
                }

        }
    }

    /**
     * Reads the main-hand item's name with square brackets removed, trimmed and lower-cased, then
     * looks up an online player by it. For example, a name shown as "[Steve]" becomes "steve".
     */
    private void processKai(ManasSkillInstance instance, Player player) {
        ItemStack itemInHand = player.m_21205_();

        if (!itemInHand.m_41619_()) {
            String itemName = itemInHand.m_41611_().getString().replaceAll("[\\[\\]]", "").trim().toLowerCase();
            Player matchedPlayer = getPlayerByName(itemName, player);
            if (matchedPlayer != null) {
                // Teleport the player to a random location near the matched player
                target = matchedPlayer;
                // Casts the target's level to ServerLevel, so this path expects the server side.
                // The level's random source then gives the three offsets added to the target's
                // position.
                ServerLevel serverLevel = (ServerLevel) target.f_19853_;


                double offsetX = serverLevel.f_46441_.m_188500_();
                double offsetY = serverLevel.f_46441_.m_188500_();
                double offsetZ = serverLevel.f_46441_.m_188500_();

                double revealedX = target.m_20185_() + offsetX;
                double revealedY = target.m_20186_() + offsetY;
                double revealedZ = target.m_20189_() + offsetZ;

                // On success the warp happens, one mastery point is added and a 600-tick cooldown
                // is set. A failed lookup sets no cooldown.
                SpatialMotionSkill.warp(player, revealedX, revealedY, revealedZ);
                addMasteryPoint(instance, player);

                instance.setCoolDown(600);
            } else {
                player.m_213846_(Component.m_237113_("No player found with that name!"));
            }
        } else {
            player.m_213846_(Component.m_237113_("You must hold an item with the player's name in your main hand!"));
        }
    }

    /**
     * Compares case-insensitively against each player on the server's player list and returns the
     * first match, or null when none matches.
     */
    private Player getPlayerByName(String itemName, Player player) {
        ServerLevel world = (ServerLevel) player.f_19853_;
        for (ServerPlayer onlinePlayer : world.m_7654_().m_6846_().m_11314_()) {
            if (onlinePlayer.m_7755_().getString().equalsIgnoreCase(itemName)) {
                return onlinePlayer;
            }
        }
        return null;
    }

    @Override
    public void onScroll(ManasSkillInstance instance, @NotNull LivingEntity entity, double delta) {
        // Size changes only happen while the skill is held.
        if (instance.getMode() == 1) {
            if (isHeld(entity)) {
                CompoundTag tag = instance.getOrCreateTag();
                // Every tenth counted scroll in mode 1 adds one mastery point.
                tag.m_128405_("ActivatedTimes", tag.m_128451_("ActivatedTimes") + 1);
                if (tag.m_128451_("ActivatedTimes") % 10 == 0)
                    addMasteryPoint(instance, entity);
                float currentScale = tag.m_128457_("size");
                // The delta is cut to an int before it is added, so a fractional delta such as 0.5
                // adds 0, and the early return below skips the update.
                float newScale = currentScale + (int) delta;
                // Wraps past the ends: size 5 scrolled up gives 6 and becomes 1, and size 1
                // scrolled down gives 0 and becomes 5.
                if (newScale > 5)
                    newScale = 1F;
                else if (newScale < 1)
                    newScale = 5;
                if (currentScale == newScale) return;
                tag.m_128350_("size", newScale);
                instance.markDirty();
                if (entity instanceof Player player) {
                    adjustPlayerSize(player, newScale);
                    player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12053_, SoundSource.PLAYERS, 2f, 1f);
                }
            }
        }

        if (instance.getMode() == 2) {
            //Absorption
            CompoundTag tag = instance.getOrCreateTag();

            // Unlike size, range uses the raw double delta and does not need the skill held.
            double newRange = tag.m_128459_("range") + delta;
            int maxRange = instance.isMastered(entity) ? 15 : 10;

            // Wraps between 3 and the mastery-dependent maximum. Unmastered at range 10 with delta
            // 1 gives 11, which becomes 3, and range 3 with delta -1 gives 2, which becomes 10.
            if (newRange > maxRange) {
                newRange = 3;
            } else if (newRange < 3) {
                newRange = maxRange;
            }

            // Writes, reports and marks the instance dirty only when the range actually changed.
            if (tag.m_128459_("range") != newRange) {
                tag.m_128347_("range", newRange);
                if (entity instanceof Player player)
                    player.m_5661_(Component.m_237110_("tensura.skill.range", newRange).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                instance.markDirty();
            }
        }
    }


    @Override
    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // Damage is reduced only while the sleep effect is on the entity.
        if (entity.m_21023_(StellarEffects.SLEEP.get())) {
            DamageSource damageSource = event.getSource();
            // Four kinds of source skip the reduction: one rejected by the first check on the
            // source, spiritual, spatial and severance damage.
            if (damageSource.m_19378_() || DamageSourceHelper.isSpiritual(damageSource) || DamageSourceHelper.isSpatialDamage(damageSource) || SkillUtils.haveSeveranceAttack(damageSource, entity))
                return;
            // The amount is cut to an int before 70% is taken, so 10.9 damage gives (int) 10 * 0.7
            // = 7.0 cancelled and 3.9 taken.
            float damageCanceled = (float) ((int) event.getAmount() * 0.7);
            event.setAmount(event.getAmount() - damageCanceled);
        }
    }

    private void adjustPlayerSize(Player player, float scale) {
        AttributeInstance sizeAttribute = player.m_21051_(TensuraAttributeRegistry.SIZE.get());
        if (sizeAttribute != null) {
            // Scale 1..5 maps to a size of 0.2..1.0
            double newSizeValue = (scale) / 5.0;
            sizeAttribute.m_22100_(newSizeValue);
        }
    }

    @NotNull
    public SpatialStorageContainer getSpatialStorage(ManasSkillInstance instance) {
        // Builds a new container on each call, with sizes 90 and 500, and fills it from the
        // "SpatialStorage" list. NBT type 10 means the list holds compound tags.
        SpatialStorageContainer container = new SpatialStorageContainer(90, 500);
        container.m_7797_(instance.getOrCreateTag().m_128437_("SpatialStorage", 10));
        return container;
    }

    /**
     * Clears the whole survived-death list and plays a sound. It does nothing when the list key is
     * absent, so no sound plays then.
     */
    public static void clearDeathTypes(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        if (!tag.m_128441_("deaths")) return;
        tag.m_128473_("deaths");
        instance.markDirty();
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 2.0f, 1.0f);
    }

    /**
     * Returns true when any compound in the "deaths" list has a key equal to the given source's
     * id. Entries that are not compounds are skipped.
     */
    private boolean checkDeathType(ManasSkillInstance instance, DamageSource source) {
        CompoundTag tag = instance.getOrCreateTag();
        if (!tag.m_128441_("deaths")) return false;
        ListTag deaths = (ListTag) tag.m_128423_("deaths");
        if (deaths == null) return false;
        for (Tag value : deaths) {
            if (!(value instanceof CompoundTag target)) continue;
            if (target.m_128441_(source.m_19385_())) return true;
        }
        return false;
    }

    /**
     * Each call appends a new one-key compound, so the same id can be stored more than once. When
     * the key exists but the list comes back null, the method returns before markDirty.
     */
    private void addDeathType(ManasSkillInstance instance, DamageSource source) {
        CompoundTag tag = instance.getOrCreateTag();
        if (!tag.m_128441_("deaths")) {
            ListTag deaths = new ListTag();
            CompoundTag death = new CompoundTag();
            death.m_128379_(source.m_19385_(), true);
            deaths.add(death);
            tag.m_128365_("deaths", deaths);
        } else {
            ListTag deaths = (ListTag) tag.m_128423_("deaths");
            if (deaths == null) return;
            CompoundTag death = new CompoundTag();
            death.m_128379_(source.m_19385_(), true);
            deaths.add(death);
            tag.m_128365_("deaths", deaths);
        }
        instance.markDirty();
    }

    @Override
    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
        // Each of the following guards lets the death go ahead: an already cancelled event, one
        // specific built-in source, Tensura sources with barrier ignore 3 or higher, an entity
        // that passes the m_6084_ check, or a killer that is the entity itself or its subordinate
        // owner.
        if (event.isCanceled()) return;
        DamageSource source = event.getSource();
        if (source == DamageSource.f_19317_) return;
        if (source instanceof TensuraDamageSource damageSource && damageSource.getIgnoreBarrier() >= 3) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_6084_()) return;
        if (source.m_7639_() != null) {
            if (source.m_7639_() == entity) return;
            if (source.m_7639_() == SkillHelper.getSubordinateOwner(entity)) return;
        }
        // A damage type that has already been survived is not saved again until clearDeathTypes
        // runs. The cooldown set below does not block a save here.
        if (checkDeathType(instance, source)) return;
        addMasteryPoint(instance, entity);
        // Health is raised to at least max health and never lowered.
        entity.m_21153_(Math.max(entity.m_21223_(), entity.m_21233_()));
        entity.f_19802_ = Math.max(60, entity.f_19802_);
        Predicate<MobEffect> predicate = effect -> effect.m_19483_() == MobEffectCategory.HARMFUL;
        SkillHelper.removePredicateEffect(entity, predicate);
        TensuraEffectsCapability.resetEverything(entity, false, false);
        TensuraEPCapability.getFrom(entity).ifPresent(given -> {
            ITensuraEPCapability cap = ((ITensuraEPCapability) given);
            // Zero EP is reset to 100. Otherwise, empty current EP is refilled to half of total
            // EP, for example 4000 total giving 2000. Spiritual health is raised to at least half
            // its maximum.
            if (cap.getEP() <= 0) cap.setEP(entity, 100.0, false);
            else if (cap.getCurrentEP() <= 0) cap.setCurrentEP(entity, cap.getEP() * 0.5);
            double SHP = entity.m_21133_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
            if (cap.getSpiritualHealth() < SHP * 0.5)
                cap.setSpiritualHealth(SHP * 0.5);
        });
        TensuraEPCapability.sync(entity);
        if (entity instanceof Player player) {
            TensuraPlayerCapability.getFrom(player).ifPresent(given -> {
                ITensuraPlayerCapability cap = ((ITensuraPlayerCapability) given);
                // Magicule and aura are raised to at least 75% of their maximums when mastered,
                // otherwise 50%. For example, a 2000 maximum unmastered gives at least 1000.
                float multiplier = instance.isMastered(entity) ? 0.75f : 0.5f;
                cap.setMagicule(Math.max(cap.getMagicule(), player.m_21133_(TensuraAttributeRegistry.MAX_MAGICULE.get()) * multiplier));
                cap.setAura(Math.max(cap.getAura(), player.m_21133_(TensuraAttributeRegistry.MAX_AURA.get()) * multiplier));
                TensuraPlayerCapability.sync(player);
            });
        }
        // The damage type is recorded before the event is cancelled, so the next death from the
        // same type goes ahead.
        addDeathType(instance, source);
        event.setCanceled(true);
        // Sets a 1200-tick cooldown (20 * 60) only when none is running, so an existing cooldown
        // is not extended.
        if (!instance.onCoolDown())
            instance.setCoolDown(20 * 60);
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1, 1);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123767_, 1);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123767_, 2);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123747_, 1);
    }
}
