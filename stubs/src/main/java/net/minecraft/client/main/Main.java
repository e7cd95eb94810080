// Stand-in for the game's launcher: loads the mod as the game does, then plays actions read from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static final Map<Button, String> SHOWN_BUTTONS = new WeakHashMap<>();

    private Main() {
    }

    /**
     * Unlike the game's launcher, which parses command-line options and opens a window, this takes
     * only an optional mod jar path and then plays one action per non-blank input line until the
     * input ends.
     */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : null);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null;) {
            if (!line.isBlank())
                act(line.trim());
        }
    }

    // Loads the mod from the jar, or with no jar from the class path root that holds its neoforge.mods.toml
    public static void start(String modJar) throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        URL toml;
        if (modJar != null) {
            URLClassLoader jarLoader = new URLClassLoader(new URL[] { new File(modJar).toURI().toURL() }, loader);
            toml = jarLoader.findResource(MODS_TOML);
            loader = jarLoader;
        } else {
            toml = loader.getResource(MODS_TOML);
        }
        if (toml == null)
            throw new IllegalStateException("No " + MODS_TOML + " found in " + (modJar != null ? modJar : "the class path"));
        // Only the first modId in the toml is used, found by a pattern match rather than the full
        // TOML parsing NeoForge does, so a file declaring several mods loads just one.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
        if (!modId.find())
            throw new IllegalStateException("No modId in " + toml);

        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames(toml)) {
            classes.add(Class.forName(name, false, loader));
        }
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId.group(1))) {
                // The mod class needs a public constructor taking exactly an IEventBus; NeoForge
                // would also accept constructors that take the mod container or the dist.
                type.getConstructor(IEventBus.class).newInstance(modBus);
                System.out.println("constructed " + type.getName() + " for mod " + mod.value());
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                boolean onModBus = subscriber.bus() == EventBusSubscriber.Bus.MOD;
                (onModBus ? modBus : NeoForge.EVENT_BUS).register(type);
                System.out.println("subscribed " + type.getName() + " on the " + (onModBus ? "mod" : "game") + " bus");
            }
        }

        // Only sound event and mob effect registrations are posted, where NeoForge posts a
        // RegisterEvent for every registry.
        for (RegisterEvent event : List.of(new RegisterEvent(Registries.SOUND_EVENT), new RegisterEvent(Registries.MOB_EFFECT))) {
            modBus.post(event);
            event.getRegistered().keySet().forEach(id -> System.out.println(
                    "registered " + event.getRegistryKey().location().path() + " " + id));
        }
        Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> handlers = new LinkedHashMap<>();
        modBus.post(new RegisterPayloadHandlersEvent(handlers));
        handlers.keySet().forEach(type -> System.out.println("registered payload " + type.id()));
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(COMMANDS));

        LocalPlayer player = new LocalPlayer(UUID.randomUUID(), "Player");
        ClientLevel level = new ClientLevel();
        new Minecraft(player, level, new IntegratedServer(handlers, player, level), loader);
        System.out.println("world ready: " + player.getName().getString() + ", time " + level.getDayTime());
    }

    // The classes under the root of the jar or folder that holds the toml
    private static List<String> classNames(URL toml) throws Exception {
        List<String> files = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().forEach(entry -> files.add(entry.getName()));
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> paths = Files.walk(root)) {
                paths.forEach(path -> files.add(root.relativize(path).toString().replace(File.separatorChar, '/')));
            }
        }
        return files.stream().filter(file -> file.endsWith(".class") && !file.endsWith("module-info.class"))
                .map(file -> file.substring(0, file.length() - ".class".length()).replace('/', '.')).toList();
    }

    public static void act(String line) {
        System.out.println("> " + line);
        Minecraft minecraft = Minecraft.getInstance();
        String[] words = line.split(" +");
        switch (words[0]) {
            case "die" -> {
                minecraft.getSingleplayerServer().kill();
                minecraft.setScreen(new DeathScreen());
            }
            case "sleep" -> minecraft.getSingleplayerServer().startSleeping();
            case "wake" -> minecraft.getSingleplayerServer().stopSleeping();
            case "time" -> minecraft.level.setDayTime(Long.parseLong(words[1]));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    minecraft.runTick();
                }
            }
            case "click" -> click(minecraft);
            case "key" -> {
                if (minecraft.screen != null)
                    minecraft.screen.keyPressed(Integer.parseInt(words[1]), 0, 0);
            }
            default -> {
                if (!line.startsWith("/")) {
                    System.out.println("unknown action: " + words[0]);
                    return;
                }
                try {
                    COMMANDS.execute(line.substring(1), new CommandSourceStack());
                } catch (CommandSyntaxException e) {
                    System.out.println("command error: " + e.getMessage());
                }
                // The chat closes after a command, as in the game
                minecraft.setScreen(null);
            }
        }
        if (minecraft.screen != null) {
            for (Button button : minecraft.screen.children()) {
                String state = "button \"" + button.getMessage().getString() + "\" visible=" + button.visible + " active=" + button.active;
                if (!state.equals(SHOWN_BUTTONS.put(button, state)))
                    System.out.println(state);
            }
        }
    }

    // Clicks the centre of the screen's visible button, or of the screen when none shows
    private static void click(Minecraft minecraft) {
        if (minecraft.screen == null)
            return;
        double x = minecraft.screen.width / 2.0;
        double y = minecraft.screen.height / 2.0;
        for (Button button : minecraft.screen.children()) {
            if (button.visible) {
                x = button.getX() + button.getWidth() / 2.0;
                y = button.getY() + button.getHeight() / 2.0;
            }
        }
        System.out.println("click at " + (int) x + "," + (int) y);
        minecraft.screen.mouseClicked(x, y, 0);
    }
}
