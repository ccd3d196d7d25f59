package com.BrataZa.stellarprism;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import example.StellarPrismExample;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** Shared by the tests: loads the mod through the example's code and looks up and drives what it registered. */
public final class TestKit {

    private TestKit() {
    }

    /** The mod loaded once per JVM, and a fresh server level with the player "Dev" in it. */
    public static StellarPrismExample.Loaded world() {
        return StellarPrismExample.load();
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation("stellarprism", path);
    }

    public static ManasSkill skill(String path) {
        return SkillAPI.getSkillRegistry().getValue(path.contains(":") ? new ResourceLocation(path) : id(path));
    }

    public static Race race(String path) {
        return TensuraRaces.RACE_REGISTRY.get().getValue(id(path));
    }

    public static MobEffect effect(String path) {
        return ForgeRegistries.MOB_EFFECTS.getValue(id(path));
    }

    public static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(id(path));
    }

    /** Learns the skill through Tensura's storage and returns its instance. */
    public static ManasSkillInstance learn(LivingEntity entity, String path) {
        ManasSkill skill = skill(path);
        SkillUtils.learnSkill(entity, skill);
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).orElseThrow();
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tickEntities();
    }
}
