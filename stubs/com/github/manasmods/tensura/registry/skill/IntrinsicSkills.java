// Stand-in for Tensura IntrinsicSkills: Tensura's intrinsic skills as plain registered skills ("tensura:<name>").
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.intrinsic.CharmSkill;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class IntrinsicSkills {
    private static final DeferredRegister<ManasSkill> REGISTRY = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "tensura");

    public static final RegistryObject<Skill> ABSORB_DISSOLVE = REGISTRY.register("absorb_dissolve", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> BEAST_TRANSFORMATION = REGISTRY.register("beast_transformation", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> CHARM = REGISTRY.register("charm", () -> new CharmSkill());
    public static final RegistryObject<Skill> DARKNESS_TRANSFORM = REGISTRY.register("darkness_transform", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> DIVINE_KI_RELEASE = REGISTRY.register("divine_ki_release", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> DRAGON_EAR = REGISTRY.register("dragon_ear", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> DRAGON_EYE = REGISTRY.register("dragon_eye", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> DRAGON_SKIN = REGISTRY.register("dragon_skin", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> EARTH_TRANSFORM = REGISTRY.register("earth_transform", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> FLAME_TRANSFORM = REGISTRY.register("flame_transform", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> LIGHT_TRANSFORM = REGISTRY.register("light_transform", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> SCALE_ARMOR = REGISTRY.register("scale_armor", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> SPACE_TRANSFORM = REGISTRY.register("space_transform", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> ULTRASONIC_WAVES = REGISTRY.register("ultrasonic_waves", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> WATER_TRANSFORM = REGISTRY.register("water_transform", () -> new Skill(Skill.SkillType.INTRINSIC));
    public static final RegistryObject<Skill> WIND_TRANSFORM = REGISTRY.register("wind_transform", () -> new Skill(Skill.SkillType.INTRINSIC));

    private IntrinsicSkills() {
    }

    public static void register(IEventBus modBus) {
        REGISTRY.register(modBus);
    }
}
