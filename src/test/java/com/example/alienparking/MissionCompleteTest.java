/*
 * Tests the MissionComplete screen, built with fixed intent counts: five mission guests, three
 * happy, one sad, one angry and 700 money, over a total of 1500. Continue moves LEVELID on by one,
 * except at the last level, 20, where it stays. Quit and Back lead to Menu and leave the level
 * unchanged.
 */
package com.example.alienparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.example.alienparking.constants.Constants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MissionCompleteTest extends GameTest {

	/**
	 * These are the same button points as on the Help screen.
	 */
	private static final float BUTTON_Y = 460 + 32, QUIT_X = 350 + 128, CONTINUE_X = 630 + 128;

	private static MissionComplete show(int level) {
		Constants.LEVELID = level;
		Constants.TOTAL_SCORE = 1500;
		Intent intent = new Intent().putExtra(Constants.MISSION_GUEST, 5).putExtra(Constants.HAPPY_GUEST, 3)
				.putExtra(Constants.SAD_GUEST, 1).putExtra(Constants.ANGRY_GUEST, 1).putExtra(Constants.LEVEL_MONEY, 700);
		return Robolectric.buildActivity(MissionComplete.class, intent).setup().get();
	}

	private static String next(MissionComplete screen) {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheLevelsGuestsMoneyAndTotalThenContinuesToTheNextLevel() {
		MissionComplete screen = show(4);
		// The texts appear in this order: mission guests, happy, sad, angry, level money, total.
		assertEquals(List.of("5", "3", "1", "1", "700", "1500"), texts(screen));
		tap(screen, CONTINUE_X, BUTTON_Y);
		assertEquals(AlienParking.class.getName(), next(screen));
		assertEquals(5, Constants.LEVELID);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theLastLevelIsPlayedAgainAndQuitOrBackGoToMenu() {
		MissionComplete screen = show(20);
		tap(screen, CONTINUE_X, BUTTON_Y);
		// Level 20 is the last of the twenty shipped levels, so Continue replays it instead of
		// moving to 21.
		assertEquals(20, Constants.LEVELID);
		screen = show(3);
		tap(screen, QUIT_X, BUTTON_Y);
		assertEquals(Menu.class.getName(), next(screen));
		assertEquals(3, Constants.LEVELID);
		screen = show(3);
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Menu.class.getName(), next(screen));
	}
}
