// Stand-in for Minecraft 1.19.2 TextColor: an RGB text colour (optionally named after a ChatFormatting).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) { this.value = value & 0xFFFFFF; this.name = name; }

    // fromLegacyFormat: null for non-colour formats
    public static TextColor m_131270_(ChatFormatting f) {
        return f.m_126664_() && f.m_126665_() != null ? new TextColor(f.m_126665_(), f.m_126666_()) : null;
    }

    // serialize
    public String m_131274_() { return name != null ? name : String.format("#%06X", value); }

    @Override public String toString() { return m_131274_(); }
    @Override public boolean equals(Object o) { return o instanceof TextColor t && t.value == value; }
    @Override public int hashCode() { return value; }
}
