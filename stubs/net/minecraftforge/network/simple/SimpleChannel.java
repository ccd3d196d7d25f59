// Stand-in for Forge 1.19.2's SimpleChannel: no network; messages sent are kept in a list.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** One send: its target and the message. */
    public record Sent(PacketDistributor.PacketTarget target, Object message) { }

    private final ResourceLocation name;
    /** Stand-in: every message sent on this channel, oldest first. */
    public final List<Sent> sent = Collections.synchronizedList(new ArrayList<>());

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        sent.add(new Sent(target, message));
    }
}
