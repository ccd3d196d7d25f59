/*
 * Implements a unique skill with three cycled modes: a dark aura toggle (1), a held devouring mist
 * (2) and spatial storage (3), plus passive effects. The current mode on the instance selects what
 * onPressed, onHeld and onScroll do. The instance's NBT tag carries shared state: "range" is set
 * by scrolling in mode 1 and read by the mist in mode 2, "blockMode" is cycled by a sneaking press
 * and passed to the mist, and it also holds the anti-skill counters and the stored items.
 * Passively, equipped hits add spiritual damage, physical hits under the aura become dark
 * elemental damage, and a player under Anti-Skill sometimes shakes it off.
 */
package com.BrataZa.stellarprism.ability.skill.unique.heartstone;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.StellarEntities;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.ISpatialStorage;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.magic.breath.BreathEntity;
import com.github.manasmods.tensura.menu.container.SpatialStorageContainer;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

/**
 * ISpatialStorage supplies openSpatialStorage, which mode 3 calls and which reads its contents
 * through getSpatialStorage at the bottom.
 */
public class Onyx extends Skill implements ISpatialStorage {

    public Onyx() {
        super(SkillType.UNIQUE);
    }
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity){
        return false;
    }

    /**
     * Returning true makes onTick run for every holder; onTick itself acts only for players.
     */
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * nextMode wraps at 3 using its own literals, so changing this field alone does not change how
     * modes cycle.
     */
    private final int numModes = 3;
    @Override
    public int modes() {
        int modes = this.numModes;
        return modes;
    }
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/onyx.png");
    }

    @NotNull
    public List<MobEffect> getImmuneEffects(ManasSkillInstance instance, LivingEntity entity) {
        List<MobEffect> list = new ArrayList<>();
        // Infection immunity is given only while the instance is toggled; otherwise a new empty
        // list is returned.
        if (!instance.isToggled()) {
            return list;
        } else {
            list.add((MobEffect) TensuraMobEffects.INFECTION.get());
            return list;
        }
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if(entity instanceof Player){
            CompoundTag tag = instance.getOrCreateTag();
            // While suppressed by Anti-Skill, periodically roll a chance to shake the effect off
            if(entity.m_21023_((MobEffect) TensuraMobEffects.ANTI_SKILL.get())) {
                // Both counters live in the skill tag and only advance while the effect is
                // present; nothing resets them, so a later suppression continues from the stored
                // values.
                int time = tag.m_128451_("activatedTimes");
                int seconds = tag.m_128451_("activatedSeconds");
                tag.m_128405_("activatedTimes", (time) + 1);
                // The seconds value was read before this increment, so at tick count 20k the check
                // below sees k seconds.
                if (time % 20 == 0) {
                    tag.m_128405_("activatedSeconds", (seconds) + 1);
                }
                // With both counters starting at 0 the roll happens on the first suppressed tick
                // (k = 0), then at tick counts 600 and 1200 (k = 30, 60), so once every 600
                // suppressed ticks.
                if (time % 20 == 0 && seconds % 30 == 0) {
                    // The roll is 0 to 99 and passes on 20 or less, which is 21 of 100 outcomes.
                    if (entity.m_217043_().m_188503_(100) <= 20) {
                        entity.m_21195_((MobEffect) TensuraMobEffects.ANTI_SKILL.get());
                    }
                }
            }
        }
        return;
    }
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // Any non-negative mastery qualifies, but temporary copies of the skill never grant
        // Darkness Transform.
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
            SkillUtils.learnSkill(entity, (ManasSkill) IntrinsicSkills.DARKNESS_TRANSFORM.get());
        }
    }

    public void onTouchEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent e) {
        if (this.isInSlot(attacker)) {
            // While the skill is in a slot, each hit adds spiritual damage of half its amount; an
            // 8-point hit adds 4, with 0.0F passed as the last argument.
            double shpdmg = 0.5;
            float multiplier = (float) shpdmg;
            DamageSourceHelper.directSpiritualHurt(e.getEntity(), attacker, e.getAmount() * multiplier, 0.0F);
        }
    }
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // Cycles 1 -> 2 -> 3 -> 1 forward; in reverse, 1 wraps back to 3.
        if (reverse) {
            return instance.getMode() == 1 ? 3 : instance.getMode() - 1;
        } else {
            return instance.getMode() == 3 ? 1 : instance.getMode() + 1;
        }
    }
    public Component getModeName(int mode) {
        MutableComponent modeName;
        // Each known mode maps to a translation key; any other number yields an empty component.
        switch (mode) {
            case 1 -> modeName = Component.m_237115_("stellarprism.skill.mode.onyx.aura");
            case 2 -> modeName = Component.m_237115_("stellarprism.skill.mode.onyx.devour");
            case 3 -> modeName = Component.m_237115_("stellarprism.skill.mode.onyx.storage");
            case 4 -> modeName = Component.m_237115_("stellarprism.skill.mode.onyx.plague");
            default -> modeName = Component.m_237119_();
        }
        return modeName;
    }
    @Override
    public boolean canIgnoreCoolDown(ManasSkillInstance instance, LivingEntity entity) {
        // Lets a sneaking user in mode 2 press through the cooldown, so block-mode cycling in
        // onPressed still works while the mist is cooling down.
        return instance.getMode() == 2 && entity.m_6144_();
    }
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        if (instance.onCoolDown()) {
            return false;
        } else {
            short masteryInterval;
            LivingEntity target;
            switch (instance.getMode()) {
                case 2:
                    // Sneaking holds spawn nothing, leaving sneak for the block-mode cycling in
                    // onPressed.
                    if(entity.m_6144_())
                        return false;
                    masteryInterval = 60;
                    target = entity;
                    CompoundTag tag = instance.getOrCreateTag();
                    // An absent range reads as 0.0, so on first use (or any stored value below 3)
                    // the range defaults to 15 when mastered, otherwise 10.
                    if(tag.m_128459_("range")<3){
                        tag.m_128347_("range", instance.isMastered(entity)?15d:10d);
                    }
                    // One mastery point per 60 held ticks, at 60, 120 and so on; tick 0 is
                    // excluded.
                    if(heldTicks % masteryInterval == 0 && heldTicks > 0){
                        this.addMasteryPoint(instance,entity);
                    }

                    // A mist is spawned on every held tick with the current range and blockMode,
                    // charging magiculeCost for this instance.
                    BreathEntity.spawnPredationMist((EntityType)StellarEntities.ONYX_VOID.get(), entity, instance, magiculeCost(entity, instance), (float)tag.m_128459_("range"), tag.m_128451_("blockMode"),true);
                    // Passing null as the player makes the sound play for every nearby listener,
                    // centred on the user.
                    entity.m_9236_().m_6263_((Player)null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12558_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    return true;
                default:
                    return false;
            }
        }
    }
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        if (living.m_21023_((MobEffect) StellarEffects.ONYXAURA.get())) {
            LivingEntity target = e.getEntity();
            // Only physical hits are converted, and only when the 1000 magicule check does not
            // report the attacker as out of magicule.
            if (DamageSourceHelper.isPhysicalAttack(e.getSource()) && !SkillHelper.outOfMagicule(living, (double) 1000.0F)) {
                DamageSource damagesource = TensuraDamageSources.indirectElementalAttack("tensura.dark_attack", living, living, false);
                // The target's invulnerability counter is cleared first so the replacement hit
                // below is not ignored as landing inside it.
                target.f_19802_ = 0;
                // Cancelling the original event keeps the damage from landing twice; the same
                // amount is re-dealt as dark elemental damage from the attacker.
                e.setCanceled(true);
                target.m_6469_(damagesource, e.getAmount());
            }
        }
    }
    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {
        // Only mode 1 reacts, but the "range" it edits is the same value the mode 2 mist reads.
        if (instance.getMode() == 1) {
            CompoundTag tag = instance.getOrCreateTag();
            double newRange = tag.m_128459_("range") + delta;
            int maxRange = instance.isMastered(entity) ? 15 : 10;
            // Range wraps at both ends: unmastered at 10 with delta +1 gives 11, which becomes 3;
            // at 3 with delta -1 gives 2, which becomes 10.
            if (newRange > (double)maxRange) {
                newRange = 3.0;
            } else if (newRange < 3.0) {
                newRange = (double)maxRange;
            }

            // Only a real change updates the tag, shows the range on the action bar (true) and
            // marks the instance dirty.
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
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Level level = entity.m_9236_();
        CompoundTag tag = instance.getOrCreateTag();

        switch (instance.getMode()){
            case 1: {
                // Pressing toggles the aura: it is applied when absent and removed when present.
                if (!entity.m_21023_((MobEffect) StellarEffects.ONYXAURA.get())) {
                    // Lasts 600 ticks at amplifier 1 when mastered, otherwise 0; the two false
                    // flags make it non-ambient and hide its particles.
                    entity.m_7292_(new MobEffectInstance((MobEffect) StellarEffects.ONYXAURA.get(), 600, instance.isMastered(entity) ? 1 : 0, false, false));
                    this.addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                    // Activation costs a 160 cooldown, deactivation only 100.
                    instance.setCoolDown(160);
                    entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    if (entity instanceof Player player) {
                        // False sends the message to chat rather than the action bar.
                        player.m_5661_(Component.m_237115_("stellarprism.skill.mode.onyx.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLACK)), false);
                    }
                } else {
                    entity.m_21195_((MobEffect) StellarEffects.ONYXAURA.get());
                    instance.setCoolDown(100);
                    entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                // Only one heartstone aura may be active at a time
                if (entity.m_21023_((MobEffect) StellarEffects.SPINELAURA.get())){
                    entity.m_21195_((MobEffect) StellarEffects.SPINELAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.OPALAURA.get())){
                    entity.m_21195_((MobEffect) StellarEffects.OPALAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.RUBYAURA.get())){
                    entity.m_21195_((MobEffect) StellarEffects.RUBYAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.JADEAURA.get())){
                    entity.m_21195_((MobEffect) StellarEffects.JADEAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.SOUNDAURA.get())){
                    entity.m_21195_((MobEffect) StellarEffects.SOUNDAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.GRAVITYAURA.get())){
                    entity.m_21195_((MobEffect) StellarEffects.GRAVITYAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.TOPAZAURA.get())){
                    entity.m_21195_((MobEffect) StellarEffects.TOPAZAURA.get());
                }
                if (entity.m_21023_((MobEffect) StellarEffects.AQUAAURA.get())){
                    entity.m_21195_((MobEffect) StellarEffects.AQUAAURA.get());
                }
                break;
            } case 2: {
                // The "BreathEntity" value is reset to 0 on every press in this mode, sneaking or
                // not.
                instance.getOrCreateTag().m_128405_("BreathEntity", 0);
                if (entity.m_6144_()){
                    if (entity instanceof Player player) {
                        byte newMode;
                            // Cycles 1 -> 2 -> 3 -> 4, with 0, 4 or any other value going to 1;
                            // the message names the mode being switched to. Only players can
                            // cycle.
                            switch (tag.m_128451_("blockMode")) {
                            case 1:
                                newMode = 2;
                                player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.blocks", new Object[]{this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                                break;
                            case 2:
                                newMode = 3;
                                player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.fluid", new Object[]{this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                                break;
                            case 3:
                                newMode = 4;
                                player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.all", new Object[]{this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                                break;
                            default:
                                newMode = 1;
                                player.m_5661_(Component.m_237110_("tensura.skill.predator.block_mode.none", new Object[]{this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                        }

                        tag.m_128405_("blockMode", (int) newMode);
                    }
                }
                // The instance is marked dirty even when only the "BreathEntity" reset happened.
                instance.markDirty();
                break;
            } case 3:{
                this.openSpatialStorage(entity, instance);
                break;
            } case 4:{
                // Looks for a target within 5 blocks; the main arm swings whether or not one is
                // found.
                LivingEntity target = SkillHelper.getTargetingEntity(entity, (double)5.0F, false);
                entity.m_21011_(InteractionHand.MAIN_HAND, true);
                if (target != null) {
                    // The mastery point is given before the player check below, so it is earned
                    // even when that check ends the press.
                    this.addMasteryPoint(instance, entity);
                    if (target instanceof Player) {
                        Player player2 = (Player)target;
                        // A player target with abilities flag f_35934_ set ends the press here,
                        // with no cooldown and no infection.
                        if (player2.m_150110_().f_35934_) {
                            return;
                        }
                    }

                    // Cooldown is 3 when mastered, otherwise 1.
                    instance.setCoolDown(instance.isMastered(entity) ? 3 : 1);
                    // Infection lasts 900 ticks at level 0 and is added through
                    // checkThenAddEffectSource with the user as its source.
                    SkillHelper.checkThenAddEffectSource(target, entity, new MobEffectInstance((MobEffect) TensuraMobEffects.INFECTION.get(), 900, 0));
                    DamageSourceHelper.markHurt(target, entity);
                    // Two particle rings are drawn around the target, at radius 1 and 2.
                    TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123784_, (double)1.0F);
                    TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123784_, (double)2.0F);
                    level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_215734_, SoundSource.PLAYERS, 10.0F, 1.0F);
                }
                break;
            }
        }
    }
    @NotNull
    public SpatialStorageContainer getSpatialStorage(ManasSkillInstance instance) {
        // A new container is built on every call and filled from the "SpatialStorage" tag list of
        // compound entries (NBT type 10).
        SpatialStorageContainer container = new SpatialStorageContainer(90, 500);
        container.m_7797_(instance.getOrCreateTag().m_128437_("SpatialStorage", 10));
        return container;
    }
}
