// Stand-in for Tensura TensuraGameRules: Tensura's game rules, held per level (defaults as Tensura's; settable).
package com.github.manasmods.tensura.world;

import net.minecraft.world.level.Level;

import java.util.Map;
import java.util.WeakHashMap;

public final class TensuraGameRules {
    /** The rule values of one level. */
    public static final class Rules {
        public boolean epSteal = true;
        public boolean skillGrief = true;
        public boolean noPlayerMindControl = false;
        public int minEp = 100;
    }

    private static final Map<Level, Rules> RULES = new WeakHashMap<>();

    private TensuraGameRules() {
    }

    /** The rules of a level, created with the defaults; tests may change the fields. */
    public static Rules get(Level level) {
        synchronized (RULES) {
            return RULES.computeIfAbsent(level, l -> new Rules());
        }
    }

    public static boolean canEpSteal(Level level) { return get(level).epSteal; }

    public static boolean canSkillGrief(Level level) { return get(level).skillGrief; }

    public static boolean noPlayerMindControl(Level level) { return get(level).noPlayerMindControl; }

    public static int getMinEp(Level level) { return get(level).minEp; }
}
