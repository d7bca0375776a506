package unnamed;

/** Told of each click. */
public interface ClickCallback {
    void onClick();
}
