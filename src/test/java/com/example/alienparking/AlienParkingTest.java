/*
 * Robolectric tests that play AlienParking levels as a player would, tapping the centres of scene
 * entities and letting the main Looper clock run through GameTest's helpers. Before building the
 * activity, each test sets its level, and where needed the starting total or the random seed,
 * through static fields. park and sendOut chain taps in a fixed order with idle pauses between
 * them. The assertions then read the game back through the scene tree: queued guests, cars, plots
 * and the Text entities.
 */
package com.example.alienparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.example.alienparking.constants.Constants;
import com.example.alienparking.game.Car;
import com.example.alienparking.game.Guest;
import com.example.alienparking.game.Plot;
import com.example.alienparking.game.Refrigerator;

import java.util.List;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.MathUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlienParkingTest extends GameTest {

	private static AlienParking play(int level) {
		// Set before building, so the chosen level is in place when setup starts the activity.
		Constants.LEVELID = level;
		return Robolectric.buildActivity(AlienParking.class).setup().get();
	}

	private static List<Guest> queue(AlienParking game) {
		List<Guest> guests = find(game, Guest.class);
		// Guests that are hidden or lie further right than x 400 are dropped, and the rest count
		// as the waiting queue in scene-tree order.
		guests.removeIf(guest -> !guest.isVisible() || guest.getX() > 400);
		return guests;
	}

	private static String score(AlienParking game) {
		// This is the first Text in scene-tree order. At level start the texts read 0, 1 and 300,
		// and this first one is the level money that serving raises.
		return texts(game).get(0);
	}

	/** Tap a queued guest, then the car that drives in, then the plot: the car parks there. */
	private static void park(AlienParking game, Plot plot) {
		tapCentre(game, queue(game).get(0));
		// The two seconds let the car called by the guest tap drive in before the loop looks for
		// it.
		idle(2);
		for (Car car : find(game, Car.class)) {
			if (car.getCurrentTileIndex() == 0) {
				tapCentre(game, car);
			}
		}
		idle(2);
		tapCentre(game, plot);
		idle(3);
	}

	/** Tap the plot to choose its car, then the stand. */
	private static void sendOut(AlienParking game, Plot plot) {
		tapCentre(game, plot);
		idle(1);
		// The stand is hit at a fixed scene point, 840 by 450, not through a found entity, so
		// moving the stand in the scene means changing these numbers.
		tap(game, 840, 450);
		idle(5);
	}

	private static AnimatedSprite sprite(AlienParking game, String userData) {
		for (AnimatedSprite sprite : find(game, AnimatedSprite.class)) {
			if (userData.equals(sprite.getUserData())) {
				return sprite;
			}
		}
		// Returns null when no AnimatedSprite carries that user data, and tapCentre would then
		// fail with a NullPointerException.
		return null;
	}

	@Test
	public void guestsJoinTheQueueUntilTheMissionCountThenTheBoardCloses() {
		AlienParking game = play(1);
		assertEquals(List.of("0", "1", "300"), texts(game));
		// The first guest arrives between 6.9 and 7.1 seconds and the second by 12.1. The third,
		// level 1's mission count of 3, has come by 27.1, and only then does the closed board
		// appear.
		idle(6.9);
		assertEquals(0, queue(game).size());
		idle(0.2);
		assertEquals(1, queue(game).size());
		idle(5);
		assertEquals(2, queue(game).size());
		assertFalse(closedBoardShows(game));
		idle(15);
		assertEquals(3, queue(game).size());
		assertTrue(closedBoardShows(game));
	}

	private static boolean closedBoardShows(AlienParking game) {
		for (Sprite sprite : find(game, Sprite.class)) {
			// The closed board is recognised only by a sprite sitting exactly at scene point 20,
			// 420.
			if (sprite.getX() == 20 && sprite.getY() == 420) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void happyGuestsWinTheLevel() {
		// Starting total 100: three happy guests at 200 each bring the level money to 600, and the
		// win adds it to make 700.
		Constants.TOTAL_SCORE = 100;
		AlienParking game = play(1);
		Plot plot = find(game, Plot.class).get(0);
		// 7.1 seconds is just past the first guest's arrival, so park finds a guest in the queue.
		idle(7.1);
		for (int served = 1; served <= 3; served++) {
			park(game, plot);
			assertNotNull(plot.getCar());
			sendOut(game, plot);
			assertEquals("" + 200 * served, score(game));
		}
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(MissionComplete.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra(Constants.MISSION_GUEST, -1));
		assertEquals(3, next.getIntExtra(Constants.HAPPY_GUEST, -1));
		assertEquals(0, next.getIntExtra(Constants.SAD_GUEST, -1));
		assertEquals(0, next.getIntExtra(Constants.ANGRY_GUEST, -1));
		assertEquals(600, next.getIntExtra(Constants.LEVEL_MONEY, -1));
		assertEquals(700, Constants.TOTAL_SCORE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void angryGuestsCostMoneyDownToZeroAndLoseTheLevel() {
		Constants.TOTAL_SCORE = 50;
		AlienParking game = play(1);
		Plot plot = find(game, Plot.class).get(0);
		idle(7.1);
		park(game, plot);
		sendOut(game, plot);
		assertEquals("200", score(game));
		// The next guest waits 110 seconds before being served, and the money then reads 0 instead
		// of rising. The third guest ends the level on GameOver, which leaves the total of 50
		// untouched.
		idle(110);
		park(game, plot);
		sendOut(game, plot);
		assertEquals("0", score(game));
		park(game, plot);
		sendOut(game, plot);
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(GameOver.class.getName(), next.getComponent().getClassName());
		assertEquals(50, Constants.TOTAL_SCORE);
	}

	@Test
	public void noCarComesWhileEveryRightHandPlotIsTakenTillItsCarMovesLeft() {
		AlienParking game = play(1);
		Plot left = find(game, Plot.class).get(0);
		Plot right = find(game, Plot.class).get(1);
		// By 12.1 seconds two guests are queued: one parks on the right plot, and the tap on the
		// other must bring no car while that plot is taken.
		idle(12.1);
		park(game, right);
		Car car = right.getCar();
		assertNotNull(car);
		tapCentre(game, queue(game).get(0));
		idle(2);
		assertEquals(1, find(game, Car.class).size());
		float x = car.getX();
		tapCentre(game, right);
		idle(1);
		tapCentre(game, left);
		idle(3);
		assertEquals(car, left.getCar());
		assertNull(right.getCar());
		// The move to the left plot runs 220 units along an 18-degree slant, so x drops by 220 ×
		// cos 18° ≈ 209.2, checked to within 1.
		assertEquals(x - 220 * Math.cos(Math.toRadians(18)), car.getX(), 1);
		tapCentre(game, queue(game).get(0));
		idle(2);
		assertEquals(2, find(game, Car.class).size());
	}

	@Test
	public void drinksFromTheFridgeMakeWaitingGuestsHappyAgain() {
		// Level 5 is used for its fridge; LevelControllerTest shows that level 1 has none.
		AlienParking game = play(5);
		Plot plot = find(game, Plot.class).get(0);
		Refrigerator fridge = find(game, Refrigerator.class).get(0);
		idle(7.1);
		park(game, plot);
		assertEquals(0, fridge.getCurrentTileIndex());
		// After 60 seconds the fridge shows tile 1 and the head guest is in state 1. The plot,
		// fridge and guest taps then put every queued guest back to state 0.
		idle(60);
		assertEquals(1, fridge.getCurrentTileIndex());
		assertEquals(1, queue(game).get(0).getGuestState());
		tapCentre(game, plot);
		idle(1);
		tapCentre(game, fridge);
		idle(2);
		tapCentre(game, queue(game).get(0));
		idle(2);
		for (Guest guest : queue(game)) {
			assertEquals(0, guest.getGuestState());
		}
		tapCentre(game, plot);
		idle(2);
		sendOut(game, plot);
		assertEquals("100", score(game));
	}

	@Test
	public void onlyAWashedCarLeavesByTheStandAndItIsTheGuestsOwn() {
		// A fixed seed makes MathUtils.RANDOM repeat the same sequence on each run, and the dirty
		// cars asserted below depend on it.
		MathUtils.RANDOM.setSeed(18);
		AlienParking game = play(7);
		List<Plot> plots = find(game, Plot.class);
		idle(12.1);
		park(game, plots.get(0));
		// Taken before the second park, this is the guest whose car goes to the third plot, and by
		// the end it must be gone from the scene.
		Guest second = queue(game).get(0);
		park(game, plots.get(2));
		for (Plot plot : List.of(plots.get(0), plots.get(2))) {
			String paid = score(game);
			Car dirty = plot.getCar();
			assertFalse(dirty.isClean());
			// A dirty car sent out stays on its plot and earns nothing.
			sendOut(game, plot);
			assertEquals(dirty, plot.getCar());
			assertEquals(paid, score(game));
			tapCentre(game, sprite(game, Constants.USERDATA_WASHTOOL));
			idle(2);
			tapCentre(game, plot);
			idle(5);
			assertTrue(plot.getCar().isClean());
			// Washing replaces the car entity: the dirty one has left the scene and the plot holds
			// a different, clean Car.
			assertEquals(-1, game.getEngine().getScene().getChildIndex(dirty));
			sendOut(game, plot);
			assertNull(plot.getCar());
		}
		assertEquals(-1, game.getEngine().getScene().getChildIndex(second));
		assertEquals("400", score(game));
	}

	@Test
	public void mainMenuAndBackAskBeforeLeavingTheLevel() {
		AlienParking game = play(1);
		tapCentre(game, sprite(game, "mainmenu"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do you really back to Menu?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The short idle lets anything the click posted to the main Looper run before the checks.
		idle(0.1);
		assertTrue(game.getEngine().isRunning());
		assertFalse(game.isFinishing());
		// Back raises the same kind of dialog. This time Yes is clicked, which starts Menu and
		// finishes the level.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.1);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0.1);
		assertEquals(Menu.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}
}
