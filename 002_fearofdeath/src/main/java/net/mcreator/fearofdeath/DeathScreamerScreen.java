/*
 * Replaces the game's death screen with a black client screen that sometimes plays a short image
 * sequence with a sound before it shows the respawn button. The constructor rolls the outcome once
 * and builds parallel arrays of frame names and tick durations. tick() then moves through four
 * phases: initial delay, frames, a black pause after the sequence, and finished. render() draws
 * the current frame with either a small shake or a centred zoom. Game audio is ducked when the
 * sequence starts and restored when the button appears or the screen is removed. A client command
 * forces a chosen sequence in test mode, where the button and Escape close the screen instead of
 * respawning.
 */
package net.mcreator.fearofdeath;

import java.util.List;
import java.util.Random;

import org.lwjgl.glfw.GLFW;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "fear_of_death", value = Dist.CLIENT)
public final class DeathScreamerScreen extends Screen {
	private static final Random RANDOM = new Random();
	/**
	 * Pixel size of every frame texture, used both as the sampled region and as the full texture
	 * size, so the whole image is scaled into the on-screen square.
	 */
	private static final int IMAGE_SIZE = 1254;
	private static final int NORMAL_MAX_DELAY_TICKS = 20;
	private static final int SCREAMER_MAX_DELAY_TICKS = 60;
	private static final int INTRO_TICKS = 8;
	private static final int NORMAL_FRAME_TICKS = 6;
	private static final int FAST_EXPANSION_TICKS = 5;
	private static final int POST_SEQUENCE_BLACK_TICKS = 20;
	/**
	 * At 20 ticks per second this caps the screen at 7 seconds. The longest regular path is a
	 * 60-tick delay, plus 8+5*6 frame ticks, plus 20 black ticks, which comes to 118, so the cap
	 * only matters if the state machine stalls.
	 */
	private static final int FAILSAFE_TICKS = 140;

	/**
	 * Arguments are frame names, selection weight and sound number. The weights add up to 205.
	 */
	private static final Sequence SCRAY01_SEQUENCE = new Sequence(new String[] { "scray01" }, 50, 6);
	private static final Sequence SCRAY1_SEQUENCE = new Sequence(new String[] { "scray1" }, 30, 3);
	private static final Sequence SCRAY02_SEQUENCE = new Sequence(new String[] { "scray02", "scray02" }, 30, 1);
	private static final Sequence SCRAY03_04_SEQUENCE = new Sequence(new String[] { "scray03", "scray04", "scray03", "scray04", "scray03" }, 30, 3);
	private static final Sequence SCRAY3_SEQUENCE = new Sequence(new String[] { "scray3" }, 25, -1);
	private static final Sequence SCRAY4_SEQUENCE = new Sequence(new String[] { "scray4" }, 15, -1);
	private static final Sequence SCRAY5_6_SEQUENCE = new Sequence(new String[] { "scray5", "scray6" }, 5, -2);
	private static final Sequence SCRAY7_SEQUENCE = new Sequence(new String[] { "scray7" }, 5, 10);
	private static final Sequence SCRAY8_SEQUENCE = new Sequence(new String[] { "scray8" }, 10, 8);
	private static final Sequence SCRAY9_SEQUENCE = new Sequence(new String[] { "scray9" }, 3, 3);
	private static final Sequence SCRAY10_SEQUENCE = new Sequence(new String[] { "scray10" }, 2, 12);

	private static final List<Sequence> SEQUENCES = List.of(
			SCRAY01_SEQUENCE,
			SCRAY1_SEQUENCE,
			SCRAY02_SEQUENCE,
			SCRAY03_04_SEQUENCE,
			SCRAY3_SEQUENCE,
			SCRAY4_SEQUENCE,
			SCRAY5_6_SEQUENCE,
			SCRAY7_SEQUENCE,
			SCRAY8_SEQUENCE,
			SCRAY9_SEQUENCE,
			SCRAY10_SEQUENCE
	);

	/**
	 * Fixed for the screen's lifetime; in test mode hasScreamer is always true.
	 */
	private final boolean hasScreamer;
	private final boolean testMode;
	private final String[] frames;
	/**
	 * Parallel to frames: frameDurations[i] is how many ticks frames[i] stays up.
	 */
	private final int[] frameDurations;
	private final int screamerSound;

