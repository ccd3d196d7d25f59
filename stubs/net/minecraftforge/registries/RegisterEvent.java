// Stand-in for Forge 1.19.2's RegisterEvent: mod-bus event posted once per registry; listeners put their entries into it.
package net.minecraftforge.registries;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    /** Runs the consumer only when {@code key} is this event's registry. A bare name in the helper goes into the
     *  active mod's namespace (ModLoadingContext.getActiveNamespace, set by the loader). */
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        if (!registryKey.equals(key)) return;
        IForgeRegistry<T> registry = RegistryManager.getOrCreate(key);
        String namespace = ModLoadingContext.get().getActiveNamespace();
        consumer.accept(new RegisterHelper<T>() {
            @Override
            public void register(String name, T value) {
                register(new ResourceLocation(namespace, name), value);
            }

            @Override
            public void register(ResourceLocation name, T value) {
                registry.register(name, value);
            }
        });
    }

    @Override
    public String toString() {
        return "RegisterEvent[" + registryKey.m_135782_() + "]";
    }

    public interface RegisterHelper<T> {
        void register(String name, T value);

        void register(ResourceLocation name, T value);
    }
}
