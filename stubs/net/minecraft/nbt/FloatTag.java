// Stand-in for Minecraft 1.19.2 FloatTag: an NBT float value.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;

    public FloatTag(float data) { this.data = data; }

    // valueOf
    public static FloatTag m_128566_(float v) { return new FloatTag(v); }

    @Override public Number m_8103_() { return data; } // getAsNumber
    @Override public byte m_7060_() { return 5; } // getId
    @Override public FloatTag m_6426_() { return this; } // copy
}
