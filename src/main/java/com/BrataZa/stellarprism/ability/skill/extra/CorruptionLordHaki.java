/*
 * Implements a two-mode extra skill that works through holding and pressing, never through
 * toggling or ticking. In mode 1, each held tick calls activateDemonLordHaki, which frightens,
 * pushes and damages non-allied entities within 15 blocks when the user's EP is more than double
 * theirs; magicules are checked every 20 held ticks. In mode 2, each press turns a HAKI_COAT
 * effect on or off. While the user has that effect, onDamageEntity adds a 300-point corruption hit
 * to physical attacks, provided the 100-magicule check passes. meetEPRequirement passes only for
 * four Stellar races that have mastered demon lord haki and are above 200000 EP.
 */
package com.BrataZa.stellarprism.ability.skill.extra;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.util.StellarDamageSources;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.extra.HakiSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.config.TensuraConfig;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestFxSpawningPacket;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class CorruptionLordHaki extends Skill {
    public CorruptionLordHaki() {super(SkillType.EXTRA);}
    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }
    private final int numModes = 2;
    public int modes() {return numModes;}
    @Override
    public ResourceLocation getSkillIcon() {return new ResourceLocation("stellarprism", "textures/skill/extra/corruption_lord_haki.png");}

    @Override
    public boolean meetEPRequirement(Player entity, double newEP) {
        // A null race fails at once; otherwise the race must equal one of the four registry
        // entries.
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        if (playerRace != null && (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_CORRUPTION_LORD_RACE)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_TRUE_CORRUPTION_LORD_RACE)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_LORD_LUNA)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.TCL_LUNA))))
        {
            // Two further conditions must both hold: demon lord haki must be mastered, and newEP
            // must be strictly above 200000, so exactly 200000 fails.
            if (!SkillUtils.isSkillMastered(entity, ExtraSkills.DEMON_LORD_HAKI.get())) return false;
            return newEP > 200_000.0D;
        }
        return false;
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        // The bonus applies only while living has HAKI_COAT, only for physical attacks, and only
        // if the 100-magicule outOfMagicule check passes.
        if (!living.m_21023_(TensuraMobEffects.HAKI_COAT.get())) return;

        LivingEntity target = e.getEntity();

        if (!DamageSourceHelper.isPhysicalAttack(e.getSource())) return;
        if (SkillHelper.outOfMagicule(living, 100.0D)) return;

        DamageSource damageSource = StellarDamageSources.corruptioDamage(living);
        // f_19802_ on the event's entity is zeroed just before the extra 300-damage corruption
        // hit, which is dealt in addition to the event's own damage.
        target.f_19802_ = 0;
        target.m_6469_(damageSource, 300);
    }

    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        // Cycling between modes 1 and 2 needs a mastery of at least half the current mode number:
        // 0.5 in mode 1 and 1.0 in mode 2. Below that, it always returns 1. For example, mode 1
        // with mastery 0.6 moves to 2 in either direction, while mode 2 with mastery 0.6 falls
        // back to 1.
        if (instance.getMastery() >= instance.getMode() * 0.5) {
            if (reverse)
                return instance.getMode() == 1 ? 2 : instance.getMode() - 1;
            else {
                return instance.getMode() == 2 ? 1 : instance.getMode() + 1;
            }
        }
        return 1;
    }

    @Override
    public Component getModeName(int mode) {
        MutableComponent component;
        switch(mode){
            case 1 -> component = Component.m_237115_("stellarprism.skill.mode.corruption_lord_haki.fury");
            case 2 -> component = Component.m_237115_("stellarprism.skill.mode.corruption_lord_haki.coat");
            default -> component = Component.m_237119_();
        }
        return component;
    }

    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        // Mode 1 costs 50 and mode 2 costs 100; any other mode index costs 0.
        double cost = 0.0D;
        switch(instance.getMode()) {
            case 1 ->
                    cost = 50.0D;
            case 2 ->
                    cost = 100.0D;
        }
        return cost;
    }

    @Override
    public double getAttributeModifierAmplifier(ManasSkillInstance instance, LivingEntity entity, AttributeModifier modifier) {
        // Once mastered, each held modifier's amount is multiplied by this constant, which is
        // below one; before mastery the amount is unchanged.
        return modifier.m_22218_() * (instance.isMastered(entity) ? 0.9473684210526315D : 1.0D);
    }

    @Override
    public void addHeldAttributeModifiers(ManasSkillInstance instance, LivingEntity entity) {
        // Held attribute modifiers are added only in mode 1, the same mode in which onRelease
        // checks for one of them before setting the cooldown.
        if(instance.getMode() == 1) super.addHeldAttributeModifiers(instance, entity);
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Presses act in every mode except 1.
        if (instance.getMode() != 1) {
            if (!entity.m_21023_(TensuraMobEffects.HAKI_COAT.get())) {
                // Only turning the coat on is charged, at 100 in mode 2; removing it is free, and
                // both paths play the same sound.
                if (SkillHelper.outOfMagicule(entity, instance)) return;

                // The coat lasts 2400 ticks at amplifier 0.
                entity.m_7292_(new MobEffectInstance(TensuraMobEffects.HAKI_COAT.get(), 2400, 0, false, false, false));
                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }else {
                entity.m_21195_(TensuraMobEffects.HAKI_COAT.get());
                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        if(instance.getMode() != 1) return false;
        // Magicules are checked on held ticks 0, 20, 40 and so on. Running out ends the hold by
        // returning false before any haki effect happens on that tick.
        if (heldTicks % 20 == 0 && SkillHelper.outOfMagicule(entity, instance)) return false;
        // A mastery point is added every 100 held ticks, skipping tick 0.
        if (heldTicks % 100 == 0 && heldTicks > 0) this.addMasteryPoint(instance, entity);
        activateDemonLordHaki(instance, entity, heldTicks);
        return true;
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        // The cooldown (3 if mastered, 5 otherwise) is set only when the held modifier with this
        // UUID is present on the attribute.
        if(instance.getMode() == 1 && this.hasAttributeApplied(entity, Attributes.f_22279_, "2e430fc9-a0b6-46e2-8cd2-9c87262344ea"))
            instance.setCoolDown(instance.isMastered(entity) ? 3 : 5);
    }

    public static void activateDemonLordHaki(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1.0F, 1.0F);
        // The sound plays on every call, while the fx packet goes to trackers and the user only on
        // even held ticks.
        if (heldTicks % 2 == 0) TensuraNetwork.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), new RequestFxSpawningPacket(new ResourceLocation("tensura:demon_lord_haki"), entity.m_19879_(), 0.0D, 1.0D, 0.0D, true));
        List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(15.0D), (living) -> !living.m_7306_(entity) && living.m_6084_() && !living.m_7307_(entity));
        if (!list.isEmpty()) {
            // A missing tag or a scale of 0 uses the user's full EP; otherwise scale is capped at
            // 1. For example, a scale of 0.4 counts 40% of the user's EP, and 1.5 counts 100%.
            double scale = instance.getTag() == null ? 0.0D : instance.getTag().m_128459_("scale");
            double multiplier = scale == 0.0D ? 1.0D : Math.min(scale, 1);
            double ownerEP = TensuraEPCapability.getEP(entity) * multiplier;

            for (LivingEntity target : list) {
                if (target instanceof Player && ((Player)target).m_150110_().f_35934_) continue;

                double targetEP = TensuraEPCapability.getEP(target);
                // Targets are affected only when the scaled EP is more than twice their own.
                // fearLevel = (int)(ratio * 0.5 - 1), so a ratio of 10 gives 4 and a ratio of 3
                // gives 0 (0.5 truncated); the result is then capped by the configured maxFear. A
                // target with 0 EP against a user with positive EP gives an infinite ratio, which
                // casts to the largest int and so lands on the cap.
                double difference = ownerEP / targetEP;
                if (difference <= 2.0D) continue;
                int fearLevel = (int)(difference * 0.5D - 1.0D);
                fearLevel = Math.min(fearLevel, TensuraConfig.INSTANCE.mobEffectConfig.maxFear.get());
                // Fear lasts 200 ticks, and the push uses the same level. The 100 corruption
                // damage that follows is applied on every call, which means every held tick.
                SkillHelper.checkThenAddEffectSource(target, entity, TensuraMobEffects.FEAR.get(), 200, fearLevel);
                HakiSkill.hakiPush(target, entity, fearLevel);
                DamageSource damageSource = StellarDamageSources.corruptioDamage(entity);
                target.m_6469_(damageSource, 100);
            }
        }
    }

    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {
        // Scroll input is passed to HakiSkill.changeEPUsed only in mode 1.
        if (instance.getMode() == 1) HakiSkill.changeEPUsed(instance, entity, delta);
    }
}
