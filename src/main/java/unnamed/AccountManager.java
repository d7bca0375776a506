package unnamed;

/** The SDK's account: whether a user is signed in. */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** Tells the callback now whether a user is signed in (the SDK holds a token). */
    public void registerCallback(LoginCallback3 callback) {
        callback.onResult(AppFacade.isLogin());
    }
}
