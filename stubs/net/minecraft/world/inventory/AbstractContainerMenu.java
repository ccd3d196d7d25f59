// Stand-in for Minecraft 1.19.2's AbstractContainerMenu: a menu of a type and container id (no slots are stood in).
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    @Nullable private final MenuType<?> menuType;
    // containerId
    public final int f_38840_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    // getType
    public MenuType<?> m_6772_() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    // stillValid
    public boolean m_6875_(Player player) {
        return true;
    }

    // quickMoveStack: no slots here, so nothing moves
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

}
