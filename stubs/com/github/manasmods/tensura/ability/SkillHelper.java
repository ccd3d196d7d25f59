// Stand-in for Tensura SkillHelper: spending magicule/aura, effects with sources, targeting, energy drain and moving.
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.ITensuraEPCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.world.TensuraGameRules;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public final class SkillHelper {
    /** Persistent-data flag set by setWander. */
    public static final String WANDER_KEY = "TensuraWander";

    private SkillHelper() {
    }

    // ---- magicule and aura ----

    private static boolean creative(LivingEntity entity) {
        return entity instanceof Player player && player.m_7500_(); // isCreative
    }

    public static boolean outOfMagicule(LivingEntity entity, ManasSkillInstance instance) {
        ManasSkill skill = instance.getSkill();
        double cost = skill instanceof TensuraSkill tensuraSkill ? tensuraSkill.magiculeCost(entity, instance) : 0.0D;
        return outOfMagicule(entity, cost);
    }

    /** True (and a message to a player) when the cost cannot be paid; otherwise the cost is spent. */
    public static boolean outOfMagicule(LivingEntity entity, double cost) {
        if (cost <= 0.0D || creative(entity)) return false;
        if (entity instanceof Player player) {
            ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
            if (cap.getMagicule() < cost) {
                player.m_5661_(Component.m_237110_("tensura.skill.lack_magicule", cost), true); // displayClientMessage
                return true;
            }
            cap.setMagicule(cap.getMagicule() - cost);
            return false;
        }
        ITensuraEPCapability ep = TensuraEPCapability.get(entity);
        if (ep.getCurrentEP() < cost) return true;
        ep.setCurrentEP(entity, ep.getCurrentEP() - cost);
        return false;
    }

    public static boolean outOfAura(LivingEntity entity, ManasSkillInstance instance) {
        ManasSkill skill = instance.getSkill();
        double cost = skill instanceof TensuraSkill tensuraSkill ? tensuraSkill.auraCost(entity, instance) : 0.0D;
        return outOfAura(entity, cost);
    }

    public static boolean outOfAura(LivingEntity entity, double cost) {
        if (cost <= 0.0D || creative(entity)) return false;
        if (entity instanceof Player player) {
            ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
            if (cap.getAura() < cost) {
                player.m_5661_(Component.m_237110_("tensura.skill.lack_aura", cost), true);
                return true;
            }
            cap.setAura(cap.getAura() - cost);
            return false;
        }
        ITensuraEPCapability ep = TensuraEPCapability.get(entity);
        if (ep.getCurrentEP() < cost) return true;
        ep.setCurrentEP(entity, ep.getCurrentEP() - cost);
        return false;
    }

    /** Spends what is there, up to the cost; returns the part that could not be paid. */
    public static double outOfMagiculeStillConsume(LivingEntity entity, double cost) {
        if (cost <= 0.0D || creative(entity)) return 0.0D;
        if (entity instanceof Player player) {
            ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
            double paid = Math.min(cap.getMagicule(), cost);
            cap.setMagicule(cap.getMagicule() - paid);
            return cost - paid;
        }
        ITensuraEPCapability ep = TensuraEPCapability.get(entity);
        double paid = Math.min(ep.getCurrentEP(), cost);
        ep.setCurrentEP(entity, ep.getCurrentEP() - paid);
        return cost - paid;
    }

    /** overMax: may go above the maximum magicule. Non-players gain current EP. */
    public static void gainMP(LivingEntity entity, double amount, boolean overMax) {
        if (entity instanceof Player player) {
            ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
            double value = cap.getMagicule() + amount;
            if (!overMax) value = Math.min(value, Math.max(cap.getMagicule(), TensuraPlayerCapability.getMaxMagicule(player)));
            cap.setMagicule(value);
        } else {
            ITensuraEPCapability ep = TensuraEPCapability.get(entity);
            double value = ep.getCurrentEP() + amount;
            ep.setCurrentEP(entity, overMax ? value : Math.min(value, Math.max(ep.getCurrentEP(), ep.getEP())));
        }
    }

    public static void gainAP(LivingEntity entity, double amount, boolean overMax) {
        if (entity instanceof Player player) {
            ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
            double value = cap.getAura() + amount;
            if (!overMax) value = Math.min(value, Math.max(cap.getAura(), TensuraPlayerCapability.getMaxAura(player)));
            cap.setAura(value);
        } else {
            gainMP(entity, amount, overMax);
        }
    }

    /** Raises the base (maximum) magicule of a player, or the EP of another entity. */
    public static void gainMaxMP(LivingEntity entity, double amount) {
        if (entity instanceof Player player) {
            ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
            cap.setBaseMagicule(cap.getBaseMagicule() + amount, player);
        } else {
            ITensuraEPCapability ep = TensuraEPCapability.get(entity);
            ep.setEP(entity, ep.getEP() + amount, false);
        }
    }

    public static void gainMaxAP(LivingEntity entity, double amount) {
        if (entity instanceof Player player) {
            ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
            cap.setBaseAura(cap.getBaseAura() + amount, player);
        } else {
            gainMaxMP(entity, amount);
        }
    }

    /** Takes magicule (percentage: a fraction of it) from the target; the user gains what was taken. */
    public static double drainMP(LivingEntity target, @Nullable LivingEntity user, double amount, boolean percentage) {
        double taken;
        if (target instanceof Player player) {
            ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
            taken = Math.min(cap.getMagicule(), percentage ? cap.getMagicule() * amount : amount);
            cap.setMagicule(cap.getMagicule() - taken);
        } else {
            ITensuraEPCapability ep = TensuraEPCapability.get(target);
            taken = Math.min(ep.getCurrentEP(), percentage ? ep.getCurrentEP() * amount : amount);
            ep.setCurrentEP(target, ep.getCurrentEP() - taken);
        }
        if (user != null && taken > 0.0D) gainMP(user, taken, false);
        return taken;
    }

    /** Takes current magicule and aura (percentage: that fraction of each) from the target. */
    public static void reduceEnergy(LivingEntity target, @Nullable LivingEntity user, double amount, boolean percentage) {
        if (target instanceof Player player) {
            ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
            double mp = percentage ? cap.getMagicule() * amount : amount;
            double ap = percentage ? cap.getAura() * amount : amount;
            cap.setMagicule(Math.max(0.0D, cap.getMagicule() - mp));
            cap.setAura(Math.max(0.0D, cap.getAura() - ap));
        } else {
            ITensuraEPCapability ep = TensuraEPCapability.get(target);
            double value = percentage ? ep.getCurrentEP() * amount : amount;
            ep.setCurrentEP(target, Math.max(0.0D, ep.getCurrentEP() - value));
        }
    }

    /**
     * Lowers the target's EP (percentage: that fraction of it). Players lose base magicule and aura in
     * proportion, never below the minEp game rule; updateCurrent also caps the current values.
     */
    public static void reduceEP(LivingEntity target, @Nullable LivingEntity user, double amount, boolean percentage, boolean updateCurrent) {
        if (target instanceof Player player) {
            ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
            double base = cap.getBaseMagicule() + cap.getBaseAura();
            if (base <= 0.0D) return;
            double loss = percentage ? base * amount : amount;
            double floor = player.f_19853_ == null ? 0.0D : TensuraGameRules.getMinEp(player.f_19853_);
            double next = Math.max(Math.min(floor, base), base - loss);
            double factor = next / base;
            cap.setBaseMagicule(cap.getBaseMagicule() * factor, player);
            cap.setBaseAura(cap.getBaseAura() * factor, player);
            if (updateCurrent) {
                cap.setMagicule(Math.min(cap.getMagicule(), cap.getBaseMagicule()));
                cap.setAura(Math.min(cap.getAura(), cap.getBaseAura()));
            }
            TensuraEPCapability.updateEP(player);
        } else {
            ITensuraEPCapability ep = TensuraEPCapability.get(target);
            double loss = percentage ? ep.getEP() * amount : amount;
            ep.setEP(target, Math.max(0.0D, ep.getEP() - loss), false);
        }
    }

    // ---- effects ----

    /** The effect is in the getImmuneEffects of one of the entity's learned Tensura skills. */
    public static boolean isImmuneTo(LivingEntity entity, MobEffect effect) {
        for (ManasSkillInstance instance : SkillAPI.getSkillsFrom(entity).getLearnedSkills()) {
            if (instance.getMastery() < 0 || !(instance.getSkill() instanceof TensuraSkill skill)) continue;
            if (skill.getImmuneEffects(instance, entity).contains(effect)) return true;
        }
        return false;
    }

    public static boolean checkThenAddEffectSource(LivingEntity target, @Nullable LivingEntity source, MobEffectInstance instance) {
        if (isImmuneTo(target, instance.m_19544_())) return false; // getEffect
        boolean added = target.m_147207_(instance, source); // addEffect(instance, source)
        if (added) TensuraEffectsCapability.get(target).setEffectSource(instance.m_19544_(), source);
        return added;
    }

    public static boolean checkThenAddEffectSource(LivingEntity target, @Nullable LivingEntity source, MobEffect effect, int duration, int amplifier) {
        return checkThenAddEffectSource(target, source, new MobEffectInstance(effect, duration, amplifier));
    }

    public static boolean checkThenAddEffectSource(LivingEntity target, @Nullable LivingEntity source, MobEffect effect, int duration,
                                                   int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        return checkThenAddEffectSource(target, source, new MobEffectInstance(effect, duration, amplifier, ambient, visible, showIcon));
    }

    /** The last flag (Tensura: whether the source is recorded) is honoured. */
    public static boolean checkThenAddEffectSource(LivingEntity target, @Nullable LivingEntity source, MobEffect effect, int duration,
                                                   int amplifier, boolean ambient, boolean visible, boolean showIcon, boolean recordSource) {
        return checkThenAddEffectSource(target, recordSource ? source : null,
                new MobEffectInstance(effect, duration, amplifier, ambient, visible, showIcon));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean matches(Predicate predicate, MobEffect effect) {
        try {
            return predicate.test(effect);
        } catch (ClassCastException categoryPredicate) {
            return predicate.test(effect.m_19483_()); // getCategory
        }
    }

    /** Removes every active effect the predicate (on MobEffect, or on its category) accepts. */
    public static void removePredicateEffect(LivingEntity entity, Predicate<?> predicate) {
        for (MobEffect effect : matching(entity, predicate)) entity.m_21195_(effect); // removeEffect
    }

    /** Same, paid by the entity with cost magicule; false if nothing matched or it cannot pay. */
    public static boolean removePredicateEffect(LivingEntity entity, Predicate<?> predicate, double cost) {
        List<MobEffect> found = matching(entity, predicate);
        if (found.isEmpty()) return false;
        if (outOfMagicule(entity, cost)) return false;
        for (MobEffect effect : found) entity.m_21195_(effect);
        return true;
    }

    private static List<MobEffect> matching(LivingEntity entity, Predicate<?> predicate) {
        List<MobEffect> found = new ArrayList<>();
        for (MobEffectInstance instance : new ArrayList<>(entity.m_21220_())) { // getActiveEffects
            if (matches(predicate, instance.m_19544_())) found.add(instance.m_19544_());
        }
        return found;
    }

    // ---- targeting ----

    /** The nearest entity of the class whose box (inflated) the user's line of sight crosses within range. */
    @Nullable
    public static <T extends Entity> T getTargetingEntity(Class<T> type, LivingEntity user, double range, double inflate,
                                                          boolean throughBlocks, boolean includeAllies) {
        Level level = user.f_19853_;
        if (level == null) return null;
        Vec3 eye = user.m_146892_(); // getEyePosition
        Vec3 look = user.m_20154_(); // getLookAngle
        AABB area = user.m_20191_().m_82400_(range + 1.0D); // getBoundingBox().inflate
        T best = null;
        double bestT = Double.MAX_VALUE;
        for (T candidate : level.m_6443_(type, area, e -> e != user && e.m_6084_())) { // getEntitiesOfClass, isAlive
            if (!includeAllies && candidate instanceof LivingEntity living && isSubordinate(living, user)) continue;
            AABB box = candidate.m_20191_().m_82400_(inflate);
            double t = rayHit(eye, look, box, range);
            if (t >= 0.0D && t < bestT) {
                bestT = t;
                best = candidate;
            }
        }
        return best;
    }

    @Nullable
    public static <T extends Entity> T getTargetingEntity(Class<T> type, LivingEntity user, double range, double inflate, boolean throughBlocks) {
        return getTargetingEntity(type, user, range, inflate, throughBlocks, true);
    }

    @Nullable
    public static LivingEntity getTargetingEntity(LivingEntity user, double range, boolean throughBlocks) {
        return getTargetingEntity(LivingEntity.class, user, range, 0.0D, throughBlocks, true);
    }

    @Nullable
    public static Entity getTargetingEntity(LivingEntity user, double range, boolean throughBlocks, boolean includeAllies) {
        return getTargetingEntity(Entity.class, user, range, 0.0D, throughBlocks, includeAllies);
    }

    /** Distance along the ray (origin, unit dir) to the box, or -1 if it misses within range (slab test). */
    private static double rayHit(Vec3 origin, Vec3 dir, AABB box, double range) {
        double[] o = {origin.f_82479_, origin.f_82480_, origin.f_82481_};
        double[] d = {dir.f_82479_, dir.f_82480_, dir.f_82481_};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double tMin = 0.0D;
        double tMax = range;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9D) {
                if (o[i] < min[i] || o[i] > max[i]) return -1.0D;
            } else {
                double t1 = (min[i] - o[i]) / d[i];
                double t2 = (max[i] - o[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return -1.0D;
            }
        }
        return tMin;
    }

    public static BlockHitResult getPlayerPOVHitResult(Level level, LivingEntity entity, ClipContext.Fluid fluid, double range) {
        return getPlayerPOVHitResult(level, entity, fluid, ClipContext.Block.OUTLINE, range);
    }

    public static BlockHitResult getPlayerPOVHitResult(Level level, Entity entity, ClipContext.Fluid fluid, ClipContext.Block block, double range) {
        Vec3 eye = entity.m_146892_();
        Vec3 end = eye.m_82549_(entity.m_20154_().m_82490_(range)); // add(look.scale(range))
        return level.m_45547_(new ClipContext(eye, end, block, fluid, entity)); // clip
    }

    // ---- moving ----

    /** Moves the entity to the position (and into the level when it is another one). */
    public static void moveAcrossDimensionTo(Entity entity, double x, double y, double z, float yaw, float pitch, ServerLevel level) {
        if (level != null && entity.f_19853_ != level) {
            entity.f_19853_.standInRemoveEntity(entity);
            entity.f_19853_ = level;
            entity.m_6021_(x, y, z);
            level.m_7967_(entity); // addFreshEntity
        } else {
            entity.m_6021_(x, y, z); // teleportTo
        }
        entity.m_146922_(yaw); // setYRot
        entity.m_146926_(pitch); // setXRot
    }

    /** Pushes the target away from the user. */
    public static void knockBack(LivingEntity user, LivingEntity target, float strength) {
        double dx = target.m_20185_() - user.m_20185_();
        double dz = target.m_20189_() - user.m_20189_();
        double length = Math.sqrt(dx * dx + dz * dz);
        if (length < 1.0E-4D) {
            dx = 0.0D;
            dz = 1.0D;
            length = 1.0D;
        }
        Vec3 motion = target.m_20184_(); // getDeltaMovement
        target.m_20334_(motion.f_82479_ + dx / length * strength, motion.f_82480_ + 0.1D * strength,
                motion.f_82481_ + dz / length * strength); // setDeltaMovement
        target.f_19864_ = true; // hurtMarked
    }

    // ---- subordinates ----

    /** The owner: a tamed animal's owner, else the entity with the temporary or permanent owner UUID nearby. */
    @Nullable
    public static LivingEntity getSubordinateOwner(LivingEntity entity) {
        if (entity instanceof TamableAnimal tamable && tamable.m_21826_() != null) return tamable.m_21826_(); // getOwner
        ITensuraEPCapability cap = TensuraEPCapability.get(entity);
        UUID owner = cap.getTemporaryOwner() != null ? cap.getTemporaryOwner() : cap.getPermanentOwner();
        if (owner == null || entity.f_19853_ == null) return null;
        List<LivingEntity> found = entity.f_19853_.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(256.0D),
                e -> owner.equals(e.m_20148_())); // getUUID
        return found.isEmpty() ? null : found.get(0);
    }

    public static boolean isSubordinate(LivingEntity target, LivingEntity owner) {
        LivingEntity found = getSubordinateOwner(target);
        return found != null && found == owner;
    }

    /** The subordinate stops following its owner (flag in its persistent data). */
    public static void setWander(LivingEntity entity) {
        entity.getPersistentData().m_128379_(WANDER_KEY, true); // putBoolean
    }

    /** The centre of the block's floor. */
    public static Vec3 getFloorPos(BlockPos pos) {
        return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
    }
}
