// Stand-in for Forge 1.19.2's NetworkHooks: no network; screens opened are kept in a list, spawn packets are empty.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** One openScreen call: who, which menu provider, and the writer of the extra data the client would get. */
    public record OpenedScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) { }

    /** Stand-in: every openScreen call, oldest first. */
    public static final List<OpenedScreen> OPENED_SCREENS = Collections.synchronizedList(new ArrayList<>());

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier) {
        openScreen(player, containerSupplier, buf -> { });
    }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        OPENED_SCREENS.add(new OpenedScreen(player, containerSupplier, extraDataWriter));
    }

    /** No packet exists here. */
    public static Packet<?> getEntitySpawningPacket(Entity entity) {
        return null;
    }
}
