/*
 * Implements a toggleable unique skill with four modes, chosen by the mode number stored in the
 * skill instance, that held, pressed and scrolled input dispatch on. While toggled, each tick
 * grants regeneration and mastery, and player holders are given flight. Mode 1 resizes a player
 * through a size attribute. Mode 2 breathes a predation mist whose range and block filter live in
 * the instance tag, and mode 3 strikes a target with no more EP than the holder and hands out a
 * chocolate item. Mode 4 opens spatial storage backed by the same tag, and onDeath can cancel a
 * death once per damage-source identifier, recording each in a "deaths" list that clearDeathTypes
 * empties.
 */
package com.BrataZa.stellarprism.ability.skill.unique.commision;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.StellarEntities;
import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.ISpatialStorage;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.magic.breath.BreathEntity;
import com.github.manasmods.tensura.menu.container.SpatialStorageContainer;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Memoires.trmysticism.registry.skill.UltimateSkills;

import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Implements ISpatialStorage so that mode 4 can open the container built by getSpatialStorage.
 * Per-holder state such as size, range, blockMode, counters, storage and recorded deaths is kept
 * in the instance's CompoundTag, not in fields.
 */
public class PlayfulMajin extends Skill implements ISpatialStorage {
   private final int numModes = 4;

   public PlayfulMajin() {
      super(SkillType.UNIQUE);
   }

