/*
 * Checks SoundService's static playing flag: it is off before the service starts, on once the
 * service is created and sent a start command, and off again after destroy.
 */
package com.example.alienparking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundServiceTest {

	@Test
	public void playsWhileStartedAndStopsWhenDestroyed() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		assertFalse(SoundService.isMediaPlaying());
		// The start command carries no flags and start id 1.
		ServiceController<SoundService> service = Robolectric.buildService(SoundService.class).create().startCommand(0, 1);
		assertTrue(SoundService.isMediaPlaying());
		service.destroy();
		assertFalse(SoundService.isMediaPlaying());
	}
}
