// Stand-in for AndEngine (the host engine, not rebuilt): a texture region is only its size here.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();
}
