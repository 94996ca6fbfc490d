package com.example.alienparking.game;

import org.anddev.andengine.entity.primitive.Rectangle;

public class Plot extends Rectangle {

	private Car car;

	/**
	 * Constructor:
	 * Parametre olarak verilen X, Y ve boyutlarla beraber rotation değeri veriyoruz.
	 * Alpha değerini 0 yapıyoruz.
	 * @param pX Katmanın X Koordinati
	 * @param pY Katmanın Y Koordinati
	 * @param pWidth Katmanın genişliği
	 * @param pHeight Katmanın yüksekliği
	 */
	public Plot(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
		// Alpha 0 keeps the plot invisible while it keeps its size and position in the scene.
		// Rotation is 20 degrees.
		setAlpha(0);
		setRotation(20f);
	}

	public Car getCar() {
		return car;
	}

	public void setCar(Car car) {
		this.car = car;
	}

}
