/*
 * Builds eleven sound events, "scarysound1" to "scarysound11" in the mod namespace, when the class
 * loads. It registers them on the mod event bus and hands them out by a 1-based number.
 */
package net.mcreator.fearofdeath;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber(modid = "fear_of_death", bus = EventBusSubscriber.Bus.MOD)
public final class ScreamerSounds {
    private static final int SOUND_COUNT = 11;
    private static final ResourceLocation[] SOUND_IDS = new ResourceLocation[SOUND_COUNT];
    private static final SoundEvent[] SOUNDS = new SoundEvent[SOUND_COUNT];

    static {
        // The static block fills both arrays before registerSounds or getSound can run, so
        // registration and lookup share the same SoundEvent objects.
        for (int i = 0; i < SOUND_COUNT; i++) {
            String soundName = "scarysound" + (i + 1);
            SOUND_IDS[i] = ResourceLocation.fromNamespaceAndPath("fear_of_death", soundName);
            SOUNDS[i] = SoundEvent.createVariableRangeEvent(SOUND_IDS[i]);
        }
    }

    @SubscribeEvent
    public static void registerSounds(RegisterEvent event) {
        // The same callback receives every RegisterEvent, and the lambda passed here runs only for
        // the sound-event registry.
        event.register(Registries.SOUND_EVENT, registry -> {
            for (int i = 0; i < SOUND_COUNT; i++) {
                registry.register(SOUND_IDS[i], SOUNDS[i]);
            }
        });
    }

    /**
     * Number 1 maps to index 0 and 11 to index 10; any other number throws, including the 0 that
     * the death screen uses for no sound, which is why that screen checks for a positive number
     * first.
     */
    public static SoundEvent getSound(int number) {
        if (number < 1 || number > SOUND_COUNT) {
            throw new IllegalArgumentException("Numer d\u017awi\u0119ku musi by\u0107 od 1 do 11");
        }
        return SOUNDS[number - 1];
    }

    private ScreamerSounds() {
    }
}
