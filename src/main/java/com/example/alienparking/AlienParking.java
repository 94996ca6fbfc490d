/*
 * Runs one level of a parking game as an AndEngine activity. It loads the level chosen by
 * Constants.LEVELID and builds a scene with a score panel, a grid of parking plots, a stand area,
 * a waiter and an optional fridge and washing tool. Timers spawn queued guests. Touching a guest
 * creates that guest's car, and later plot, car, stand, fridge and wash-tool touches move cars and
 * route the waiter through the shared fields car, plot and prevPlot and the plot codes
 * prevPlotPosition and curPlotPosition. Boolean flags decide which touches are accepted at each
 * step, and carOut scores each leaving guest until levelComplete opens the result screen.
 */
package com.example.alienparking;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.example.alienparking.constants.Constants;
import com.example.alienparking.game.Car;
import com.example.alienparking.game.Guest;
import com.example.alienparking.game.Plot;
import com.example.alienparking.game.Refrigerator;
import com.example.alienparking.game.Waiter;
import com.example.alienparking.parsing.LevelBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.MathUtils;

/**
 * Registered as the scene's area-touch listener in onLoadScene, so every registered touch area
 * reports to onAreaTouched.
 */
public class AlienParking extends BaseGameActivity implements Scene.IOnAreaTouchListener{
	
	/**
	 * Tag on the main-menu button sprite. onAreaTouched compares an AnimatedSprite's user data
	 * with it to recognise the button.
	 */
	private final String USERDATA_MAINMENU = "mainmenu";

	private Camera camera;
	private Scene scene;

	private Font font;

	/*
	 * Texture Region
	 */
	private TextureRegion backgroundRegion;
	private TextureRegion scorePanelRegion;
	private TextureRegion closedRegion; 
	private TiledTextureRegion menuButtonTileRegion; // Main Menu Button
	private TiledTextureRegion waiterTileRegion; // waiter sprite
	private TiledTextureRegion waiterWashingTileRegion; // waiter washing sprite
	private TiledTextureRegion angryStateTileRegion; // Angry State
	private TiledTextureRegion moneyTileRegion; // Money Sprite
	private TiledTextureRegion fridgeTileRegion;
	private TiledTextureRegion washingTileRegion;

	/**
	 * Indexed by guest kind, the number a guest carries as user data. Each sheet is 3 columns by 2
	 * rows, so one frame is a third of the region width and half its height.
	 */
	private ArrayList<TiledTextureRegion> guestTileRegionList; // Alien Tiles
	/**
	 * Kinds 0 to 2 own two sheets each, at indexes 2k and 2k+1, so kind 1 uses indexes 2 and 3.
	 * Each later kind k owns one sheet at index k+3, so kind 3 uses index 6.
	 */
	private ArrayList<TiledTextureRegion> carTileRegionList; // Car Tiles
	/**
	 * Filled only when the washing tool is enabled, with the same indexes as the first six entries
	 * of carTileRegionList.
	 */
	private ArrayList<TiledTextureRegion> dirtCarTileRegionList; // Dirty Car Tiles

	/*
	 * Sprites
	 */
	private AnimatedSprite moneySprite;
	private ChangeableText currentScoreText;

	/**
	 * Dirty cars now in the scene. washingComplete removes each one when it swaps in the clean
	 * twin.
	 */
	private ArrayList<Car> dirtCarList;
	
	/*
	 * Sounds
	 */
	public Sound carInitSound;
	public Sound carMovingSound;
	private Sound earnMoneySound;

	/*
	 * Lists
	 */
	private ArrayList<Plot> plotList;
	private ArrayList<Car> carList;
	private ArrayList<Guest> guestList;
	/**
	 * Guests whose car has been created. They leave the queue and arrangeInStand lays them out at
	 * the stand.
	 */
	private ArrayList<Guest> standGuestList; 

	/*
	 * Level data
	 */
	private LevelBase levelBase;

	/*
	 * HashMap
	 */
	private HashMap<Car, Car> carPositionMap;
	/**
	 * Keyed by the clean car, which for a dirty car is the unattached twin, so carOut finds the
	 * guest through the carList entry.
	 */
	private HashMap<Car,Guest> guestMap; 

	/*
	 * Variables
	 */
	private int missionGoal;

	/**
	 * Kept at zero or above: carOut clamps it after an angry-guest penalty.
	 */
	private int currentScore;


	/*
	 * Waiter
	 */
	private Waiter waiter;

	/*
	 * Position
	 */
	private int curPlotPosition;
	/**
	 * Plot codes are row times ten plus column, as set in createParkingPlot, so 21 is row 2,
	 * column 1. The fridge and the wash tool write their own numeric user data into these fields,
	 * and 0 means no plot has been touched yet.
	 */
	private int prevPlotPosition;
	/**
	 * Updated only when the previously selected plot held a car, so the waiter's start point does
	 * not follow selections of empty plots.
	 */
	private int prevPosForWaiter;
	private int curPosForWaiter; 
	
	/*
	 * Flags
	 */
	private boolean carTouch;
	/**
	 * Set by allowParkForNewCar when the chosen plot is blocked. The Plot branch of onAreaTouched
	 * then restores the previous plot and clears the flag.
	 */
	private boolean wrongTouch;
	private boolean isPlotTouch;
	private boolean isStandTouch;
	private boolean isRefrigeratorTouch;
	/**
	 * A one-shot permission computed for each plot touch. The Plot branch sets it back to false as
	 * soon as it acts on it.
	 */
	private boolean allowPark;
	/**
	 * Copied from the car on the last selected occupied plot. The stand rectangle answers only
	 * while it is true.
	 */
	private boolean isCleanCar;
	
	/*
	 * Cars
	 */
	private Car car;
	
	/**
	 * Holds the last match from the search in carOut and is not reset between calls.
	 */
	private int carIndex = -1;
	
	/**
	 * The plot selected before the current one, or null on the first plot touch.
	 */
	private Plot prevPlot;
	private Plot plot;

	/**
	 * Counts departed cars. levelComplete compares it with the level's mission guest count.
	 */
	private int countGuest = 0;
	private int happyGuest = 0;
	private int sadGuest = 0;
	private int angryGuest = 0;
	
	/*
	 * booleans
	 * Flags
	 */
	private boolean standTouch;
	/**
	 * Starts at 1 and rises after each spawned guest, so the spawn timer stops once
	 * missionguestcount guests have been made.
	 */
	private int indexGuest = 1;
	private RunnableHandler runnableHandler;
	/**
	 * Master switch for onAreaTouched. While it is false, every touch is ignored and returns
	 * false.
	 */
	private boolean isAreaTouch = true;
	/**
	 * True until the first car touch, which hides the waiter once.
	 */
	private boolean gameStart = true;
	private boolean isGuestTouch = true;
	/**
	 * Cleared after a wrong touch, so a repeat touch on the same plot code does not park the car
	 * again.
	 */
	private boolean prePlotStored = true;
	
	/**
	 * Starts true because the engine runs after loading. onPause and onResume flip it so that stop
	 * and start each run once per cycle.
	 */
	private boolean isEngine;
	private boolean isWashTouch = false;
	private TimerHandler guestTimerHandler;

