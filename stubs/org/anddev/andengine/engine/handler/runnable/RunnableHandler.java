/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.engine.handler.runnable;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** Runs the posted runnables on the next frame. */
public class RunnableHandler implements IUpdateHandler {
	private final List<Runnable> runnables = new ArrayList<Runnable>();

	public synchronized void postRunnable(final Runnable runnable) {
		runnables.add(runnable);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final List<Runnable> due;
		synchronized (this) {
			due = new ArrayList<Runnable>(runnables);
			runnables.clear();
		}
		for (final Runnable runnable : due) {
			runnable.run();
		}
	}
}
