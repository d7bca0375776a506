/*
 * A two-sided line segment collision shape for a Box2D-style engine. computeAABB, raycast and
 * computeDistanceToOut each move the endpoints vertex1 and vertex2 through a rigid transform
 * (rotation q plus translation p) so that all the math happens in one frame. The optional
 * neighbour vertices vertex0 and vertex3, with their flags, are only stored, copied by clone and
 * cleared by setVertices; nothing here reads them. The shape has no area, so computeMass reports
 * zero mass at the segment midpoint and testPoint reports no containment. raycast writes into one
 * shared scratch normal, so calls on the same instance must not overlap.
 */
package unnamed;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public class EdgeShapeImpl extends Shape {
	public final Vec2 vertex1;
	public final Vec2 vertex2;
	public final Vec2 vertex0;
	public final Vec2 vertex3;
	public boolean hasVertex0;
	public boolean hasVertex3;
	/**
	 * Scratch vector that raycast reuses to hold the unit edge normal, which avoids an allocation
	 * per cast; each call overwrites it.
	 */
	private final Vec2 normal = new Vec2();

	public EdgeShapeImpl() {
		super(ShapeType.EDGE);
		this.vertex1 = new Vec2();
		this.vertex2 = new Vec2();
		this.vertex0 = new Vec2();
		this.vertex3 = new Vec2();
		this.hasVertex0 = false;
		this.hasVertex3 = false;
		// Skin radius around the segment; computeAABB pads the box by it on every side.
		this.radius = MathConstants.doubledTolerance;
	}


	@Override
	public void computeAABB(final AABB aabb, final Transform transform, final int childIndex) {
		final Vec2 lower = aabb.lowerBound;
		final Vec2 upper = aabb.upperBound;
		final Rot xf = transform.q;
		final float v1x = this.vertex1.x * xf.c - this.vertex1.y * xf.s + transform.p.x;
		final float v1y = this.vertex1.x * xf.s + this.vertex1.y * xf.c + transform.p.y;
		final float v2x = this.vertex2.x * xf.c - this.vertex2.y * xf.s + transform.p.x;
		final float v2y = this.vertex2.x * xf.s + this.vertex2.y * xf.c + transform.p.y;
		lower.x = ((v1x < v2x) ? v1x : v2x);
		lower.y = ((v1y < v2y) ? v1y : v2y);
		upper.x = ((v1x > v2x) ? v1x : v2x);
		upper.y = ((v1y > v2y) ? v1y : v2y);
		lower.x -= this.radius;
		lower.y -= this.radius;
		upper.x += this.radius;
		upper.y += this.radius;
	}

	/**
	 * Intersects the ray p1→p2 with the edge's infinite line, then checks that the hit lies within
	 * the edge. output.angle receives the ray fraction t, and output.position receives the
	 * world-space normal. Returns false for a parallel ray, a hit outside [0,1] on either
	 * parameter, or a zero-length edge.
	 */
	@Override
	public boolean raycast(final BodyTransform output, final RayCastInput input, final Transform xf2,
			final int childIndex) {
		final Vec2 v1 = this.vertex1;
		final Vec2 v2 = this.vertex2;
		final Vec2 d = input.p2;
		final Rot xf3 = xf2.q;
		// Bring the ray into the shape's local frame.
		final float tempX = input.p1.x - xf2.p.x;
		final float tempY = input.p1.y - xf2.p.y;
		// Applies the inverse rotation (the transpose of q) to the offset from the body origin.
		final float p1x = xf3.c * tempX + xf3.s * tempY;
		final float p1y = -xf3.s * tempX + xf3.c * tempY;
		final float p2x = xf3.c * (d.x - xf2.p.x) + xf3.s * (d.y - xf2.p.y);
		final float p2y = -xf3.s * (d.x - xf2.p.x) + xf3.c * (d.y - xf2.p.y);
		final float p4x = p2x - p1x;
		final float p4y = p2y - p1y;
		final Vec2 e1 = normal;
		// The normal is the edge direction (v2-v1) rotated clockwise, giving (dy, -dx), then
		// normalized.
		e1.x = v2.y - v1.y;
		e1.y = v1.x - v2.x;
		e1.normalize();
		final float denominator = e1.x * p4x + e1.y * p4y;
		// A ray parallel to the edge has no single crossing point.
		if (denominator == 0.0f) {
			return false;
		}
		final float numerator = e1.x * (v1.x - p1x) + e1.y * (v1.y - p1y);
		// t is where p1 + t*(p2-p1) meets the edge line. For example, with an edge from (0,0) to
		// (2,0) and a ray from (1,1) to (1,-1), the normal is (0,-1), the denominator is 2, the
		// numerator is 1, so t=0.5 and the hit is at (1,0).
		final float t = numerator / denominator;
		if (t < 0.0f || 1.0f < t) {
			return false;
		}
		final float p3x = p1x + t * p4x;
		final float p3y = p1y + t * p4y;
		final float e2x = v2.x - v1.x;
		final float e2y = v2.y - v1.y;
		final float e3x = e2x * e2x + e2y * e2y;
		if (e3x == 0.0f) {
			return false;
		}
		// s is the hit point projected onto the edge as a fraction of its length; outside [0,1]
		// the line is hit beyond an endpoint. In the example above s=0.5.
		final float s = ((p3x - v1.x) * e2x + (p3y - v1.y) * e2y) / e3x;
		if (s < 0.0f || 1.0f < s) {
			return false;
		}
		output.angle = t;
		// Report the normal facing the side the ray came from, in world space.
		if (numerator > 0.0f) {
			// A positive numerator means p1 lies on the side opposite e1, so the rotated normal is
			// negated to face p1; in the example the result is (0,1).
			output.position.x = -xf3.c * e1.x + xf3.s * e1.y;
			output.position.y = -xf3.s * e1.x - xf3.c * e1.y;
		} else {
			output.position.x = xf3.c * e1.x - xf3.s * e1.y;
			output.position.y = xf3.s * e1.x + xf3.c * e1.y;
		}
		return true;
	}

	/**
	 * Returns the distance from p to the nearest point of the world-space segment and writes
	 * normalOut as the unit direction from that point to p. ds projects p-v1 onto the edge: ds<=0
	 * keeps v1 as the nearest point, ds>s2 switches to v2, and otherwise the projected part is
	 * removed. For example, with v1=(0,0), v2=(4,0) and p=(1,3), ds=4 and s2=16, which leaves
	 * d=(0,3), distance 3 and normal (0,1).
	 */
	@Override
	public float computeDistanceToOut(final Transform xf, final Vec2 p, final int childIndex,
			final Vec2 normalOut) {
		final Rot xfq = xf.q;
		final float v1x = xf.p.x + (xfq.c * this.vertex1.x - xfq.s * this.vertex1.y);
		final float v1y = xf.p.y + (xfq.s * this.vertex1.x + xfq.c * this.vertex1.y);
		final float v2x = xf.p.x + (xfq.c * this.vertex2.x - xfq.s * this.vertex2.y);
		final float v2y = xf.p.y + (xfq.s * this.vertex2.x + xfq.c * this.vertex2.y);
		float dx = p.x - v1x;
		float dy = p.y - v1y;
		final float sx = v2x - v1x;
		final float sy = v2y - v1y;
		final float ds = dx * sx + dy * sy;
		if (ds > 0.0f) {
			final float s2 = sx * sx + sy * sy;
			if (ds > s2) {
				dx = p.x - v2x;
				dy = p.y - v2y;
			} else {
				dx -= ds / s2 * sx;
				dy -= ds / s2 * sy;
			}
		}
		final float d1 = MathUtil.sqrt(dx * dx + dy * dy);
		// When p lies on the segment the distance is zero and has no direction, so a zero normal
		// is written instead of dividing by zero.
		if (d1 > 0.0f) {
			normalOut.x = 1.0f / d1 * dx;
			normalOut.y = 1.0f / d1 * dy;
		} else {
			normalOut.x = 0.0f;
			normalOut.y = 0.0f;
		}
		return d1;
	}

	@Override
	public void computeMass(final BodyState massData, final float density) {
		// Density is ignored: an edge adds no mass or inertia, only a centre at its midpoint.
		massData.mass = 0.0f;
		massData.position.set(this.vertex1).addLocal(this.vertex2).mulLocal(0.5f);
		massData.inertia = 0.0f;
	}

	@Override
	public Shape clone() {
		// The copy owns its own Vec2 objects; values are copied in with set, so later edits to
		// either shape don't affect the other.
		final EdgeShapeImpl edge = new EdgeShapeImpl();
		edge.radius = this.radius;
		edge.hasVertex0 = this.hasVertex0;
		edge.hasVertex3 = this.hasVertex3;
		edge.vertex0.set(this.vertex0);
		edge.vertex1.set(this.vertex1);
		edge.vertex2.set(this.vertex2);
		edge.vertex3.set(this.vertex3);
		return edge;
	}

	/**
	 * Clears both neighbour flags; vertex0 and vertex3 keep their old coordinates but are marked
	 * absent.
	 */
	public void setVertices(final Vec2 v1, final Vec2 v2) {
		this.vertex1.set(v1);
		this.vertex2.set(v2);
		this.hasVertex0 = false;
		this.hasVertex3 = false;
	}

	@Override
	public int getChildCount() {
		return 1;
	}

	@Override
	public boolean testPoint(final Transform xf, final Vec2 p) {
		// A segment encloses no area, so no point counts as inside.
		return false;
	}
}
