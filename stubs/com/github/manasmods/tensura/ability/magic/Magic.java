// Stand-in for Tensura Magic: the base of magic skills (the mod only tests instanceof).
package com.github.manasmods.tensura.ability.magic;

import com.github.manasmods.tensura.ability.TensuraSkill;

public class Magic extends TensuraSkill {
    public Magic() {
    }
}
