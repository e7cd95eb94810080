/*
 * Declares twelve sound events under the "fear_of_death" namespace and queues them on one deferred
 * register; each event is only created once that register is attached to the mod event bus and the
 * sound registry is built.
 */
package net.mcreator.fearofdeath.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class FearOfDeathModSounds {
	/**
	 * Every entry below goes through this register, so the register must be hooked up before
	 * registry events fire; until then the holders stay unbound and calling get on them throws.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "fear_of_death");
	/**
	 * The supplier runs only when registration happens, not when the class loads; the holder then
	 * resolves to fear_of_death:scarysound1. createVariableRangeEvent makes the audible distance
	 * grow with the volume it is played at, rather than using a fixed range.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARYSOUND1 = REGISTRY.register("scarysound1",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scarysound1")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARYSOUND2 = REGISTRY.register("scarysound2",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scarysound2")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARYSOUND3 = REGISTRY.register("scarysound3",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scarysound3")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARYSOUND4 = REGISTRY.register("scarysound4",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scarysound4")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARYSOUND5 = REGISTRY.register("scarysound5",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scarysound5")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARYSOUND6 = REGISTRY.register("scarysound6",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scarysound6")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARYSOUND7 = REGISTRY.register("scarysound7",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scarysound7")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARYSOUND8 = REGISTRY.register("scarysound8",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scarysound8")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARYSOUND9 = REGISTRY.register("scarysound9",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scarysound9")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARYSOUND10 = REGISTRY.register("scarysound10",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scarysound10")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARYSOUND11 = REGISTRY.register("scarysound11",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scarysound11")));
	/**
	 * The registry name and the ResourceLocation path must be the same string, as in every entry
	 * here, or the event's own location would differ from its registry key. This one keeps its
	 * underscored form, so lookups must use "scary_sound_12" exactly.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SCARY_SOUND_12 = REGISTRY.register("scary_sound_12",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fear_of_death", "scary_sound_12")));
}
