// Stand-in for Tensura's battlewill (aura) arts: plain registered Battewill arts under Tensura's ids, counted when mastered.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.battlewill.Battewill;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class BattlewillArts {
    private static final DeferredRegister<ManasSkill> REGISTRY = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "tensura");

    public static final RegistryObject<Battewill> AURA_SLASH = REGISTRY.register("aura_slash", Battewill::new);

    static {
        for (String id : new String[]{"aura_shield", "aura_sword", "air_flight", "diamond_path", "earthshatter_kick",
                "elephant_stamp", "formhide", "heavy_slash", "aura_cannon", "instant_move", "ogre_sword_guillotine",
                "oni_dance", "roaring_lion_punch", "spatial_motion", "thousand_blades"}) {
            REGISTRY.register(id, Battewill::new);
        }
    }

    private BattlewillArts() {
    }

    public static void register(IEventBus modBus) {
        REGISTRY.register(modBus);
    }
}
