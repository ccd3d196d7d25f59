// Stand-in for Tensura ITensuraSkillCapability: a player's ability slots, analysis settings and spirit levels.
package com.github.manasmods.tensura.capability.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import net.minecraft.world.entity.player.Player;

import javax.annotation.Nullable;

public interface ITensuraSkillCapability {
    int SLOTS = 3;

    @Nullable
    ManasSkill getSkillInSlot(int slot);

    /** Stand-in: puts a skill into ability slot 0..2 (null clears it). */
    void setSkillInSlot(@Nullable ManasSkill skill, int slot);

    int getAnalysisMode();

    void setAnalysisMode(int mode);

    int getAnalysisLevel();

    void setAnalysisLevel(int level);

    int getAnalysisDistance();

    void setAnalysisDistance(int distance);

    /** 0 = no spirit of that element; else SpiritLevel id 1..4. */
    int getSpiritLevel(int elementId);

    /** True when the level changed. */
    boolean setSpiritLevel(Player player, int elementId, int level);
}
