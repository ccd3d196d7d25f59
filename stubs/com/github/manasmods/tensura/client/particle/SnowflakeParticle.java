// Stand-in for Tensura's SnowflakeParticle: only its provider exists; it makes no particle (nothing is drawn).
package com.github.manasmods.tensura.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

public class SnowflakeParticle {
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        public SpriteSet getSprites() {
            return sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, // createParticle
                                double dx, double dy, double dz) { // createParticle
            // Returning null makes vanilla's particle engine add nothing; Tensura's provider
            // builds a snowflake from these sprites.
            return null;
        }
    }
}