	/**
	 * Set before leaving for another screen, so onPause keeps the background sound service
	 * running.
	 */
	private boolean inOtherActivity = false;
/* =========================================The Constructor========================================= */
	public AlienParking() {
		isEngine = true;
	}
	
/* =========================================The Engine========================================= */
	@Override
	public Engine onLoadEngine() {
		// The camera is fixed to the game size, and RatioResolutionPolicy scales it to the screen
		// while keeping the aspect ratio.
		camera = new Camera(0,0,Constants.GAME_WIDTH,Constants.GAME_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(Constants.GAME_WIDTH, Constants.GAME_HEIGHT),camera);

		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true); 
		// Touch events arrive on the update thread, which is why dialogs are requested through the
		// handler field instead of being shown from onAreaTouched.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	
/* =========================================The Base Texture========================================= */
	private TiledTextureRegion loadTiledTexture(int first, int second, 
			int col, int row, String path) {
		// Each tiled region gets its own atlas of size first by second. The atlas is loaded into
		// the texture manager and cut into col by row frames from the asset placed at the atlas
		// origin.
		BitmapTextureAtlas base = new BitmapTextureAtlas(first,second,TextureOptions.BILINEAR);
		getEngine().getTextureManager().loadTexture(base);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(base,this,path, 0, 0, col, row);
	}
	
	/**
	 * Same as loadTiledTexture, but for a single-frame region.
	 */
	private TextureRegion loadTexture(int width,int height,String path) {
		BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(width,height,TextureOptions.BILINEAR);
		mEngine.getTextureManager().loadTexture(textureAtlas);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this, path,0,0);
	}
	
	private void loadFont() {
		// The font's atlas uses premultiplied alpha. The texture and the font are both loaded
		// before any Text uses the font.
		final BitmapTextureAtlas baseFont = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font = new Font(baseFont,Typeface.create(Typeface.DEFAULT, Typeface.BOLD),22,true,android.graphics.Color.YELLOW);
		
		mEngine.getTextureManager().loadTexture(baseFont);
		mEngine.getFontManager().loadFont(font);
	}
	
