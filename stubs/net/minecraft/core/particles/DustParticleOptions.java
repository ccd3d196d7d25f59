// Stand-in for Minecraft 1.19.2 DustParticleOptions: a coloured dust particle (colour and scale kept).
package net.minecraft.core.particles;

import com.mojang.math.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    // the dust particle type
    public static final ParticleType<DustParticleOptions> TYPE = new ParticleType<>(false) {};

    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) { this.color = color; this.scale = scale; }

    @Override public ParticleType<DustParticleOptions> m_6012_() { return TYPE; } // getType
}
