// Stand-in for Minecraft 1.19.2's LootContext: level, random, luck and the parameters of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootContext {
    private final ServerLevel level;
    private final RandomSource random;
    private final float luck;
    private final Map<LootContextParam<?>, Object> params;

    private LootContext(ServerLevel level, RandomSource random, float luck, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.random = random;
        this.luck = luck;
        this.params = params;
    }

    // getRandom
    public RandomSource m_230907_() {
        return random;
    }

    // getLuck
    public float m_78945_() {
        return luck;
    }

    // Stand-in for LootContext.Builder: collects level, random, luck and parameters.
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        @Nullable private RandomSource random;
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        // withRandom
        public Builder m_230911_(RandomSource random) {
            this.random = random;
            return this;
        }

        // withLuck
        public Builder m_78963_(float luck) {
            this.luck = luck;
            return this;
        }

        // withParameter
        public <T> Builder m_78972_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        // create: checks the set's required parameters are present
        public LootContext m_78975_(LootContextParamSet set) {
            // Missing parameters are checked before disallowed ones, and each message names only
            // the first offender, whereas vanilla checks disallowed first and lists every
            // offending parameter.
            for (LootContextParam<?> required : set.m_81394_()) {
                if (!params.containsKey(required)) {
                    throw new IllegalArgumentException("Missing required parameters: " + required);
                }
            }
            for (LootContextParam<?> given : params.keySet()) {
                if (!set.m_81395_().contains(given)) {
                    throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + given);
                }
            }
            RandomSource rng = random != null ? random : level.f_46441_;
            // Unlike vanilla, no server loot-table or predicate lookups and no dynamic drops are
            // attached.
            return new LootContext(level, rng, luck, new HashMap<>(params));
        }
    }
}
