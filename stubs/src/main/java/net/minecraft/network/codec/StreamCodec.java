// Stand-in for the game's stream codec: reads a value from a buffer.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamCodec<B, V> {
    V decode(B buffer);

    static <B, V> StreamCodec<B, V> unit(V value) {
        return buffer -> value;
    }
}
