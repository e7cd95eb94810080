// Stand-in for NeoForge's event that collects the payload handlers.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Its registrar ignores the version argument, which NeoForge records for payloads.
 */
public class RegisterPayloadHandlersEvent extends Event {
    private final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> handlers;

    public RegisterPayloadHandlersEvent(Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> handlers) {
        this.handlers = handlers;
    }

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(this.handlers);
    }
}
