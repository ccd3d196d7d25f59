// Stand-in for Tensura AbnormalConditionNullification: nullifies the abnormal-condition effects it lists.
package com.github.manasmods.tensura.ability.skill.resist;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import java.util.ArrayList;
import java.util.List;

public class AbnormalConditionNullification extends ResistSkill {
    public AbnormalConditionNullification() {
        super(ResistType.NULLIFICATION);
    }

    /** Paralysis, poison, fear and the like (a new list each call). */
    public static List<MobEffect> getAbnormalEffects() {
        List<MobEffect> list = new ArrayList<>();
        list.add(TensuraMobEffects.PARALYSIS.get());
        list.add(TensuraMobEffects.FATAL_POISON.get());
        list.add(TensuraMobEffects.CORROSION.get());
        list.add(TensuraMobEffects.INFECTION.get());
        list.add(TensuraMobEffects.FEAR.get());
        list.add(TensuraMobEffects.BURDEN.get());
        list.add(MobEffects.f_19614_); // POISON
        list.add(MobEffects.f_19615_); // WITHER
        list.add(MobEffects.f_19604_); // CONFUSION
        list.add(MobEffects.f_19610_); // BLINDNESS
        list.add(MobEffects.f_19613_); // WEAKNESS
        return list;
    }

    @Override
    public List<MobEffect> getImmuneEffects(ManasSkillInstance instance, LivingEntity entity) {
        return instance.getMastery() < 0 ? new ArrayList<>() : getAbnormalEffects();
    }
}
