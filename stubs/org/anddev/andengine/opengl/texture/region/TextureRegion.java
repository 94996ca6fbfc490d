/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.opengl.texture.region;

/** A part of an atlas: where it lies and its size. */
public class TextureRegion {
	private final int x, y, width, height;

	public TextureRegion(final int pX, final int pY, final int pWidth, final int pHeight) {
		x = pX;
		y = pY;
		width = pWidth;
		height = pHeight;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(x, y, width, height);
	}
}
