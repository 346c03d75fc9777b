// Stand-in for AndEngine (the host engine, not rebuilt): a sprite centred at (x, y), sized from its
// region. Nothing is drawn.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	public Sprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// The buffer manager is ignored; AndEngine builds the sprite's vertex buffer with it.
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}
}
