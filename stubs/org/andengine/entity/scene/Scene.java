// Stand-in for AndEngine (the host engine, not rebuilt): a scene whose per-frame onUpdate runs its
// update handlers.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class Scene extends Entity {
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void onUpdate(float pSecondsElapsed) {
		// Attached children are not updated here, unlike AndEngine, which also updates every
		// child.
		for (IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
	}
}
