/*
 * Implements a unique skill with four modes, where each key press toggles one effect on the user
 * and event hooks act only while the matching effect is present. onPressed applies or removes
 * GRAVITYAURA, TOXICDRIVE, ENSNARMENT_VIOLET or TOXIC_WRATH depending on the current mode, and
 * nextMode cycles between those modes. The hook methods check those same effects to turn physical
 * hits into gravity damage, poison struck targets, drain their energy, or poison and ensnare
 * whoever attacks the user. The skill instance's tag holds the only persistent state: a hit
 * counter that paces the mastery gained from poisoned strikes.
 */
package com.BrataZa.stellarprism.ability.skill.unique.heartstone;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class Sugilite extends Skill{
    public Sugilite(){
        super(SkillType.UNIQUE);
    }

    /**
     * The skill cannot be toggled and ticking is always allowed, so its behaviour comes from
     * presses and event hooks rather than an on/off state.
     */
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Reported by modes(); nextMode and getModeName use the literal 4 and cases 1 to 4, so
     * changing this value alone does not change the cycle.
     */
    private final int numModes = 4;

    public int modes(){
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/sugilite.png");
    }

    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // Grants the two companion skills only to a permanent copy whose mastery is zero or more;
        // a temporary copy grants nothing.
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
            SkillUtils.learnSkill(entity, ExtraSkills.GRAVITY_MANIPULATION.get());
            SkillUtils.learnSkill(entity, CommonSkills.POISON.get());
        }
    }

    /**
     * Wraps within 1 to 4: forward from 4 gives 1, reverse from 1 gives 4, and for example reverse
     * from 3 gives 2.
     */
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? 4 : instance.getMode() - 1;
        } else {
            return instance.getMode() == 4 ? 1 : instance.getMode() + 1;
        }
    }

    public Component getModeName(int mode) {
        // A mode outside 1 to 4 yields an empty component rather than a translated name.
        MutableComponent name = switch (mode) {
            case 1 -> Component.m_237115_("stellarprism.skill.mode.sugilite.inversion");
            case 2 -> Component.m_237115_("stellarprism.skill.mode.sugilite.drive");
            case 3 -> Component.m_237115_("stellarprism.skill.mode.sugilite.ensnarement");
            case 4 -> Component.m_237115_("stellarprism.skill.mode.sugilite.wrath");
            default -> Component.m_237119_();
        };
        return name;
    }

    /**
     * While the attacker carries GRAVITYAURA, a physical hit is swapped for one of the same amount
     * from a gravity elemental source, with the attacker as both direct and indirect cause. The
     * swap is made only when outOfMagicule reports false for a 1000 magicule check.
     */
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent event){
        if(living.m_21023_(StellarEffects.GRAVITYAURA.get())) {
            LivingEntity target = event.getEntity();
            if(DamageSourceHelper.isPhysicalAttack(event.getSource()) && !SkillHelper.outOfMagicule(living, 1000.0)){
                DamageSource damagesource = TensuraDamageSources.indirectElementalAttack("tensura.gravity_attack",living, living, false);
                // The target's f_19802_ is zeroed and the original event canceled before the
                // replacement damage is dealt, so the victim is hit by the gravity source instead
                // of the original one.
                target.f_19802_ = 0;
                event.setCanceled(true);
                target.m_6469_(damagesource, event.getAmount());
            }
        }
    }

    /**
     * Runs when the skill holder hits something. Under TOXICDRIVE, a physical hit whose direct
     * source is the holder applies FATAL_POISON for 200 ticks at level 0. It also plays a sound at
     * the attacker and spawns 20 poison-bubble particles at the target's mid-height.
     */
    public void onTouchEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent event){
        if(attacker.m_21023_(StellarEffects.TOXICDRIVE.get())){
            if(event.getSource().m_7640_() == attacker && DamageSourceHelper.isPhysicalAttack(event.getSource())){
                // The level is later cast to ServerLevel for particles, so this path must run on
                // the server.
                Level level = attacker.m_9236_();
                LivingEntity target = event.getEntity();
                MobEffect poison = TensuraMobEffects.FATAL_POISON.get();
                SkillHelper.checkThenAddEffectSource(target, attacker, poison, 200, 0);
                level.m_6263_((Player)null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), SoundEvents.f_12031_, SoundSource.PLAYERS, 1.0F, 1.0F);
                ((ServerLevel)level).m_8767_((SimpleParticleType) TensuraParticles.POISON_BUBBLE.get(), target.m_20182_().f_82479_, target.m_20182_().f_82480_ + target.m_20206_() / 2.0, target.m_20182_().f_82481_, 20, 0.08, 0.08, 0.08, 0.15);
                // Mastery is gained on every tenth poisoned hit
                CompoundTag tag = instance.getOrCreateTag();
                int time = tag.m_128451_("activatedTimes");
                // The counter is read before it is incremented, so the stored values 0, 10 and 20
                // pass the test, and mastery comes on the 1st, 11th and 21st poisoned hits.
                if(time%10 == 0) {
                    addMasteryPoint(instance, attacker);
                }
                tag.m_128405_("activatedTimes", time + 1);
            }
        }
        // This check is independent of TOXICDRIVE, the attack type and the direct source, so every
        // hit while TOXIC_WRATH is active calls reduceEnergy on the victim with 0.01.
        if(attacker.m_21023_(StellarEffects.TOXIC_WRATH.get())) {
            SkillHelper.reduceEnergy(event.getEntity(), attacker, 0.01, true);
        }
    }

    /**
     * Counter-attack used while the holder carries ENSNARMENT_VIOLET; nothing happens without that
     * effect.
     */
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event){
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();
        if(entity.m_21023_(StellarEffects.ENSNARMENT_VIOLET.get())){
            DamageSource damageSource = event.getSource();
            // Sources flagged by m_19378_, sources with no m_7640_ entity, and Tensura sources
            // whose ignore-barrier value is 1.0 or more pass through without retaliation.
            if(damageSource.m_19378_() || damageSource.m_7640_() == null) {
                return;
            } else if (damageSource instanceof TensuraDamageSource) {
                TensuraDamageSource tensuraDamageSource = (TensuraDamageSource)damageSource;
                if (tensuraDamageSource.getIgnoreBarrier() >= 1.0F) {
                    return;
                }
            }
            // Retaliation targets the m_7639_ entity of the source, which can differ from the
            // m_7640_ entity checked above. Non-living sources get nothing.
            Entity sourceEntity = event.getSource().m_7639_();
            if(sourceEntity instanceof LivingEntity) {
                // The attacker's f_19802_ is zeroed before the two effects are added; the original
                // attack itself is neither canceled nor changed here.
                sourceEntity.f_19802_ = 0;
                MobEffect poison = TensuraMobEffects.FATAL_POISON.get();
                // Both the poison and ENSNARMENT last 400 ticks, twice the 200 applied by the
                // drive mode's poison.
                SkillHelper.checkThenAddEffectSource((LivingEntity) sourceEntity, entity, poison, 400, 0);
                MobEffect ensnare = StellarEffects.ENSNARMENT.get();
                SkillHelper.checkThenAddEffectSource((LivingEntity) sourceEntity, entity, ensnare, 400, 0);
                // As in onTouchEntity, the ServerLevel cast below requires a server-side call.
                level.m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12031_, SoundSource.PLAYERS, 1.0F, 1.0F);
                ((ServerLevel) level).m_8767_((SimpleParticleType) TensuraParticles.POISON_BUBBLE.get(), sourceEntity.m_20182_().f_82479_, sourceEntity.m_20182_().f_82480_ + sourceEntity.m_20206_() / 2.0, sourceEntity.m_20182_().f_82481_, 20, 0.08, 0.08, 0.08, 0.15);
            }
        }
    }

    /**
     * A press does nothing when outOfMagicule reports the holder short of magicule. Otherwise the
     * current mode's effect is toggled. If the effect is present, it is removed with a cooldown of
     * 100. If it is absent, it is applied, the press earns 5 plus bonus mastery, and the cooldown
     * is 160. Turning an effect off never earns mastery.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_9236_();
        instance.getOrCreateTag();
        if (!SkillHelper.outOfMagicule(entity, instance)) {
            switch(instance.getMode()) {
                case 1:
                    if(entity.m_21023_(StellarEffects.GRAVITYAURA.get())) {
                        entity.m_21195_(StellarEffects.GRAVITYAURA.get());
                        instance.setCoolDown(100);
                        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        Player player = entity instanceof Player ? (Player) entity : null;
                    } else {
                        // The gravity aura lasts 600 ticks, at amplifier 1 once the skill is
                        // mastered and 0 before that.
                        entity.m_7292_(new MobEffectInstance(StellarEffects.GRAVITYAURA.get(),
                                600, instance.isMastered(entity) ? 1 : 0, false, false));
                        addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                        instance.setCoolDown(160);
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        // Only players receive the red chat notice, and only when the gravity aura
                        // is turned on.
                        if (entity instanceof Player player)
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.sugilite.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    }     if(entity.m_21023_(StellarEffects.SPINELAURA.get())) {
                        entity.m_21195_(StellarEffects.SPINELAURA.get());
                    }     if(entity.m_21023_(StellarEffects.OPALAURA.get())) {
                        entity.m_21195_(StellarEffects.OPALAURA.get());
                    }     if(entity.m_21023_(StellarEffects.ONYXAURA.get())) {
                        entity.m_21195_(StellarEffects.ONYXAURA.get());
                    }     if(entity.m_21023_(StellarEffects.JADEAURA.get())) {
                        entity.m_21195_(StellarEffects.JADEAURA.get());
                    }     if(entity.m_21023_(StellarEffects.SOUNDAURA.get())) {
                        entity.m_21195_(StellarEffects.SOUNDAURA.get());
                    }     if(entity.m_21023_(StellarEffects.RUBYAURA.get())) {
                        entity.m_21195_(StellarEffects.RUBYAURA.get());
                    }     if(entity.m_21023_(StellarEffects.TOPAZAURA.get())) {
                        entity.m_21195_(StellarEffects.TOPAZAURA.get());
                    }     if(entity.m_21023_(StellarEffects.AQUAAURA.get())) {
                        entity.m_21195_(StellarEffects.AQUAAURA.get());
                    }
                    break;
                case 2:
                    if(entity.m_21023_(StellarEffects.TOXICDRIVE.get())) {
                        entity.m_21195_(StellarEffects.TOXICDRIVE.get());
                        instance.setCoolDown(100);
                        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        Player player = entity instanceof Player ? (Player) entity : null;
                    } else {
                        // The drive lasts 2400 ticks, four times the 600 used by the other three
                        // modes, with the same mastery-based amplifier.
                        entity.m_7292_(new MobEffectInstance(StellarEffects.TOXICDRIVE.get(),
                                2400, instance.isMastered(entity) ? 1 : 0, false, false));
                        addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                        instance.setCoolDown(160);
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    break;
                case 3:
                    if(entity.m_21023_(StellarEffects.ENSNARMENT_VIOLET.get())) {
                        entity.m_21195_(StellarEffects.ENSNARMENT_VIOLET.get());
                        instance.setCoolDown(100);
                        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        Player player = entity instanceof Player ? (Player) entity : null;
                    } else {
                        // Ensnarement only marks the holder; the retaliation itself happens in
                        // onBeingDamaged whenever the holder is attacked.
                        entity.m_7292_(new MobEffectInstance(StellarEffects.ENSNARMENT_VIOLET.get(),
                                600, instance.isMastered(entity) ? 1 : 0, false, false));
                        addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                        instance.setCoolDown(160);
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    break;
                case 4:
                    if(entity.m_21023_(StellarEffects.TOXIC_WRATH.get())) {
                        entity.m_21195_(StellarEffects.TOXIC_WRATH.get());
                        instance.setCoolDown(100);
                        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        Player player = entity instanceof Player ? (Player) entity : null;
                    } else {
                        // Wrath applies three effects, the skill's own plus two vanilla ones. Each
                        // lasts 600 ticks with the mastery-based amplifier, but turning wrath off
                        // removes only TOXIC_WRATH, so the other two run out on their own.
                        entity.m_7292_(new MobEffectInstance(StellarEffects.TOXIC_WRATH.get(),
                                600, instance.isMastered(entity) ? 1 : 0, false, false));
                        entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_,
                                600, instance.isMastered(entity) ? 1 : 0, false, false));
                        entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_,
                                600, instance.isMastered(entity) ? 1 : 0, false, false));
                        addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                        // Mastery is added before the cooldown is set, matching the order used by
                        // the other three modes.
                        instance.setCoolDown(160);
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    break;
            }
        }
    }
}
