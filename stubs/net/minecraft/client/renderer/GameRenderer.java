// Stand-in for Minecraft 1.19.2 GameRenderer: keeps the item whose activation animation was last shown.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class GameRenderer {
    // stand-in bookkeeping: items passed to displayItemActivation, in order
    public final List<ItemStack> activatedItems = new ArrayList<>();

    // displayItemActivation (the totem-style pop-up)
    public void m_109113_(ItemStack stack) { activatedItems.add(stack); }
}
