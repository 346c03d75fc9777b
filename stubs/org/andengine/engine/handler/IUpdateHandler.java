// Stand-in for AndEngine (the host engine, not rebuilt): a per-frame callback.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	/**
	 * AndEngine's interface also declares reset(); this stub has only onUpdate.
	 */
	public void onUpdate(float pSecondsElapsed);
}
