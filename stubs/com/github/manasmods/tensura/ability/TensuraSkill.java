// Stand-in for Tensura TensuraSkill: a ManasSkill with Tensura's hooks (modes, costs, held attribute modifiers).
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillKeys;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class TensuraSkill extends ManasSkill {
    /** A modifier applied while the skill's key is held (declared in the skill's constructor). */
    private record HeldModifier(Attribute attribute, UUID id, double amount, AttributeModifier.Operation operation) {
    }

    private final List<HeldModifier> heldModifiers = new ArrayList<>();

    @Override
    public ManasSkillInstance createDefaultInstance() {
        return new TensuraSkillInstance(this);
    }

    /** Asked before any use of the skill (a mixin target). */
    public boolean canInteractSkill(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /** Base points plus the bonus of SkillUtils.getBonusMasteryPoint. */
    @Override
    public void addMasteryPoint(ManasSkillInstance instance, LivingEntity entity) {
        addMasteryPoint(instance, entity, 1 + SkillUtils.getBonusMasteryPoint(instance, entity, 1));
    }

    // ---- modes ----
    public int modes() { return 1; }

    /** Cycles 1..modes(). */
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        int modes = Math.max(1, modes());
        if (reverse) return instance.getMode() <= 1 ? modes : instance.getMode() - 1;
        return instance.getMode() >= modes ? 1 : instance.getMode() + 1;
    }

    public Component getModeName(int mode) {
        return Component.m_237119_(); // empty
    }

    public String modeLearningId(int mode) {
        return "default";
    }

    public ResourceLocation getSkillIcon() {
        ResourceLocation id = getRegistryName();
        if (id == null) return new ResourceLocation("tensura", "textures/skill/unknown.png");
        return new ResourceLocation(id.m_135827_(), "textures/skill/" + id.m_135815_() + ".png");
    }

    // ---- learning by EP and costs ----
    public double getObtainingEpCost() { return 0.0D; }

    public int getMasteryOnEPAcquirement(Player entity) { return 0; }

    /** Only a skill with an obtaining EP cost is obtained by EP, once the new EP reaches that cost. */
    public boolean meetEPRequirement(Player entity, double newEP) {
        return getObtainingEpCost() > 0.0D && newEP >= getObtainingEpCost();
    }

    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) { return 0.0D; }

    public double auraCost(LivingEntity entity, ManasSkillInstance instance) { return 0.0D; }

    /** Tags the source with this skill and its magicule cost. */
    public DamageSource sourceWithMP(DamageSource source, LivingEntity entity, ManasSkillInstance instance) {
        return DamageSourceHelper.addSkillAndCost(source, magiculeCost(entity, instance), instance);
    }

    public List<MobEffect> getImmuneEffects(ManasSkillInstance instance, LivingEntity entity) {
        return new ArrayList<>();
    }

    // ---- slots and keys ----
    public boolean isInSlot(LivingEntity entity) {
        return TensuraSkillCapability.isSkillInSlot(entity, this);
    }

    public boolean isHeld(LivingEntity entity) {
        return SkillKeys.isHeld(entity, this);
    }

    // ---- held attribute modifiers ----
    protected void addHeldAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        heldModifiers.add(new HeldModifier(attribute, UUID.fromString(uuid), amount, operation));
    }

    /** The amount applied for a held modifier (default: its own amount). */
    public double getAttributeModifierAmplifier(ManasSkillInstance instance, LivingEntity entity, AttributeModifier modifier) {
        return modifier.m_22218_(); // getAmount
    }

    /** Applies every held modifier (replacing an older one with the same UUID on that attribute). */
    public void addHeldAttributeModifiers(ManasSkillInstance instance, LivingEntity entity) {
        for (HeldModifier held : heldModifiers) {
            AttributeInstance attribute = entity.m_21051_(held.attribute()); // getAttribute
            if (attribute == null) continue;
            String name = "skill:" + getRegistryName();
            AttributeModifier base = new AttributeModifier(held.id(), name, held.amount(), held.operation());
            double amount = getAttributeModifierAmplifier(instance, entity, base);
            attribute.m_22120_(held.id()); // removeModifier(UUID)
            attribute.m_22118_(new AttributeModifier(held.id(), name, amount, held.operation())); // addTransientModifier
        }
    }

    public void removeHeldAttributeModifiers(ManasSkillInstance instance, LivingEntity entity) {
        for (HeldModifier held : heldModifiers) {
            AttributeInstance attribute = entity.m_21051_(held.attribute()); // getAttribute
            if (attribute != null) attribute.m_22120_(held.id()); // removeModifier(UUID)
        }
    }

    public boolean hasAttributeApplied(LivingEntity entity, Attribute attribute, String uuid) {
        AttributeInstance instance = entity.m_21051_(attribute); // getAttribute
        return instance != null && instance.m_22111_(UUID.fromString(uuid)) != null; // getModifier
    }

    /** A subordinate of the owner died. */
    public void onSubordinateDeath(ManasSkillInstance instance, LivingEntity owner, LivingDeathEvent event) {
    }
}
