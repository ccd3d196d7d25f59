/*
 * Implements a toggleable unique skill with three modes, cycled by nextMode, that acts on allies,
 * nearby named subordinates and fallen mobs. Each tick onTick buffs allies and updates a
 * per-entity point table stored in the skill instance's tag under "QueenList". getBloodPoint reads
 * that table for the mode 3 point check and for the plunder on a subordinate's death, and
 * removeUnyielding then drops the dead entity's entry. onPressed runs the active mode: spawning a
 * weapon for a share of health, applying mind control, or reviving a mob from a LingeringVestige.
 * onSubordinateDeath spawns that vestige and, for named subordinates not killed by the owner,
 * converts stored points into EP and skills.
 */
package com.BrataZa.stellarprism.ability.skill.unique;

import com.BrataZa.stellarprism.config.StellarSkillConfig;
import com.BrataZa.stellarprism.entity.custom.LingeringVestige;
import com.BrataZa.stellarprism.registry.StellarToolsandWepons;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.intrinsic.CharmSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.config.TensuraConfig;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.entity.DirewolfEntity;
import com.github.manasmods.tensura.entity.SissieEntity;
import com.github.manasmods.tensura.entity.multipart.EvilCentipedeBody;
import com.github.manasmods.tensura.entity.multipart.TempestSerpentBody;
import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;
import com.github.manasmods.tensura.entity.template.TensuraHorseEntity;
import com.github.manasmods.tensura.event.SkillPlunderEvent;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.world.TensuraGameRules;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.jetbrains.annotations.NotNull;

public class QueenofBlood extends Skill {
    /**
     * Modes are numbered 1 to numModes. nextMode wraps within that range and getModeName names
     * each of the three.
     */
    private final int numModes = 3;

    // Constructor
    public QueenofBlood() {
        super(SkillType.UNIQUE);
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
        return new ResourceLocation("stellarprism", "textures/skill/unique/queen_of_blood.png");
    }

