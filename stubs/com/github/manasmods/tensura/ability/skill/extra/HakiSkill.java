// Stand-in for Tensura HakiSkill: haki skills; static push away from the user and the EP-use scale on scroll.
package com.github.manasmods.tensura.ability.skill.extra;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public class HakiSkill extends Skill {
    public HakiSkill() {
        super(SkillType.EXTRA);
    }

    /** Pushes the target away from the user, harder for a higher fear level. */
    public static void hakiPush(LivingEntity target, LivingEntity user, int level) {
        SkillHelper.knockBack(user, target, 0.5F + 0.25F * Math.max(0, level));
    }

    /** Scrolling changes the share of EP used ("scale", 0.1..1.0 in steps of 0.1; 0 or missing = 1.0). */
    public static void changeEPUsed(ManasSkillInstance instance, LivingEntity entity, double delta) {
        CompoundTag tag = instance.getOrCreateTag();
        double scale = tag.m_128459_("scale"); // getDouble
        if (scale <= 0.0D) scale = 1.0D;
        scale = Math.max(0.1D, Math.min(1.0D, scale + Math.signum(delta) * 0.1D));
        tag.m_128347_("scale", Math.round(scale * 10.0D) / 10.0D); // putDouble
        instance.markDirty();
    }
}
