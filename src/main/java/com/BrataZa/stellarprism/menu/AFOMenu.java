/*
 * Container menu that carries a list of skill ids, a target UUID and a paste flag, and has no item
 * slots. The buffer constructor first delegates to the Player constructor, which only sets the
 * menu type and container id, and then decodes the three values that the getters return.
 */
package com.BrataZa.stellarprism.menu;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public class AFOMenu extends AbstractContainerMenu {
    private List<ResourceLocation> skills;
    private UUID targetUUID;
    private boolean isPaste;
    public AFOMenu(int pContainerId, Inventory inventory, FriendlyByteBuf buf) {
        // The Player overload is reached through inventory.f_35978_, and the fields are filled
        // only after it returns. They are read in buffer order (UUID, then boolean, then list), so
        // the writing side must write them in that same order.
        this(pContainerId, inventory, inventory.f_35978_);
        this.targetUUID = buf.m_130259_();
        this.isPaste = buf.readBoolean();
        // Read the list of skill ResourceLocations
        this.skills = buf.m_236845_(FriendlyByteBuf::m_130281_);

    }

    /**
     * A menu built only through this constructor keeps skills and targetUUID null and isPaste
     * false.
     */
    public AFOMenu(int pContainerId, Inventory inventory, Player player) {
        super(StellarMenuTypes.AFO_MENU.get(), pContainerId);
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        return true;
    }

    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        return ItemStack.f_41583_;
    }

    public boolean check() {
        return true;
    }

    public List<ResourceLocation> getSkills(){
        return this.skills;
    }

    public UUID getTargetUUID() {
        return this.targetUUID;
    }

    public boolean getIsPaste(){
        return this.isPaste;
    }
}
