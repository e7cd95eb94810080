// Stand-in for the client's player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(UUID uuid, String name) {
        super(uuid, name);
    }

    public void respawn() {
        // Calls the server directly; the game sends a respawn packet.
        Minecraft.getInstance().getSingleplayerServer().respawn();
    }
}
