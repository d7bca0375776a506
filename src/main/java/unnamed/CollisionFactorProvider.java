package unnamed;

import org.jbox2d.common.Vec2;

public interface CollisionFactorProvider {
    float computeFriction(SessionInfo currentSession, Vec2 ballPositionWorld, Vec2 pointOnPlatformLocal, float ballSize);
}
