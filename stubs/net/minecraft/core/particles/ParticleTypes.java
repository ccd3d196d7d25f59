// Stand-in for Minecraft 1.19.2 ParticleTypes: the vanilla particle types the mod spawns (names as read from the callers).
package net.minecraft.core.particles;

/**
 * Each type here is a plain object built in place, with no registry entry as the game's particle
 * types have; the name passed to named only feeds toString, which gives a form such as
 * minecraft:flame.
 */
public final class ParticleTypes {
    private ParticleTypes() {}

    // FLAME?
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false).named("flame");
    // SOUL?
    public static final SimpleParticleType f_123746_ = new SimpleParticleType(false).named("soul");
    // FLASH (OR EXPLOSION)
    public static final SimpleParticleType f_123747_ = new SimpleParticleType(false).named("flash");
    // COMPOSTER (OR HAPPY_VILLAGER)
    public static final SimpleParticleType f_123749_ = new SimpleParticleType(false).named("composter");
    // HEART
    public static final SimpleParticleType f_123750_ = new SimpleParticleType(false).named("heart");
    // NOTE
    public static final SimpleParticleType f_123758_ = new SimpleParticleType(false).named("note");
    // PORTAL
    public static final SimpleParticleType f_123760_ = new SimpleParticleType(false).named("portal");
    // SQUID_INK
    public static final SimpleParticleType f_123765_ = new SimpleParticleType(false).named("squid_ink");
    // SWEEP_ATTACK
    public static final SimpleParticleType f_123766_ = new SimpleParticleType(false).named("sweep_attack");
    // TOTEM_OF_UNDYING
    public static final SimpleParticleType f_123767_ = new SimpleParticleType(false).named("totem_of_undying");
    // ASH
    public static final SimpleParticleType f_123783_ = new SimpleParticleType(false).named("ash");
    // CRIMSON_SPORE
    public static final SimpleParticleType f_123784_ = new SimpleParticleType(false).named("crimson_spore");
    // WHITE_ASH
    public static final SimpleParticleType f_123790_ = new SimpleParticleType(false).named("white_ash");
    // ANGRY_VILLAGER
    public static final SimpleParticleType f_123792_ = new SimpleParticleType(false).named("angry_villager");
    // BUBBLE
    public static final SimpleParticleType f_123795_ = new SimpleParticleType(false).named("bubble");
    // CLOUD
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false).named("cloud");
    // CRIT
    public static final SimpleParticleType f_123797_ = new SimpleParticleType(false).named("crit");
    // DAMAGE_INDICATOR
    public static final SimpleParticleType f_123798_ = new SimpleParticleType(false).named("damage_indicator");
    // ENCHANTED_HIT
    public static final SimpleParticleType f_123808_ = new SimpleParticleType(false).named("enchanted_hit");
    // END_ROD
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(false).named("end_rod");
    // EXPLOSION_EMITTER
    public static final SimpleParticleType f_123812_ = new SimpleParticleType(false).named("explosion_emitter");
    // EXPLOSION
    public static final SimpleParticleType f_123813_ = new SimpleParticleType(false).named("explosion");
    // GLOW_SQUID_INK
    public static final SimpleParticleType f_175826_ = new SimpleParticleType(false).named("glow_squid_ink");
    // WAX_ON
    public static final SimpleParticleType f_175828_ = new SimpleParticleType(false).named("wax_on");
    // ELECTRIC_SPARK
    public static final SimpleParticleType f_175830_ = new SimpleParticleType(false).named("electric_spark");
}
