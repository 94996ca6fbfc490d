/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.audio.sound;

import android.media.SoundPool;

/** Owns the SoundPool that every Sound of one engine plays through. */
public class SoundManager {
	private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(8).build();

	SoundPool getSoundPool() {
		return soundPool;
	}
}
