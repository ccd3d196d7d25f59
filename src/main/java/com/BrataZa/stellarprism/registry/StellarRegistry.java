/*
 * Connects every content list of the mod to the mod event bus from one entry point. Each call
 * passes the same bus to a holder class. That call loads the class, runs its static entry
 * declarations and subscribes its deferred list, so the entries are created when the registry
 * event fires.
 */
package com.BrataZa.stellarprism.registry;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.skill.StellarExtraSkills;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.BrataZa.stellarprism.registry.skill.StellarRestances;
import com.BrataZa.stellarprism.registry.skill.StellarUltSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;

import net.minecraftforge.eventbus.api.IEventBus;

public class StellarRegistry {

    /**
     * Must run while the mod is being constructed, before the registry events fire; leaving out a
     * line leaves that class's entries unregistered.
     */
    public static void register(IEventBus modEventBus) {
        StellarIntrinsicSkills.register(modEventBus);
        StellarExtraSkills.register(modEventBus);
        StellarUniqueSkills.register(modEventBus);
        StellarUltSkills.register(modEventBus);
        StellarEffects.setRegistry(modEventBus);
        StellarItems.register(modEventBus);
        StellarToolsandWepons.register(modEventBus);
        StellarEntities.register(modEventBus);
        StellarEnchantments.init(modEventBus);
        StellarSounds.register(modEventBus);
        StellarBlocks.init(modEventBus);
        StellarParticles.register(modEventBus);
        StellarRestances.register(modEventBus);
    }

}
