// Stand-in for Tensura ISpatialStorage: a skill with a storage container that opens the SpatialMenu for a player.
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.menu.SpatialMenu;
import com.github.manasmods.tensura.menu.container.SpatialStorageContainer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkHooks;

public interface ISpatialStorage {
    SpatialStorageContainer getSpatialStorage(ManasSkillInstance instance);

    default void openSpatialStorage(LivingEntity entity, ManasSkillInstance instance) {
        if (!(entity instanceof ServerPlayer player)) return;
        getSpatialStorage(instance);
        NetworkHooks.openScreen(player, new SimpleMenuProvider(SpatialMenu::new, Component.m_237119_()),
                buf -> buf.writeBoolean(true));
    }
}
