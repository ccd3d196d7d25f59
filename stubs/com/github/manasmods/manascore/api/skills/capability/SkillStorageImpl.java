// Stand-in for ManasCore's skill storage capability: learned instances of one entity in learning order.
package com.github.manasmods.manascore.api.skills.capability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class SkillStorageImpl implements SkillStorage {
    private final Entity owner;
    private final List<ManasSkillInstance> skills = new ArrayList<>();
    /** Number of syncChanges() calls, kept for tests. */
    public int syncCount;

    public SkillStorageImpl(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() { return owner; }

    @Override
    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) {
        for (ManasSkillInstance instance : skills) {
            if (instance.getSkill().equals(skill)) return Optional.of(instance);
        }
        return Optional.empty();
    }

    @Override
    public Collection<ManasSkillInstance> getLearnedSkills() {
        return new ArrayList<>(skills); // a copy: hooks may learn or forget while callers iterate
    }

    @Override
    public boolean learnSkill(ManasSkillInstance instance) {
        if (getSkill(instance.getSkill()).isPresent()) return false;
        UnlockSkillEvent event = new UnlockSkillEvent(instance, owner);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        skills.add(instance);
        instance.markDirty();
        if (owner instanceof LivingEntity living) instance.getSkill().onLearnSkill(instance, living, event);
        return true;
    }

    @Override
    public void forgetSkill(ManasSkill skill) {
        skills.removeIf(instance -> instance.getSkill().equals(skill));
    }

    @Override
    public void syncChanges() {
        syncCount++;
        for (ManasSkillInstance instance : skills) instance.resetDirty();
    }
}
