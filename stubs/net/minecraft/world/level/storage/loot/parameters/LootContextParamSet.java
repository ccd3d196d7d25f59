// Stand-in for Minecraft 1.19.2's LootContextParamSet: which parameters a loot context must / may have.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;
    private final Set<LootContextParam<?>> allowed;

    /**
     * Public here, whereas Minecraft keeps this constructor private and builds sets through
     * LootContextParamSet.Builder.
     */
    public LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
        this.required = Set.copyOf(required);
        java.util.Set<LootContextParam<?>> all = new java.util.HashSet<>(required);
        all.addAll(optional);
        this.allowed = Set.copyOf(all);
    }

    // getRequired
    public Set<LootContextParam<?>> m_81394_() {
        return required;
    }

    // getAllowed
    public Set<LootContextParam<?>> m_81395_() {
        return allowed;
    }
}
