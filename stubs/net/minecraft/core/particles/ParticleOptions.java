// Stand-in for Minecraft 1.19.2 ParticleOptions: what a spawned particle is (spawning does nothing here).
package net.minecraft.core.particles;

public interface ParticleOptions {
    // getType
    ParticleType<?> m_6012_();
}
