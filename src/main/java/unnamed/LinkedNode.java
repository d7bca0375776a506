package unnamed;

public class LinkedNode {
  public Body body = null;
  public Fixture fixture = null;

  public LinkedNode prev = null;
  public LinkedNode next = null;
}
