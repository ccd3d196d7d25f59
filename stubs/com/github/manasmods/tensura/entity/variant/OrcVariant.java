// Stand-in for Tensura's OrcVariant: the kinds of orc.
package com.github.manasmods.tensura.entity.variant;

public enum OrcVariant {
    DEFAULT(0), ROYAL(1), ROYAL_LORD(2);

    private final int id;

    OrcVariant(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static OrcVariant byId(int id) {
        for (OrcVariant variant : values()) {
            if (variant.id == id) return variant;
        }
        return DEFAULT;
    }
}
