// Stand-in for Minecraft 1.19.2 I18n: client translation; with no language files the key itself is returned.
package net.minecraft.client.resources.language;

public final class I18n {
    private I18n() {}

    // get: the key, since no translations are loaded
    public static String m_118938_(String key, Object... args) { return key; }

}
