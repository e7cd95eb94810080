// Stand-in for the game's client: its player, level, options, screen, sounds, textures and the game tick.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.InBedChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    // The default window, 854 x 480, at GUI scale 2
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;
    private static Minecraft instance;

    public final Options options = new Options();
    public final LocalPlayer player;
    public final ClientLevel level;
    public Screen screen;
    private final IntegratedServer server;
    private final ClientPacketListener connection;
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private List<String> lastFrame = List.of();

    public Minecraft(LocalPlayer player, ClientLevel level, IntegratedServer server, ClassLoader resources) {
        this.player = player;
        this.level = level;
        this.server = server;
        this.connection = new ClientPacketListener(server);
        this.textureManager = new TextureManager(resources);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return this.connection;
    }

    public IntegratedServer getSingleplayerServer() {
        return this.server;
    }

    public SoundManager getSoundManager() {
        return this.soundManager;
    }

    public TextureManager getTextureManager() {
        return this.textureManager;
    }

    // Runs the task at the start of the next tick
    public void tell(Runnable task) {
        this.tasks.add(task);
    }

    public void setScreen(Screen screen) {
        // Passing null never becomes a death or title screen here, unlike the game, which opens
        // one when the player is dead or no level is loaded.
        if (screen != null)
            screen = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen)).getNewScreen();
        if (this.screen != null) {
            this.screen.removed();
            if (screen == null)
                System.out.println("screen closed");
        }
        this.screen = screen;
        if (screen != null) {
            System.out.println("screen " + screen.getClass().getSimpleName() + " opens");
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public void runTick() {
        for (Runnable task; (task = this.tasks.poll()) != null;) {
            task.run();
        }
        if (this.screen == null && this.player.isSleeping())
            this.setScreen(new InBedChatScreen());
        if (this.screen != null)
            this.screen.tick();
        // Only Post is posted, before the player and server tick; NeoForge also posts a Pre event
        // at the tick's start.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // A pause screen pauses the single-player game
        if (this.screen == null || !this.screen.isPauseScreen()) {
            this.player.tickEffects();
            this.server.tick();
        }
        this.render();
    }

    private void render() {
        ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS
                .post(new ViewportEvent.ComputeCameraAngles(new Camera(this.player), 0.0, 0.0F));
        if (angles.getPitch() != 0.0F)
            System.out.println("camera pitch " + angles.getPitch());
        GuiGraphics graphics = new GuiGraphics();
        if (this.screen != null)
            this.screen.render(graphics, 0, 0, 0.0F);
        if (!graphics.drawn().isEmpty() && !graphics.drawn().equals(this.lastFrame))
            System.out.println("frame: " + String.join(", ", graphics.drawn()));
        this.lastFrame = graphics.drawn();
    }
}
