package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.joints.JointType;

public class MouseJointDef extends JointEdge {
    public final Vec2 localAnchorA = new Vec2();
    public float maxForce;
    public float frequencyHz;
    public float dampingRatio;

    public MouseJointDef() {
        super(JointType.MOUSE);
        localAnchorA.set(0, 0);
        maxForce = 0.0f;
        frequencyHz = 5.0f;
        dampingRatio = 0.7f;
    }

}
