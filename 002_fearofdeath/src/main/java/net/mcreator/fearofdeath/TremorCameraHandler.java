/*
 * Shakes the local player's camera pitch while the TERRIBLE_BODY_TREMORS effect is active. The
 * elapsed time since the effect began is derived from its remaining duration, counted from 100
 * ticks. The offset eases between per-player noise values set every 3 ticks and is scaled by an
 * envelope that ramps in and out over 6 ticks.
 */
package net.mcreator.fearofdeath;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "fear_of_death", value = Dist.CLIENT)
public final class TremorCameraHandler {
    private static final double SHAKE_INTERVAL_TICKS = 3.0;
    private static final double FADE_TICKS = 6.0;
    private static final double MAX_PITCH_OFFSET_DEGREES = 4.5;

    private TremorCameraHandler() {
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || event.getCamera().getEntity() != player)
            return;

        MobEffectInstance effect = player.getEffect(TremorMobEffects.TERRIBLE_BODY_TREMORS);
        if (effect == null)
            return;

        // With a duration of 94 and partialTick 0.5, elapsedTicks is 6.5.
        double elapsedTicks = Math.max(0.0, 100.0 - effect.getDuration() + event.getPartialTick());
        // The envelope takes the smaller of the ramp-in and ramp-out values. For example, 3
        // elapsed ticks give 0.5 and 2 remaining ticks give about 0.33.
        double envelope = Math.min(1.0, Math.min(elapsedTicks / FADE_TICKS, effect.getDuration() / FADE_TICKS));
        if (envelope <= 0.0)
            return;

        double shake = smoothRandomOffset(player.getUUID(), elapsedTicks);
        event.setPitch(event.getPitch() + (float) (shake * MAX_PITCH_OFFSET_DEGREES * envelope));
    }

    private static double smoothRandomOffset(UUID playerId, double elapsedTicks) {
        // Elapsed 4.5 gives position 1.5, segment 1 and progress 0.5. Smoothstep maps 0.5 to 0.5,
        // so the result is the midpoint of the two noise values.
        double position = elapsedTicks / SHAKE_INTERVAL_TICKS;
        long segment = (long) Math.floor(position);
        double progress = position - segment;
        double easedProgress = progress * progress * (3.0 - 2.0 * progress);
        // The same player and segment always give the same value, so each segment endpoint is
        // stable from frame to frame.
        double start = deterministicNoise(playerId, segment);
        double end = deterministicNoise(playerId, segment + 1);
        return start + (end - start) * easedProgress;
    }

    // SplitMix64-style hash of player and segment, mapped to [-1, 1)
    private static double deterministicNoise(UUID playerId, long segment) {
        long value = playerId.getMostSignificantBits() ^ Long.rotateLeft(playerId.getLeastSignificantBits(), 21)
                ^ segment * 0x9E3779B97F4A7C15L;
        value ^= value >>> 30;
        value *= 0xBF58476D1CE4E5B9L;
        value ^= value >>> 27;
        value *= 0x94D049BB133111EBL;
        value ^= value >>> 31;
        // The top 53 bits, scaled by 2^-53, give a value in [0, 1) before the shift to the signed
        // range.
        return ((value >>> 11) * 0x1.0p-53) * 2.0 - 1.0;
    }
}
