// Stand-in for Minecraft 1.19.2's AttributeInstance: base value plus modifiers by UUID; getValue applies
// ADDITION, then MULTIPLY_BASE, then MULTIPLY_TOTAL, and clamps through the attribute.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public class AttributeInstance {
    private final Attribute attribute;
    private final Consumer<AttributeInstance> onDirty;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
    }

    private void setDirty() { if (onDirty != null) onDirty.accept(this); }

    public void m_22100_(double value) { // setBaseValue
        if (value != baseValue) { baseValue = value; setDirty(); }
    }

    public Set<AttributeModifier> m_22116_(AttributeModifier.Operation op) { // getModifiers(operation)
        Set<AttributeModifier> out = new HashSet<>();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == op) out.add(m);
        return out;
    }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); } // getModifier
    public boolean m_22109_(AttributeModifier modifier) { return modifiers.containsKey(modifier.m_22209_()); } // hasModifier

    private void addModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        setDirty();
    }

    public void m_22118_(AttributeModifier modifier) { addModifier(modifier); } // addTransientModifier

    public void m_22125_(AttributeModifier modifier) { // addPermanentModifier
        addModifier(modifier);
        permanent.add(modifier.m_22209_());
    }

    public void m_22130_(AttributeModifier modifier) { m_22120_(modifier.m_22209_()); } // removeModifier(modifier)

    public void m_22120_(UUID id) { // removeModifier(UUID)
        if (modifiers.remove(id) != null) { permanent.remove(id); setDirty(); }
    }

    /**
     * Unlike vanilla, which returns false for a transient modifier and keeps it, this removes any
     * modifier with the id and returns true, permanent or not.
     */
    public boolean m_22127_(UUID id) { // removePermanentModifier
        if (!modifiers.containsKey(id)) return false;
        m_22120_(id);
        return true;
    }

    /** save: the base value and the permanent modifiers under the attribute's name. */
    public CompoundTag m_22136_() {
        CompoundTag tag = new CompoundTag();
        // Vanilla saves the attribute's registry key under Name; this stub saves its description
        // id instead, which AttributeMap load then looks up in BY_NAME.
        tag.m_128359_("Name", attribute.toString());
        tag.m_128347_("Base", baseValue);
        ListTag list = new ListTag();
        for (UUID id : permanent) {
            AttributeModifier m = modifiers.get(id);
            CompoundTag saved = new CompoundTag();
            saved.m_128362_("UUID", id);
            saved.m_128359_("Name", m.m_22214_());
            saved.m_128347_("Amount", m.m_22218_());
            saved.m_128405_("Operation", m.m_22217_().ordinal());
            list.add(saved);
        }
        tag.m_128365_("Modifiers", list);
        return tag;
    }

    /** load: sets the base value and puts back the saved permanent modifiers. */
    public void m_22113_(CompoundTag tag) {
        m_22100_(tag.m_128459_("Base"));
        ListTag list = tag.m_128437_("Modifiers", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag saved = list.m_128728_(i);
            UUID id = saved.m_128342_("UUID");
            m_22120_(id);
            // An Operation number outside 0 to 2 throws here; vanilla logs a warning and skips
            // that modifier.
            m_22125_(new AttributeModifier(id, saved.m_128461_("Name"), saved.m_128459_("Amount"),
                    AttributeModifier.Operation.values()[saved.m_128451_("Operation")]));
        }
    }

    public double m_22135_() { // getValue
        double value = baseValue;
        for (AttributeModifier m : m_22116_(AttributeModifier.Operation.ADDITION)) value += m.m_22218_();
        double result = value;
        for (AttributeModifier m : m_22116_(AttributeModifier.Operation.MULTIPLY_BASE)) result += value * m.m_22218_();
        for (AttributeModifier m : m_22116_(AttributeModifier.Operation.MULTIPLY_TOTAL)) result *= 1.0 + m.m_22218_();
        return attribute.m_6740_(result);
    }

}
