// Stand-in for Forge 1.19.2's RegisterParticleProvidersEvent: mod-bus client event; keeps the provider given for each particle type.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    /** Stand-in: every particle type registered through any instance of this event, with its sprite factory. */
    public static final Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> REGISTERED = new LinkedHashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        synchronized (REGISTERED) {
            REGISTERED.put(type, registration);
        }
    }
}
