// Stand-in for ManasCore SkillStorage: the per-entity store of learned skill instances.
package com.github.manasmods.manascore.api.skills.capability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import java.util.Collection;
import java.util.Optional;

public interface SkillStorage {
    Optional<ManasSkillInstance> getSkill(ManasSkill skill);

    Collection<ManasSkillInstance> getLearnedSkills();

    /** False if the skill is known already (or the UnlockSkillEvent was cancelled). */
    boolean learnSkill(ManasSkillInstance instance);

    void forgetSkill(ManasSkill skill);

    /** Sends changed instances to clients; here it clears their dirty flags. */
    void syncChanges();
}
