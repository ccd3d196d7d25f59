// Stand-in entry point (no Tensura counterpart): adds every DeferredRegister of the Tensura/TR-Mysticism/BTR-Ultima
// stand-ins to the mod bus, as the host mods' own constructors would; the example calls it once.
package com.github.manasmods.tensura.registry;

import com.github.manasmods.tensura.registry.blocks.TensuraBlocks;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.sound.TensuraSoundEvents;

import net.minecraftforge.eventbus.api.IEventBus;

public final class TensuraStandInRegistries {
    private TensuraStandInRegistries() {
    }

    public static void register(IEventBus modBus) {
        TensuraRaces.register(modBus); // also creates the "tensura:races" registry
        TensuraMobEffects.register(modBus);
        TensuraParticles.register(modBus);
        TensuraEnchantments.register(modBus);
        TensuraBlocks.register(modBus);
        TensuraEntityTypes.register(modBus);
        TensuraMaterialItems.register(modBus);
        TensuraMobDropItems.register(modBus);
        TensuraSoundEvents.register(modBus);
        io.github.Memoires.trmysticism.registry.skill.MysticismSkills.register(modBus);
        io.github.notbonni.btrultima.registry.main.TRUltimaItems.register(modBus);
        io.github.notbonni.btrultima.registry.main.TRUltimaRaces.register(modBus);
    }
}
