/*
 * Pairs a body's previous and current state and transform with a changed flag; each starts as a
 * fresh object.
 */
package unnamed;

import org.jbox2d.common.Transform;

public class BodySnapshot {
    public boolean changed;
    public PhysicsBody.State previousSnapshot = new PhysicsBody.State();
    public PhysicsBody.State currentSnapshot = new PhysicsBody.State();
    public Transform previousTransform = new Transform();
    public Transform currentTransform = new Transform();
}
