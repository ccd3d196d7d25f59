// Stand-in for Minecraft 1.19.2's AttributeModifier: an id, name, amount and operation; equal by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID m_22209_() { return id; } // getId
    public String m_22214_() { return name; } // getName
    public Operation m_22217_() { return operation; } // getOperation
    public double m_22218_() { return amount; } // getAmount

    @Override
    public boolean equals(Object o) {
        // Unlike vanilla, which requires the exact same class, this also counts a subclass
        // instance with the same id as equal.
        return this == o || (o instanceof AttributeModifier m && id.equals(m.id));
    }

    @Override
    public int hashCode() { return id.hashCode(); }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}";
    }

    public enum Operation {
        ADDITION(0), MULTIPLY_BASE(1), MULTIPLY_TOTAL(2);

        private final int value;

        Operation(int value) { this.value = value; }

    }
}
