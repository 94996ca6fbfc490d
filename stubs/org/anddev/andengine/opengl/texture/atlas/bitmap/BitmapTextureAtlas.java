/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

/** A texture of fixed size that images are placed into. */
public class BitmapTextureAtlas {
	private final int width, height;
	private final TextureOptions textureOptions;

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		width = pWidth;
		height = pHeight;
		textureOptions = pTextureOptions;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
