/*
 * Holds one jbox2d manifold contact point. set copies into this point's existing objects, while
 * the copy constructor allocates new ones.
 */
package unnamed;

import org.jbox2d.collision.ContactID;
import org.jbox2d.common.Vec2;

public class ManifoldPoint {
	/**
	 * Final, so set must copy into localPoint and contactId rather than replace them.
	 */
	public final Vec2 localPoint;
	public float normalImpulse;
	public float tangentImpulse;
	public final ContactID contactId;

	public ManifoldPoint() {
		localPoint = new Vec2();
		normalImpulse = 0.0f;
		tangentImpulse = 0.0f;
		contactId = new ContactID();
	}

	public void set(final ManifoldPoint cp1) {
		localPoint.set(cp1.localPoint);
		tangentImpulse = cp1.tangentImpulse;
		normalImpulse = cp1.normalImpulse;
		contactId.set(cp1.contactId);
	}

	public ManifoldPoint(final ManifoldPoint cp) {
		localPoint = cp.localPoint.clone();
		tangentImpulse = cp.tangentImpulse;
		normalImpulse = cp.normalImpulse;
		contactId = new ContactID(cp.contactId);
	}
}
