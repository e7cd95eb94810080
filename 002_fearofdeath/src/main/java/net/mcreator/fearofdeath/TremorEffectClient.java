/*
 * Client-side trigger that sends the server a TremorEffectPayload built with no arguments.
 */
package net.mcreator.fearofdeath;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.PacketDistributor;

public final class TremorEffectClient {
    private TremorEffectClient() {
    }

    public static void applyToLocalPlayer() {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a connection there is no server to send to, so nothing is sent.
        if (minecraft.getConnection() != null) {
            PacketDistributor.sendToServer(new TremorEffectPayload());
        }
    }
}
