// Stand-in for the integrated server of a single-player game: its player, its time, the payloads it handles.
package net.minecraft.client.server;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Unlike the game's integrated server, which runs on its own thread, this one acts only when
 * tick() is called, and it is itself the payload context that NeoForge would give to handlers.
 */
public class IntegratedServer implements IPayloadContext {
    private static final int SLEEP_TICKS_TO_SKIP_NIGHT = 100;

    private final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> handlers;
    private final LocalPlayer client;
    private final ServerPlayer player;
    private final ClientLevel level;
    private final Queue<Runnable> work = new ArrayDeque<>();
    private int sleepTicks;

    public IntegratedServer(Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> handlers, LocalPlayer client,
            ClientLevel level) {
        this.handlers = handlers;
        this.client = client;
        this.player = new ServerPlayer(client);
        this.level = level;
    }

    @Override
    public Player player() {
        return this.player;
    }

    // Runs the task on the server's next tick
    @Override
    public void enqueueWork(Runnable task) {
        this.work.add(task);
    }

    @SuppressWarnings("unchecked")
    public void handle(CustomPacketPayload payload) {
        System.out.println("server: received payload " + payload.type().id());
        ((IPayloadHandler<CustomPacketPayload>) this.handlers.get(payload.type())).handle(payload, this);
    }

    public void handle(ServerboundPlayerCommandPacket packet) {
        System.out.println("server: received ServerboundPlayerCommandPacket " + packet.getAction());
        if (packet.getAction() == ServerboundPlayerCommandPacket.Action.STOP_SLEEPING)
            this.stopSleeping();
    }

    public void tick() {
        this.player.tickEffects();
        for (Runnable task; (task = this.work.poll()) != null;) {
            task.run();
        }
        this.level.setDayTime(this.level.getDayTime() + 1);
        if (this.player.isSleeping() && ++this.sleepTicks >= SLEEP_TICKS_TO_SKIP_NIGHT) {
            this.level.setDayTime((this.level.getDayTime() / 24000L + 1) * 24000L);
            System.out.println("server: night skipped, time " + this.level.getDayTime());
            this.stopSleeping();
        }
    }

    public void kill() {
        this.setAlive(false);
        System.out.println("server: " + this.player.getName().getString() + " died");
    }

    public void respawn() {
        this.setAlive(true);
        System.out.println("server: " + this.player.getName().getString() + " respawned");
    }

    private void setAlive(boolean alive) {
        this.player.setAlive(alive);
        this.client.setAlive(alive);
    }

    public void startSleeping() {
        this.setSleeping(true);
        this.sleepTicks = 0;
        System.out.println("server: " + this.player.getName().getString() + " sleeps");
    }

    public void stopSleeping() {
        if (!this.player.isSleeping())
            return;
        this.setSleeping(false);
        System.out.println("server: " + this.player.getName().getString() + " wakes up");
        NeoForge.EVENT_BUS.post(new PlayerWakeUpEvent(this.client));
    }

    private void setSleeping(boolean sleeping) {
        this.player.setSleeping(sleeping);
        this.client.setSleeping(sleeping);
    }
}
