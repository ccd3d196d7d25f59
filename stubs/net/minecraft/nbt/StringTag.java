// Stand-in for Minecraft 1.19.2 StringTag: an NBT string value.
package net.minecraft.nbt;

/**
 * A null string becomes an empty string in this stub, while the game's StringTag throws on null.
 */
public class StringTag implements Tag {
    private final String data;

    public StringTag(String data) { this.data = data == null ? "" : data; }

    // valueOf
    public static StringTag m_129297_(String s) { return new StringTag(s); }

    @Override public byte m_7060_() { return TAG_STRING; } // getId
    @Override public StringTag m_6426_() { return this; } // copy
    @Override public String m_7916_() { return data; } // getAsString
    @Override public String toString() { return "\"" + data + "\""; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
}
