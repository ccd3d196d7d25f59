// Stand-in for Tensura's SpatialMenu: the menu of a skill's spatial storage; keeps the player and inventory (no slots are drawn).
package com.github.manasmods.tensura.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class SpatialMenu extends AbstractContainerMenu {
    private final Inventory inventory;
    private final Player player;

    public SpatialMenu(int containerId, Inventory inventory, Player player) {
        super(null, containerId);
        this.inventory = inventory;
        this.player = player;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public boolean m_6875_(Player player) { // stillValid
        return player == this.player && player.m_6084_(); // isAlive
    }

    @Override
    public ItemStack m_7648_(Player player, int index) { // quickMoveStack
        return ItemStack.f_41583_; // EMPTY
    }
}
