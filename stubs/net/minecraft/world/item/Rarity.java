// Stand-in for Minecraft 1.19.2's Rarity (Forge-extensible): the colour class of an item's name.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

// A class rather than an enum so that Forge's create(...) can add rarities at run time (Tensura does).
public final class Rarity {
    private static final List<Rarity> VALUES = new ArrayList<>();

    public static final Rarity COMMON = new Rarity("COMMON", ChatFormatting.WHITE);
    public static final Rarity UNCOMMON = new Rarity("UNCOMMON", ChatFormatting.YELLOW);
    public static final Rarity RARE = new Rarity("RARE", ChatFormatting.AQUA);
    public static final Rarity EPIC = new Rarity("EPIC", ChatFormatting.LIGHT_PURPLE);

    private final String name;
    // color
    public final ChatFormatting f_43022_;
    private final UnaryOperator<Style> styleModifier;

    private Rarity(String name, ChatFormatting color) {
        this.name = name;
        this.f_43022_ = color;
        this.styleModifier = style -> style.m_131157_(color);
        VALUES.add(this);
    }

    private Rarity(String name, UnaryOperator<Style> styleModifier) {
        this.name = name;
        this.f_43022_ = ChatFormatting.BLACK;
        this.styleModifier = styleModifier;
        VALUES.add(this);
    }

    // Forge: create(name, color)
    public static Rarity create(String name, ChatFormatting color) {
        return new Rarity(name, color);
    }

    // Forge: create(name, style modifier)
    public static Rarity create(String name, UnaryOperator<Style> styleModifier) {
        return new Rarity(name, styleModifier);
    }

    // Forge: getStyleModifier
    public UnaryOperator<Style> getStyleModifier() {
        return styleModifier;
    }

    public static Rarity[] values() {
        return VALUES.toArray(new Rarity[0]);
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
