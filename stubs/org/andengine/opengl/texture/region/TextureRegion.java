// Stand-in for AndEngine (the host engine, not rebuilt): a region with a size and no image.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private final float mWidth;
	private final float mHeight;

	/**
	 * AndEngine's TextureRegion is built from a texture and a source rectangle, not a bare size.
	 */
	public TextureRegion(float pWidth, float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
