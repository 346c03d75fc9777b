// Stand-in for AndEngine's physics extension (the host engine, not rebuilt): ties a shape to a body,
// putting the shape's centre at the body's position in pixels and its rotation from the body's angle.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class PhysicsConnector implements IUpdateHandler {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;

	private final Entity mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	public PhysicsConnector(Entity pShape, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
	}

	public Entity getShape() {
		return this.mShape;
	}

	public Body getBody() {
		return this.mBody;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (this.mUpdatePosition) {
			Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT,
					position.y * PIXEL_TO_METER_RATIO_DEFAULT);
		}
		if (this.mUpdateRotation) {
			// Box2D turns counter-clockwise, the engine's rotation clockwise.
			this.mShape.setRotation(-MathUtils.radiansToDegrees * this.mBody.getAngle());
		}
	}
}
