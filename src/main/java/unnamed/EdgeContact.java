/*
 * Solves an edge contact by loading the current edge from the world shape into a reused edge
 * shape, then colliding it with the other shape into the given manifold.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public class EdgeContact extends ContactBase
{
    private final EdgeShapeImpl contactState = new EdgeShapeImpl();

    public EdgeContact(ContactContext context)
    {
        super(context);
    }

    @Override
    public void solveContact(Manifold manifold, Transform transformA, Transform transformB)
    {
        ((WorldImpl) worldHolder.getShape()).setEdge(contactState, fixture);
        // setEdge must run first so contactState holds this fixture's edge.
        collisionHub.getCollider().collide(manifold, contactState, transformA, (ShapeImpl) shapeHolder.getShape(), transformB);
    }

    @Override
    public void solveChildPair(SessionInfo sensorTerminalA, int childA, SessionInfo sensorTerminalB, int childB)
    {
        super.solveChildPair(sensorTerminalA, childA, sensorTerminalB, childB);
    }
}
