/*
 * Mutable record of two points, user data, a color and an index.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class ContactPair {
	/**
	 * The final vectors are allocated once, so callers update them in place instead of replacing
	 * them.
	 */
	public final Vec2 point1 = new Vec2();
	
	public final Vec2 point2 = new Vec2();
	
	public Object userData;

	public ColorRgb contact;

	public int index;

}
