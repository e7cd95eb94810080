// Stand-in for the game's entity: who it is and whether it lives.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class Entity {
    private final UUID uuid;
    private final Component name;
    private boolean alive = true;

    protected Entity(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = Component.literal(name);
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public Component getName() {
        return this.name;
    }

    public boolean isAlive() {
        return this.alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    // Nothing removes entities in the stand-in game
    public boolean isRemoved() {
        return false;
    }
}
