// Stand-in for the game's network buffer; payloads stay in memory in the integrated game.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
