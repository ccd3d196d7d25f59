// Stand-in for Minecraft 1.19.2's Abilities: a player's invulnerable/flying/mayfly/instabuild flags and speeds.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_; // invulnerable
    public boolean f_35935_; // flying
    public boolean f_35936_; // mayfly
    public boolean f_35937_; // instabuild
    public boolean f_35938_ = true; // mayBuild
    private float flyingSpeed = 0.05F;
    private float walkingSpeed = 0.1F;

    public void m_35943_(float speed) { this.flyingSpeed = speed; } // setFlyingSpeed
}
