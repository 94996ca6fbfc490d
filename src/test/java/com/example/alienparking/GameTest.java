package com.example.alienparking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/** Plays a screen as a player would: taps at scene points and lets the clock run. */
abstract class GameTest {

	static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A down and an up at the pixel of the view where the scene point shows. */
	static void tap(Activity activity, float sceneX, float sceneY) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float[] area = new RatioResolutionPolicy(1040, 640).getArea(view.getWidth(), view.getHeight());
		float x = area[0] + sceneX * area[2] / 1040, y = area[1] + sceneY * area[3] / 640;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tapCentre(Activity activity, Shape shape) {
		tap(activity, shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

	/** Every entity of the type in the scene's tree. */
	static <T> List<T> find(BaseGameActivity activity, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(activity.getEngine().getScene(), type, found);
		return found;
	}

	private static <T> void collect(Entity entity, Class<T> type, List<T> found) {
		if (type.isInstance(entity)) {
			found.add(type.cast(entity));
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collect(entity.getChild(i), type, found);
		}
	}

	/** The service the screen started, waiting in real time for its thread's half-second sleep. */
	static Intent startedService(Activity activity) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Intent intent = shadowOf(activity).getNextStartedService();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		return null;
	}

	static List<String> texts(BaseGameActivity activity) {
		List<String> strings = new ArrayList<String>();
		for (Text text : find(activity, Text.class)) {
			strings.add(text.getText().trim());
		}
		return strings;
	}
}
