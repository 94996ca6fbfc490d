/*
 * Tests the Menu screen: its four buttons, the activities they open, the Back dialog, and when
 * SoundService is started and stopped. The buttons are AnimatedSprites told apart only by user
 * data, and opened taps one by that key. opened then returns the class name of the activity it
 * started, or null when nothing started.
 */
package com.example.alienparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.example.alienparking.constants.Constants;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends GameTest {

	private static String opened(Menu menu, String button) {
		for (AnimatedSprite sprite : find(menu, AnimatedSprite.class)) {
			if (button.equals(sprite.getUserData())) {
				// Every sprite with that user data gets a tap, not only the first.
				tapCentre(menu, sprite);
			}
		}
		Intent next = shadowOf(menu).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void startShowsFourButtonsAndStartsTheMusic() throws Exception {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		List<Object> buttons = new ArrayList<Object>();
		for (AnimatedSprite sprite : find(menu, AnimatedSprite.class)) {
			buttons.add(sprite.getUserData());
		}
		// The buttons come in fixed scene order: play, gamecenter, howtoplay, highscore.
		assertEquals(List.of("play", "gamecenter", "howtoplay", "highscore"), buttons);
		assertTrue(menu.getEngine().isRunning());
		// The service start comes from another thread after a sleep, so startedService polls in
		// real time for up to 100 × 50 ms, which is 5 seconds.
		Intent service = startedService(menu);
		assertEquals(SoundService.class.getName(), service.getComponent().getClassName());
		System.out.println("Menu is running with its buttons " + buttons);
	}

	@Test
	public void buttonsOpenTheirScreens() {
		// The stale level id 7 is reset, so play always starts from level 1.
		Constants.LEVELID = 7;
		assertEquals(AlienParking.class.getName(), opened(Robolectric.buildActivity(Menu.class).setup().get(), "play"));
		assertEquals(1, Constants.LEVELID);
		assertEquals(Help.class.getName(), opened(Robolectric.buildActivity(Menu.class).setup().get(), "howtoplay"));
		assertEquals(HighScore.class.getName(), opened(Robolectric.buildActivity(Menu.class).setup().get(), "highscore"));
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		// The gamecenter button starts no activity and leaves the menu open.
		assertNull(opened(menu, "gamecenter"));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void backAsksBeforeExitNoPlaysOnYesStopsTheMusic() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
		// The engine is stopped while the exit question shows, and No starts it again.
		assertFalse(menu.getEngine().isRunning());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0.1);
		assertTrue(menu.getEngine().isRunning());
		assertFalse(menu.isFinishing());
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0.1);
		// Yes stops SoundService, and the menu finishes.
		assertEquals(SoundService.class.getName(), shadowOf(menu).getNextStoppedService().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void musicPlaysOnToAnotherScreenAndStopsWhenTheAppIsLeft() {
		ActivityController<Menu> toPlay = Robolectric.buildActivity(Menu.class).setup();
		opened(toPlay.get(), "play");
		// Pausing on the way into the game records no stopped service, so the music keeps playing.
		toPlay.pause();
		assertNull(shadowOf(toPlay.get()).getNextStoppedService());
		ActivityController<Menu> left = Robolectric.buildActivity(Menu.class).setup();
		// Pausing without opening another screen stops both the engine and SoundService, and
		// resuming restarts the engine.
		left.pause();
		assertFalse(left.get().getEngine().isRunning());
		assertEquals(SoundService.class.getName(), shadowOf(left.get()).getNextStoppedService().getComponent().getClassName());
		left.resume();
		assertTrue(left.get().getEngine().isRunning());
	}
}
