/*
 * Tree node holding an immutable int key, a value, an AABB named children, a depth, and references
 * named parent, firstChild and nextSibling.
 */
package unnamed;

import org.jbox2d.collision.AABB;

public class TreeNode {

    public final int key;

    public Object value;

    /**
     * The box is final and allocated once, so it is updated in place.
     */
    public final AABB children = new AABB();

    public int depth;

    public TreeNode nextSibling;

    public TreeNode firstChild;

    public TreeNode parent;

    public TreeNode(int i) {
        this.key = i;
    }

    public void setValue(Object obj) {
        this.value = obj;
    }

    public Object getValue() {
        return this.value;
    }

}
