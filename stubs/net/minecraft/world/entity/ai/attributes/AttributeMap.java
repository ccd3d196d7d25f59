// Stand-in for Minecraft 1.19.2's AttributeMap: the attribute instances of one living entity.
// Stand-in choice: an attribute the supplier lacks gets an instance at its default on first request
// (vanilla would return null), so Forge/Tensura attributes work on every entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.Multimap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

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

    /** removeAttributeModifiers: takes a stack's modifiers off again. */
    public void m_22161_(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> m_22146_(attribute).m_22130_(modifier));
    }

    /** addTransientAttributeModifiers: puts a stack's modifiers on, each replacing one of the same id. */
    public void m_22178_(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = m_22146_(attribute);
            instance.m_22130_(modifier);
            instance.m_22118_(modifier);
        });
    }

    /** save: each attribute's base value and permanent modifiers, by the attribute's name. */
    public ListTag m_22180_() {
        ListTag list = new ListTag();
        for (AttributeInstance instance : attributes.values()) list.add(instance.m_22136_());
        return list;
    }

    /** load: restores what save wrote for the attributes that exist. */
    public void m_22168_(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            Attribute attribute = Attribute.BY_NAME.get(tag.m_128461_("Name"));
            if (attribute != null) m_22146_(attribute).m_22113_(tag);
        }
    }
}
