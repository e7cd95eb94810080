// Stand-in for NeoForge's payload registrar: it keeps the handler of each payload type.
package net.neoforged.neoforge.network.registration;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Unlike NeoForge, playToServer drops the stream codec and only stores the handler.
 */
public class PayloadRegistrar {
    private final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> handlers;

    public PayloadRegistrar(Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> handlers) {
        this.handlers = handlers;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        this.handlers.put(type, handler);
        return this;
    }
}
