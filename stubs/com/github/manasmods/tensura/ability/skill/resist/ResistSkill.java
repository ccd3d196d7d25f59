// Stand-in for Tensura ResistSkill: halves (resistance) or cancels (nullification) the damage it resists; hits earn points.
package com.github.manasmods.tensura.ability.skill.resist;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import javax.annotation.Nullable;

public class ResistSkill extends Skill {
    public enum ResistType {
        RESISTANCE, NULLIFICATION
    }

    /** The tag key of the points earned by resisted hits. */
    public static final String POINTS_KEY = "ResistPoints";
    private final ResistType resistType;

    public ResistSkill() {
        this(ResistType.RESISTANCE);
    }

    public ResistSkill(ResistType resistType) {
        super(SkillType.RESISTANCE);
        this.resistType = resistType;
    }

    /** Whether this skill resists the source (neutral default: nothing). */
    public boolean isDamageResisted(DamageSource damageSource, ManasSkillInstance instance) {
        return false;
    }

    /** EP cost of learning it. */
    public double learningCost() {
        return 0.0D;
    }

    /** Resisted hits needed before the nullification form is learned. */
    public int pointRequirement() {
        return 100;
    }

    @Nullable
    protected ManasSkill getNullificationForm() {
        return null;
    }

    /** A source that goes through nullification (a mixin target): damage that bypasses invulnerability. */
    public boolean isNullificationBypass(DamageSource damageSource) {
        return damageSource.m_19378_(); // isBypassInvul
    }

    public boolean isResistanceBypass(DamageSource damageSource) {
        return damageSource.m_19378_(); // isBypassInvul
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return instance.getMastery() >= 0;
    }

    /** Learned (mastery not negative) resistances start toggled on. */
    @Override
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity entity, UnlockSkillEvent event) {
        if (instance.getMastery() >= 0) instance.setToggled(true);
    }

    /** Works while learned and toggled on. */
    private boolean active(ManasSkillInstance instance) {
        return instance.getMastery() >= 0 && instance.isToggled();
    }

    private static boolean attackerReduces(DamageSource source) {
        return source.m_7639_() instanceof LivingEntity attacker && SkillUtils.reducingResistances(attacker); // getEntity
    }

    /** Nullification cancels a resisted attack. */
    @Override
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        if (!active(instance) || resistType != ResistType.NULLIFICATION) return;
        DamageSource source = event.getSource();
        if (!isDamageResisted(source, instance) || isNullificationBypass(source)) return;
        if (attackerReduces(source)) return;
        event.setCanceled(true);
        earnPoint(instance, event.getEntity());
    }

    /** Resistance halves a resisted hit. */
    @Override
    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) {
        if (!active(instance)) return;
        DamageSource source = event.getSource();
        if (!isDamageResisted(source, instance)) return;
        if (resistType == ResistType.RESISTANCE) {
            if (isResistanceBypass(source) || attackerReduces(source)) return;
            event.setAmount(event.getAmount() * 0.5F);
        } else if (isNullificationBypass(source)) {
            return;
        }
        earnPoint(instance, event.getEntity());
    }

    /** One learning point per resisted hit; at pointRequirement() the nullification form is learned. */
    protected void earnPoint(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        int points = tag.m_128451_(POINTS_KEY) + SkillUtils.getEarningLearnPoint(instance, entity, false); // getInt
        tag.m_128405_(POINTS_KEY, points); // putInt
        instance.markDirty();
        ManasSkill nullification = getNullificationForm();
        if (nullification != null && points >= pointRequirement()) SkillUtils.learnSkill(entity, nullification);
    }
}
