/*
 * An AndEngine activity that shows the top five saved scores over a background, with a quit button
 * that returns to Menu and a continue button that offers to delete every record. The engine calls
 * onLoadEngine, onLoadResources and onLoadScene in that order, so the textures, fonts and click
 * sound exist before createButton and displayTopFiveRecords use them. Touches are handled on the
 * update thread, so the continue button posts a message to a Handler that builds the dialog on the
 * UI thread. The dialog's Yes button deletes rows through DBAdapter and redraws the table.
 * onResume and onPause start and stop the engine and SoundService, and keep the music playing when
 * the user moves to another screen.
 */
package com.example.alienparking;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.example.alienparking.constants.Constants;
import com.example.alienparking.db.DBAdapter;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class HighScore extends BaseGameActivity implements Scene.IOnAreaTouchListener {

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera camera;

	/**
	 * Built in onLoadScene; both buttons and the record table are attached to it.
	 */
	private Scene scene;

	private TextureRegion backgroundRegion;

	/**
	 * Two tiles side by side: tile 1 is the resting look and tile 0 the pressed look.
	 */
	private TiledTextureRegion quitTiledRegion;

	private TiledTextureRegion continueTiledRegion;

	/**
	 * Both are 26-point bold; yellow is used for the column headings and white for the row values.
	 */
	private Font yellowFont, whiteFont;

	/**
	 * Loaded once in onLoadResources and played on each button press.
	 */
	private Sound buttonClickSound;

	/**
	 * Holds the shown rows, so that showing them again replaces them.
	 */
	private Entity recordEntity;

	/**
	 * isEngine records whether the engine was last started or stopped, so onResume and onPause
	 * each toggle it only once; inOtherActivity is set just before going to Menu, so onPause keeps
	 * SoundService running.
	 */
	private boolean isEngine = true, inOtherActivity = false;

	/**
	 * Stored as user data on the two buttons, so onAreaTouched can tell which button was released.
	 */
	private final String USERDATA_QUIT = "quit", USERDATA_CONTINUE = "continue";

	// Shows the delete dialog on the UI thread
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Message 0 is the only one sent, by the continue button.
			if (msg.what == 0) {
				loadExitMenuDialog();
			}

		}

	};

	@Override
	public Engine onLoadEngine() {

		// The camera covers the whole game area.
		this.camera = new Camera(0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT);

		// Full screen, landscape, with a ratio policy that keeps the GAME_WIDTH to GAME_HEIGHT
		// aspect on any screen; sound and music support are switched on for the click and the
		// service.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(Constants.GAME_WIDTH, Constants.GAME_HEIGHT), this.camera)
				.setNeedsSound(true).setNeedsMusic(true);
		// Touch callbacks run on the engine's update thread, which is why the dialog is handed off
		// through the handler.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);

	}

	/**
	 * Creates an atlas of the given size, registers it with the texture manager, and splits the
	 * asset drawn at its origin into column by row equal tiles; 2 columns and 1 row give the two
	 * frames of a button.
	 */
	private TiledTextureRegion loadTiledTexture(final int width, final int height, final int column, final int row, final String path) {

		final BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR);
		getEngine().getTextureManager().loadTexture(bitmapTextureAtlas);

		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bitmapTextureAtlas, this, path, 0, 0, column, row);

	}

	/**
	 * The atlas must be at least as large as the image, since the asset is placed at 0,0.
	 */
	private TextureRegion loadTexture(final int width, final int height, final String path) {

		final BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR);

		getEngine().getTextureManager().loadTexture(bitmapTextureAtlas);

		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this, path, 0, 0);

	}

	/**
	 * Each font gets its own 256 by 256 atlas, and it must be loaded into both the texture and the
	 * font manager before any Text can draw with it.
	 */
	private Font loadFont(int color) {

		final BitmapTextureAtlas font = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Font newFont = new Font(font, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 26, true, color);

		mEngine.getTextureManager().loadTexture(font);
		mEngine.getFontManager().loadFont(newFont);

		return newFont;
	}

	@Override
	public void onLoadResources() {

		this.backgroundRegion = this.loadTexture(1024, 1024, "background/highscoreback.png");

		this.quitTiledRegion = this.loadTiledTexture(512, 128, 2, 1, "button/quit.png");

		this.continueTiledRegion = this.loadTiledTexture(512, 128, 2, 1, "button/continue.png");

		this.yellowFont = this.loadFont(Color.YELLOW);

		this.whiteFont = this.loadFont(Color.WHITE);

		// If the sound cannot be created, the error is printed and loading goes on without it.
		try {

			this.buttonClickSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sound/ButtonClick.ogg");

		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public Scene onLoadScene() {

		this.scene = new Scene();

		// The background sprite is stretched to the full game size and uses its own copy of the
		// region.
		this.scene.setBackground(new SpriteBackground(new Sprite(0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT, this.backgroundRegion.deepCopy())));

		this.scene.setOnAreaTouchListener(this);

		this.createButton();

		// Needs the fonts from onLoadResources and the scene created above.
		displayTopFiveRecords();

		return this.scene;

	}

	private void createButton() {

		final AnimatedSprite quit = new AnimatedSprite(335, 485, this.quitTiledRegion.deepCopy());
		quit.setCurrentTileIndex(1);
		// Only registered areas reach onAreaTouched.
		this.scene.registerTouchArea(quit);
		quit.setUserData(USERDATA_QUIT);
		this.scene.attachChild(quit);

		final AnimatedSprite continueSprite = new AnimatedSprite(615, 485, this.continueTiledRegion.deepCopy());
		continueSprite.setCurrentTileIndex(1);
		this.scene.registerTouchArea(continueSprite);
		continueSprite.setUserData(USERDATA_CONTINUE);
		this.scene.attachChild(continueSprite);

	}

	@Override
	public void onLoadComplete() {}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		boolean result = false;

		// The cast holds because createButton registers only AnimatedSprites.
		final AnimatedSprite sprite = (AnimatedSprite) pTouchArea;

		final String name = sprite.getUserData().toString();

		// Press shows the pressed tile and plays the click; release restores the resting tile and
		// acts; other actions such as moves return false.
		if (pSceneTouchEvent.isActionDown()) {

			sprite.setCurrentTileIndex(0);
			this.buttonClickSound.play();
			result = true;

		} else if (pSceneTouchEvent.isActionUp()) {

			sprite.setCurrentTileIndex(1);

			if (name.equals(USERDATA_QUIT)) {

				// Set before leaving so that onPause does not stop the music.
				inOtherActivity = true;
				startActivity(new Intent(this, Menu.class));
				finish();

			}

			if (name.equals(USERDATA_CONTINUE)) {

				// An AlertDialog can't be built on the update thread, so the UI-thread handler
				// shows it.
				handler.sendEmptyMessage(0);

			}

			result = true;

		}

		return result;
	}

	/**
	 * Replaces the table by detaching the old recordEntity and building a new one. Headings sit at
	 * x 310, 390, 590 and 690 on y 180; values start 10 pixels further right, with the same 80,
	 * 200 and 100 steps. The five rows fall at y 225, 265, 305, 345 and 385.
	 */
	private void displayTopFiveRecords() {

		scene.detachChild(recordEntity);
		recordEntity = new Entity();
		scene.attachChild(recordEntity);
		final Entity labelEntity = new Entity();
		float xPosition = 310;
		float yPosition = 180;

		labelEntity.attachChild(new Text(xPosition, yPosition, yellowFont, "No"));

		xPosition += 80;

		labelEntity.attachChild(new Text(xPosition, yPosition, yellowFont, "Name"));

		xPosition += 200;

		labelEntity.attachChild(new Text(xPosition, yPosition, yellowFont, "Level"));

		xPosition += 100;

		labelEntity.attachChild(new Text(xPosition, yPosition, yellowFont, "Score"));

		recordEntity.attachChild(labelEntity);

		DBAdapter myDb = new DBAdapter(this);

		myDb.open();

		// Columns 0 to 3 are read as strings for the number, name, level and score, in the order
		// the adapter sorts them.
		Cursor cursor = myDb.getAllSortedScores();

		cursor.moveToFirst();

		yPosition = 225;

		// Always draws five rows, advancing the cursor after each one.
		for (int i = 0; i < 5; i++) {

			Entity valueEntity = new Entity();

			xPosition = 320;

			valueEntity.attachChild(new Text(xPosition, yPosition, whiteFont, cursor.getString(0)));

			xPosition += 80;

			valueEntity.attachChild(new Text(xPosition, yPosition, whiteFont, cursor.getString(1)));

			xPosition += 200;

			valueEntity.attachChild(new Text(xPosition, yPosition, whiteFont, cursor.getString(2)));

			xPosition += 100;

			valueEntity.attachChild(new Text(xPosition, yPosition, whiteFont, cursor.getString(3)));

			recordEntity.attachChild(valueEntity);

			yPosition += 40;
			cursor.moveToNext();
		}

		// The cursor and the database are closed once the rows are read.
		cursor.close();

		myDb.close();

	}

	/**
	 * The dialog can't be cancelled, so the user must choose; Yes deletes every score and redraws
	 * the now-changed table, and No just closes the dialog.
	 */
	public void loadExitMenuDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to delete all records?");
		builder.setTitle("Message");
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				deleteAllRecords();
				displayTopFiveRecords();

			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private void deleteAllRecords() {
		DBAdapter myDb = new DBAdapter(this);
		myDb.open();
		myDb.deleteAllScores();
		myDb.close();

	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

		boolean result = false;

		// Back returns to Menu, in the same way as the quit button.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			inOtherActivity = true;
			startActivity(new Intent(this, Menu.class));
			finish();
			result = true;
		}
		return result;

	}

	@Override
	protected void onResume() {

		// Restarts the engine only if onPause stopped it.
		if (!isEngine) {
			isEngine = true;
			this.getEngine().start();
		}

		// Waits half a second off the UI thread, then starts SoundService only if it reports no
		// media playing, so music already playing from the previous screen carries on.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (!SoundService.isMediaPlaying()) {
					startService(new Intent(HighScore.this, SoundService.class));
				}
			}
		}).start();

		super.onResume();

	}

	@Override
	protected void onPause() {

		if (isEngine) {
			isEngine = false;
			this.getEngine().stop();

		}

		// Music stops when the app is left, but not when moving to another screen of the game.
		if (!this.inOtherActivity) {
			stopService(new Intent(this, SoundService.class));
		}

		super.onPause();

	}

}
