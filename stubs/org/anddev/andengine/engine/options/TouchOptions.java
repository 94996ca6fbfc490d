/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.engine.options;

/** Touches are handled on the main Looper, which also runs the engine's frames. */
public class TouchOptions {
	private boolean runOnUpdateThread;

	public TouchOptions setRunOnUpdateThread(final boolean runOnUpdateThread) {
		this.runOnUpdateThread = runOnUpdateThread;
		return this;
	}
}
