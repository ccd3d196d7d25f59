// Stand-in for Minecraft 1.19.2's AttributeSupplier: the default attribute instances of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    public AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = new HashMap<>(baseValues);
    }

    /**
     * Vanilla copies base value and modifiers from its stored default instance; this stub keeps
     * only a base number, so new instances start without modifiers.
     */
    public AttributeInstance m_22250_(Consumer<AttributeInstance> onDirty, Attribute attribute) { // createInstance
        Double v = baseValues.get(attribute);
        if (v == null) return null;
        AttributeInstance instance = new AttributeInstance(attribute, onDirty);
        instance.m_22100_(v);
        return instance;
    }

    public static Builder m_22244_() { return new Builder(); } // builder

    public static class Builder {
        private final Map<Attribute, Double> values = new HashMap<>();

        public Builder() { }

        /** Forge: a builder that starts from an existing supplier. */
        public Builder(AttributeSupplier from) { values.putAll(from.baseValues); }

        public Builder m_22266_(Attribute attribute) { values.put(attribute, attribute.m_22082_()); return this; } // add
        public Builder m_22268_(Attribute attribute, double value) { values.put(attribute, value); return this; } // add
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); } // build
    }
}
