/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.engine.options.resolutionpolicy;

/** Fits the largest area of the given width to height ratio into the view, centred. */
public class RatioResolutionPolicy {
	private final float ratio;

	public RatioResolutionPolicy(final float width, final float height) {
		ratio = width / height;
	}

	/** Left, top, width and height, in the view's pixels, of the area that shows the camera. */
	public float[] getArea(final int viewWidth, final int viewHeight) {
		float width = viewWidth;
		float height = width / ratio;
		if (height > viewHeight) {
			height = viewHeight;
			width = height * ratio;
		}
		return new float[] { (viewWidth - width) / 2, (viewHeight - height) / 2, width, height };
	}
}
