/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

/** A rectangle of the scene, rotated about its centre, that can take touches. */
public class Shape extends Entity implements Scene.ITouchArea {
	private final float width, height;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		width = pWidth;
		height = pHeight;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getWidthScaled() {
		return width;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final double angle = Math.toRadians(-getRotation());
		final float dx = pX - getX() - width / 2, dy = pY - getY() - height / 2;
		return new float[] { (float) (dx * Math.cos(angle) - dy * Math.sin(angle)) + width / 2,
				(float) (dx * Math.sin(angle) + dy * Math.cos(angle)) + height / 2 };
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
	}
}