/* =========================================The Load Resources========================================= */
	public void onLoadResources() {
		LevelController levelController = new LevelController(this);
		ArrayList<LevelBase> levelBaseList = levelController.getLevelBaseList();
		// LEVELID is 1-based, so level 1 reads entry 0 of the parsed list.
		levelBase = levelBaseList.get(Constants.LEVELID - 1);
		
		menuButtonTileRegion = loadTiledTexture(512,64,2, 1, "button/main-menu.png");
		
		guestTileRegionList = new ArrayList<TiledTextureRegion>();
		
		// One sheet per guest kind, named by its index, so a level with three kinds loads guest0
		// to guest2.
		for (int i = 0; i < levelBase.getGuestKind(); i++) {
			String path = "guest/guest"+i+".png";
			guestTileRegionList.add(loadTiledTexture(256, 512, 3, 2, path));
		}
		
		// load background region
		backgroundRegion = loadTexture(1024, 1024, "background/gamescene"+levelBase.getRow()+".png");
		
		carTileRegionList = new ArrayList<TiledTextureRegion>();
		dirtCarTileRegionList = new ArrayList<TiledTextureRegion>();

		String path;
		
		// load car tiles
		int cnt = 0;
		// cnt numbers the sheets of kinds 0 to 2 from 0 to 5. A dirty sheet with the same number
		// is loaded only when washing is enabled, which keeps both lists aligned.
		for (int i = 0; i < levelBase.getGuestKind(); i++) {
			if (i <= 2) {
				for (int j = 0; j <=1; j++) {
					path = "car/carsheet"+cnt+".png";
					carTileRegionList.add(loadTiledTexture(1024, 1024, 2, 2, path));
					
					if(levelBase.isEnableWashingTool()) {
						path = "car/dirtcarsheet"+cnt+".png";
						dirtCarTileRegionList.add(loadTiledTexture(1024, 1024, 2, 2, path));
					}
					cnt++;
				}
			}else {
				// For kind 3 the file carsheet6 lands at list index 6, after the six sheets above,
				// so the file number and the index agree with the k+3 rule in generateNewCar.
				path = "car/carsheet"+(i+3)+".png";
				carTileRegionList.add(loadTiledTexture(1024, 1024, 2, 2, path));
			}
		}
		
		// load waiter tile region
		waiterTileRegion = loadTiledTexture(256, 1024,2, 5,"waiter/waiter-sprite.png");
		
		// load washing-boy tile region
		waiterWashingTileRegion = loadTiledTexture(1024, 256, 2, 1, "washing/clean-sprite.png");
		
		// load angrystate tile region
		angryStateTileRegion = loadTiledTexture(256, 32, 5, 1, "gueststate/angrystate-sprite.png");
		
		// load money tile region
		moneyTileRegion = loadTiledTexture(2048, 1024, 6, 2,"money/monet-sprite.png");
		
		// The fridge and washing regions stay null unless the level enables them, and onLoadScene
		// creates those objects under the same tests.
		if(levelBase.isEnableFridge()) {
			fridgeTileRegion = loadTiledTexture(512, 128, 3, 1,"refrigerator/refrigerator.png");
		}
		if(levelBase.isEnableWashingTool()) {
			washingTileRegion = loadTiledTexture(128, 64, 2, 1, "washing/washingtool.png");
		}
		
		// Load Score Panel
		scorePanelRegion = loadTexture(1024, 128, "scorepanel/scorepanel.png");
		
		// Load closed region
		closedRegion = loadTexture(128, 128, "board/closed.png");
		
		// load font
		loadFont();
		
		// On failure the stack trace is printed, and any sound not yet created stays null.
		try {
			carInitSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"sound/Car_Init.ogg");
			carMovingSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"sound/Car_Moving.ogg");
			earnMoneySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sound/Money.ogg");
		}catch(final IllegalStateException e) {
			e.printStackTrace();
		}catch(final IOException ioe) {
			ioe.printStackTrace();
		}
		
		plotList = new ArrayList<Plot>();
		dirtCarList = new ArrayList<Car>();
		carList = new ArrayList<Car>();
		guestList = new ArrayList<Guest>();
		standGuestList = new ArrayList<Guest>();
		
		guestMap = new HashMap<Car,Guest>();
		carPositionMap = new HashMap<Car, Car>();
		
		// The goal is 100 per mission guest, so a 5-guest level needs 500. Five guests who leave
		// in the bad state earn 100 each and reach it exactly.
		missionGoal = levelBase.getMissionguestcount() * 100;
	}
	
	

	@SuppressLint("HandlerLeak")
	public Scene onLoadScene() {
		scene = new Scene();
		
		runnableHandler = new RunnableHandler();
		
		scene.setBackground(new 
				SpriteBackground(new Sprite(0,0,Constants.GAME_WIDTH,Constants.GAME_HEIGHT,backgroundRegion.deepCopy())));
		scene.setOnAreaTouchListener(this);
		scene.registerUpdateHandler(runnableHandler);
		
		// create score panel
		createScorePanel();
		// create parking plot
		createParkingPlot(levelBase.getRow(), 2);

		// Two seconds after the scene loads, this starts the guest spawner and passes it the
		// level's mission guest count as the total to spawn.
		TimerHandler guestHandler = new TimerHandler(2.0f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				createGuestByInterval(levelBase.getMissionguestcount());
			}
		});
		scene.registerUpdateHandler(guestHandler);
		// create waiter
		createWaiter();
		// create refrigerator
		if(levelBase.isEnableFridge()) {
			createRefrigerator();
		}
		// create washing tool
		if(levelBase.isEnableWashingTool()) {
			loadWashingTool();
		}

		return scene;
	}
	
	/**
	 * Lays out the panel from left to right by advancing x: current score, level number, mission
	 * goal and the main-menu button. All of them sit at z-index 10 so they draw above the game
	 * objects.
	 */
	private void createScorePanel() {
		float x = 20;
		float y = 5;
		
		Sprite scoreSprite = new Sprite(x,y,scorePanelRegion.deepCopy());
		scene.attachChild(scoreSprite);
		scoreSprite.setZIndex(10);
		scene.sortChildren();
		
		x += 160;
		// The trailing spaces give the text room to grow, since a ChangeableText reserves
		// characters from its initial string.
		currentScoreText = new ChangeableText(x,15,font,""+currentScore+"   ");
		scene.attachChild(currentScoreText);
		currentScoreText.setZIndex(10);
		scene.sortChildren();
		
		x += 155;
		Text levelText = new Text(x,60,font,""+Constants.LEVELID);
		levelText.setColor(0.58039216f, 0.11764706f, 0.09411765f);
		scene.attachChild(levelText);
		levelText.setZIndex(10);
		scene.sortChildren();
		
		x += 145;
		Text missionGoalText = new Text(x,15,font,""+missionGoal);
		scene.attachChild(missionGoalText);
		missionGoalText.setZIndex(10);
		scene.sortChildren();
		
		x += 380;
		y = 5;
		AnimatedSprite menuSprite = new AnimatedSprite(x,y,menuButtonTileRegion.deepCopy());
		menuSprite.setUserData(USERDATA_MAINMENU);
		// Tile 1 is the released look. onAreaTouched shows tile 0 while the button is pressed.
		menuSprite.setCurrentTileIndex(1);
		scene.registerTouchArea(menuSprite);
		scene.attachChild(menuSprite);
		menuSprite.setZIndex(10);
	}
	
	/**
	 * Create the refrigerator
	 */
	private void createRefrigerator() {
		float x = 860;
		float y = 70;
		
		Refrigerator refrigerator = new Refrigerator(x,y,fridgeTileRegion,this,scene,levelBase.getMakeIceCreamTime());
		scene.attachChild(refrigerator);
	}

	/**
	 * Create the parking plots
	 * @param row
	 * @param col
	 */
	private void createParkingPlot(int row, int col) {
		float x =410;
		float y = 100;
		
		float initialX = 410;
		float initialY = 100;

		float colIncrY = 60;
		float rowIncrY = 70;
		
		float colIncrX = 200;
		float rowDecrY = 100;
		
		// Each column step moves a plot 200 right and 60 down, and each new row starts 100 left
		// and 70 down of the previous row's start. Row 1 sits at (410,100) and (610,160), and row
		// 2 at (310,170) and (510,230).
		for (int i=0;i<row;i++) {
			for (int j=0;j<col;j++) {
				Plot plot = new Plot(x,y,150,80);
				// User data is the row digit followed by the column digit, so row 3, column 2 is
				// "32". Later code parses it with Integer.parseInt.
				plot.setUserData(""+(i+1)+(j+1));
				
				plotList.add(plot);				
				scene.registerTouchArea(plot);
				
				scene.attachChild(plot);
				
				y += colIncrY;
				x += colIncrX;
			}
			y = initialY + ((i+1)* rowIncrY);
			x = initialX - ((i+1) * rowDecrY);
		}
		
		// invisible touch area for the stand
		float x1 = 750;
		float y1 = 300;

		// An invisible, rotated touch area over the stand. Zero alpha hides it, but it is still
		// registered for touches.
		Rectangle rectangle = new Rectangle(x1, y1, 180, 300);
		rectangle.setUserData(Constants.USERDATA_STANDRECT);
		rectangle.setRotation(50);
		rectangle.setAlpha(0);
		scene.registerTouchArea(rectangle);
		scene.attachChild(rectangle);
		
	}
	
	/**
	 * Used with unregisterStandGuestArea so that after a guest is picked, only the new car is
	 * touchable.
	 */
	private void unregisterCarArea() {
		for (int i=0;i<carList.size();i++) {
			scene.unregisterTouchArea(carList.get(i));
		}
	}
	
	private void unregisterStandGuestArea() {
		for (int i=0;i<standGuestList.size();i++) {
			scene.unregisterTouchArea(standGuestList.get(i));
		}
	}
	
	/**
	 * Leaves the field car pointing at the dirty car, which onAreaTouched then hands to the waiter
	 * and registers for touch.
	 */
	private void createDirtCar(Guest guest, int selCar) {
		float px = 340;
		float py = 640;
		
		car = new Car(px,py, carTileRegionList.get(selCar), this,waiter,standGuestList);
		car.setClean(true);
		car.setUserData(Constants.USERDATA_CAR);
		// The clean twin starts on tile 3, the tile doCarStuff gives every parked car.
		car.setCurrentTileIndex(3);
		
		carList.add(car);
		guestMap.put(car, guest);
		
		car = new Car(px,py, dirtCarTileRegionList.get(selCar), this,waiter,standGuestList);
		car.setClean(false);
		car.setUserData(Constants.USERDATA_DIRTCAR);
		scene.attachChild(car);
		car.moveStraight(Constants.FIFTH_STOP, Constants.NO_STOP, false);
		car.setCurrentTileIndex(0);
		dirtCarList.add(car);
		// The dirty car maps to its clean twin, and washingComplete swaps the twin in. The clean
		// twin is created but not attached until then.
		carPositionMap.put(car, carList.get(carList.size()-1));
	}
	
	/**
	 * Not called in this class. It swaps only when the current plot holds a dirty car; otherwise
	 * it just turns guest and stand touches back on.
	 */
	public void washingComplete() {
		isGuestTouch = true;
		isStandTouch = true;
		if(plot.getCar().getUserData().toString().equals(Constants.USERDATA_DIRTCAR)) {
			car = carPositionMap.get(plot.getCar());
			car.setPosition(plot.getCar().getX(), plot.getCar().getY());
			
			scene.detachChild(plot.getCar());	
			dirtCarList.remove(plot.getCar());
			plot.setCar(car);	
			scene.attachChild(car);
			// The z-index is the plot's row, so plot "21" gives 2, and the waiter is placed one
			// above it.
			car.setZIndex(Integer.parseInt(plot.getUserData().toString())/10);
			waiter.setZIndex(car.getZIndex()+1);
			scene.sortChildren();
		}
	}
	
	/**
	 * Attaches the car at the entrance point (340,640) and starts it moving. It records the car in
	 * carList and guestMap so carOut can score it.
	 */
	private void createCar(Guest guest,int selCar) {
		float px = 340;
		float py = 640;
		
		car = new Car(px,py, carTileRegionList.get(selCar), this,waiter,standGuestList);
		car.setClean(true);
		car.setUserData(Constants.USERDATA_CAR);
		scene.attachChild(car);
		car.moveStraight(Constants.FIFTH_STOP, Constants.NO_STOP, false);
		car.setCurrentTileIndex(0);
		carList.add(car);
		guestMap.put(car, guest);
	}
	
	private void createWaiter() {
		float x = 500;
		float y = 460;
		
		this.waiter = new Waiter(x,y,waiterTileRegion,waiterWashingTileRegion,this,scene,levelBase);
		scene.attachChild(waiter);
	}
	
	
	/**
	 * The spawner's layout state lives in fields of the callback, so it persists across ticks.
	 * Every 5 seconds, while fewer than 10 guests wait, it places one guest of a random kind one
	 * frame width to the left of the last.
	 */
	private void createGuestByInterval(final int totalGuest) {
		guestTimerHandler = new TimerHandler(5.0f, true, new ITimerCallback() {
			
			float pX = 330;
			float pY = 490;

			float initialPx = 315;
			int counter = 5;
			int index = 1;
			int initialCounter = 5;

			int row = 1;
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(guestList.size()<10) {
					int selGuest = MathUtils.random(0, levelBase.getGuestKind() -1);
					pX -= guestTileRegionList.get(selGuest).getWidth()/3.0f;			
					// After counter guests in a row, a new row starts a sixth of the region height
					// (a third of a frame) higher, and counter becomes counter/2+1. Rows therefore
					// hold 5, 3, 2, 2 guests, and the second row restarts pX at 315 minus two
					// frame widths.
					if(index>counter ) {
						index = 1;
						pX = initialPx - ((guestTileRegionList.get(selGuest).getWidth()/3.0f) * (initialCounter - (counter/2) - 1));
						pY -= guestTileRegionList.get(selGuest).getHeight()/6.0f; 
						counter = (counter/2)+1;
						row++;
					}
					createGuest(pX, pY,selGuest,row);
					resetAllGuestPosition();
					index++;
					indexGuest = indexGuest + 1;
					// Once the total is reached, a closed sign is shown at the current row's depth
					// and this timer unregisters itself.
					if(indexGuest>totalGuest) {
						Sprite closedSprite = new Sprite(20,420,closedRegion.deepCopy());
						scene.attachChild(closedSprite);
						closedSprite.setZIndex(4-row);
						scene.sortChildren();
						scene.unregisterUpdateHandler(guestTimerHandler);
					}
				}
				
			}
		});
		scene.registerUpdateHandler(guestTimerHandler);
	}
	
	
	/**
	 * Guests go into guestList and register for touch. They draw at z-index 4-row, so rows nearer
	 * the front draw over later rows.
	 */
	private void createGuest(float px,float py,int selGuest,int row) {
		Guest guest = new Guest(px,py,scene,guestTileRegionList.get(selGuest),angryStateTileRegion,row);
		// The kind index is stored as user data, and generateNewCar parses it back through
		// toString.
		guest.setUserData(selGuest);
		scene.attachChild(guest);
		guest.setZIndex(4-row);
		scene.sortChildren();
		guestList.add(guest);
		scene.registerTouchArea(guest);
	}
	
	/**
	 * Recomputes every queued guest's position from the head of the queue in list order, so
	 * removing a guest shifts the rest forward. Rows use the same shrinking 5, 3, 2 pattern as the
	 * spawner.
	 */
	private void resetAllGuestPosition() {
		float pX = 330;
		float pY = 490;
		
		float initialPx = 315;
		int counter = 5;
		int index = 1;

		int initialCounter = 5;
		for (int i=0; i<guestList.size();i++) {
			pX -= guestList.get(i).getWidthScaled();	
			if(index>counter ) {
				index = 1;
				pX = initialPx - (guestList.get(i).getWidth() * (initialCounter - (counter/2) - 1));
				pY -= guestList.get(i).getHeight()/3; 
				counter = (counter/2)+1;
			}
			index++;
			guestList.get(i).getStateSprite().setPosition(pX-5, pY-20);
			guestList.get(i).setPosition(pX, pY);
		}
	}
	

	public void onLoadComplete() {
		
	}

	
	/**
	 * Not called in this class. It turns guest and plot touches back on, closes gaps in the queue,
	 * lays out the stand and puts the waiter beside the current car.
	 */
	public void animationOver() {
		isGuestTouch = true;
		isPlotTouch = true;	
		resetAllGuestPosition();
		arrangeInStand();
		attachWaiter();
	}
	
	public void attachWaiter() {
		waiter.animate(new long[]{500,500},0,1,true);
		waiter.setPosition(car.getX()+ 30, car.getY()+15);
		waiter.setVisible(true);
		// getChildIndex returns -1 when the waiter is not a child, so the waiter is attached only
		// if it is missing.
		if (scene.getChildIndex(waiter)== -1) {
			scene.attachChild(waiter);
		}
		waiter.setZIndex(car.getZIndex() + 1);		
		scene.sortChildren();
	}
	
	/**
	 * Do the after mechanism for removing the car
	 * @param car
	 */
	public void carOut(Car car) {
		// isEarnMoney decides how levelComplete is reached. Paid departures reach it after the
		// money animation ends, and angry ones call it directly, so each departure counts once.
		boolean isEarnMoney = false;
		for (int i=0;i<carList.size();i++) {
			if(carList.get(i).equals(car)) {
				carIndex = i;
			}
		}
		
		if(carIndex != -1) {
			
			// The guest's state at departure sets the score: normal adds 200, bad adds 100 and
			// angry subtracts 300. For example, a score of 200 followed by an angry departure
			// gives -100, which is clamped to 0.
			if(guestMap.get(carList.get(carIndex)).getGuestState()==Constants.NORMAL_STATE) {
				happyGuest += 1;
				currentScore += 200;
				isEarnMoney = true;
				earnMoney();
			}else if(guestMap.get(carList.get(carIndex)).getGuestState()==Constants.BAD_STATE){
				sadGuest+=1;
				currentScore += 100;
				isEarnMoney = true;
				earnMoney();
			}else if(guestMap.get(carList.get(carIndex)).getGuestState()==Constants.ANGRY_STATE){
				angryGuest +=1;
				currentScore -= 300;
				isEarnMoney = false;
			}
			
			if(currentScore<0) {
				currentScore = 0;
			}
			
			currentScoreText.setText(""+currentScore);
			// removeCar receives guestMap. The car then leaves carList, which frees a slot for the
			// plot-count check in the Guest branch.
			carList.get(carIndex).removeCar(guestMap);
			carList.remove(carIndex);
			
			if(!isEarnMoney) {
				levelComplete();
			}
		}
		// The current plot is emptied even when the car was not found in carList.
		plot.setCar(null);
	}
	
	/**
	 * Runs once per departed car. When the count reaches the mission guest count, the score is
	 * added to Constants.TOTAL_SCORE. The activity then finishes into MissionComplete, with the
	 * guest tallies, if the goal was met, or into GameOver otherwise.
	 */
	private void levelComplete() {
		countGuest += 1;
		if(countGuest>=levelBase.getMissionguestcount()) {
			Constants.TOTAL_SCORE += currentScore;
			inOtherActivity = true;
			// check mission is completed or not
			if(currentScore>=missionGoal) {
				// play mission complete dialog
				Intent intent = new Intent(AlienParking.this,
						MissionComplete.class);
				intent.putExtra(Constants.HAPPY_GUEST, happyGuest);
				intent.putExtra(Constants.SAD_GUEST, sadGuest);
				intent.putExtra(Constants.ANGRY_GUEST, angryGuest);
				intent.putExtra(Constants.LEVEL_MONEY, currentScore);
				intent.putExtra(Constants.MISSION_GUEST, levelBase.getMissionguestcount());
				startActivity(intent);
				finish();
			}else {
				// go to game over screen
				startActivity(new Intent(AlienParking.this,
						GameOver.class));
				finish();
			}
		}
	}
	
	/* Load washing tool */
	private void loadWashingTool() {
		AnimatedSprite washSprite = new AnimatedSprite(140, 140,washingTileRegion.deepCopy());
		washSprite.setUserData(Constants.USERDATA_WASHTOOL);
		scene.registerTouchArea(washSprite);
		scene.attachChild(washSprite);
	}

	private void earnMoney() {
		// The coin sprite is offset from the waiter by a third of one frame's width (the region
		// has 6 columns) and by 0.8 of a frame's height (2 rows). It plays once at 100 ms per
		// frame, and its end listener hands the sprite to removeMoneySprite.
		earnMoneySound.play();
		// calculate diff
		moneySprite = new AnimatedSprite(waiter.getX() - moneyTileRegion.getWidth()/18.0f, waiter.getY() - moneyTileRegion.getHeight()/2.5f, moneyTileRegion.deepCopy());
		
		moneySprite.animate(100, false, new AnimatedSprite.IAnimationListener() {
			
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				removeMoneySprite(pAnimatedSprite);
			}
		});
		
		scene.attachChild(moneySprite);
	}
	
	private void removeMoneySprite(final AnimatedSprite endedSprite) {
		
		// The detach is posted to the scene's RunnableHandler so it happens on a later update, not
		// inside the sprite's own animation callback. levelComplete comes after it, so the result
		// screen waits for the money animation. The ended sprite is detached, not the field, which
		// a later payment may have replaced.
		runnableHandler.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				scene.detachChild(endedSprite);
				levelComplete();
			}
		});
	}
