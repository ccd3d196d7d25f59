// Stand-in for Minecraft 1.19.2 ByteTag: an NBT byte value.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;

    public ByteTag(byte data) { this.data = data; }

    // valueOf(boolean)
    public static ByteTag m_128273_(boolean b) { return new ByteTag((byte) (b ? 1 : 0)); }

    @Override public Number m_8103_() { return data; } // getAsNumber
    @Override public byte m_7060_() { return 1; } // getId
    @Override public ByteTag m_6426_() { return this; } // copy
}
