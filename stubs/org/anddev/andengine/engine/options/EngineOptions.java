/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	private final Camera camera;
	private final RatioResolutionPolicy resolutionPolicy;
	private final TouchOptions touchOptions = new TouchOptions();
	private boolean needsSound, needsMusic;

	/**
	 * This stub drops the fullscreen flag and the orientation, unlike AndEngine's EngineOptions,
	 * which keeps both for the activity to apply.
	 */
	public EngineOptions(final boolean fullscreen, final ScreenOrientation orientation,
			final RatioResolutionPolicy resolutionPolicy, final Camera camera) {
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	public EngineOptions setNeedsSound(final boolean needsSound) {
		this.needsSound = needsSound;
		return this;
	}

	public EngineOptions setNeedsMusic(final boolean needsMusic) {
		this.needsMusic = needsMusic;
		return this;
	}

	public TouchOptions getTouchOptions() {
		return touchOptions;
	}

	public Camera getCamera() {
		return camera;
	}

	public RatioResolutionPolicy getResolutionPolicy() {
		return resolutionPolicy;
	}
}
