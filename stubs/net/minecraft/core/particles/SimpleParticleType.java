// Stand-in for Minecraft 1.19.2 SimpleParticleType: a particle type without options (it is its own options).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private String name; // stand-in: a readable name for the vanilla ones

    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }

    SimpleParticleType named(String n) { this.name = n; return this; }

    // getType
    @Override public SimpleParticleType m_6012_() { return this; }

    @Override public String toString() { return name != null ? "minecraft:" + name : super.toString(); }
}
