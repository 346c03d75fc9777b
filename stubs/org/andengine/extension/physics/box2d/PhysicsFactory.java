// Stand-in for AndEngine's physics extension (the host engine, not rebuilt): makes a Box2D body at a
// shape's centre, as a box or a circle of the shape's size, in metres.
package org.andengine.extension.physics.box2d;

import static org.andengine.extension.physics.box2d.PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.Entity;

public class PhysicsFactory {
	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(PhysicsWorld pPhysicsWorld, Entity pShape, BodyType pBodyType,
			FixtureDef pFixtureDef) {
		PolygonShape boxPoly = new PolygonShape();
		boxPoly.setAsBox(pShape.getWidth() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT,
				pShape.getHeight() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, boxPoly);
	}

	public static Body createCircleBody(PhysicsWorld pPhysicsWorld, Entity pShape, BodyType pBodyType,
			FixtureDef pFixtureDef) {
		CircleShape circlePoly = new CircleShape();
		circlePoly.setRadius(pShape.getWidth() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circlePoly);
	}

	private static Body createBody(PhysicsWorld pPhysicsWorld, Entity pShape, BodyType pBodyType,
			FixtureDef pFixtureDef, Shape pShapePoly) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		// The shape's rotation is not applied here. AndEngine's factory also turns the new body to
		// the shape's rotation.
		bodyDef.position.set(pShape.getX() / PIXEL_TO_METER_RATIO_DEFAULT,
				pShape.getY() / PIXEL_TO_METER_RATIO_DEFAULT);
		Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pShapePoly;
		body.createFixture(pFixtureDef);
		pShapePoly.dispose();
		return body;
	}
}
