/*
 * Defines an ultimate-type skill that can always be toggled and ticked, offers five named modes,
 * caps mastery at 3000 and points to its own icon texture. The count in numModes, the names in
 * getModeName and the bounds written into nextMode all assume modes 1 to 5, so changing one means
 * changing the others.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate.goober;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public class TrueAntiMagic extends Skill {
    public TrueAntiMagic( ) {
        super(SkillType.ULTIMATE);
    }

    /**
     * Returns true for every instance and entity, with no check.
     */
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    private final int numModes=5;

    @Override
    public int modes() {
        return this.numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/ultimate/True_Anti_Magic.png");
    }

    /**
     * Modes 1 to 5 each map to their own key; any other number, 0 included, gets an empty
     * component instead of an error.
     */
    public @NotNull Component getModeName(int mode) {
        return switch (mode) {
            case 1 -> Component.m_237115_("stellarprism.skill.asta.mode.slasher");
            case 2 -> Component.m_237115_("stellarprism.skill.asta.mode.form");
            case 3 -> Component.m_237115_("stellarprism.skill.asta.mode.meteor");
            case 4 -> Component.m_237115_("stellarprism.skill.asta.mode.hurricane");
            case 5 -> Component.m_237115_("stellarprism.skill.asta.mode.union");
            default -> Component.m_237119_();
        };
    }

    @Override
    public int getMaxMastery() {
        return 3000;
    }

    // Cycles through modes 1-5, wrapping around at either end
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            // Going back from mode 1 gives 5; from 3 it gives 2.
            return instance.getMode() == 1 ? 5 : instance.getMode() - 1;
        } else {
            // Going forward from 5 gives 1; from any other mode it adds one, so 2 gives 3.
            return instance.getMode() == 5 ? 1 : instance.getMode() + 1;
        }
    }

}
