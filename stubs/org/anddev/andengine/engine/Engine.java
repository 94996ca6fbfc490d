/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/** Runs the scene's frames on the main Looper while started, and hands it the touches. */
public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final EngineOptions engineOptions;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final SoundManager soundManager = new SoundManager();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Scene scene;
	private boolean running;
	private long lastFrameMillis;

	/**
	 * In this stub, frames are posted to the main Looper every 16 ms, so a Robolectric test
	 * advances game time by idling the Looper; AndEngine itself runs updates on its own update
	 * thread.
	 */
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float seconds = (now - lastFrameMillis) / 1000f;
			lastFrameMillis = now;
			if (scene != null) {
				scene.onUpdate(seconds);
			}
			if (running) {
				handler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		engineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return engineOptions;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(final Scene pScene) {
		scene = pScene;
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		if (!running) {
			running = true;
			lastFrameMillis = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(frame);
	}

	/** A stopped engine takes no touches, as it runs no frames. */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		return running && scene != null && scene.onSceneTouchEvent(pTouchEvent);
	}
}
