/*
 * Defines a callback that computes a float weight for a ray-cast input at an index.
 */
package unnamed;

import org.jbox2d.collision.RayCastInput;

public interface Scorer {
    float computeWeight(RayCastInput input, int index);
}
