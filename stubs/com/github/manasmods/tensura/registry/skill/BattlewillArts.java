// Stand-in for Tensura's battlewill (aura) arts: a plain registered Battewill art ("tensura:aura_slash"), counted when mastered.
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

    private BattlewillArts() {
    }

    public static void register(IEventBus modBus) {
        REGISTRY.register(modBus);
    }
}
