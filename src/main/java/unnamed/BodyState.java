/*
 * Holds a body's angle, angular velocity and position, and can either overwrite one state from
 * another in place or make an independent copy.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class BodyState {
    public float angularVelocity;
    public float angle;
    public final Vec2 position;

    public BodyState() {
        this.angle = 0.0f;
        this.angularVelocity = 0.0f;
        this.position = new Vec2();
    }

    public void copyFrom(BodyState bodyState) {
        this.angle = bodyState.angle;
        this.angularVelocity = bodyState.angularVelocity;
        // Writes into the existing vector because position is final, so any code already holding
        // this vector sees the new values.
        this.position.set(bodyState.position);
    }

    @Override
    public BodyState clone() {
        BodyState bodyState = new BodyState(this);
        return bodyState;
    }

    public BodyState(BodyState source) {
        this.angle = source.angle;
        this.angularVelocity = source.angularVelocity;
        // Cloning the vector keeps the copy's position separate from the source's.
        this.position = source.position.clone();
    }
}
