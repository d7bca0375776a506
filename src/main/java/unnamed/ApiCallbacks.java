package unnamed;

/** Listener types of the SDK's JSON requests (the same as {@link Listeners}'). */
public final class ApiCallbacks {
    private ApiCallbacks() {
    }

    public interface SuccessListener<T> extends Listeners.ResponseListener<T> {
    }

    public interface ErrorListener extends Listeners.ErrorListener {
    }
}
