/*
 * Defines a four-mode ultimate skill. Mode 1 grants beast transformation at a tail level chosen by
 * scrolling, but only if the skill has enough mastery for that level. Mode 2 places enchanted
 * claws in an empty hand and costs a third of max health. Mode 3 switches an absorption effect on
 * or off; while it is active, onTouchEntity heals the user by half of each hit. Mode 4 cleanses
 * and heals the user or a nearby target. The instance tag's "tail" value links onScroll to
 * onPressed. The DESTRUCTION health modifier links onTouchEntity to removeDestroyedHP.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate.kitsune;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.StellarEnchantments;
import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarToolsandWepons;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.BrataZa.stellarprism.util.RaceUtils;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill;
import com.github.manasmods.tensura.capability.effects.ITensuraEffectsCapability;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Tama extends Skill {
    /**
     * Holds the same count that modes() returns, but nextMode wraps at the literal 4 and does not
     * read this field.
     */
    private final int numModes = 4;

    public Tama(){
        super(SkillType.ULTIMATE);
    }
    /**
     * Passed to ThoughtAccelerationSkill.onToggle on both toggle on and toggle off, so the
     * modifier it adds can later be found and removed by this id.
     */
    protected static final UUID ACCELERATION = UUID.fromString("753d7401-7c9c-49de-ad16-6b2b6e1e9342");
    /**
     * Id of the max-health penalty that onTouchEntity builds up on targets and that
     * removeDestroyedHP removes.
     */
    public static final UUID DESTRUCTION = UUID.fromString("56cb7b9c-b871-45e2-a347-9b878785fed1");
    /**
     * Only removed here, by removeDestroyedHP; it is never added in this class.
     */
    public static final UUID COOK = UUID.fromString("6cb9493c-7b20-11ee-b962-0242ac120002");

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Clones never tick. Any other entity ticks only while the skill is toggled on.
        if (!(entity instanceof CloneEntity)) return instance.isToggled();
        else return false;
    }

    public int modes() {
        return 4;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/ultimate/tama.png");
    }

    public int getMasteryOnEPAcquirement(@NotNull Player entity) {
        return 0;
    }

    public int getMaxMastery() {
        return 2500;
    }

    /**
     * Reads a per-item statistic for PRISM_SHARD. On the client it comes from the local player's
     * stats and on the server from the server player's stats. Any other entity keeps 0, which
     * fails the check at 3.
     */
    public boolean meetEPRequirement(Player entity, double newEP) {
        double essence = 0.0F;
        if (entity.m_9236_().f_46443_) {
            if (entity instanceof LocalPlayer localPlayer) {
                essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
            }
        } else if (entity instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
        }
        TensuraPlayerCapability.getRace(entity);
        if (entity != null && essence >= 3.0F) {
            // Once the shard count reaches 3, RaceUtils.raceEvolution decides the result against
            // Ruby and Severer as the required skills.
            List<TensuraSkill> requiredSkills = List.of((TensuraSkill) StellarUniqueSkills.Ruby.get(), (TensuraSkill) UniqueSkills.SEVERER.get());
            return RaceUtils.raceEvolution(entity, requiredSkills);
        } else {
            return false;
        }
    }

    public double getObtainingEpCost() {
        return 2000000.0F;
    }

    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        Player player = (Player)entity;
        // Temporary grants skip the swap, so Severer is removed and the upgrade message sent only
        // on a lasting unlock.
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
            Skill previousSkill = (Skill) UniqueSkills.SEVERER.get();
            SkillStorage storage = SkillAPI.getSkillsFrom(entity);
            if (storage.getSkill(previousSkill).isPresent()) {
                storage.forgetSkill(previousSkill);
            }

            Skill currentSkill = (Skill) instance.getSkill();
            Skill heartSkill = (Skill) StellarUniqueSkills.Ruby.get();
            // The message receives Severer, Ruby and this skill's name, in that order, as its
            // three arguments.
            player.m_5661_(Component.m_237110_("stellarprism.skill.heart_ultimate_upgrade", new Object[]{previousSkill.getName(), heartSkill.getName(), currentSkill.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE)), false);
        }

    }

    /**
     * Cycles through modes 1 to 4 with wraparound. Going forward from 4 gives 1, and going in
     * reverse from 1 gives 4.
     */
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? 4 : instance.getMode() - 1;
        } else {
            return instance.getMode() == 4 ? 1 : instance.getMode() + 1;
        }
    }
    public @NotNull Component getModeName(int mode) {
        MutableComponent var10000;
        switch (mode) {
            case 1 -> var10000 =Component.m_237115_("stellarprism.skill.mode.tama.power");
            case 2 -> var10000 = Component.m_237115_("stellarprism.skill.mode.tama.scythe");
            case 3 -> var10000 = Component.m_237115_("stellarprism.skill.mode.tama.absorption");
            case 4 -> var10000 = Component.m_237115_("stellarprism.skill.mode.tama.restoration");
            // Any mode outside 1 to 4 gets an empty name.
            default -> var10000 = Component.m_237119_();
        }

        return var10000;
    }

    public void onToggleOn(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity) {
        ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, true);
    }

    public void onToggleOff(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity) {
        ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, false);
    }

    /**
     * Runs on two separate checks. The max-health reduction needs the skill in a slot, or mastered
     * and toggled on. The half-damage heal needs only the absorption effect.
     */
    public void onTouchEntity(ManasSkillInstance instance, LivingEntity entity, LivingHurtEvent event){
        instance.getOrCreateTag();
        if(isInSlot(entity) || (instance.isMastered(entity) && instance.isToggled())){
            LivingEntity target = event.getEntity();
            AttributeInstance health = target.m_21051_(Attributes.f_22276_);
            if (health != null) {
                double amount = event.getAmount();
                AttributeModifier chefModifier = health.m_22111_(DESTRUCTION);
                if (chefModifier != null) {
                    // The existing modifier is negative, so subtracting it adds up the total. A
                    // first hit of 6 gives -6; a second hit of 4 gives 4 - (-6) = 10, so the new
                    // modifier is -10.
                    amount -= chefModifier.m_22218_();
                }

                AttributeModifier attributemodifier = new AttributeModifier(DESTRUCTION, "Blood", amount * -1.0F, AttributeModifier.Operation.ADDITION);
                // Removing the old modifier before adding the new one lets the same DESTRUCTION id
                // carry the updated total instead of leaving two entries.
                health.m_22130_(attributemodifier);
                health.m_22125_(attributemodifier);
                addMasteryPoint(instance, entity);
                entity.m_9236_().m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_12052_, SoundSource.AMBIENT, 1.0F, 1.0F);
            }

        }
        if(entity.m_21023_((MobEffect) StellarEffects.TAMAABSORPTION.get())){
            // Heals the user by half of the hurt amount, e.g. 3 health for a hit of 6.
            entity.m_5634_(event.getAmount()/2);
        }
    }
    /**
     * Builds a new BLOODCLAWS stack tagged "vessel" with fixed enchantments. The one vanilla
     * enchantment gets level 10 when mastered, 5 otherwise. The stack overwrites whatever is in
     * the hand, so callers pass only an empty hand.
     */
    private void spawnClaws(ManasSkillInstance instance, LivingEntity entity, InteractionHand hand) {
        addMasteryPoint(instance, entity);
        ItemStack sword = new ItemStack((ItemLike) StellarToolsandWepons.BLOODCLAWS.get());
        sword.m_41784_().m_128379_("vessel", true);
        sword.m_41663_((Enchantment) TensuraEnchantments.SEVERANCE.get(), 10);
        sword.m_41663_(Enchantments.f_44977_, instance.isMastered(entity) ? 10 : 5);
        sword.m_41663_((Enchantment)TensuraEnchantments.SOUL_EATER.get(),1);
        sword.m_41663_((Enchantment) StellarEnchantments.FLAME_ATTUNMENT.get(),2);
        sword.m_41663_((Enchantment) StellarEnchantments.TAMA_ENGRAVING.get(),1);
        entity.m_21008_(hand, sword);
        entity.m_21011_(hand,true);
        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        double cost;
        switch (instance.getMode()) {
            case 2, 3 -> cost = 10000.0F;
            default -> cost = 0.0F;
        }
        return cost;
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
            entity.m_9236_();
            entity.m_21011_(InteractionHand.MAIN_HAND, true);
            // The cast assumes the caller is a Player. Mode 1 sends chat messages through this
            // reference.
            Player player = (Player)entity;
            switch (instance.getMode()) {
                case 1 -> {
                    CompoundTag tag = instance.getOrCreateTag();
                    // Stored as a double and truncated here. An unset tag reads 0, which fails the
                    // range check, so mode 1 does nothing until onScroll sets a tail.
                    int tail = (int)tag.m_128459_("tail");
                    // Indexed by tail level. For example, tail 3 needs 250 mastery and tail 10
                    // needs 2500. Index 0 is never used because of the 1 to 10 check.
                    int[] requiredMasteryPerTail = new int[]{0, 1, 250, 500, 750, 1000, 1250, 1500, 1750, 2000, 2500};
                    if (tail >= 1 && tail <= 10) {
                        int requiredMastery = requiredMasteryPerTail[tail];
            boolean hasEffect = entity.m_21023_((MobEffect) TensuraMobEffects.BEAST_TRANSFORMATION.get());
                        // Too little mastery for the chosen tail removes any active transformation
                        // and warns the player, whatever the transformation state was.
                        if (instance.getMastery() < requiredMastery) {
                            if (hasEffect) {
                                entity.m_21195_((MobEffect)TensuraMobEffects.BEAST_TRANSFORMATION.get());
                            }

                            player.m_5661_(Component.m_237110_("stellarprism.skill.tama.mastery", new Object[]{instance.getSkill().getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        } else if (!hasEffect) {
                            // The transformation is applied only if SkillHelper.outOfMagicule does
                            // not report a shortfall.
                            if (!SkillHelper.outOfMagicule(entity, instance)) {
                                addMasteryPoint(instance, entity);
                                instance.setCoolDown(1200);
                                // Restores health to its maximum before the effect is applied.
                                entity.m_21153_(entity.m_21233_());
                                entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 1.0F, 1.0F);
                                // The amplifier is one below the tail, so tail 1 gives amplifier
                                // 0. The duration is 7200 ticks when mastered and 3600 otherwise.
                                int amplifier = tail - 1;
                                int duration = isMastered(instance, entity) ? 7200 : 3600;
                                entity.m_7292_(new MobEffectInstance((MobEffect)TensuraMobEffects.BEAST_TRANSFORMATION.get(), duration, amplifier, false, false, false));
                                TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123812_);
                                TensuraParticleHelper.spawnServerParticles(entity.f_19853_, (ParticleOptions)TensuraParticles.LIGHTNING_SPARK.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 55, 0.08, 0.08, 0.08, 0.5, true);
                            }
                        } else {
                            entity.m_21195_((MobEffect)TensuraMobEffects.BEAST_TRANSFORMATION.get());
                            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    }
                }
                case 2 -> {
                    double currentHP = (double)entity.m_21223_();
                    double baseHP = (double)entity.m_21233_();
                    double drainPercent = 0.33;
                    // Drains a third of max health, not current health. With max 40 and health 30,
                    // health is set to 30 - 13.2 = 16.8.
                    double drain = baseHP * drainPercent;
                    // The main hand is tried first and the off hand second. If both hands hold
                    // items, nothing happens and no health is drained.
                    if (entity.m_21205_().m_41619_()) {
                        spawnClaws(instance, entity, InteractionHand.MAIN_HAND);
                        entity.m_21153_((float)(currentHP - drain));
                    } else if (entity.m_21206_().m_41619_()) {
                        spawnClaws(instance, entity, InteractionHand.OFF_HAND);
                        entity.m_21153_((float)(currentHP - drain));
                    }
                }
                case 3 -> {
                    // Pressing while the effect is active removes it without a magicule check or
                    // cooldown. Otherwise the effect is applied for 120 ticks at amplifier 4 when
                    // mastered, or 60 ticks at amplifier 0.
                    if (entity.m_21023_((MobEffect) StellarEffects.TAMAABSORPTION.get())) {
                        entity.m_21195_((MobEffect) StellarEffects.TAMAABSORPTION.get());
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    } else if (!SkillHelper.outOfMagicule(entity, instance)) {
                        addMasteryPoint(instance, entity);
                        instance.setCoolDown(180);
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        entity.m_7292_(new MobEffectInstance((MobEffect) StellarEffects.TAMAABSORPTION.get(), isMastered(instance, entity) ? 120 : 60, isMastered(instance, entity) ? 4 : 0, false, false, false));
                        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123812_);
                        TensuraParticleHelper.spawnServerParticles(entity.f_19853_, (ParticleOptions) TensuraParticles.RED_FIRE.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 55, 0.08, 0.08, 0.08, 0.5, true);
                    }
                }
                case 4 -> {
                    boolean success = false;
                    LivingEntity target;
                    // The target branch runs only when an entity within 3 blocks is targeted and
                    // the user's m_6144_ check is true. Otherwise the user treats themself.
                    if ((target = SkillHelper.getTargetingEntity(entity, (double)3.0F, false)) != null &&
                            entity.m_6144_()) {
                            // success becomes true if any of the following happened: severance was
                            // cleared, a harmful effect was removed, or health was restored. It
                            // controls the particles, mastery gain and sound.
                            success = (double)TensuraEffectsCapability.getSeverance(target) > 0.0F;
                            TensuraEffectsCapability.getFrom(target).ifPresent((capability) -> ((ITensuraEffectsCapability)capability).setSeveranceAmount(0.0F));
                            Predicate<MobEffect> predicate = (effect) -> effect.m_19483_() == MobEffectCategory.HARMFUL;
                            success |= SkillHelper.removePredicateEffect(target, predicate, magiculeCost(entity,instance));
                            // The cost is a share of the user's EP: 1.5% when mastered or 7.5%
                            // otherwise for a target, versus 2.5% or 7.5% on self. With 1,000,000
                            // EP, healing a target while mastered costs 15000.
                            int cost = instance.isMastered(entity) ? (int)(TensuraEPCapability.getEP(entity) * 0.015) : (int)(TensuraEPCapability.getEP(entity) * 0.075);
                            float lackedHealth = target.m_21233_() - target.m_21223_();
                            double lackedMagicule = SkillHelper.outOfMagiculeStillConsume(entity, (float)cost);
                            if (lackedMagicule > (double)0.0F) {
                                // A partial payment scales the heal. If the cost is 10000, 4000 is
                                // lacking and 20 health is missing, the heal is 20 * 6000 / 10000
                                // = 12.
                                lackedHealth = (float)(lackedHealth * ((double)cost - lackedMagicule) / (double)cost);
                            }

                            target.m_5634_(lackedHealth);
                            // Also removes the COOK and DESTRUCTION max-health modifiers, which
                            // restores health capacity taken away by onTouchEntity.
                            removeDestroyedHP(target, instance);
                            success |= lackedHealth > 0.0F;
                            if (success) {
                                TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123749_, (double)2.0F);
                            }
                        } else {
                        success = (double)TensuraEffectsCapability.getSeverance(entity) > 0.0F;
                        TensuraEffectsCapability.getFrom(entity).ifPresent((capability) -> ((ITensuraEffectsCapability)capability).setSeveranceAmount(0.0F));
                        Predicate<MobEffect> predicate = (effect) -> effect.m_19483_() == MobEffectCategory.HARMFUL;
                        success |= SkillHelper.removePredicateEffect(entity, predicate, magiculeCost(entity,instance));
                        int cost = instance.isMastered(entity) ? (int)(TensuraEPCapability.getEP(entity) * 0.025) : (int)(TensuraEPCapability.getEP(entity) * 0.075);
                        float lackedHealth = entity.m_21233_() - entity.m_21223_();
                        double lackedMagicule = SkillHelper.outOfMagiculeStillConsume(entity, (float)cost);
                        if (lackedMagicule > (double)0.0F) {
                            lackedHealth = (float)(lackedHealth * ((double)cost - lackedMagicule) / (double)cost);
                        }

                        entity.m_5634_(lackedHealth);
                        removeDestroyedHP(entity, instance);
                        success |= lackedHealth > 0.0F;
                        if (success) {
                            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123749_, (double)2.0F);
                        }
                        }


                    if (success) {
                        addMasteryPoint(instance, entity);
                        entity.m_21011_(InteractionHand.MAIN_HAND, true);
                        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }



                    // The 600-tick cooldown applies whether or not anything was done.
                    instance.setCoolDown(600);
                }
            }
        }


    /**
     * Each of the two modifiers is checked and removed on its own, with its own sound and
     * particles, so an entity carrying both gets both effects played. A missing max-health
     * attribute makes this do nothing.
     */
    public static void removeDestroyedHP(LivingEntity entity, @Nullable ManasSkillInstance instance) {
        AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
        if (health != null) {
            if (health.m_22111_(COOK) != null) {
                health.m_22127_(COOK);
                entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
                TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123749_);
            }

            if (health.m_22111_(DESTRUCTION) != null) {
                health.m_22127_(DESTRUCTION);
                entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
                TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123749_);
            }
        }

    }

    /**
     * Only mode 1 reacts. The scroll delta is added to the stored tail and wraps at the ends: 10 +
     * 1 gives 1, and 1 - 1 gives 0, which wraps to 10.
     */
    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {
        if (instance.getMode() == 1) {
            CompoundTag tag = instance.getOrCreateTag();
            // Because the delta is added as a double, a fractional scroll can store a non-integer
            // tail, which onPressed then truncates.
            double newTail = tag.m_128459_("tail") + delta;
            int maxTail = 10;
            if (newTail > (double)maxTail) {
                newTail = 1.0F;
            } else if (newTail < 1.0F) {
                newTail = (double)maxTail;
            }

            // The player is notified and the instance marked dirty only when the value actually
            // changes.
            if (tag.m_128459_("tail") != newTail) {
                tag.m_128347_("tail", newTail);
                if (entity instanceof Player player) {
                    player.m_5661_(Component.m_237110_("stellarprism.skill.tail", new Object[]{newTail}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                }

                instance.markDirty();
            }
        }

    }

}
