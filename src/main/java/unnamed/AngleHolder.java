/*
 * Holds three angles in degrees, each taken from a radian input, converted and clamped to plus or
 * minus 38 degrees; setRadians also divides by six first.
 */
package unnamed;

public class AngleHolder {
    private float angleX = 0;
    private float angleY = 0;
    private float angleZ = 0;

    // 弧度转角度后缩小6倍，并限制在±38度内
    private float toScaledAngle(float radians) {
        if (radians == 0) {
            return radians;
        }
        int maxAngle = 38; // 角度上限38度
        float degrees = (float) Math.toDegrees(radians);
        // Example: 1.0 rad is about 57.3 degrees, divided by 6 gives 9.55; 4.0 rad gives 38.2 and
        // is clamped to 38.
        return Math.max(-maxAngle, Math.min(maxAngle, degrees / 6));
    }

    private float toClampedDegrees(float radians) {
        if (radians == 0) {
            return radians;
        }
        int maxAngle = 38; // 角度上限38度
        float degrees = (float) Math.toDegrees(radians);
        // Without the division, 1.0 rad (57.3 degrees) is clamped to 38, while 0.5 rad stays at
        // 28.65.
        return Math.max(-maxAngle, Math.min(maxAngle, degrees));
    }

    public void setRadians(float angleX, float angleY, float angleZ) {
        this.angleX = toScaledAngle(angleX);
        this.angleY = toScaledAngle(angleY);
        this.angleZ = toScaledAngle(angleZ);
    }

    /**
     * Inputs here are also radians, passed through Math.toDegrees.
     */
    public void setDegrees(float angleX, float angleY, float angleZ) {
        this.angleX = toClampedDegrees(angleX); // 直接转换并赋值
        this.angleY = toClampedDegrees(angleY);
        this.angleZ = toClampedDegrees(angleZ);
    }

    public float getAngleX() {
        return angleX;
    }

    public float getAngleY() {
        return angleY;
    }

    public float getAngleZ() {
        return angleZ;
    }

    @Override
    public String toString() {
        return Strings.decrypt("") + angleX + Strings.decrypt("") + angleY + Strings.decrypt("") + angleZ + "}";
    }
}
