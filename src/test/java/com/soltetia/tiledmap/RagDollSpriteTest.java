/*
 * Tests RagDollSprite against a real Box2D world driven through the engine stubs: building a doll,
 * letting physics move it, removing one doll beside another, and the lifetime flags. JUnit makes a
 * new instance for every test method, so each test starts with a fresh GameScene and empty world
 * counts. spawn follows the example's order of attach then CreateBody. newDoll alone gives a doll
 * with no bodies, which the lifetime test uses.
 */
package com.soltetia.tiledmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.utils.Array;
import com.soltetia.scene.GameScene;

import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsConnectorManager;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

public class RagDollSpriteTest {

	private final GameScene mScene = new GameScene();
	private final Entity mLayer = mScene.getLastChild();
	private final PhysicsWorld mWorld = mScene.mPhysicsWorld;

	// Torso 40x60, head 20x20, arms 10x40 and 14x40, legs 12x40 and 16x40. The first doll is the
	// layer's child 0 and its head, arms and legs are children 1 to 5.
	private RagDollSprite newDoll(float pX, float pY) {
		return new RagDollSprite(pX, pY, new TextureRegion(40, 60), new TextureRegion(20, 20),
				new TextureRegion(10, 40), new TextureRegion(14, 40), new TextureRegion(12, 40),
				new TextureRegion(16, 40), mScene, null);
	}

	private RagDollSprite spawn(float pX, float pY) {
		RagDollSprite doll = newDoll(pX, pY);
		mLayer.attachChild(doll);
		doll.CreateBody();
		return doll;
	}

	@Test
	public void createBodyPlacesAndJoinsTheParts() {
		RagDollSprite doll = spawn(200, 200);
		assertEquals(6, mWorld.getBodyCount());
		assertEquals(5, mWorld.getJointCount());
		Array<Body> bodies = new Array<Body>();
		mWorld.getBodies(bodies);
		for (Body body : bodies) {
			assertEquals("doll", ((Map<?, ?>) body.getUserData()).get("type"));
		}
		// The doll keeps no children of its own. Its five parts sit beside it on the layer, giving
		// 1 + 5 = 6.
		assertEquals(0, doll.getChildCount());
		assertEquals(6, mLayer.getChildCount());
		// 238 puts the head's centre 38 px above the torso's centre at 200. The physics test
		// checks that same 38 px after motion.
		assertEquals(238, mLayer.getChildByIndex(1).getY(), 0.001f);
		// each right part is placed by its own width
		assertEquals(217, mLayer.getChildByIndex(3).getX(), 0.001f);
		// Child 4 is the 12 px left leg and child 5 the 16 px right leg. Each pair differs in
		// width, so a right part placed from its left partner's width would fail these checks.
		assertEquals(186, mLayer.getChildByIndex(4).getX(), 0.001f);
		assertEquals(212, mLayer.getChildByIndex(5).getX(), 0.001f);
		Array<Joint> joints = new Array<Joint>();
		mWorld.getJoints(joints);
		for (Joint joint : joints) {
			RevoluteJoint revoluteJoint = (RevoluteJoint) joint;
			// Checks only that no joint's angle range is inverted. The cast throws if any joint is
			// not revolute.
			assertTrue(revoluteJoint.getLowerLimit() <= revoluteJoint.getUpperLimit());
		}
	}

	@Test
	public void partsMoveWithTheirBodiesAndTheHeadStaysPinned() {
		RagDollSprite doll = spawn(200, 200);
		Entity head = mLayer.getChildByIndex(1);
		// a sideways push on the torso alone: the head follows only through its joint
		mWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(doll).getBody()
				.setLinearVelocity(3, 0);
		// 30 steps of 1/60 s make half a second of simulated time. No engine loop runs here, so
		// the test calls onUpdate itself.
		for (int i = 0; i < 30; i++) {
			mScene.onUpdate(1 / 60f);
		}
		// Gravity pulls the torso below 190. The 3 m/s push over 0.5 s is 1.5 m, about 48 px at 32
		// px per metre before joint drag, hence the loose check of more than 220.
		assertTrue(doll.getY() < 190 && doll.getX() > 220);
		// The head started at 238, so below 228 means it fell at least 10 px along with the torso.
		assertTrue(head.getY() < 228);
		// A 3 px tolerance allows the joints some drift around the 38 px offset set at creation.
		assertEquals(38, Math.hypot(head.getX() - doll.getX(), head.getY() - doll.getY()), 3);
	}

	@Test
	public void removingOneDollLeavesTheOther() {
		RagDollSprite doll = spawn(200, 200);
		spawn(400, 200);
		doll.DestroyAllJoint();
		// Both dolls had 5 joints, so 10 in all; only the first doll's are gone, leaving the
		// second's 5.
		assertEquals(5, mWorld.getJointCount());
		doll.DestroyBody();
		// a second call finds no connector left and destroys nothing
		doll.DestroyBody();
		PhysicsConnectorManager connectors = mWorld.getPhysicsConnectorManager();
		// 12 bodies minus the first doll's 6 leaves the second doll's 6. Connectors fall the same
		// way, to one per remaining part.
		assertEquals(6, mWorld.getBodyCount());
		assertEquals(5, mWorld.getJointCount());
		assertEquals(6, connectors.size());
		// The removed torso no longer has a connector, so scene updates will not move it again.
		assertNull(connectors.findPhysicsConnectorByShape(doll));
	}

	@Test
	public void lifetimeMarksHidesRenewsAndRevives() throws InterruptedException {
		// No spawn here: this doll has no bodies and is not on the layer, since only its lifetime
		// flags are tested.
		RagDollSprite doll = newDoll(200, 200);
		doll.setLifeTime(100);
		doll.update();
		assertFalse(doll.isDead());
		// Only a sleep separates the two update calls, with no scene steps in between, so expiry
		// follows wall time.
		Thread.sleep(150);
		doll.update();
		// Expiry marks the doll dead but leaves it visible; hiding it takes the explicit setDead.
		assertTrue(doll.isDead() && doll.isVisible());
		doll.setDead();
		assertFalse(doll.isVisible());
		doll.setAlpha(0.5f);
		// renewTime brings alpha back to 1 but leaves the dead flag set. Calling restDead and then
		// update makes the doll alive again.
		doll.renewTime();
		assertEquals(1, doll.getAlpha(), 0);
		assertTrue(doll.isDead());
		doll.restDead();
		doll.update();
		assertFalse(doll.isDead());
	}
}
