// Stand-in for Tensura's own Forge listeners: hands each learned skill instance to its hooks, ticks skills, regenerates.
package com.github.manasmods.tensura.event;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.effects.ITensuraEffectsCapability;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.config.TensuraConfig;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.magic.SpiritualMagics;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class TensuraStandInListeners {
    /** The UUID of the max-health modifier that severance applies. */
    public static final UUID SEVERANCE_MODIFIER = UUID.fromString("b1e6f0a2-3c4d-4e5f-8a9b-0c1d2e3f4a5b");
    private static final Map<LivingEntity, Integer> TICKS = new WeakHashMap<>();
    private static final Map<IEventBus, Boolean> BUSES = new WeakHashMap<>();
    private static boolean contentRegistered;

    private TensuraStandInListeners() {
    }

    /**
     * Registers Tensura's listeners on the Forge bus (once per bus), and (once) Tensura's and ManasCore's registered content
     * (skills, spiritual magic, attributes) on the current mod bus (FMLJavaModLoadingContext).
     */
    public static synchronized void register(IEventBus forgeBus) {
        // Nothing here subscribes on its own: these handlers run only on a Forge bus passed to
        // register, whereas Tensura attaches its own handlers itself when the mod loads.
        registerContent(FMLJavaModLoadingContext.get().getModEventBus());
        if (BUSES.put(forgeBus, Boolean.TRUE) != null) return; // listeners once per bus
        forgeBus.addListener(EventPriority.NORMAL, true, LivingAttackEvent.class, TensuraStandInListeners::onLivingAttack);
        forgeBus.addListener(EventPriority.NORMAL, false, LivingHurtEvent.class, TensuraStandInListeners::onLivingHurt);
        forgeBus.addListener(EventPriority.NORMAL, false, LivingDamageEvent.class, TensuraStandInListeners::onLivingDamage);
        forgeBus.addListener(EventPriority.NORMAL, false, ProjectileImpactEvent.class, TensuraStandInListeners::onProjectileImpact);
        forgeBus.addListener(EventPriority.NORMAL, false, LivingDeathEvent.class, TensuraStandInListeners::onLivingDeath);
        forgeBus.addListener(EventPriority.NORMAL, false, LivingEvent.LivingTickEvent.class, TensuraStandInListeners::onLivingTick);
    }

    /** The DeferredRegisters of Tensura's and ManasCore's entries (skills, magic, attributes), once per JVM. */
    public static synchronized void registerContent(IEventBus modBus) {
        if (contentRegistered) return;
        contentRegistered = true;
        SkillAPI.getSkillRegistry(); // the "manascore:skills" registry exists before the RegisterEvents
        ManasCoreAttributes.register(modBus);
        TensuraAttributeRegistry.register(modBus);
        UniqueSkills.register(modBus);
        ExtraSkills.register(modBus);
        IntrinsicSkills.register(modBus);
        ResistanceSkills.register(modBus);
        CommonSkills.register(modBus);
        com.github.manasmods.tensura.registry.skill.BattlewillArts.register(modBus);
        SpiritualMagics.register(modBus);
    }

    /** The learned (mastery not negative) instances of the entity, copied. */
    public static List<ManasSkillInstance> learned(Entity entity) {
        List<ManasSkillInstance> list = new ArrayList<>();
        for (ManasSkillInstance instance : SkillAPI.getSkillsFrom(entity).getLearnedSkills()) {
            if (instance.getMastery() >= 0) list.add(instance);
        }
        return list;
    }

    private static boolean clientSide(Entity entity) {
        return entity.f_19853_ != null && entity.f_19853_.f_46443_; // level.isClientSide
    }

    /** Victim attacked: onBeingDamaged of each of its skills (a cancelled attack is blocked; skills may un-cancel). */
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (clientSide(victim)) return;
        for (ManasSkillInstance instance : learned(victim)) instance.getSkill().onBeingDamaged(instance, event);
    }

    /** The attacker (the source's entity) hurts the victim: onDamageEntity, and onTouchEntity for a direct melee hit
     *  (not for Tensura's own skill damage, which is no touch). */
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        if (!(source.m_7639_() instanceof LivingEntity attacker) || clientSide(attacker)) return; // getEntity
        boolean direct = source.m_7640_() == attacker && !(source instanceof TensuraDamageSource); // getDirectEntity
        for (ManasSkillInstance instance : learned(attacker)) {
            instance.getSkill().onDamageEntity(instance, attacker, event);
            if (direct) instance.getSkill().onTouchEntity(instance, attacker, event);
        }
    }

    /** Victim damaged: onTakenDamage of each of its skills; then a severance attack takes maximum health. */
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        if (clientSide(victim)) return;
        for (ManasSkillInstance instance : learned(victim)) instance.getSkill().onTakenDamage(instance, event);
        if (!event.isCanceled() && event.getAmount() > 0.0F && SkillUtils.haveSeveranceAttack(event.getSource(), victim)) {
            ITensuraEffectsCapability cap = TensuraEffectsCapability.get(victim);
            cap.setSeveranceAmount(cap.getSeveranceAmount() + event.getAmount());
            cap.setSeveranceRemoveSec(TensuraConfig.INSTANCE.skillsConfig.severanceRemoveSec.get());
        }
    }

    /** A projectile hits a living entity: onProjectileHit of each of its skills. */
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit) || !(hit.m_82443_() instanceof LivingEntity target)) return;
        if (clientSide(target)) return;
        for (ManasSkillInstance instance : learned(target)) instance.getSkill().onProjectileHit(instance, target, event);
    }

    /** The owner dies: ManasSkillInstance.onDeath of each skill; its owner's skills get onSubordinateDeath. */
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (clientSide(victim)) return;
        for (ManasSkillInstance instance : learned(victim)) instance.onDeath(event);
        LivingEntity owner = SkillHelper.getSubordinateOwner(victim);
        if (owner == null || owner == victim) return;
        for (ManasSkillInstance instance : learned(owner)) {
            if (instance.getSkill() instanceof TensuraSkill skill) skill.onSubordinateDeath(instance, owner, event);
        }
    }

    /**
     * Each living tick: onTick of the skills whose canTick holds; immune effects are removed; once a second
     * cooldowns count down, temporary skills run out, severance heals and a player regains magicule and aura.
     */
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (clientSide(entity)) return;
        int ticks;
        synchronized (TICKS) {
            ticks = TICKS.merge(entity, 1, Integer::sum);
        }
        boolean second = ticks % 20 == 0;
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        for (ManasSkillInstance instance : learned(entity)) {
            ManasSkill skill = instance.getSkill();
            if (skill.canTick(instance, entity)) skill.onTick(instance, entity);
            if (second) secondPassed(storage, instance, entity);
        }
        removeImmuneEffects(entity);
        applySeverance(entity, second);
        if (second && entity instanceof Player player) regenerate(player);
        for (ManasSkillInstance instance : storage.getLearnedSkills()) {
            if (instance.isDirty()) {
                storage.syncChanges();
                break;
            }
        }
    }

    private static void secondPassed(SkillStorage storage, ManasSkillInstance instance, LivingEntity entity) {
        instance.decreaseCoolDown();
        if (!instance.isTemporarySkill()) return;
        instance.setRemoveTime(instance.getRemoveTime() - 1);
        if (instance.getRemoveTime() > 0) return;
        ManasSkill skill = instance.getSkill();
        if (instance.isToggled()) {
            instance.setToggled(false);
            skill.onToggleOff(instance, entity);
        }
        if (skill instanceof TensuraSkill tensuraSkill) tensuraSkill.removeHeldAttributeModifiers(instance, entity);
        storage.forgetSkill(skill);
    }

    private static void removeImmuneEffects(LivingEntity entity) {
        if (entity.m_21220_().isEmpty()) return; // getActiveEffects
        for (MobEffectInstance effect : new ArrayList<>(entity.m_21220_())) {
            if (SkillHelper.isImmuneTo(entity, effect.m_19544_())) entity.m_21195_(effect.m_19544_()); // removeEffect
        }
    }

    /** Severance lowers maximum health (a MAX_HEALTH modifier) until its timer runs out. */
    private static void applySeverance(LivingEntity entity, boolean second) {
        ITensuraEffectsCapability cap = TensuraEffectsCapability.get(entity);
        if (second && cap.getSeveranceRemoveSec() > 0) {
            cap.setSeveranceRemoveSec(cap.getSeveranceRemoveSec() - 1);
            if (cap.getSeveranceRemoveSec() == 0) cap.setSeveranceAmount(0.0D);
        }
        AttributeInstance maxHealth = entity.m_21051_(Attributes.f_22276_); // getAttribute(MAX_HEALTH)
        if (maxHealth == null) return;
        float severance = cap.getSeveranceAmount();
        AttributeModifier current = maxHealth.m_22111_(SEVERANCE_MODIFIER); // getModifier
        if (severance <= 0.0F) {
            if (current != null) maxHealth.m_22120_(SEVERANCE_MODIFIER); // removeModifier
            return;
        }
        if (current != null && current.m_22218_() == -severance) return; // getAmount
        maxHealth.m_22120_(SEVERANCE_MODIFIER);
        maxHealth.m_22118_(new AttributeModifier(SEVERANCE_MODIFIER, "Severance", -severance,
                AttributeModifier.Operation.ADDITION)); // addTransientModifier
        if (entity.m_21223_() > entity.m_21233_()) entity.m_21153_(entity.m_21233_()); // health capped at max
    }

    /** Each second a player regains getMagiculeGain / getAuraGain percent of his maximum magicule and aura. */
    private static void regenerate(Player player) {
        ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
        boolean majin = TensuraEPCapability.isMajin(player);
        double maxMagicule = TensuraPlayerCapability.getMaxMagicule(player);
        if (cap.getMagicule() < maxMagicule) {
            double gain = maxMagicule * SkillUtils.getMagiculeGain(player, majin) / 100.0D;
            cap.setMagicule(Math.min(maxMagicule, cap.getMagicule() + gain));
        }
        double maxAura = TensuraPlayerCapability.getMaxAura(player);
        if (cap.getAura() < maxAura) {
            double gain = maxAura * SkillUtils.getAuraGain(player, majin) / 100.0D;
            cap.setAura(Math.min(maxAura, cap.getAura() + gain));
        }
    }
}
