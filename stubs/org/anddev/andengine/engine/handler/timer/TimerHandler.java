/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** Calls back once the time has passed: once, or again each period when it resets itself. */
public class TimerHandler implements IUpdateHandler {
	private final float timerSeconds;
	private final boolean autoReset;
	private final ITimerCallback callback;
	private float secondsElapsed;
	private boolean called;

	public TimerHandler(final float timerSeconds, final ITimerCallback callback) {
		this(timerSeconds, false, callback);
	}

	public TimerHandler(final float timerSeconds, final boolean autoReset, final ITimerCallback callback) {
		this.timerSeconds = timerSeconds;
		this.autoReset = autoReset;
		this.callback = callback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (called) {
			return;
		}
		secondsElapsed += pSecondsElapsed;
		if (secondsElapsed >= timerSeconds) {
			if (autoReset) {
				secondsElapsed -= timerSeconds;
			} else {
				called = true;
			}
			callback.onTimePassed(this);
		}
	}
}
