// Stand-in for AndEngine's physics extension (the host engine, not rebuilt): the registered
// connectors, searchable by shape.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	public PhysicsConnector findPhysicsConnectorByShape(Entity pShape) {
		for (PhysicsConnector physicsConnector : this) {
			if (physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}
}
