// Stand-in for NeoForge's event posted for each registry: what listeners register lands in it.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Map<ResourceLocation, Object> registered = new LinkedHashMap<>();

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return this.registryKey;
    }

    public Map<ResourceLocation, Object> getRegistered() {
        return this.registered;
    }

    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Consumer<RegisterHelper<T>> consumer) {
        // This stub stores entries in a map, where a repeated name replaces the old value;
        // NeoForge's registry rejects duplicates.
        if (this.registryKey.equals(registryKey))
            consumer.accept(this.registered::put);
    }

    @FunctionalInterface
    public interface RegisterHelper<T> {
        void register(ResourceLocation name, T value);
    }
}
