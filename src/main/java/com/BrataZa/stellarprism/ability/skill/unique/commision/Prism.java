/*
 * Defines a unique skill with three modes that cycle 1, 2, 3 and back to 1. In mode 2, holding the
 * skill as a non-sneaking player spawns a red spray breath entity and plays a sound on every
 * onHeld call, while a sneaking press steps a "sprayMode" value in the instance tag through seven
 * colour steps. That tag value is state shared by the handlers: the spray in onHeld and the damage
 * cancel in onTakenDamage both act only while it is 1 or unset. After one shift-press both stop
 * until six more presses wrap the cycle back to 1.
 */
package com.BrataZa.stellarprism.ability.skill.unique.commision;

import com.BrataZa.stellarprism.registry.StellarEntities;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.entity.magic.breath.BreathEntity;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

public class Prism extends Skill {

    public Prism() {
        super(Skill.SkillType.UNIQUE);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Upper bound of the mode cycle used by nextMode and returned by modes(); modes run from 1 to
     * this value.
     */
    private final int numModes = 3;
    /**
     * Scratch value for the step that onPressed stores in the instance's sprayMode. The spray in onHeld
     * and the damage block in onTakenDamage both need that step to be 1 (or unset).
     */
    byte newMode = 1;

    /**
     * Reads the int under "sprayMode", which is 0 when the key has never been written, so a fresh
     * instance counts as being on the first step.
     */
    private boolean isFirstStep(ManasSkillInstance instance) {
        int step = instance.getOrCreateTag().m_128451_("sprayMode");
        return step == 0 || step == 1;
    }

    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/prism.png");
    }

    /**
     * Wraps at both ends, so forward from 3 gives 1 and reverse from 1 gives 3; any other mode
     * moves by one.
     */
    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        } else {
            return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
        }
    }

    @Override
    public Component getModeName(int mode) {
        MutableComponent name;
        switch (mode) {
            case 1 :
                name = Component.m_237115_("stellarprism.skill.mode.prism.refraction");
                break;
            case 2 :
                name = Component.m_237115_("stellarprism.skill.mode.prism.prismatic");
                break;
            case 3 :
                name = Component.m_237115_("stellarprism.skill.mode.prism.condensed");
                break;
            // Modes outside 1 to 3 get an empty name rather than null.
            default :
                name = Component.m_237119_();
        }
        return name;
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        // A cooldown is the only case that returns false; every other path returns true, including
        // mode 2 when its conditions fail.
        if (instance.onCoolDown()) return false;
        switch (instance.getMode()) {
            case 2 :
                // Sneaking is excluded here because a sneaking press is what changes the colour
                // step in onPressed.
                if (!entity.m_6144_() &&
                        entity instanceof Player &&
                        isFirstStep(instance)) {
                    // Mastery is added at held ticks 100, 200, 300 and so on, never at tick 0.
                    if (heldTicks % 100 == 0 && heldTicks > 0) {
                        this.addMasteryPoint(instance, entity);
                    }
                    // The magicule cost is passed to the breath spawn on each call, so a longer
                    // hold costs more in total.
                    BreathEntity.spawnBreathEntity((EntityType)StellarEntities.RED_SPRAY.get(), entity, instance, magiculeCost(entity, instance));
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11892_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    return true;
                }
        }
        return true;
    }

    /**
     * No mode check is made, so this cancel applies in any mode while the colour step is 1 or
     * unset.
     */
    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        if (isFirstStep(instance)) {
            DamageSource damageSource = event.getSource();
            // All five tests must pass: the damage must be Tensura magic, must pass the m_19378_
            // check, and must not be spiritual, spatial or severance damage; otherwise the event
            // goes through untouched.
            if (!damageSource.m_19378_() && !DamageSourceHelper.isSpiritual(damageSource) && !DamageSourceHelper.isSpatialDamage(damageSource) && !SkillUtils.haveSeveranceAttack(damageSource, entity)
                    && DamageSourceHelper.isTensuraMagic(damageSource)) {
                event.setCanceled(true);
            }
        }
    }
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_9236_();
        CompoundTag tag = instance.getOrCreateTag();
        switch (instance.getMode()) {
            case 2 :
                // Shift-press cycles through the spray colours
                if (entity.m_6144_() && entity instanceof Player player) {
                    // The message follows the value read, not the one stored. Reading 1 (or the
                    // unset 0) shows red and stores 2; reading 7 shows violet and stores 1.
                    switch (tag.m_128451_("sprayMode")) {
                        // newMode is a field on the skill object, not on the instance, and each
                        // case sets it just before the write below. A stored value outside 0 to 7
                        // matches no case, so whatever newMode last held is written back.
                        case 0 : case 1 : newMode = 2;
                            player.m_5661_(Component.m_237110_("stellarprism.skill.mode.prism.red", new Object[] { this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                            break;
                        case 2 : newMode = 3;
                            player.m_5661_(Component.m_237110_("stellarprism.skill.mode.prism.orange", new Object[] { this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                            break;
                        case 3 : newMode = 4;
                            player.m_5661_(Component.m_237110_("stellarprism.skill.mode.prism.yellow", new Object[] { this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                            break;
                        case 4 : newMode = 5;
                            player.m_5661_(Component.m_237110_("stellarprism.skill.mode.prism.green", new Object[] { this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                            break;
                        case 5 : newMode = 6;
                            player.m_5661_(Component.m_237110_("stellarprism.skill.mode.prism.blue", new Object[] { this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                            break;
                        case 6 : newMode = 7;
                            player.m_5661_(Component.m_237110_("stellarprism.skill.mode.prism.indigo", new Object[] { this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                            break;
                        case 7 : newMode = 1;
                            player.m_5661_(Component.m_237110_("stellarprism.skill.mode.prism.violet", new Object[] { this.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                            break;
                    }
                    // Stored as an int, so the byte field never reaches the tag as a byte; the
                    // next isFirstStep or press reads this value.
                    tag.m_128405_("sprayMode", (int)newMode);
                }
        }
    }
}
