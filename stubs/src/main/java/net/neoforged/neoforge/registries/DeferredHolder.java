// Stand-in for NeoForge's holder of a value that a DeferredRegister registers later.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private T value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public T get() {
        return Objects.requireNonNull(this.value, () -> "Trying to access unbound value: " + this.id);
    }

    @Override
    public R value() {
        return this.get();
    }

    @Override
    public String getRegisteredName() {
        return this.id.toString();
    }

    public ResourceLocation getId() {
        return this.id;
    }

    /**
     * Unlike NeoForge, which looks the value up in its registry, this stub stores whatever value
     * it is given.
     */
    T bind(T value) {
        return this.value = value;
    }
}
