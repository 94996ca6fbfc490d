/*
 * Shows the end-of-level summary screen. It reads the guest counts and level money from the
 * launching Intent's extras and draws them as text over a background. It offers a quit button and
 * a continue button. AndEngine calls onLoadEngine, onLoadResources and onLoadScene in that order,
 * so the scene can use the textures, font and sounds loaded just before it. Touches on the two
 * buttons reach onAreaTouched: continue raises the shared Constants.LEVELID (capped at
 * TOTAL_LEVEL) and opens AlienParking, while quit and Back open Menu. The inOtherActivity flag
 * tells onPause whether to leave the SoundService background music running for the next screen.
 */
package com.example.alienparking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.example.alienparking.constants.Constants;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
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

public class MissionComplete extends BaseGameActivity
		implements
			IOnAreaTouchListener {

	/**
	 * Covers the whole logical game area, 1040 by 640, which RatioResolutionPolicy scales to the
	 * screen while keeping that ratio.
	 */
	private Camera camera;
	private Scene scene;
	/**
	 * Tracks whether the engine is running, so onPause and onResume call stop and start only when
	 * the state actually changes.
	 */
	private boolean isEngine = true;
	/**
	 * Set to true just before this activity starts another one, so onPause keeps the music service
	 * alive for that screen; any other pause stops the music.
	 */
	private boolean inOtherActivity = false;

	private TextureRegion backgroundRegion;

	private TiledTextureRegion quitRegion;
	private TiledTextureRegion continueRegion;

	private Font font;

	private Sound congratesSound;
	private Sound buttonClickSound;

	/**
	 * Tags attached to the button sprites in createButton; onAreaTouched compares them to tell
	 * which button was hit.
	 */
	private final String USERDATA_QUIT = "quit";
	private final String USERDATA_CONTINUE = "continue";

	@Override
	public Engine onLoadEngine() {
		this.camera = new Camera(0, 0, Constants.GAME_WIDTH,
				Constants.GAME_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						Constants.GAME_WIDTH, Constants.GAME_HEIGHT),
				this.camera).setNeedsSound(true).setNeedsMusic(true);
		// Touch events are delivered on the engine's update thread, so onAreaTouched runs there
		// rather than on the Android UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	/**
	 * Gives each asset its own atlas and registers it with the texture manager. It then cuts the
	 * image at the atlas origin into tileX columns by tileY rows; for example, 2 by 1 splits a
	 * button image into tiles 0 and 1.
	 */
	private TiledTextureRegion loadTiledTexture(int width, int height,
			int tileX, int tileY, String path) {
		BitmapTextureAtlas myBitmapTextureAtlas = new BitmapTextureAtlas(width,
				height, TextureOptions.BILINEAR);
		this.getEngine().getTextureManager().loadTexture(myBitmapTextureAtlas);
		return BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(myBitmapTextureAtlas, this, path, 0, 0,
						tileX, tileY);
	}

	private TextureRegion loadTexture(int width, int height, String path) {
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(width,
				height, TextureOptions.BILINEAR);
		this.getEngine().getTextureManager().loadTexture(bitmapTextureAtlas);
		return BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapTextureAtlas, this, path, 0, 0);
	}

	/**
	 * The font needs its own atlas, and both the atlas and the font must be loaded into their
	 * managers before any Text can draw with it.
	 */
	private void loadFont() {
		final BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.font = new Font(fontTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 26, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(fontTexture);
		this.mEngine.getFontManager().loadFont(this.font);
	}

	@Override
	public void onLoadResources() {
		// The 1024 by 1024 background image is stretched to the full 1040 by 640 game area in
		// onLoadScene.
		this.backgroundRegion = this.loadTexture(1024, 1024,
				"background/missioncompleteback.png");
		this.quitRegion = this.loadTiledTexture(512, 64, 2, 1,
				"button/quit.png");
		this.continueRegion = this.loadTiledTexture(512, 64, 2, 1,
				"button/continue.png");
		this.loadFont();
		// A failure to load either sound is only printed, and resource loading carries on.
		try {
			this.congratesSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this,
					"sound/Congratulations.ogg");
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
		// The background sprite gets its own copy of the region and is sized to the whole game
		// area.
		this.scene.setBackground(new SpriteBackground(new Sprite(0, 0,
				Constants.GAME_WIDTH, Constants.GAME_HEIGHT,
				this.backgroundRegion.deepCopy())));
		this.congratesSound.play();
		// Without this listener, the touch areas registered in createButton would never reach
		// onAreaTouched.
		this.scene.setOnAreaTouchListener(this);
		this.loadTextData();
		this.createButton();
		return this.scene;
	}

	private void loadTextData() {
		// Bundle.getInt returns 0 for a key the sender did not put, so a missing count shows as 0.
		int guest = this.getIntent().getExtras().getInt(Constants.MISSION_GUEST);
		int happy = this.getIntent().getExtras().getInt(Constants.HAPPY_GUEST);
		int sad = this.getIntent().getExtras().getInt(Constants.SAD_GUEST);
		int angry = this.getIntent().getExtras().getInt(Constants.ANGRY_GUEST);
		int levelMoney = this.getIntent().getExtras().getInt(Constants.LEVEL_MONEY);

		// The fixed coordinates place each number on the background layout; "" + turns the int
		// into the text to draw.
		this.scene.attachChild(new Text(485, 250, this.font, ""+ guest));
		this.scene.attachChild(new Text(580, 250, this.font, "" + happy));
		this.scene.attachChild(new Text(670, 250, this.font, "" + sad));
		this.scene.attachChild(new Text(740, 250, this.font, "" + angry));
		this.scene.attachChild(new Text(580, 320, this.font, "" + levelMoney));
		// The total score comes from the shared static field, not from the Intent.
		this.scene.attachChild(new Text(580, 360, this.font, "" + Constants.TOTAL_SCORE));
	}

	private void createButton() {

		AnimatedSprite quitSprite = new AnimatedSprite(350, 460, this.quitRegion
				.deepCopy());
		// Tile 1 is the resting look and tile 0 the pressed look, as onAreaTouched switches them
		// on down and up.
		quitSprite.setCurrentTileIndex(1);
		quitSprite.setUserData(USERDATA_QUIT);
		// A sprite must be both registered (to receive touches) and attached (to be drawn).
		this.scene.registerTouchArea(quitSprite);
		this.scene.attachChild(quitSprite);

		AnimatedSprite continueSprite = new AnimatedSprite(630, 460, this.continueRegion
				.deepCopy());
		continueSprite.setCurrentTileIndex(1);
		continueSprite.setUserData(USERDATA_CONTINUE);
		this.scene.registerTouchArea(continueSprite);
		this.scene.attachChild(continueSprite);
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean isHandle = true;
		// This cast holds because the only touch areas this scene registers are the two
		// AnimatedSprites from createButton.
		final AnimatedSprite touchSprite = (AnimatedSprite) pTouchArea;
		String userData = touchSprite.getUserData().toString();
		if(userData.equals(USERDATA_QUIT)){
			// Pressing plays the click and shows the pressed tile; releasing restores the tile and
			// then leaves the screen.
			if (pSceneTouchEvent.isActionDown()) {
				this.buttonClickSound.play();
				touchSprite.setCurrentTileIndex(0);
			}
			if (pSceneTouchEvent.isActionUp()) {
				touchSprite.setCurrentTileIndex(1);
				this.inOtherActivity = true;
				this.startActivity(new Intent(this, Menu.class));
				this.finish();
			}
		}else if(userData.equals(USERDATA_CONTINUE)){
			if (pSceneTouchEvent.isActionDown()) {
				this.buttonClickSound.play();
				touchSprite.setCurrentTileIndex(0);
			}
			if (pSceneTouchEvent.isActionUp()) {
				// For example, LEVELID 20 becomes 21 and is clamped back to 20, so continuing from
				// the last level replays it.
				Constants.LEVELID += 1;
				if(Constants.LEVELID > Constants.TOTAL_LEVEL){
					Constants.LEVELID = Constants.TOTAL_LEVEL;
				}
				touchSprite.setCurrentTileIndex(1);
				// Marked before startActivity so that the onPause that follows does not stop the
				// music.
				this.inOtherActivity = true;
				this.startActivity(new Intent(this, AlienParking.class));
				this.finish();
			}
		}else{
			// Returning false lets other handlers process a touch that is not on a known button.
			isHandle = false;
		}
		return isHandle;
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean isHandle = true;
		// Only the key-down of Back navigates; every other key returns false so default handling
		// applies.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
			this.inOtherActivity = true;
			this.startActivity(new Intent(this, Menu.class));
			this.finish();
		}else{
			isHandle = false;
		}
		return isHandle;
	}

	@Override
	protected void onResume() {
		// Restarts the engine only if onPause stopped it.
		if (!isEngine) {
			isEngine = true;
			this.getEngine().start();
		}
		// give a previous screen time to hand over the music before restarting it
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!SoundService.isMediaPlaying()) {
					MissionComplete.this.startService(new Intent(MissionComplete.this,
							SoundService.class));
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
		// Music stops only when the app is left, not when this screen hands over to another of its
		// activities.
		if(!this.inOtherActivity){
			this.stopService(new Intent(MissionComplete.this, SoundService.class));
		}
		super.onPause();
	}

}
