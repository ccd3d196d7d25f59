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

    // isEmpty
    default boolean m_7983_() {
        for (int i = 0; i < this.m_6643_(); i++) {
            if (!this.m_8020_(i).m_41619_()) {
                return false;
            }
        }
        return true;
    }

    // removeItem: splits up to amount off the slot
    default ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = this.m_8020_(slot);
        if (stack.m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack part = stack.m_41620_(amount);
        if (stack.m_41619_()) {
            this.m_6836_(slot, ItemStack.f_41583_);
        }
        this.m_6596_();
        return part;
    }

    // removeItemNoUpdate: takes the whole slot
    default ItemStack m_8016_(int slot) {
        ItemStack stack = this.m_8020_(slot);
        this.m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    // getMaxStackSize
    default int m_6893_() {
        return 64;
    }

    // setChanged
    default void m_6596_() {
    }

    // stillValid
    default boolean m_6542_(Player player) {
        return true;
    }

    // clearContent
    default void m_6211_() {
        for (int i = 0; i < this.m_6643_(); i++) {
            this.m_6836_(i, ItemStack.f_41583_);
        }
    }

    // countItem
    default int m_18947_(net.minecraft.world.item.Item item) {
        int count = 0;
        for (int i = 0; i < this.m_6643_(); i++) {
            ItemStack stack = this.m_8020_(i);
            if (stack.m_41720_() == item) {
                count += stack.m_41613_();
            }
        }
        return count;
    }
}
