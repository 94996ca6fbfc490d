/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.audio.sound;

/** A sample loaded into the engine's SoundPool. */
public class Sound {
	private final SoundManager soundManager;
	private final int soundId;
	private int streamId;

	Sound(final SoundManager soundManager, final int soundId) {
		this.soundManager = soundManager;
		this.soundId = soundId;
	}

	public void play() {
		streamId = soundManager.getSoundPool().play(soundId, 1f, 1f, 1, 0, 1f);
	}

	public void pause() {
		soundManager.getSoundPool().pause(streamId);
	}
}
