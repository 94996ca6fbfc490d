/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {
	/** Opens the asset (IOException when it is missing) and loads it into the manager's pool. */
	public static Sound createSoundFromAsset(final SoundManager soundManager, final Context context, final String path)
			throws IOException {
		try (AssetFileDescriptor descriptor = context.getAssets().openFd(path)) {
			return new Sound(soundManager, soundManager.getSoundPool().load(descriptor, 1));
		}
	}
}
