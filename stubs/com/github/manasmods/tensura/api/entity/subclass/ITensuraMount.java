// Stand-in for Tensura's ITensuraMount: a rideable Tensura mob with a mount ability key.
package com.github.manasmods.tensura.api.entity.subclass;

import net.minecraft.world.entity.player.Player;

public interface ITensuraMount {
    /** The rider pressed the mount ability key. */
    default void mountAbility(Player player) {
    }
}
