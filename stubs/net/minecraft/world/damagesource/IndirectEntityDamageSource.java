// Stand-in for Minecraft 1.19.2's IndirectEntityDamageSource: a direct entity (projectile) with a responsible owner.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class IndirectEntityDamageSource extends EntityDamageSource {
    private final Entity owner;

    public IndirectEntityDamageSource(String msgId, Entity direct, Entity owner) {
        super(msgId, direct);
        this.owner = owner;
    }

    @Override
    public Entity m_7640_() { return f_19391_; } // getDirectEntity

    @Override
    public Entity m_7639_() { return owner; } // getEntity

    @Override
    public String toString() { return "IndirectEntityDamageSource (" + f_19391_ + ", " + owner + ")"; }
}
