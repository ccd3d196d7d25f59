// Stand-in for Minecraft 1.19.2's CreativeModeTab: a named tab with an icon; items name the tab they belong to.
package net.minecraft.world.item;

import java.util.Arrays;
import net.minecraft.network.chat.Component;

public abstract class CreativeModeTab {
    // TABS
    public static CreativeModeTab[] f_40748_ = new CreativeModeTab[0];
    // TAB_SEARCH
    public static final CreativeModeTab f_40754_ = new CreativeModeTab("search") {
        @Override
        public ItemStack m_6976_() { // makeIcon
            return new ItemStack(Items.f_41852_);
        }
    };
    // TAB_MISC
    public static final CreativeModeTab f_40753_ = new CreativeModeTab("misc") {
        @Override
        public ItemStack m_6976_() { // makeIcon
            return new ItemStack(Items.f_41852_);
        }
    };

    private final int id;
    private final String langId;
    private final Component displayName;
    private ItemStack iconItemStack;

    // Forge constructor: appends the tab to TABS
    public CreativeModeTab(String label) {
        this(-1, label);
    }

    public CreativeModeTab(int index, String label) {
        this.langId = label;
        this.displayName = Component.m_237115_("itemGroup." + label);
        this.iconItemStack = ItemStack.f_41583_;
        synchronized (CreativeModeTab.class) {
            this.id = f_40748_.length;
            f_40748_ = Arrays.copyOf(f_40748_, f_40748_.length + 1);
            f_40748_[this.id] = this;
        }
    }

    // makeIcon
    public abstract ItemStack m_6976_();

    @Override
    public String toString() {
        return "CreativeModeTab{" + langId + "}";
    }
}
