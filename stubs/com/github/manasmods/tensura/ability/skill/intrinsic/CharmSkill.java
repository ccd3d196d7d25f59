// Stand-in for Tensura CharmSkill: an intrinsic skill; canMindControl says whether a target may be charmed.
package com.github.manasmods.tensura.ability.skill.intrinsic;

import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.world.TensuraGameRules;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class CharmSkill extends Skill {
    public CharmSkill() {
        super(SkillType.INTRINSIC);
    }

    /** False for players when the game rule forbids mind-controlling players, and for dead targets. */
    public static boolean canMindControl(LivingEntity target, Level level) {
        if (!target.m_6084_()) return false; // isAlive
        return !(target instanceof Player) || !TensuraGameRules.noPlayerMindControl(level);
    }
}
