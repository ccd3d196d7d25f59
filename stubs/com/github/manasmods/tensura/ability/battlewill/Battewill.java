// Stand-in for Tensura Battewill (sic): the base of battlewill (aura) arts (the mod only tests instanceof).
package com.github.manasmods.tensura.ability.battlewill;

import com.github.manasmods.tensura.ability.TensuraSkill;

public class Battewill extends TensuraSkill {
    public Battewill() {
    }
}
