/*
 * Declares the mod's ultimate skills in a deferred list on the skill registry and subscribes that
 * list to the mod bus when the central registration method calls register.
 */
package com.BrataZa.stellarprism.registry.skill;

import com.BrataZa.stellarprism.ability.skill.ultimate.Testingskil;
import com.BrataZa.stellarprism.ability.skill.ultimate.commission.ChaoticMajin;
import com.BrataZa.stellarprism.ability.skill.ultimate.commission.LifeConsumer;
import com.BrataZa.stellarprism.ability.skill.ultimate.kitsune.Tama;
import com.BrataZa.stellarprism.ability.skill.ultimate.mha.ofa.OFA1st;
import com.BrataZa.stellarprism.ability.skill.ultimate.slimes.StarofWillPower;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class StellarUltSkills {
    /**
     * One of five skill lists that share this registry key and namespace; an id repeated in
     * another of them would collide.
     */
    public static DeferredRegister<ManasSkill> skillRegistry= DeferredRegister.create(SkillAPI.getSkillRegistryKey(),"stellarprism");

    /**
     * Calling this loads the class first, which queues all six skills before the list is
     * subscribed.
     */
    public static void register(IEventBus modEventBus) {
        skillRegistry.register(modEventBus);
    }

    //Slime
    public static final RegistryObject<StarofWillPower> StarofWillpower=skillRegistry.register("star_of_willpower", StarofWillPower::new);
    //Kitsunni
    public static final RegistryObject<Tama> Tama=skillRegistry.register("tama", Tama::new);
    //Commision
    public static final RegistryObject<ChaoticMajin> ChaoticMajin=skillRegistry.register("chaoticmajin", ChaoticMajin::new);
    /**
     * Not all ids here are snake case: chaoticmajin above and ofa1st below are run together, so
     * lookups must use them as written.
     */
    public static final RegistryObject<LifeConsumer> LifeConsumer=skillRegistry.register("life_consumer", LifeConsumer::new);

    /**
     * It is registered like every other entry, so it exists under the id stellarprism:testingskill
     * wherever the mod is loaded.
     */
    public static final RegistryObject<Testingskil> testingskill= skillRegistry.register("testingskill",Testingskil::new);

    //Mha
    public static final RegistryObject<OFA1st> OFA1st=skillRegistry.register("ofa1st",OFA1st::new);

}
