/*
 * Unlocks a smithing schematic for the player when used, on the server only. If the player's
 * smithing capability does not already hold this stack's schematic, it records it, consumes one
 * item, syncs the capability, sends a message and grants the start-smithing advancement. It then
 * scans every registered item and grants the master-smith advancement once no registered schematic
 * item remains locked.
 */
package com.BrataZa.stellarprism.item;

import com.github.manasmods.tensura.capability.smithing.ISmithingCapability;
import com.github.manasmods.tensura.capability.smithing.SmithingCapability;
import com.github.manasmods.tensura.util.TensuraAdvancementsHelper;
import com.github.manasmods.tensura.util.TensuraRarity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class SchematicItem extends Item {

    public SchematicItem() {
        // Stacks to 16, resists fire, and uses Tensura's schematic rarity.
        super(new Properties().m_41491_(ItemTab.STELLARTAB).m_41486_().m_41487_(16).m_41497_(TensuraRarity.SCHEMATIC));
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        if (!level.m_5776_()) {
            SmithingCapability.getFrom(player).ifPresent((given) -> {
                ISmithingCapability cap = (ISmithingCapability)given;
                // An already-known schematic leaves the stack, message and advancements untouched.
                if (!cap.hasSchematic(itemStack)) {
                    cap.unlockSchematic(itemStack);
                    itemStack.m_41774_(1);
                    // The sync follows the unlock so the client's copy reflects the new schematic.
                    SmithingCapability.sync(player);
                    player.m_213846_(Component.m_237115_("tensura.schematic.unlocked"));
                    if (player instanceof ServerPlayer) {
                        ServerPlayer serverPlayer = (ServerPlayer)player;
                        TensuraAdvancementsHelper.grant(serverPlayer, TensuraAdvancementsHelper.Advancements.START_SMITHING);
                    }

                    boolean hasAllSchematics = true;

                    // Runs after the unlock above, so the schematic just used counts as unlocked;
                    // the loop stops at the first locked schematic it finds.
                    for (Item item : ForgeRegistries.ITEMS) {
                        if (item instanceof SchematicItem && !cap.hasSchematic(item)) {
                            hasAllSchematics = false;
                            break;
                        }
                    }

                    if (hasAllSchematics && player instanceof ServerPlayer) {
                        ServerPlayer serverPlayer = (ServerPlayer)player;
                        TensuraAdvancementsHelper.grant(serverPlayer, TensuraAdvancementsHelper.Advancements.MASTER_SMITH);
                    }

                }
            });
        }

        // Returns a sided success built from the client flag, the same whether or not a schematic
        // was unlocked.
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }
}
