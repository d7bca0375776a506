/*
 * Doubly linked node pairing a jbox2d Body with a Fixture; all fields start null.
 */
package unnamed;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.Fixture;

public class LinkedNode {
  public Body body = null;
  public Fixture fixture = null;

  public LinkedNode prev = null;
  public LinkedNode next = null;
}
