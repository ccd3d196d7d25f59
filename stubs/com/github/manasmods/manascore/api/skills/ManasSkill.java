// Stand-in for ManasCore ManasSkill: a registry entry of "manascore:skills" with the skill hooks (neutral defaults).
package com.github.manasmods.manascore.api.skills;

import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import javax.annotation.Nullable;

public class ManasSkill {
    private ResourceLocation registryName; // cached once the registry knows this skill

    /** The key of this skill in the skill registry, or null before registration. */
    @Nullable
    public ResourceLocation getRegistryName() {
        if (registryName == null) registryName = SkillAPI.getSkillRegistry().getKey(this);
        return registryName;
    }

    public MutableComponent getName() {
        ResourceLocation id = getRegistryName();
        if (id == null) return Component.m_237113_(getClass().getSimpleName()); // literal
        return Component.m_237115_(id.m_135827_() + ".skill." + id.m_135815_()); // translatable
    }

    /** A fresh instance for learning this skill. */
    public ManasSkillInstance createDefaultInstance() {
        return new ManasSkillInstance(this);
    }

    public int getMaxMastery() {
        return 100;
    }

    public boolean isMastered(ManasSkillInstance instance, LivingEntity entity) {
        return instance.getMastery() >= getMaxMastery();
    }

    /** One mastery point; marks the instance dirty. Negative mastery (still learning) also counts up. */
    public void addMasteryPoint(ManasSkillInstance instance, LivingEntity entity) {
        addMasteryPoint(instance, entity, 1);
    }

    public void addMasteryPoint(ManasSkillInstance instance, LivingEntity entity, int points) {
        if (instance.isMastered(entity)) return;
        instance.setMastery(Math.min(instance.getMastery() + points, getMaxMastery()));
        instance.markDirty();
    }

    // ---- hooks (neutral defaults; the host calls them for an entity that has learned the skill) ----
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return false; }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) { return false; }

    public boolean canIgnoreCoolDown(ManasSkillInstance instance, LivingEntity entity) { return false; }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) { }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) { }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) { }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) { }

    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) { return false; }

    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) { }

    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) { }

    public void onLearnSkill(ManasSkillInstance instance, LivingEntity entity, UnlockSkillEvent event) { }

    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) { }

    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) { }

    public void onDamageEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent event) { }

    public void onTouchEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent event) { }

    public void onProjectileHit(ManasSkillInstance instance, LivingEntity entity, ProjectileImpactEvent event) { }

    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) { }

    /** Skills are equal when their registry names are (identity before registration). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ManasSkill other)) return false;
        return registryName != null && registryName.equals(other.registryName);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this); // one object per registry name; avoids registry look-ups
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + registryName + "]";
    }
}
