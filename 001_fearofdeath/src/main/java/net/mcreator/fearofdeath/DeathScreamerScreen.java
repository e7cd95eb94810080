/*
 * Replaces the vanilla death screen with a black screen that either waits a short random delay or,
 * in 45% of deaths, plays a weighted, randomly chosen sequence of full-screen images with a sound,
 * and then reveals a respawn button. The constructor fixes the outcome and the per-frame
 * durations. tick moves through the start delay, the frames and a trailing black pause. render
 * draws the current frame with a small jitter. Game sound categories are muted through
 * ScreamerAudioDucker when the screamer starts, and restored when the button appears or the screen
 * is removed.
 */
package net.mcreator.fearofdeath;

import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "fear_of_death", value = Dist.CLIENT)
public final class DeathScreamerScreen extends Screen {
    private static final Random RANDOM = new Random();
    /**
     * Treated as the width and height of every source texture, so blit samples the whole square
     * image and scales it to the drawn size.
     */
    private static final int IMAGE_SIZE = 1254;
    /**
     * Inclusive upper bound of the wait before the button appears when no screamer plays, giving 0
     * to 20 ticks.
     */
    private static final int NORMAL_MAX_DELAY_TICKS = 20;
    /**
     * Inclusive upper bound of the wait before a screamer starts; a third of screamers skip the
     * wait entirely.
     */
    private static final int SCREAMER_MAX_DELAY_TICKS = 60;

    /**
     * Length of the "scray0" frame that the constructor puts in front of every chosen sequence.
     */
    private static final int INTRO_TICKS = 8;
    private static final int NORMAL_FRAME_TICKS = 6;
    private static final int POST_SEQUENCE_BLACK_TICKS = 20;
    /**
     * Counted from the first tick; reaching it ends the animation in whatever phase it is in.
     */
    private static final int FAILSAFE_TICKS = 140;

    /**
     * Each entry holds frames, weight and sound number. The weights sum to 170, so the first entry
     * is picked with probability 50/170. Sound -1 becomes 3 or 4, -2 becomes 10 or 11, and other
     * values are passed to ScreamerSounds.getSound as they stand.
     */
    private static final List<Sequence> SEQUENCES = List.of(
            new Sequence(new String[]{"scray01"}, 50, 6),
            new Sequence(new String[]{"scray1"}, 30, 3),
            new Sequence(new String[]{"scray02", "scray02"}, 30, 1),
            new Sequence(new String[]{"scray03", "scray04", "scray03", "scray04", "scray03"}, 30, 3),
            new Sequence(new String[]{"scray3"}, 25, -1),
            new Sequence(new String[]{"scray4"}, 15, -1),
            new Sequence(new String[]{"scray5", "scray6", "scray7", "scray8"}, 5, -2),
            new Sequence(new String[]{"scray8"}, 10, 3),
            new Sequence(new String[]{"scray9"}, 3, 3),
            new Sequence(new String[]{"scray10"}, 2, 9));

    private final boolean hasScreamer;
    private final String[] frames;
    private final int[] frameDurations;
    /**
     * 0 means no sound, because startScreamer plays only when this is positive.
     */
    private final int screamerSound;

    /**
     * Used twice: as the wait before the screamer starts and, once the last frame ends, as the
     * POST_SEQUENCE_BLACK_TICKS pause.
     */
    private int delayTicks;
    private int frameIndex;
    private int ticksOnFrame;
    private int totalTicks;
    private boolean screamerStarted;
    private boolean sequenceFinished;
    private boolean animationFinished;
    /**
     * Stays 0 until startScreamer runs, and shakeOffset treats 0 as no shaking.
     */
    private long shakeStartedAtNanos;
    private final ScreamerAudioDucker audioDucker = new ScreamerAudioDucker();

    /**
     * Created in init, so it is null before that; showRespawnButton checks for this.
     */
    private Button respawnButton;

