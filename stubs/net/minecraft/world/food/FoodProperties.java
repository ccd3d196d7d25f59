// Stand-in for Minecraft 1.19.2's FoodProperties: nutrition, saturation, flags and the effects eating may give.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.datafixers.util.Pair;

import net.minecraft.world.effect.MobEffectInstance;

/**
 * Vanilla also has getters for nutrition, saturation and the flags; here only the effects can be
 * read.
 */
public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean isMeat;
    private final boolean canAlwaysEat;
    private final boolean fastFood;
    private final List<Pair<Supplier<MobEffectInstance>, Float>> effects;

    private FoodProperties(Builder b) {
        this.nutrition = b.nutrition;
        this.saturationModifier = b.saturationModifier;
        this.isMeat = b.isMeat;
        this.canAlwaysEat = b.canAlwaysEat;
        this.fastFood = b.fastFood;
        this.effects = List.copyOf(b.effects);
    }

    /** getEffects: each effect (a fresh instance) with its chance. */
    public List<Pair<MobEffectInstance, Float>> m_38749_() {
        List<Pair<MobEffectInstance, Float>> out = new ArrayList<>();
        for (Pair<Supplier<MobEffectInstance>, Float> e : effects) {
            out.add(Pair.of(e.getFirst().get(), e.getSecond()));
        }
        return out;
    }

    /**
     * Unlike vanilla, this builder has no meat or fast setter, so those flags stay false.
     */
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean isMeat;
        private boolean canAlwaysEat;
        private boolean fastFood;
        private final List<Pair<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();

        public Builder m_38760_(int nutrition) { this.nutrition = nutrition; return this; } // nutrition
        public Builder m_38758_(float saturation) { this.saturationModifier = saturation; return this; } // saturationMod
        public Builder m_38765_() { this.canAlwaysEat = true; return this; } // alwaysEat

        public Builder m_38762_(MobEffectInstance effect, float chance) { // effect
            this.effects.add(Pair.of(() -> new MobEffectInstance(effect), chance));
            return this;
        }

        /** Forge: effect given by a supplier (for effects registered later). */
        public Builder effect(Supplier<MobEffectInstance> effect, float chance) {
            this.effects.add(Pair.of(effect, chance));
            return this;
        }

        public FoodProperties m_38767_() { return new FoodProperties(this); } // build
    }
}
