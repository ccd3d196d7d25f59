// Stand-in for Tensura's TensuraTags: the Tensura entity type and block tags the project checks.
package com.github.manasmods.tensura.data;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class TensuraTags {
    public static class EntityTypes {
        public static final TagKey<EntityType<?>> NO_CHARISMA = tag("no_charisma");
        public static final TagKey<EntityType<?>> NO_EP_PLUNDER = tag("no_ep_plunder");
        public static final TagKey<EntityType<?>> NO_SKILL_PLUNDER = tag("no_skill_plunder");

        private static TagKey<EntityType<?>> tag(String name) {
            return TagKey.m_203882_(ForgeRegistries.Keys.ENTITY_TYPES, new ResourceLocation("tensura", name)); // create
        }
    }

    public static class Blocks {
        public static final TagKey<Block> BOSS_IMMUNE = tag("boss_immune");
        public static final TagKey<Block> SKILL_BREAK_EASY = tag("skill_break_easy");

        private static TagKey<Block> tag(String name) {
            return TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("tensura", name));
        }
    }
}
