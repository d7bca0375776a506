/*
 * Settings for a mouse joint, typed JointType.MOUSE, defaulting to a zero anchor, zero maximum
 * force and a 5 Hz spring with 0.7 damping.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.JointType;

public class MouseJointDef extends JointDef {
    public final Vec2 localAnchorA = new Vec2();
    public float maxForce;
    public float frequencyHz;
    public float dampingRatio;

    public MouseJointDef() {
        type = JointType.MOUSE;
        localAnchorA.set(0, 0);
        maxForce = 0.0f;
        frequencyHz = 5.0f;
        dampingRatio = 0.7f;
    }

}
