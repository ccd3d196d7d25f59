// Stand-in for Tensura UnyieldingSkill: a unique skill that counts its owner's fallen subordinates (a mixin target).
package com.github.manasmods.tensura.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class UnyieldingSkill extends Skill {
    public UnyieldingSkill() {
        super(SkillType.UNIQUE);
    }

    /** Counts the subordinate's death in the tag ("SubordinateDeaths"). */
    @Override
    public void onSubordinateDeath(ManasSkillInstance instance, LivingEntity owner, LivingDeathEvent event) {
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128405_("SubordinateDeaths", tag.m_128451_("SubordinateDeaths") + 1); // putInt / getInt
        instance.markDirty();
    }
}
