/*
 * Holds the data for one contact between two indexed bodies: manifold type, local reference point
 * and normal, up to Settings.maxManifoldPoints contact points, separation values, accumulated
 * impulses and mixed friction and restitution.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Settings;
import org.jbox2d.common.Vec2;

public class ManifoldData {
    public Manifold.ManifoldType type;
    public final Vec2 localPoint = new Vec2();
    public final Vec2 localNormal = new Vec2();
    public Vec2[] points = new Vec2[Settings.maxManifoldPoints];
    public int pointCount;

    public final Vec2 scratch1 = new Vec2();
    public final Vec2 scratch2 = new Vec2();
    public float separation;
    public float depth;

    public float normalImpulse;
    public float tangentImpulse;

    public float friction;
    public float restitution;
    public int indexA;
    public int indexB;

    /**
     * Fills every slot of points up front, so callers can set coordinates in place without null
     * checks.
     */
    public ManifoldData() {
        for (int i = 0; i < points.length; i++) {
            points[i] = new Vec2();
        }
    }
}
