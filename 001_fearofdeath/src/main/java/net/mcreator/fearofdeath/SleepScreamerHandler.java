/*
 * When the in-bed chat screen is about to open for a sleeping player, replaces it with BedScreen,
 * which fades to black. In 20% of cases BedScreen plays a short nightmare. Without a nightmare,
 * the "Leave bed" button appears after the fade, and the screen closes once the player stops
 * sleeping. With a nightmare, the end of the fade mutes game sound, asks the server to stop
 * sleeping, plays a sound and steps through the frames, then closes after a black pause. Input is
 * limited to clicks on the button.
 */
package net.mcreator.fearofdeath;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.InBedChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "fear_of_death", value = Dist.CLIENT)
public final class SleepScreamerHandler {
    private static final Random RANDOM = new Random();
    private static final int IMAGE_SIZE = 1254;
    /**
     * Length of the fade to black, and also the gate for showing the button and starting a
     * nightmare.
     */
    private static final int FADE_TICKS = 20;
    private static final int INTRO_TICKS = 3;
    private static final int FRAME_TICKS = 2;
    private static final int BLACK_AFTER_TICKS = 20;

    private SleepScreamerHandler() {
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!(event.getNewScreen() instanceof InBedChatScreen) || minecraft.player == null || !minecraft.player.isSleeping()) {
            return;
        }

