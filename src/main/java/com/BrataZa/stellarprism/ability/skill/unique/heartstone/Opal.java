/*
 * Implements a four-mode unique skill. While toggled, it periodically gains mastery and keeps two
 * effect instances on its player. On press it runs the selected mode: an aura that turns physical
 * hits into light damage, magicule-paid healing of a target or the user, a saved snapshot of stats
 * and position, or nothing for mode 4, whose work happens when the holder is attacked. The
 * snapshot lives in the instance tag under a Prosperity flag plus Health, MP, AP, SHP, PosX/Y/Z
 * and Level keys. prosperity writes it, and both prosperity and onDeath read it back through the
 * same private helpers and clear the flag afterwards.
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
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Memoires.trmysticism.registry.skill.UltimateSkills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Registered as SkillType.UNIQUE. The instance mode runs from 1 to numModes and selects the branch
 * taken in onPressed and the check made in onBeingDamaged.
 */
public class Opal extends Skill {
    public Opal() {
            super(SkillType.UNIQUE);
        }

        /**
         * Both hooks return true unconditionally. onTick still checks isToggled itself, so its
         * per-tick work runs only once the skill is toggled on.
         */
        public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
            return true;
        }
        public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
            return true;
        }
        /**
         * Mode count returned by modes(). nextMode wraps around this value, and getModeName and
         * onPressed have cases only for 1 to 4, so changing it needs matching cases there.
         */
        private final int numModes = 4;

        @Override
        public int modes() {
            return numModes;
        }

        @Override
        public ResourceLocation getSkillIcon(){
            return new ResourceLocation("stellarprism", "textures/skill/unique/opal.png");
        }
        @Override
        public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
            if (living.m_21023_(StellarEffects.OPALAURA.get())) {
                LivingEntity target = e.getEntity();
                if (DamageSourceHelper.isPhysicalAttack(e.getSource())) {
                    if (!SkillHelper.outOfMagicule(living, 1000.0)) {
                        DamageSource damagesource = TensuraDamageSources.indirectElementalAttack("tensura.light_attack", living, living, false);
                            target.f_19802_ = 0;
                            e.setCanceled(true);
                            // The new hit uses e.getAmount() as it stands at this point in the
                            // event. The holder is passed as both direct and indirect source of
                            // the light attack.
                            target.m_6469_(damagesource, (float) e.getAmount());
                    }
                }
            }
        }

        @Override
        public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event){
            // Learning Opal also grants the intrinsic Light Transform skill, but only for a
            // non-temporary instance with mastery of at least 0.
            if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
                SkillUtils.learnSkill(entity, IntrinsicSkills.LIGHT_TRANSFORM.get());
            }
        }

        @Override
        public Component getModeName(int mode) {
            MutableComponent var10000;
            // Modes 1 to 4 map to the aura, light, prosperity and observation translation keys.
            // Any other value, including 0, falls to the default branch and returns
            // Component.m_237119_().
            switch (mode) {
                case 1:
                    var10000 = Component.m_237115_("stellarprism.skill.mode.opal.aura");
                    break;
                case 2:
                    var10000 = Component.m_237115_("stellarprism.skill.mode.opal.light");
                    break;
                case 3:
                    var10000 = Component.m_237115_("stellarprism.skill.mode.opal.prosperity");
                    break;
                case 4:
                    var10000 = Component.m_237115_("stellarprism.skill.mode.opal.observation");
                    break;
                default:
                    var10000 = Component.m_237119_();
            }

            return var10000;
        }
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // Only players with the skill toggled are affected. The activatedTimes counter is checked
        // before it is incremented, so a mastery point is added at counter values 0, 6, 12 and so
        // on: one in every six ticks that pass this check.
        if (entity instanceof Player && instance.isToggled()) {
            CompoundTag tag = instance.getOrCreateTag();
            int time = tag.m_128451_("activatedTimes");
            if (time % 6 == 0) {
                addMasteryPoint(instance, entity);
            }
            tag.m_128405_("activatedTimes", time + 1);
            // Both instances use duration 240 with all three flags false. MobEffects.f_19621_ gets
            // amplifier 4 and instant regeneration gets 0. They are rebuilt on every qualifying
            // tick.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 240, 4, false, false, false));
            entity.m_7292_(new MobEffectInstance(TensuraMobEffects.INSTANT_REGENERATION.get(), 240, 0, false, false, false));
        }
    }

        @Override
        public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
            // Modes wrap around. With four modes, forward from 4 gives 1 and reverse from 1 gives
            // 4. Otherwise the mode moves by one, e.g. reverse from 3 gives 2.
            if (reverse) {
                return instance.getMode() == 1 ? this.modes() : instance.getMode() - 1;
            } else {
                return instance.getMode() == this.modes() ? 1 : instance.getMode() + 1;
            }
        }


    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Level level = entity.m_9236_();
        instance.getOrCreateTag();
        // Every mode is gated by SkillHelper.outOfMagicule(entity, instance), including mode 4,
        // which has no press action. When it returns true, the press does nothing.
        if (!SkillHelper.outOfMagicule(entity, instance)) {
            switch (instance.getMode()) {
                case 1:
                // Mode 1 has two branches. If the OPALAURA check fails, a 600-duration OPALAURA
                // instance is built with amplifier 1 when mastered and 0 otherwise, 5 mastery
                // points plus the getBonusMasteryPoint bonus are added, and the cooldown becomes
                // 160. If the check passes, OPALAURA is passed to m_21195_ instead and the
                // cooldown is 100.
                if (!entity.m_21023_(StellarEffects.OPALAURA.get())) {
                entity.m_7292_(new MobEffectInstance(StellarEffects.OPALAURA.get(), 600, instance.isMastered(entity)? 1 : 0, false, false));
                addMasteryPoint(instance, entity, 5+ SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                instance.setCoolDown(160);
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                if (entity instanceof Player player)
                    player.m_5661_(Component.m_237115_("stellarprism.skill.mode.opal.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)), false);
                    }else{
                    entity.m_21195_(StellarEffects.OPALAURA.get());
                    instance.setCoolDown(100);
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    // Only one heartstone aura can be active at a time
                    if(entity.m_21023_(StellarEffects.SPINELAURA.get())){
                        entity.m_21195_(StellarEffects.SPINELAURA.get());
                    }
                    if(entity.m_21023_(StellarEffects.ONYXAURA.get())){
                        entity.m_21195_(StellarEffects.ONYXAURA.get());
                    }
                    if(entity.m_21023_(StellarEffects.RUBYAURA.get())){
                        entity.m_21195_(StellarEffects.RUBYAURA.get());
                    }
                    if(entity.m_21023_(StellarEffects.JADEAURA.get())){
                        entity.m_21195_(StellarEffects.JADEAURA.get());
                    }
                    if(entity.m_21023_(StellarEffects.SOUNDAURA.get())){
                        entity.m_21195_(StellarEffects.SOUNDAURA.get());
                    }
                    if(entity.m_21023_(StellarEffects.GRAVITYAURA.get())){
                        entity.m_21195_(StellarEffects.GRAVITYAURA.get());
                    }
                    if(entity.m_21023_(StellarEffects.TOPAZAURA.get())){
                        entity.m_21195_(StellarEffects.TOPAZAURA.get());
                    }if(entity.m_21023_(StellarEffects.AQUAAURA.get())){
                        entity.m_21195_(StellarEffects.AQUAAURA.get());
                    }
                // The removals of the other heartstone auras sit after the if/else, so they run on
                // both branches of mode 1.
                break;
            case 2:
                // Mode 2 looks for a target within 5.0 and sets cooldown 3 when mastered, 5
                // otherwise. It heals the target only when one is found and m_6144_() passes.
                // Otherwise it heals the user and first passes INFECTION to m_21195_.
                LivingEntity target = SkillHelper.getTargetingEntity(entity, 5.0, false);
                entity.m_21011_(InteractionHand.MAIN_HAND, true);
                instance.setCoolDown(instance.isMastered(entity) ? 3 : 5);
                if (target != null && entity.m_6144_()) {
                    addMasteryPoint(instance, entity);
                    // Healing costs 80 magicule per health point, or 40 when mastered.
                    // outOfMagiculeStillConsume returns the shortfall, and the heal is cut by
                    // shortfall / cost. Example: a gap of 10 requests 800, and a shortfall of 200
                    // leaves 10 - 200 / 80 = 7.5 healed.
                    int cost = instance.isMastered(entity) ? 40 : 80;
                    float healingHP = target.m_21233_() - target.m_21223_();
                    double lackedMana = SkillHelper.outOfMagiculeStillConsume(entity, (int) (healingHP * cost));
                    if (lackedMana > 0.0) {
                        healingHP = (float) ((double) healingHP - lackedMana / (double) cost);
                    }

                    target.m_5634_(healingHP);
                    // When mastered, the target's spiritual health is also raised toward
                    // MAX_SPIRITUAL_HEALTH at 60 magicule per point, again reduced by shortfall /
                    // 60. Example: a gap of 20 requests 1200, and a shortfall of 300 restores 20 -
                    // 5 = 15.
                    if (this.isMastered(instance, entity)) {
                        double healingSpiritual = TensuraEPCapability.getSpiritualHealth(target);
                        double lackedSpiritual = target.m_21133_((Attribute) TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get()) - healingSpiritual;
                        double lackedMP = SkillHelper.outOfMagiculeStillConsume(entity, (int) (lackedSpiritual * 60.0));
                        if (lackedMP > 0.0) {
                            lackedSpiritual -= lackedMP / 60.0;
                        }

                        TensuraEPCapability.setSpiritualHealth(target, healingSpiritual + lackedSpiritual);
                    }

                    TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123750_, 1.0);
                    level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
                } else {
                    // The self-heal path uses the same health formula as the target path. Its
                    // mastered spiritual restore charges 50 magicule per point instead of 60, e.g.
                    // a gap of 20 requests 1000.
                    entity.m_21195_((MobEffect)TensuraMobEffects.INFECTION.get());
                    int cost = instance.isMastered(entity) ? 40 : 80;
                    float healingHP = entity.m_21233_() - entity.m_21223_();
                    double lackedMana = SkillHelper.outOfMagiculeStillConsume(entity, (int)(healingHP * cost));
                    if (lackedMana > 0.0) {
                        healingHP = (float)((double)healingHP - lackedMana / (double)cost);
                    }

                    entity.m_5634_(healingHP);
                    if (this.isMastered(instance, entity)) {
                        double healingSpiritual = TensuraEPCapability.getSpiritualHealth(entity);
                        double lackedSpiritual = entity.m_21133_((Attribute)TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get()) - healingSpiritual;
                        double lackedMP = SkillHelper.outOfMagiculeStillConsume(entity, (int)(lackedSpiritual * (double)50.0F));
                        if (lackedMP > (double)0.0F) {
                            lackedSpiritual -= lackedMP / (double)50.0F;
                        }

                        TensuraEPCapability.setSpiritualHealth(entity, healingSpiritual + lackedSpiritual);
                    }

                    TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123750_, (double)1.0F);
                    level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
break;
                case 3:
                // Mode 3 delegates to prosperity. Mode 4 only breaks, because its effect is
                // applied in onBeingDamaged.
                prosperity(instance, entity, level);
                break;
            case 4:
                break;
            }
        }

    }
    // Saves a snapshot of the player's stats and position, or restores it (sneaking discards it instead)
    public void prosperity(ManasSkillInstance instance, LivingEntity entity, Level level){
        SkillAPI.getSkillsFrom(entity);
        if(entity instanceof Player player) {
            CompoundTag tag = instance.getOrCreateTag();
            // The Prosperity flag picks the branch. False saves a new snapshot. True either
            // discards it when m_6144_() passes, or restores it. Only the restore sets a cooldown
            // (600).
            if(tag.m_128471_("Prosperity")) {
                if (player.m_6144_()) {
                    player.m_5661_(Component.m_237115_("stellarprism.skill.mode.opal.cancel").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)), false);
                    tag.m_128379_("Prosperity", false);
                }else{
                    // restoreStats runs before the move, so the saved health, magicule, aura and
                    // spiritual health are applied even when the move itself is skipped.
                    ArrayList stats = readStatsFromTag(tag);
                    restoreStats(player, stats);

                    BlockPos position = readLocationFromTag(tag);
                    ResourceKey<Level> dimension = readLevelFromTag(tag);
                    // The stored level key is compared with the player's current one. If they
                    // differ, the ServerLevel is looked up, and a null result means no move,
                    // although stats are already restored and the flag is still cleared below.
                    if (!player.f_19853_.m_46472_().equals(dimension)) {
                        ServerLevel targetLevel = player.m_20194_().m_129880_(dimension);
                        if(targetLevel != null){
                            SkillHelper.moveAcrossDimensionTo(entity, position.m_123341_(), position.m_123342_(), position.m_123343_(), 1.0F, 1.0F, targetLevel);
                        }
                    }else{
                        player.m_6021_(position.m_123341_(), position.m_123342_(), position.m_123343_());
                    }
                    player.m_5661_(Component.m_237115_("stellarprism.skill.mode.opal.restore").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)), false);
                    instance.setCoolDown(600);
                    tag.m_128379_("Prosperity", false);
                }
            }else{
                ArrayList stats;
                // createSave and writeStatsToTag together fill every key that readStatsFromTag,
                // readLocationFromTag and readLevelFromTag read back later.
                stats = createSave(instance, entity);
                writeStatsToTag(tag, stats, player);
                tag.m_128379_("Prosperity", true);
                player.m_5661_(Component.m_237115_("stellarprism.skill.mode.opal.create").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)), false);

            }


        }
    }
    // A saved snapshot cancels the player's death and restores it, unless the killer has Susanoo or Onyx
    @Override
    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
        CompoundTag tag = instance.getOrCreateTag();
        LivingEntity victim = event.getEntity();
        if(victim instanceof Player player) {
           // The killer check runs before the flag is read. Such a death therefore proceeds
           // normally, and the saved snapshot stays in the tag.
           if(SkillUtils.hasSkill(event.getSource().m_7639_(), UltimateSkills.SUSANOO.get()) || SkillUtils.hasSkill(event.getSource().m_7639_(), StellarUniqueSkills.Onyx.get())){
               return;
           }
            if (tag.m_128471_("Prosperity")){
                // Cancelling the death event is what keeps the player alive. m_21219_() is called
                // and f_19802_ is set to 60 before the saved stats, including health, are written
                // back.
                event.setCanceled(true);
                event.getEntity().m_21219_();
                event.getEntity().f_19802_ = 60;
                ArrayList stats = readStatsFromTag(tag);
                restoreStats(player, stats);

                BlockPos position = readLocationFromTag(tag);
                ResourceKey<Level> dimension = readLevelFromTag(tag);
                if (!player.f_19853_.m_46472_().equals(dimension)) {
                    ServerLevel targetLevel = player.m_20194_().m_129880_(dimension);
                    if(targetLevel != null){
                        SkillHelper.moveAcrossDimensionTo(event.getEntity(), position.m_123341_(), position.m_123342_(), position.m_123343_(), 1.0F, 1.0F, targetLevel);
                    }
                }else{
                    player.m_6021_(position.m_123341_(), position.m_123342_(), position.m_123343_());
                }
                if (!player.f_19853_.m_46472_().equals(dimension)) {
                    ServerLevel targetLevel = player.m_20194_().m_129880_(dimension);
                    if(targetLevel != null){
                        SkillHelper.moveAcrossDimensionTo(event.getEntity(), position.m_123341_(), position.m_123342_(), position.m_123343_(), 1.0F, 1.0F, targetLevel);
                    }
                }else{
                    player.m_6021_(position.m_123341_(), position.m_123342_(), position.m_123343_());
                }
                player.m_9236_().m_6263_((Player)null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11757_, SoundSource.PLAYERS, 1.0F, 1.0F);
                player.m_5661_(Component.m_237115_("stellarprism.skill.mode.opal.death").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)), false);
                // Cooldown 20*60 = 1200, double the 600 set after a manual restore. Clearing the
                // flag means one snapshot covers only one death.
                instance.setCoolDown(20*60);
                tag.m_128379_("Prosperity", false);
            }
        }

    }
    /**
     * The list order is fixed: index 0 is health as a Float, then magicule, aura and spiritual
     * health as Doubles. restoreStats and writeStatsToTag cast by index, so order and boxed types
     * must match. Non-player entities get an empty list.
     */
    private ArrayList<Object> createSave(ManasSkillInstance instance, LivingEntity entity){
        if(entity instanceof Player player){
            float currentHealth = player.m_21223_();
            double currentMP = TensuraPlayerCapability.getMagicule(player);
            double currentAP = TensuraPlayerCapability.getAura(player);
            double currentSHP = TensuraEPCapability.getSpiritualHealth(player);

            ArrayList<Object> stats = new ArrayList<>();
            stats.add(currentHealth);
            stats.add(currentMP);
            stats.add(currentAP);
            stats.add(currentSHP);

            return stats;
        }
        return new ArrayList<>();
    }

    private void restoreStats(Player player, ArrayList<Object> stats) {
        // Only a four-entry list is applied. Any other size prints a message and leaves the player
        // unchanged. A wrong boxed type at an index would throw ClassCastException at these casts.
        if (stats.size() == 4) {
            float health = (float) stats.get(0);
            double mp = (double) stats.get(1);
            double ap = (double) stats.get(2);
            double shp = (double) stats.get(3);

            player.m_21153_(health);
            TensuraPlayerCapability.setMagicule(player, mp);
            TensuraPlayerCapability.setAura(player, ap);
            TensuraEPCapability.setSpiritualHealth(player, shp);
        } else {
            System.out.println("Invalid stats list!");
        }
    }

    private void writeStatsToTag(CompoundTag tag, ArrayList<Object> stats, Player player) {
        // Expects the four-entry list from createSave. Position is read from the player at save
        // time. The level key's location is stored as a string so readLevelFromTag can rebuild it.
        tag.m_128350_("Health", (float) stats.get(0));
        tag.m_128347_("MP", (double) stats.get(1));
        tag.m_128347_("AP", (double) stats.get(2));
        tag.m_128347_("SHP", (double) stats.get(3));

        tag.m_128347_("PosX", player.m_20185_());
        tag.m_128347_("PosY", player.m_20186_());
        tag.m_128347_("PosZ", player.m_20189_());
        tag.m_128359_("Level", player.f_19853_.m_46472_().m_135782_().toString());
    }

    private ArrayList<Object> readStatsFromTag(CompoundTag tag) {
        ArrayList<Object> stats = new ArrayList<>();
        // Keys are read in the order createSave builds them, so restoreStats receives health as a
        // Float at index 0.
        stats.add(tag.m_128457_("Health"));
        stats.add(tag.m_128459_("MP"));
        stats.add(tag.m_128459_("AP"));
        stats.add(tag.m_128459_("SHP"));

        return stats;
    }


    private BlockPos readLocationFromTag(CompoundTag tag) {
        double x = tag.m_128459_("PosX");
        double y = tag.m_128459_("PosY");
        double z = tag.m_128459_("PosZ");

        // Building a BlockPos from doubles floors each coordinate, e.g. 10.7 becomes 10 and -0.5
        // becomes -1. A restore therefore lands on whole-block coordinates, not the exact saved
        // spot.
        return new BlockPos(x, y, z);
    }

    private ResourceKey<Level> readLevelFromTag(CompoundTag tag) {
        String levelName = tag.m_128461_("Level");
        // Rebuilds the key under Registry.f_122819_ by parsing the string that writeStatsToTag
        // stored, so the value round-trips through the tag.
        return ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(levelName));
    }
    /**
     * Mode 4 passive. Acts on an uncancelled attack only when the skill is off cooldown, in a
     * slot, the roll m_217043_().m_188503_(100) is at most 25, and the source's m_7639_() is a
     * LivingEntity. The attacker's learned skills are then filtered by canCopy, and one is picked
     * by index from the same random source.
     */
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        if (!event.isCanceled()) {
            LivingEntity entity = event.getEntity();
            DamageSource damageSource = event.getSource();
            if (!instance.onCoolDown() && this.isInSlot(entity) && instance.getMode() == 4 && entity.m_217043_().m_188503_(100) <= 25 && damageSource.m_7639_() != null && damageSource.m_7639_() instanceof LivingEntity) {
                List<ManasSkillInstance> attackerSkill = (List)SkillAPI.getSkillsFrom(damageSource.m_7639_()).getLearnedSkills().stream().filter(this::canCopy).toList();
                if (!attackerSkill.isEmpty()) {
                    ManasSkill skill = ((ManasSkillInstance)attackerSkill.get(entity.m_217043_().m_188503_(attackerSkill.size()))).getSkill();
                    // The copy is learned with Opal's own remove time. Only a successful learn
                    // sets cooldown 60 and sends the acquire message and sound, so a failed learn
                    // leaves the skill ready for the next attack.
                    if (skill != null && SkillUtils.learnSkill(entity, skill, instance.getRemoveTime())) {
                        instance.setCoolDown(60);
                        if (entity instanceof Player) {
                            Player player = (Player)entity;
                            player.m_5661_(Component.m_237110_("tensura.skill.acquire", new Object[]{skill.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }

                        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                }
            }

        }
    }
    public boolean canCopy(ManasSkillInstance instance) {
        // Only non-temporary skills with mastery of at least 0 that are Skill instances qualify. A
        // registry key listed in OpalCopyBlackList is rejected. Only COMMON, EXTRA, RESISTANCE and
        // INTRINSIC types pass, so a UNIQUE skill is never copied.
        if (!instance.isTemporarySkill() && instance.getMastery() >= 0) {
            ManasSkill var3 = instance.getSkill();
            if (!(var3 instanceof Skill)) {
                return   false;
            } else {
                Skill skill = (Skill)var3;
                List blacklistSkills = (List) StellarSkillConfig.INSTANCE.OpalCopyBlackList.get();
                if (blacklistSkills.contains(SkillAPI.getSkillRegistry().getKey(skill).toString())) return false;
                return skill.getType().equals(SkillType.COMMON) || skill.getType().equals(SkillType.EXTRA) || skill.getType().equals(SkillType.RESISTANCE) || skill.getType().equals(SkillType.INTRINSIC);
            }
        } else {
            return false;
        }
    }

}
