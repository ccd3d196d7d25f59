// Stand-in for ManasCore's skill key packets: what pressing, toggling, holding, releasing and scrolling a skill does.
package com.github.manasmods.manascore.api.skills;

import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import net.minecraft.world.entity.LivingEntity;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Static helpers that tests and the example use in place of key presses. Each returns false when the entity
 * has not learned the skill or may not use it now (canInteractSkill false, or on cooldown where that matters).
 */
public final class SkillKeys {
    private static final Map<LivingEntity, Set<ManasSkill>> HELD = new WeakHashMap<>();

    private SkillKeys() {
    }

    private static Optional<ManasSkillInstance> usable(LivingEntity entity, ManasSkill skill, boolean checkCoolDown) {
        Optional<ManasSkillInstance> found = SkillAPI.getSkillsFrom(entity).getSkill(skill);
        if (found.isEmpty()) return Optional.empty();
        ManasSkillInstance instance = found.get();
        if (skill instanceof TensuraSkill tensuraSkill && !tensuraSkill.canInteractSkill(instance, entity)) return Optional.empty();
        if (checkCoolDown && instance.onCoolDown() && !skill.canIgnoreCoolDown(instance, entity)) return Optional.empty();
        return found;
    }

    /** The skill's activation key: onPressed (skipped on cooldown unless canIgnoreCoolDown). */
    public static boolean press(LivingEntity entity, ManasSkill skill) {
        Optional<ManasSkillInstance> found = usable(entity, skill, true);
        if (found.isEmpty()) return false;
        skill.onPressed(found.get(), entity);
        SkillAPI.getSkillsFrom(entity).syncChanges();
        return true;
    }

    /** Toggles a skill whose canBeToggled holds: onToggleOn / onToggleOff. Turning on is skipped on cooldown. */
    public static boolean toggle(LivingEntity entity, ManasSkill skill) {
        Optional<ManasSkillInstance> found = usable(entity, skill, false);
        if (found.isEmpty()) return false;
        ManasSkillInstance instance = found.get();
        if (!skill.canBeToggled(instance, entity)) return false;
        if (instance.isToggled()) {
            instance.setToggled(false);
            skill.onToggleOff(instance, entity);
        } else {
            if (instance.onCoolDown() && !skill.canIgnoreCoolDown(instance, entity)) return false;
            instance.setToggled(true);
            skill.onToggleOn(instance, entity);
        }
        SkillAPI.getSkillsFrom(entity).syncChanges();
        return true;
    }

    /** One tick of a held key: onHeld; when it returns true the held attribute modifiers are applied. */
    public static boolean hold(LivingEntity entity, ManasSkill skill, int heldTicks) {
        Optional<ManasSkillInstance> found = usable(entity, skill, true);
        if (found.isEmpty()) return false;
        ManasSkillInstance instance = found.get();
        HELD.computeIfAbsent(entity, e -> new HashSet<>()).add(skill);
        boolean apply = skill.onHeld(instance, entity, heldTicks);
        if (apply && skill instanceof TensuraSkill tensuraSkill) tensuraSkill.addHeldAttributeModifiers(instance, entity);
        return apply;
    }

    /** Key released after heldTicks: onRelease while the key still counts as held, then the held mark and modifiers go. */
    public static boolean release(LivingEntity entity, ManasSkill skill, int heldTicks) {
        Optional<ManasSkillInstance> found = SkillAPI.getSkillsFrom(entity).getSkill(skill);
        Set<ManasSkill> held = HELD.get(entity);
        if (found.isEmpty()) {
            if (held != null) held.remove(skill);
            return false;
        }
        ManasSkillInstance instance = found.get();
        if (!(skill instanceof TensuraSkill tensuraSkill) || tensuraSkill.canInteractSkill(instance, entity)) {
            skill.onRelease(instance, entity, heldTicks);
        }
        if (held != null) held.remove(skill);
        if (skill instanceof TensuraSkill tensuraSkill) tensuraSkill.removeHeldAttributeModifiers(instance, entity);
        return true;
    }

    /** Mouse wheel while the skill is selected: onScroll. */
    public static boolean scroll(LivingEntity entity, ManasSkill skill, double delta) {
        Optional<ManasSkillInstance> found = usable(entity, skill, false);
        if (found.isEmpty()) return false;
        skill.onScroll(found.get(), entity, delta);
        return true;
    }

    /** The mode key: asks the skill's nextMode and stores the result. Returns the new mode, or -1. */
    public static int nextMode(LivingEntity entity, ManasSkill skill, boolean reverse) {
        Optional<ManasSkillInstance> found = SkillAPI.getSkillsFrom(entity).getSkill(skill);
        if (found.isEmpty() || !(skill instanceof TensuraSkill tensuraSkill)) return -1;
        ManasSkillInstance instance = found.get();
        if (!(instance instanceof TensuraSkillInstance tensuraInstance)) return -1;
        int mode = tensuraSkill.nextMode(entity, tensuraInstance, reverse);
        instance.setMode(mode);
        return mode;
    }

    /** Whether the entity holds this skill's key right now (between hold and release). */
    public static boolean isHeld(LivingEntity entity, ManasSkill skill) {
        Set<ManasSkill> held = HELD.get(entity);
        return held != null && held.contains(skill);
    }
}
