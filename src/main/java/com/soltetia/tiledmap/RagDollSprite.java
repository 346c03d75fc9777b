/*
 * Builds a six-part ragdoll in which this sprite is the torso and CreateBody adds a head, two arms
 * and two legs. Each of these parts is a separate sprite with its own dynamic Box2D body, linked
 * to it by a PhysicsConnector and tied to the torso by an angle-limited revolute joint. The
 * constructor only stores textures and the scene and starts a lifetime clock, so the sprite must
 * be positioned before CreateBody runs. DestroyAllJoint and DestroyBody release the physics
 * objects through the scene's physics world. update, setDead, restDead and renewTime drive a dead
 * flag that is timed against lifeTime.
 */
package com.soltetia.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.soltetia.scene.GameScene;

import java.util.HashMap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RagDollSprite extends Sprite {

	private ITextureRegion mBodytextureRegion;
	private ITextureRegion mHeadtextureRegion;
	private ITextureRegion mArmtextureRegion;
	private ITextureRegion mArmRtextureRegion;
	private ITextureRegion mLegtextureRegion;
	private ITextureRegion mLegRtextureRegion;

	/**
	 * Supplies both the physics world and the scene whose last child receives the limb sprites.
	 */
	private GameScene mScene;
	
	// body sprite
	private Sprite mBodySprite;
	private Sprite mHeadSprite;
	private Sprite mArmSprite;
	private Sprite mArmRSprite;
	private Sprite mLegSprite;
	private Sprite mLegRSprite;

	// rag body
	private Body mBodyBody;
	private Body mHeadBody;
	private Body mArmBody;
	private Body mArmRBody;
	private Body mLegBody;
	private Body mLegRBody;

	// add revolutions joint
	private Joint mJointHeadBody = null;
	private Joint mJointArmBody = null;
	private Joint mJointArmRBody = null;
	private Joint mJointLegBody = null;
	private Joint mJointLegRBody = null;

	/**
	 * Set either by update once lifeTime has passed or by setDead, and cleared only by restDead.
	 */
	private boolean dead = false;
	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	private int type;
	/**
	 * Milliseconds, compared against the difference between System.currentTimeMillis and
	 * creationTime.
	 */
	private long lifeTime;
	private long creationTime;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	

	/**
	 * Static, so the class holds a single map, and each constructor replaces it with a fresh one.
	 * All six bodies of a doll share that instance, tagged "doll", while bodies of dolls built
	 * earlier keep the map they were given.
	 */
	private static HashMap<String, String> userData;

	public RagDollSprite(float px, float py, ITextureRegion bodytextureRegion,
			ITextureRegion headtextureRegion,
			ITextureRegion armtextureRegion, ITextureRegion armrtextureRegion,
			ITextureRegion legtextureRegion,
			ITextureRegion legRtextureRegion, GameScene pscene ,VertexBufferObjectManager pVertexBufferObjectManager) {
		// The torso texture is this sprite's own, so the torso's width and height are what later
		// place every limb.
		super(px, py, bodytextureRegion, pVertexBufferObjectManager);

		this.mBodytextureRegion = bodytextureRegion;
		this.mHeadtextureRegion = headtextureRegion;
		this.mArmtextureRegion = armtextureRegion;
		this.mArmRtextureRegion = armrtextureRegion;
		this.mLegtextureRegion = legtextureRegion;
		this.mLegRtextureRegion = legRtextureRegion;

		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.mScene = pscene;
		userData = new HashMap<String, String>();

		// Defaults to 3000 ms and can be changed by setLifeTime; the clock starts at construction,
		// not at CreateBody.
		this.lifeTime = 3000;
		this.creationTime = System.currentTimeMillis();
	}

	public void CreateBody() {
		// One definition serves all five joints: enableLimit stays true throughout and each joint
		// overwrites only the angle range before initialize.
		RevoluteJointDef jd = new RevoluteJointDef();

		// The box is sized and placed from this sprite's current position and size.
		mBodyBody = PhysicsFactory.createBoxBody(mScene.mPhysicsWorld, this,
				BodyType.DynamicBody, GameScene.OBJECT_BODYOTHER_FIXTURE_DEF);

		mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				this, mBodyBody, true, true));
		userData.put("type", "doll");
		mBodyBody.setUserData(userData);

		// head sprite
		mHeadSprite = new Sprite(0, 0, mHeadtextureRegion, mVertexBufferObjectManager);
		// The head centre sits half the torso height plus half the head height from the torso
		// centre, less 2 px so the two overlap. For example, a 40 px torso at y=100 with a 20 px
		// head gives 100+20+10-2=128.
		mHeadSprite.setPosition(
				this.getX(),
				this.getY() + this.getHeight() * 0.5f + mHeadSprite.getHeight()
						* 0.5f - 2);
		// Limbs hang from the scene's last child rather than from this sprite, so each one moves
		// only as its own body drives it.
		mScene.getLastChild().attachChild(mHeadSprite);
		// head body
		mHeadBody = PhysicsFactory.createCircleBody(mScene.mPhysicsWorld,
				mHeadSprite, BodyType.DynamicBody,
				GameScene.OBJECT_BODYOTHER_FIXTURE_DEF);
		mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mHeadSprite, mHeadBody, true, true));
		userData.put("type", "doll");
		mHeadBody.setUserData(userData);

		// arm L sprite
		mArmSprite = new Sprite(0, 0, mArmtextureRegion, mVertexBufferObjectManager);
		// Places the arm centre half an arm width outside the torso's left edge, pulled 10 px
		// inward, and 5 px short of the torso's top edge.
		mArmSprite.setPosition(this.getX() - this.getWidth() * 0.5f
				- mArmSprite.getWidth() * 0.5f + 10, -5 + this.getY()
				+ this.getHeight() * 0.5f);
		mScene.getLastChild().attachChild(mArmSprite);
		// arm L body
		mArmBody = PhysicsFactory.createBoxBody(mScene.mPhysicsWorld,
				mArmSprite, BodyType.DynamicBody,
				GameScene.OBJECT_BODYOTHER_FIXTURE_DEF);
		mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mArmSprite, mArmBody, true, true));
		userData.put("type", "doll");
		mArmBody.setUserData(userData);

		// arm R sprite
		mArmRSprite = new Sprite(0, 0, mArmRtextureRegion,
				mVertexBufferObjectManager);
		mArmRSprite.setPosition(this.getX() + this.getWidth() * 0.5f
				+ mArmRSprite.getWidth() * 0.5f - 10, -5 + this.getY()
				+ this.getHeight() * 0.5f);
		mScene.getLastChild().attachChild(mArmRSprite);
		// arm R body
		mArmRBody = PhysicsFactory.createBoxBody(mScene.mPhysicsWorld,
				mArmRSprite, BodyType.DynamicBody,
				GameScene.OBJECT_BODYOTHER_FIXTURE_DEF);
		mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mArmRSprite, mArmRBody, true, true));
		userData.put("type", "doll");
		mArmRBody.setUserData(userData);

		// leg L sprite
		mLegSprite = new Sprite(0, 0, mLegtextureRegion, mVertexBufferObjectManager);
		// Places the leg inside the torso's left edge, hanging below the bottom edge with a 2 px
		// overlap; the right leg mirrors this.
		mLegSprite.setPosition(
				this.getX() - this.getWidth() * 0.5f + mLegSprite.getWidth()
						* 0.5f,
				this.getY() - this.getHeight() * 0.5f - mLegSprite.getHeight()
						* 0.5f + 2);
		mScene.getLastChild().attachChild(mLegSprite);
		// leg L body
		mLegBody = PhysicsFactory.createBoxBody(mScene.mPhysicsWorld,
				mLegSprite, BodyType.DynamicBody,
				GameScene.OBJECT_BODYOTHER_FIXTURE_DEF);
		mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mLegSprite, mLegBody, true, true));
		userData.put("type", "doll");
		mLegBody.setUserData(userData);

		// leg R sprite
		mLegRSprite = new Sprite(0, 0, mLegRtextureRegion,
				mVertexBufferObjectManager);
		mLegRSprite
				.setPosition(
						this.getX() + this.getWidth() * 0.5f
								- mLegRSprite.getWidth() * 0.5f, this.getY()
								- this.getHeight() * 0.5f
								- mLegRSprite.getHeight() * 0.5f + 2);
		mScene.getLastChild().attachChild(mLegRSprite);
		// leg R body
		mLegRBody = PhysicsFactory.createBoxBody(mScene.mPhysicsWorld,
				mLegRSprite, BodyType.DynamicBody,
				GameScene.OBJECT_BODYOTHER_FIXTURE_DEF);
		mScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mLegRSprite, mLegRBody, true, true));
		userData.put("type", "doll");
		mLegRBody.setUserData(userData);

		// Add revolutions joint

		jd.enableLimit = true;

		// head with body connect
		jd.lowerAngle = -0.69813170079f;
		jd.upperAngle = 0.69813170079f;
		// initialize turns the world anchor, here the torso's top centre in metres, into a local
		// anchor on each body, so the bodies must already stand where they were placed.
		jd.initialize(mBodyBody, mHeadBody, getTopPoint(this, mBodyBody));
		mJointHeadBody = mScene.mPhysicsWorld.createJoint(jd);

		// arm L with body connect
		jd.lowerAngle = -0.78539816339f;
		jd.upperAngle = -0.26179938779f;
		jd.initialize(mBodyBody, mArmBody, getLeftPoint(this, mBodyBody));
		mJointArmBody = mScene.mPhysicsWorld.createJoint(jd);

		// arm R with body connect
		jd.lowerAngle = 0.26179938779f;
		jd.upperAngle = 0.78539816339f;
		jd.initialize(mBodyBody, mArmRBody, getRightPoint(this, mBodyBody));
		mJointArmRBody = mScene.mPhysicsWorld.createJoint(jd);

		// leg L with body connect
		jd.lowerAngle = -1.48352986f;
		jd.upperAngle = 2.268928f;
		jd.initialize(mBodyBody, mLegBody, getBottomPoint(this, mBodyBody));
		mJointLegBody = mScene.mPhysicsWorld.createJoint(jd);

		// leg R with body connect
		jd.lowerAngle = -1.48352986f;
		jd.upperAngle = 2.268928f;
		jd.initialize(mBodyBody, mLegRBody, getBottomPoint(this, mBodyBody));

		mJointLegRBody = mScene.mPhysicsWorld.createJoint(jd);

	}

	public void DestroyBody() {
		// Each part is found through its connector by sprite. Once a connector is unregistered it
		// is no longer found, so a repeated call skips destroyBody for that part.
		PhysicsConnector facePhysicsConnector;

		facePhysicsConnector = mScene.mPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(this);
		if (facePhysicsConnector != null) {

			mScene.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mScene.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}

		facePhysicsConnector = mScene.mPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(
						mHeadSprite);
		if (facePhysicsConnector != null) {

			mScene.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mScene.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}

		facePhysicsConnector = mScene.mPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(
						mArmSprite);
		if (facePhysicsConnector != null) {

			mScene.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mScene.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}

		facePhysicsConnector = mScene.mPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(
						mArmRSprite);
		if (facePhysicsConnector != null) {

			mScene.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mScene.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}

		facePhysicsConnector = mScene.mPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(
						mLegSprite);
		if (facePhysicsConnector != null) {

			mScene.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mScene.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}

		facePhysicsConnector = mScene.mPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(
						mLegRSprite);
		if (facePhysicsConnector != null) {

			mScene.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mScene.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}

	}

	/**
	 * Box2D discards a body's joints when the body is destroyed, so this belongs before
	 * DestroyBody; the fields keep their references afterwards.
	 */
	public void DestroyAllJoint() {
		if (mJointHeadBody != null)
			mScene.mPhysicsWorld.destroyJoint(mJointHeadBody);
		if (mJointArmBody != null)
			mScene.mPhysicsWorld.destroyJoint(mJointArmBody);
		if (mJointArmRBody != null)
			mScene.mPhysicsWorld.destroyJoint(mJointArmRBody);
		if (mJointLegBody != null)
			mScene.mPhysicsWorld.destroyJoint(mJointLegBody);
		if (mJointLegRBody != null)
			mScene.mPhysicsWorld.destroyJoint(mJointLegRBody);
	}

	public void update() {
		// Only sets the flag and neither hides nor removes anything. For example, a doll created
		// at t=10000 with lifeTime 3000 reports dead from t=13000 on.
		if (System.currentTimeMillis() - creationTime >= lifeTime && !dead) {
			dead = true;
		}
	}

	/**
	 * Hides only the torso sprite; the limb sprites keep their visibility.
	 */
	public void setDead() {
		dead = true;
		this.setVisible(false);
	}

	public boolean isDead() {
		return dead;
	}

	public void restDead() {
		dead = false;
	}

	/**
	 * Restarts the lifetime clock from now and restores full opacity, but leaves dead as it is;
	 * restDead clears that.
	 */
	public void renewTime() {
		creationTime = System.currentTimeMillis();
		this.setAlpha(1.0f);
	}

	public void setLifeTime(int time) {
		lifeTime = time;
	}

	public void setType(int t) {
		type = t;
	}

	public int getType() {
		return type;
	}

	// sizes are divided by 32 to convert pixels into physics world units
	Vector2 getLeftPoint(Sprite sprite, Body body) {
		// Half extents in metres; the result is the torso's top-left corner. For example, a 64×64
		// sprite gives offsets of (-1, +1) from the body centre.
		float w = sprite.getWidth() * 0.5f / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		float h = sprite.getHeight() * 0.5f / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.x -= w;
		pnt.y += h;
		return pnt;
	}

	Vector2 getRightPoint(Sprite sprite, Body body) {
		// Mirror of getLeftPoint, giving the top-right corner.
		float w = sprite.getWidth() * 0.5f / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		float h = sprite.getHeight() * 0.5f / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.x += w;
		pnt.y += h;
		return pnt;
	}

	Vector2 getTopPoint(Sprite sprite, Body body) {

		// Top centre: only the vertical offset applies.
		float h = sprite.getHeight() * 0.5f / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.y += h;
		return pnt;
	}

	Vector2 getBottomPoint(Sprite sprite, Body body) {

		// Bottom centre, shared by both leg joints.
		float h = sprite.getHeight() * 0.5f / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.y -= h;
		return pnt;
	}

}
