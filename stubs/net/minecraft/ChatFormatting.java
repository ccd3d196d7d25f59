// Stand-in for Minecraft 1.19.2 ChatFormatting: the chat colours and formats with their codes and RGB values.
package net.minecraft;

public enum ChatFormatting {
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    OBFUSCATED('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    /**
     * Unlike vanilla, entries keep no numeric id (vanilla getId gives colours 0 to 15, formats
     * -1), and nothing looks one up by code or name.
     */
    private final char code;
    private final boolean isFormat;
    private final Integer color;

    ChatFormatting(char code, int color) { this.code = code; this.isFormat = false; this.color = color; }

    ChatFormatting(char code) { this.code = code; this.isFormat = code != 'r'; this.color = null; }

    // getChar
    public char getChar() { return code; }

    // isColor
    public boolean m_126664_() { return !isFormat && this != RESET; }

    // getColor: RGB, or null for formats
    public Integer m_126665_() { return color; }

    // getName
    public String m_126666_() { return name().toLowerCase(java.util.Locale.ROOT); }

    @Override public String toString() { return "\u00a7" + code; }
}
