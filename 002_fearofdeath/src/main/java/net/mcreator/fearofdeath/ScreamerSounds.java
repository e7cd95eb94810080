/*
 * Maps a screamer sound number from 1 to 12 onto its sound event, which is looked up through the
 * entry's get() on every call.
 */
package net.mcreator.fearofdeath;

import net.mcreator.fearofdeath.init.FearOfDeathModSounds;
import net.minecraft.sounds.SoundEvent;

public final class ScreamerSounds {
	private ScreamerSounds() {
	}

	/**
	 * Numbers map one to one, so 3 gives SCARYSOUND3, while 12 uses the differently named
	 * SCARY_SOUND_12 entry.
	 */
	public static SoundEvent getSound(int number) {
		return switch (number) {
			case 1 -> FearOfDeathModSounds.SCARYSOUND1.get();
			case 2 -> FearOfDeathModSounds.SCARYSOUND2.get();
			case 3 -> FearOfDeathModSounds.SCARYSOUND3.get();
			case 4 -> FearOfDeathModSounds.SCARYSOUND4.get();
			case 5 -> FearOfDeathModSounds.SCARYSOUND5.get();
			case 6 -> FearOfDeathModSounds.SCARYSOUND6.get();
			case 7 -> FearOfDeathModSounds.SCARYSOUND7.get();
			case 8 -> FearOfDeathModSounds.SCARYSOUND8.get();
			case 9 -> FearOfDeathModSounds.SCARYSOUND9.get();
			case 10 -> FearOfDeathModSounds.SCARYSOUND10.get();
			case 11 -> FearOfDeathModSounds.SCARYSOUND11.get();
			case 12 -> FearOfDeathModSounds.SCARY_SOUND_12.get();
			// Zero, negative values and anything above 12 land here and throw, with the rejected
			// number appended to the message.
			default -> throw new IllegalArgumentException("Numer dźwięku musi być od 1 do 12, otrzymano: " + number);
		};
	}
}
