// Stand-in for Tensura's SpatialStorageContainer: a container of a given size whose slots hold up to maxStack items.
package com.github.manasmods.tensura.menu.container;

import net.minecraft.world.SimpleContainer;

public class SpatialStorageContainer extends SimpleContainer {
    private final int maxStack;

    public SpatialStorageContainer(int size, int maxStack) {
        super(size);
        this.maxStack = maxStack;
    }

    @Override
    public int m_6893_() { // getMaxStackSize
        return maxStack;
    }
}
