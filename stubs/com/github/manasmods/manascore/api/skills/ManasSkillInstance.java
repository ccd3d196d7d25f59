// Stand-in for ManasCore ManasSkillInstance: one learned skill of one entity (mastery, cooldown, toggle, mode, tag).
package com.github.manasmods.manascore.api.skills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import javax.annotation.Nullable;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private int mastery;      // negative: still being learned
    private int coolDown;     // seconds
    private boolean toggled;
    private int mode;
    private int removeTime = -1; // seconds left for a temporary skill; -1 = permanent
    @Nullable
    private CompoundTag tag;
    private boolean dirty;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() { return skill; }

    public ResourceLocation getSkillId() { return skill.getRegistryName(); }

    public int getMastery() { return mastery; }

    public void setMastery(int mastery) { this.mastery = mastery; markDirty(); }

    public int getMaxMastery() { return skill.getMaxMastery(); }

    public boolean isMastered(LivingEntity entity) { return skill.isMastered(this, entity); }

    public void addMasteryPoint(LivingEntity entity) { skill.addMasteryPoint(this, entity); }

    public int getCoolDown() { return coolDown; }

    public void setCoolDown(int coolDown) { this.coolDown = coolDown; markDirty(); }

    public boolean onCoolDown() { return coolDown > 0; }

    /** One second passes: the cooldown goes down by one. */
    public void decreaseCoolDown() {
        if (coolDown > 0) setCoolDown(coolDown - 1);
    }

    public boolean isToggled() { return toggled; }

    public void setToggled(boolean toggled) { this.toggled = toggled; markDirty(); }

    public void onToggleOn(LivingEntity entity) { skill.onToggleOn(this, entity); }

    public void onToggleOff(LivingEntity entity) { skill.onToggleOff(this, entity); }

    public int getMode() { return mode; }

    public void setMode(int mode) { this.mode = mode; markDirty(); }

    public boolean isTemporarySkill() { return removeTime >= 0; }

    public int getRemoveTime() { return removeTime; }

    public void setRemoveTime(int removeTime) { this.removeTime = removeTime; markDirty(); }

    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    @Nullable
    public CompoundTag getTag() { return tag; }

    public void markDirty() { dirty = true; }

    public boolean isDirty() { return dirty; }

    public void resetDirty() { dirty = false; }

    /** Called for every learned skill when the owner dies (a mixin target). */
    public void onDeath(LivingDeathEvent event) {
        skill.onDeath(this, event);
    }

    @Override
    public String toString() {
        return "SkillInstance[" + skill + ", mastery=" + mastery + ", mode=" + mode + ", toggled=" + toggled
                + ", coolDown=" + coolDown + "]";
    }
}
