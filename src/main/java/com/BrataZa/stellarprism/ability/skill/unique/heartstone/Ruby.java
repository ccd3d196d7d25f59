/*
 * Implements a four-mode fire skill whose behaviour is chosen by instance.getMode(), with nextMode
 * cycling the mode through 1 to 4 and getModeName giving each mode its label. Mode 1 press toggles
 * the RUBYAURA effect, modes 2 and 3 fire projectiles, and mode 4 resets a tag on press, then
 * spawns a breath entity on every onHeld call while the key is held. onDamageEntity boosts fire
 * damage while the skill is in a slot, and while RUBYAURA is present it re-delivers physical hits
 * with a fire-attack source. While toggled, onTick grants RUBYBOOST to the holder and to nearby
 * qualifying entities, and onToggleOn runs one tick at once. Learning the skill also grants
 * FLAME_TRANSFORM.
 */
package com.BrataZa.stellarprism.ability.skill.unique.heartstone;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.entity.custom.Infernoball;
import com.BrataZa.stellarprism.registry.StellarEntities;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.entity.magic.breath.BreathEntity;
import com.github.manasmods.tensura.entity.magic.skill.HeatSphereProjectile;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class Ruby extends Skill {
    public Ruby() {
        super(SkillType.UNIQUE);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return true; }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) { return true; }

    /**
     * The count of four matches the cases 1 to 4 in getModeName, onPressed and nextMode.
     */
    public int modes() {
        return 4;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/ruby_unique.png");
    }


    /**
     * The fire multiplier is 10 when mastered and 5 otherwise, so an 8-point fire hit becomes 80
     * or 40; the aura block below reads e.getAmount() after any such scaling.
     */
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        if (isInSlot(living)) {
            if (DamageSourceHelper.isFireDamage(e.getSource())) {
                e.setAmount(e.getAmount() * (float) (instance.isMastered(living) ? 10 : 5));
            }
        }

        if (living.m_21023_(StellarEffects.RUBYAURA.get())) {
            LivingEntity target = e.getEntity();
            // The rerouting runs only when the hit is a physical attack and
            // SkillHelper.outOfMagicule reports false for a cost of 1000.
            if (DamageSourceHelper.isPhysicalAttack(e.getSource()) && !SkillHelper.outOfMagicule(living, 1000)) {
                DamageSource damagesource = TensuraDamageSources.indirectElementalAttack("tensura.fire_attack", living, living, false);
                // The original event is canceled and the same amount is applied again through
                // m_6469_ with the fire-attack source, so the target takes the hit under that
                // source instead of the original one.
                target.f_19802_ = 0;
                e.setCanceled(true);
                target.m_6469_(damagesource, e.getAmount());
            }
        }
    }
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // FLAME_TRANSFORM is granted only when mastery is 0 or more and the instance is not a
        // temporary skill.
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
            SkillUtils.learnSkill(entity, IntrinsicSkills.FLAME_TRANSFORM.get());
        }
    }

    /**
     * Any mode outside 1 to 4 gets an empty component rather than a translation key.
     */
    public Component getModeName(int mode) {
        MutableComponent modeName;
        switch (mode) {
            case 1 -> modeName = Component.m_237115_("stellarprism.skill.mode.ruby.aura");
            case 2 -> modeName = Component.m_237115_("stellarprism.skill.mode.ruby.burst");
            case 3 -> modeName = Component.m_237115_("stellarprism.skill.mode.ruby.inferno");
            case 4 -> modeName = Component.m_237115_("stellarprism.skill.mode.ruby.eruption");
            default -> modeName = Component.m_237119_();
        }

        return modeName;
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (instance.isToggled()) {
            // RUBYBOOST uses amplifier 2 when mastered and 0 otherwise, with a 240-tick duration,
            // the same for the holder and for every entity boosted below.
            int level = instance.isMastered(entity) ? 2 : 0;
            entity.m_147207_(new MobEffectInstance(StellarEffects.RUBYBOOST.get(), 240, level, false, false, false), entity);
            List<LivingEntity> list = entity.m_9236_()
                    .m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(15), (living) -> {
                        return !living.m_7306_(entity) && living.m_6084_() && living.m_7307_(entity);
                    });
            if (!list.isEmpty()) {
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    LivingEntity target = (LivingEntity) iterator.next();
                    // A subordinate is skipped and gets no boost in this pass; the remaining
                    // entities are still boosted.
                    if (SkillHelper.isSubordinate(target, entity)) {
                        continue;
                    }

                    target.m_147207_(new MobEffectInstance(StellarEffects.RUBYBOOST.get(), 240, level, false, false, false), entity);
                }
            }

        }
    }


    /**
     * Calling onTick here applies the boost as soon as the skill is toggled on instead of waiting
     * for the next tick.
     */
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        this.onTick(instance, entity);
    }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
    }
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        // Worked wrap: forward from 4 gives 1, reverse from 1 gives 4, and forward from 2 gives 3;
        // a value outside 1 to 4 just shifts by one.
        return reverse ? (instance.getMode() == 1 ? 4 : instance.getMode() - 1) : (instance.getMode() == 4 ? 1 : instance.getMode() + 1);
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_9236_();
        instance.getOrCreateTag();
        // This single magicule check guards all four modes, and mode 2 repeats it before spending
        // anything.
        if (!SkillHelper.outOfMagicule(entity, instance)) {
            switch (instance.getMode()) {
                case 1:
                    if (!entity.m_21023_(StellarEffects.RUBYAURA.get())) {
                        // The aura lasts 600 ticks with amplifier 1 when mastered and 0 otherwise;
                        // turning it on grants 5 mastery points plus the bonus and sets a 160-tick
                        // cooldown, while turning it off sets 100.
                        entity.m_7292_(new MobEffectInstance(StellarEffects.RUBYAURA.get(), 600, instance.isMastered(entity) ? 1 : 0, false, false));
                        this.addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                        instance.setCoolDown(160);
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        Component text = Component.m_237115_("stellarprism.skill.mode.ruby.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED));
                        // The red activation message is sent only when the holder is a Player;
                        // other entities get the effect without it.
                        if (entity instanceof Player player) {
                            player.m_5661_(text, false);
                        }
                    } else {
                        entity.m_21195_(StellarEffects.RUBYAURA.get());
                        instance.setCoolDown(100);
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    // Pressing the aura mode clears every other heartstone aura.
                    if (entity.m_21023_(StellarEffects.SPINELAURA.get())) {
                        entity.m_21195_(StellarEffects.SPINELAURA.get());
                    }
                    if (entity.m_21023_(StellarEffects.OPALAURA.get())) {
                        entity.m_21195_(StellarEffects.OPALAURA.get());
                    }
                    if (entity.m_21023_(StellarEffects.ONYXAURA.get())) {
                        entity.m_21195_(StellarEffects.ONYXAURA.get());
                    }
                    if (entity.m_21023_(StellarEffects.JADEAURA.get())) {
                        entity.m_21195_(StellarEffects.JADEAURA.get());
                    }
                    if (entity.m_21023_(StellarEffects.SOUNDAURA.get())) {
                        entity.m_21195_(StellarEffects.SOUNDAURA.get());
                    }
                    if (entity.m_21023_(StellarEffects.GRAVITYAURA.get())) {
                        entity.m_21195_(StellarEffects.GRAVITYAURA.get());
                    }
                    if (entity.m_21023_(StellarEffects.TOPAZAURA.get())) {
                        entity.m_21195_(StellarEffects.TOPAZAURA.get());
                    }
                    if (entity.m_21023_(StellarEffects.AQUAAURA.get())) {
                        entity.m_21195_(StellarEffects.AQUAAURA.get());
                    }
                    break;
                case 2:
                    // If this check fails, the method returns before mastery, the projectile or
                    // the cooldown are touched.
                    if (SkillHelper.outOfMagicule(entity, instance)) {
                        return;
                    }
                    addMasteryPoint(instance, entity);
                    HeatSphereProjectile spherep = new HeatSphereProjectile(entity.m_9236_(), entity);
                    // Damage is 100 when mastered and 50 otherwise; the projectile takes its
                    // magicule cost and the skill instance, so its own handling decides when that
                    // cost is charged.
                    spherep.setDamage((float) (instance.isMastered(entity) ? 100 : 50));
                    spherep.setSpeed(5.5F);
                    spherep.setEffectRange(10.5F);
                    spherep.setBurnTicks(160);
                    spherep.m_20242_(true);
                    spherep.setMpCost(magiculeCost(entity, instance));
                    spherep.setSkill(instance);
                    spherep.setPosAndShoot(entity);
                    entity.m_9236_().m_7967_(spherep);
                    entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.5F, 1.0F);
                    // A 3-tick cooldown allows near-continuous firing while the key is pressed
                    // again and again.
                    instance.setCoolDown(3);
                    break;
                case 3:
                    // This mode matches mode 2 in all its numbers but fires an Infernoball and has
                    // no second magicule check before adding mastery.
                    addMasteryPoint(instance, entity);
                    Infernoball spherel = new Infernoball(entity.m_9236_(), entity);
                    spherel.setDamage((float) (instance.isMastered(entity) ? 100 : 50));
                    spherel.setSpeed(5.5F);
                    spherel.setEffectRange(10.5F);
                    spherel.setBurnTicks(160);
                    spherel.m_20242_(true);
                    spherel.setMpCost(magiculeCost(entity, instance));
                    spherel.setSkill(instance);
                    spherel.setPosAndShoot(entity);
                    entity.m_9236_().m_7967_(spherel);
                    entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.5F, 1.0F);
                    instance.setCoolDown(3);
                    break;
                case 4:
                    // The press only zeroes the BreathEntity tag value and marks the instance
                    // changed; the breath itself is spawned by onHeld.
                    instance.getOrCreateTag().m_128405_("BreathEntity", 0);
                    instance.markDirty();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Returns false for every mode but 4, so holding does nothing in modes 1 to 3.
     */
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        if (instance.getMode() != 4) {
            return false;
        } else {
            // One mastery point is added at 100, 200, 300 held ticks and so on; the heldTicks > 0
            // test keeps tick 0 from counting, since 0 % 100 is also 0.
            if (heldTicks % 100 == 0 && heldTicks > 0) {
                this.addMasteryPoint(instance, entity);
            }
            float damage = 75.0F;
            // A breath entity is spawned on every held call at a fixed 75 damage, whether or not
            // the skill is mastered, together with the current magicule cost.
            BreathEntity.spawnBreathEntity(StellarEntities.BLACK_ERUPTION.get(), entity, instance, damage, this.magiculeCost(entity, instance));
            entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11892_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return true;
        }
    }
}
