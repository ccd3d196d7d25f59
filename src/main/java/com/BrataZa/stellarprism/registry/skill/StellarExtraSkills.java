/*
 * Declares four extra skills in a deferred list keyed to the skill registry that SkillAPI exposes,
 * under the stellarprism namespace, and subscribes that list to the mod bus.
 */
package com.BrataZa.stellarprism.registry.skill;

import com.BrataZa.stellarprism.ability.skill.extra.BrightWill;
import com.BrataZa.stellarprism.ability.skill.extra.CorruptionDrive;
import com.BrataZa.stellarprism.ability.skill.extra.CorruptionLordHaki;
import com.BrataZa.stellarprism.ability.skill.extra.DarkWill;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class StellarExtraSkills {
    /**
     * Each skill holder class creates its own list on this same registry key and namespace. A name
     * used here must therefore not appear in any other skill list, or the two ids collide.
     */
    public static DeferredRegister<ManasSkill> skillRegistry= DeferredRegister.create(SkillAPI.getSkillRegistryKey(),"stellarprism");



    public static void register(IEventBus modEventBus) {
        skillRegistry.register(modEventBus);
    }

    public static final RegistryObject<BrightWill> BrightWill=skillRegistry.register("bright_will", BrightWill::new);
    public static final RegistryObject<DarkWill> DarkWill=skillRegistry.register("dark_will", DarkWill::new);
    public static final RegistryObject<CorruptionDrive> CorruptionDrive=skillRegistry.register("corruption_drive", CorruptionDrive::new);
    public static final RegistryObject<CorruptionLordHaki> CorruptionLoerdHaki=skillRegistry.register("corruption_lord_haki", CorruptionLordHaki::new);
}
