// Stand-in for Tensura TensuraSkillCapability: per-player slots, analysis and spirit levels kept in a WeakHashMap.
package com.github.manasmods.tensura.capability.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.SkillUtils;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps ability slots, analysis settings and spirit levels per entity in a weak map made on first
 * get; isSkillInSlot needs the skill to be learned and, for players, placed in one of the three
 * slots.
 */
public final class TensuraSkillCapability {
    private static final Map<LivingEntity, Data> DATA = new WeakHashMap<>();
    public static int syncCount;

    private TensuraSkillCapability() {
    }

    public static ITensuraSkillCapability get(LivingEntity entity) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(entity, e -> new Data());
        }
    }

    public static LazyOptional<ITensuraSkillCapability> getFrom(Player player) {
        ITensuraSkillCapability cap = get(player);
        return LazyOptional.of(() -> cap);
    }

    /**
     * In this stub sync only counts calls and sends nothing to the client, unlike Tensura.
     */
    public static void sync(Player player) {
        syncCount++;
    }

    /** Stand-in: puts the skill into the player's slot (0..2). */
    public static void setSkillInSlot(Player player, ManasSkill skill, int slot) {
        get(player).setSkillInSlot(skill, slot);
    }

    /** Players: the skill is learned and in one of the slots. Other entities: the skill is learned. */
    public static boolean isSkillInSlot(LivingEntity entity, ManasSkill skill) {
        if (!SkillUtils.hasSkill(entity, skill)) return false;
        if (!(entity instanceof Player)) return true;
        ITensuraSkillCapability cap = get(entity);
        for (int i = 0; i < ITensuraSkillCapability.SLOTS; i++) {
            if (skill.equals(cap.getSkillInSlot(i))) return true;
        }
        return false;
    }

    public static int getSpiritLevel(Player player, int elementId) {
        return get(player).getSpiritLevel(elementId);
    }

    public static double getAnalysisDistance(Player player) {
        return get(player).getAnalysisDistance();
    }

    static final class Data implements ITensuraSkillCapability {
        final ManasSkill[] slots = new ManasSkill[SLOTS];
        final int[] spiritLevels = new int[8];
        int analysisMode;
        int analysisLevel;
        int analysisDistance = 5;

        @Override public ManasSkill getSkillInSlot(int slot) { return slot >= 0 && slot < SLOTS ? slots[slot] : null; }

        @Override public void setSkillInSlot(ManasSkill skill, int slot) { if (slot >= 0 && slot < SLOTS) slots[slot] = skill; }

        @Override public int getAnalysisMode() { return analysisMode; }

        @Override public void setAnalysisMode(int mode) { analysisMode = mode; }

        @Override public int getAnalysisLevel() { return analysisLevel; }

        @Override public void setAnalysisLevel(int level) { analysisLevel = level; }

        @Override public int getAnalysisDistance() { return analysisDistance; }

        @Override public void setAnalysisDistance(int distance) { analysisDistance = distance; }

        @Override
        public int getSpiritLevel(int elementId) {
            return elementId >= 0 && elementId < spiritLevels.length ? spiritLevels[elementId] : 0;
        }

        @Override
        public boolean setSpiritLevel(Player player, int elementId, int level) {
            if (elementId < 0 || elementId >= spiritLevels.length || spiritLevels[elementId] == level) return false;
            spiritLevels[elementId] = level;
            return true;
        }
    }
}
