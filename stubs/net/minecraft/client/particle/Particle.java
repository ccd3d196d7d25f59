// Stand-in for Minecraft 1.19.2 Particle: a client particle (only named as a provider's result; nothing is drawn).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel f_107208_; // level
    protected double f_107212_, f_107213_, f_107214_; // x, y, z

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = x; this.f_107213_ = y; this.f_107214_ = z;
    }
}
