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

    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); } // getValue

}
