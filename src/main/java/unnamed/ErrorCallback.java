package unnamed;

/** Receives the error of a billing or sign-in call that failed. */
public interface ErrorCallback {
    void onError(ApiError error);
}
