// Stand-in for Minecraft 1.19.2 Particle: a client particle with position, motion and age (nothing is drawn).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel f_107208_; // level
    protected double f_107212_, f_107213_, f_107214_; // x, y, z
    protected double f_107215_, f_107216_, f_107217_; // xd, yd, zd
    protected int f_107224_; // age
    protected int f_107225_ = 20; // lifetime
    protected float f_107226_; // gravity
    protected boolean f_107220_; // removed

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = x; this.f_107213_ = y; this.f_107214_ = z;
    }

    protected Particle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        this(level, x, y, z);
        this.f_107215_ = dx; this.f_107216_ = dy; this.f_107217_ = dz;
    }

    // tick: ages, falls by gravity and moves; removed when its lifetime is over
    public void m_5989_() {
        if (f_107224_++ >= f_107225_) { m_107274_(); return; }
        f_107216_ -= 0.04 * f_107226_;
        f_107212_ += f_107215_; f_107213_ += f_107216_; f_107214_ += f_107217_;
    }

    // remove
    public void m_107274_() { f_107220_ = true; }

    // isAlive
    public boolean m_107276_() { return !f_107220_; }

    // setLifetime
    public void m_107257_(int ticks) { f_107225_ = ticks; }

    // getLifetime
    public int m_107273_() { return f_107225_; }
}
