// Stand-in for Minecraft 1.19.2's DamageSource: a message id plus flags (bypass armour/invulnerability/magic, magic,
// fire, projectile, explosion); entity-bound sources override getEntity/getDirectEntity.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    /**
     * Vanilla also marks in-fire damage as bypassing armour; this stub sets only the fire flag.
     */
    public static final DamageSource f_19305_ = new DamageSource("inFire").m_19383_(); // IN_FIRE
    public static final DamageSource f_19306_ = new DamageSource("lightningBolt"); // LIGHTNING_BOLT
    public static final DamageSource f_19307_ = new DamageSource("onFire").m_19380_().m_19383_(); // ON_FIRE
    public static final DamageSource f_19308_ = new DamageSource("lava").m_19383_(); // LAVA
    public static final DamageSource f_19310_ = new DamageSource("inWall").m_19380_(); // IN_WALL
    public static final DamageSource f_19312_ = new DamageSource("drown").m_19380_(); // DROWN
    public static final DamageSource f_19313_ = new DamageSource("starve").m_19380_().m_19382_(); // STARVE
    public static final DamageSource f_19315_ = new DamageSource("fall").m_19380_(); // FALL
    public static final DamageSource f_19317_ = new DamageSource("outOfWorld").m_19380_().m_19381_(); // OUT_OF_WORLD
    public static final DamageSource f_19318_ = new DamageSource("generic").m_19380_(); // GENERIC
    public static final DamageSource f_19319_ = new DamageSource("magic").m_19380_().m_19389_(); // MAGIC
    public static final DamageSource f_19320_ = new DamageSource("wither").m_19380_(); // WITHER
    public static final DamageSource f_146701_ = new DamageSource("freeze").m_19380_(); // FREEZE

    public final String f_19326_; // msgId
    private boolean bypassArmor, bypassInvul, bypassMagic, bypassEnchantments;
    private boolean isFireSource, isProjectile, isMagic, isExplosion, isFall, scalesWithDifficulty, noAggro;

    public DamageSource(String msgId) {
        this.f_19326_ = msgId;
    }

    // ---- factories ----
    public static DamageSource m_19370_(LivingEntity mob) { return new EntityDamageSource("mob", mob); } // mobAttack
    public static DamageSource m_19344_(Player player) { return new EntityDamageSource("player", player); } // playerAttack

    // ---- entities ----
    public Entity m_7639_() { return null; } // getEntity (responsible attacker)
    public Entity m_7640_() { return m_7639_(); } // getDirectEntity
    public Vec3 m_7270_() { return null; } // getSourcePosition
    public boolean m_7986_() { return scalesWithDifficulty; } // scalesWithDifficulty

    /**
     * This stub always uses the plain key with one argument. Vanilla switches to the ".player"
     * key, naming the killed entity's kill credit, when there is one.
     */
    public Component m_6157_(LivingEntity killed) { // getLocalizedDeathMessage
        return Component.m_237110_("death.attack." + f_19326_, new Object[]{killed.m_5446_()});
    }

    // ---- flag queries ----
    public String m_19385_() { return f_19326_; } // getMsgId
    public boolean m_19376_() { return bypassArmor; } // isBypassArmor
    public boolean m_19378_() { return bypassInvul; } // isBypassInvul
    public boolean m_19379_() { return bypassMagic; } // isBypassMagic
    public boolean m_19384_() { return isFireSource; } // isFire
    public boolean m_19387_() { return isMagic; } // isMagic

    // ---- chainable flag setters ----
    public DamageSource m_19380_() { bypassArmor = true; return this; } // bypassArmor
    public DamageSource m_19381_() { bypassInvul = true; return this; } // bypassInvul
    public DamageSource m_19382_() { bypassMagic = true; return this; } // bypassMagic
    public DamageSource m_238403_() { bypassEnchantments = true; return this; } // bypassEnchantments
    public DamageSource m_19383_() { isFireSource = true; return this; } // setIsFire
    public DamageSource m_19389_() { isMagic = true; return this; } // setMagic

    @Override
    public String toString() { return "DamageSource (" + f_19326_ + ")"; }
}
