/*
 * Declares the mod's intrinsic skills in one deferred list on the skill registry, with comments
 * grouping them into families. Each field queues a constructor reference that runs once when the
 * registry event fires; after that the RegistryObject resolves to that instance. register must be
 * called from the central registration method before that event. The call also loads the class,
 * which queues every field.
 */
package com.BrataZa.stellarprism.registry.skill;

import com.BrataZa.stellarprism.ability.skill.intrinsic.BioSlime.GodlySuperSlime;
import com.BrataZa.stellarprism.ability.skill.intrinsic.BioSlime.GodlySuperSlimeUltra;
import com.BrataZa.stellarprism.ability.skill.intrinsic.BioSlime.SuperSlime;
import com.BrataZa.stellarprism.ability.skill.intrinsic.BioSlime.SuperSlimeUltimate;
import com.BrataZa.stellarprism.ability.skill.intrinsic.FinalIntrinsics.CorruptionLordArmor;
import com.BrataZa.stellarprism.ability.skill.intrinsic.FinalIntrinsics.ShinningGoddess;
import com.BrataZa.stellarprism.ability.skill.intrinsic.FinalIntrinsics.StarPower;
import com.BrataZa.stellarprism.ability.skill.intrinsic.FinalIntrinsics.TrueCorruptionLordArmor;
import com.BrataZa.stellarprism.ability.skill.intrinsic.corruptionarmors.BlackCorruptionArmor;
import com.BrataZa.stellarprism.ability.skill.intrinsic.corruptionarmors.CorruptionArmor;
import com.BrataZa.stellarprism.ability.skill.intrinsic.corruptionarmors.FullCorruptionArmor;
import com.BrataZa.stellarprism.ability.skill.intrinsic.crimsonarmors.BlackCrimsonArmor;
import com.BrataZa.stellarprism.ability.skill.intrinsic.crimsonarmors.CrimsonArmor;
import com.BrataZa.stellarprism.ability.skill.intrinsic.goober.FoxWrath;
import com.BrataZa.stellarprism.ability.skill.intrinsic.goober.WheelOfFortune;
import com.BrataZa.stellarprism.ability.skill.intrinsic.rose.BlackRoseArmor;
import com.BrataZa.stellarprism.ability.skill.intrinsic.rose.UltimateEmpress;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class StellarIntrinsicSkills {
    /**
     * Every name below becomes stellarprism:<name>, for example stellarprism:crimson_armor.
     * Because the other skill lists share this key and namespace, each name must be unique across
     * all of them.
     */
    public static DeferredRegister<ManasSkill> skillRegistry = DeferredRegister.create(SkillAPI.getSkillRegistryKey(),"stellarprism");

    /**
     * Only subscribes the list; the skill objects are created later, when the skill registry event
     * fires, so calling get() on a field before then fails.
     */
    public static void register(IEventBus modEventBus) {
        skillRegistry.register(modEventBus);
    }

    //Crimson
    public static final RegistryObject<CrimsonArmor> CrimsonArmor=skillRegistry.register("crimson_armor", CrimsonArmor::new);
    public static final RegistryObject<BlackCrimsonArmor> BlackCrimsonArmor=skillRegistry.register("black_crimson_armor", BlackCrimsonArmor::new);

    //Corruption
    public static final RegistryObject<CorruptionLordArmor> CorruptionLordArmor=skillRegistry.register("corruption_lord_armor", CorruptionLordArmor::new);
    public static final RegistryObject<TrueCorruptionLordArmor> TrueCorruptionLordArmor=skillRegistry.register("true_corruption_lord_armor", TrueCorruptionLordArmor::new);
    public static final RegistryObject<CorruptionArmor> CorruptionArmor=skillRegistry.register("corruption_armor", CorruptionArmor::new);
    public static final RegistryObject<FullCorruptionArmor>FullCorruptionArmor=skillRegistry.register("full_corruption_armor", FullCorruptionArmor::new);
    public static final RegistryObject<BlackCorruptionArmor> BlackCorruptionArmor=skillRegistry.register("black_corruption_armor", BlackCorruptionArmor::new);


    //Rose
    public static final RegistryObject<BlackRoseArmor> BlackRoseArmor=skillRegistry.register("black_rose_armor",BlackRoseArmor::new);
    public static final RegistryObject<UltimateEmpress> UltimateEmpress=skillRegistry.register("ultimate_empress", UltimateEmpress::new);


    //Slime
    public static final RegistryObject<SuperSlime> SuperSlime=StellarIntrinsicSkills.skillRegistry.register("super_slime", SuperSlime::new);
    /**
     * Entries still queue in declaration order, one list entry per field, so adding a skill here
     * needs only a new field with a fresh id.
     */
    public static final RegistryObject<GodlySuperSlime> GodlySuperSlime=StellarIntrinsicSkills.skillRegistry.register("godly_super_slime", GodlySuperSlime::new);
    public static final RegistryObject<GodlySuperSlimeUltra> GodlySuperSlimeUltra=StellarIntrinsicSkills.skillRegistry.register("godly_super_slime_ultra", GodlySuperSlimeUltra::new);
    public static final RegistryObject<SuperSlimeUltimate> SuperSlimeUltimate=StellarIntrinsicSkills.skillRegistry.register("super_slime_ultimate", SuperSlimeUltimate::new);

    //Goddess
    public static final RegistryObject<ShinningGoddess> ShinningGoddess=StellarIntrinsicSkills.skillRegistry.register("shinning_goddess", ShinningGoddess::new);

    //Final
    public static final RegistryObject<StarPower>StarPower=StellarIntrinsicSkills.skillRegistry.register("star_power", StarPower::new);

    //Kitsunni
    public static final RegistryObject<FoxWrath>FoxWrath=StellarIntrinsicSkills.skillRegistry.register("fox_wrath", FoxWrath::new);

    //Goober
    public static final RegistryObject<WheelOfFortune>WheelOfFortune=StellarIntrinsicSkills.skillRegistry.register("wheel_of_fortune", WheelOfFortune::new);



}
