// Stand-in for Minecraft 1.19.2's MobEffectInstance: an effect with duration and amplifier; tick() applies the
// effect through its own hooks and counts the duration down.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public MobEffect m_19544_() { return effect; } // getEffect
    public int m_19557_() { return duration; } // getDuration
    public int m_19564_() { return amplifier; } // getAmplifier
    public String m_19576_() { return effect.m_19481_(); } // getDescriptionId

    /** update: merges a new instance of the same effect (stronger amplifier or longer duration wins). */
    public boolean m_19558_(MobEffectInstance other) {
        // Unlike vanilla, a different effect returns false at once. A weaker but longer instance
        // is dropped rather than kept as a hidden effect. Ambient follows the other instance
        // whenever the two differ.
        if (other.effect != this.effect) return false;
        boolean changed = false;
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            changed = true;
        } else if (other.amplifier == this.amplifier && this.duration < other.duration) {
            this.duration = other.duration;
            changed = true;
        }
        if (other.ambient != this.ambient) { this.ambient = other.ambient; changed = true; }
        if (other.visible != this.visible) { this.visible = other.visible; changed = true; }
        if (other.showIcon != this.showIcon) { this.showIcon = other.showIcon; changed = true; }
        return changed;
    }

    /** tick: applies the effect when its own isDurationEffectTick says so, then counts down; false when expired. */
    public boolean m_19552_(LivingEntity entity, Runnable onUpdate) {
        // onUpdate is never run here; vanilla runs it when a hidden weaker effect takes over.
        if (this.duration > 0) {
            if (this.effect.m_6584_(this.duration, this.amplifier)) this.m_19550_(entity);
            --this.duration;
        }
        return this.duration > 0;
    }

    public void m_19550_(LivingEntity entity) { // applyEffect
        if (this.duration > 0) this.effect.m_6742_(entity, this.amplifier);
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        return Integer.compare(this.duration, other.duration);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof MobEffectInstance m && m.effect == effect && m.duration == duration
                && m.amplifier == amplifier && m.ambient == ambient);
    }

    @Override
    public int hashCode() { return (effect.hashCode() * 31 + duration) * 31 + amplifier; }

    @Override
    public String toString() { return m_19576_() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
