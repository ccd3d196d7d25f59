// Stand-in for Tensura SkillUtils: learning/looking up skills and the small combat and regeneration rules (mixin targets).
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.world.TensuraGameRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import java.util.Optional;

public final class SkillUtils {
    /** Persistent-data flag of a projectile that can never be dodged. */
    public static final String ALWAYS_HIT_KEY = "TensuraAlwaysHit";

    private SkillUtils() {
    }

    private static Optional<ManasSkillInstance> find(Entity entity, ManasSkill skill) {
        if (entity == null || skill == null) return Optional.empty();
        return SkillAPI.getSkillsFrom(entity).getSkill(skill);
    }

    /** Learned: in the storage with a mastery that is not negative (negative = still being learned). */
    public static boolean hasSkill(Entity entity, ManasSkill skill) {
        return find(entity, skill).map(instance -> instance.getMastery() >= 0).orElse(false);
    }

    public static boolean learnSkill(LivingEntity entity, ManasSkill skill) {
        return learnSkill(entity, skill, -1);
    }

    /** removeTime in seconds; 0 or less = permanent. */
    public static boolean learnSkill(LivingEntity entity, ManasSkill skill, int removeTime) {
        ManasSkillInstance instance = skill.createDefaultInstance();
        if (removeTime > 0) instance.setRemoveTime(removeTime);
        return learnSkill(entity, instance);
    }

    public static boolean learnSkill(LivingEntity entity, ManasSkillInstance instance) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        if (!storage.learnSkill(instance)) return false;
        storage.syncChanges();
        return true;
    }

    public static boolean isSkillMastered(LivingEntity entity, ManasSkill skill) {
        return find(entity, skill).map(instance -> instance.isMastered(entity)).orElse(false);
    }

    public static boolean isSkillToggled(LivingEntity entity, ManasSkill skill) {
        return find(entity, skill).map(ManasSkillInstance::isToggled).orElse(false);
    }

    private static boolean toggled(LivingEntity entity, RegistryObject<? extends ManasSkill> skill) {
        return skill.isPresent() && isSkillToggled(entity, skill.get());
    }

    /** A failed learning attempt tires the entity: 5 seconds of mining fatigue. */
    public static void learningFailPenalty(LivingEntity entity) {
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 0)); // addEffect(DIG_SLOWDOWN)
    }

    /** Extra mastery points for one use, on top of the base (none here; a mixin target). */
    public static int getBonusMasteryPoint(ManasSkillInstance instance, LivingEntity entity, int point) {
        return 0;
    }

    /** Learning points earned by one use (a mixin target). */
    public static int getEarningLearnPoint(ManasSkillInstance instance, LivingEntity entity, boolean isMagic) {
        return 1;
    }

    /** The attack cannot be dodged: it bypasses invulnerability (a mixin target). */
    public static boolean canNegateDodge(LivingEntity entity, DamageSource source) {
        return source.m_19378_(); // isBypassInvul
    }

    public static boolean isProjectileAlwaysHit(Projectile projectile) {
        return projectile != null && projectile.getPersistentData().m_128471_(ALWAYS_HIT_KEY); // getBoolean
    }

    /** The attacker's weapon carries Severance, or the attacker has Severer toggled on (a mixin target). */
    public static boolean haveSeveranceAttack(DamageSource source, LivingEntity target) {
        if (!(source.m_7639_() instanceof LivingEntity attacker)) return false; // getEntity
        if (toggled(attacker, UniqueSkills.SEVERER)) return true;
        ItemStack weapon = attacker.m_21205_(); // getMainHandItem
        return TensuraEnchantments.SEVERANCE.isPresent() && !weapon.m_41619_()
                && weapon.getEnchantmentLevel(TensuraEnchantments.SEVERANCE.get()) > 0;
    }

    /** The attacker weakens resistances: Anti-Skill toggled on (a mixin target). */
    public static boolean reducingResistances(LivingEntity entity) {
        return toggled(entity, UniqueSkills.ANTI_SKILL);
    }

    /** Ultra Instinct toggled on: crits cannot land on the entity. */
    public static boolean canNegateCritChance(LivingEntity entity) {
        return toggled(entity, ExtraSkills.ULTRA_INSTINCT);
    }

    /** Percent of the maximum magicule regained per second (a mixin target). */
    public static float getMagiculeGain(Player player, boolean majin) {
        return majin ? 0.15F : 0.1F;
    }

    /** Percent of the maximum aura regained per second (a mixin target). */
    public static float getAuraGain(Player player, boolean majin) {
        return majin ? 0.1F : 0.15F;
    }

    /** EP a killer gains from the target: half the target's EP, none when EP stealing is off. */
    public static double getEPGain(LivingEntity target, LivingEntity killer) {
        if (killer.f_19853_ != null && !TensuraGameRules.canEpSteal(killer.f_19853_)) return 0.0D;
        return TensuraEPCapability.getEP(target) * 0.5D;
    }
}
