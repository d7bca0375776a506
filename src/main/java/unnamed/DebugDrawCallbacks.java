/*
 * Drawing callbacks for jbox2d debug output. They cover segments, arrows, joints, points and
 * lines, plus drawing state: color, a Mat22 transform, an origin, scale and translation, and an
 * enabled flag.
 */
package unnamed;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;

/**
 * Callbacks for debug drawing.
 */
public interface DebugDrawCallbacks {

  public void setColor(float r, float g, float b);

  public void drawSegment(Vec2 p1, Vec2 p2);

  public void drawArrow(Vec2 origin, Vec2 delta);

  public void drawJoint(Vec2 p1, Vec2 p2);

  public void drawPoint(Vec2 point);

  public void setTransform(Mat22 transform);

  public void translate(float x, float y);

  /**
   * Reports the flag that setEnabled sets.
   */
  public boolean isEnabled();

  public Mat22 getTransform();

  public void setOrigin(Vec2 origin);

  public void scale(float xScale, float yScale);

  public Vec2 getOrigin();

  public void setEnabled(boolean enabled);

  public void drawLine(Vec2 start, Vec2 end);

  public Vec2 getPosition();
}
