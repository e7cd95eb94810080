// Stand-in for the game's packet by which a client asks the server to act for its player.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;

public class ServerboundPlayerCommandPacket {
    private final Action action;

    public ServerboundPlayerCommandPacket(Entity entity, Action action) {
        this.action = action;
    }

    public Action getAction() {
        return this.action;
    }

    public enum Action {
        STOP_SLEEPING
    }
}
