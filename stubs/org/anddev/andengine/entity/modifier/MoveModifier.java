/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

/** Moves its entity in a straight line from one point to another over its duration. */
public class MoveModifier implements IModifier<IEntity> {
	private final float duration, fromX, toX, fromY, toY;
	private final List<IModifierListener<IEntity>> listeners = new ArrayList<IModifierListener<IEntity>>();
	private float secondsElapsed;
	private boolean started, finished;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		duration = pDuration;
		fromX = pFromX;
		toX = pToX;
		fromY = pFromY;
		toY = pToY;
	}

	public void addModifierListener(final IModifierListener<IEntity> pListener) {
		listeners.add(pListener);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (finished) {
			return;
		}
		if (!started) {
			started = true;
			for (final IModifierListener<IEntity> listener : listeners) {
				listener.onModifierStarted(this, pItem);
			}
		}
		secondsElapsed = Math.min(duration, secondsElapsed + pSecondsElapsed);
		final float progress = duration > 0 ? secondsElapsed / duration : 1;
		pItem.setPosition(fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
		if (secondsElapsed >= duration) {
			finished = true;
			for (final IModifierListener<IEntity> listener : listeners) {
				listener.onModifierFinished(this, pItem);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return finished;
	}
}
