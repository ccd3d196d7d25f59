/*
 * Defines a toggleable extra skill with one mode. Learning it also grants light attack resistance.
 * While it is toggled on, its damage hook doubles light damage. A press spends magicules to
 * release a burst around the user. The burst damages every non-allied living entity within 15
 * blocks and applies effects to them; if there are none, it gives nearby allies a boost effect
 * instead. Mastery lengthens the burst's effect duration and halves its cooldown.
 */
package com.BrataZa.stellarprism.ability.skill.extra;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class BrightWill extends Skill {
    public BrightWill() {super(SkillType.EXTRA);}
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }
    private final int numModes = 1;
    public int modes() {return numModes;}
    @Override
    public ResourceLocation getSkillIcon() {return new ResourceLocation("stellarprism", "textures/skill/extra/bright_will.png");}

    @Override
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event){
        // Only a non-negative mastery on a non-temporary instance grants the bonus resistance; a
        // temporary copy of the skill gets nothing extra.
        if(!(instance.getMastery() < 0) && !instance.isTemporarySkill())
            SkillUtils.learnSkill(entity, ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
    }
    @Override
    public Component getModeName(int mode) {
        MutableComponent name;
        // Case 0 falls through to default, so every mode index, even an out-of-range one, gets the
        // light mode name.
        switch (mode)
        {
            case 0:
            default:
                name = Component.m_237115_("stellarprism.skill.mode.bright_will.light");
                break;
        }
        return name;
    }

    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        // Both the toggle and a light-typed source are required. For example, a 7-point light hit
        // becomes 14 while the skill is on, and non-light damage is left as it is.
        if (instance.isToggled() && DamageSourceHelper.isLightDamage(e.getSource()))
        {
            e.setAmount(e.getAmount() * 2);
        }
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Returns before any mastery, cooldown, sound or effect if outOfMagicule reports that the
        // user cannot pay.
        if (SkillHelper.outOfMagicule(entity, instance)) return;
        this.addMasteryPoint(instance, entity);
        // The cooldown drops from 20 to 10 once mastered, and markDirty then flags the changed
        // mastery and cooldown on the instance.
        instance.setCoolDown(instance.isMastered(entity) ? 10 : 20);
        instance.markDirty();
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 1.0F, 1.0F);
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get());
        // After the default-radius call above, six more calls at radii 2 through 12, in steps of
        // 2, layer solar flash particles at widening distances.
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 2.0D);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 4.0D);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 6.0D);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 8.0D);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 10.0D);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 12.0D);

        // Both queries scan the user's box grown by 15 on every side and drop the user itself and
        // entities failing m_6084_. They differ only in whether m_7307_ against the user is false
        // (targets) or true (allies).
        List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(15.0D), (living) ->
                !living.m_7306_(entity) && living.m_6084_() && !living.m_7307_(entity));
        List<LivingEntity> ally = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(15.0D), (living) ->
                !living.m_7306_(entity) && living.m_6084_() && living.m_7307_(entity));
        // Allies are buffed only when the target list is empty; any single non-allied entity in
        // range turns the press into an attack instead.
        if (!list.isEmpty()) {
            // The effect duration in ticks is 300 normally and 600 once mastered.
            int duration = instance.isMastered(entity) ? 600 : 300;
            for(LivingEntity target : list) {
                // Players whose m_150110_().f_35934_ flag is set are skipped; every other entity
                // in the list, players included, is hit.
                if (!(target instanceof Player) || !((Player)target).m_150110_().f_35934_) {
                    // Each target takes 200 damage from a light elemental source, then gets three
                    // effects for duration ticks. The first effect is at amplifier 3 and the other
                    // two at 0, and all three pass false for their boolean flags.
                    target.m_6469_(TensuraDamageSources.elementalAttack("tensura.light_attack", entity, true), 200);
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration, 3, false, false, false));
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, 0, false, false, false));
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 0, false, false, false));
                }
            }
        }else if(!ally.isEmpty()) {
            for (LivingEntity target : ally) {
                if (!(target instanceof Player) || !((Player) target).m_150110_().f_35934_) {
                    // The ally boost is a fixed 1200 ticks at amplifier 0, whatever the mastery.
                    target.m_7292_(new MobEffectInstance(TensuraMobEffects.ALLY_BOOST.get(), 1200, 0, false, false));
                }
            }
        }
    }
}
