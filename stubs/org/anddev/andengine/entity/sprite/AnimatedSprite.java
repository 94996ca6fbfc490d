/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** A sprite of one tile of a tiled region, which can step through its tiles over time. */
public class AnimatedSprite extends Sprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private final int tileCount;
	private int currentTileIndex;
	private long[] frameDurations;
	private int firstTileIndex, frame, playsLeft;
	private float frameMillis;
	private boolean animationRunning;
	private IAnimationListener animationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
		tileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return currentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		currentTileIndex = pTileIndex;
	}

	/** Tiles first to last, each for its own duration, looping or once. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final boolean pLoop) {
		start(Arrays.copyOf(pFrameDurations, pLastTileIndex - pFirstTileIndex + 1), pFirstTileIndex, pLoop ? -1 : 1, null);
	}

	/** Every tile for the same duration, looping or once. */
	public void animate(final long pFrameDuration, final boolean pLoop, final IAnimationListener pListener) {
		animate(pFrameDuration, pLoop ? -1 : 1, pListener);
	}

	/** Every tile for the same duration, played the given number of times. */
	public void animate(final long pFrameDuration, final int pLoopCount, final IAnimationListener pListener) {
		final long[] durations = new long[tileCount];
		Arrays.fill(durations, pFrameDuration);
		start(durations, 0, pLoopCount, pListener);
	}

	private void start(final long[] durations, final int first, final int plays, final IAnimationListener listener) {
		frameDurations = durations;
		firstTileIndex = first;
		playsLeft = plays;
		animationListener = listener;
		frame = 0;
		frameMillis = 0;
		currentTileIndex = first;
		animationRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!animationRunning) {
			return;
		}
		frameMillis += pSecondsElapsed * 1000;
		while (animationRunning && frameMillis >= frameDurations[frame]) {
			frameMillis -= frameDurations[frame];
			frame++;
			if (frame == frameDurations.length) {
				frame = 0;
				if (playsLeft > 0 && --playsLeft == 0) {
					animationRunning = false;
					if (animationListener != null) {
						animationListener.onAnimationEnd(this);
					}
					return;
				}
			}
			currentTileIndex = firstTileIndex + frame;
		}
	}
}
