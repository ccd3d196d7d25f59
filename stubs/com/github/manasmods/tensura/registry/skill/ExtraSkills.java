// Stand-in for Tensura ExtraSkills: Tensura's extra skills as plain registered skills ("tensura:<name>").
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.extra.HakiSkill;
import com.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ExtraSkills {
    private static final DeferredRegister<ManasSkill> REGISTRY = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "tensura");

    public static final RegistryObject<Skill> ANALYTICAL_APPRAISAL = REGISTRY.register("analytical_appraisal", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> BLACK_FLAME = REGISTRY.register("black_flame", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> CHANT_ANNULMENT = REGISTRY.register("chant_annulment", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> DANGER_SENSE = REGISTRY.register("danger_sense", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> DEMON_LORD_HAKI = REGISTRY.register("demon_lord_haki", () -> new HakiSkill());
    public static final RegistryObject<Skill> EARTH_MANIPULATION = REGISTRY.register("earth_manipulation", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> FLAME_MANIPULATION = REGISTRY.register("flame_manipulation", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> GODWOLF_SENSE = REGISTRY.register("godwolf_sense", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> GRAVITY_MANIPULATION = REGISTRY.register("gravity_manipulation", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> HEAVENLY_EYE = REGISTRY.register("heavenly_eye", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> INFINITE_REGENERATION = REGISTRY.register("infinite_regeneration", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> MAGIC_AURA = REGISTRY.register("magic_aura", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> MAGIC_JAMMING = REGISTRY.register("magic_jamming", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> MORTAL_FEAR = REGISTRY.register("mortal_fear", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> SACRED_HAKI = REGISTRY.register("sacred_haki", () -> new HakiSkill());
    public static final RegistryObject<Skill> SAGE = REGISTRY.register("sage", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> SHADOW_MOTION = REGISTRY.register("shadow_motion", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> SOUND_MANIPULATION = REGISTRY.register("sound_manipulation", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> SPATIAL_MANIPULATION = REGISTRY.register("spatial_manipulation", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> THOUGHT_ACCELERATION = REGISTRY.register("thought_acceleration", () -> new ThoughtAccelerationSkill());
    public static final RegistryObject<Skill> ULTRASPEED_REGENERATION = REGISTRY.register("ultraspeed_regeneration", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> ULTRA_INSTINCT = REGISTRY.register("ultra_instinct", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> WATER_MANIPULATION = REGISTRY.register("water_manipulation", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> WIND_MANIPULATION = REGISTRY.register("wind_manipulation", () -> new Skill(Skill.SkillType.EXTRA));

    private ExtraSkills() {
    }

    public static void register(IEventBus modBus) {
        REGISTRY.register(modBus);
    }
}
