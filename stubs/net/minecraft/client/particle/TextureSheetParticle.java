// Stand-in for Minecraft 1.19.2 TextureSheetParticle: a particle drawn from a sprite sheet (nothing is drawn).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_ = 0.1F; // quadSize

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
    }

    // pickSprite / setSpriteFromAge: no sprites here
    protected void m_108335_(SpriteSet sprites) {}
    public void m_108339_(SpriteSet sprites) {}
}
