/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

/** A touch at a point of the scene. */
public class TouchEvent {
	private final int action;
	private final float x, y;

	public TouchEvent(final int pAction, final float pX, final float pY) {
		action = pAction;
		x = pX;
		y = pY;
	}

	public boolean isActionDown() {
		return action == MotionEvent.ACTION_DOWN;
	}

	public boolean isActionUp() {
		return action == MotionEvent.ACTION_UP;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
