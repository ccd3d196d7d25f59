// Stand-in for Tensura's DamageSourceHelper: classifies damage sources by their id and Tensura flags, and deals Tensura damage.
package com.github.manasmods.tensura.util.damage;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSourceHelper {
    private static final Set<String> PHYSICAL_IDS = Set.of("player", "mob", "sting", "thorns", "arrow", "trident", "thrown", "fireworks");
    private static final Set<String> NATURAL_IDS = Set.of("magic", "wither", "onFire", "inFire", "lava", "hotFloor", "freeze",
            "drown", "starve", "fall", "cactus", "sweetBerryBush", "lightningBolt", "dryout", "inWall", "cramming");
    /** target -> the attacker last recorded by markHurt. */
    private static final Map<LivingEntity, LivingEntity> MARKED = new WeakHashMap<>();

    private static String id(DamageSource source) {
        String id = source.m_19385_(); // getMsgId
        return id == null ? "" : id;
    }

    private static boolean idHas(DamageSource source, String... words) {
        String id = id(source).toLowerCase();
        for (String word : words) {
            if (id.contains(word)) return true;
        }
        return false;
    }

    private static boolean isElemental(DamageSource source) {
        if (source instanceof TensuraDamageSource tensura && tensura.standInIsElemental()) return true;
        return isLightDamage(source) || isDarkDamage(source) || isFireDamage(source) || isWaterDamage(source)
                || isSoundDamage(source) || isSpatialDamage(source) || idHas(source, "_attack", "wind", "earth", "gravity", "lightning");
    }

    /** A melee or weapon hit: a player/mob attack (not magic or spiritual), or a non-Tensura-named attacker source that is neither magic, elemental nor spiritual. */
    public static boolean isPhysicalAttack(DamageSource source) {
        if (PHYSICAL_IDS.contains(id(source))) {
            return !isTensuraMagic(source) && !isSpiritual(source);
        }
        return source instanceof TensuraDamageSource tensura && !id(source).startsWith("tensura.")
                && !tensura.isTensuraMagic() && !tensura.isSpiritual() && !isElemental(source) && tensura.m_7640_() != null;
    }

    public static boolean isSpatialDamage(DamageSource source) {
        return idHas(source, "space", "spatial", "dimension");
    }

    public static boolean isSpiritual(DamageSource source) {
        return (source instanceof TensuraDamageSource tensura && tensura.isSpiritual()) || idHas(source, "spirit", "soul", "mind");
    }

    public static boolean isTensuraMagic(DamageSource source) {
        return source instanceof TensuraDamageSource tensura && (tensura.isTensuraMagic() || tensura.getMpCost() > 0);
    }

    public static boolean isLightDamage(DamageSource source) {
        return idHas(source, "light_attack", "holy", "solar", "light") && !idHas(source, "lightning");
    }

    public static boolean isDarkDamage(DamageSource source) {
        return idHas(source, "dark", "black_flame");
    }

    public static boolean isFireDamage(DamageSource source) {
        return idHas(source, "fire", "flame", "heat", "lava", "burn", "infire", "onfire", "hotfloor");
    }

    public static boolean isWaterDamage(DamageSource source) {
        return idHas(source, "water", "drown");
    }

    public static boolean isSoundDamage(DamageSource source) {
        return idHas(source, "sonic", "music", "sound", "requiem");
    }

    public static boolean isHoly(DamageSource source) {
        return idHas(source, "holy", "sacred", "divine");
    }

    public static boolean isPoison(DamageSource source) {
        return idHas(source, "poison", "corrosion", "toxic");
    }

    /** Damage from the world or a ticking effect rather than from an attacker. */
    public static boolean isNaturalEffects(DamageSource source) {
        return source.m_7639_() == null && (NATURAL_IDS.contains(id(source)) || isPoison(source));
    }

    /** Records the attacker as the one who last hurt the target (read back with getMarkedAttacker). */
    public static void markHurt(LivingEntity target, @Nullable LivingEntity attacker) {
        if (attacker == null) MARKED.remove(target);
        else MARKED.put(target, attacker);
    }

    @Nullable
    public static LivingEntity getMarkedAttacker(LivingEntity target) {
        return MARKED.get(target);
    }

    public static void directSpiritualHurt(LivingEntity target, @Nullable LivingEntity attacker, float amount) {
        directSpiritualHurt(target, attacker, amount, 0.0F);
    }

    /**
     * Takes amount from the target's spiritual health; a target left with none dies of a spiritual hit.
     * extraDamage (if above 0) is also dealt as ordinary spiritual damage.
     */
    public static void directSpiritualHurt(LivingEntity target, @Nullable LivingEntity attacker, float amount, float extraDamage) {
        markHurt(target, attacker);
        double left = Math.max(0.0, TensuraEPCapability.getSpiritualHealth(target) - amount);
        TensuraEPCapability.setSpiritualHealth(target, left);
        TensuraDamageSource source = new TensuraDamageSource("tensura.soul_scratch", attacker).setSpiritual();
        if (extraDamage > 0.0F) {
            target.m_6469_(source.m_19380_(), extraDamage); // hurt, bypassing armor
        }
        if (left <= 0.0 && target.m_6084_()) { // isAlive
            target.f_19802_ = 0; // invulnerableTime
            target.m_6469_(source.m_19380_().m_19381_(), Math.max(target.m_21223_(), 1.0F) * 10.0F);
        }
    }

    /** The same source as a TensuraDamageSource (a copy of id and attacker if it is not one already). */
    public static TensuraDamageSource turnTensura(DamageSource source) {
        if (source instanceof TensuraDamageSource tensura) return tensura;
        TensuraDamageSource copy = new TensuraDamageSource(id(source), source.m_7640_(), source.m_7639_());
        if (source.m_19378_()) copy.m_19381_(); // isBypassInvul -> bypassInvul
        return copy;
    }

    /** A copy of the source attributed to the given entity. */
    public static DamageSource turnTensura(DamageSource source, LivingEntity entity) {
        TensuraDamageSource copy = new TensuraDamageSource(id(source), entity, entity);
        if (source instanceof TensuraDamageSource tensura) tensura.copyTensuraFields(copy);
        if (source.m_19378_()) copy.m_19381_();
        return copy;
    }

    public static DamageSource addSkillAndCost(DamageSource source, double mpCost) {
        return turnTensura(source).setMpCost(mpCost);
    }

    public static DamageSource addSkillAndCost(DamageSource source, double mpCost, @Nullable ManasSkillInstance instance) {
        return turnTensura(source).setMpCost(mpCost).setSkill(instance);
    }

    /**
     * Deals ratio of the damage with the (elemental) source and the rest as a physical hit from the same attacker.
     */
    public static void dealSplitElementalDamage(Entity target, DamageSource source, float ratio, float damage) {
        float elemental = damage * ratio;
        float physical = damage - elemental;
        target.m_6469_(source, elemental);
        if (physical > 0.0F) {
            target.f_19802_ = 0; // invulnerableTime: the second part is the same strike
            TensuraDamageSource physicalSource = new TensuraDamageSource(
                    source.m_7639_() instanceof net.minecraft.world.entity.player.Player ? "player" : "mob",
                    source.m_7640_(), source.m_7639_());
            if (source instanceof TensuraDamageSource tensura) physicalSource.setSkill(tensura.getSkill());
            target.m_6469_(physicalSource, physical);
        }
    }
}