        // Rolls 0 to 19 give a nightmare.
        boolean nightmare = RANDOM.nextInt(100) < 20;
        String[] frames = nightmare ? chooseNightmare() : new String[0];
        event.setNewScreen(new BedScreen(nightmare, frames));
    }

    /**
     * The three choices are equally likely, and each starts with "scray0" so the constructor gives
     * it INTRO_TICKS; the first lasts 3 + 5 × 2 = 13 ticks.
     */
    private static String[] chooseNightmare() {
        return switch (RANDOM.nextInt(3)) {
            case 0 -> new String[]{"scray0", "scray03", "scray04", "scray03", "scray04", "scray03"};
            case 1 -> new String[]{"scray0", "scray9"};
            default -> new String[]{"scray0", "scray02"};
        };
    }

    private static final class BedScreen extends Screen {
        private final boolean nightmare;
        private final String[] frames;
        private final int[] frameDurations;
        private int fadeTicks;
        private int frameIndex;
        private int ticksOnFrame;
        private int endBlackTicks;
        private boolean nightmareStarted;
        private boolean animationFinished;
        private long shakeStartedAtNanos;
        private final ScreamerAudioDucker audioDucker = new ScreamerAudioDucker();
        private Button leaveBedButton;

        private BedScreen(boolean nightmare, String[] frames) {
            super(Component.empty());
            this.nightmare = nightmare;
            this.frames = frames.clone();
            this.frameDurations = new int[this.frames.length];
            // Without a nightmare both arrays are empty; tick never indexes them, because
            // nightmareStarted stays false.
            if (this.frames.length > 0) {
                this.frameDurations[0] = INTRO_TICKS;
                for (int i = 1; i < this.frameDurations.length; i++) {
                    this.frameDurations[i] = FRAME_TICKS;
                }
            }
        }

        @Override
        protected void init() {
            this.leaveBedButton = this.addRenderableWidget(Button.builder(Component.literal("Leave bed"),
                    button -> this.requestWakeUp()).bounds(this.width / 2 - 60, this.height - 40, 120, 20).build());
            this.leaveBedButton.visible = false;
            this.leaveBedButton.active = false;
        }

        /**
         * Returning false keeps the game running behind the screen, so sleeping can go on.
         */
        @Override
        public boolean isPauseScreen() {
            return false;
        }

        @Override
        public void tick() {
            super.tick();
            if (this.minecraft == null || this.minecraft.player == null) {
                return;
            }

            if (this.fadeTicks < FADE_TICKS) {
                this.fadeTicks++;
            }
            // The button follows the fade only until the nightmare starts. On that tick it has
            // already been made visible, and it stays that way.
            if (this.leaveBedButton != null && !this.nightmareStarted) {
                this.leaveBedButton.visible = this.fadeTicks >= FADE_TICKS;
                this.leaveBedButton.active = this.fadeTicks >= FADE_TICKS;
            }
            // Nightmare screens are excluded because startNightmare wakes the player itself, and
            // they close on their own timer.
            if (!this.minecraft.player.isSleeping() && !this.nightmare && this.fadeTicks >= FADE_TICKS) {
                this.minecraft.setScreen(null);
                return;
            }

            // Returns straight away, so the first frame begins counting on the next tick.
            if (this.nightmare && !this.nightmareStarted && this.fadeTicks >= FADE_TICKS) {
                this.startNightmare();
                return;
            }

            if (!this.nightmareStarted) {
                return;
            }

            // Black pause of BLACK_AFTER_TICKS, then the screen closes.
            if (this.animationFinished) {
                this.endBlackTicks--;
                if (this.endBlackTicks <= 0) {
                    this.minecraft.setScreen(null);
                }
                return;
            }

            this.ticksOnFrame++;
            // The last frame also runs for its full duration before the animation finishes. For
            // ["scray0", "scray9"] that is 3 ticks, then 2 ticks, then 20 black ticks.
            if (this.ticksOnFrame < this.frameDurations[this.frameIndex]) {
                return;
            }

            this.ticksOnFrame = 0;
            if (this.frameIndex < this.frames.length - 1) {
                this.frameIndex++;
            } else {
                this.animationFinished = true;
                this.endBlackTicks = BLACK_AFTER_TICKS;
            }
        }

        private void startNightmare() {
            this.nightmareStarted = true;
            this.shakeStartedAtNanos = System.nanoTime();
            this.audioDucker.duck(this.minecraft);
            this.requestWakeUp();
            // The "scray02" nightmare gets sound 1 and the other two get sound 3.
            int soundNumber = this.frames.length > 1 && "scray02".equals(this.frames[1]) ? 1 : 3;
            this.minecraft.getSoundManager().play(SimpleSoundInstance
                    .forUI(ScreamerSounds.getSound(soundNumber), 1.0F));
        }

        /**
         * Shared by the button and startNightmare; it sends the stop-sleeping command only while
         * connected and still sleeping.
         */
        private void requestWakeUp() {
            if (this.minecraft == null || this.minecraft.player == null) {
                return;
            }

            ClientPacketListener connection = this.minecraft.getConnection();
            if (connection != null && this.minecraft.player.isSleeping()) {
                connection.send(new ServerboundPlayerCommandPacket(this.minecraft.player,
                        ServerboundPlayerCommandPacket.Action.STOP_SLEEPING));
            }
        }

        @Override
        public void removed() {
            // Restores ducked volumes if the screen closes for any reason.
            this.audioDucker.restore(this.minecraft);
            super.removed();
        }

        /**
         * Same jitter as the death screen: within −2 to 2 pixels.
         */
        private int shakeOffset(float partialTick, double phase) {
            if (this.shakeStartedAtNanos == 0L) {
                return 0;
            }

            double elapsedSeconds = (System.nanoTime() - this.shakeStartedAtNanos) / 1_000_000_000.0
                    + partialTick / 20.0;
            double shake = Math.sin(elapsedSeconds * 22.0 + phase) * 1.25
                    + Math.sin(elapsedSeconds * 37.0 + phase * 1.7) * 0.75;
            return (int) Math.round(shake);
        }

        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Alpha rises from 0 to 255 over FADE_TICKS, smoothed by partialTick; at fadeTicks 10
            // and partialTick 0, fade is 0.5 and alpha is 127. Shifting into the top byte gives
            // black at that opacity.
            float fade = Math.min(1.0F, (this.fadeTicks + partialTick) / FADE_TICKS);
            int alpha = (int) (fade * 255.0F);
            graphics.fill(0, 0, this.width, this.height, alpha << 24);

            // Frames are drawn only between the start and the finish, so the end pause shows plain
            // black.
            if (this.nightmareStarted && !this.animationFinished) {
                ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("fear_of_death",
                        "textures/" + this.frames[this.frameIndex] + ".png");
                int imageSize = Math.min(this.width, this.height);
                int left = (this.width - imageSize) / 2 + this.shakeOffset(partialTick, 0.0);
                int top = (this.height - imageSize) / 2 + this.shakeOffset(partialTick, 1.3);
                this.minecraft.getTextureManager().getTexture(texture).setFilter(true, true);
                graphics.blit(texture, left, top, imageSize, imageSize, 0.0F, 0.0F,
                        IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE);
            }

            super.render(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
            // Swallows every key, so neither the keyboard nor Esc can leave this screen.
            return true;
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Only clicks on the visible "Leave bed" button get through
            if (this.leaveBedButton != null && this.leaveBedButton.visible
                    && this.leaveBedButton.isMouseOver(mouseX, mouseY)) {
                // Passing the click to Screen lets the button's own handler call requestWakeUp;
                // every other click is consumed below.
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
