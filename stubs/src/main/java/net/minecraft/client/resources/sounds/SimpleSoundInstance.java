// Stand-in for the game's sound instance: a sound event and its volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance {
    private final SoundEvent sound;
    private final float volume;

    private SimpleSoundInstance(SoundEvent sound, float volume) {
        this.sound = sound;
        this.volume = volume;
    }

    /**
     * Treats the argument as volume; the game's forUI takes pitch here.
     */
    public static SimpleSoundInstance forUI(SoundEvent sound, float volume) {
        return new SimpleSoundInstance(sound, volume);
    }

    public SoundEvent getSound() {
        return this.sound;
    }

    public float getVolume() {
        return this.volume;
    }
}
