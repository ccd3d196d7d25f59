// Stand-in for Tensura TensuraSkillInstance: the instance type made for Tensura skills (modes start at 1).
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

public class TensuraSkillInstance extends ManasSkillInstance {
    public TensuraSkillInstance(ManasSkill skill) {
        super(skill);
        setMode(1);
        resetDirty();
    }
}
