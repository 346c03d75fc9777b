// Stand-in for AndEngine (the host engine, not rebuilt): an entity of the anchor-centre flavour, where
// x, y are its centre and y points up. Nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;

public class Entity {
	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;
	private float mRotation;
	private float mAlpha = 1.0f;
	private boolean mVisible = true;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
		this(0, 0, 0, 0);
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(float pX, float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setRotation(float pRotation) {
		this.mRotation = pRotation;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void attachChild(Entity pEntity) {
		// No parent is recorded or checked here. AndEngine's attachChild throws when the entity
		// already has a parent.
		this.mChildren.add(pEntity);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChildByIndex(int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public Entity getLastChild() {
		return this.mChildren.isEmpty() ? null : this.mChildren.get(this.mChildren.size() - 1);
	}
}
