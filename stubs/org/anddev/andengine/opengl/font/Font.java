/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A typeface, size and colour whose glyphs would go into the atlas. */
public class Font {
	private final BitmapTextureAtlas texture;
	private final Typeface typeface;
	private final float size;
	private final int color;

	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias,
			final int pColor) {
		texture = pTexture;
		typeface = pTypeface;
		size = pSize;
		color = pColor;
	}
}
