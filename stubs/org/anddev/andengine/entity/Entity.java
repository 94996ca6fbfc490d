/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.anddev.andengine.util.modifier.IModifier;

/** A node of the scene: position, look, z-index, user data, children and modifiers. */
public class Entity implements IEntity {
	private float x, y;
	private boolean visible = true;
	private float rotation;
	private int zIndex;
	private Object userData;
	private Entity parent;
	private final List<Entity> children = new ArrayList<Entity>();
	private final List<IModifier<IEntity>> modifiers = new ArrayList<IModifier<IEntity>>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		x = pX;
		y = pY;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		x = pX;
		y = pY;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(final boolean pVisible) {
		visible = pVisible;
	}

	/** Nothing is drawn, so the alpha is not kept. */
	public void setAlpha(final float pAlpha) {
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(final float pRotation) {
		rotation = pRotation;
	}

	/** Nothing is drawn, so the colour is not kept. */
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(final int pZIndex) {
		zIndex = pZIndex;
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(final Object pUserData) {
		userData = pUserData;
	}

	public void attachChild(final Entity pEntity) {
		if (pEntity.parent != null) {
			throw new IllegalStateException("The entity already has a parent");
		}
		pEntity.parent = this;
		children.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (!children.remove(pEntity)) {
			return false;
		}
		pEntity.parent = null;
		return true;
	}

	public int getChildIndex(final Entity pEntity) {
		return children.indexOf(pEntity);
	}

	public int getChildCount() {
		return children.size();
	}

	public Entity getChild(final int pIndex) {
		return children.get(pIndex);
	}

	/** Orders the children by z-index; children with the same z-index keep their order. */
	public void sortChildren() {
		Collections.sort(children, new Comparator<Entity>() {
			@Override
			public int compare(final Entity a, final Entity b) {
				return Integer.compare(a.zIndex, b.zIndex);
			}
		});
	}

	public void registerEntityModifier(final IModifier<IEntity> pModifier) {
		modifiers.add(pModifier);
	}

	/** One frame: the modifiers, the entity's own update, then the children still attached. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IModifier<IEntity> modifier : new ArrayList<IModifier<IEntity>>(modifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				modifiers.remove(modifier);
			}
		}
		onManagedUpdate(pSecondsElapsed);
		for (final Entity child : new ArrayList<Entity>(children)) {
			if (child.parent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
	}
}
