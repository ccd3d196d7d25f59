// Stand-in for Minecraft 1.19.2's ConsumeItemTrigger: no advancements exist, so each trigger is only kept in a list.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
    // Stand-in: one record per trigger call (player, copy of the stack), in order.
    public final List<Triggered> triggered = new ArrayList<>();

    // trigger
    public void m_23682_(ServerPlayer player, ItemStack stack) {
        triggered.add(new Triggered(player, stack.m_41777_()));
    }

    public record Triggered(ServerPlayer player, ItemStack stack) {
    }
}
