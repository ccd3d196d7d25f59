/*
 * Defines an ultimate skill with two entry points: a death handler that cancels the holder's death
 * when the skill is off cooldown, and a single press mode that puts an enchanted BLACK_SLASHER
 * sword into an empty hand. onDeath first rejects some sources and causes. It then raises the
 * entity's values, applies BEAST_TRANSFORMATION, clears harmful effects, tops up EP, spiritual
 * health, magicule and aura, and starts a cooldown of 1200 that blocks the next rescue. Both paths
 * add mastery through addMasteryPoint. The mastered state raises the effect amplifier and the
 * magicule and aura floor.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate;

import com.BrataZa.stellarprism.registry.items.Toolsandwepons;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.jetbrains.annotations.NotNull;

public class Asta extends Skill {
    /**
     * Only mode 1 exists: modes() reports this count, and getModeName and onPressed handle mode 1
     * alone.
     */
    private final int numModes = 1;

    public Asta() {
        super(SkillType.ULTIMATE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Returns false, so the skill has no per-tick work and everything happens in onDeath and
        // onPressed.
        return false;
    }

    @Override
    public int modes() {
        return this.numModes;
    }

@Override
public ResourceLocation getSkillIcon() {
    return new ResourceLocation(
        "stellarprism",
        "textures/skill/ultimate/asta.png"
    );
}

    @Override
    public @NotNull Component getModeName(int mode) {
        Component name;
        // Mode 1 maps to the slasher translation key, and any other number, including 0, gets
        // Component.m_237119_().
        switch (mode) {
            case 1 -> name = Component
                .m_237115_("stellarprism.skill.asta.mode.slasher");
            default -> name = Component.m_237119_();
        }
        return name;
    }

    // Prevents the holder's death once per cooldown, restoring health, EP and energy
    @Override
    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
        // A death already canceled elsewhere is left alone, so no cooldown is spent on it.
        if (!event.isCanceled()) {
            DamageSource source = event.getSource();
            // A source identical to DamageSource.f_19317_ is never prevented.
            if (source == DamageSource.f_19317_) {
                return;
            } else if (source instanceof TensuraDamageSource damageSource) {
                if (damageSource
                    .getIgnoreBarrier() >= 3.0F) {
                    return;
                }
            }

            LivingEntity entity = event.getEntity();
            // If m_6084_ reports true for the entity, the handler returns without doing anything.
            if (entity.m_6084_()) {
                return;
            }
            // Deaths whose source entity from m_7639_ is the dying entity itself, or the owner
            // that SkillHelper.getSubordinateOwner returns for it, are not prevented; a null
            // source entity passes both checks.
            if (source.m_7639_() != null) {
                if (source.m_7639_() == entity) {
                    return;
                }

                if (source.m_7639_() == SkillHelper
                    .getSubordinateOwner(entity)) {
                    return;
                }
            }

            // player is null for non-players, and it is only used inside the instanceof Player
            // branch below.
            Player player = entity instanceof Player p ? p : null;
            // While on cooldown nothing below runs and the event stays uncanceled, so the death
            // goes through.
            if (!instance.onCoolDown()) {
                addMasteryPoint(instance, entity);
                // Sets the value through m_21153_ to the larger of m_21223_ and m_21233_, so it
                // never drops; for example 4 and 20 give 20.
                entity.m_21153_(Math.max(entity.m_21223_(),
                    entity.m_21233_()));
                // Floors f_19802_ at 60, so 10 becomes 60 while 80 stays 80.
                entity.f_19802_ = Math.max(60,
                    entity.f_19802_);
                // BEAST_TRANSFORMATION is added only when absent, so an active one is not
                // overwritten. It lasts 7200 with amplifier 5 once mastered, else 2, and grants 5
                // mastery plus SkillUtils.getBonusMasteryPoint, which SkillMasteryMixin raises for
                // RealitySurge and TimeSpiral holders.
                if (!entity.m_21023_((MobEffect) TensuraMobEffects.BEAST_TRANSFORMATION
                    .get())) {
                    entity.m_7292_(new MobEffectInstance(
                        (MobEffect) TensuraMobEffects.BEAST_TRANSFORMATION
                            .get(),
                        7200,
                        instance.isMastered(entity) ? 5 : 2,
                        false, false
                    ));
                    addMasteryPoint(
                        instance, entity,
                        5 + SkillUtils
                            .getBonusMasteryPoint(instance,
                                entity, 5)
                    );
                    entity.m_9236_()
                        .m_6263_(
                            (Player) null,
                            entity.m_20185_(),
                            entity.m_20186_(),
                            entity.m_20189_(),
                            SoundEvents.f_12318_,
                            SoundSource.PLAYERS, 1.0F, 1.0F
                        );
                }

                // Removes every effect whose category is HARMFUL before resetting Tensura's effect
                // capability.
                Predicate<MobEffect> predicate = (effect) -> effect
                    .m_19483_() == MobEffectCategory.HARMFUL;
                SkillHelper.removePredicateEffect(entity, predicate);
                TensuraEffectsCapability.resetEverything(entity, false,
                    false);
                TensuraEPCapability.getFrom(entity).ifPresent((capability) -> {
                    // An EP of zero or less is set to 100. Otherwise a drained current EP is
                    // refilled to half the total, so EP 800 with current 0 gives 400.
                    if (capability.getEP() <= 0.0D) {
                        capability.setEP(entity, 100.0D, false);
                    } else if (capability
                        .getCurrentEP() <= 0.0D) {
                        capability.setCurrentEP(entity,
                            capability.getEP() * 0.5D);
                    }

                    // Spiritual health is floored at half the MAX_SPIRITUAL_HEALTH attribute: a
                    // max of 40 with current 10 gives 20, while a current of 30 is kept.
                    double SHP = entity.m_21133_(
                        (Attribute) TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH
                            .get()
                    );
                    if (capability
                        .getSpiritualHealth() < SHP * 0.5D) {
                        capability.setSpiritualHealth(SHP * 0.5D);
                    }

                });
                // Syncs the EP capability once all of its values have been changed in the lambda
                // above.
                TensuraEPCapability.sync(entity);
                // Only players get the chat message and the magicule and aura refill.
                if (entity instanceof Player) {
                    TensuraPlayerCapability.getFrom(player)
                        .ifPresent((capability) -> {
                            player.m_5661_(Component.m_237115_(
                                "stellarprism.skill.mode.asta.surpass"
                            ).m_6270_(
                                Style.f_131099_.m_131140_(
                                    ChatFormatting.GRAY
                                )
                            ), false);
                            // Magicule and aura are floored at the max attribute times 0.75 when
                            // mastered or 0.5 otherwise. A max of 1000 with current 200 gives 500
                            // unmastered and 750 mastered, while a current of 900 is kept.
                            float multiplier = instance
                                .isMastered(entity) ? 0.75F : 0.5F;
                            capability
                                .setMagicule(Math.max(
                                    capability.getMagicule(),
                                    player.m_21133_(
                                        (Attribute) TensuraAttributeRegistry.MAX_MAGICULE
                                            .get()
                                    )
                                        * multiplier
                                ));
                            capability.setAura(
                                Math.max(
                                    capability.getAura(),
                                    player.m_21133_(
                                        (Attribute) TensuraAttributeRegistry.MAX_AURA
                                            .get()
                                    )
                                        * multiplier
                                )
                            );
                            TensuraPlayerCapability.sync(player);
                        });
                }

                // Canceling the death event is what keeps the entity from dying, and the cooldown
                // set next blocks another rescue until it runs out.
                event.setCanceled(true);
                if (!instance.onCoolDown()) {
                    instance.setCoolDown(1200);
                }

                // Three sounds and three particle bursts play at the entity's position on every
                // rescue.
                entity.m_9236_()
                    .m_6263_(
                        (Player) null, entity.m_20185_(),
                        entity.m_20186_(),
                        entity.m_20189_(),
                        SoundEvents.f_12513_, SoundSource.PLAYERS,
                        1.0F, 1.0F
                    );
                entity.m_9236_()
                    .m_6263_(
                        (Player) null, entity.m_20185_(),
                        entity.m_20186_(),
                        entity.m_20189_(),
                        SoundEvents.f_11890_, SoundSource.PLAYERS,
                        1.0F, 1.0F
                    );
                entity.m_9236_()
                    .m_6263_(
                        (Player) null, entity.m_20185_(),
                        entity.m_20186_(),
                        entity.m_20189_(),
                        SoundEvents.f_11894_, SoundSource.PLAYERS,
                        1.0F, 1.0F
                    );
                TensuraParticleHelper.addServerParticlesAroundSelf(entity,
                    ParticleTypes.f_123767_, 1.0D
                );
                TensuraParticleHelper.addServerParticlesAroundSelf(entity,
                    ParticleTypes.f_123767_, 2.0D
                );
                TensuraParticleHelper.addServerParticlesAroundSelf(entity,
                    ParticleTypes.f_123747_, 1.0D
                );
            }
        }
    }

    /**
     * Creates a new BLACK_SLASHER stack, marks it with a true "asta" boolean, adds SEVERANCE at
     * level 10, puts it in the given hand through m_21008_ and plays a sound; it also adds one
     * mastery point. onPressed passes only a hand whose stack is empty.
     */
    private void spawnSlasher(
        ManasSkillInstance instance, LivingEntity entity,
        InteractionHand hand
    ) {
        addMasteryPoint(instance, entity);
        ItemStack sword = new ItemStack(
            (ItemLike) Toolsandwepons.BLACK_SLASHER.get()
        );
        sword.m_41784_().m_128379_("asta", true);
        sword.m_41663_((Enchantment) TensuraEnchantments.SEVERANCE
            .get(), 10);
        entity.m_21008_(hand, sword);
        entity.m_21011_(hand, true);
        entity.f_19853_.m_6263_((Player) null, entity.m_20185_(),
            entity.m_20186_(), entity.m_20189_(),
            SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F
        );
    }

    /**
     * In mode 1 the sword goes to the main hand if it is empty, otherwise to the off hand if that
     * is empty. With both hands full nothing is created, but a mastery point is still added.
     */
    @Override
    public void onPressed(
        ManasSkillInstance instance,
        LivingEntity entity
    ) {
        entity.m_9236_();
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        Player player = (Player) entity;
        switch (instance.getMode()) {
            case 1 -> {
                if (entity.m_21205_().m_41619_()) {
                    spawnSlasher(instance, entity, InteractionHand.MAIN_HAND);
                } else if (entity.m_21206_().m_41619_()) {
                    spawnSlasher(instance, entity, InteractionHand.OFF_HAND);
                }
                // This point is added on every mode-1 press, so a successful spawn makes two
                // addMasteryPoint calls, one of them from spawnSlasher.
                addMasteryPoint(instance, entity);
                break;
            }
        }
    }
}
