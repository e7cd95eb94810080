// Stand-in for the game's sound manager: it prints the sounds it plays.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.println("sound " + sound.getSound().getLocation() + " volume " + sound.getVolume());
    }
}
