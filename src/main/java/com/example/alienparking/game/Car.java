/*
 * Animates a car across a slanted lot grid using AndEngine MoveModifiers. moveRight drives out of
 * a slot along an 18° line, then either takes the waiter to the exit or calls moveStraight to
 * travel along the -36.66° line to another row. When a parked car's moveStraight finishes, it
 * calls moveLeft to drive into the slot held in parkingPosition. Every move turns area touch off
 * when it starts and back on when it finishes, and plays the moving sound only while it runs.
 * isPark starts false, so the first moveStraight ends without turning left.
 */
package com.example.alienparking.game;

import com.example.alienparking.AlienParking;
import com.example.alienparking.constants.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Car extends AnimatedSprite {

	private boolean isClean;

	private boolean isPark = false;

	private int parkingPosition = 0;

	private float distance = 0;

	private ArrayList<Guest> standGuestList;

	private Waiter waiter;

	private AlienParking alienParking;

	private RunnableHandler mRunnableHandler;

	/**
	 * Parametrelendirilmiş Car() kurucu fonksiyonu.
	 * 
	 * @param pX
	 *            Arabanın X koordinatı
	 * @param pY
	 *            Arabanın Y koordinatı
	 * @param carRegion
	 *            Arabanın sprite olarak görülmesini sağlayan TiledTextureRegion
	 *            tipinde parametredir
	 * @param alienParking
	 *            En baştaki sahneyi temsil ediyor
	 * @param waiter
	 *            Arabalara garsonu eklemek için kullanılıyor
	 * @param standGuestList
	 *            Standın etrafında boşta gezen müşterileri tutuyor
	 */
	public Car(final float pX, final float pY,
			final TiledTextureRegion carRegion,
			final AlienParking alienParking, Waiter waiter,
			ArrayList<Guest> standGuestList) {
		// The deep copy gives each car its own region, so setCurrentTileIndex on one car does not
		// change the tile shown by other cars built from the same region.
		super(pX, pY, carRegion.deepCopy());

		this.standGuestList = standGuestList;

		this.waiter = waiter;

		this.alienParking = alienParking;

		mRunnableHandler = new RunnableHandler();
		// The handler is registered on the scene that is current at construction; removeCar
		// depends on it to run its removal.
		this.alienParking.getEngine().getScene()
				.registerUpdateHandler(mRunnableHandler);
	}

	/**
	 * Aracı ve müşterisini standdan kaldıran ve sahneden silen fonksiyon.
	 */
	public void removeCar(final HashMap<Car, Guest> guestMap) {
		// The detaches run on a later scene update rather than at once, so the scene's children
		// are not changed in the middle of the caller's work.
		mRunnableHandler.postRunnable(new Runnable() {
			@Override
			public void run() {
				Car.this.alienParking
						.getEngine()
						.getScene()
						.detachChild(
								guestMap.get(Car.this).getStateSprite());
				Car.this.alienParking.getEngine().getScene()
						.detachChild(guestMap.get(Car.this));
				Car.this.standGuestList.remove(guestMap.get(Car.this));
				// The map entry is removed only after the three lookups above, because each of
				// them finds the guest through guestMap.get(Car.this).
				guestMap.remove(Car.this);
				Car.this.alienParking.getEngine().getScene()
						.detachChild(Car.this);
			}
		});
	}

	/**
	 * Araçları düz bir şekilde götüren fonksiyondur.
	 * 
	 * @param stop
	 *            Aracın hangi konuma gideceğini belirten parametredir. 6 : Servis çıkış
	 * @param leftStop
	 *            Aracın sola döneceği park konumu
	 * @param isMinus
	 *            true ise araç ters yönde hareket eder
	 */

	public void moveStraight(final int stop, final int leftStop, boolean isMinus) {
		final float stopX;
		final float stopY;
		// Stored so that moveLeft, which runs after this move finishes, knows which slot to turn
		// into.
		parkingPosition = leftStop;
		// A stop value with no case here leaves distance as it was from the previous move; stop 8
		// is the one-row hop that moveRight requests.
		switch (stop) {
		case Constants.FIRST_STOP:
			distance = 520;
			break;
		case Constants.SECOND_STOP:
			distance = 400;
			break;
		case Constants.THIRD_STOP:
			distance = 270;
			break;
		case Constants.FOURTH_STOP:
			distance = 130;
			break;
		case Constants.FIFTH_STOP:
			distance = 200;
			break;
		case Constants.END_STOP:
			distance = 700;
			break;
		case 8:
			distance = 130;
			break;
		}

		if (isMinus)
			distance = -distance;

		// For distance 520, cos(-36.66°) ≈ 0.802 and sin ≈ -0.597, so the car moves about +417 in
		// x and -310 in y.
		stopX = getX() + (float) (distance * Math.cos(Math
				.toRadians(-36.66f)));
		stopY = getY() + (float) (distance * Math.sin(Math
				.toRadians(-36.66f)));

		// The duration grows with length, for example 0.25 + 520/1000 = 0.77 s; abs keeps it
		// positive when isMinus has negated distance.
		final MoveModifier modifier = new MoveModifier(0.25f + Math.abs(distance / 1000), getX(),
				stopX, getY(), stopY);
		modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
				alienParking.carMovingSound.play();
				alienParking.setAreaTouch(false);
				if (isPark)
					setCurrentTileIndex(1);
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				alienParking.carMovingSound.pause();
				alienParking.setAreaTouch(true);

				// The check runs before isPark is set, so the first straight move does not turn
				// left, while later moves requested by moveRight end in moveLeft.
				if (isPark)
					moveLeft();
				if (stop == Constants.END_STOP) {
					alienParking.carOut(Car.this);
				}
				isPark = true;
			}

		});
		registerEntityModifier(modifier);
	}

	/**
	 * Arabayı sola döndüren/hareket ettiren fonksiyon.
	 */
	private void moveLeft() {
		final float stopX = getX();
		final float stopY = getY();
		setCurrentTileIndex(2);
		// Slot 1 gives 570, slot 2 gives 350 and ROW_STOP gives 220; any other value reuses the
		// last distance.
		switch (parkingPosition) {
		case 1:
			distance = 570;
			break;
		case 2:
			distance = 350;
			break;
		case Constants.ROW_STOP:
			distance = 220;
			break;
		}

		// Subtracting both terms moves the car back along 18°. For 350 the shift is about -333 in
		// x and -108 in y, over 0.6 s.
		final float toX = stopX - (float) (distance * Math.cos(Math
				.toRadians(18.0d)));
		final float toY = stopY - (float) (distance * Math.sin(Math
				.toRadians(18.0d)));

		final MoveModifier modifier = new MoveModifier(0.25f + distance / 1000, stopX, toX, stopY, toY);
		modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				alienParking.carMovingSound.play();
				alienParking.setAreaTouch(false);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				alienParking.carMovingSound.pause();
				waiter.setOnRoad(false);
				alienParking.setAreaTouch(true);
				// Tile 3 is shown only after animationOver, leaving the car in its final parked
				// frame.
				alienParking.animationOver();
				setCurrentTileIndex(3);
			}

		});

		registerEntityModifier(modifier);
	}

	/**
	 * Arabayı sağa döndüren/hareket ettiren fonksiyon.<br>
	 * Fonksiyona gelen isStandTouch parametresi true olduğunda garson
	 * araca biniyor ve araç çıkışa gidiyor.
	 * 
	 * @param isStandTouch
	 *            Garson çağırma senaryosunu belirten parametre
	 * @param position
	 *            Aracın park edeceği pozisyonu belirten parametre
	 * @param prevPlotPosition
	 *            Aracın bir önceki pozisyonu
	 */
	public void moveRight(final boolean isStandTouch, final int position, int prevPlotPosition) {
		final float stopX = getX();
		final float stopY = getY();

		setCurrentTileIndex(2);
		// Positions are read with the tens digit as the row and the units digit as the slot, so 23
		// means row 2, slot 3.
		final int divPrevPos = prevPlotPosition / 10;
		final int divCurPos = position / 10;

		if (divPrevPos == divCurPos) {
			parkingPosition = Constants.ROW_STOP;
			// A lower slot in the same row is reached by moveLeft alone.
			if (prevPlotPosition % 10 > position % 10) {
				moveLeft();
				return;
			}
		} else if (prevPlotPosition % 10 == 1)
			parkingPosition = 1;
		else
			parkingPosition = 2;
		
		// When the waiter is called, the target position's slot chooses the distance instead,
		// overriding the value set above.
		if(isStandTouch){
			if(position % 10 == 1)
				parkingPosition = 1;
			else
				parkingPosition = 2;
		}
			
		
		switch (parkingPosition) {
		case 1:
			distance = 570;
			break;
		case 2:
			distance = 350;
			break;
		case Constants.ROW_STOP:
			distance = 220;
			break;
		}

		// Adding both terms is the reverse of moveLeft, so the car leaves the slot along the same
		// 18° line.
		final float toX = stopX + (float) (distance * Math.cos(Math
				.toRadians(18.0d)));
		final float toY = stopY + (float) (distance * Math.sin(Math
				.toRadians(18.0d)));

		final MoveModifier modifier = new MoveModifier(
				0.25f + distance / 1000, stopX, toX, stopY, toY);
		modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				alienParking.carMovingSound.play();
				alienParking.setAreaTouch(false);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				alienParking.carMovingSound.pause();
				alienParking.setAreaTouch(true);
				waiter.setOnRoad(false);
				// The waiter is placed 30 units up and left of the car and shown, then the car
				// heads to END_STOP, where moveStraight's finish calls carOut.
				if (isStandTouch) {
					waiter.animate(new long[] { 300, 300 }, 0, 1, true);
					waiter.setOnRoad(true);
					waiter.setPosition(getX() - 30, getY() - 30);
					waiter.setVisible(true);
					setCurrentTileIndex(0);
					moveStraight(Constants.END_STOP, Constants.NO_STOP, false);
				} else {
					if(divPrevPos != divCurPos){
						setCurrentTileIndex(1);
						// Moving to a lower row number goes forward and moving to a higher one
						// uses isMinus. A one-row change uses stop 8, and a gap of 2 passes stop
						// 3.
						if (divPrevPos > divCurPos) {
							if (Math.abs(divCurPos - divPrevPos) == 1)
								moveStraight(8, position % 10, false);
							else
								moveStraight(5 - Math.abs(divCurPos - divPrevPos),
										position % 10, false);
						} else {
							

							if (Math.abs(divCurPos - divPrevPos) == 1)
								moveStraight(8, position % 10, true);
							else 
								moveStraight(5 - Math.abs(divCurPos - divPrevPos),
										position % 10, true);
						}
					}
					else{
						// A move to a higher slot in the same row needs no second leg, so the
						// scene is told that the animation is over.
						alienParking.animationOver();
					}
					
				}
			}

		});

		registerEntityModifier(modifier);
	}

	public boolean isClean() {
		return isClean;
	}

	public void setClean(boolean isClean) {
		this.isClean = isClean;
	}

}
