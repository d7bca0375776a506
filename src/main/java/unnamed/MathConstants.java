/*
 * Holds shared numeric settings as static fields, many of them non-final and therefore open to
 * reassignment at run time, plus two small float helpers built on JBox2D's MathUtils.
 */
package unnamed;

import org.jbox2d.common.MathUtils;

public class MathConstants {
    public static final double ln2 = Math.log(2.0);
    /**
     * ulp(1.0) is 2^-52 for a double, so the next four fields come out as 2^-26, 2^-13, 2^26 and
     * 2^13.
     */
    public static final double epsilon = Math.ulp(1.0);
    public static final double sqrtEpsilon = Math.sqrt(epsilon);
    public static final double fourthRootEpsilon = Math.sqrt(sqrtEpsilon);
    public static final double invSqrtEpsilon = 1 / sqrtEpsilon;
    public static final double invFourthRootEpsilon = 1 / fourthRootEpsilon;
    public static final int DEFAULT_GROUP_SIZE = 2;
    public static int MAX_VERTICES = 32;
    public static float UNIT_FACTOR = 1.0f;
    public static float DAMPING = 0.2f;
    public static float ANGLE_LIMIT = 0.13962635f;
    public static float MAX_SCALE = 2.0f;
    /**
     * Computed once at class initialisation from MAX_SCALE (2 × 2 = 4). Reassigning MAX_SCALE
     * later leaves it at 4, and SQUARED_HALF_PI likewise does not follow HALF_PI.
     */
    public static float SQUARED_SCALE = MAX_SCALE * MAX_SCALE;
    public static float HALF_PI = 1.5707964f;
    public static float SQUARED_HALF_PI = HALF_PI * HALF_PI;
    public static float MIN_RATIO = 0.2f;
    public static float DEFAULT_RATIO = 0.75f;
    public static final float LOAD_FACTOR = 0.75f;
    public static final int NO_VALUE = -1;
    public static float HALF_VALUE = 0.5f;
    public static float MIN_EPSILON = 0.01f;
    public static final float PI_VALUE = 3.1415927f;

    public static boolean FAST_MATH_ENABLED = true;
    public static final int CAPACITY = 256;
    public static boolean TABLE_LOOKUP_ENABLED = true;
    public static final float UNIT_VALUE = 1.0f;
    public static boolean INTERPOLATION_ENABLED = true;
    public static boolean POOLING_ENABLED = true;
    public static boolean CACHING_ENABLED = true;
    // Smallest float step above 1.0 (2^-23).
    public static final float FLOAT_EPSILON = 1.1920929e-07f;
    public static boolean ROUNDING_ENABLED = true;
    public static final int BLOCK_SIZE = 4;
    public static int INITIAL_CAPACITY = 10;
    public static final float TABLE_PRECISION = 0.00011f;
    public static final float MAX_FACTOR = 5.0f;
    public static boolean CLAMPING_ENABLED = true;
    // Number of table steps of TABLE_PRECISION covering a full turn.
    public static final int TABLE_LENGTH = (int) Math.ceil(57119.86598277577);
    public static boolean DEBUG_ENABLED = false;
    public static int GROUP_SIZE = 2;
    public static int MAX_ITERATIONS = 8;
    public static float MARGIN = 0.1f;
    public static float MARGIN_MULTIPLIER = 2.0f;
    public static float TOLERANCE = 0.005f;
    public static float ANGLE_TOLERANCE = 0.03490659f;
    /**
     * 0.005 × 2 = 0.01, fixed at class initialisation; changing TOLERANCE later does not change
     * it.
     */
    public static float DOUBLE_TOLERANCE = 0.005f * 2.0f;
    public static int MAX_STEPS = 8;
    public static float ANGLE_THRESHOLD = 0.03490659f;

    // Geometric mean of the two values.
    public static float multiply(float a, float b) {
        return MathUtils.sqrt(a * b);
    }

    // Returns the larger of the two values; b when they cannot be compared.
    public static float min(float a, float b) {
        if (a > b) {
            return a;
        }
        return b;
    }
}
