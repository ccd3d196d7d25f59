// Stand-in for Minecraft 1.19.2's SimpleContainer: a fixed number of slots kept in a list; saves to/loads from a ListTag.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    // items
    public final List<ItemStack> f_19147_;

    public SimpleContainer(int size) {
        this.size = size;
        this.f_19147_ = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            f_19147_.add(ItemStack.f_41583_);
        }
    }

    public SimpleContainer(ItemStack... stacks) {
        this(stacks.length);
        for (int i = 0; i < stacks.length; i++) {
            f_19147_.set(i, stacks[i]);
        }
    }

    @Override
    public int m_6643_() { // getContainerSize
        return size;
    }

    @Override
    public ItemStack m_8020_(int slot) { // getItem
        return slot >= 0 && slot < size ? f_19147_.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) { // setItem
        f_19147_.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
        // This calls the empty setChanged default from Container, unlike Minecraft's
        // SimpleContainer, which tells its added listeners about each change.
        this.m_6596_();
    }

    // addItem: merges into matching stacks, then empty slots; returns what did not fit
    public ItemStack m_19173_(ItemStack stack) {
        ItemStack rest = stack.m_41777_();
        for (int i = 0; i < size && !rest.m_41619_(); i++) {
            ItemStack here = f_19147_.get(i);
            if (!here.m_41619_() && ItemStack.m_150942_(here, rest)) {
                int room = Math.min(this.m_6893_(), here.m_41741_()) - here.m_41613_();
                int moved = Math.min(room, rest.m_41613_());
                if (moved > 0) {
                    here.m_41769_(moved);
                    rest.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < size && !rest.m_41619_(); i++) {
            if (f_19147_.get(i).m_41619_()) {
                f_19147_.set(i, rest.m_41777_());
                rest.m_41764_(0);
            }
        }
        this.m_6596_();
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    // fromTag: clears, then adds each saved stack
    public void m_7797_(ListTag list) {
        for (int i = 0; i < size; i++) {
            f_19147_.set(i, ItemStack.f_41583_);
        }
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
            if (!stack.m_41619_()) {
                this.m_19173_(stack);
            }
        }
    }

    // createTag: the non-empty stacks, saved
    public ListTag m_7927_() {
        ListTag list = new ListTag();
        for (ItemStack stack : f_19147_) {
            if (!stack.m_41619_()) {
                list.add(stack.m_41739_(new CompoundTag()));
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return f_19147_.toString();
    }
}
