package unnamed;

/** Receives the answer of a {@link BridgeHandler}. */
public interface BridgeCallback {
}