	/**
	 * Reused twice: first as the wait before the sequence starts, then as the black pause after
	 * the last frame.
	 */
	private int delayTicks;
	private int frameIndex;
	private int ticksOnFrame;
	private int totalTicks;

	private boolean screamerStarted;
	private boolean sequenceFinished;
	private boolean animationFinished;
	/**
	 * Zero means the shake has not started yet; shakeOffset returns 0 in that case.
	 */
	private long shakeStartedAtNanos;

	private final ScreamerAudioDucker audioDucker = new ScreamerAudioDucker();
	private Button respawnButton;

	public DeathScreamerScreen() {
		this(null);
	}

	private DeathScreamerScreen(Sequence forcedSequence) {
		super(Component.empty());
		this.testMode = forcedSequence != null;

		// Test mode uses 100 so the no-screamer branch below can never be taken. A random roll is
		// 0..99, so values 0..54 (55%) skip the screamer.
		int roll = forcedSequence == null ? RANDOM.nextInt(100) : 100;
		if (forcedSequence == null && roll < 55) {
			this.hasScreamer = false;
			this.delayTicks = randomBetween(0, NORMAL_MAX_DELAY_TICKS);
			this.frames = new String[0];
			this.frameDurations = new int[0];
			this.screamerSound = 0;
			return;
		}

		this.hasScreamer = true;
		if (forcedSequence != null) {
			this.delayTicks = 0;
		} else if (RANDOM.nextInt(3) == 0) {
			this.delayTicks = 0;
		} else {
			this.delayTicks = randomBetween(0, SCREAMER_MAX_DELAY_TICKS);
		}
		Sequence sequence = forcedSequence == null ? chooseSequence() : forcedSequence;
		// Every sequence is preceded by the "scray0" intro frame
		this.frames = new String[sequence.frames().length + 1];
		this.frameDurations = new int[this.frames.length];
		this.frames[0] = "scray0";
		this.frameDurations[0] = INTRO_TICKS;
		System.arraycopy(sequence.frames(), 0, this.frames, 1, sequence.frames().length);

		// Example: SCRAY03_04 gives 8 intro ticks plus 5 frames of 6 ticks each, 38 ticks in all.
		for (int i = 1; i < frameDurations.length; i++) {
			this.frameDurations[i] = NORMAL_FRAME_TICKS;
		}
		if (sequence == SCRAY5_6_SEQUENCE) {
			this.frameDurations[1] = 4;
			this.frameDurations[2] = 4;
		} else if (sequence == SCRAY7_SEQUENCE || sequence == SCRAY9_SEQUENCE || sequence == SCRAY10_SEQUENCE) {
			this.frameDurations[1] = 6;
		}

		this.screamerSound = resolveSound(sequence.soundNumber());
	}

	private static int randomBetween(int min, int max) {
		// Both bounds are inclusive: randomBetween(0, 20) calls nextInt(21), which returns 0..20.
		return min + RANDOM.nextInt(max - min + 1);
	}

	// Weighted random pick among all sequences
	private static Sequence chooseSequence() {
		int totalWeight = SEQUENCES.stream().mapToInt(Sequence::weight).sum();
		// Example: a roll of 70 drops to 20 after the first weight (50) and to -10 after the
		// second (30), so SCRAY1 is picked. Because the roll is always below the total, the loop
		// returns before the throw.
		int roll = RANDOM.nextInt(totalWeight);
		for (Sequence sequence : SEQUENCES) {
			roll -= sequence.weight();
			if (roll < 0)
				return sequence;
		}
		throw new IllegalStateException("Nie udało się wylosować sekwencji screamera.");
	}

	// Negative numbers pick one of two sounds at random
	private static int resolveSound(int soundNumber) {
		if (soundNumber == -1) {
			return RANDOM.nextBoolean() ? 3 : 4;
		}
		if (soundNumber == -2) {
			return RANDOM.nextBoolean() ? 10 : 11;
		}
		return soundNumber;
	}

	@SubscribeEvent
	public static void onScreenOpening(ScreenEvent.Opening event) {
		if (event.getNewScreen() instanceof DeathScreen) {
			// Every vanilla death screen is swapped out, so this screen decides when the player
			// may respawn.
			event.setNewScreen(new DeathScreamerScreen());
		}
	}

