/*
 * Defines an extra skill that, while toggled, doubles the dark damage its holder deals, and on
 * press spends magicules to hit every nearby living entity that passes a filter. Learning it with
 * non-negative mastery, when the grant is not temporary, also teaches the darkness attack
 * resistance skill. A press first checks magicules through SkillHelper. It then adds mastery, sets
 * the cooldown, and plays sounds and particles before the area query and the per-target loop run.
 * Mastery halves the cooldown and doubles how long the effects laid on targets last.
 */
package com.BrataZa.stellarprism.ability.skill.extra;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class DarkWill extends Skill {
    public DarkWill() {
        super(SkillType.EXTRA);
    }

    /**
     * Always true, so the holder may switch the toggle that onDamageEntity reads at any time.
     */
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Always true, whatever the toggle state or entity.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * A single mode, so the default branch in getModeName covers every index.
     */
    private final int numModes = 1;

    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism","textures/skill/extra/dark_will.png");
    }

    @Override
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // A mastery of zero passes, so a fresh learn qualifies, while temporary grants never add
        // the resistance skill.
        if (instance.getMastery() >= 0) {
            if (!instance.isTemporarySkill()) {
                SkillUtils.learnSkill(entity, ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
            }
        }
    }

    @Override
    public Component getModeName(int mode) {
        MutableComponent name;
        switch (mode) {
            // Every mode index, including out-of-range ones, maps to the same translation key.
            default -> name = Component.m_237115_("stellarprism.skill.mode.dark_will.cube");
        }
        return name;
    }
    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        if (instance.isToggled()) {
            // Only dark damage is scaled, so a 15-point dark hit becomes 30 and other damage
            // passes unchanged. When the skill is untoggled, nothing is scaled at all.
            if (DamageSourceHelper.isDarkDamage(e.getSource())) {
                e.setAmount(e.getAmount() * 2.0f);
            }
        }
    }
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_9236_();
        // When magicules run short nothing below runs: no mastery, cooldown, sound, particles or
        // targets.
        if (!SkillHelper.outOfMagicule(entity, instance)) {
            this.addMasteryPoint(instance, entity);
            // The cooldown is 10 once mastered and 20 before.
            instance.setCoolDown(instance.isMastered(entity) ? 10 : 20);
            // Flags the instance as changed after its mastery and cooldown were updated.
            instance.markDirty();
            entity.m_21011_(InteractionHand.MAIN_HAND, true);
            entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 1.0F, 1.0F);
            entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123765_);
            // Seven bursts are placed around the caster: one default call, then 2.0 through 12.0
            // in steps of 2.0.
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123765_, 2.0);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123765_, 4.0);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123765_, 6.0);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123765_, 8.0);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123765_, 10.0);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123765_, 12.0);
            // Candidates come from a box query built from the caster's box and 15.0. The predicate
            // drops entities for which m_7306_ with the caster holds, keeps only those passing
            // m_6084_, and drops those for which m_7307_ with the caster holds.
            List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(15.0), (living) -> !living.m_7306_(entity) && living.m_6084_() && !living.m_7307_(entity));
            if (!list.isEmpty()) {
                // The three vanilla effects last 600 ticks when mastered and 300 otherwise, while
                // fear always uses its own 120.
                int duration = instance.isMastered(entity) ? 600 : 300;
                Iterator iterator = list.iterator();

                // The nested loops only walk the iterator, and the return when it runs out ends
                // onPressed, so code placed after the loop would never run.
                while(true) {
                    while(true) {
                        LivingEntity target;
                        // Player targets whose m_150110_().f_35934_ flag is set are skipped and
                        // get no particles, damage or effects.
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }

                            target = (LivingEntity)iterator.next();
                        } while(target instanceof Player && ((Player)target).m_150110_().f_35934_);

                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123765_);
                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123765_, 2.0);
                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123765_, 4.0);
                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123765_, 6.0);
                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123765_, 8.0);
                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123765_, 10.0);
                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123765_, 12.0);
                        // Deals 200 damage from a dark elemental attack source credited to the
                        // caster, with the boolean flag passed as true.
                        target.m_6469_(TensuraDamageSources.elementalAttack("tensura.dark_attack", entity, true), 200.0F);
                        // Amplifier 3 here and 0 for the next two, with every flag false on all
                        // three.
                        target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, duration, 3, false, false, false));
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, 0, false, false, false));
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 0, false, false, false));
                        // Fear uses the four-argument constructor with amplifier 1 and a fixed 120
                        // ticks that mastery does not change.
                        target.m_7292_(new MobEffectInstance((MobEffect) TensuraMobEffects.FEAR.get(), 120, 1, false, false));
                    }
                }
            }
        }
    }
}
