/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

/** A string shown in a font. */
public class Text extends Entity {
	protected String text;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY);
		text = pText;
	}

	public String getText() {
		return text;
	}
}