    /**
     * Cycles through 1..3 with wrap-around. Forward from 3 gives 1 and from 2 gives 3. With shift
     * held, backward from 1 gives 3 and from 2 gives 1.
     */
    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean isShifting) {
        if (isShifting) {
            return instance.getMode() == 1 ? 3 : instance.getMode() - 1;
        } else {
            return instance.getMode() == 3 ? 1 : instance.getMode() + 1;
        }
    }

    @Override
    public Component getModeName(int mode) {
        // Any mode outside 1..3 gets an empty component rather than a translation key.
        return switch (mode) {
            case 1 -> Component.m_237115_("stellarprism.skill.queenofblood.mode.reaper");
            case 2 -> Component.m_237115_("stellarprism.skill.queenofblood.mode.rule");
            case 3 -> Component.m_237115_("stellarprism.skill.queenofblood.mode.blood");
            default -> Component.m_237119_();
        };
    }

    /**
     * Runs three passes in order while the skill ticks: the ally boost, which only runs when
     * isInSlot is true, then the point table update, then inspiration. A return in an earlier pass
     * skips every later pass for that tick.
     */
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if(this.isInSlot(entity)){
            //Buff nearby allies
            List<LivingEntity> list1 = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(15.0), (living) -> living.m_6084_() && (living.m_7307_(entity) || living.m_7306_(entity)));
            // An empty list ends the whole tick here, so the point table and inspiration passes
            // are also skipped.
            if (list1.isEmpty()) return;
            for(LivingEntity target : list1){
                SkillHelper.checkThenAddEffectSource(target, entity, TensuraMobEffects.ALLY_BOOST.get(), 240, 1, false, false, false);
            }
        }
            // Maintain queen points for nearby named entities
            Collection<String> uuidList = entity.m_9236_()
                    .m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(30.0), (candidate) -> this.isNamed(entity, candidate))
                    .stream()
                    .map(Entity::m_20149_)
                    .collect(Collectors.toList());

            // QueenList maps UUID strings to integer points. It is created on the first tick that
            // finds at least one named entity, in the else branch below.
            CompoundTag tag = instance.getOrCreateTag();
            if (tag.m_128441_("QueenList")) {
                CompoundTag queenList = (CompoundTag) tag.m_128423_("QueenList");
                if (queenList == null) return;

                // Update existing queen points
                List<String> keyList = List.copyOf(queenList.m_128431_());
                if (!keyList.isEmpty()) {
                    for (String key : keyList) {
                        if (uuidList.contains(key)) {
                            // Increase queen point if the named entity is nearby
                            queenList.m_128405_(key, queenList.m_128451_(key) + (instance.isMastered(entity) ? 5 : 3));
                            // Removing the matched key keeps the new-entry pass below from adding
                            // points to it a second time.
                            uuidList.remove(key);
                        } else {
                            // Decrease queen point if the named entity is not nearby
                            int point = queenList.m_128451_(key) - 1;
                            queenList.m_128405_(key, point);
                            if (point <= 0) {
                                queenList.m_128473_(key);
                            }
                        }
                    }
                }

                // Add queen points for new named entities
                if (!uuidList.isEmpty()) {
                    for (String key : uuidList) {
                        // Keys still left are not yet in the table. A missing key reads as 0, so a
                        // new entry starts at 10. The 800 cap applies only on this line.
                        queenList.m_128405_(key, Math.min(queenList.m_128451_(key) + 10, 800));
                    }
                }
                // Marks the instance dirty on every tick the table exists, even when nothing
                // changed.
                instance.markDirty();
            } else {
                // Initialize queen list if empty
                if (!uuidList.isEmpty()) {
                    CompoundTag queenList = new CompoundTag();
                    for (String uuid : uuidList) {
                        queenList.m_128405_(uuid, 1);
                    }
                    tag.m_128365_("QueenList", queenList);
                    instance.markDirty();
                }
            }
            //Inspire nearby allies, skipping subordinates
            List<LivingEntity> list2 = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(15.0), (living) -> !living.m_7306_(entity) && living.m_6084_() &&  living.m_7307_(entity));
                // The early return sits at the end of the method, so it only skips the loop.
                if (list2.isEmpty()) return;
                // The effect amplifier is 3 when mastered and 1 otherwise, and the effect lasts
                // 240 ticks.
                int level = instance.isMastered(entity)?3:1;
                for(LivingEntity target : list2){
                    // Subordinates of the holder are left out of inspiration. They still got the
                    // ally boost in the first pass.
                    if(SkillHelper.isSubordinate(target, entity)) continue;
                    target.m_147207_(new MobEffectInstance(TensuraMobEffects.INSPIRATION.get(), 240, level, false, false, false), entity);
                }
    }


        // Spawn cutting-edge weapon
    private void spawnScythe(ManasSkillInstance instance, LivingEntity entity, InteractionHand hand) {
        addMasteryPoint(instance, entity);
        ItemStack sword = new ItemStack(StellarToolsandWepons.ROSETHORN_REAPERT1.get());
        sword.m_41784_().m_128379_("vessel", true);
        sword.m_41663_(TensuraEnchantments.SEVERANCE.get(), 10);
        sword.m_41663_(Enchantments.f_44977_, instance.isMastered(entity) ? 10 : 5);
        sword.m_41663_(TensuraEnchantments.SOUL_EATER.get(), 1);
        entity.m_21008_(hand, sword);
        entity.m_21011_(hand, true);
        entity.f_19853_.m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Level level = entity.m_9236_();
        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // Stays null for non-player holders. Mode 2 passes it as the new tame owner, and mode 3
        // needs it to be non-null before it revives anything.
        Player player = entity instanceof Player ? (Player) entity : null;
        switch (instance.getMode()) {
            case 1:
                // The drain is 33% of baseHP, taken from currentHP. With baseHP 20 and currentHP
                // 15, drain is 6.6 and the new value is 8.4. When both hands are occupied, neither
                // branch runs and nothing is drained.
                double currentHP = entity.m_21223_();
                double baseHP = entity.m_21233_();
                double drainPercent = 0.33; // 33% of max HP
                double drain = baseHP * drainPercent;

                        // Check main hand first
                if (entity.m_21205_().m_41619_()) {
                    spawnScythe(instance, entity, InteractionHand.MAIN_HAND);
                    entity.m_21153_((float) (currentHP - drain));
                        // If main hand is occupied, check off hand
                } else if (entity.m_21206_().m_41619_()) {
                    spawnScythe(instance, entity, InteractionHand.OFF_HAND);
                    entity.m_21153_((float) (currentHP - drain));
                }
                break;

            case 2:
                // Candidates are living entities within 10.0 that are neither the holder nor its
                // allies.
                List<LivingEntity> list = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(10.0), (living) -> !living.m_7306_(entity) && living.m_6084_() &&  !living.m_7307_(entity));
                // Nothing happens, including the mastery gain, when there are no candidates or
                // when outOfMagicule reports that the holder lacks magicule.
                if (list.isEmpty() || SkillHelper.outOfMagicule(entity, instance)) return;
                addMasteryPoint(instance, entity);
                level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11868_, SoundSource.PLAYERS, 1.0F, 1.0F);
                for(LivingEntity target : list) {
                    // Targets tagged NO_CHARISMA, those CharmSkill.canMindControl rejects, and
                    // those under RAMPAGE are skipped entirely.
                    if (!target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_CHARISMA) && CharmSkill.canMindControl(target, level) && !target.m_21023_(TensuraMobEffects.RAMPAGE.get())) {
                        // A Mob that is also a NeutralMob is skipped when m_21660_ returns true.
                        // The check on the next condition applies the same test to any NeutralMob.
                        if (target instanceof Mob && target instanceof NeutralMob) {
                            NeutralMob mob = (NeutralMob) target;
                            if (mob.m_21660_()) continue;
                        }
                        if (!(target instanceof NeutralMob mob) || !mob.m_21660_()) {
                            // Only targets with no subordinate owner and without spiritual attack
                            // nullification toggled can be controlled.
                            if (SkillHelper.getSubordinateOwner(target) == null && !SkillUtils.isSkillToggled(target, (ManasSkill) ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get())) {
                                // Mind control lasts 2400 ticks, or 1200 when the target has
                                // spiritual attack resistance toggled.
                                int duration = !SkillUtils.isSkillToggled(target, (ManasSkill) ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get()) ? 2400 : 1200;
                                SkillHelper.checkThenAddEffectSource(target, entity, TensuraMobEffects.MIND_CONTROL.get(), duration, 1, false, false, false, true);
                                // Ownership is changed only when the effect was actually applied,
                                // since checkThenAddEffectSource may decline to add it.
                                if (target.m_21023_(TensuraMobEffects.MIND_CONTROL.get())) {
                                    // For naturally tamed animals the saved owner needs to be changed
                                    LivingEntity finalTarget = target;
                                    TensuraEPCapability.getFrom(target).ifPresent((cap) -> {
                                        // The rest runs only when the temporary owner is not
                                        // already the holder, so pressing again on a controlled
                                        // target does not re-sync or spawn particles.
                                        if (!Objects.equals(cap.getTemporaryOwner(), entity.m_20148_())) {
                                            cap.setTemporaryOwner(entity.m_20148_());
                                            if (entity instanceof Player) {
                                                // For player holders, tamable animals and Tensura
                                                // horses also have their stored owner replaced with
                                                // the player.
                                                if (finalTarget instanceof TamableAnimal animal) {
                                                    animal.m_21828_(player);
                                                } else if (finalTarget instanceof TensuraHorseEntity horse) {
                                                    horse.m_30637_(player);
                                                }
                                            }

                                            TensuraEPCapability.sync(finalTarget);
                                            entity.m_21011_(InteractionHand.MAIN_HAND, true);
                                            TensuraParticleHelper.addServerParticlesAroundSelf(finalTarget, ParticleTypes.f_123750_);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                if (entity != null && entity.m_6144_()){
                    // Looks for a vestige targeted within 20.0, and only while the holder is
                    // shifting.
                    LingeringVestige soul =(LingeringVestige) SkillHelper.getTargetingEntity(LingeringVestige.class, entity, 20.0, 0.0, true);
                    // Reviving needs a living vestige with stored mob data and a player holder. A
                    // non-player holder falls through to the error branch, where no message is
                    // sent.
                    if (soul != null && soul.m_6084_() && soul.hasOriginalMobData() && player != null) {
                        reviveSubordinate(instance, soul, player);
                        // Mastery is added whenever reviveSubordinate was called, even if it
                        // aborted for lack of magicule or bad data.
                        instance.addMasteryPoint(entity);
                        return;
                    } else {
                        // Send error message if no valid lingering soul entity is near
                        if (entity instanceof Player) {
                            ((Player) entity).m_5661_(Component.m_237115_("stellarprism.skill.mode.vestige.no_valid_soul")
                                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLACK)), true);
                        }
                        return;
                    }

                } else {
                    // Without shift, reports the stored points for an allied entity targeted
                    // within 6.0. It shows 0 when that entity has no entry.
                    LivingEntity target = SkillHelper.getTargetingEntity(entity, 6.0, false);
                    if (target!= null && target.m_7307_(entity) && entity instanceof Player) {
                        ((Player)entity).m_5661_(Component.m_237110_("stellar.skill.mode.queen.check_point", new Object[]{target.m_7755_(), this.getBloodPoint(instance, target)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), true);
                    }
                }

        }
    }

    /**
     * Works on the vestige's stored mob data. It rejects data without an "id", builds a throwaway
     * copy to price the revival, checks the player's magicule, then builds a second copy that is
     * actually spawned.
     */
    private void reviveSubordinate(ManasSkillInstance instance, LingeringVestige soul, Player owner) {
        if(soul == null || !soul.m_6084_() || !soul.hasOriginalMobData() ){
            return;
        }
        Level level = soul.m_9236_();

        // Retrieve CompoundTag from the soul
        CompoundTag mobData = soul.getOriginalMobData();
        // Data without an "id" key is refused before any entity is constructed.
        if (!mobData.m_128441_("id")) {
            // Abort if mobData is invalid
            owner.m_5661_(Component.m_237115_("stellarprism.skill.mode.vestige.invalid_data")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLACK)), false);
            return;
        }
        // This instance is only used to read its EP as the cost and is never added to the level.
        LivingEntity dummyEntity = (LivingEntity) EntityType.m_20645_(mobData, level, entity -> entity);
        if (dummyEntity == null) {
            return;
        }

        //Magicule cost equals the entity's EP
        double magiculeCost = TensuraEPCapability.getEP(dummyEntity);
        double currentMagicule = TensuraPlayerCapability.getMagicule(owner);
        if (currentMagicule < magiculeCost) {
            // Abort resurrection if insufficient magicule
            owner.m_5661_(Component.m_237115_("stellarprism.skill.mode.vestige.not_enough_magicule")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLACK)), false);
            return;
        }
        //recreate entity
        LivingEntity revivedEntity = (LivingEntity) EntityType.m_20645_(mobData, level, entity -> entity);


        if (revivedEntity != null) {
            //check if entity is Display
            if (revivedEntity.getPersistentData().m_128471_("is_display")) {
                // Send message if entity is a display entity
                owner.m_5661_(Component.m_237115_("stellarprism.skill.mode.vestige.message.is_display")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                return;
            }

            // Deduct magicule cost
            TensuraPlayerCapability.setMagicule(owner, currentMagicule - magiculeCost);
            TensuraPlayerCapability.sync(owner);

            CompoundTag tags = revivedEntity.getPersistentData();
            // Persistent flags mark the revived mob against EP and skill plunder and against loot.
            tags.m_128379_("NO_EP_PLUNDER", true);
            tags.m_128379_("NO_SKILL_PLUNDER", true);
            tags.m_128379_("no_loot", true);
            // The revived mob returns at a tenth of its maximum health. A mob with 40 max health
            // comes back with 4.
            revivedEntity.m_21153_(revivedEntity.m_21233_() / 10.0F);
            revivedEntity.m_21219_();
            revivedEntity.f_19853_.m_6269_((Player)null, revivedEntity, SoundEvents.f_11890_, SoundSource.PLAYERS, 2.0F, 1.0F);
            TensuraParticleHelper.addServerParticlesAroundSelf(revivedEntity, ParticleTypes.f_123744_, 2.0F);
            // Both effects last 200 ticks, at amplifiers 1 and 3.
            revivedEntity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1));
            revivedEntity.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 200, 3));
            // Equipment is stripped before the mob is added to the level.
            this.clearInventory(revivedEntity);

            // Spawn the entity
            level.m_7967_(revivedEntity);

            // Set skill cooldown
            if (!instance.isMastered(owner)) {
                instance.setCoolDown(20);
            }

            // Remove lingering soul
            if (!level.f_46443_) {
                soul.m_146870_();
            }
            // Confirm resurrection
            owner.m_5661_(Component.m_237110_("stellarprism.skill.mode.vestige.subordinate_revived", new Object[]{revivedEntity.m_7755_()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
        } else {
            // Log failure if entity is invalid
            System.out.println("Failed to revive entity from mobData: " + mobData);
        }
    }






    /**
     * Empties the inventory field of several known entity types, then sets both hands to a
     * 100-count stack of Items.f_41852_ and clears every armor slot. Other entity types only get
     * the hand and armor changes.
     */
    private void clearInventory(LivingEntity revivedEntity) {
        if (revivedEntity instanceof HumanoidNPCEntity humanoidNPCEntity) {
            humanoidNPCEntity.inventory.m_6211_();
        } else if (revivedEntity instanceof DirewolfEntity direwolf) {
            direwolf.inventory.m_6211_();
        } else if (revivedEntity instanceof SissieEntity sissie) {
            sissie.inventory.m_6211_();
        } else if (revivedEntity instanceof EvilCentipedeBody evilCentipede) {
            evilCentipede.inventory.m_6211_();
        } else if (revivedEntity instanceof TempestSerpentBody tempestSerpent) {
            tempestSerpent.inventory.m_6211_();
        } else if (revivedEntity instanceof SissieEntity sissie1) {
            sissie1.inventory.m_6211_();
        }
        revivedEntity.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_41852_, 100));
        revivedEntity.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_41852_, 100));
        EquipmentSlot[] slots = EquipmentSlot.values();
        int slotCount = slots.length;

        // Only slots of type ARMOR are cleared here. The hand slots were set just above.
        for(int i = 0; i < slotCount; ++i) {
            EquipmentSlot slot = slots[i];
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                revivedEntity.m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }


    @Override
    public void onSubordinateDeath(ManasSkillInstance instance, LivingEntity owner, LivingDeathEvent e){
        if (instance.isToggled()) {
            LivingEntity originalEntity = e.getEntity();


            // A vestige is made only for a Mob that died within 30.0 of the owner and is not one
            // of the two clone entity types.
            if (originalEntity instanceof Mob && !(originalEntity.m_20270_(owner) > 30.0F) && !originalEntity.m_6095_().equals(TensuraEntityTypes.CLONE_DEFAULT) && !originalEntity.m_6095_().equals(TensuraEntityTypes.CLONE_SLIM)) {
                Level level = owner.m_9236_();
                if (level instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel)level;
                    try {
                        // Create soul entity
                        LingeringVestige soul = new LingeringVestige(level, originalEntity.m_20183_());
                        soul.setOriginalMobData(originalEntity);
                        soul.m_20084_(UUID.randomUUID());
                        // Add soul to server
                        if (!serverLevel.m_7967_(soul)) {
                            throw new RuntimeException("Failed to add LingeringVestige to the server");
                        }
                        // Notify player
                        if (owner instanceof Player) {
                            Player player = (Player)owner;
                            player.m_5661_(Component.m_237110_("stellarprism.skill.mode.vestige.vestige_spawned", new Object[]{originalEntity.m_7755_()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE)), false);
                        }
                    } catch (Exception ex) {
                        // Log error
                        System.err.println("Error spawning LingeringSoulEntity: " + ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            }




            // The plunder applies only when the owner did not cause the death and isNamed accepts
            // the dead entity.
            LivingEntity entity = e.getEntity();
            if (e.getSource().m_7639_() != owner && isNamed(owner, entity)) {

                // Every 80 stored points is worth one plunder point, capped at 10. With 400 points
                // the result is 5, with 800 or more it is 10, and below 80 it is 0, so nothing is
                // gained.
                int unyieldingPoint = Math.min(this.getBloodPoint(instance, entity)/80, 10);
                // The entity's entry is removed whether or not any plunder follows.
                this.removeUnyielding(instance, entity);
                if (unyieldingPoint >= 1) {
                    addMasteryPoint(instance, entity, unyieldingPoint);
                    // Try EP gain
                    TensuraEPCapability.getFrom(entity).ifPresent((cap) -> {

                        // Each plunder point takes 10% of the victim's EP, capped by the
                        // configured maximum steal. With 1000 EP and 5 points, epGain is 500
                        // unless the cap is lower.
                        double epGain = Math.min(cap.getEP() * 0.1D * (double)unyieldingPoint, (Double)TensuraConfig.INSTANCE.skillsConfig.maximumEPSteal.get());
                        // epGain is split evenly between magicule and aura.
                        SkillHelper.gainMP(owner, epGain / 2.0D, false);
                        SkillHelper.gainAP(owner, epGain / 2.0D, false);

                        if (owner instanceof Player player) {
                            player.m_5661_(Component.m_237110_("stellarprism.ep.acquire_fallen.blood", new Object[]{epGain, entity.m_7755_()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), false);
                            player.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                        }

                        // Maximum values grow, and the victim's EP drops, for non-player victims
                        // always, and for player victims only when the game rule allows EP
                        // stealing.
                        boolean canGainMax = !(entity instanceof Player) || TensuraGameRules.canEpSteal(entity.m_9236_());
                        if (canGainMax) {
                            SkillHelper.gainMaxMP(owner, epGain / 2.0D);
                            SkillHelper.gainMaxAP(owner, epGain / 2.0D);
                            cap.setEP(entity, cap.getEP() - epGain);
                            // The victim's EP is reduced by the amount taken, and its EP drop on
                            // death is suppressed.
                            cap.setSkipEPDrop(true);
                        }
                    });
                    // Try skill Gain
                    if (!entity.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER) && (!(entity instanceof Player) || entity.m_9236_().m_6106_().m_5466_())) {
                        // A copy is iterated because forgetSkill changes the victim's learned
                        // skills during the loop.
                        List<ManasSkillInstance> list = List.copyOf(SkillAPI.getSkillsFrom(entity).getLearnedSkills());
                        if (!list.isEmpty()) {
                            Iterator skillIterator = list.iterator();

                            while(skillIterator.hasNext()) {
                                ManasSkillInstance targetInstance = (ManasSkillInstance)skillIterator.next();
                                if (this.canGainSkill(targetInstance, unyieldingPoint)) {
                                    SkillPlunderEvent event = new SkillPlunderEvent(entity, owner, true, targetInstance.getSkill());
                                    // A cancelled SkillPlunderEvent makes post return true and
                                    // blocks the transfer. The victim forgets the skill only if
                                    // the owner learned it, using the skill named by the event,
                                    // which listeners may have changed.
                                    if (!MinecraftForge.EVENT_BUS.post(event) && SkillUtils.learnSkill(owner, event.getSkill(),instance.getRemoveTime())) {
                                        SkillAPI.getSkillsFrom(entity).forgetSkill(event.getSkill());
                                        if (owner instanceof Player) {
                                            Player player = (Player)owner;
                                            player.m_5661_(Component.m_237110_("stellarprism.skill.acquire_fallen.blood", new Object[]{event.getSkill().getName(), entity.m_7755_()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), false);
                                            player.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }



    /**
     * Returns 0 when the table or the entity's entry is missing, because an absent int key reads
     * as 0.
     */
    private int getBloodPoint(ManasSkillInstance instance, LivingEntity target) {
        CompoundTag tag = instance.getOrCreateTag();
        if (!tag.m_128441_("QueenList")) {
            return 0;
        } else {
            CompoundTag list = (CompoundTag)tag.m_128423_("QueenList");
            return list == null ? 0 : list.m_128451_(target.m_20149_());
        }
    }
    /**
     * Deletes the target's entry. The instance is marked dirty even when no table exists.
     */
    private void removeUnyielding(ManasSkillInstance instance, LivingEntity target){
        CompoundTag tag = instance.getOrCreateTag();
        if (tag.m_128441_("QueenList")) {
            CompoundTag list = (CompoundTag)tag.m_128423_("QueenList");
            if (list == null) {
                return;
            }

            list.m_128473_(target.m_20149_());
        }

        instance.markDirty();
    }


    /**
     * An entity counts as named only when its permanent owner equals the given owner, it has a
     * name, and its type is not tagged NO_EP_PLUNDER. An unowned entity fails the first check.
     */
    private boolean isNamed(LivingEntity owner, LivingEntity entity) {
        UUID permanentOwner = TensuraEPCapability.getPermanentOwner(entity);
        if (permanentOwner == null) {
            return false;
        } else if (!Objects.equals(permanentOwner, owner.m_20148_())) {
            return false;
        } else if (TensuraEPCapability.getName(entity) == null) {
            return false;
        } else {
            return !entity.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_EP_PLUNDER);
        }
    }


    /**
     * Refuses this skill itself, temporary skills and negative mastery. Non-Skill entries are
     * accepted without a blacklist check. Blacklisted registry names are refused, unique skills
     * need the full 10 points (800 or more stored), ultimate skills are never taken, and any other
     * type is allowed.
     */
    private boolean canGainSkill(ManasSkillInstance targetInstance, int point) {

        List<? extends String> blacklistSkills = StellarSkillConfig.INSTANCE.queenofBloodCopyBlackList.get();
        if (targetInstance.getSkill() == this) {
            return false;
        } else if (!targetInstance.isTemporarySkill() && targetInstance.getMastery() >= 0) {
            ManasSkill manasSkill = targetInstance.getSkill();
            if (manasSkill instanceof Skill) {
                Skill skill = (Skill)manasSkill;
                ResourceLocation skillRegistryName = SkillAPI.getSkillRegistry().getKey(skill);
                // The blacklist holds registry names as strings and is compared against the
                // skill's registry key.
                if (!blacklistSkills.contains(skillRegistryName.toString())) {
                    if (skill.getType().equals(Skill.SkillType.UNIQUE)) {
                        return point >= 10;
                    } else {
                        return !skill.getType().equals(Skill.SkillType.ULTIMATE);
                    }

                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns 0 when the player has not learned this skill, otherwise 0.000000001. The majin flag
     * does not change the returned value.
     */
    public static float getBloodReduce(Player player, boolean magicule, boolean majin) {
        TensuraSkill skill =  (TensuraSkill) StellarUniqueSkills.QueenofBlood.get();
        Optional<ManasSkillInstance> optional = SkillAPI.getSkillsFrom(player).getSkill(skill);
        if (optional.isEmpty()) {
            return 0f;
        } else if (majin) {
            return 0.000000001F;
        } else {
            return 0.000000001F;
        }
    }
}
