// Stand-in for the game's registry type, named by the keys of Registries.
package net.minecraft.core;

public interface Registry<T> {
}
