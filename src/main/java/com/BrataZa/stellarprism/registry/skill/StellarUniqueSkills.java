/*
 * Declares the mod's unique skills in a deferred list on the skill registry, with comments
 * grouping them into amulet, heartstone, commission and other sets. Each field pairs an id with a
 * constructor reference that runs once when the skill registry event fires; after that the field
 * resolves to that instance. The list takes effect only once register subscribes it to the mod
 * bus. The central registration method does this just before it subscribes the ultimate-skill
 * list.
 */
package com.BrataZa.stellarprism.registry.skill;

import com.BrataZa.stellarprism.ability.skill.unique.Asta;
import com.BrataZa.stellarprism.ability.skill.unique.Gambler;
import com.BrataZa.stellarprism.ability.skill.unique.QueenofBlood;
import com.BrataZa.stellarprism.ability.skill.unique.amulet.HopeEmbrace;
import com.BrataZa.stellarprism.ability.skill.unique.amulet.PowerAssention;
import com.BrataZa.stellarprism.ability.skill.unique.amulet.RealitySurge;
import com.BrataZa.stellarprism.ability.skill.unique.amulet.SpatialFlow;
import com.BrataZa.stellarprism.ability.skill.unique.amulet.TimeSpiral;
import com.BrataZa.stellarprism.ability.skill.unique.amulet.WorldsCatalyst;
import com.BrataZa.stellarprism.ability.skill.unique.commision.Dirge;
import com.BrataZa.stellarprism.ability.skill.unique.commision.HeavenlyLight;
import com.BrataZa.stellarprism.ability.skill.unique.commision.LifeReaver;
import com.BrataZa.stellarprism.ability.skill.unique.commision.LifeRitual;
import com.BrataZa.stellarprism.ability.skill.unique.commision.PlayfulMajin;
import com.BrataZa.stellarprism.ability.skill.unique.commision.Prism;
import com.BrataZa.stellarprism.ability.skill.unique.heartstone.Aquamarine;
import com.BrataZa.stellarprism.ability.skill.unique.heartstone.Citrine;
import com.BrataZa.stellarprism.ability.skill.unique.heartstone.Jade;
import com.BrataZa.stellarprism.ability.skill.unique.heartstone.Onyx;
import com.BrataZa.stellarprism.ability.skill.unique.heartstone.Opal;
import com.BrataZa.stellarprism.ability.skill.unique.heartstone.Ruby;
import com.BrataZa.stellarprism.ability.skill.unique.heartstone.Spinel;
import com.BrataZa.stellarprism.ability.skill.unique.heartstone.Sugilite;
import com.BrataZa.stellarprism.ability.skill.unique.heartstone.Topaz;
import com.BrataZa.stellarprism.ability.skill.unique.mha.PowerAccumulation;
import com.BrataZa.stellarprism.ability.skill.unique.mha.SkillBestowal;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class StellarUniqueSkills {
    /**
     * Must stay above the entries, because they refer to it by its simple name, and Java allows
     * that in a static initializer only after the declaration.
     */
    public  static DeferredRegister <ManasSkill>skillRegistry = DeferredRegister.create(SkillAPI.getSkillRegistryKey(),"stellarprism");

    /**
     * Each entry's id becomes stellarprism:<id>, for example stellarprism:ruby; this method must
     * run before the skill registry event for any of them to exist.
     */
    public static void register(IEventBus modEventBus) {
        skillRegistry.register(modEventBus);
    }
    // Amulet Uniques
    public static final RegistryObject<RealitySurge>RealitySurge = skillRegistry.register("reality_surge",RealitySurge::new);
    /**
     * Ids in this class mix snake case with run-together forms such as powerassention,
     * queenofblood, heavenlylight and playfulmajin, so lookups must match the string, not the
     * field name.
     */
    public static final RegistryObject<PowerAssention>PowerAssention = skillRegistry.register("powerassention",PowerAssention::new);
    public static final RegistryObject<TimeSpiral>TimeSpiral = skillRegistry.register("time_spiral",TimeSpiral::new);
    /**
     * The field HopesEmbrace, the class HopeEmbrace and the id hopes_embrace all differ: Java code
     * reaches the skill through the field, and the registry reaches it through the id.
     */
    public static final RegistryObject<HopeEmbrace>HopesEmbrace = skillRegistry.register("hopes_embrace",HopeEmbrace::new);
    public static final RegistryObject<SpatialFlow>SpatialFlow = skillRegistry.register("spatial_flow",SpatialFlow::new);
    public static final RegistryObject<WorldsCatalyst>WorldsCatalyst = skillRegistry.register("worlds_catalyst",WorldsCatalyst::new);

    //Queen Of Blood
    public static final RegistryObject<QueenofBlood>QueenofBlood=skillRegistry.register("queenofblood", QueenofBlood::new);



   // Hearstons uniques Part
    public static final RegistryObject<Ruby>Ruby =skillRegistry.register("ruby", Ruby::new);
    /**
     * The heartstone set runs from ruby above to topaz and holds nine skills, each registered
     * under its gem name as the id.
     */
    public static final RegistryObject<Spinel>Spinel =skillRegistry.register("spinel", Spinel::new);
    public static final RegistryObject<Onyx>Onyx =skillRegistry.register("onyx", Onyx::new);
    public static final RegistryObject<Opal>Opal =skillRegistry.register("opal", Opal::new);
    public static final RegistryObject<Sugilite>Sugilite =skillRegistry.register("sugilite", Sugilite::new);
    public static final RegistryObject<Jade>Jade =skillRegistry.register("jade", Jade::new);
    public static final RegistryObject<Aquamarine>Aquamarine =skillRegistry.register("aquamarine", Aquamarine::new);
    public static final RegistryObject<Citrine>Citrine =skillRegistry.register("citrine", Citrine::new);
    public static final RegistryObject<Topaz>Topaz =skillRegistry.register("topaz", Topaz::new);


    //Commision Uniques
    public static final RegistryObject<Prism>Prism=skillRegistry.register("prism", Prism::new);
    /**
     * The field Heavenlylight and the id heavenlylight differ in case from the class
     * HeavenlyLight; the registry key is the id string.
     */
    public static final RegistryObject<HeavenlyLight>Heavenlylight=skillRegistry.register("heavenlylight", HeavenlyLight::new);
    public static final RegistryObject<PlayfulMajin>PlayfulMajin=skillRegistry.register("playfulmajin", PlayfulMajin::new);
    public static final RegistryObject<LifeReaver>LifeReaver=skillRegistry.register("life_reaver", LifeReaver::new);
    public static final RegistryObject<LifeRitual>LifeRitual=skillRegistry.register("life_ritual", LifeRitual::new);
    public static final RegistryObject<Dirge>Dirge=skillRegistry.register("dirge", Dirge::new);


    /**
     * Like every entry, its constructor reference runs once at registration, and the
     * RegistryObject then hands out that single shared instance.
     */
    public static final RegistryObject<Gambler>Gambler=skillRegistry.register("gambler",Gambler::new);

    // Black Slasher unique, the only user of the BLACKFORM and DEVILUNION effects
    public static final RegistryObject<Asta>Asta=skillRegistry.register("asta", Asta::new);


    //Mha Uniques
    public static final RegistryObject<SkillBestowal>SkillBestowal=skillRegistry.register("skill_bestowal", SkillBestowal::new);
    /**
     * The field PowerAcumulation is spelled differently from its class and its id
     * power_accumulation: Java code uses the field spelling, and lookups by id use
     * power_accumulation.
     */
    public static final RegistryObject<PowerAccumulation>PowerAcumulation=skillRegistry.register("power_accumulation", PowerAccumulation::new);

}
