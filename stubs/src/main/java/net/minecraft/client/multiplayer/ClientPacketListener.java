// Stand-in for the client's connection, here to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;

public class ClientPacketListener {
    private final IntegratedServer server;

    public ClientPacketListener(IntegratedServer server) {
        this.server = server;
    }

    /**
     * Handled at once on this thread; the game queues such packets for the server thread.
     */
    public void send(ServerboundPlayerCommandPacket packet) {
        this.server.handle(packet);
    }

    public void send(CustomPacketPayload payload) {
        this.server.handle(payload);
    }
}
