/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.engine.camera;

/** The part of the scene that the screen shows. */
public class Camera {
	private final float minX, minY, width, height;

	public Camera(final float minX, final float minY, final float width, final float height) {
		this.minX = minX;
		this.minY = minY;
		this.width = width;
		this.height = height;
	}

	public float getMinX() {
		return minX;
	}

	public float getMinY() {
		return minY;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
