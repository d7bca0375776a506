/*
 * Four-component float vector backed by a single array, with x, y, z and w mapping to indices 0 to
 * 3.
 */
package unnamed;

public class Vector4 {
    /**
     * The array reference is final, but callers can still change its elements directly.
     */
    public final float[] values = {0f, 0f, 0f, 0f};
    public Vector4() {
        values[0] = 0;
        values[1] = 0;
        values[2] = 0;
        values[3] = 0;
    }
    public float getX() {
        return values[0];
    }
    public void setX(float val) {
        values[0] = val;
    }
    public float getY() {
        return values[1];
    }
    public void setY(float val) {
        values[1] = val;
    }
    public float getZ() {
        return values[2];
    }
    public void setZ(float val) {
        values[2] = val;
    }
    public float getW() {
        return values[3];
    }
    public void setW(float val) {
        values[3] = val;
    }
    @Override
    public String toString() {
        // Each component is interleaved with a label string from Strings.decrypt.
        return Strings.decrypt("dQ0=") + values[0] + Strings.decrypt("DW4D") + values[1] + Strings.decrypt("DW0D") + values[2] + Strings.decrypt("DWAD") + values[3];
    }
}
