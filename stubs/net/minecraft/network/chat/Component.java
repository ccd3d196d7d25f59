// Stand-in for Minecraft 1.19.2 Component: chat text (literal or translatable) with a style and siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    // getStyle
    Style m_7383_();

    // getSiblings
    List<Component> m_7360_();

    // getContents: this component's own text (literal text, or the translation key), without siblings
    String getContents();

    // getString: own text followed by the siblings' text (a translatable gives its key)
    default String getString() {
        StringBuilder sb = new StringBuilder(getContents());
        for (Component c : m_7360_()) sb.append(c.getString());
        return sb.toString();
    }

    // plainCopy: same contents, no style, no siblings
    MutableComponent m_6879_();

    // copy: same contents, style and siblings
    MutableComponent m_6881_();

    // literal
    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); }

    // translatable(String)
    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key, new Object[0]); }

    // translatable(String, Object...)
    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.translatable(key, args); }

    // empty
    static MutableComponent m_237119_() { return MutableComponent.literal(""); }

}
