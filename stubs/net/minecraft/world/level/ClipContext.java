// Stand-in for Minecraft 1.19.2's ClipContext: the ray (from, to) and what it collides with for Level.clip.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final ClipContext.Block block;
    private final ClipContext.Fluid fluid;
    @Nullable private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    // getTo
    public Vec3 m_45693_() {
        return to;
    }

    // getFrom
    public Vec3 m_45702_() {
        return from;
    }

    // Stand-in for ClipContext.Block: which block shapes stop the ray (every non-air block here).
    public enum Block {
        COLLIDER,
        OUTLINE,
        VISUAL,
        FALLDAMAGE_RESETTING
    }

    // Stand-in for ClipContext.Fluid: whether fluids stop the ray (no fluids are stood in).
    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY
    }
}
