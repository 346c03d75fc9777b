/*
 * Runs two ragdolls frame by frame. Each doll is attached to the scene's one layer before
 * CreateBody, and its head entity is picked off that layer by index. Each frame steps the physics
 * world through the scene, then calls each doll's update. When both dolls report dead, each doll's
 * joints are destroyed before its bodies, and the world's remaining counts are printed.
 */
package com.soltetia.example;

import com.soltetia.scene.GameScene;
import com.soltetia.tiledmap.RagDollSprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Plays the engine's part: makes the buffer manager and plain-sized texture regions, spawns two
 * ragdolls in a GameScene, runs the scene's per-frame update at 60 frames a second until both are
 * dead, then removes them.
 */
public class RagDollExample {

	public static void main(String[] args) throws InterruptedException {
		VertexBufferObjectManager vbom = new VertexBufferObjectManager();
		ITextureRegion bodyRegion = new TextureRegion(40, 60);
		ITextureRegion headRegion = new TextureRegion(20, 20);
		ITextureRegion armRegion = new TextureRegion(10, 40);
		ITextureRegion legRegion = new TextureRegion(12, 40);

		GameScene scene = new GameScene();
		// GameScene's constructor attaches exactly one child, so the last child is that shared
		// layer. The dolls and all their parts end up on it.
		Entity layer = scene.getLastChild();
		RagDollSprite[] dolls = new RagDollSprite[2];
		Entity[] heads = new Entity[2];
		for (int i = 0; i < dolls.length; i++) {
			dolls[i] = new RagDollSprite(200 + 200 * i, 200 + 100 * i, bodyRegion, headRegion,
					armRegion, armRegion, legRegion, legRegion, scene, vbom);
			layer.attachChild(dolls[i]);
			dolls[i].CreateBody();
			// CreateBody attaches the head first of the five parts.
			heads[i] = layer.getChildByIndex(layer.getChildCount() - 5);
			dolls[i].setType(i + 1);
			dolls[i].setLifeTime(500 + 500 * i);
		}

		for (int frame = 0; !dolls[0].isDead() || !dolls[1].isDead(); frame++) {
			scene.onUpdate(1 / 60f);
			for (int i = 0; i < dolls.length; i++) {
				boolean wasDead = dolls[i].isDead();
				dolls[i].update();
				// Prints on every 15th frame (0, 15, 30, …) and also on the frame where a doll's
				// dead flag changes, so the moment of death is always logged.
				if (frame % 15 == 0 || dolls[i].isDead() != wasDead) {
					System.out.printf("frame %3d doll type %d: torso (%.1f, %.1f) head (%.1f, %.1f)%s%n",
							frame, dolls[i].getType(), dolls[i].getX(), dolls[i].getY(),
							heads[i].getX(), heads[i].getY(), dolls[i].isDead() ? " dead" : "");
				}
			}
			// 1000 / 60 is integer division, giving 16 ms per frame. That is a little shorter than
			// the 1/60 s each step simulates.
			Thread.sleep(1000 / 60);
		}

		for (RagDollSprite doll : dolls) {
			doll.setDead();
			doll.DestroyAllJoint();
			doll.DestroyBody();
		}
		// The test shows that each doll's teardown removes its own 6 bodies and 5 joints, so after
		// both dolls are torn down this should print 0 and 0.
		System.out.println("bodies: " + scene.mPhysicsWorld.getBodyCount() + ", joints: "
				+ scene.mPhysicsWorld.getJointCount());
	}
}
