// Stand-in for Tensura UniqueSkills: Tensura's unique skills as plain registered skills ("tensura:<name>").
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.unique.UnyieldingSkill;
import com.github.manasmods.tensura.ability.skill.unique.UsurperSkill;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class UniqueSkills {
    private static final DeferredRegister<ManasSkill> REGISTRY = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "tensura");

    public static final RegistryObject<Skill> ANTI_SKILL = REGISTRY.register("anti_skill", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> BERSERKER = REGISTRY.register("berserker", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> COOK = REGISTRY.register("cook", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> ENVY = REGISTRY.register("envy", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> FIGHTER = REGISTRY.register("fighter", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> GLUTTONY = REGISTRY.register("gluttony", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> GOURMAND = REGISTRY.register("gourmand", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> GOURMET = REGISTRY.register("gourmet", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> GREED = REGISTRY.register("greed", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> GUARDIAN = REGISTRY.register("guardian", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> LUST = REGISTRY.register("lust", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> MARTIAL_MASTER = REGISTRY.register("martial_master", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> MUSICIAN = REGISTRY.register("musician", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> OPPRESSOR = REGISTRY.register("oppressor", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> PREDATOR = REGISTRY.register("predator", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> PRIDE = REGISTRY.register("pride", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> REAPER = REGISTRY.register("reaper", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> REFLECTOR = REGISTRY.register("reflector", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> SEER = REGISTRY.register("seer", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> SEVERER = REGISTRY.register("severer", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> SLOTH = REGISTRY.register("sloth", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> SPEARHEAD = REGISTRY.register("spearhead", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> STARVED = REGISTRY.register("starved", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> SUPPRESSOR = REGISTRY.register("suppressor", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> TUNER = REGISTRY.register("tuner", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> UNYIELDING = REGISTRY.register("unyielding", () -> new UnyieldingSkill());
    public static final RegistryObject<Skill> USURPER = REGISTRY.register("usurper", () -> new UsurperSkill());
    public static final RegistryObject<Skill> VILLAIN = REGISTRY.register("villain", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> WRATH = REGISTRY.register("wrath", () -> new Skill(Skill.SkillType.UNIQUE));

    private UniqueSkills() {
    }

    public static void register(IEventBus modBus) {
        REGISTRY.register(modBus);
    }
}
