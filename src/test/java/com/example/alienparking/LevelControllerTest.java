/*
 * Reads the shipped level file through LevelController with Robolectric's application assets.
 * Twenty levels must come back in id order, and the fields the game tests rely on are compared for
 * the first and last level.
 */
package com.example.alienparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.example.alienparking.parsing.LevelBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelControllerTest {

	@Test
	public void readsTheTwentyShippedLevels() {
		List<LevelBase> levels = new LevelController(RuntimeEnvironment.getApplication()).getLevelBaseList();
		assertEquals(20, levels.size());
		for (int i = 0; i < 20; i++) {
			// Position i holds level i + 1, so a level id maps to list index id - 1.
			assertEquals(i + 1, levels.get(i).getId());
		}
		LevelBase first = levels.get(0), last = levels.get(19);
		assertEquals(1, first.getRow());
		assertEquals(1, first.getGuestKind());
		assertEquals(3, first.getMissionguestcount());
		assertFalse(first.isEnableFridge());
		assertFalse(first.isEnableWashingTool());
		// A delta of 0 demands exact floats, which works because 1.0, 500 and 30 are exactly
		// representable.
		assertEquals(1.0f, first.getSpeedActor(), 0);
		assertEquals(500f, first.getWashingTime(), 0);
		assertEquals(30f, first.getMakeIceCreamTime(), 0);
		assertEquals(4, last.getRow());
		assertEquals(3, last.getGuestKind());
		assertEquals(13, last.getMissionguestcount());
		assertTrue(last.isEnableFridge());
		assertTrue(last.isEnableWashingTool());
		// Level 20 has shorter times than level 1: washing takes 310 against 500 and ice cream 21
		// against 30.
		assertEquals(310f, last.getWashingTime(), 0);
		assertEquals(21f, last.getMakeIceCreamTime(), 0);
	}
}
