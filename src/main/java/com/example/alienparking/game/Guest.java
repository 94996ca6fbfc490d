package com.example.alienparking.game;

import com.example.alienparking.constants.Constants;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Guest extends AnimatedSprite {

	private Scene scene;

	private AnimatedSprite stateSprite; // Memnuniyetsiz, memnun ve çok memnun
										// yüz görüntülerini sağlayan
										// AnimatedSprite

	private TimerHandler timerHandler; // Memnuniyet modunu kontrol eden

	private int guestState; // 0 - 1 - 2
	private final int TOTAL_TILE = 5;
	private int countTile = 0;

	/**
	 * Constructor
	 */
	public Guest(float pX, float pY, Scene scene, TiledTextureRegion guestTileRegion,
			TiledTextureRegion angryStateRegion, int row) {
		super(pX, pY, guestTileRegion.deepCopy());

		this.scene = scene;

		setCurrentTileIndex(3);

		createState(pX, pY, row, angryStateRegion);
	}

	/**
	 * Müşterinin memnuniyet halini gösteren animasyon ve state mekanizmasını
	 * oluşturan fonksiyon.
	 * 
	 * @param pX
	 *            X Konumu
	 * @param pY
	 *            Y Konumu
	 * @param stateRegion
	 */
	private void createState(float pX, float pY, int row,
			TiledTextureRegion stateRegion) {
		stateSprite = new AnimatedSprite(pX - 5, pY - 20, stateRegion.deepCopy());
		// Lower rows get a higher z-index: row 0 gets 4 and row 3 gets 1.
		stateSprite.setZIndex(4 - row);
		scene.attachChild(stateSprite);

		changeBehavior();
	}

	/**
	 * Her 20 saniyede bir müşterinin memnuniyet görüntüsünü ve durumunu
	 * ilerleten, son görüntüde duran fonksiyondur.
	 */
	private void changeBehavior() {

		// The timer fires every 20 s. Until the first tick no face is set by it and guestState
		// stays 0.
		timerHandler = new TimerHandler(20.0f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						stateSprite.setCurrentTileIndex(countTile);
						// Tiles 0, 2 and 4 set states 0, 1 and 2. Odd tiles keep the previous
						// state.
						if (countTile == 0)
							guestState = Constants.NORMAL_STATE;
						else if (countTile == 2)
							guestState = Constants.BAD_STATE;
						else if (countTile == 4)
							guestState = Constants.ANGRY_STATE;
						countTile++;
						// After tile 4 is shown the handler removes itself, leaving the last face
						// in place.
						if (countTile >= TOTAL_TILE) {
							scene.unregisterUpdateHandler(timerHandler);
						}
					}
				});
		scene.registerUpdateHandler(timerHandler);

	}

	public AnimatedSprite getStateSprite() {
		return stateSprite;
	}

	/**
	 * The state resets at once, but the face changes only on the next tick, and not at all once
	 * the timer has removed itself.
	 */
	public void setCountTile(int countTile) {
		this.countTile = countTile;
		this.guestState = Constants.NORMAL_STATE;
	}

	public int getGuestState() {
		return guestState;
	}

}
