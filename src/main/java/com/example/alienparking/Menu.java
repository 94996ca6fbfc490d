/*
 * Main-menu activity with four buttons stacked on the right; releasing play, high score or
 * how-to-play opens AlienParking, HighScore or Help and finishes this activity. Play also sets the
 * shared static Constants.LEVELID to 1 first. Resources load in AndEngine's order: engine,
 * textures and sound, then the scene. The back key stops the engine and asks whether to exit; Yes
 * stops SoundService and finishes, and No restarts the engine. onResume and onPause manage the
 * engine and the music in the same way as HighScore, with inOtherActivity keeping the music
 * playing across screens.
 */
package com.example.alienparking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.example.alienparking.constants.Constants;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Menu extends BaseGameActivity implements Scene.IOnAreaTouchListener {

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera camera;
	private Scene scene;
	private TextureRegion backgroundRegion;
	/**
	 * Each is a two-tile button sheet: tile 1 at rest and tile 0 while pressed.
	 */
	private TiledTextureRegion playTiledRegion, gamecenterTiledRegion,
			howtoplayTiledRegion, highscoreTiledRegion;
	private Sound buttonClickSound;
	/**
	 * isEngine tracks the last start or stop so the lifecycle methods toggle once; inOtherActivity
	 * is set before opening another screen so onPause leaves SoundService running.
	 */
	private boolean isEngine = true, inOtherActivity = false;
	/**
	 * User-data tags that let onAreaTouched tell which button was released.
	 */
	private final String USERDATA_PLAY = "play",
			USERDATA_GAMECENTER = "gamecenter",
			USERDATA_HOWTOPLAY = "howtoplay",
			USERDATA_HIGHSCORE = "highscore";

	@Override
	public Engine onLoadEngine() {

		this.camera = new Camera(0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT);

		// Full screen, landscape and ratio-kept, with sound and music enabled.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(Constants.GAME_WIDTH,
						Constants.GAME_HEIGHT), this.camera).setNeedsSound(true).setNeedsMusic(
				true);
		// Touches are handled on the update thread, not the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);

	}

	/**
	 * Registers an atlas and cuts the asset at its origin into column by row equal tiles.
	 */
	private TiledTextureRegion loadTiledTexture(final int width,
			final int height, final int column, final int row,
			final String path) {
		final BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(
				width, height, TextureOptions.BILINEAR);
		getEngine().getTextureManager().loadTexture(bitmapTextureAtlas);

		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				bitmapTextureAtlas, this, path, 0, 0, column, row);
	}

	/**
	 * The atlas must hold the whole image placed at 0,0.
	 */
	private TextureRegion loadTexture(final int width, final int height,
			final String path) {
		final BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(
				width, height, TextureOptions.BILINEAR);

		getEngine().getTextureManager().loadTexture(bitmapTextureAtlas);

		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				bitmapTextureAtlas, this, path, 0, 0);

	}

	/**
	 * Every button sheet uses a 512 by 128 atlas split into 2 columns and 1 row.
	 */
	@Override
	public void onLoadResources() {
		this.backgroundRegion = this.loadTexture(1024, 1024,
				"background/menuback.png");
		this.playTiledRegion = this.loadTiledTexture(512, 128, 2, 1,
				"button/play.png");
		this.gamecenterTiledRegion = this.loadTiledTexture(512, 128, 2, 1,
				"button/game-center.png");
		this.howtoplayTiledRegion = this.loadTiledTexture(512, 128, 2, 1,
				"button/how-to-play.png");
		this.highscoreTiledRegion = this.loadTiledTexture(512, 128, 2, 1,
				"button/high-score.png");
		try {
			// On failure the error is printed and loading continues.
			this.buttonClickSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this,
					"sound/ButtonClick.ogg");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public Scene onLoadScene() {
		this.scene = new Scene();
		this.scene.setBackground(new SpriteBackground(new Sprite(0, 0, Constants.GAME_WIDTH,
				Constants.GAME_HEIGHT, this.backgroundRegion.deepCopy())));
		this.scene.setOnAreaTouchListener(this);
		this.createButton();

		return this.scene;
	}

	private void createButton() {
		// Buttons share x 650 and stack downward from y 250.
		float xPosition = 650;
		float yPosition = 250;

		final AnimatedSprite play = new AnimatedSprite(xPosition, yPosition,
				this.playTiledRegion.deepCopy());
		play.setCurrentTileIndex(1);
		play.setUserData(USERDATA_PLAY);
		this.scene.registerTouchArea(play);
		this.scene.attachChild(play);

		// Each next button starts 1.1 times the previous one's height lower, leaving a gap of a
		// tenth of a button; a 100-pixel button would put the next at y 360.
		yPosition += 1.1f * play.getHeight();
		final AnimatedSprite gameCenter = new AnimatedSprite(xPosition,
				yPosition, this.gamecenterTiledRegion.deepCopy());
		gameCenter.setCurrentTileIndex(1);
		gameCenter.setUserData(USERDATA_GAMECENTER);
		this.scene.registerTouchArea(gameCenter);
		this.scene.attachChild(gameCenter);

		yPosition += 1.1f * gameCenter.getHeight();
		final AnimatedSprite howtoplay = new AnimatedSprite(xPosition,
				yPosition, this.howtoplayTiledRegion.deepCopy());
		howtoplay.setCurrentTileIndex(1);
		howtoplay.setUserData(USERDATA_HOWTOPLAY);
		this.scene.registerTouchArea(howtoplay);
		this.scene.attachChild(howtoplay);

		yPosition += 1.1f * howtoplay.getHeight();
		final AnimatedSprite highscore = new AnimatedSprite(xPosition,
				yPosition, this.highscoreTiledRegion.deepCopy());
		highscore.setCurrentTileIndex(1);
		highscore.setUserData(USERDATA_HIGHSCORE);
		this.scene.registerTouchArea(highscore);
		this.scene.attachChild(highscore);

	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean result = false;

		// Only AnimatedSprites are registered, so the cast holds.
		final AnimatedSprite sprite = (AnimatedSprite) pTouchArea;

		final String name = sprite.getUserData().toString();

		// Press shows tile 0 and plays the click; release restores tile 1 and then acts on the
		// button's tag.
		if (pSceneTouchEvent.isActionDown()) {

			sprite.setCurrentTileIndex(0);
			this.buttonClickSound.play();
			result = true;

		}

		else if (pSceneTouchEvent.isActionUp()) {

			sprite.setCurrentTileIndex(1);

			if (name.equals(USERDATA_PLAY)) {

				// Resets the shared level id so that play begins at level 1.
				Constants.LEVELID = 1;

				// Set before startActivity so onPause keeps the music running.
				inOtherActivity = true;
				startActivity(new Intent(this, AlienParking.class));
				finish();
			}

			if (name.equals(USERDATA_HIGHSCORE)) {
				inOtherActivity = true;
				startActivity(new Intent(this, HighScore.class));
				finish();
			}

			if (name.equals(USERDATA_HOWTOPLAY)) {
				inOtherActivity = true;
				startActivity(new Intent(this, Help.class));
				finish();
			}
			result = true;

		}
		return result;
	}

	/**
	 * Cannot be cancelled, so one of the two buttons must be chosen.
	 */
	public void loadExitMenuDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?");
		builder.setTitle("Exit");
		builder.setCancelable(false);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Stops the music explicitly before finishing, since the app is being
						// exited.
						stopService(new Intent(Menu.this, SoundService.class));

						finish();
					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Restarts the engine that onKeyDown stopped when it showed this dialog.
						getEngine().start();
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

		boolean result = false;

		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			// Only a running engine opens the dialog, so a second back press while the engine is
			// stopped does not open another.
			if (mEngine.isRunning()) {

				this.loadExitMenuDialog();

				// Stopping the engine freezes the menu scene behind the dialog.
				getEngine().stop();
			}

			// Back is always consumed, so the default finish never runs.
			result = true;
		}
		return result;

	}

	@Override
	protected void onResume() {
		// Restarts the engine only if onPause had stopped it.
		if (!isEngine) {
			isEngine = true;
			this.getEngine().start();
		}

		// After a half-second wait off the UI thread, starts SoundService only if nothing is
		// playing.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (!SoundService.isMediaPlaying()) {
					startService(new Intent(Menu.this, SoundService.class));
				}
			}
		}).start();

		super.onResume();
	}

	@Override
	protected void onPause() {
		if (this.isEngine) {
			this.isEngine = false;
			this.getEngine().stop();
		}

		// Music stops when the app goes to the background, but not when switching to another game
		// screen.
		if (!this.inOtherActivity) {
			stopService(new Intent(this, SoundService.class));
		}
		super.onPause();
	}

}
