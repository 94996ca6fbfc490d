/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

/** A sprite drawn behind the scene. */
public class SpriteBackground {
	private final Sprite sprite;

	public SpriteBackground(final Sprite pSprite) {
		sprite = pSprite;
	}
}
