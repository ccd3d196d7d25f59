// Stand-in for Minecraft 1.19.2's MenuProvider: a titled menu constructor (what openScreen is given).
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    // getDisplayName
    Component m_5446_();
}
