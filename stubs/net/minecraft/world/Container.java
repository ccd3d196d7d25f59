// Stand-in for Minecraft 1.19.2's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    // getContainerSize
    int m_6643_();

    // getItem
    ItemStack m_8020_(int slot);

    // setItem
    void m_6836_(int slot, ItemStack stack);

    // getMaxStackSize
    default int m_6893_() {
        return 64;
    }

    // setChanged
    default void m_6596_() {
    }

    // clearContent
    default void m_6211_() {
        for (int i = 0; i < this.m_6643_(); i++) {
            this.m_6836_(i, ItemStack.f_41583_);
        }
    }

}
