/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.opengl.texture.region;

/** A region cut into columns x rows tiles of equal size. */
public class TiledTextureRegion extends TextureRegion {
	private final int columns, rows;

	public TiledTextureRegion(final int pX, final int pY, final int pWidth, final int pHeight, final int pColumns,
			final int pRows) {
		super(pX, pY, pWidth, pHeight);
		columns = pColumns;
		rows = pRows;
	}

	public int getTileWidth() {
		return getWidth() / columns;
	}

	public int getTileHeight() {
		return getHeight() / rows;
	}

	public int getTileCount() {
		return columns * rows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(getX(), getY(), getWidth(), getHeight(), columns, rows);
	}
}
