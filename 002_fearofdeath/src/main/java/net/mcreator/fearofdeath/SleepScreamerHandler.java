/*
 * Replaces the client's in-bed chat screen with a BedScreen that fades to black and then either
 * closes once the player stops sleeping or plays a short nightmare: an image sequence with a
 * sound, lowered audio and a shaking picture, followed by a black hold and a call to
 * TremorEffectClient.applyToLocalPlayer. A nightmare is rolled only at night (day time 12000 or
 * later), only when the player's flag in PLAYER_SCREAMER_FLAGS is 0, and with a 40 percent chance.
 * A real nightmare sets the flag to 1, which blocks the next roll until a reset. The flag is reset
 * when the bed screen opens in daytime, when the player wakes before tick 12000, when onClientTick
 * sees the day time wrap from night into morning, or when a plain bed screen closes after sleeping
 * into the morning. The client command plays any of the three sequences in test mode, which never
 * touches the flag and sends no wake-up request.
 */
package net.mcreator.fearofdeath;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.InBedChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;

@EventBusSubscriber(modid = "fear_of_death", value = Dist.CLIENT)
public final class SleepScreamerHandler {
    private static final Random RANDOM = new Random();
    /**
     * Flag per player UUID: 0 lets a nightmare be rolled, and any other value blocks one; players
     * with no entry read as 0.
     */
    private static final Map<UUID, Integer> PLAYER_SCREAMER_FLAGS = new HashMap<>();
    /**
     * Last day time (0..23999) seen while the player's flag was nonzero; onClientTick compares
     * against it to spot the night-to-morning wrap, and the entry is dropped whenever the flag
     * returns to 0.
     */
    private static final Map<UUID, Long> LAST_TIME_OF_DAY_WITH_SCREAMER_FLAG = new HashMap<>();
    /**
     * The source texture size in pixels, used as both the UV region and the texture dimensions in
     * blit, so the whole square image is drawn.
     */
    private static final int IMAGE_SIZE = 1254;
    /**
     * Ticks to fade to full black; until then the button stays hidden and no nightmare starts.
     */
    private static final int FADE_TICKS = 20;
    /**
     * The first frame lasts INTRO_TICKS and every later frame FRAME_TICKS; e.g. the six-frame
     * sequence shows images for 3 + 5 * 2 = 13 ticks, then holds black for BLACK_AFTER_TICKS.
     */
    private static final int INTRO_TICKS = 3;
    private static final int FRAME_TICKS = 2;
    private static final int BLACK_AFTER_TICKS = 20;
    /**
     * Day times below this value count as daytime or morning in every check of this class.
     */
    private static final long MORNING_END_TICK = 12000L;
    /**
     * Texture names under textures/ in the fear_of_death namespace, shown in order;
     * chooseNightmare picks one of these three arrays.
     */
    private static final String[] BED_SCRAY03_04 = new String[] {
            "scray0", "scray03", "scray04", "scray03", "scray04", "scray03" };
    private static final String[] BED_SCRAY9 = new String[] { "scray0", "scray9" };
    private static final String[] BED_SCRAY02 = new String[] { "scray0", "scray02" };

    private SleepScreamerHandler() {
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!(event.getNewScreen() instanceof InBedChatScreen) || minecraft.player == null || minecraft.level == null)
            return;
        UUID playerId = minecraft.player.getUUID();
        int screamerFlag = getScreamerFlag(playerId);

        // floorMod keeps the result in 0..23999 even for negative totals: 36500 gives 12500
        // (night), and -1 gives 23999.
        long timeOfDay = Math.floorMod(minecraft.level.getDayTime(), 24000L);
        boolean daytime = timeOfDay < MORNING_END_TICK;

        if (screamerFlag != 0 && daytime) {
            setScreamerFlag(playerId, 0);
            screamerFlag = 0;
            FearOfDeathMod.LOGGER.info("Reset sleep screamer flag for {} when bed screen opened in daytime (time={}).",
                    minecraft.player.getName().getString(), timeOfDay);
        }

        boolean nightmare = !daytime && screamerFlag == 0 && RANDOM.nextInt(100) < 40;
        // A plain bed screen gets no frames, so BedScreen allocates empty frame durations.
        String[] frames = nightmare ? chooseNightmare(RANDOM.nextInt(3)) : new String[0];

