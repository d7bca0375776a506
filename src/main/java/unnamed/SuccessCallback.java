package unnamed;

/** Receives the result of a billing or sign-in call that succeeded. */
public interface SuccessCallback<T> {
    void onSuccess(T response);
}
