// Stand-in for Tensura TensuraNetwork: the mod channel; sent packets are kept in the channel's list.
package com.github.manasmods.tensura.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class TensuraNetwork {
    public static final SimpleChannel INSTANCE = new SimpleChannel(new ResourceLocation("tensura", "main"));

    private TensuraNetwork() {
    }
}
