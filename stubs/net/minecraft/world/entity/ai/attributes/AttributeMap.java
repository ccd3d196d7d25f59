// Stand-in for Minecraft 1.19.2's AttributeMap: the attribute instances of one living entity.
// Stand-in choice: an attribute the supplier lacks gets an instance at its default on first request
// (vanilla would return null), so Forge/Tensura attributes work on every entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.Multimap;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    public AttributeInstance m_22146_(Attribute attribute) { // getInstance
        if (attribute == null) return null;
        return attributes.computeIfAbsent(attribute, a -> {
            AttributeInstance i = supplier == null ? null : supplier.m_22250_(x -> { }, a);
            return i != null ? i : new AttributeInstance(a, x -> { });
        });
    }

    public boolean m_22171_(Attribute attribute) { // hasAttribute
        return attributes.containsKey(attribute) || (supplier != null && supplier.m_22258_(attribute));
    }

    public boolean m_22154_(Attribute attribute, java.util.UUID id) { // hasModifier
        AttributeInstance i = attributes.get(attribute);
        return i != null && i.m_22111_(id) != null;
    }

    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); } // getValue
    public double m_22185_(Attribute attribute) { return m_22146_(attribute).m_22115_(); } // getBaseValue
    public double m_22173_(Attribute attribute, java.util.UUID id) { // getModifierValue
        AttributeModifier m = m_22146_(attribute).m_22111_(id);
        if (m == null) throw new IllegalArgumentException("No modifier " + id + " on " + attribute);
        return m.m_22218_();
    }

    public Collection<AttributeInstance> m_22170_() { return attributes.values(); } // getSyncableAttributes (all, here)

    public void m_22161_(Multimap<Attribute, AttributeModifier> modifiers) { // addTransientAttributeModifiers
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance i = m_22146_(attribute);
            i.m_22120_(modifier.m_22209_());
            i.m_22118_(modifier);
        });
    }

    public void m_22178_(Multimap<Attribute, AttributeModifier> modifiers) { // removeAttributeModifiers
        modifiers.asMap().forEach((attribute, mods) -> {
            AttributeInstance i = attributes.get(attribute);
            if (i != null) mods.forEach(i::m_22130_);
        });
    }
}
