/*
 * A unique skill that, while it sits in its holder's slot, can cancel direct hits and projectile
 * impacts, puts a custom time effect on weaker entities nearby every tick, and on a key press
 * applies one of two MobEffects to entities within 30 blocks. Toggling passes a fixed UUID to
 * ThoughtAccelerationSkill.onToggle. Modes 1 and 2 alternate through nextMode, and onPressed uses
 * the current mode to pick the effect and particles. Mastery grows by one point per successful
 * press and by one point every sixth tick, counted in the instance's tag.
 */
package com.BrataZa.stellarprism.ability.skill.unique.amulet;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class TimeSpiral extends Skill {
    public TimeSpiral(){
        super(Skill.SkillType.UNIQUE);
    }

    /**
     * Both onToggleOn and onToggleOff pass this same UUID to ThoughtAccelerationSkill.onToggle,
     * and only the boolean differs between the two calls.
     */
    protected static final UUID ACCELERATION = UUID.fromString("753d7401-7c9c-49de-ad16-6b2b6e1e9342");




    @Override
    public double getObtainingEpCost() {
        return 0;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        ThoughtAccelerationSkill.onToggle(instance,entity,ACCELERATION,true);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        ThoughtAccelerationSkill.onToggle(instance,entity,ACCELERATION,false);
    }



    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Modes are numbered 1 and 2, as getModeName and nextMode show, not 0 and 1.
     */
    private final int numModes = 2;
    @Override
    public int modes(){
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/time_spiral.png");
    }

    @Override
    public Component getModeName(int curMode) {
        MutableComponent name;
        // Modes 1 and 2 map to translation keys, and any other value takes the default branch's
        // component.
        switch (curMode){
            case 1 -> name = Component.m_237115_("stellarprism.skill.mode.time_spiral.timedown");
            case 2 -> name = Component.m_237115_("stellarprism.skill.mode.time_spiral.timeup");
            default -> name = Component.m_237119_();
        }

        return name;
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // Both reverse and entity are ignored. Mode 1 goes to 2, and any other value, including 2
        // or an unset mode, goes to 1, so cycling in either direction alternates between the two
        // modes.
        return instance.getMode()==1?2:1;
    }
    @Override
    public int getMaxMastery(){return 1200;}

    @Override
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        // An event already canceled elsewhere is left alone, so no dodge sound plays for an attack
        // that was already stopped.
        if (!event.isCanceled()) {
            LivingEntity entity = event.getEntity();
            if (this.isInSlot(entity)) {
                DamageSource damageSource = event.getSource();
                if (!damageSource.m_19378_() && !damageSource.m_19387_()) {
                    // Only hits whose direct entity is non-null and is the same object as the
                    // causing entity are rolled here. Hits whose direct entity differs from the
                    // cause fall through untouched.
                    if (damageSource.m_7640_() != null && damageSource.m_7640_() == damageSource.m_7639_()) {
                        // 40% chance to dodge a direct hit
                        if (!(entity.m_217043_().m_188501_() > 0.4F)) {
                            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 2.0F, 1.0F);
                            // The event is canceled first and then restored if canNegateDodge
                            // allows it. In that case the sound has already played even though the
                            // hit lands.
                            event.setCanceled(true);
                            if (SkillUtils.canNegateDodge(entity, damageSource)) {
                                event.setCanceled(false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onProjectileHit(ManasSkillInstance instance, LivingEntity entity, ProjectileImpactEvent event) {
        if (this.isInSlot(entity)) {
            // Projectiles flagged as always-hit skip the roll. Otherwise the same threshold
            // applies: a roll of 0.25 cancels the impact, and 0.55 lets it through.
            if (!SkillUtils.isProjectileAlwaysHit(event.getProjectile())) {
                if (!(entity.m_217043_().m_188501_() > 0.4F)) {
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 2.0F, 1.0F);
                    event.setCanceled(true);
                }
            }
        }
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent event) {
        if (this.isInSlot(attacker)) {
            DamageSource source = event.getSource();
            if (source.m_7640_() == attacker) {
                if (DamageSourceHelper.isPhysicalAttack(source)) {
                }
            }
        }
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        Vec3 position = entity.m_20182_();
        Level level = entity.m_9236_();
        if (this.isInSlot(entity)) {
            double radius = 15.0D;
            // The box runs from position minus 15 to position plus 15 on each axis, a 30-block
            // cube centred on the holder's position.
            List<LivingEntity> nearbyEntities = level.m_6443_(LivingEntity.class, new AABB(position.m_82492_(radius, radius, radius), position.m_82520_(radius, radius, radius)), (e) -> {
                return e != entity && e.m_6084_(); // Exclude self and include only living entities
            });

            for (LivingEntity target : nearbyEntities) {
                double targetEP = TensuraEPCapability.getEP(target);
                double EP = TensuraEPCapability.getEP(entity);
                // With a holder EP of 1000, a target at 500 qualifies and one at 501 does not. If
                // the holder's EP is 0, only targets at 0 or below qualify.
                if (targetEP <=EP/2) {
                    // The effect lasts 200 ticks at amplifier 3. It is reapplied on every tick the
                    // target stays in range and under the EP limit.
                    target.m_7292_(new MobEffectInstance(StellarEffects.TIMEINTERFEARENCE.get(), 200, 3));
                }
            }

            CompoundTag tag = instance.getOrCreateTag();
            int time = tag.m_128451_("activatedTimes");
            // A point is added when the stored count is a multiple of 6, for example 0, 6 and 12,
            // giving one point per six slotted ticks. The count is written back afterwards, so the
            // check uses the value from before this tick.
            if (time % 6 == 0) {
                this.addMasteryPoint(instance, entity);
            }

            tag.m_128405_("activatedTimes", time + 1);
        }
    }


    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity){
        Level level=entity.m_9236_();
        switch (instance.getMode()){
            case 1->{
                // When outOfMagicule returns true, nothing else runs, so no cooldown is set and no
                // mastery is gained.
                if (!SkillHelper.outOfMagicule(entity,instance)){
                    // The user's bounding box is grown by 30 in every direction. The filter drops
                    // the user, any entity failing m_6084_, and any entity for which
                    // m_7307_(entity) is true.
                    List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(30.0), (living) -> {
                        return !living.m_7306_(entity) && living.m_6084_() && !living.m_7307_(entity);
                    });
                    // With no targets, the sound, cooldown and mastery point are all skipped.
                    if (!list.isEmpty()) {
                        Iterator targets = list.iterator();

                        while(targets.hasNext()) {
                            LivingEntity target = (LivingEntity)targets.next();
                            // Each target gets a 1200-tick effect, at amplifier 15 if
                            // instance.isMastered(target) is true and 10 otherwise.
                            SkillHelper.checkThenAddEffectSource(target, entity, MobEffects.f_19597_, 1200, (int)(instance.isMastered(target) ? 15.0 : 10.0), true, true, true);
                            DamageSourceHelper.markHurt(target, entity);
                            // The hand swing sits inside the loop, so it is triggered once for
                            // each target.
                            entity.m_21011_(InteractionHand.MAIN_HAND, true);

                                                TensuraParticleHelper.addServerParticlesAroundSelf(target, (ParticleOptions) TensuraParticles.LIGHTNING_EFFECT.get(), 1.0);



                        }
                        // The sound, the 300-tick cooldown and the single mastery point are
                        // applied once per press, after the loop, however many targets were hit.
                        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        instance.setCoolDown(300);
                        this.addMasteryPoint(instance, entity);
                    }
                }
            }
            // Mode 2 follows the same steps as mode 1 but applies a different MobEffect and spawns
            // black lightning particles instead of lightning.
            case 2->{
                if (!SkillHelper.outOfMagicule(entity,instance)){
                    List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(30.0), (living) -> {
                        return !living.m_7306_(entity) && living.m_6084_() && !living.m_7307_(entity);
                    });
                    if (!list.isEmpty()) {
                        Iterator targets = list.iterator();

                        while(targets.hasNext()) {
                            LivingEntity target = (LivingEntity)targets.next();
                            SkillHelper.checkThenAddEffectSource(target, entity, MobEffects.f_19596_, 1200, (int)(instance.isMastered(target) ? 15.0 : 10.0), true, true, true);
                            DamageSourceHelper.markHurt(target, entity);
                            entity.m_21011_(InteractionHand.MAIN_HAND, true);
                                TensuraParticleHelper.addServerParticlesAroundSelf(target, (ParticleOptions) TensuraParticles.BLACK_LIGHTNING_EFFECT.get(), 1.0);



                        }
                        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        instance.setCoolDown(300);
                        this.addMasteryPoint(instance, entity);
                    }
                }
            }
        }
    }

}
