// Stand-in for ManasCore SkillAPI: the "manascore:skills" registry and the skill storage of each entity.
package com.github.manasmods.manascore.api.skills;

import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.capability.SkillStorageImpl;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

import java.util.Map;
import java.util.WeakHashMap;

public final class SkillAPI {
    private static final ResourceKey<Registry<ManasSkill>> SKILL_REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("manascore", "skills")); // createRegistryKey
    private static final Map<Entity, SkillStorage> STORAGES = new WeakHashMap<>();

    private SkillAPI() {
    }

    public static ResourceKey<Registry<ManasSkill>> getSkillRegistryKey() {
        return SKILL_REGISTRY_KEY;
    }

    /** The one skill registry, made by Forge's stand-in registry factory. */
    public static IForgeRegistry<ManasSkill> getSkillRegistry() {
        return RegistryManager.getOrCreate(SKILL_REGISTRY_KEY);
    }

    /** The skill storage of an entity, created on first use. */
    public static SkillStorage getSkillsFrom(Entity entity) {
        synchronized (STORAGES) {
            return STORAGES.computeIfAbsent(entity, SkillStorageImpl::new);
        }
    }
}
