/*
 * Computes a friction value from a fixture, two points and a ball size.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Fixture;

public interface CollisionFactorProvider {
    float computeFriction(Fixture currentSession, Vec2 ballPositionWorld, Vec2 pointOnPlatformLocal, float ballSize);
}