    public DeathScreamerScreen() {
        super(Component.empty());

        // Rolls 0 to 54 (55%) give no screamer and rolls 55 to 99 give one.
        int roll = RANDOM.nextInt(100);
        if (roll < 55) {
            this.hasScreamer = false;
            this.delayTicks = randomBetween(0, NORMAL_MAX_DELAY_TICKS);
            this.frames = new String[0];
            this.frameDurations = new int[0];
            this.screamerSound = 0;
            return;
        }

        this.hasScreamer = true;
        if (RANDOM.nextInt(3) == 0) {
            this.delayTicks = 0;
        } else {
            this.delayTicks = randomBetween(0, SCREAMER_MAX_DELAY_TICKS);
        }
        Sequence chosen = chooseSequence();
        // One slot longer than the chosen frames so the intro sits at index 0; the five-frame
        // scray03 entry becomes six frames lasting 8 + 5 × 6 = 38 ticks.
        this.frames = new String[chosen.frames().length + 1];
        this.frameDurations = new int[this.frames.length];
        this.frames[0] = "scray0";
        this.frameDurations[0] = INTRO_TICKS;
        System.arraycopy(chosen.frames(), 0, this.frames, 1, chosen.frames().length);

        for (int i = 1; i < this.frameDurations.length; i++) {
            this.frameDurations[i] = NORMAL_FRAME_TICKS;
        }

        // The four-frame "scray5" sequence uses its own per-frame timing
        if (chosen.frames().length == 4 && "scray5".equals(chosen.frames()[0])) {
            // Indices are shifted by one because of the intro, so this sequence lasts 8 + 16 + 5 +
            // 5 + 6 = 40 ticks.
            this.frameDurations[1] = 16;
            this.frameDurations[2] = 5;
            this.frameDurations[3] = 5;
            this.frameDurations[4] = 6;
        }

        this.screamerSound = resolveSound(chosen.soundNumber());
    }

    /**
     * Inclusive at both ends: (0, 20) gives 21 possible values.
     */
    private static int randomBetween(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * Draws a number in [0, total) and subtracts each weight in list order until it goes negative.
     * For a roll of 85: 85 − 50 = 35, then 35 − 30 = 5, then 5 − 30 = −25, which picks the third
     * entry. With these positive weights the highest roll, 169, ends at −1 on the last entry, so
     * the throw is not reached.
     */
    private static Sequence chooseSequence() {
        int totalWeight = SEQUENCES.stream().mapToInt(Sequence::weight).sum();
        int roll = RANDOM.nextInt(totalWeight);
        for (Sequence sequence : SEQUENCES) {
            roll -= sequence.weight();
            if (roll < 0) {
                return sequence;
            }
        }
        throw new IllegalStateException("Nie uda\u0142o si\u0119 wylosowa\u0107 sekwencji screamera.");
    }

    private static int resolveSound(int soundNumber) {
        if (soundNumber == -1) {
            return RANDOM.nextBoolean() ? 3 : 4;
        }
        if (soundNumber == -2) {
            return RANDOM.nextBoolean() ? 10 : 11;
        }
        return soundNumber;
    }

    /**
     * Each vanilla death screen is swapped for a new instance, so every death rolls its outcome
     * again.
     */
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (event.getNewScreen() instanceof DeathScreen) {
            event.setNewScreen(new DeathScreamerScreen());
        }
    }

