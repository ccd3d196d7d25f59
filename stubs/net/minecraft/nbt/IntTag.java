// Stand-in for Minecraft 1.19.2 IntTag: an NBT int value.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;

    public IntTag(int data) { this.data = data; }

    // valueOf
    public static IntTag m_128679_(int v) { return new IntTag(v); }

    @Override public Number m_8103_() { return data; } // getAsNumber
    @Override public byte m_7060_() { return 3; } // getId
    @Override public IntTag m_6426_() { return this; } // copy
}
