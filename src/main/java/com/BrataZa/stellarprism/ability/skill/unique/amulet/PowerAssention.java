/*
 * Implements a two-mode unique skill that multiplies the holder's outgoing damage. While toggled
 * and without the POWERBUFFS effect, the holder's own hits are doubled, or tripled once mastered.
 * Mode 1 switches a level-0 POWERBUFFS effect on or off, and a level-0 buff makes hits count five
 * times. Mode 2 needs mastery and 100 "PowerBoostx10" learn points in the instance tag, built up
 * by pressing; after that it grants a level-1 buff that makes hits count ten times.
 */
package com.BrataZa.stellarprism.ability.skill.unique.amulet;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class PowerAssention extends Skill {

    public PowerAssention(){
        super(SkillType.UNIQUE);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    private final int numModes = 2;

    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/powerascension.png");
    }

    @Override
    public double getObtainingEpCost() {
        return 0;
    }

    public Component getModeName(int curMode) {
        return curMode == 1 ? Component.m_237115_("stellarprism.skill.mode.power.x5") : curMode == 2 ? Component.m_237115_("stellarprism.skill.mode.power.x10") : Component.m_237119_();
    }

    /**
     * Cycles 1 → 2 → 1 forward; in reverse, mode 1 wraps to 2 and other modes step down by one.
     */
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? 2 : (instance.getMode() - 1);
        }
        return instance.getMode() == 2 ? 1 : instance.getMode() + 1;
    }

    @Override
    public int getMaxMastery() {
        return 1200;
    }

    /**
     * Only mode 2 has a learning id, and it is the same tag key onPressed reads and writes.
     */
    public String modeLearningId(int mode) {
        switch (mode) {
            case 2:
                return "PowerBoostx10";
            default:
                return "None";
        }
    }

    /**
     * Mode does not matter here: the toggled multiplier applies only when no POWERBUFFS effect is
     * active, so it never stacks with the buff multipliers. All multipliers need the source's
     * m_7640_ entity to be the attacker. Worked case: 4 damage, toggled and mastered, no buff,
     * gives 12.
     */
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent e) {
        DamageSource source = e.getSource();
        if (instance.isToggled() && !attacker.m_21023_(StellarEffects.POWERBUFFS.get()) && source.m_7640_() == attacker) {
            float damage = (float) 2.0;
            if (instance.isMastered(attacker)) damage = (float) 3.0;
            e.setAmount(e.getAmount() * damage);
        }
        MobEffectInstance current = attacker.m_21124_(StellarEffects.POWERBUFFS.get());
        // -1 when the buff is not active, so no multiplier applies
        int level = current != null ? current.m_19564_() : -1;
        // A level-0 buff gives ×5 and a level-1 buff ×10, and these apply even when the skill is
        // not toggled.
        if (level == 0) {
            if (source.m_7640_() == attacker) {
                float damage = (float) 5;
                e.setAmount(e.getAmount() * damage);
            }
        } else if (level == 1) {
            if (source.m_7640_() == attacker) {
                float damage = (float) 10;
                e.setAmount(e.getAmount() * damage);
            }
        }
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_9236_();
        CompoundTag tag = instance.getOrCreateTag();
        int learnPoint = tag.m_128451_("PowerBoostx10");
        Player player = entity instanceof Player ? (Player) entity : null;
        switch (instance.getMode()) {
            case 1:
                // A second press while the buff is active removes it without cost or cooldown.
                // This also removes a level-1 buff granted by mode 2.
                if (!entity.m_21023_(StellarEffects.POWERBUFFS.get())) {
                    if (SkillHelper.outOfMagicule(entity, instance)) return;
                    this.addMasteryPoint(instance, entity);
                    // The level-0 buff lasts 1800 ticks, or 3600 once mastered.
                    entity.m_7292_(new MobEffectInstance(StellarEffects.POWERBUFFS.get(), isMastered(instance, entity) ? 3600 : 1800, 0, false, false, true));
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.5F, 0.5F);
                    instance.setCoolDown(10);
                    if (player != null) player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.active.5").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLUE)), false);
                } else {
                    entity.m_21195_(StellarEffects.POWERBUFFS.get());
                }
                break;
            case 2:
                // Before mastery, mode 2 does nothing at all.
                if (instance.isMastered(entity)) {
                    if (learnPoint < 100) {
                        if (SkillHelper.outOfMagicule(entity, instance)) {
                            break;
                        }
                        // Points are added only after magicule is paid; falling short ends the
                        // press with no points.
                        tag.m_128405_("PowerBoostx10", (learnPoint + SkillUtils.getEarningLearnPoint(instance, entity, true)));
                        if (entity instanceof Player) {
                            player = (Player) entity;
                            // The press that reaches 100 only announces the learning. The buff
                            // itself comes from a later press.
                            if (tag.m_128451_("PowerBoostx10") >= 100) {
                                player.m_5661_(Component.m_237110_("tensura.skill.acquire_learning", new Object[]{this.getModeName(2)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            } else {
                                // A press that stays under 100 points sets a 10-tick cooldown and
                                // calls SkillUtils.learningFailPenalty. Chat messages, sound, this
                                // cooldown and this penalty are limited to players.
                                instance.setCoolDown(10);
                                SkillUtils.learningFailPenalty(entity);
                                player.m_5661_(Component.m_237110_("tensura.skill.learn_points_added", new Object[]{this.getModeName(2)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
                            }

                            player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    } else {
                        // If any POWERBUFFS effect is active, this press does nothing, so the ×10
                        // buff cannot replace a running ×5 buff.
                        if (!entity.m_21023_(StellarEffects.POWERBUFFS.get())) {
                            if (SkillHelper.outOfMagicule(entity, instance)) return;
                            // The level-1 buff lasts 1200 ticks, and the matching 1200-tick
                            // cooldown blocks another use until it ends.
                            entity.m_7292_(new MobEffectInstance(StellarEffects.POWERBUFFS.get(), 1200, 1, false, false, true));
                            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.5F, 0.5F);
                            if (player != null) player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.active.10").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLUE)), false);
                            instance.setCoolDown(1200);
                        }
                    }
                }
        }

    }

}
