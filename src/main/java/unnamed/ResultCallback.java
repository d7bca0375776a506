package unnamed;

/** Hands one result back to the caller. */
public interface ResultCallback<T> {
    void onResult(T value);

    /** The SDK's form (AdManagerConfig.getCallback()): a success flag and a message. */
    default void onResult(boolean success, String message) {
    }

    /** The SDK's start of a privacy revoke. */
    default void onStart() {
    }
}