   public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
      return true;
   }

   public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
      return true;
   }

   public int modes() {
      return 4;
   }

   public ResourceLocation getSkillIcon() {
      return new ResourceLocation("stellarprism", "textures/skill/unique/playfulmajin.png");
   }

   /**
    * Cycles 1→2→3→4→1, or 4→3→2→1→4 when reverse is set. The bounds are written here directly
    * rather than read from modes(), so the two must be kept in step.
    */
   public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
       if (reverse) {
           return instance.getMode() == 1 ? 4 : instance.getMode() - 1;
       }
       return instance.getMode() == 4 ? 1 : instance.getMode() + 1;
   }

     /**
      * Any mode number outside 1 to 4 gets an empty component.
      */
     public Component getModeName(int mode) {
         return switch (mode) {
             case 1 -> Component.m_237115_("stellarprism.skill.mode.playfulmajin.body");
             case 2 -> Component.m_237115_(
                      "stellarprism.skill.mode.playfulmajin.absorption");
             case 3 -> Component.m_237115_(
                      "stellarprism.skill.mode.playfulmajin.chocolate");
             case 4 -> Component.m_237115_(
                      "stellarprism.skill.mode.playfulmajin.stomach");
             default -> Component.m_237119_();
         };
     }

   public void onTick(ManasSkillInstance instance, LivingEntity entity) {
       if (instance.isToggled()) {
           CompoundTag tag = instance.getOrCreateTag();
           int time = tag.m_128451_("activatedTimes");
           // The counter reads as 0 when the key is absent, so mastery is added on the first
           // toggled tick and then on every sixth: ticks 0, 6, 12 and so on.
           if (time % 6 == 0) {
               this.addMasteryPoint(instance, entity);
           }
           tag.m_128405_("activatedTimes", time + 1);
           
           // Regeneration effects
           if (entity instanceof Player) {
               // Re-applied on each toggled tick with a 240-tick duration, so it does not lapse
               // while toggled. Players get amplifier 1 of the mod's own effect, and other
               // entities get amplifier 50 of the Tensura self-regeneration.
               entity.m_7292_(new MobEffectInstance(StellarEffects.STELLARREGEN.get(), 240, 1, false, false, false));
           } else {
               entity.m_7292_(new MobEffectInstance(TensuraMobEffects.SELF_REGENERATION.get(), 240, 50, false, false, false));
           }
       }

       // Flight capability
       if (entity instanceof Player player) {
           // This block runs whether or not the skill is toggled. The writes and the update call
           // happen only while the first checked flag is off, so a player who already has it is
           // left untouched.
           if (!player.m_150110_().f_35936_) {
               player.m_150110_().f_35936_ = true;
               player.m_150110_().f_35935_ = true;
               player.m_150110_().m_35943_(0.08F);
               player.m_6885_();
           }
       }
   }

   public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity,@NotNull UnlockSkillEvent event) {
      // Temporary copies are skipped, so holding the skill temporarily does not make the holder
      // majin.
      if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
         if (!TensuraEPCapability.isMajin(entity)) {
            TensuraEPCapability.setMajin(entity, true);
         }
      }
   }

   public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
      // Runs one tick's logic at once, so the regeneration, mastery and flight apply on the toggle
      // itself rather than on the next tick.
      this.onTick(instance, entity);
   }

   public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
      // Only the effect given to players is removed; a non-player's self-regeneration runs out its
      // remaining duration of up to 240 ticks.
      entity.m_21195_(StellarEffects.STELLARREGEN.get());
   }

   public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
      // Returns false while on cooldown, and in mode 2 also while sneaking; every other path
      // returns true.
      if (instance.onCoolDown()) {
         return false;
      } else {
         switch (instance.getMode()) {
           case 1 -> {
               CompoundTag tag = instance.getTag();
               // Shows size/5, the same scale that adjustPlayerSize writes: a stored size of 3
               // shows 0.6. A missing tag falls back to 5, which shows 1.0.
               float size = tag != null ? tag.m_128457_("size") : 5.0F;
               if (entity instanceof Player player) {
                   player.m_5661_(Component.m_237110_("tensura.skill.output_number", new Object[]{size / 5.0F}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
               }
           }
            case 2 -> {
               if (entity.m_6144_()) {
                  return false;
               }

               CompoundTag tag = instance.getOrCreateTag();
               // An unset range reads as 0, so the first hold seeds it with the maximum: 15 when
               // mastered, 10 otherwise. After that, onScroll keeps it between 3 and that maximum.
               if (tag.m_128459_("range") < 3.0) {
                  tag.m_128347_("range", instance.isMastered(entity) ? 15.0 : 10.0);
               }

               // The heldTicks > 0 check stops the first tick from granting mastery; after that,
               // one point is granted every 60 held ticks.
               if (heldTicks % 60 == 0 && heldTicks > 0) {
                  this.addMasteryPoint(instance, entity);
               }

               // Spawns a mist on every held tick, passing the magicule cost, the stored range and
               // the blockMode chosen by a sneak-press in onPressed.
               BreathEntity.spawnPredationMist((EntityType)StellarEntities.Buu.get(), entity, instance, this.magiculeCost(entity, instance), (float)tag.m_128459_("range"), tag.m_128451_("blockMode"), true);
               entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 
                  SoundEvents.f_11970_, SoundSource.PLAYERS, 1.0F, 1.0F);
               return true;
            }
            default -> {
            }
         }

         return true;
      }
   }

   public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
     Level level = entity.m_9236_();
     CompoundTag tag = instance.getOrCreateTag();
     switch (instance.getMode()) {
         case 2 -> {
            // Every mode-2 press resets the BreathEntity counter, whether or not the holder is
            // sneaking.
            instance.getOrCreateTag().m_128405_("BreathEntity", 0);
             Player player;
             if (entity.m_6144_()) {
                 if (entity instanceof Player) {
                     player = (Player)entity;
                     int newMode;
                     // A sneak-press cycles blockMode through
                     // none(1)→blocks(2)→fluid(3)→all(4)→none. An unset value of 0 also lands on 1
                     // through the default branch, and each step tells the player the new filter.
                     switch (tag.m_128451_("blockMode")) {
                         case 1 -> {
                             newMode = 2;
                             player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.blocks", new Object[]{this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                         }
                         case 2 -> {
                             newMode = 3;
                             player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.fluid", new Object[]{this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                         }
                         case 3 -> {
                             newMode = 4;
                             player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.all", new Object[]{this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                         }
                         default -> {
                             newMode = 1;
                             player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.none", new Object[]{this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                         }
                     }
                    tag.m_128405_("blockMode", newMode);
                 }
             }
         // Runs on every mode-2 press, so the BreathEntity reset is marked dirty even when
         // blockMode was not changed.
         instance.markDirty();
         }
         case 3 -> {
             Player player = entity instanceof Player ? (Player) entity : null;
           // Finds the entity the holder is aiming at within 6 blocks.
           LivingEntity target = SkillHelper.getTargetingEntity(entity, (double) 6.0F, false);
           if (target != null && target.m_6084_()) {
              if (target instanceof Player targetPlayer) {
                 // A player target with this ability flag set is left alone, with no message,
                 // sound or cooldown.
                 if (targetPlayer.m_150110_().f_35934_) {
                    return;
                 }
              }

              double targetEP = TensuraEPCapability.getEP(target);
              // Only targets whose EP is at most the holder's are eligible; equal EP passes.
              if (!(targetEP > TensuraEPCapability.getEP(entity))) {
                 // The target's EP is also the magicule price. Damage is ten times the target's
                 // max health, so a target with 20 max health is hit for 200. If the cost cannot
                 // be paid or the hit is refused, the method returns with no cooldown or message.
                 if (!SkillHelper.outOfMagicule(entity, targetEP) && target.m_6469_(sourceWithMP(TensuraDamageSources.infiniteEater(entity), entity, instance), target.m_21233_() * 10.0F)) {
                    entity.m_21011_(InteractionHand.MAIN_HAND, true);
                    this.addMasteryPoint(instance, entity);
                    instance.setCoolDown(instance.isMastered(entity) ? 5 : 10);
                    level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123765_, 1.0);
                    TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123808_, 2.0);
                    // Each successful hit gives a player holder one chocolate item; a non-player
                    // holder gets nothing.
                    ItemStack itemStack = new ItemStack(StellarItems.CHOCO.get());
                    if (player != null)
                        player.m_36356_(itemStack);
                    // Temporary holders stop here, so the EP-drop skip below happens only for a
                    // permanent holder.
                    if (instance.isTemporarySkill()) {
                       return;
                    }

                    if (target instanceof Player playerTarget) {
                       // Flags the player target to skip its EP drop and syncs that capability.
                       TensuraEPCapability.setSkippingEPDrop(target, true);
                       TensuraPlayerCapability.sync(playerTarget);
                    }
                    return;
                 }
              } else if (entity instanceof Player) {
                 player.m_5661_(Component.m_237115_("tensura.targeting.ep_not_meet").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
              }
              return;
           }

           // Reached only when no living target was found. The miss still plays the sound and
           // starts the cooldown: 5 when mastered, 10 otherwise.
           if (entity instanceof Player) {
              player = (Player)entity;
              player.m_5661_(Component.m_237115_("tensura.targeting.not_targeted").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
           }

           level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1.0F, 1.0F);
           instance.setCoolDown(instance.isMastered(entity) ? 5 : 10);
         }
         case 4 -> openSpatialStorage(entity, instance);
         default -> {
            }
         }
   }

   public void onScroll(ManasSkillInstance instance, @NotNull LivingEntity entity, double delta) {
       // Size scrolling works only in mode 1 while the skill is held.
       if (instance.getMode() == 1 && isHeld(entity)) {
           CompoundTag tag = instance.getOrCreateTag();
           // "ActivatedTimes" is a separate key from onTick's "activatedTimes" and counts scroll
           // steps; every tenth step grants mastery.
           tag.m_128405_("ActivatedTimes", tag.m_128451_("ActivatedTimes") + 1);
           if (tag.m_128451_("ActivatedTimes") % 10 == 0) {
               this.addMasteryPoint(instance, entity);
           }
           
           final float currentScale = tag.m_128457_("size");
           // Delta is truncated to int, so a scroll delta smaller than 1 in magnitude changes
           // nothing. Values wrap: 5 scrolled up becomes 1, 1 scrolled down becomes 5, and an
           // unset size of 0 becomes 1 on an up-scroll or 5 on a down-scroll.
           float newScale = currentScale + (int)delta;
           if (newScale > 5.0F) {
               newScale = 1.0F;
           } else if (newScale < 1.0F) {
               newScale = 5.0F;
           }
           
           // Nothing is written, synced or resized when the wrapped scale equals the current one.
           if (currentScale != newScale) {
               tag.m_128350_("size", newScale);
               instance.markDirty();
               
               if (entity instanceof Player player) {
                   adjustPlayerSize(player, newScale);
                   player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12053_, SoundSource.PLAYERS, 2.0F, 1.0F);
               }
           }
       }

       if (instance.getMode() == 2) {
           CompoundTag tag = instance.getOrCreateTag();
           // Range wraps too: with a max of 10, 10+1 goes to 3 and 3−1 goes to 10. Here delta is
           // added untruncated, so the range can land between whole numbers.
           double newRange = tag.m_128459_("range") + delta;
           int maxRange = instance.isMastered(entity) ? 15 : 10;
           if (newRange > (double)maxRange) {
               newRange = 3.0;
           } else if (newRange < 3.0) {
               newRange = (double)maxRange;
           }

           // The message and dirty mark are sent only when the range actually changed.
           if (tag.m_128459_("range") != newRange) {
               tag.m_128347_("range", newRange);
               if (entity instanceof Player) {
                   Player player = (Player)entity;
                   player.m_5661_(Component.m_237110_("tensura.skill.range", new Object[]{newRange}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
               }

               instance.markDirty();
           }
       }
   }

   /**
    * Writes scale/5 into the size attribute, mapping the stored 1 to 5 onto 0.2 to 1.0. A player
    * without the attribute is left unchanged.
    */
   private void adjustPlayerSize(Player player, float scale) {
       AttributeInstance sizeAttribute = player.m_21051_((Attribute) TensuraAttributeRegistry.SIZE.get());
       if (sizeAttribute != null) {
           double newSizeValue = scale / 5.0;
           sizeAttribute.m_22100_(newSizeValue);
       }
   }

   @NotNull
   public SpatialStorageContainer getSpatialStorage(ManasSkillInstance instance) {
      // Builds a new container on each call and fills it from the SpatialStorage list, read as
      // compound entries (NBT type 10).
      SpatialStorageContainer container = new SpatialStorageContainer(90, 500);
      container.m_7797_(instance.getOrCreateTag().m_128437_("SpatialStorage", 10));
      return container;
   }

   /**
    * Removing the list lets every damage source revive the holder again; the sound plays only when
    * a list was present.
    */
   public static void clearDeathTypes(ManasSkillInstance instance, LivingEntity entity) {
      CompoundTag tag = instance.getOrCreateTag();
      if (tag.m_128441_("deaths")) {
         tag.m_128473_("deaths");
         instance.markDirty();
         entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 2.0F, 1.0F);
      }

   }

   private boolean checkDeathType(ManasSkillInstance instance, DamageSource source) {
      CompoundTag tag = instance.getOrCreateTag();
      if (!tag.m_128441_("deaths")) {
         return false;
      } else {
         // Each recorded death is a single-key CompoundTag keyed by the source identifier from
         // m_19385_, so the lookup scans every entry.
         ListTag deaths = (ListTag)tag.m_128423_("deaths");
         if (deaths == null) {
            return false;
         } else {
            for(Tag value : deaths) {
               if (value instanceof CompoundTag target && target.m_128441_(source.m_19385_())) {
                  return true;
               }
            }

            return false;
         }
      }
   }

   /**
    * Creates the list on the first call and appends a one-key compound afterwards. onDeath calls
    * this only after checkDeathType returned false, so through that path each identifier is stored
    * once.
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
         ListTag deaths = (ListTag)tag.m_128423_("deaths");
         if (deaths == null) {
            return;
         }

         CompoundTag death = new CompoundTag();
         death.m_128379_(source.m_19385_(), true);
         deaths.add(death);
         tag.m_128365_("deaths", deaths);
      }

      instance.markDirty();
   }

   /**
    * Revives the holder by cancelling the death event, unless one of the checks below lets the
    * death through.
    */
   public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
       // A killer holding SUSANOO or Onyx bypasses the revive entirely.
       if (!SkillUtils.hasSkill(event.getSource().m_7639_(), (ManasSkill) UltimateSkills.SUSANOO.get())) {
           if (!SkillUtils.hasSkill(event.getSource().m_7639_(), (ManasSkill) StellarUniqueSkills.Onyx.get())) {
               if (!event.isCanceled()) {
                   DamageSource source = event.getSource();
                   if (source != DamageSource.f_19317_) {
                       if (source instanceof TensuraDamageSource) {
                           TensuraDamageSource damageSource = (TensuraDamageSource) source;
                           // Tensura sources whose barrier-ignore value is 3 or more cannot be
                           // survived.
                           if (damageSource.getIgnoreBarrier() >= 3.0F) {
                               return;
                           }
                       }
                       LivingEntity entity = event.getEntity();
                       // Acts only once the entity is really dead. Deaths caused by the entity
                       // itself, or by the owner returned from getSubordinateOwner, are let
                       // through.
                       if (!entity.m_6084_()) {
                           if (source.m_7639_() != null) {
                               if (source.m_7639_() == entity) {
                                   return;
                               }
                               if (source.m_7639_() == SkillHelper.getSubordinateOwner(entity)) {
                                   return;
                               }
                           }
                           if (this.checkDeathType(instance, source)) {
                               return;
                           }
                           this.addMasteryPoint(instance, entity);
                           // Sets health to the larger of current and max health, which puts it
                           // back at max health.
                           entity.m_21153_(Math.max(entity.m_21223_(), entity.m_21233_()));
                           // Raises field f_19802_ to at least 60 without lowering a larger value.
                           entity.f_19802_ = Math.max(60, entity.f_19802_);
                           Predicate<MobEffect> predicate = (effect) -> {
                               return effect.m_19483_() == MobEffectCategory.HARMFUL;
                           };
                           SkillHelper.removePredicateEffect(entity, predicate);
                           TensuraEffectsCapability.resetEverything(entity, false, false);
                           TensuraEPCapability.getFrom(entity).ifPresent((cap) -> {
                               // An entity with no EP at all gets 100. One with EP but no current
                               // EP gets half of it: EP 4000 restores current EP to 2000.
                               // Spiritual health is then raised to at least half of its attribute
                               // maximum.
                               if (cap.getEP() <= (double) 0.0F) {
                                   cap.setEP(entity, (double) 100.0F, false);
                               } else if (cap.getCurrentEP() <= (double) 0.0F) {
                                   cap.setCurrentEP(entity, cap.getEP() * 0.5);
                               }

                               double SHP = entity.m_21133_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
                               if (cap.getSpiritualHealth() < SHP * 0.5) {
                                   cap.setSpiritualHealth(SHP * 0.5);
                               }

                           });
                           TensuraEPCapability.sync(entity);
                           if (entity instanceof Player) {
                               Player player = (Player) entity;
                               TensuraPlayerCapability.getFrom(player).ifPresent((cap) -> {
                                   // Magicule and aura are raised to half of their maxima, or
                                   // three quarters when mastered, and never lowered. With a max
                                   // of 1000 and a current 200, the result is 500 unmastered or
                                   // 750 mastered.
                                   float multiplier = instance.isMastered(entity) ? 0.75F : 0.5F;
                                   cap.setMagicule(Math.max(cap.getMagicule(), player.m_21133_(TensuraAttributeRegistry.MAX_MAGICULE.get()) * (double) multiplier));
                                   cap.setAura(Math.max(cap.getAura(), player.m_21133_(TensuraAttributeRegistry.MAX_AURA.get()) * (double) multiplier));
                                   TensuraPlayerCapability.sync(player);
                               });
                           }

                           // The source is recorded before the event is cancelled, so that
                           // identifier will not revive the holder again until clearDeathTypes
                           // runs.
                           this.addDeathType(instance, source);
                           event.setCanceled(true);
                           // The 1200-tick cooldown is set only if none is already running, and
                           // this method never checks the cooldown, so it does not block a revive.
                           if (!instance.onCoolDown()) {
                               instance.setCoolDown(1200);
                           }

                           entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                   SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 1.0F);
                           TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123767_, (double) 1.0F);
                           TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123767_, (double) 2.0F);
                           TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123747_, (double) 1.0F);
                       }
                   }
               }
           }
       }
   }
}
