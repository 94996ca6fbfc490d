/*
 * Tests the HighScore screen, whose texts are a four-word header followed by five rows of number,
 * name, level and score. rows drops the header so that this test and GameOverTest can compare just
 * the table against EMPTY or a stored list. answer taps Continue, checks the delete-all question
 * and clicks the chosen dialog button.
 */
package com.example.alienparking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.example.alienparking.db.DBAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest extends GameTest {

	/**
	 * Scene points of Quit and Continue; on this screen Continue opens the delete-all question.
	 */
	private static final float BUTTON_Y = 485 + 32, QUIT_X = 335 + 128, CONTINUE_X = 615 + 128;

	/**
	 * An empty slot shows its number and a dash for each of its other three fields.
	 */
	static final List<String> EMPTY = List.of("1", "-", "-", "-", "2", "-", "-", "-", "3", "-", "-", "-", "4", "-", "-",
			"-", "5", "-", "-", "-");

	/** What the screen shows below its header: five rows of No, Name, Level and Score. */
	static List<String> rows(HighScore screen) {
		List<String> texts = texts(screen);
		return texts.subList(4, texts.size());
	}

	private static void answer(HighScore screen, int button) {
		tap(screen, CONTINUE_X, BUTTON_Y);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do you want to delete all records?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		idle(0.1);
	}

	@Test
	public void showsFiveRowsAndDeletesThemOnlyWhenConfirmed() {
		DBAdapter db = new DBAdapter(org.robolectric.RuntimeEnvironment.getApplication()).open();
		// This writes straight to slot 2 before the screen is built, without going through
		// GameOver.
		db.setLevelScoreData(2, "Ann", "4", 900);
		db.close();
		HighScore screen = Robolectric.buildActivity(HighScore.class).setup().get();
		assertEquals(List.of("No", "Name", "Level", "Score"), texts(screen).subList(0, 4));
		// The written slot is listed first, followed by the empty slots 1, 3, 4 and 5 in order.
		List<String> stored = List.of("2", "Ann", "4", "900", "1", "-", "-", "-", "3", "-", "-", "-", "4", "-", "-", "-",
				"5", "-", "-", "-");
		assertEquals(stored, rows(screen));
		answer(screen, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(stored, rows(screen));
		answer(screen, DialogInterface.BUTTON_POSITIVE);
		assertEquals(EMPTY, rows(screen));
		// A freshly built screen also shows the empty table, so the deletion reached the database
		// and not just the display.
		assertEquals(EMPTY, rows(Robolectric.buildActivity(HighScore.class).setup().get()));
	}

	@Test
	public void quitAndBackGoToMenu() {
		HighScore screen = Robolectric.buildActivity(HighScore.class).setup().get();
		tap(screen, QUIT_X, BUTTON_Y);
		assertEquals(Menu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen = Robolectric.buildActivity(HighScore.class).setup().get();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Menu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
