/*
 * Robolectric tests of the GameOver screen, each built for level 6 with a chosen total through
 * static fields. submit types a name and clicks the submit button. The outcome is read back by
 * building a HighScore screen or by opening DBAdapter directly.
 */
package com.example.alienparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.alienparking.constants.Constants;
import com.example.alienparking.db.DBAdapter;
import com.zaltavan.CoolCarWash.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest extends GameTest {

	@Before
	public void mediaInfo() {
		// Robolectric's MediaPlayer shadow needs media info for a source. This gives every source
		// a 1000 ms length and no preparation delay, so the screen's playback can go ahead.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static GameOver show(int total) {
		Constants.LEVELID = 6;
		Constants.TOTAL_SCORE = total;
		return Robolectric.buildActivity(GameOver.class).setup().get();
	}

	private static String next(GameOver screen) {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	private static void submit(GameOver screen, String name) {
		((EditText) screen.findViewById(R.id.etNameForGameOver)).setText(name);
		screen.findViewById(R.id.btnSubmitForGameOver).performClick();
	}

	@Test
	public void submitStoresTheScoreInTheFirstEmptySlotAndHighScoreListsIt() {
		GameOver screen = show(-200);
		// A negative total shows as 0, and 0 is also the score stored for Bob.
		assertEquals("0", ((TextView) screen.findViewById(R.id.tvTotalScoreForGameOver)).getText().toString());
		submit(screen, "Bob");
		assertEquals(Menu.class.getName(), next(screen));
		screen = show(450);
		submit(screen, "Cy");
		List<String> rows = HighScoreTest.rows(Robolectric.buildActivity(HighScore.class).setup().get());
		// Bob took slot 1 and Cy slot 2, each the first empty slot at the time, and slot 3 onward
		// still shows dashes. The 20 texts are five rows of four.
		assertEquals(List.of("1", "Bob", "6", "0", "2", "Cy", "6", "450", "3", "-", "-", "-"), rows.subList(0, 12));
		assertEquals(20, rows.size());
	}

	@Test
	public void anEmptyNameIsRefused() {
		GameOver screen = show(300);
		submit(screen, "");
		// The toast text keeps its trailing space. Nothing is stored and the screen stays open.
		assertEquals("Please Enter Your Name ", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals(HighScoreTest.EMPTY, HighScoreTest.rows(Robolectric.buildActivity(HighScore.class).setup().get()));
	}

	@Test
	public void aFullTableTakesAHigherScoreAsOneNewRow() {
		// This fills all five slots with 100 to 500. A sixth submit of 250 then leaves six rows in
		// the database, exactly one of them Late.
		for (int slot = 1; slot <= 5; slot++) {
			submit(show(slot * 100), "P" + slot);
		}
		submit(show(250), "Late");
		DBAdapter db = new DBAdapter(org.robolectric.RuntimeEnvironment.getApplication()).open();
		Cursor cursor = db.getAllScores();
		int late = 0;
		while (cursor.moveToNext()) {
			// Column 1 of the score cursor holds the name.
			late += cursor.getString(1).equals("Late") ? 1 : 0;
		}
		assertEquals(6, cursor.getCount());
		assertEquals(1, late);
		cursor.close();
		db.close();
	}

	@Test
	public void restartPlaysTheLevelAgainMenuAndBackGoToMenu() {
		GameOver screen = show(100);
		screen.findViewById(R.id.btnResetForGameOver).performClick();
		assertEquals(AlienParking.class.getName(), next(screen));
		// Restart keeps the level id at 6.
		assertEquals(6, Constants.LEVELID);
		assertTrue(screen.isFinishing());
		screen = show(100);
		screen.findViewById(R.id.btnMenuForGameOver).performClick();
		assertEquals(Menu.class.getName(), next(screen));
		screen = show(100);
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Menu.class.getName(), next(screen));
	}
}
