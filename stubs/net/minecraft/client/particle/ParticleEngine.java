// Stand-in for Minecraft 1.19.2 ParticleEngine: only its nested SpriteParticleRegistration factory type is used.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    // Stand-in for ParticleEngine.SpriteParticleRegistration: builds a provider from the type's sprites.
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        // create
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }
}
