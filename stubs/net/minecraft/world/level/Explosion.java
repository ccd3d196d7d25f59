// Stand-in for Minecraft 1.19.2's Explosion: the record of an explosion (no blocks break, nothing is pushed).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public class Explosion {
    private final Level level;
    @Nullable private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final BlockInteraction blockInteraction;

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.blockInteraction = blockInteraction;
    }

    // getExploder (Forge) / source
    @Nullable
    public Entity getExploder() {
        return source;
    }

    // Forge: getPosition
    public net.minecraft.world.phys.Vec3 getPosition() {
        return new net.minecraft.world.phys.Vec3(x, y, z);
    }

    public Level standInLevel() {
        return level;
    }

    // Stand-in for Explosion.BlockInteraction: what the explosion does to blocks.
    public enum BlockInteraction {
        NONE,
        BREAK,
        DESTROY
    }
}
