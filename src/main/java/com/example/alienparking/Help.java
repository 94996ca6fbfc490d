/*
 * Shows two help pages with AndEngine and switches between them with a continue button. A quit
 * button or Back returns to Menu. BaseGameActivity calls onLoadEngine, onLoadResources and
 * onLoadScene in that order, so the textures, font and sound must exist before the scene and its
 * text entities are built. Each page is an Entity of Text lines; only one page is attached to the
 * scene at a time, together with its background. The activity shares the same background-music
 * handling as the other screens: the engine is stopped and restarted across pause and resume, and
 * the music service is stopped only when leaving the app.
 */
package com.example.alienparking;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.example.alienparking.constants.Constants;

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

public class Help extends BaseGameActivity implements Scene.IOnAreaTouchListener {
	private Camera camera;
	private Scene scene;
	private Font font;
	private Entity drinkingEntity;
	private Entity washingEntity;
	
	private TextureRegion drinkBackRegion;
	private TextureRegion washBackRegion;
	private Sound buttonClickSound;
	private TiledTextureRegion quitRegion;
	private TiledTextureRegion continueRegion;
	private boolean washPageShown=false;
	
	/**
	 * Tracks whether the engine is running, so onPause stops it only once and onResume restarts it
	 * only after a pause. It starts true, so the first onResume does not call start().
	 */
	private boolean isEngine=true;
	private boolean inOtherActivity=false;
	
