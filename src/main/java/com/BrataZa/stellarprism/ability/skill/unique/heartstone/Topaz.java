/*
 * Implements a toggleable, ticking unique skill whose press action has three modes, each switching
 * an effect on or off for the user: an aura that turns physical hits into earth damage, a
 * charge-limited blockade, and a short buff paired with fragility. Toggling the skill adds or
 * removes a flat armor modifier identified by a fixed UUID. Each tick gives a protection effect to
 * nearby living entities that pass the filter, and strips both blockade effects once the
 * BlockadeCharge counter has run out. That counter lives in the instance tag, not in fields:
 * onPressed sets it in mode 2, onBeingDamaged lowers it, and onTick reads it.
 */
package com.BrataZa.stellarprism.ability.skill.unique.heartstone;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class Topaz extends Skill {

    //Handle Skill States
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        // Toggling and ticking are allowed for every instance and entity, which is what lets
        // onToggleOn, onToggleOff and onTick run at all.
        return true;
    }
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }
    /**
     * Three modes, matching the wrap bounds in nextMode and the cases handled in getModeName and
     * onPressed; changing this alone would not add a mode.
     */
    private final int numModes = 3;

    public int modes() {
        return this.numModes;
    }
    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/topaz.png");
    }
    //Learn Skill
    protected static final UUID TOPAZ_BREAK = UUID.fromString("c9aa252b-331c-4c5b-a81a-029a15915257");
    @Override
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // Earth Transform is granted only to a permanent copy of the skill, so a temporary grant
        // never hands out the intrinsic skill as well; the mastery check also excludes negative
        // mastery values.
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
            SkillUtils.learnSkill(entity, IntrinsicSkills.EARTH_TRANSFORM.get());
        }
    }
    //Handle Toggle Modes
    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        // Cycles through 1..3 with wraparound: from 2 forward gives 3 and reverse gives 1; from 3
        // forward wraps to 1, and from 1 reverse wraps to 3.
        if (reverse) {
            return instance.getMode() == 1 ? 3 : instance.getMode() - 1;
        } else {
            return instance.getMode() == 3 ? 1 : instance.getMode() + 1;
        }
    }
    @Override
    public Component getModeName(int mode) {
        // Any mode outside 1–3 falls to the default branch and gets an empty name instead of a
        // key.
        MutableComponent modeName = switch (mode) {
            case 1 -> Component.m_237115_("stellarprism.skill.mode.topaz.fist");
            case 2 -> Component.m_237115_("stellarprism.skill.mode.topaz.blockade");
            case 3 -> Component.m_237115_("stellarprism.skill.mode.topaz.destruction");
            default -> Component.m_237119_();
        };
        return modeName;
    }
    /**
     * Fixed id of the toggle armor modifier; onToggleOn uses it to avoid a second copy and
     * onToggleOff uses it to remove exactly this modifier.
     */
    protected static final UUID BODY = UUID.fromString("db4f3c89-b93b-44b2-b37e-b6aacc4e8209");
    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.5F, 0.5F);
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            // Adds a flat 20 points to the armor attribute (ADDITION, not a multiplier), on top of
            // whatever the entity already has.
            AttributeModifier armorModifier =
                    new AttributeModifier(BODY, "Strengthen Body", 20, AttributeModifier.Operation.ADDITION);
            // Guarded so that toggling on again while the modifier is still attached does not add
            // the same id twice.
            if (!armor.m_22109_(armorModifier)) {
                armor.m_22125_(armorModifier);
            }
        }

    }
    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11665_, SoundSource.PLAYERS, 0.5F, 0.5F);
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            // Removal is by the BODY id alone, so it does not need the modifier object built in
            // onToggleOn.
            armor.m_22127_(BODY);
        }
    }
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        Level level = entity.m_9236_();
        // Searches a box grown by 25 blocks on each side of the user's bounding box; the filter
        // drops the user and applies two more checks to each candidate.
        List<LivingEntity> list = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_((double)25.0F), (living) -> !entity.m_7306_(living) && living.m_6084_() && living.m_7307_(entity));
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                LivingEntity target = (LivingEntity)iterator.next();
                // The effect lasts 3600 ticks at amplifier 0 and is reapplied on every tick while
                // a target stays in range, with the user passed as its source.
                target.m_147207_(new MobEffectInstance((MobEffect)StellarEffects.AQUAPROTECTION.get(), 3600, 0, false, false, true), entity);
                TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_175828_, (double)1.0F);
            }

        }
        // The blockade ends once its charges are used up
        var tag = instance.getOrCreateTag();
        int charge = tag.m_128451_("BlockadeCharge");
        // Either blockade variant counts; once the charge is 0 or lower, both effects are removed
        // together. A charge that was never set in the tag reads as 0 here, so a blockade effect
        // with no stored charge ends on the next tick.
        if ((entity.m_21023_((MobEffect)StellarEffects.TOPAZ_BLOCKS.get()) || entity.m_21023_((MobEffect)StellarEffects.TOPAZ_BLOCK.get())) && charge <= 0) {
            entity.m_21195_((MobEffect)StellarEffects.TOPAZ_BLOCKS.get());
            entity.m_21195_((MobEffect)StellarEffects.TOPAZ_BLOCK.get());
        }
    }

    @Override
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        var tag = instance.getOrCreateTag();
        int charge = tag.m_128451_("BlockadeCharge");
        // Each hit taken while the blockade is up uses one charge
        if (entity.m_21023_((MobEffect)StellarEffects.TOPAZ_BLOCKS.get()) || entity.m_21023_((MobEffect)StellarEffects.TOPAZ_BLOCK.get())) {
            // The charge drops on the attack event whether or not the hit later does damage; from
            // 1 it reaches 0 and the next tick ends the blockade, and a hit that lands before that
            // tick can push it to -1, which the <= 0 check still catches.
            tag.m_128405_("BlockadeCharge", charge-1);
        }
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        // Damage is converted only while the Topaz aura effect is on the attacker; without it the
        // hurt event passes through untouched.
        if (living.m_21023_((MobEffect)StellarEffects.TOPAZAURA.get())) {
            LivingEntity target = e.getEntity();
            // Needs a physical attack and a 1000-magicule check on the attacker; if either fails,
            // the original hit goes through unchanged.
            if (DamageSourceHelper.isPhysicalAttack(e.getSource()) && !SkillHelper.outOfMagicule(living, (double)1000.0F)) {
                // Builds an earth attack with the attacker as both direct and indirect source.
                DamageSource damagesource = TensuraDamageSources.indirectElementalAttack("tensura.earth_attack", living, living, false);
                target.f_19802_ = 0;
                // The original event is cancelled and the same amount is dealt again as the earth
                // attack; e.g. an 8-point punch becomes an 8-point earth hit. The field on the
                // target is zeroed first, before the second hit.
                e.setCanceled(true);
                target.m_6469_(damagesource, e.getAmount());
            }
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        var tag = instance.getOrCreateTag();

        // Every mode is gated on the same magicule check; if it fails, pressing does nothing and
        // no cooldown is set.
        if (!SkillHelper.outOfMagicule(entity, instance)) {
            switch (instance.getMode()) {
                //Topaz Fists Mode
                case 1:
                    if (!entity.m_21023_((MobEffect)StellarEffects.TOPAZAURA.get())) {
                        // The aura runs 600 ticks at amplifier 1 when the skill is mastered, else
                        // 0. Switching on sets a 160-tick cooldown; switching off sets 100.
                        entity.m_7292_(new MobEffectInstance((MobEffect)StellarEffects.TOPAZAURA.get(), 600, instance.isMastered(entity) ? 1 : 0, false, false));
                        instance.addMasteryPoint(entity);
                        instance.setCoolDown(160);
                        entity.m_9236_()
                                .m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                        SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        if (entity instanceof Player player)
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.topaz.active")
                                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    } else {
                        entity.m_21195_((MobEffect)StellarEffects.TOPAZAURA.get());
                        instance.setCoolDown(100);
                        entity.m_9236_()
                                .m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                        SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    // Runs after both the on and the off branch, so selecting this mode always
                    // clears the eight listed auras and the Topaz aura never stacks with them.
                    if (entity.m_21023_((MobEffect)StellarEffects.SPINELAURA.get())) {
                        entity.m_21195_((MobEffect)StellarEffects.SPINELAURA.get());
                    }
                    if (entity.m_21023_((MobEffect)StellarEffects.OPALAURA.get())) {
                        entity.m_21195_((MobEffect)StellarEffects.OPALAURA.get());
                    }
                    if (entity.m_21023_((MobEffect)StellarEffects.ONYXAURA.get())) {
                        entity.m_21195_((MobEffect)StellarEffects.ONYXAURA.get());
                    }
                    if (entity.m_21023_((MobEffect)StellarEffects.JADEAURA.get())) {
                        entity.m_21195_((MobEffect)StellarEffects.JADEAURA.get());
                    }
                    if (entity.m_21023_((MobEffect)StellarEffects.SOUNDAURA.get())) {
                        entity.m_21195_((MobEffect)StellarEffects.SOUNDAURA.get());
                    }
                    if (entity.m_21023_((MobEffect)StellarEffects.GRAVITYAURA.get())) {
                        entity.m_21195_((MobEffect)StellarEffects.GRAVITYAURA.get());
                    }
                    if (entity.m_21023_((MobEffect)StellarEffects.AQUAAURA.get())) {
                        entity.m_21195_((MobEffect)StellarEffects.AQUAAURA.get());
                    }
                    if (entity.m_21023_((MobEffect)StellarEffects.RUBYAURA.get())) {
                        entity.m_21195_((MobEffect)StellarEffects.RUBYAURA.get());
                    }
                    break;
                case 2:
                    // Mastery picks the variant: mastered gives TOPAZ_BLOCKS with 30 charges,
                    // unmastered gives TOPAZ_BLOCK with 10. Both last 2400 ticks and grant 5
                    // mastery plus the bonus on activation.
                    if(instance.isMastered(entity)){
                        if (!entity.m_21023_((MobEffect)StellarEffects.TOPAZ_BLOCKS.get())) {
                            entity.m_7292_(new MobEffectInstance((MobEffect)StellarEffects.TOPAZ_BLOCKS.get(), 2400, 0, false, false));
                            // Mastery comes from 5 plus SkillUtils.getBonusMasteryPoint for a base
                            // of 5, rather than the single point mode 1 adds.
                            this.addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                            instance.setCoolDown(160);
                            entity.m_9236_()
                                    .m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                            SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                            Player player = entity instanceof Player ? (Player) entity : null;
                            // The charge is stored only after the effect is applied; onTick reads
                            // it on the same instance tag, so 30 hits end this blockade.
                            tag.m_128405_("BlockadeCharge", 30);
                        } else {
                            // The charge is zeroed as the effect is removed, so a later activation
                            // never starts from leftover charges.
                            tag.m_128405_("BlockadeCharge", 0);
                            entity.m_21195_((MobEffect)StellarEffects.TOPAZ_BLOCKS.get());
                            instance.setCoolDown(100);
                            entity.m_9236_()
                                    .m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                            SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    } else {
                        if (!entity.m_21023_((MobEffect)StellarEffects.TOPAZ_BLOCK.get())) {
                            entity.m_7292_(new MobEffectInstance((MobEffect)StellarEffects.TOPAZ_BLOCK.get(), 2400, 0, false, false));
                            this.addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                            instance.setCoolDown(160);
                            entity.m_9236_()
                                    .m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                            SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                            Player player = entity instanceof Player ? (Player) entity : null;
                            // Ten charges for the unmastered blockade: the tenth hit brings the
                            // counter to 0 and onTick then removes the effect.
                            tag.m_128405_("BlockadeCharge", 10);
                        } else {
                            entity.m_21195_((MobEffect)StellarEffects.TOPAZ_BLOCK.get());
                            instance.setCoolDown(100);
                            entity.m_9236_()
                                    .m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                            SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                            // Zeroed here as well, so both variants leave BlockadeCharge at 0 when
                            // turned off by hand.
                            tag.m_128405_("BlockadeCharge", 0);
                        }
                    }

                    break;
                case 3:
                    // Activation applies the buff and FRAGILITY at amplifier 20, both for 300
                    // ticks, so the two start and end together unless the buff is pressed off
                    // early.
                    if (!entity.m_21023_((MobEffect)StellarEffects.TOPAZ_BUFFS.get())) {
                        entity.m_7292_(new MobEffectInstance((MobEffect)StellarEffects.TOPAZ_BUFFS.get(), 300, 0, false, false));
                        entity.m_7292_(new MobEffectInstance((MobEffect) TensuraMobEffects.FRAGILITY.get(), 300, 20, false, false));
                        this.addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                        instance.setCoolDown(160);
                        entity.m_9236_()
                                .m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                        SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        Player player = entity instanceof Player ? (Player) entity : null;
                    } else {
                        // Switching off removes only the buff; the fragility effect keeps running
                        // until its own 300 ticks end.
                        entity.m_21195_((MobEffect)StellarEffects.TOPAZ_BUFFS.get());
                        instance.setCoolDown(100);
                        entity.m_9236_()
                                .m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                        SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    break;
            }
        }
    }

    /**
     * Registers the skill under the UNIQUE skill type.
     */
    public Topaz(){
        super(SkillType.UNIQUE);
    }
}
