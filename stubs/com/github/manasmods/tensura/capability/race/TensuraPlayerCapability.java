// Stand-in for Tensura TensuraPlayerCapability: per-player race, magicule and aura kept in a WeakHashMap; magicule and
// aura are saved with the player.
package com.github.manasmods.tensura.capability.race;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import javax.annotation.Nullable;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps race, magicule, aura and the blessed and true-lord flags per entity in a weak map,
 * registered under tensura:player for players; setting base magicule or aura also sets the
 * matching max attribute's base value and recomputes EP through TensuraEPCapability.updateEP,
 * while getMaxMagicule and getMaxAura read those attributes when present.
 */
public final class TensuraPlayerCapability {
    private static final Map<LivingEntity, Data> DATA = new WeakHashMap<>();
    /** Number of sync calls, kept for tests. */
    public static int syncCount;

    static {
        Entity.CAPABILITIES.put("tensura:player", entity -> entity instanceof Player player ? (Data) get(player) : null);
    }

    private TensuraPlayerCapability() {
    }

    /** The data of the entity (players; other entities get an empty record that nothing reads). */
    public static ITensuraPlayerCapability get(LivingEntity entity) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(entity, e -> new Data());
        }
    }

    public static LazyOptional<ITensuraPlayerCapability> getFrom(Player player) {
        ITensuraPlayerCapability cap = get(player);
        return LazyOptional.of(() -> cap);
    }

    /**
     * In this stub sync only counts calls and sends nothing to the client, unlike Tensura, which
     * sends the player data.
     */
    public static void sync(Player player) {
        syncCount++;
    }

    @Nullable
    public static Race getRace(LivingEntity entity) {
        Data data;
        synchronized (DATA) {
            data = DATA.get(entity);
        }
        return data == null ? null : data.race;
    }

    /** Stand-in setter used by RaceHelper and tests: only stores the race (no skills, no stats). */
    public static void setRace(Player player, @Nullable Race race) {
        get(player).setRace(race);
    }

    public static double getMagicule(Player player) { return get(player).getMagicule(); }

    public static double getAura(Player player) { return get(player).getAura(); }

    public static double getBaseMagicule(Player player) { return get(player).getBaseMagicule(); }

    public static double getBaseAura(Player player) { return get(player).getBaseAura(); }

    public static void setMagicule(Player player, double magicule) { get(player).setMagicule(magicule); }

    public static void setAura(Player player, double aura) { get(player).setAura(aura); }

    public static void decreaseMagicule(Player player, double amount) {
        ITensuraPlayerCapability cap = get(player);
        cap.setMagicule(Math.max(0.0D, cap.getMagicule() - amount));
    }

    /** Base magicule plus base aura. */
    public static double getBaseEP(Player player) {
        ITensuraPlayerCapability cap = get(player);
        return cap.getBaseMagicule() + cap.getBaseAura();
    }

    /** The maximum magicule: the MAX_MAGICULE attribute value where the player has it, else the base magicule. */
    public static double getMaxMagicule(Player player) {
        return attributeOr(player, TensuraAttributeRegistry.MAX_MAGICULE.isPresent() ? TensuraAttributeRegistry.MAX_MAGICULE.get() : null,
                getBaseMagicule(player));
    }

    public static double getMaxAura(Player player) {
        return attributeOr(player, TensuraAttributeRegistry.MAX_AURA.isPresent() ? TensuraAttributeRegistry.MAX_AURA.get() : null,
                getBaseAura(player));
    }

    private static double attributeOr(LivingEntity entity, @Nullable Attribute attribute, double fallback) {
        if (attribute == null || entity.m_21051_(attribute) == null) return fallback; // getAttribute
        return entity.m_21133_(attribute); // getAttributeValue
    }

    public static boolean isBlessed(Player player) { return get(player).isBlessed(); }

    public static boolean isTrueDemonLord(Player player) { return get(player).isTrueDemonLord(); }

    public static boolean isTrueHero(Player player) { return get(player).isTrueHero(); }

    static final class Data implements ITensuraPlayerCapability, INBTSerializable<CompoundTag> {
        Race race;
        double magicule;
        double aura;
        double baseMagicule;
        double baseAura;
        boolean blessed;
        boolean trueDemonLord;
        boolean trueHero;

        @Override public Race getRace() { return race; }

        @Override public void setRace(Race race) { this.race = race; }

        @Override public double getMagicule() { return magicule; }

        @Override public void setMagicule(double magicule) { this.magicule = magicule; }

        @Override public double getAura() { return aura; }

        @Override public void setAura(double aura) { this.aura = aura; }

        @Override public double getBaseMagicule() { return baseMagicule; }

        @Override
        public void setBaseMagicule(double baseMagicule, LivingEntity entity) {
            this.baseMagicule = baseMagicule;
            setBase(entity, TensuraAttributeRegistry.MAX_MAGICULE.isPresent() ? TensuraAttributeRegistry.MAX_MAGICULE.get() : null, baseMagicule);
            TensuraEPCapability.updateEP(entity);
        }

        @Override public double getBaseAura() { return baseAura; }

        @Override
        public void setBaseAura(double baseAura, LivingEntity entity) {
            this.baseAura = baseAura;
            setBase(entity, TensuraAttributeRegistry.MAX_AURA.isPresent() ? TensuraAttributeRegistry.MAX_AURA.get() : null, baseAura);
            TensuraEPCapability.updateEP(entity);
        }

        private static void setBase(LivingEntity entity, @Nullable Attribute attribute, double value) {
            if (attribute == null) return;
            AttributeInstance instance = entity.m_21051_(attribute); // getAttribute
            if (instance != null) instance.m_22100_(value); // setBaseValue
        }

        @Override public boolean isBlessed() { return blessed; }

        @Override public void setBlessed(boolean blessed) { this.blessed = blessed; }

        /**
         * Only magicule, aura and their bases are written, so race and the flags are not kept
         * across a reload in this stub, unlike Tensura, which saves the player's race.
         */
        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128347_("Magicule", magicule);
            tag.m_128347_("Aura", aura);
            tag.m_128347_("BaseMagicule", baseMagicule);
            tag.m_128347_("BaseAura", baseAura);
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            magicule = tag.m_128459_("Magicule");
            aura = tag.m_128459_("Aura");
            baseMagicule = tag.m_128459_("BaseMagicule");
            baseAura = tag.m_128459_("BaseAura");
        }

        @Override public boolean isTrueDemonLord() { return trueDemonLord; }

        @Override public void setTrueDemonLord(boolean trueDemonLord) { this.trueDemonLord = trueDemonLord; }

        @Override public boolean isTrueHero() { return trueHero; }

        @Override public void setTrueHero(boolean trueHero) { this.trueHero = trueHero; }
    }
}
