/*
 * Plain mutable holder for visibility, scale, x/y position, color index and layer settings, with
 * no logic of its own.
 */
package unnamed;

public class ConfigValues {
    public boolean visible;
    public float scale;
    public float positionX;
    public float positionY;
    public int colorIndex;
    public int layer;
}
