// Stand-in for Tensura's HumanRace: the plain starting race (default stats).
package com.github.manasmods.tensura.race.human;

import com.github.manasmods.tensura.race.Race;

public class HumanRace extends Race {
    public HumanRace() {
        super(Difficulty.EASY);
    }
}
