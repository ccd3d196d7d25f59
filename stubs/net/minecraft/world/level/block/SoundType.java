// Stand-in for Minecraft 1.19.2's SoundType: the sound set of a block (only volume, pitch and a name here).
package net.minecraft.world.level.block;

public class SoundType {
    // STONE
    public static final SoundType f_56742_ = new SoundType("stone", 1.0F, 1.0F);
    // AMETHYST (the block sound type the mod's ores use)
    public static final SoundType f_154654_ = new SoundType("amethyst", 1.0F, 1.0F);

    private final String name;
    // volume
    public final float f_56727_;
    // pitch
    public final float f_56728_;

    public SoundType(String name, float volume, float pitch) {
        this.name = name;
        this.f_56727_ = volume;
        this.f_56728_ = pitch;
    }

    @Override
    public String toString() {
        return "SoundType{" + name + "}";
    }
}
