package com.example.alienparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends GameTest {

	@Test
	public void startShowsFourButtonsAndStartsTheMusic() throws Exception {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		List<Object> buttons = new ArrayList<Object>();
		for (AnimatedSprite sprite : find(menu, AnimatedSprite.class)) {
			buttons.add(sprite.getUserData());
		}
		assertEquals(List.of("play", "gamecenter", "howtoplay", "highscore"), buttons);
		assertTrue(menu.getEngine().isRunning());
		Intent service = startedService(menu);
		assertEquals(SoundService.class.getName(), service.getComponent().getClassName());
	}
}
