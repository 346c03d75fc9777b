// Stand-in for AndEngine's physics extension (the host engine, not rebuilt): hands all physics to
// libGDX's Box2D World. As an update handler it steps the world, then moves each connected shape.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	private final World mWorld;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		this.mWorld = new World(pGravity, pAllowSleep);
	}

	public void onUpdate(float pSecondsElapsed) {
		// The velocity and position iteration counts are fixed here. AndEngine's world can be
		// built with its own counts.
		this.mWorld.step(pSecondsElapsed, 8, 3);
		for (PhysicsConnector physicsConnector : this.mPhysicsConnectorManager) {
			physicsConnector.onUpdate(pSecondsElapsed);
		}
	}

	public Body createBody(BodyDef pBodyDef) {
		return this.mWorld.createBody(pBodyDef);
	}

	public Joint createJoint(JointDef pJointDef) {
		return this.mWorld.createJoint(pJointDef);
	}

	public void destroyJoint(Joint pJoint) {
		this.mWorld.destroyJoint(pJoint);
	}

	public void destroyBody(Body pBody) {
		this.mWorld.destroyBody(pBody);
	}

	public int getBodyCount() {
		return this.mWorld.getBodyCount();
	}

	public int getJointCount() {
		return this.mWorld.getJointCount();
	}

	public void getBodies(Array<Body> pBodies) {
		this.mWorld.getBodies(pBodies);
	}

	public void getJoints(Array<Joint> pJoints) {
		this.mWorld.getJoints(pJoints);
	}

	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return this.mPhysicsConnectorManager;
	}
}
