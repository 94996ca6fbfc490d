/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {
	public static final Random RANDOM = new Random();

	/** A whole number from min to max, both included. */
	public static int random(final int min, final int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
