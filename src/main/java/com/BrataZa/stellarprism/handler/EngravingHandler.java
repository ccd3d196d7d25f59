/*
 * Passes every living equipment change to the three weapon classes, giving each the new stack, the
 * old stack, the entity and the slot. The annotation names no bus, so the subscriber goes on the
 * game (Forge) event bus, not the mod bus. It is registered on both dists.
 */
package com.BrataZa.stellarprism.handler;

import com.BrataZa.stellarprism.item.weapons.BlackSlasher;
import com.BrataZa.stellarprism.item.weapons.GoldenFiddle;
import com.BrataZa.stellarprism.item.weapons.TerraBlade;

import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stellarprism")
public class EngravingHandler {

    /** A weapon taken in hand gets its engravings; each applyEnchants acts only on its own weapon. */
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        GoldenFiddle.applyEnchants(event.getTo(), event.getFrom(), event.getEntity(), event.getSlot());
        BlackSlasher.applyEnchants(event.getTo(), event.getFrom(), event.getEntity(), event.getSlot());
        TerraBlade.applyEnchants(event.getTo(), event.getFrom(), event.getEntity(), event.getSlot());
    }
}
