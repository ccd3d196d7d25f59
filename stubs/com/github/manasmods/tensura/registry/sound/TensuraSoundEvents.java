// Stand-in for Tensura's TensuraSoundEvents: Tensura's sound events, registered under "tensura".
package com.github.manasmods.tensura.registry.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraSoundEvents {
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "tensura");

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> new SoundEvent(new ResourceLocation("tensura", name)));
    }

    public static final RegistryObject<SoundEvent> LIZARD_AMBIENT = sound("lizard_ambient");
    public static final RegistryObject<SoundEvent> LIZARD_BABY_AMBIENT = sound("lizard_baby_ambient");
    public static final RegistryObject<SoundEvent> LIZARD_HURT = sound("lizard_hurt");
    public static final RegistryObject<SoundEvent> SMALL_JUMP_IMPACT = sound("small_jump_impact");

    public static void register(IEventBus modBus) {
        SOUNDS.register(modBus);
    }
}
