/* Stand-in for the AndEngine GLES1 API: written from this game's calls; it draws nothing. */
package org.anddev.andengine.entity;

public interface IEntity {
	void setPosition(float pX, float pY);
}
