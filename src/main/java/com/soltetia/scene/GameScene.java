/*
 * Builds the physics world with standard downward gravity and sleeping off, registers it so every
 * scene onUpdate steps it, and attaches the single empty layer that callers fetch with
 * getLastChild.
 */
package com.soltetia.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * The game's scene: a physics world that the scene's update steps, and one layer that the ragdolls
 * and their parts are attached to.
 */
public class GameScene extends Scene {

	public static final FixtureDef OBJECT_BODYOTHER_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.0f, 0.2f, 0.5f);

	public PhysicsWorld mPhysicsWorld;

	public GameScene() {
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, -9.80665f), false);
		this.registerUpdateHandler(mPhysicsWorld);
		this.attachChild(new Entity());
	}
}
