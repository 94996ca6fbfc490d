/*
 * Checks the Help screen. Continue flips between a five-line and a three-line page and wraps back,
 * and Quit and the Back key both open Menu. Pausing after Back records no stopped service.
 */
package com.example.alienparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends GameTest {

	/**
	 * Scene points of the Quit and Continue buttons in the 1040x640 scene, which GameTest.tap maps
	 * to view pixels.
	 */
	private static final float BUTTON_Y = 460 + 32, QUIT_X = 350 + 128, CONTINUE_X = 630 + 128;

	@Test
	public void continueTurnsThePagesQuitAndBackGoToMenu() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		List<String> pageOne = texts(help);
		assertEquals(5, pageOne.size());
		assertEquals("The purpose of this game is to make all clients happy.", pageOne.get(0));
		tap(help, CONTINUE_X, BUTTON_Y);
		List<String> pageTwo = texts(help);
		assertEquals(3, pageTwo.size());
		assertEquals("In many circumstances you will need to wash cars,", pageTwo.get(0));
		tap(help, CONTINUE_X, BUTTON_Y);
		// A second Continue wraps to the first page instead of opening a third.
		assertEquals(pageOne, texts(help));
		tap(help, QUIT_X, BUTTON_Y);
		assertEquals(Menu.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		assertTrue(help.isFinishing());

		ActivityController<Help> back = Robolectric.buildActivity(Help.class).setup();
		back.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Menu.class.getName(), shadowOf(back.get()).getNextStartedActivity().getComponent().getClassName());
		back.pause();
		assertNull(shadowOf(back.get()).getNextStoppedService());
	}
}
