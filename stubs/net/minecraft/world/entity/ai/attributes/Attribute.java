// Stand-in for Minecraft 1.19.2's Attribute: a named value type with a default; subclasses clamp values.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Attribute {
    /** Stand-in for the game's attribute registry that loading reads: every attribute by its name. */
    static final Map<String, Attribute> BY_NAME = new ConcurrentHashMap<>();
    private final String descriptionId;
    private final double defaultValue;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        BY_NAME.putIfAbsent(descriptionId, this);
    }

    public double m_22082_() { return defaultValue; } // getDefaultValue
    public double m_6740_(double value) { return value; } // sanitizeValue
    public Attribute m_22084_(boolean syncable) { this.syncable = syncable; return this; } // setSyncable

    @Override
    public String toString() { return descriptionId; }
}
