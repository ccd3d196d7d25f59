// Stand-in for Tensura TensuraEffectsCapability: per-entity severance and effect sources kept in a WeakHashMap.
package com.github.manasmods.tensura.capability.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

import javax.annotation.Nullable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps severance and effect sources per living entity in a weak map, making a record on first get
 * that getFrom wraps; sync only counts calls here, unlike Tensura, which sends the data to the
 * client.
 */
public final class TensuraEffectsCapability {
    private static final Map<LivingEntity, Data> DATA = new WeakHashMap<>();
    public static int syncCount;

    private TensuraEffectsCapability() {
    }

    public static ITensuraEffectsCapability get(LivingEntity entity) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(entity, e -> new Data());
        }
    }

    public static LazyOptional<ITensuraEffectsCapability> getFrom(LivingEntity entity) {
        ITensuraEffectsCapability cap = get(entity);
        return LazyOptional.of(() -> cap);
    }

    public static void sync(LivingEntity entity) {
        syncCount++;
    }

    public static double getSeverance(LivingEntity entity) {
        return get(entity).getSeveranceAmount();
    }

    /** Clears severance (and its timer) and, when asked, the recorded effect sources. */
    public static void resetEverything(LivingEntity entity, boolean severance, boolean sources) {
        Data data = (Data) get(entity);
        if (severance) {
            data.severance = 0.0F;
            data.severanceRemoveSec = 0;
        }
        if (sources) data.sources.clear();
    }

    /** The player recorded by SkillHelper.checkThenAddEffectSource as the effect's source, or null. */
    @Nullable
    public static Player getEffectSource(LivingEntity entity, MobEffect effect) {
        return get(entity).getEffectSource(effect) instanceof Player player ? player : null;
    }

    static final class Data implements ITensuraEffectsCapability {
        float severance;
        int severanceRemoveSec;
        final Map<MobEffect, WeakReference<LivingEntity>> sources = new HashMap<>();

        @Override public float getSeveranceAmount() { return severance; }

        @Override public void setSeveranceAmount(double amount) { severance = (float) Math.max(0.0D, amount); }

        @Override public int getSeveranceRemoveSec() { return severanceRemoveSec; }

        @Override public void setSeveranceRemoveSec(int seconds) { severanceRemoveSec = seconds; }

        @Override
        public LivingEntity getEffectSource(MobEffect effect) {
            WeakReference<LivingEntity> ref = sources.get(effect);
            return ref == null ? null : ref.get();
        }

        @Override
        public void setEffectSource(MobEffect effect, LivingEntity source) {
            if (source == null) sources.remove(effect);
            else sources.put(effect, new WeakReference<>(source));
        }
    }
}
