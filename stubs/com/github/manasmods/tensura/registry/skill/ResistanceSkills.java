// Stand-in for Tensura ResistanceSkills: Tensura's resistances/nullifications as registered DamageResistSkills.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.resist.AbnormalConditionNullification;
import com.github.manasmods.tensura.ability.skill.resist.DamageResistSkill;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill.ResistType;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

public final class ResistanceSkills {
    private static final DeferredRegister<ManasSkill> REGISTRY = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "tensura");

    /** The source's message id contains one of the words. */
    private static Predicate<DamageSource> id(String... words) {
        return source -> {
            String msgId = source.m_19385_().toLowerCase(Locale.ROOT); // getMsgId
            for (String word : words) if (msgId.contains(word)) return true;
            return false;
        };
    }

    private static final Predicate<DamageSource> FIRE = DamageSourceHelper::isFireDamage;
    private static final Predicate<DamageSource> COLD = id("freeze", "cold", "chill", "frost", "ice");

    private static RegistryObject<Skill> resist(String name, Predicate<DamageSource> resisted, Supplier<RegistryObject<Skill>> nullification) {
        return REGISTRY.register(name, () -> new DamageResistSkill(ResistType.RESISTANCE, resisted,
                nullification == null ? null : () -> nullification.get().get()));
    }

    private static RegistryObject<Skill> nullify(String name, Predicate<DamageSource> resisted) {
        return REGISTRY.register(name, () -> new DamageResistSkill(ResistType.NULLIFICATION, resisted, null));
    }

    public static final RegistryObject<Skill> ABNORMAL_CONDITION_RESISTANCE =
            REGISTRY.register("abnormal_condition_resistance", () -> new DamageResistSkill(ResistType.RESISTANCE, DamageSourceHelper::isPoison, null) {
                @Override
                public java.util.List<net.minecraft.world.effect.MobEffect> getImmuneEffects(
                        com.github.manasmods.manascore.api.skills.ManasSkillInstance instance, net.minecraft.world.entity.LivingEntity entity) {
                    return instance.isToggled() ? AbnormalConditionNullification.getAbnormalEffects() : new java.util.ArrayList<>();
                }
            });
    public static final RegistryObject<Skill> COLD_RESISTANCE = resist("cold_resistance", COLD, null);
    public static final RegistryObject<Skill> CORROSION_RESISTANCE = resist("corrosion_resistance", id("corrosion", "acid"), null);
    public static final RegistryObject<Skill> DARKNESS_ATTACK_RESISTANCE = resist("darkness_attack_resistance", DamageSourceHelper::isDarkDamage, null);
    public static final RegistryObject<Skill> EARTH_ATTACK_RESISTANCE = resist("earth_attack_resistance", id("earth", "sand", "rock"), null);
    public static final RegistryObject<Skill> ELECTRICITY_RESISTANCE = resist("electricity_resistance", id("lightning", "electric", "thunder"), null);
    public static final RegistryObject<Skill> FLAME_ATTACK_NULLIFICATION = nullify("flame_attack_nullification", FIRE);
    public static final RegistryObject<Skill> FLAME_ATTACK_RESISTANCE = resist("flame_attack_resistance", FIRE, () -> FLAME_ATTACK_NULLIFICATION);
    public static final RegistryObject<Skill> GRAVITY_ATTACK_RESISTANCE = resist("gravity_attack_resistance", id("gravity"), null);
    public static final RegistryObject<Skill> HEAT_NULLIFICATION = nullify("heat_nullification", FIRE.or(id("heat", "lava", "fire")));
    public static final RegistryObject<Skill> HEAT_RESISTANCE = resist("heat_resistance", FIRE.or(id("heat", "lava", "fire")), () -> HEAT_NULLIFICATION);
    public static final RegistryObject<Skill> HOLY_ATTACK_RESISTANCE = resist("holy_attack_resistance", DamageSourceHelper::isHoly, null);
    public static final RegistryObject<Skill> LIGHT_ATTACK_NULLIFICATION = nullify("light_attack_nullification", DamageSourceHelper::isLightDamage);
    public static final RegistryObject<Skill> LIGHT_ATTACK_RESISTANCE = resist("light_attack_resistance", DamageSourceHelper::isLightDamage, () -> LIGHT_ATTACK_NULLIFICATION);
    public static final RegistryObject<Skill> MAGIC_RESISTANCE = resist("magic_resistance", DamageSourceHelper::isTensuraMagic, null);
    public static final RegistryObject<Skill> PAIN_RESISTANCE = resist("pain_resistance", DamageSourceHelper::isPhysicalAttack, null);
    public static final RegistryObject<Skill> PARALYSIS_RESISTANCE = resist("paralysis_resistance", id("paralysis"), null);
    public static final RegistryObject<Skill> PHYSICAL_ATTACK_RESISTANCE = resist("physical_attack_resistance", DamageSourceHelper::isPhysicalAttack, null);
    public static final RegistryObject<Skill> PIERCE_RESISTANCE = resist("pierce_resistance", id("arrow", "trident", "pierce", "thorns"), null);
    public static final RegistryObject<Skill> POISON_RESISTANCE = resist("poison_resistance", DamageSourceHelper::isPoison, null);
    public static final RegistryObject<Skill> SPATIAL_ATTACK_NULLIFICATION = nullify("spatial_attack_nullification", DamageSourceHelper::isSpatialDamage);
    public static final RegistryObject<Skill> SPATIAL_ATTACK_RESISTANCE = resist("spatial_attack_resistance", DamageSourceHelper::isSpatialDamage, () -> SPATIAL_ATTACK_NULLIFICATION);
    public static final RegistryObject<Skill> SPIRITUAL_ATTACK_NULLIFICATION = nullify("spiritual_attack_nullification", DamageSourceHelper::isSpiritual);
    public static final RegistryObject<Skill> SPIRITUAL_ATTACK_RESISTANCE = resist("spiritual_attack_resistance", DamageSourceHelper::isSpiritual, () -> SPIRITUAL_ATTACK_NULLIFICATION);
    public static final RegistryObject<Skill> THERMAL_FLUCTUATION_RESISTANCE = resist("thermal_fluctuation_resistance", FIRE.or(COLD), null);
    public static final RegistryObject<Skill> WATER_ATTACK_RESISTANCE = resist("water_attack_resistance", DamageSourceHelper::isWaterDamage, null);
    public static final RegistryObject<Skill> WIND_ATTACK_RESISTANCE = resist("wind_attack_resistance", id("wind", "gust", "tornado"), null);

    private ResistanceSkills() {
    }

    public static void register(IEventBus modBus) {
        REGISTRY.register(modBus);
    }
}
