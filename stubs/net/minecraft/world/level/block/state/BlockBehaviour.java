// Stand-in for Minecraft 1.19.2's BlockBehaviour: what every block keeps from its Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Material;

public abstract class BlockBehaviour {
    // material
    protected final Material f_60442_;
    // hasCollision
    protected final boolean f_60443_;
    // explosionResistance
    protected final float f_60444_;
    // soundType
    protected final SoundType f_60446_;
    // properties
    protected final BlockBehaviour.Properties f_60439_;

    /**
     * Only material, collision, explosion resistance and sound are kept in fields here, while
     * vanilla's constructor also keeps random ticking, friction, speed and jump factors and the
     * drop table.
     */
    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.f_60439_ = properties;
        this.f_60442_ = properties.material;
        this.f_60443_ = properties.hasCollision;
        this.f_60444_ = properties.explosionResistance;
        this.f_60446_ = properties.soundType;
    }

    // Stand-in: the properties the block was made with.
    public BlockBehaviour.Properties standInProperties() {
        return f_60439_;
    }

    // Stand-in for BlockBehaviour.Properties: a builder of block settings.
    public static class Properties {
        Material material;
        boolean hasCollision = true;
        SoundType soundType = SoundType.f_56742_;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean canOcclude = true;
        boolean isRandomlyTicking;

        /**
         * No map colour is kept here, unlike vanilla, whose of(Material) also takes the material's
         * colour.
         */
        private Properties(Material material) {
            this.material = material;
        }

        // of(Material)
        public static Properties m_60939_(Material material) {
            return new Properties(material);
        }

        // noCollission
        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        // strength(destroyTime, explosionResistance)
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        // strength(value)
        public Properties m_60978_(float strength) {
            return this.m_60913_(strength, strength);
        }

        // instabreak
        public Properties m_60966_() {
            return this.m_60978_(0.0F);
        }

        // sound
        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        // lightLevel
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        // requiresCorrectToolForDrops
        public Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public boolean standInRequiresCorrectTool() {
            return requiresCorrectToolForDrops;
        }

    }
}
