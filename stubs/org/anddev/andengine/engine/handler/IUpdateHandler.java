/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.engine.handler;

/** Called once a frame with the seconds since the last frame. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
