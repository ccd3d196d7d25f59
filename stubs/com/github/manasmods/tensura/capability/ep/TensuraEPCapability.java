// Stand-in for Tensura TensuraEPCapability: per-entity EP data kept in a WeakHashMap and saved with the entity; EP
// changes post UpdateEPEvent, and a player whose EP rises obtains the skills whose EP requirement he now meets.
package com.github.manasmods.tensura.capability.ep;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.event.UpdateEPEvent;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import javax.annotation.Nullable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Keeps EP data per living entity in a weak map, made on first get with spiritual health from the
 * MAX_SPIRITUAL_HEALTH attribute or 100, and registers it under tensura:ep so it is saved with the
 * entity; setEP posts UpdateEPEvent when the value changes and, on a rise, teaches a player the
 * skills he now qualifies for.
 */
public final class TensuraEPCapability {
    private static final Map<LivingEntity, Data> DATA = new WeakHashMap<>();
    /** Number of sync calls, kept for tests. */
    public static int syncCount;

    static {
        Entity.CAPABILITIES.put("tensura:ep", entity -> entity instanceof LivingEntity living ? (Data) get(living) : null);
    }

    private TensuraEPCapability() {
    }

    /** The EP data of the entity (created on first use). */
    public static ITensuraEPCapability get(LivingEntity entity) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(entity, e -> new Data(defaultSpiritualHealth(e)));
        }
    }

    private static double defaultSpiritualHealth(LivingEntity entity) {
        try {
            AttributeInstance attribute = entity.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get()); // getAttribute
            if (attribute != null) return entity.m_21133_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get()); // getAttributeValue
        } catch (RuntimeException notRegistered) {
            // attribute registry not built: fall back to the default below
        }
        return 100.0D;
    }

    public static LazyOptional<ITensuraEPCapability> getFrom(LivingEntity entity) {
        ITensuraEPCapability cap = get(entity);
        return LazyOptional.of(() -> cap);
    }

    /**
     * In this stub sync only counts calls and sends nothing to the client, unlike Tensura, which
     * sends the EP data.
     */
    public static void sync(LivingEntity entity) {
        syncCount++;
    }

    public static double getEP(LivingEntity entity) {
        return get(entity).getEP();
    }

    public static double getCurrentEP(LivingEntity entity) {
        return get(entity).getCurrentEP();
    }

    public static void setEP(LivingEntity entity, double ep) {
        get(entity).setEP(entity, ep);
    }

    public static double getSpiritualHealth(LivingEntity entity) {
        return get(entity).getSpiritualHealth();
    }

    public static void setSpiritualHealth(LivingEntity entity, double value) {
        get(entity).setSpiritualHealth(value);
    }

    public static boolean isMajin(LivingEntity entity) {
        return get(entity).isMajin();
    }

    public static void setMajin(LivingEntity entity, boolean majin) {
        get(entity).setMajin(majin);
    }

    /** A player's EP is his base magicule plus base aura; the current EP is magicule plus aura. */
    public static void updateEP(LivingEntity entity) {
        if (entity instanceof Player player) {
            ITensuraEPCapability cap = get(player);
            cap.setEP(player, TensuraPlayerCapability.getBaseEP(player));
            ((Data) cap).currentEP = TensuraPlayerCapability.getMagicule(player) + TensuraPlayerCapability.getAura(player);
        }
    }

    public static void setSkippingEPDrop(LivingEntity entity, boolean skip) {
        get(entity).setSkipEPDrop(skip);
    }

    @Nullable
    public static UUID getPermanentOwner(LivingEntity entity) {
        return get(entity).getPermanentOwner();
    }

    /** The name Tensura gave the entity when it was named, or null. */
    @Nullable
    public static String getName(LivingEntity entity) {
        return get(entity).getName();
    }

    /** Tensura: the player whose EP rose learns each registered Tensura skill he lacks whose EP requirement he meets. */
    private static void obtainSkillsByEP(Player player, double newEP) {
        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        for (ManasSkill skill : List.copyOf(SkillAPI.getSkillRegistry().getValues())) {
            if (!(skill instanceof TensuraSkill tensuraSkill) || storage.getSkill(skill).isPresent()) continue;
            if (!tensuraSkill.meetEPRequirement(player, newEP)) continue;
            ManasSkillInstance instance = skill.createDefaultInstance();
            instance.setMastery(tensuraSkill.getMasteryOnEPAcquirement(player));
            SkillUtils.learnSkill(player, instance);
        }
    }

    static final class Data implements ITensuraEPCapability, INBTSerializable<CompoundTag> {
        double ep;
        double currentEP;
        double spiritualHealth;
        boolean majin;
        UUID temporaryOwner;
        UUID permanentOwner;
        boolean skipEPDrop;
        String name;

        Data(double spiritualHealth) {
            this.spiritualHealth = spiritualHealth;
        }

        @Override public double getEP() { return ep; }

        @Override public void setEP(LivingEntity entity, double ep) { setEP(entity, ep, true); }

        @Override
        public void setEP(LivingEntity entity, double ep, boolean update) {
            double old = this.ep;
            this.ep = Math.max(0.0D, ep);
            if (update) currentEP = this.ep;
            else currentEP = Math.min(currentEP, this.ep);
            if (old != this.ep) MinecraftForge.EVENT_BUS.post(new UpdateEPEvent(entity, old, this.ep));
            if (this.ep > old && entity instanceof Player player) obtainSkillsByEP(player, this.ep);
        }

        @Override public double getCurrentEP() { return currentEP; }

        @Override public void setCurrentEP(LivingEntity entity, double currentEP) { this.currentEP = Math.max(0.0D, currentEP); }

        @Override public double getSpiritualHealth() { return spiritualHealth; }

        @Override public void setSpiritualHealth(double spiritualHealth) { this.spiritualHealth = Math.max(0.0D, spiritualHealth); }

        @Override public boolean isMajin() { return majin; }

        @Override public void setMajin(boolean majin) { this.majin = majin; }

        @Override public UUID getTemporaryOwner() { return temporaryOwner; }

        @Override public void setTemporaryOwner(UUID owner) { this.temporaryOwner = owner; }

        @Override public UUID getPermanentOwner() { return permanentOwner; }

        @Override public void setPermanentOwner(UUID owner) { this.permanentOwner = owner; }

        @Override public boolean isSkipEPDrop() { return skipEPDrop; }

        @Override public void setSkipEPDrop(boolean skip) { this.skipEPDrop = skip; }

        @Override public String getName() { return name; }

        @Override public void setName(String name) { this.name = name; }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128347_("EP", ep);
            tag.m_128347_("CurrentEP", currentEP);
            tag.m_128347_("SpiritualHealth", spiritualHealth);
            tag.m_128379_("Majin", majin);
            tag.m_128379_("SkipEPDrop", skipEPDrop);
            if (temporaryOwner != null) tag.m_128362_("TemporaryOwner", temporaryOwner);
            if (permanentOwner != null) tag.m_128362_("PermanentOwner", permanentOwner);
            if (name != null) tag.m_128359_("Name", name);
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            ep = tag.m_128459_("EP");
            currentEP = tag.m_128459_("CurrentEP");
            spiritualHealth = tag.m_128459_("SpiritualHealth");
            majin = tag.m_128471_("Majin");
            skipEPDrop = tag.m_128471_("SkipEPDrop");
            temporaryOwner = tag.m_128441_("TemporaryOwner") ? tag.m_128342_("TemporaryOwner") : null;
            permanentOwner = tag.m_128441_("PermanentOwner") ? tag.m_128342_("PermanentOwner") : null;
            name = tag.m_128441_("Name") ? tag.m_128461_("Name") : null;
        }
    }
}
