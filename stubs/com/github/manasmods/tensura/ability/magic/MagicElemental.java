// Stand-in for Tensura MagicElemental: the seven elements, their ids, colours and manipulation skills.
package com.github.manasmods.tensura.ability.magic;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import net.minecraft.ChatFormatting;
import net.minecraftforge.registries.RegistryObject;

import javax.annotation.Nullable;
import java.util.function.Supplier;

public enum MagicElemental {
    FLAME(1, ChatFormatting.RED, () -> ExtraSkills.FLAME_MANIPULATION),
    DARKNESS(2, ChatFormatting.DARK_PURPLE, () -> null),
    SPACE(3, ChatFormatting.LIGHT_PURPLE, () -> ExtraSkills.SPATIAL_MANIPULATION),
    EARTH(4, ChatFormatting.GOLD, () -> ExtraSkills.EARTH_MANIPULATION),
    LIGHT(5, ChatFormatting.YELLOW, () -> null),
    WATER(6, ChatFormatting.BLUE, () -> ExtraSkills.WATER_MANIPULATION),
    WIND(7, ChatFormatting.GREEN, () -> ExtraSkills.WIND_MANIPULATION);

    private final int id;
    private final ChatFormatting chatFormatting;
    private final Supplier<RegistryObject<? extends ManasSkill>> manipulation;

    MagicElemental(int id, ChatFormatting chatFormatting, Supplier<RegistryObject<? extends ManasSkill>> manipulation) {
        this.id = id;
        this.chatFormatting = chatFormatting;
        this.manipulation = manipulation;
    }

    public int getId() { return id; }

    public ChatFormatting getChatFormatting() { return chatFormatting; }

    /** The element's manipulation skill, or null for darkness and light. */
    @Nullable
    public ManasSkill getManipulation() {
        RegistryObject<? extends ManasSkill> skill = manipulation.get();
        return skill == null ? null : skill.get();
    }
}
