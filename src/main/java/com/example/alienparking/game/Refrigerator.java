/*
 * Sets up a refrigerator sprite that starts empty and becomes usable after a delay. The
 * constructor stores drinkingTime and starts a single timer on the given scene. When the timer
 * fires, the sprite switches to tile 1 and registers itself as a touch area on that scene. It also
 * tells alienParking that the refrigerator can now be touched.
 */
package com.example.alienparking.game;

import com.example.alienparking.AlienParking;
import com.example.alienparking.constants.Constants;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Refrigerator extends AnimatedSprite{

	private AlienParking alienParking;
	
	private Scene scene;
	
	private float drinkingTime;

	/**
	 * Parametrelendirilmis Refrigerator()
	 * 
	 * @param alienParking
	 *            En baştaki sahneyi temsil ediyor
	 */
	public Refrigerator(float pX, float pY, TiledTextureRegion refrigeratorRegion,
			AlienParking alienParking, Scene scene, float drinkingTime) {
		super(pX, pY, refrigeratorRegion.deepCopy());
		this.alienParking = alienParking;
		this.scene = scene;
		this.drinkingTime = drinkingTime;
		// The user data tag lets touch handling tell this sprite apart from the scene's other
		// touch areas.
		setUserData(Constants.USERDATA_REFRIGERATOR);
		fillRefrigerator();
	}
	
	// drinkingTime sonunda buzdolabı dolar ve dokunulabilir hale gelir
	private void fillRefrigerator(){
		// This TimerHandler constructor is not given the auto-reset flag, so the timer fires only
		// once, after drinkingTime seconds.
		TimerHandler timerHandler = new TimerHandler(drinkingTime, new ITimerCallback() {		
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				setCurrentTileIndex(1);
				scene.registerTouchArea(Refrigerator.this);
				alienParking.setRefrigeratorTouch(true);
			}
		});
		scene.registerUpdateHandler(timerHandler);
	}

}
