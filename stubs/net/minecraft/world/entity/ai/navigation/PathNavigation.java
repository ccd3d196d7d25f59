// Stand-in for Minecraft 1.19.2's PathNavigation: remembers the last move request; no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    protected final Mob f_26494_; // mob
    private boolean moving;

    public PathNavigation(Mob mob) { this.f_26494_ = mob; }

    public boolean m_5624_(Entity target, double speed) { moving = target != null; return moving; } // moveTo(entity)
    public void m_26573_() { moving = false; } // stop
}
