/*
 * Friction joint definition that stores both bodies' local anchors and the force and torque
 * limits, which start at zero; initialize derives both anchors from one world point.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.JointType;

public class FrictionJoint extends JointDef {

    public final Vec2 localAnchorA;

    public final Vec2 localAnchorB;

    public float maxForce;

    public float maxTorque;

    public FrictionJoint() {
        type = JointType.FRICTION;
        localAnchorA = new Vec2();
        localAnchorB = new Vec2();
        maxForce = 0.0f;
        maxTorque = 0.0f;
    }

    public void initialize(Body body1, Body body2, Vec2 anchor) {
        this.bodyA = body1;
        this.bodyB = body2;
        // Converts the shared world anchor into each body's current local frame, writing into the
        // existing final vectors, so both bodies should already be in position.
        body1.getLocalPointToOut(anchor, localAnchorA);
        body2.getLocalPointToOut(anchor, localAnchorB);
    }
}
