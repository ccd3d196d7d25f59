/*
 * Declares four resistance skills, a resistance and a nullification each for corruption and for
 * primordial, in a deferred list on the skill registry. The central registration method subscribes
 * this list last.
 */
package com.BrataZa.stellarprism.registry.skill;

import com.BrataZa.stellarprism.ability.skill.resistances.CorruptionNullification;
import com.BrataZa.stellarprism.ability.skill.resistances.CorruptionResitance;
import com.BrataZa.stellarprism.ability.skill.resistances.PrimordialNullification;
import com.BrataZa.stellarprism.ability.skill.resistances.PrimordialResitance;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class StellarRestances {
    public static DeferredRegister<ManasSkill> skillRegistry = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "stellarprism");


    /**
     * Must be called before the skill registry event, because the constructor references below run
     * only during that event.
     */
    public static void register(IEventBus modEventBus) {
        skillRegistry.register(modEventBus);
    }

    /**
     * The ids keep the spelling resitance, so lookups must use stellarprism:corruption_resitance
     * and stellarprism:primordial_resitance exactly; changing the string changes the id.
     */
    public static final RegistryObject<CorruptionResitance> CorruptionResitance=skillRegistry.register("corruption_resitance", CorruptionResitance::new);
    public static final RegistryObject<CorruptionNullification> CorruptionNullification=skillRegistry.register("corruption_nullification", CorruptionNullification::new);
    public static final RegistryObject<PrimordialResitance> PrimordialResitance=skillRegistry.register("primordial_resitance", PrimordialResitance::new);
    public static final RegistryObject<PrimordialNullification> PrimordialNullification=skillRegistry.register("primordial_nullification", PrimordialNullification::new);


}
