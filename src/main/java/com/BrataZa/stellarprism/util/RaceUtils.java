/*
 * Tells whether an entity has mastered all skills in a list, read from its SkillAPI storage.
 */
package com.BrataZa.stellarprism.util;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.TensuraSkill;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class RaceUtils {
    public static boolean raceEvolution(LivingEntity entity, List<TensuraSkill> skilllist) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        for (TensuraSkill skills : skilllist) {
            // A skill missing from storage counts as unmastered, and an empty list returns true.
            boolean skill = storage.getSkill(skills).map(manasSkillInstance -> manasSkillInstance.isMastered(entity)).orElse(false);
            if (!skill){
                return false;
            }
        }
        return true;
    }
}