        // Debug logging to track sleep screamer state
        FearOfDeathMod.LOGGER.info(
                "Sleep screamer check for {}: flag={}, selected={}, time={}",
                minecraft.player.getName().getString(),
                screamerFlag,
                nightmare,
                minecraft.level.getDayTime());

        // Every in-bed chat screen is replaced, so the chat-while-sleeping screen is never shown.
        event.setNewScreen(new BedScreen(nightmare, frames, playerId, false));
    }

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || event.getEntity() != minecraft.player || minecraft.level == null)
            return;

        long timeOfDay = Math.floorMod(minecraft.level.getDayTime(), 24000L);
        UUID playerId = minecraft.player.getUUID();
        if (timeOfDay < MORNING_END_TICK && getScreamerFlag(playerId) != 0) {
            setScreamerFlag(playerId, 0);
            FearOfDeathMod.LOGGER.info("Reset sleep screamer flag for {} after waking in the morning.",
                    minecraft.player.getName().getString());
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null)
            return;

        UUID playerId = minecraft.player.getUUID();
        if (getScreamerFlag(playerId) == 0) {
            LAST_TIME_OF_DAY_WITH_SCREAMER_FLAG.remove(playerId);
            return;
        }

        long timeOfDay = Math.floorMod(minecraft.level.getDayTime(), 24000L);
        // put returns the previous entry, or null when no time has been stored yet; in that case
        // no reset can happen on this tick.
        Long previousTimeOfDay = LAST_TIME_OF_DAY_WITH_SCREAMER_FLAG.put(playerId, timeOfDay);
        if (previousTimeOfDay != null && previousTimeOfDay >= MORNING_END_TICK && timeOfDay < MORNING_END_TICK) {
            setScreamerFlag(playerId, 0);
            FearOfDeathMod.LOGGER.info("Reset sleep screamer flag for {} after night-to-morning time rollover ({} -> {}).",
                    minecraft.player.getName().getString(), previousTimeOfDay, timeOfDay);
        }
    }

    // "/screamertest sleep <n>" plays the n-th nightmare in test mode, opened on the next tick after the chat closes
    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("screamertest").then(Commands.literal("sleep")
                .then(Commands.argument("nightmare", IntegerArgumentType.integer(1, 3)).executes(context -> {
                    // The argument type limits input to 1..3, so subtracting 1 gives
                    // chooseNightmare indices 0..2.
                    String[] frames = chooseNightmare(IntegerArgumentType.getInteger(context, "nightmare") - 1);
                    Minecraft minecraft = Minecraft.getInstance();
                    // Test mode also changes the button into one that only closes the screen.
                    minecraft.tell(() -> minecraft.setScreen(new BedScreen(true, frames, minecraft.player.getUUID(), true)));
                    return 1;
                }))));
    }

    private static int getScreamerFlag(UUID playerId) {
        // Absent players read as 0, so nothing needs to be set up before the first roll.
        return PLAYER_SCREAMER_FLAGS.getOrDefault(playerId, 0);
    }

    /**
     * Null ids are ignored. A nonzero flag stores the current day time only when the id is the
     * local player and a world is loaded, so rollover is measured from the moment the flag was
     * set; in any other case the stored time is removed.
     */
    private static void setScreamerFlag(UUID playerId, int flag) {
        if (playerId == null)
            return;
        PLAYER_SCREAMER_FLAGS.put(playerId, flag);
        if (flag == 0) {
            LAST_TIME_OF_DAY_WITH_SCREAMER_FLAG.remove(playerId);
        } else {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level != null && minecraft.player != null && playerId.equals(minecraft.player.getUUID())) {
                LAST_TIME_OF_DAY_WITH_SCREAMER_FLAG.put(playerId,
                        Math.floorMod(minecraft.level.getDayTime(), 24000L));
            } else {
                LAST_TIME_OF_DAY_WITH_SCREAMER_FLAG.remove(playerId);
            }
        }
    }

    /**
     * Index 0 selects the six-frame sequence, 1 selects BED_SCRAY9, and any other value selects
     * BED_SCRAY02. A copy is returned, so callers cannot change the shared arrays.
     */
    private static String[] chooseNightmare(int index) {
        return switch (index) {
            case 0 -> BED_SCRAY03_04.clone();
            case 1 -> BED_SCRAY9.clone();
            default -> BED_SCRAY02.clone();
        };
    }

    /**
     * Each tick it fades in for FADE_TICKS and then does one of two things. A plain screen closes
     * once the player is no longer sleeping. A nightmare starts, steps through its frames, holds
     * black, and then closes.
     */
    private static final class BedScreen extends Screen {
        private final boolean nightmare;
        private final String[] frames;
        /**
         * Tick length of each entry in frames, at the same index.
         */
        private final int[] frameDurations;
        private final UUID playerId;
        private final boolean testMode;
        /**
         * Counts up to FADE_TICKS and stays there; it drives both the fade alpha and every gate in
         * tick.
         */
        private int fadeTicks;
        private int frameIndex;
        private int ticksOnFrame;
        private int endBlackTicks;
        private boolean nightmareStarted;
        private boolean animationFinished;
        /**
         * Set once the player has been seen sleeping on this screen; the morning reset in tick
         * requires it.
         */
        private boolean observedSleeping;
        /**
         * Stays 0 until startNightmare, and shakeOffset returns 0 while it is 0.
         */
        private long shakeStartedAtNanos;
        private final ScreamerAudioDucker audioDucker = new ScreamerAudioDucker();
        private Button leaveBedButton;

        private BedScreen(boolean nightmare, String[] frames, UUID playerId, boolean testMode) {
            super(Component.empty());
            this.nightmare = nightmare;
            this.frames = frames.clone();
            this.frameDurations = new int[this.frames.length];
            this.playerId = playerId;
            this.testMode = testMode;
            // For example, two frames get durations [3, 2].
            if (this.frames.length > 0) {
                this.frameDurations[0] = INTRO_TICKS;
                for (int i = 1; i < frameDurations.length; i++) {
                    frameDurations[i] = FRAME_TICKS;
                }
            }
        }

        @Override
        protected void init() {
            this.leaveBedButton = addRenderableWidget(Button
                    .builder(Component.literal(testMode ? "Close test" : "Leave bed"), button -> {
                        if (testMode) {
                            minecraft.setScreen(null);
                        } else {
                            requestWakeUp();
                        }
                    })
                    .bounds(width / 2 - 60, height - 40, 120, 20)
                    .build());
            leaveBedButton.visible = false;
            leaveBedButton.active = false;
        }

        @Override
        public boolean isPauseScreen() {
            return false;
        }

        @Override
        public void tick() {
            super.tick();
            if (minecraft == null || minecraft.player == null)
                return;

            if (minecraft.player.isSleeping()) {
                observedSleeping = true;
            }

            if (fadeTicks < FADE_TICKS) {
                fadeTicks++;
            }
            // Visibility is only updated until the nightmare starts; after that the button keeps
            // its last state.
            if (leaveBedButton != null && !nightmareStarted) {
                leaveBedButton.visible = fadeTicks >= FADE_TICKS;
                leaveBedButton.active = fadeTicks >= FADE_TICKS;
            }

            // A plain screen closes as soon as the player stops sleeping after the fade, and
            // clears the flag only if sleep was seen and it is now morning.
            if (!minecraft.player.isSleeping() && !nightmare && fadeTicks >= FADE_TICKS) {
                if (observedSleeping && hasReachedMorning()) {
                    setScreamerFlag(playerId, 0);
                }
                minecraft.setScreen(null);
                return;
            }

            // The nightmare starts on the tick the fade completes, and this tick returns, so frame
            // counting begins on the next tick.
            if (nightmare && !nightmareStarted && fadeTicks >= FADE_TICKS) {
                startNightmare();
                return;
            }

            if (!nightmareStarted)
                return;

            if (animationFinished) {
                endBlackTicks--;
                if (endBlackTicks <= 0) {
                    if (nightmareStarted) {
                        TremorEffectClient.applyToLocalPlayer();
                    }
                    minecraft.setScreen(null);
                }
                return;
            }

            // With durations [3, 2]: ticks 1 to 3 show frame 0, ticks 4 and 5 show frame 1, and
            // then animationFinished is set with a 20-tick black hold.
            ticksOnFrame++;
            if (ticksOnFrame >= frameDurations[frameIndex]) {
                ticksOnFrame = 0;
                if (frameIndex < frames.length - 1) {
                    frameIndex++;
                } else {
                    animationFinished = true;
                    endBlackTicks = BLACK_AFTER_TICKS;
                }
            }
        }

        /**
         * Records the shake start and lowers audio through audioDucker, which removed() restores.
         * Outside test mode it sets the flag and sends the wake-up request at once. Sound 1 plays
         * when the second frame is "scray02" (the BED_SCRAY02 sequence); otherwise sound 3 plays.
         */
        private void startNightmare() {
            nightmareStarted = true;
            shakeStartedAtNanos = System.nanoTime();
            audioDucker.duck(minecraft);
            if (!testMode) {
                setScreamerFlag(playerId, 1);
                FearOfDeathMod.LOGGER.info("Sleep screamer displayed for {}: flag set to 1.",
                        minecraft.player.getName().getString());
                requestWakeUp();
            }
            int soundNumber = frames.length > 1 && "scray02".equals(frames[1]) ? 1 : 3;
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(ScreamerSounds.getSound(soundNumber), 1.0f));
        }

        private boolean hasReachedMorning() {
            return minecraft.level != null && Math.floorMod(minecraft.level.getDayTime(), 24000L) < MORNING_END_TICK;
        }

        /**
         * Sends a STOP_SLEEPING player command to the server. It returns false without sending
         * when there is no connection or the player is not sleeping.
         */
        private boolean requestWakeUp() {
            if (minecraft == null || minecraft.player == null)
                return false;
            ClientPacketListener connection = minecraft.getConnection();
            if (connection == null || !minecraft.player.isSleeping())
                return false;
            connection.send(new ServerboundPlayerCommandPacket(
                    minecraft.player,
                    ServerboundPlayerCommandPacket.Action.STOP_SLEEPING));
            return true;
        }

        @Override
        public void removed() {
            audioDucker.restore(minecraft);
            super.removed();
        }

        /**
         * Sums two sine waves with amplitudes 1.25 and 0.75, so after rounding the offset stays
         * within -2..2 pixels. The different phases given for x and y keep the two axes out of
         * step.
         */
        private int shakeOffset(float partialTick, double phase) {
            if (shakeStartedAtNanos == 0L)
                return 0;
            double elapsedSeconds = (System.nanoTime() - shakeStartedAtNanos) / 1_000_000_000.0 + partialTick / 20.0;
            double shake = Math.sin(elapsedSeconds * 22.0 + phase) * 1.25
                    + Math.sin(elapsedSeconds * 37.0 + phase * 1.7) * 0.75;
            return (int) Math.round(shake);
        }

        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // The alpha rises from 0 to 255 over FADE_TICKS, smoothed by partialTick; e.g.
            // fadeTicks 10 and partialTick 0.5 give 0.525, then 133, drawn as black with that
            // alpha in the top byte.
            float fade = Math.min(1.0f, (fadeTicks + partialTick) / FADE_TICKS);
            int alpha = (int) (fade * 255.0f);
            graphics.fill(0, 0, width, height, alpha << 24);
            super.render(graphics, mouseX, mouseY, partialTick);

            if (nightmareStarted && !animationFinished) {
                ResourceLocation texture = ResourceLocation.fromNamespaceAndPath(
                        "fear_of_death",
                        "textures/" + frames[frameIndex] + ".png");
                // The image is scaled to a square the size of the smaller screen side, then
                // centred and offset by the shake.
                int imageSize = Math.min(width, height);
                int left = (width - imageSize) / 2 + shakeOffset(partialTick, 0.0);
                int top = (height - imageSize) / 2 + shakeOffset(partialTick, 1.3);
                // Turns off blur and mipmap filtering for this texture.
                minecraft.getTextureManager().getTexture(texture).setFilter(false, false);
                graphics.blit(texture, left, top, imageSize, imageSize, 0.0f, 0.0f, IMAGE_SIZE, IMAGE_SIZE,
                        IMAGE_SIZE, IMAGE_SIZE);
            }
        }

        @Override
        public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
            return true;
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Clicks reach widgets only when they land on the visible button; all other clicks are
            // swallowed.
            if (leaveBedButton != null && leaveBedButton.visible && leaveBedButton.isMouseOver(mouseX, mouseY)) {
                return super.mouseClicked(mouseX, mouseY, button);
            }
            return true;
        }

        @Override
        public boolean shouldCloseOnEsc() {
            return false;
        }

    }
}
