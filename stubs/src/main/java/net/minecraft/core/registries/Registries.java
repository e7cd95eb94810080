// Stand-in for the game's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;

public final class Registries {
    public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = new ResourceKey<>(
            ResourceLocation.fromNamespaceAndPath("minecraft", "sound_event"));
    public static final ResourceKey<Registry<MobEffect>> MOB_EFFECT = new ResourceKey<>(
            ResourceLocation.fromNamespaceAndPath("minecraft", "mob_effect"));

    private Registries() {
    }
}
