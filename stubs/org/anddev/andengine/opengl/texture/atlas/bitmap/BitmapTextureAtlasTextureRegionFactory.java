/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Places an asset image into an atlas and gives its region, the size of the image. */
public class BitmapTextureAtlasTextureRegionFactory {
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pPath, final int pX, final int pY) {
		final BitmapFactory.Options size = place(pAtlas, pContext, pPath, pX, pY);
		return new TextureRegion(pX, pY, size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pPath, final int pX, final int pY, final int pColumns, final int pRows) {
		final BitmapFactory.Options size = place(pAtlas, pContext, pPath, pX, pY);
		return new TiledTextureRegion(pX, pY, size.outWidth, size.outHeight, pColumns, pRows);
	}

	private static BitmapFactory.Options place(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pPath, final int pX, final int pY) {
		final BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pPath)) {
			BitmapFactory.decodeStream(in, null, size);
		} catch (final IOException e) {
			// This stub throws when the asset is missing, while AndEngine logs the failure and
			// goes on with a region of zero size.
			throw new IllegalArgumentException("Missing asset: " + pPath, e);
		}
		if (size.outWidth <= 0 || pX + size.outWidth > pAtlas.getWidth() || pY + size.outHeight > pAtlas.getHeight()) {
			throw new IllegalArgumentException(pPath + " is not an image that fits its atlas");
		}
		return size;
	}
}
