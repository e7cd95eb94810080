// Stand-in for the game's options: a volume for each sound source.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public class Options {
    private final Map<SoundSource, OptionInstance<Double>> soundSourceVolumes = new EnumMap<>(SoundSource.class);

    public Options() {
        for (SoundSource source : SoundSource.values()) {
            this.soundSourceVolumes.put(source, new OptionInstance<>("volume " + source.name().toLowerCase(), 1.0));
        }
    }

    public OptionInstance<Double> getSoundSourceOptionInstance(SoundSource source) {
        return this.soundSourceVolumes.get(source);
    }
}
