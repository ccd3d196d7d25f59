// Stand-in for BTR Ultima's TRUltimaRaces: the id of its kitsune spirit race, registered (as a plain race) under "trultima".
package io.github.notbonni.btrultima.registry.main;

import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

public class TRUltimaRaces {
    private static final DeferredRegister<Race> RACES = DeferredRegister.create(TensuraRaces.RACE_REGISTRY_KEY, "trultima");

    public static final ResourceLocation KITSUNESPIRIT = new ResourceLocation("trultima", "kitsune_spirit");

    static {
        RACES.register(KITSUNESPIRIT.m_135815_(), () -> new Race(Race.Difficulty.HARD) { });
    }

    public static void register(IEventBus modBus) {
        RACES.register(modBus);
    }
}
