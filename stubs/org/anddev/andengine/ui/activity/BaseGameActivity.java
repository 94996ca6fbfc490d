/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/** Loads the game's engine, resources and scene when created, then starts the engine. */
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public Engine getEngine() {
		return mEngine;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
		setContentView(new RenderView(this));
		mEngine.start();
	}

	/** Shows the camera in the area its resolution policy gives, and turns touches there into scene points. */
	private class RenderView extends View {
		RenderView(final Context pContext) {
			super(pContext);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pEvent) {
			final Camera camera = mEngine.getEngineOptions().getCamera();
			final float[] area = mEngine.getEngineOptions().getResolutionPolicy().getArea(getWidth(), getHeight());
			final float x = camera.getMinX() + (pEvent.getX() - area[0]) * camera.getWidth() / area[2];
			final float y = camera.getMinY() + (pEvent.getY() - area[1]) * camera.getHeight() / area[3];
			mEngine.onTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
			return true;
		}
	}
}
