// Stand-in for Minecraft 1.19.2 ShortTag: an NBT short value.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short data;

    public ShortTag(short data) { this.data = data; }

    // valueOf
    public static ShortTag m_129258_(short v) { return new ShortTag(v); }

    @Override public Number m_8103_() { return data; } // getAsNumber
    @Override public byte m_7060_() { return 2; } // getId
    @Override public ShortTag m_6426_() { return this; } // copy
}