    @Override
    protected void init() {
        // The button starts hidden and inactive. Because init runs again when the screen is
        // rebuilt, an animation that has already finished shows the new button at once.
        this.respawnButton = this.addRenderableWidget(Button.builder(Component.translatable("deathScreen.respawn"),
                button -> this.respawn()).bounds(this.width / 2 - 60, this.height - 40, 120, 20).build());
        this.respawnButton.visible = false;
        this.respawnButton.active = false;
        // With no screamer and a roll of zero delay, the screen is finished before the first tick.
        if (!this.hasScreamer && this.delayTicks == 0) {
            this.animationFinished = true;
        }
        if (this.animationFinished) {
            this.showRespawnButton();
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (this.animationFinished)
            return;

        // Failsafe: always let the player respawn after a fixed time
        this.totalTicks++;
        if (this.totalTicks >= FAILSAFE_TICKS) {
            this.sequenceFinished = true;
            // The flag and the out-of-range index both keep render from drawing a frame.
            this.frameIndex = this.frames.length;
            this.animationFinished = true;
            this.showRespawnButton();
            return;
        }

        // Start phase: a zero delay passes through on the first tick. After startScreamer the code
        // falls through, so the first frame tick is counted on the same tick.
        if (!this.screamerStarted) {
            if (this.delayTicks > 0) {
                this.delayTicks--;
            }
            if (this.delayTicks > 0)
                return;
            if (!this.hasScreamer) {
                this.animationFinished = true;
                this.showRespawnButton();
                return;
            }
            this.startScreamer();
        }

        if (!this.sequenceFinished) {
            this.ticksOnFrame++;
            // A frame advances when its counter reaches its duration; the 8-tick intro moves to
            // index 1 on the eighth counted tick. After the last frame, delayTicks is reused for
            // the black pause.
            if (this.ticksOnFrame >= this.frameDurations[this.frameIndex]) {
                this.ticksOnFrame = 0;
                this.frameIndex++;
                if (this.frameIndex >= this.frames.length) {
                    this.sequenceFinished = true;
                    this.delayTicks = POST_SEQUENCE_BLACK_TICKS;
                }
            }
            return;
        }

        // Trailing black pause, then the button.
        if (this.delayTicks > 0) {
            this.delayTicks--;
        }
        if (this.delayTicks <= 0) {
            this.animationFinished = true;
            this.showRespawnButton();
        }
    }

    /**
     * The sound is played as a UI sound instance while the other categories are ducked.
     */
    private void startScreamer() {
        this.screamerStarted = true;
        this.shakeStartedAtNanos = System.nanoTime();
        this.audioDucker.duck(this.minecraft);
        if (this.screamerSound > 0 && this.minecraft != null) {
            this.minecraft.getSoundManager().play(SimpleSoundInstance
                    .forUI(ScreamerSounds.getSound(this.screamerSound), 1.0F));
        }
    }

    /**
     * Sum of two sines with amplitudes 1.25 and 0.75, so the rounded offset stays within −2 to 2
     * pixels. Elapsed time comes from nanoTime plus partialTick / 20 seconds. Callers pass
     * different phases for x and y so the two axes don't move together.
     */
    private int shakeOffset(float partialTick, double phase) {
        if (this.shakeStartedAtNanos == 0L)
            return 0;
        double elapsedSeconds = (System.nanoTime() - this.shakeStartedAtNanos) / 1_000_000_000.0 + partialTick / 20.0;
        double shake = Math.sin(elapsedSeconds * 22.0 + phase) * 1.25 +
                Math.sin(elapsedSeconds * 37.0 + phase * 1.7) * 0.75;
        return (int) Math.round(shake);
    }

    /**
     * Every path that finishes the animation goes through here, so audio is restored together with
     * the button.
     */
    private void showRespawnButton() {
        if (this.respawnButton != null) {
            this.respawnButton.visible = true;
            this.respawnButton.active = true;
        }
        this.audioDucker.restore(this.minecraft);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Opaque black background. super.render later draws the button on top of it.
        graphics.fill(0, 0, this.width, this.height, 0xFF000000);

        if (this.screamerStarted && !this.sequenceFinished && this.frameIndex < this.frames.length) {
            ResourceLocation texture = ResourceLocation
                    .fromNamespaceAndPath("fear_of_death", "textures/" + this.frames[this.frameIndex] + ".png");
            // The frame is a centred square whose side is the smaller screen dimension, shifted by
            // the shake offsets; setFilter turns on smoothed sampling for the scaled texture.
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
        // Swallows every key, so the button can only be used with the mouse.
        return true;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    private void respawn() {
        // Clicks are ignored until the animation has finished, even if the button were somehow
        // pressed.
        if (!this.animationFinished || this.minecraft == null || this.minecraft.player == null)
            return;
        this.minecraft.player.respawn();
        this.minecraft.setScreen(null);
    }

    @Override
    public void removed() {
        // Covers the screen closing mid-sequence; the ducker ignores restore when nothing is
        // muted.
        this.audioDucker.restore(this.minecraft);
        super.removed();
    }

    private record Sequence(String[] frames, int weight, int soundNumber) {
    }
}
