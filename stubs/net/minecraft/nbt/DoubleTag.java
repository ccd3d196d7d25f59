// Stand-in for Minecraft 1.19.2 DoubleTag: an NBT double value.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    public DoubleTag(double data) { this.data = data; }

    // valueOf
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); }

    @Override public Number m_8103_() { return data; } // getAsNumber
    @Override public byte m_7060_() { return 6; } // getId
    @Override public DoubleTag m_6426_() { return this; } // copy
}
