/*
 * Single method computing a float impulse from iteration, vectors and coefficient.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public interface ImpulseCalculator {    
    float calculate(int iterationNumber, Vec2 velocityError, Vec2 remainingBeforeLimit, float linearCoefficient);
}
