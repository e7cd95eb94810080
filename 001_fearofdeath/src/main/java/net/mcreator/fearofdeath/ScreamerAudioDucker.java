/*
 * Temporarily sets the volume options of nine sound categories to zero and later writes the saved
 * values back. One instance holds the saved volumes between duck and restore. The muted flag makes
 * a repeated duck do nothing, so the saved values are not overwritten with zeros, and makes
 * restore do nothing unless duck has run. MASTER and UI are not in the list and keep their levels.
 */
package net.mcreator.fearofdeath;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.sounds.SoundSource;

public final class ScreamerAudioDucker {
    private static final SoundSource[] MUTED_SOURCES = {
            SoundSource.MUSIC, SoundSource.RECORDS, SoundSource.WEATHER,
            SoundSource.BLOCKS, SoundSource.HOSTILE, SoundSource.NEUTRAL,
            SoundSource.PLAYERS, SoundSource.AMBIENT, SoundSource.VOICE
    };

    private final double[] previousVolumes = new double[MUTED_SOURCES.length];
    private boolean muted;

    public void duck(Minecraft minecraft) {
        if (this.muted || minecraft == null) {
            return;
        }

        for (int i = 0; i < MUTED_SOURCES.length; i++) {
            OptionInstance<Double> volume = minecraft.options.getSoundSourceOptionInstance(MUTED_SOURCES[i]);
            // Saved by array position, so restore relies on MUTED_SOURCES keeping the same order.
            this.previousVolumes[i] = volume.get();
            volume.set(0.0);
        }
        this.muted = true;
    }

    public void restore(Minecraft minecraft) {
        if (!this.muted || minecraft == null) {
            return;
        }

        for (int i = 0; i < MUTED_SOURCES.length; i++) {
            minecraft.options.getSoundSourceOptionInstance(MUTED_SOURCES[i]).set(this.previousVolumes[i]);
        }
        this.muted = false;
    }
}