	// "/screamertest death <n>" plays the n-th sequence in test mode, opened on the next tick after the chat closes
	@SubscribeEvent
	public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("screamertest").then(Commands.literal("death")
				.then(Commands.argument("sequence", IntegerArgumentType.integer(1, SEQUENCES.size())).executes(context -> {
					// The argument is 1-based and checked against the list size, so get() stays in
					// range.
					Sequence sequence = SEQUENCES.get(IntegerArgumentType.getInteger(context, "sequence") - 1);
					Minecraft.getInstance().tell(() -> Minecraft.getInstance().setScreen(new DeathScreamerScreen(sequence)));
					return 1;
				}))));
	}

	@Override
	protected void init() {
		this.respawnButton = addRenderableWidget(
				Button.builder(testMode ? Component.literal("Close test") : Component.translatable("deathScreen.respawn"), button -> this.respawn())
						.bounds(this.width / 2 - 60, this.height - 40, 120, 20)
						.build()
		);
		// init can run more than once and rebuilds the button hidden each time. The check below
		// shows it again if the animation has already ended.
		this.respawnButton.visible = false;
		this.respawnButton.active = false;

		// With no screamer and no delay there is nothing to wait for, so the button is usable at
		// once.
		if (!hasScreamer && delayTicks == 0) {
			animationFinished = true;
		}
		if (animationFinished) {
			showRespawnButton();
		}
	}

	@Override
	public void tick() {
		super.tick();
		if (animationFinished)
			return;

		// Counted from the first tick in every phase, so the failsafe covers the delay, the frames
		// and the black pause.
		totalTicks++;
		// Failsafe: never keep the player stuck on this screen
		if (totalTicks >= FAILSAFE_TICKS) {
			sequenceFinished = true;
			// Pushing frameIndex past the end makes render stop drawing an image.
			frameIndex = frames.length;
			animationFinished = true;
			showRespawnButton();
			return;
		}

		if (!screamerStarted) {
			// Decrementing before testing means a delay of 1 starts on the very first tick, just
			// as a delay of 0 does.
			if (delayTicks > 0)
				delayTicks--;
			if (delayTicks > 0)
				return;

			if (!hasScreamer) {
				animationFinished = true;
				showRespawnButton();
				return;
			}
			// No return after starting, so the first frame's tick is counted in the same tick.
			startScreamer();
		}

		if (!sequenceFinished) {
			ticksOnFrame++;
			// Example: an intro of 8 ticks advances to frame 1 on its eighth counted tick.
			if (ticksOnFrame >= frameDurations[frameIndex]) {
				ticksOnFrame = 0;
				frameIndex++;
				if (frameIndex >= frames.length) {
					sequenceFinished = true;
					delayTicks = POST_SEQUENCE_BLACK_TICKS;
				}
			}
			return;
		}

		if (delayTicks > 0)
			delayTicks--;
		if (delayTicks <= 0) {
			animationFinished = true;
			showRespawnButton();
		}
	}

	private void startScreamer() {
		screamerStarted = true;
		shakeStartedAtNanos = System.nanoTime();
		audioDucker.duck(minecraft);
		// A sound number of 0 means silence. Sound 12 (from scray10) is played at double pitch.
		if (screamerSound > 0 && minecraft != null) {
			minecraft.getSoundManager().play(
					SimpleSoundInstance.forUI(ScreamerSounds.getSound(screamerSound), screamerSound == 12 ? 2.0F : 1.0F));
		}
	}

	private int shakeOffset(float partialTick, double phase) {
		if (shakeStartedAtNanos == 0L)
			return 0;
		// Adding partialTick/20 seconds moves the shake on between ticks, which smooths it at high
		// frame rates.
		double elapsedSeconds = (System.nanoTime() - shakeStartedAtNanos) / 1_000_000_000.0 + partialTick / 20.0;
		// The two sine amplitudes add up to 2, so after rounding the offset stays within -2..2
		// pixels. The phase passed in differs per axis so x and y do not move together.
		double shake = Math.sin(elapsedSeconds * 22.0 + phase) * 1.25 + Math.sin(elapsedSeconds * 37.0 + phase * 1.7) * 0.75;
		return (int) Math.round(shake);
	}

	private void showRespawnButton() {
		if (respawnButton != null) {
			respawnButton.visible = true;
			respawnButton.active = true;
		}
		// Restoring here ends the ducking as soon as the sequence (or the failsafe) finishes,
		// rather than only when the screen closes.
		audioDucker.restore(minecraft);
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fill(0, 0, this.width, this.height, 0xFF000000);
		// Widgets are drawn before the frame image; the button is hidden while frames play, so
		// nothing hides it later.
		super.render(graphics, mouseX, mouseY, partialTick);

		if (!screamerStarted || sequenceFinished || frameIndex >= frames.length) {
			return;
		}

		ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("fear_of_death", "textures/" + frames[frameIndex] + ".png");
		// Frames are square and fit the shorter side of the window.
		int imageSize = Math.min(this.width, this.height);
		String currentFrame = frames[frameIndex];
		boolean centeredExpansion = "scray5".equals(currentFrame)
				|| "scray6".equals(currentFrame)
				|| "scray7".equals(currentFrame)
				|| "scray9".equals(currentFrame)
				|| "scray10".equals(currentFrame);

		// Filtering off keeps scaled frames sharp instead of blurred.
		minecraft.getTextureManager().getTexture(texture).setFilter(false, false);
		if (centeredExpansion) {
			float scale = currentFrameScale(partialTick);
			graphics.pose().pushPose();
			// Moving to the centre, scaling, then moving back by half the image makes the zoom
			// grow around the screen centre instead of the top-left corner.
			graphics.pose().translate(this.width / 2.0, this.height / 2.0, 0.0);
			graphics.pose().scale(scale, scale, 1.0F);
			graphics.pose().translate(-imageSize / 2.0, -imageSize / 2.0, 0.0);
			graphics.blit(texture, 0, 0, imageSize, imageSize, 0.0F, 0.0F, IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE);
			graphics.pose().popPose();
		} else {
			int left = (this.width - imageSize) / 2 + shakeOffset(partialTick, 0.0);
			int top = (this.height - imageSize) / 2 + shakeOffset(partialTick, 1.3);
			graphics.blit(texture, left, top, imageSize, imageSize, 0.0F, 0.0F, IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE);
		}
	}

	private float currentFrameScale(float partialTick) {
		if (frameIndex == 0) {
			return 1.0F;
		}

		String currentFrame = frames[frameIndex];
		if ("scray5".equals(currentFrame) || "scray6".equals(currentFrame)) {
			return 2.0F;
		}
		if ("scray7".equals(currentFrame) || "scray9".equals(currentFrame)
				|| "scray10".equals(currentFrame)) {
			// Smoothstep zoom from half size over the first ticks of the frame
			float progress = (ticksOnFrame + partialTick) / FAST_EXPANSION_TICKS;
			progress = Math.max(0.0F, Math.min(1.0F, progress));
			float smoothProgress = progress * progress * (3.0F - 2.0F * progress);
			// Scale runs from 0.5 to 1.5, or from 0.5 to 2.5 for scray10, and holds there after 5
			// ticks of a 6-tick frame.
			return "scray10".equals(currentFrame) ? 0.5F + 2.0F * smoothProgress : 0.5F + smoothProgress;
		}
		return 1.0F;
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (testMode && keyCode == GLFW.GLFW_KEY_ESCAPE) {
			closeTest();
		}
		// Every key is consumed, so no key does anything here except Escape in test mode.
		return true;
	}

	@Override
	public boolean shouldCloseOnEsc() {
		return false;
	}

	private void closeTest() {
		// The tremor is applied only if a sequence actually played to the end; Escape pressed
		// mid-sequence closes without it.
		if (animationFinished && hasScreamer && screamerStarted) {
			TremorEffectClient.applyToLocalPlayer();
		}
		minecraft.setScreen(null);
	}

	private void respawn() {
		if (testMode) {
			closeTest();
			return;
		}
		// The button stays inactive until the end anyway; this also covers a missing player.
		if (!animationFinished || minecraft == null || minecraft.player == null)
			return;

		minecraft.player.respawn();
		if (hasScreamer && screamerStarted) {
			TremorEffectClient.applyToLocalPlayer();
		}
		minecraft.setScreen(null);
	}

	@Override
	public void removed() {
		// Runs however the screen is left, so ducked audio does not persist if it closes early.
		audioDucker.restore(minecraft);
		super.removed();
	}

	private record Sequence(String[] frames, int weight, int soundNumber) {
	}
}
