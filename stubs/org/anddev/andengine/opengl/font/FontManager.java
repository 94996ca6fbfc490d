/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

/** Keeps the fonts that the engine has loaded. */
public class FontManager {
	private final Set<Font> fonts = new HashSet<Font>();

	public void loadFont(final Font pFont) {
		fonts.add(pFont);
	}
}
