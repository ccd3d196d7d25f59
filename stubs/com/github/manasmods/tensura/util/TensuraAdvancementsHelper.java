// Stand-in for Tensura's TensuraAdvancementsHelper: grants Tensura advancements (kept per player; no advancement screen).
package com.github.manasmods.tensura.util;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class TensuraAdvancementsHelper {
    private static final Map<Player, Set<Advancements>> GRANTED = new WeakHashMap<>();

    public enum Advancements {
        START_SMITHING("start_smithing"),
        MASTER_SMITH("master_smith"),
        ELEMENTALIST("elementalist");

        private final String path;

        Advancements(String path) {
            this.path = path;
        }

        public ResourceLocation getLocation() {
            return new ResourceLocation("tensura", path);
        }
    }

    public static void grant(ServerPlayer player, Advancements advancement) {
        GRANTED.computeIfAbsent(player, p -> EnumSet.noneOf(Advancements.class)).add(advancement);
    }

}
