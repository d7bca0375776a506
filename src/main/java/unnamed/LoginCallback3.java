package unnamed;

/** Told whether a user is signed in, or that this could not be told. */
public interface LoginCallback3 {
    void onResult(boolean isLoggedIn);

    void onFailure();
}
