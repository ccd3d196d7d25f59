// Stand-in for Minecraft 1.19.2 LongTag: an NBT long value.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    public LongTag(long data) { this.data = data; }

    // valueOf
    public static LongTag m_128882_(long v) { return new LongTag(v); }

    @Override public Number m_8103_() { return data; } // getAsNumber
    @Override public byte m_7060_() { return 4; } // getId
    @Override public LongTag m_6426_() { return this; } // copy
}