/* =========================================Operation after rushing========================================= */	
	private void arrangeInStand() {
		// Stand guests fill rows of three, moving right from (840,500). Each new row starts half a
		// frame further right per row number and a third of a frame higher, with z-index 3-row.
		// Guest kind 0's frame size is used for every guest.
		float pX = 840;
		float pY = 500;
		
		
		float initialPX = 840;
		int counter = 3;
		int index = 1;
		
		int row = 1;
		for(int i=0;i<standGuestList.size();i++) {
			standGuestList.get(i).setVisible(true);
			standGuestList.get(i).getStateSprite().setVisible(true);
			standGuestList.get(i).setPosition(pX, pY);
			standGuestList.get(i).getStateSprite().setPosition(pX-5, pY-20);
			standGuestList.get(i).getStateSprite().setZIndex(3 - row);
			standGuestList.get(i).setZIndex(3 - row);
			scene.sortChildren();
			pX += (guestTileRegionList.get(0).getWidth() / 3.0f);
			index++;
			if(index>counter) {
				index = 1;
				pX = initialPX + ((guestTileRegionList.get(0).getWidth()/6.0f) * row);
				row += 1;
				pY -= (guestTileRegionList.get(0).getHeight()/6.0f); 
			}
		}
	}
	
	private void generateNewCar(Guest guest) {
		
		// Guest kind k picks car 2k or 2k+1 at random, inclusive, matching the pair of sheets
		// loaded for kinds 0 to 2. A later kind has its one sheet at index k+3.
		int fCar = Integer.parseInt(guest.getUserData().toString())*2;
		int sCar = (Integer.parseInt(guest.getUserData().toString())*2)+1;
		
		// MathUtils.random with ints includes both ends, so kind 2 picks 4 or 5.
		int selCar = MathUtils.random(fCar, sCar);
		// fCar/2 recovers the guest kind.
		if(fCar/2 > 2) {
			selCar = fCar/2 + 3;
		}
		// For kinds 0 to 2 with washing enabled, one roll in three gives a dirty car.
		if(levelBase.isEnableWashingTool() && Integer.parseInt(guest.getUserData().toString())<3) {
			if(MathUtils.random(1, 3)==1) {
				createDirtCar(guest,selCar);
			}else {
				createCar(guest, selCar);
			}
		}else {
			createCar(guest, selCar);
		}
	}
	
	/**
	 * Area touch handler for the sprite 
	 * @param pSceneTouchEvent
	 * @param pTouchArea
	 * @param pTouchAreaLocalX
	 * @param pTouchAreaLocalY
	 */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

			if(isAreaTouch) {
			// The fridge answers only when setRefrigeratorTouch enabled it and the waiter is off
			// the road. It acts only once a plot has been chosen, and then turns off plot, stand
			// and wash touches while the waiter fetches.
			if(pTouchArea instanceof Refrigerator && isRefrigeratorTouch && !waiter.isOnRoad() && pSceneTouchEvent.isActionDown()) {
				
				Refrigerator refrigerator =(Refrigerator) pTouchArea;
				String data = refrigerator.getUserData().toString();
				
				if(plot !=null) {
					
					isPlotTouch = false;
					isStandTouch = false;
					isWashTouch = false;
					if(!waiter.isVisible()) {
						waiter.setPosition(plot.getCar().getX(), plot.getCar().getY());
						waiter.setVisible(true);
						this.car.setCurrentTileIndex(3);
					}
					
					waiter.setDrinking(true);
					prevPlotPosition = curPlotPosition;
					// The fridge's user data is a number used as the waiter's target code.
					curPlotPosition = Integer.parseInt(data);
					
					float dX = waiter.getX() - refrigerator.getX();
					float dY = waiter.getY() - refrigerator.getY();
					
					// atan2 gives the angle of the vector from the fridge to the waiter. Above 145
					// degrees means the waiter is left of the fridge and within about 35 degrees
					// below the horizontal, so it takes moveRight; any other angle takes
					// moveStraight.
					float angle = (float) Math.atan2(dY, dX);
					waiter.setMoveCounter(1);
					if(Math.ceil(Math.toDegrees(angle))>145) {
						waiter.moveRight(prevPlotPosition, curPlotPosition);
					}else {
						waiter.moveStraight(prevPlotPosition, false, prevPlotPosition, curPlotPosition);
					}									
					waiter.setZIndex(5);			
					scene.sortChildren();
				}
				
				return true;
			}
			else if(pTouchArea instanceof Guest && isGuestTouch) {
				
				if (pSceneTouchEvent.isActionDown()) {
					
					// A guest can be seated only while there are fewer cars than plots.
					if(carList.size()<plotList.size()) {
						// While the waiter is drinking, the tap sends the waiter off with code 42
						// instead and leaves the guest waiting.
						if(!waiter.isDrinking()) {
							int guestIndex = -1;
							
							Guest guest = (Guest) pTouchArea;
							
							for (int i=0;i<guestList.size();i++) {
								if(guest.equals(guestList.get(i))) {
									guestIndex = i;
								}
							}
							
							// isAllowNewCar needs an empty column-2 plot. Without one, the tap is
							// consumed but nothing changes.
							if(isAllowNewCar()) {
								generateNewCar(guest);
								guest.setVisible(false);
								guest.getStateSprite().setVisible(false);
								// The guest moves from the queue to the stand list and stays
								// hidden until arrangeInStand shows it.
								guestList.remove(guestIndex);
								standGuestList.add(guest);
								waiter.setCar(this.car);
								isGuestTouch = false;
								isPlotTouch = false;
								isWashTouch = false;
								// Guest, plot and wash touches are turned off, and only the new
								// car remains a touch area.
								unregisterCarArea();
								unregisterStandGuestArea();
								scene.registerTouchArea(this.car);
							}
							return true;
						}
						else{
							curPlotPosition = 42;
							waiter.moveStraight(curPlotPosition, true, prevPlotPosition, curPlotPosition);
						}
						
						isPlotTouch = true;
					}
					
					return true;
				}else {
					return false;
				}
				
			}else if(pTouchArea instanceof Car) {
				
				if(pSceneTouchEvent.isActionDown()) {
					
					// The first car touch of the game hides the waiter.
					if(gameStart) {
						gameStart = false;
						waiter.setVisible(false);
					}
					
					carTouch = true;
					isStandTouch = false;
					carInitSound.play();
					// doCarStuff makes this car current and unregisters its touch area.
					doCarStuff(pTouchArea,false);
					
					
					// With more than one car, the touched car becomes current and is reset to tile
					// 0. The waiter is sent to it unless it is already on the road.
					if(carList.size()>1) {
						car = (Car) pTouchArea;
						
						this.car.setCurrentTileIndex(0);
						waiter.setCar(this.car);				
						waiter.setWithinParking(false);				
						if(!waiter.isOnRoad()) {
							waiter.moveRight(0, 0);
						}
					}
					
				
					return true;
				}else {
					return false;
				}
			}else if(pTouchArea instanceof Rectangle && isStandTouch && isCleanCar && pSceneTouchEvent.isActionDown()) {
				Rectangle rect = (Rectangle) pTouchArea;
				String data = rect.getUserData().toString();
				if(data.equals(Constants.USERDATA_STANDRECT)) {
					standTouch = true;
					isWashTouch = false;
					if(plot.getCar() != null) {
						int position = Integer.parseInt(plot.getUserData().toString());
						if(!waiter.isVisible()) {
							plot.getCar().moveRight(true, position, 0);
						}
					}
					return true;
				}
			}
			// This is a separate if, so a touch the chain above does not consume still reaches the
			// Plot and AnimatedSprite tests.
			if(pTouchArea instanceof Plot && isPlotTouch) {
				
				if(pSceneTouchEvent.isActionDown()) {
					
					// The first plot touch has no previous plot and is always allowed to park.
					prevPlot = null;
					
					if(plot != null) {
						prevPlot = plot; 
					}else {
						allowPark = true;
					}
					
					
					plot = (Plot) pTouchArea;
					String data = plot.getUserData().toString();
					isStandTouch = true;
					isWashTouch = true;
					standTouch = false;
					waiter.setPlot(plot);	
					
					if(prevPlot != null) {
						prevPlotPosition = Integer.parseInt(prevPlot.getUserData().toString());
						curPlotPosition = Integer.parseInt(data);
						
						// prevPosForWaiter changes only when leaving an occupied plot.
						if(prevPlot.getCar() != null) {
							prevPosForWaiter = Integer.parseInt(prevPlot.getUserData().toString());
							curPosForWaiter = Integer.parseInt(data);
						}					
						
						// Right after a car touch the new-car rules apply; otherwise the rules for
						// moving a parked car apply.
						if(carTouch) {
							carTouch = false;
							allowParkForNewCar();
						}else {
							allowParkingForCar();
						}	
					}else {
						curPlotPosition = Integer.parseInt(data);
					}
					
					if(allowPark) {
						allowPark = false;
						prePlotStored = true;
						// On an empty plot the current car is driven in. On an occupied plot that
						// car is selected, and the waiter is routed according to what it is doing.
						if(plot.getCar() == null) {
							carInitSound.play();
							plotCarOnParking(data);	
							isStandTouch = true;							
							unregisterCarArea();
						}else {				
							isCleanCar = plot.getCar().isClean();
							if(waiter.isDrinking()) {
								// For example, from plot 41 the difference is 1, which is under
								// 10, so the waiter walks left. From 31 it is 11, so the waiter
								// walks straight.
								int position = 42 - curPlotPosition;
								if(position<10) {
									waiter.setMoveCounter(2);
									waiter.moveLeft(position, position);
								}else {
									waiter.setMoveCounter(0);
									waiter.moveStraight(position, false, prevPlotPosition, curPlotPosition);
								}								
							}else if(waiter.isWashing()) {
								// The wash tool's user data is numeric and becomes the waiter's
								// starting code.
								prevPlotPosition = Integer.parseInt(Constants.USERDATA_WASHTOOL);
								doWashingStuff();
							}else {
								doCarStuff(pTouchArea,true);
							}	
						}							
					}else {
						boolean executeDoCarStuff = true;
						// Touching the same plot twice in a row parks the car there on tile 2 and
						// hides the waiter.
						if(prevPlotPosition == curPlotPosition && prePlotStored) {
							waiter.setVisible(false);
							plot.setCar(car);
							car.setCurrentTileIndex(2);
							carInitSound.play();	
							executeDoCarStuff = false;
						}				
						// A blocked touch reverts the selection to the previous plot and clears
						// prePlotStored.
						if(wrongTouch) {
							prePlotStored = false;
							wrongTouch = false;
							plot = prevPlot;
							executeDoCarStuff = false;
						}	
						if(executeDoCarStuff) {
							doCarStuff(pTouchArea,true);
						}				
					}					
					return true;
				}else {
					return false;
				}
				
			}else if(pTouchArea instanceof AnimatedSprite) {
				// Any AnimatedSprite that reaches here needs user data, since toString is called
				// on it.
				AnimatedSprite animatedSprite = (AnimatedSprite)pTouchArea;
				String userData = animatedSprite.getUserData().toString();
				
				// The wash tool works only after a plot touch has enabled it, and it sends the
				// waiter from the car to the tool. When both codes share a tens digit, the move
				// counter is set to 2.
				if(userData.equals(Constants.USERDATA_WASHTOOL) && isWashTouch && pSceneTouchEvent.isActionDown()) {
					isGuestTouch = false;
					isStandTouch = false;
					carTouch = false;
					
					if(!waiter.isVisible()) {
						waiter.setPosition(plot.getCar().getX(), plot.getCar().getY());
						waiter.setVisible(true);
						this.car.setCurrentTileIndex(3);
					}
					
					waiter.setWashing(true);
					prevPlotPosition = curPlotPosition ;
					curPlotPosition = Integer.parseInt(userData);
					
					if((prevPlotPosition/10) == (curPlotPosition/10)){
						waiter.setMoveCounter(2);
					}
					
					waiter.moveLeft(prevPlotPosition, curPlotPosition);
				}
				
				// Pressing shows tile 0. Releasing shows tile 1, stops the engine and posts
				// message 0, so the dialog opens on the handler's thread.
				if(userData.equals(USERDATA_MAINMENU)) {
					if (pSceneTouchEvent.isActionDown()) {
                        animatedSprite.setCurrentTileIndex(0);
                    }
					if (pSceneTouchEvent.isActionUp()) {
                        animatedSprite.setCurrentTileIndex(1);
                        getEngine().stop();
                        handler.sendEmptyMessage(0);
                    }
				}
				
				// Every AnimatedSprite touch is consumed, whether or not it matched a tag.
				return true;
			}
			
		}
		return false;
	}
	
	/**
	 * Only odd list indexes, the column-2 plots, are checked. Plot 12 is index 1, so a single free
	 * column-2 plot allows a new car.
	 */
	private boolean isAllowNewCar() {
		boolean found = false;
		for (int i=0;i<plotList.size();i++) {
			if(i%2 == 1 && plotList.get(i).getCar() == null) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Decides allowPark when a parked car is moved. Leaving a column-1 plot needs the column-2
	 * plot in the same row to be empty, and leaving column 2 is always allowed. Any other previous
	 * code is allowed only when the rows differ. Entering a column-1 plot then needs its column-2
	 * neighbour to be empty, or that neighbour must be the plot being left while the target is
	 * empty.
	 */
	private void allowParkingForCar() {
		if(prevPlotPosition%10==1) {
			// Maps a code to its plotList index. Code 21 gives (2-1)*2+1-1 = 2, and its column-2
			// neighbour 22 is index 3.
			int index = (((prevPlotPosition / 10)-1) * 2) + (prevPlotPosition%10) - 1;
			if(index%2==0) {						
				Plot parkPlot = plotList.get(index+1);
				if(parkPlot.getCar() == null) {
					allowPark = true;
				}
			}else {
				allowPark = true;
			}
		}else if(prevPlotPosition%10 == 2) {
			allowPark = true;
		}else if(!((prevPlotPosition/10)==(curPlotPosition/10))){
			allowPark = true;
		}
		
		if(curPlotPosition%10==1) {
			int index = (((curPlotPosition / 10)-1) * 2) + (curPlotPosition%10) - 1;
			if(index%2==0) {
				Plot parkPlot = plotList.get(index+1);
				if(parkPlot.equals(prevPlot) && allowPark && plotList.get(index).getCar() == null) {
					allowPark = true;
				}else if(parkPlot.getCar() == null && allowPark){
					allowPark  = true;
				}else {
					allowPark = false;
				}
			}
		}
	}
	
	/**
	 * Used for a freshly touched car. Picking column 1 right after selecting column 2 of the same
	 * row is a wrong touch, and so is a column-1 target whose column-2 neighbour is occupied. For
	 * example, previous 32 and current 31 set wrongTouch.
	 */
	private void allowParkForNewCar() {
		if(prevPlotPosition%10==2 && (prevPlotPosition/10)==(curPlotPosition/10) && !(prevPlotPosition == curPlotPosition)) {
			wrongTouch = true;
			allowPark = false;
		}else {
			allowPark = true;
		}
		if(allowPark) {
			int index = (((curPlotPosition / 10)-1) * 2) + (curPlotPosition%10) - 1;
			if(index%2==0) {						
				Plot parkPlot = plotList.get(index+1);
				if(parkPlot.getCar() == null) {
					allowPark = true;				
				}else {
					wrongTouch = true;
					allowPark = false;
				}
			}else {
				allowPark = true;
			}
		}
	}
	
	/**
	 * The car's tile gives its state. Tile 1 is a new car selected at the entrance, which drives
	 * straight to the row and column. Tile 2 is a parked car being moved, which drives right from
	 * the previous plot's code. Any other tile moves the previous plot's car only if that car is
	 * on tile 2, and then restores the selection to the previous plot.
	 */
	private void plotCarOnParking(String data) {
		int position = Integer.parseInt(data);
		if(car.getCurrentTileIndex()==1) {
			// Row 3 gives z-index 6, so cars in later rows draw over earlier ones.
			car.setZIndex(((position / 10) * 2));
			scene.sortChildren();
			car.moveStraight((position / 10) , (position % 10) , false);
			plot.setCar(car);
														
		}else if(car.getCurrentTileIndex()==2) {
			car.setZIndex(((position / 10) * 2));
			scene.sortChildren();
			// This path needs a previous plot, since its user data is read here.
			car.moveRight(false,position,Integer.parseInt(prevPlot.getUserData().toString()));
			if(prevPlot != null) {
				prevPlot.setCar(null);
			}
			plot.setCar(car);
		}else {			
			if(prevPlot!=null && prevPlot.getCar()!=null && prevPlot.getCar().getCurrentTileIndex()==2) {
				car = prevPlot.getCar(); 
				prevPlot.getCar().moveRight(false, position,Integer.parseInt
						(prevPlot.getUserData().toString()));
				
				if(prevPlot != null) {
					prevPlot.setCar(null);
				}
				plot.setCar(car);
			} 
			plot = prevPlot;
		}
	}
	
	/**
	 * Routes the washing waiter from the tool code to the current plot. In the same row it walks
	 * right. Otherwise it walks straight by the constant for a 1- or 2-row gap, forward when the
	 * target row number is higher; a larger gap leaves the distance at 0.
	 */
	private void doWashingStuff() {
		int divPrevPosition = prevPlotPosition / 10;
		int divCurPosition = curPlotPosition / 10;
		waiter.setZIndex(plot.getCar().getZIndex()+1);
		scene.sortChildren();
		if(divPrevPosition==divCurPosition){
			waiter.setRightPathEnd(true);
			waiter.setMoveCounter(2);
			waiter.moveRight(prevPlotPosition,curPlotPosition);
		}else {
			int dist = 0;
			if(divPrevPosition>divCurPosition) {
				if((Math.abs(divPrevPosition-divCurPosition)) == 1) {
					dist = Constants.PLOT_DISTANCE_ONE;
				}else if((Math.abs(divPrevPosition-divCurPosition)) == 2) {
					dist = Constants.PLOT_DISTANCE_TWO;
				}
				waiter.moveStraight(dist, false, prevPlotPosition, curPlotPosition);
			}else if(divPrevPosition<divCurPosition) {
				if((Math.abs(divPrevPosition-divCurPosition)) == 1) {
					dist = Constants.PLOT_DISTANCE_ONE;
				}else if((Math.abs(divPrevPosition-divCurPosition)) == 2) {
					dist = Constants.PLOT_DISTANCE_TWO;
				}
				waiter.moveStraight(dist, true,prevPlotPosition,curPlotPosition);
			}
		}
	}
	
	
	/**
	 * Shared by car and plot touches. With isPlot, the touched plot and its car become current;
	 * otherwise the touched car does. Parked cars then go to tile 3, the current car may step from
	 * tile 0 to tile 1, the waiter is routed, and a second touch on the same plot parks the car.
	 */
	private void doCarStuff(Scene.ITouchArea pTouchArea,boolean isPlot) {
		
		if(isPlot) {		
			this.plot = (Plot) pTouchArea;
			car = this.plot.getCar();
			
			// Moving to the same or a later row puts the waiter above the target car. Moving back
			// puts it above the previous plot's car when there is one.
			if((prevPlotPosition/10) <= (curPlotPosition/10)) {
				waiter.setZIndex(this.plot.getCar().getZIndex()+1);
			}else {
				if(prevPlot.getCar() == null) {
					waiter.setZIndex(this.plot.getCar().getZIndex()+1);
				}else {
					waiter.setZIndex(prevPlot.getCar().getZIndex()+1);
				}
			}
			scene.sortChildren();
		}else {
			car =(Car) pTouchArea;	
		}	
		
		// A hidden waiter reappears at the current plot's car right after a car touch, and
		// otherwise at the previous plot's car.
		if(prevPlot != null) {
			if(!waiter.isVisible()) {
				if(carTouch) {
					carTouch = false;
					waiter.setPosition(this.plot.getCar().getX(), this.plot.getCar().getY());
					}
				else {
					waiter.setPosition(prevPlot.getCar().getX(), prevPlot.getCar().getY());
				}					
				waiter.setVisible(true);
			}			
		}	

		isPlotTouch = true;
		Plot plot;
		// Tile 3 marks every parked car as not selected.
		for (int i=0;i<plotList.size();i++) {
			plot = plotList.get(i);
			if(plot.getCar() != null) {
				plot.getCar().setCurrentTileIndex(3);
			}
		}
		
		// Tile 1 means selected at the entrance. The car must be in the scene and still on tile 0,
		// the waiter must be off the road, and either a different plot was chosen or nothing has
		// been chosen yet.
		if (scene.getChildIndex(this.car)!=-1 && this.car.getCurrentTileIndex()==0 &&  
				(!(prevPlotPosition==curPlotPosition) || (prevPlotPosition==0 && curPlotPosition==0))
				&&!waiter.isOnRoad()) {
			this.car.setCurrentTileIndex(1);
		}
		if(isPlot) {
			
			// Comparing columns picks the direction. A higher target column walks right and a
			// lower one walks left; the same column walks right from the previous plot code.
			if(!(prevPosForWaiter==curPlotPosition)) {
				waiter.setWithinParking(true);
				if(waiter.isOnRoad()) {
					waiterOnRoad();			
				}else {
					int divPrevPosition =(prevPlotPosition/10); 
					int divCurPosition = (curPlotPosition/10);
					if(divPrevPosition==divCurPosition){
						waiter.setMoveCounter(2);
					}	
					if(prevPosForWaiter%10<curPlotPosition%10) {	
						waiter.setLeftPathEnd(true);
						waiter.moveRight(prevPosForWaiter,curPlotPosition);
					}else if(prevPosForWaiter%10>curPlotPosition%10) {
						waiter.setRightPathEnd(true);
						waiter.moveLeft(prevPosForWaiter,curPlotPosition);
					}else {
						waiter.setLeftPathEnd(true);
						waiter.moveRight(prevPlotPosition,curPlotPosition);
					}
				}				
			}else if(waiter.isOnRoad()) {
				waiterOnRoad();
			}			
		}
			
		// A repeat touch on the same nonzero code either parks the car, for a plot touch, or after
		// a stand touch sends the waiter straight using walking frames 8 and 9.
		if((prevPlotPosition!=0 && curPlotPosition!=0) && (curPlotPosition==prevPlotPosition)) {
			if(isPlot) {
				waiter.setVisible(false);
				this.car.setCurrentTileIndex(2);
				carInitSound.play();
			}else if(standTouch) {
				standTouch = false;
				waiter.animate(new long[]{300,300}, 8, 9 ,true);
				waiter.moveStraight(curPlotPosition/10, true,prevPlotPosition,curPlotPosition);
			}		
		}else if(waiter.isOnRoad() && !isPlot){
			// A car touch while the waiter is on the road recalls the waiter straight toward the
			// current code's row.
			waiter.setMoveCounter(2);
			waiter.setWithinParking(false);
			waiter.animate(new long[]{300,300}, 8, 9 ,true);
			waiter.moveStraight(curPlotPosition/10, true,prevPlotPosition,curPlotPosition);
		}
		
		// The current car stops being a touch area, whichever path ran.
		scene.unregisterTouchArea(this.car);
	}

	/**
	 * Walks the waiter on the road by row gap, using the constant for 1, 2 or 3 rows and 0
	 * otherwise. Moving to a higher row number goes forward, a lower one goes back, and the same
	 * row walks left.
	 */
	private void waiterOnRoad() {
		int divPrevPosition = (prevPlotPosition/10); 
		int divCurPosition = (curPlotPosition/10);

		int distance = 0;
		if((Math.abs(divPrevPosition-divCurPosition))==1) {
			distance = Constants.PLOT_DISTANCE_ONE;
		}else if((Math.abs(divPrevPosition-divCurPosition))==2){
			distance = Constants.PLOT_DISTANCE_TWO;
		}else if(Math.abs(divPrevPosition-divCurPosition)==3) {
			distance = Constants.PLOT_DISTANCE_THREE;
		}
		waiter.setMoveCounter(1);
		if(divPrevPosition>divCurPosition) {
			waiter.moveStraight(distance, false,prevPlotPosition,curPlotPosition);
		}else if(divPrevPosition<divCurPosition) {
			waiter.moveStraight(distance, true,prevPlotPosition,curPlotPosition);
		}else{
			waiter.setMoveCounter(2);
			waiter.moveLeft(prevPlotPosition,curPlotPosition);
		}
	}

/*===============================Get Method & Set Method========================== */

	public void setAreaTouch(boolean isAreaTouch) {
		// Not called in this class. Passing false turns off all area touches.
		this.isAreaTouch = isAreaTouch;
	}


	public void setRefrigeratorTouch(boolean isRefrigeratorTouch) {
		this.isRefrigeratorTouch = isRefrigeratorTouch;
	}
	
	/**
	 * Not called in this class. It resets every queued guest's tile counter and state sprite to
	 * the first tile.
	 */
	public void refillAllTheGuest() {
		AnimatedSprite animatedSprite;
		for (int i=0;i<guestList.size();i++) {
			animatedSprite = guestList.get(i).getStateSprite();
			guestList.get(i).setCountTile(0);
			animatedSprite.setCurrentTileIndex(0);
		}
	}

	/**
	 * Load Exit Menu dialog
	 */
	public void loadExitMenuDialog() {
		// The dialog is not cancelable, so only Yes or No closes it.
		AlertDialog.Builder dialogBox = new AlertDialog.Builder(this);
		dialogBox.setMessage("Do you really back to Menu?");
		dialogBox.setTitle("Message");
		dialogBox.setCancelable(false);
		dialogBox.setPositiveButton("Yes", positiveListener);
		dialogBox.setNegativeButton("No", negativeListener);
		AlertDialog alertDialog = dialogBox.create();
		alertDialog.show();
	}

	DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Marks the switch to another screen first, so onPause keeps the sound service
			// running.
			inOtherActivity = true;
			startActivity(new Intent(AlienParking.this,
					Menu.class));
			finish();
		}
	};

	DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The Main Menu button stopped the engine before asking; No plays on.
			getEngine().start();
			dialog.cancel();
		}
	};
	
	/**
	 * Built with the activity, so it handles messages on that thread. Touch code on the update
	 * thread and onKeyDown post message 0 here to open the exit dialog.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0) {
				loadExitMenuDialog();
			}
		}
	};
	
/* METHODS FOR BACKGROUND SOUND */

	// ====================================================
	// ON RESUME
	// ====================================================

	@Override
	protected void onResume() {
		// On the first resume isEngine is already true, so the engine is restarted only after
		// onPause has stopped it.
		if(!isEngine) {
			// Resume the engine
			isEngine = true;
			getEngine().start();
		}
		
		// Set thread for starting the service
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The half-second wait runs on a background thread before SoundService is checked,
				// which keeps onResume from blocking.
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				if(!SoundService.isMediaPlaying()) {
					// If media is not playing
					// start the service
					startService(new Intent(AlienParking.this, SoundService.class));
				}
			}
		}).start();
		
		// Call the supers method
		super.onResume();
	}
	
	// ====================================================
	// On Pause
	// ====================================================
	
	@Override
	protected void onPause() {
		// Stops the engine once per pause.
		if(isEngine) {
			isEngine = false;
			// Pause the engine
			getEngine().stop();
		}
		
		// The sound service stops unless the pause comes from moving to a result or menu screen.
		if(!inOtherActivity) {
			// Stop the service
			stopService(new Intent(this,SoundService.class));	
		}
		// Call the supers pause
		super.onPause();
	}
	
	/**
	 * Shows the exit dialog when the back key is pressed
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean consumed = false;
		// Back is always consumed, so it never closes the activity directly. The dialog opens only
		// while the engine runs, so a back press after the menu button has stopped the engine does
		// nothing.
		if (pKeyCode==KeyEvent.KEYCODE_BACK && pEvent.getAction()==KeyEvent.ACTION_DOWN) {
			if(mEngine.isRunning()) {
				
				handler.sendEmptyMessage(0);
			}
			consumed = true;
		}
		return consumed;
	}
}