	/**
	 * These tags are stored as each button's user data. onAreaTouched compares them to tell the
	 * buttons apart.
	 */
	private final String USERDATA_QUIT="quit";
	private final String USERDATA_CONTINUE="continue";
	
	
	public Engine onLoadEngine() {
		camera = new Camera(0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT);
		// Landscape mode with a ratio policy keeps the GAME_WIDTH:GAME_HEIGHT aspect ratio on any
		// screen. Sound must be enabled for SoundFactory to create the click sound.
		EngineOptions engineOptions= new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(Constants.GAME_WIDTH, Constants.GAME_HEIGHT),camera).setNeedsSound(true).setNeedsMusic(true);
		// Touch callbacks run on the engine's update thread, so the attach and detach calls in
		// onAreaTouched happen on the same thread that updates the scene.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions); 
	}
	
	
	/**
	 * Each call gets its own atlas, which must be at least as large as the image. The image is cut
	 * into column by row tiles: buttons use 2 by 1, with tile 0 for pressed and tile 1 for
	 * released.
	 */
	private TiledTextureRegion loadTiledTexture(int width,int height,int column,int row,String location){
		BitmapTextureAtlas textureAtlas=new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR);
		getEngine().getTextureManager().loadTexture(textureAtlas);
		return  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas,this, location, 0, 0, column, row);
	}
	
	private TextureRegion loadTexture(int width,int height,String location){
		BitmapTextureAtlas textureAtlas=new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR);
		getEngine().getTextureManager().loadTexture(textureAtlas);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas,this,location,0,0);
	}
	
	private void loadFont(){
		// Premultiplied alpha is used for the text texture. The font is an 18-pixel, antialiased,
		// black default typeface, and both its texture and the font must be loaded before any Text
		// is created.
		BitmapTextureAtlas fontTexture=new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font=new Font(fontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 18, true,android.graphics.Color.BLACK);
		mEngine.getTextureManager().loadTexture(fontTexture);
		mEngine.getFontManager().loadFont(font);
	}
	
	
	@Override
	public void onLoadResources() {
		drinkBackRegion=loadTexture(1024,1024, "background/helpback1.png");
		washBackRegion=loadTexture(1024,1024, "background/helpback2.png");
		quitRegion=loadTiledTexture(512, 64, 2, 1, "button/quit.png");
		continueRegion=loadTiledTexture(512, 64, 2, 1, "button/continue.png");
		loadFont();
		try {
			// On either failure the stack trace is printed and buttonClickSound is left
			// unassigned.
			buttonClickSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sound/ButtonClick.ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public Scene onLoadScene() {
		scene=new Scene();
		// drinkingEntity is the only page attached at first, which matches washPageShown starting as
		// false.
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT, drinkBackRegion.deepCopy())));
		scene.setOnAreaTouchListener(this);
		drinkingEntity=new Entity();
		washingEntity=new Entity();
		loadTextForDrink();
		// Both pages are built once, here. Switching pages only re-parents the existing entities
		// rather than creating new Text objects.
		loadTextForWash();
		scene.attachChild(drinkingEntity);
		createButton();
		return scene;
	}
	
	
	private void loadTextForDrink(){
		String str;
		// Lines start at x 260 and are spaced 25 pixels apart, so the five lines sit at y 320,
		// 345, 370, 395 and 420.
		float yCord=320;
		float xCord=260f;
		str="The purpose of this game is to make all clients happy.";
		drinkingEntity.attachChild(new Text(xCord, yCord, font, str));
		yCord+=25;
		str="Each player has level of angriness.";
		drinkingEntity.attachChild(new Text(xCord, yCord, font, str));
		yCord+=25;
		str="Make sure you do your work fast to avoid issues with your clients.";
		drinkingEntity.attachChild(new Text(xCord, yCord, font, str));
		yCord+=25;
		str="Game is self explanatory start by tapping characters and cars,";
		drinkingEntity.attachChild(new Text(xCord, yCord, font, str));
		yCord+=25;
		str="you will see how they react.";
		drinkingEntity.attachChild(new Text(xCord, yCord, font, str));
	}
	
	private void loadTextForWash(){
		String str;
		float yCord=320;
		float xCord=260f;
		str="In many circumstances you will need to wash cars,";
		washingEntity.attachChild(new Text(xCord, yCord, font, str));
		yCord+=25;
		str="deliver doughnuts or other to ger a good tip.";
		washingEntity.attachChild(new Text(xCord, yCord, font, str));
		yCord+=25;
		str="For example, if you want to wash a car, tap on the bucket!";
		washingEntity.attachChild(new Text(xCord, yCord, font, str));
		yCord+=25;
		
		
	}
	
	
	private void createButton(){
		// Both buttons sit at y 460, quit at x 350 and continue at x 630. Each shows its released
		// tile 1 until touched.
		AnimatedSprite button=new AnimatedSprite(350, 460, quitRegion.deepCopy());
			button.setCurrentTileIndex(1);
			button.setUserData(USERDATA_QUIT);
			scene.registerTouchArea(button);
			scene.attachChild(button);
			
		
			button=new AnimatedSprite(630, 460, continueRegion.deepCopy());
			button.setCurrentTileIndex(1);
			button.setUserData(USERDATA_CONTINUE);
			scene.registerTouchArea(button);
			scene.attachChild(button);
			
	}
	

	@Override
	public void onLoadComplete() {
		
	}

	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean flag=false;
		// The cast holds because createButton registers only AnimatedSprite buttons as touch
		// areas, each with a string tag.
		AnimatedSprite button=(AnimatedSprite)pTouchArea;
		String userData=button.getUserData().toString();
		if(userData.equals(USERDATA_QUIT)){
			// A press plays the click and shows the pressed tile. The action itself waits for the
			// release, and the touch is reported as handled for every event on a known button.
			if(pSceneTouchEvent.isActionDown()){
				buttonClickSound.play();
				button.setCurrentTileIndex(0);
			}
			if(pSceneTouchEvent.isActionUp()){
				button.setCurrentTileIndex(1);
				inOtherActivity=true;
				Intent intent=new Intent(Help.this,Menu.class);
				startActivity(intent);
				finish();
			}
			flag=true;
		}
		else if(userData.equals(USERDATA_CONTINUE)){
			if(pSceneTouchEvent.isActionDown()){
				buttonClickSound.play();
				button.setCurrentTileIndex(0);
			}
			if(pSceneTouchEvent.isActionUp()){
				button.setCurrentTileIndex(1);
				// Toggle between the two help pages
				if(washPageShown==true){
					// Each switch sets a new background sprite on a fresh copy of the page's
					// region and swaps which text entity is attached. For example, with the wash
					// page showing, the drink background and drinkingEntity come back.
					scene.setBackground(new SpriteBackground(new Sprite(0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT, drinkBackRegion.deepCopy())));
					scene.detachChild(washingEntity);
					scene.attachChild(drinkingEntity);
					washPageShown=false;
				}
				else{
					scene.setBackground(new SpriteBackground(new Sprite(0, 0, Constants.GAME_WIDTH, Constants.GAME_HEIGHT, washBackRegion.deepCopy())));
					scene.detachChild(drinkingEntity);
					scene.attachChild(washingEntity);
					washPageShown=true;
				}
			}
			flag=true;
		}
		return flag;
	}
	

	@Override
	protected void onResume() {
		// The engine is restarted only if onPause stopped it, so the first resume leaves the
		// running engine alone.
		if(isEngine==false){
			isEngine=true;
			getEngine().start();
		}
		new Thread(new Runnable() {
			public void run() { 
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// After the 500 ms wait on a worker thread, the music service is started only if
				// nothing is playing.
				if(!SoundService.isMediaPlaying()){
					Intent i=new Intent(Help.this,SoundService.class);
					startService(i);				
				}
			}
		}).start();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		if(isEngine==true){
			isEngine=false;
			getEngine().stop();
		}
		// The music service is stopped only when this pause does not come from navigating to
		// another screen of the app, which would have set inOtherActivity.
		if(inOtherActivity==false){
			Intent i=new Intent(Help.this,SoundService.class);
			stopService(i);
		}
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean flag=false;
		// Back acts like the quit button: it goes to Menu, consumes the event, and keeps the music
		// running.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			inOtherActivity=true;
			Intent intent=new Intent(Help.this,Menu.class);
			startActivity(intent);
			finish();
			flag=true;
		}
		return flag;
	}

}
