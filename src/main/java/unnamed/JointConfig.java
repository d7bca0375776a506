package unnamed;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.joints.JointType;

public class JointConfig {
    public JointType joint;
    public Object other;
    public Body prev;
    public Body next;
    public boolean marked;

    /**
     * Creates a configuration for the given joint type with all other fields cleared.
     * @param joint the joint type.
     */
    public JointConfig(JointType joint) {
        this.joint = joint;
        other = null;
        prev = null;
        next = null;
        marked = false;
    }
}
