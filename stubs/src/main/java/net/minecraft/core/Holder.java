// Stand-in for the game's holder of a registered value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    String getRegisteredName();
}
