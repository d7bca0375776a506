/*
 * Base class for debug rendering of a physics world. Subclasses supply the primitive drawing
 * calls, while this class keeps a bitmask of which items to draw and routes every coordinate
 * conversion through the DebugDrawCallbacks held in viewTransform. Forward conversions call its
 * drawLine and inverse ones its drawArrow, each writing into an output vector, and
 * setViewTransform forwards to its setColor. The no-argument constructor leaves viewTransform
 * null, so setTransform must run before any transform method.
 */
package unnamed;

import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public abstract class DebugDraw {
    public static final int FLAG_AABB = 0x0008;
    public static final int FLAG_CENTER = 0x0020;
    public static final int FLAG_CONTROLLER = 0x0080;
    public static final int FLAG_JOINT = 0x0004;
    public static final int FLAG_PAIR = 0x0010;
    public static final int FLAG_PARTICLE = 0x0040;
    public static final int FLAG_SHAPE = 0x0002;
    /**
     * Bitmask of FLAG_ values; it starts at 0, so nothing is selected until flags are added.
     */
    public int flags;

    public DebugDrawCallbacks viewTransform;

    public DebugDraw() {
        this(null);
    }

    public DebugDraw(DebugDrawCallbacks argTransform) {
        flags = 0;
        viewTransform = argTransform;
    }

    public void addFlags(int iFlags) {
        // ORs the bits in and leaves the others set: 0x0002 | 0x0004 gives 0x0006.
        flags = iFlags | flags;
    }

    // Does nothing by default.
    public void beginFrame() {
    }

    public void clearFlags(int iFlags) {
        // Clears only the given bits: with flags at 0x0006, clearFlags(FLAG_JOINT) gives ~0x0004 &
        // 0x0006 = 0x0002.
        flags = ~iFlags & flags;
    }

    public abstract void drawCircle(Vec2 threadLocalVecCenter, float r, DrawColor color);

    public void drawCircleWithAxis(Vec2 arg_center, float radius, Vec2 arg_axis, DrawColor arg_color) {
        // The default ignores the axis and draws a plain circle.
        drawCircle(arg_center, radius, arg_color);
    }

    public abstract void drawPoints(Vec2[] verts, int vertexCount, DrawColor color);

    public abstract void drawPolygon(Vec2[] verts, float radius, ColorRgb[] color,
                                     int vertexCount);

    public void drawPolygonEdges(Vec2[] vertices, int vertexCount, DrawColor arg_color) {

        // A single vertex becomes a zero-length segment, and a count of 0 draws nothing.
        if (vertexCount == 1) {
            drawSegment(vertices[0], vertices[0], arg_color);
            return;
        }

        for (int i = 0; i < vertexCount - 1; ++i) {
            drawSegment(vertices[i], vertices[i + 1], arg_color);
        }
        // The closing edge is added only for three or more vertices. Two vertices give one
        // segment, and four give 0-1, 1-2, 2-3 and 3-0.
        if (vertexCount > 2) {
            drawSegment(vertices[vertexCount - 1], vertices[0], arg_color);
        }
    }

    public abstract void drawSegment(Vec2 threadLocalVecP1, Vec2 threadLocalVecP2, DrawColor color);

    public abstract void drawSolidCircle(Vec2 threadLocalVecCenter, float r, DrawColor color);

    public abstract void drawSolidCircleWithAxis(Vec2 center, float radius, Vec2 axis, DrawColor color);

    public abstract void drawSolidPolygon(Vec2[] verts, float radius, ColorRgb[] color,
                                          int vertexCount);

    public abstract void drawStringAt(float x, float y, String s, DrawColor color);

    public void drawStringAtVec(Vec2 pos, String s, DrawColor color) {
        drawStringAt(pos.x, pos.y, s, color);
    }

    public abstract void drawTransform(Transform xf);

    public int getFlags() {
        return flags;
    }

    public DebugDrawCallbacks getTransform() {
        return viewTransform;
    }

    public Vec2 getTransformed(Vec2 input) {
        Vec2 output = new Vec2();
        viewTransform.drawLine(input, output);
        return output;
    }

    public Vec2 inverseTransformPoint(Vec2 argWorld) {
        Vec2 returnVal = new Vec2();
        viewTransform.drawArrow(argWorld, returnVal);
        return returnVal;
    }


    public void inverseTransformPointInto(float worldx, float worldy, Vec2 out) {
        Vec2 loc = out;
        loc.set(worldx, worldy);
        // out is first set to the world point and then passed as both input and output, so the
        // result overwrites it.
        viewTransform.drawArrow(out, out);
    }

    public void inverseTransformInto(Vec2 in, Vec2 out) {
        viewTransform.drawArrow(in, out);
    }

    public Vec2 inverseTransformXY(float x, float y) {
        Vec2 returnVal = new Vec2(x, y);
        viewTransform.drawArrow(returnVal, returnVal);

        return returnVal;
    }

    public void setFlags(int iFlags) {
        flags = iFlags;
    }

    public void setTransform(DebugDrawCallbacks argTransform) {
        viewTransform = argTransform;
    }

    public void setViewTransform(float x, float y, float width) {
        viewTransform.setColor(x, y, width);
    }

    public Vec2 transformPoint(float worldX, float worldY) {
        Vec2 result = new Vec2(worldX, worldY);
        // The new vector serves as both input and output of drawLine, so the caller gets the
        // converted point from a single allocation.
        viewTransform.drawLine(result, result);
        return result;
    }

    public void transformInto(Vec2 worldVec, Vec2 out) {
        viewTransform.drawLine(worldVec, out);
    }

    public void transformPointInto(float worldX, float worldY, Vec2 out) {
        out.set(worldX, worldY);
        viewTransform.drawLine(out, out);
    }
}
