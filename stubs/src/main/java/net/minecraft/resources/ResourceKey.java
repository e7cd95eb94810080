// Stand-in for the game's resource key: the id of a registry or of an entry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
