// Stand-in for Minecraft 1.19.2 HitResult: where a ray/projectile hit (miss, block or entity).
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public abstract class HitResult {
    protected final Vec3 f_82445_; // location

    protected HitResult(Vec3 location) { this.f_82445_ = location; }

    // getType
    public abstract Type m_6662_();

    // getLocation
    public Vec3 m_82450_() { return f_82445_; }

    public enum Type { MISS, BLOCK, ENTITY }
}
