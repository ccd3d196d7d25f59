// Stand-in for Minecraft 1.19.2 MutableComponent: a component whose style and siblings can be changed.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;

/**
 * One class holds the literal text or translation key, a flag and the arguments, where the game
 * keeps separate contents objects.
 */
public class MutableComponent implements Component {
    private final String text;       // literal text, or the translation key
    private final boolean translatable;
    private final Object[] args;     // translation arguments (empty for a literal)
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    protected MutableComponent(String text, boolean translatable, Object[] args) {
        this.text = text == null ? "" : text;
        this.translatable = translatable;
        this.args = args == null ? new Object[0] : args;
    }

    static MutableComponent literal(String text) { return new MutableComponent(text, false, null); }

    static MutableComponent translatable(String key, Object[] args) { return new MutableComponent(key, true, args); }

    public String getKey() { return text; }

    @Override public String getContents() { return text; }
    @Override public Style m_7383_() { return style; } // getStyle
    @Override public List<Component> m_7360_() { return siblings; } // getSiblings

    @Override public MutableComponent m_6879_() { return new MutableComponent(text, translatable, args); } // plainCopy

    @Override public MutableComponent m_6881_() { // copy
        MutableComponent c = m_6879_();
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    // setStyle
    public MutableComponent m_6270_(Style s) { this.style = s == null ? Style.f_131099_ : s; return this; }

    // append(Component)
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }

    // withStyle(ChatFormatting)
    public MutableComponent m_130940_(ChatFormatting f) { return m_6270_(style.m_131157_(f)); }

    // withStyle(Style): the given style on top of the current one
    public MutableComponent m_130948_(Style s) { return m_6270_(s.m_131146_(style)); }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.translatable == translatable && c.text.equals(text)
            && Arrays.equals(c.args, args) && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override public int hashCode() { return Objects.hash(text, translatable, style, siblings); }

    @Override public String toString() {
        return (translatable ? "translation{key='" + text + "', args=" + Arrays.toString(args) + "}" : "literal{" + text + "}")
            + (siblings.isEmpty() ? "" : ", siblings=" + siblings);
    }
}
