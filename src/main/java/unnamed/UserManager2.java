package unnamed;

/** The SDK's user for a config: refresh checks the sign-in again (ConfigManager2.checkLogin). */
public class UserManager2 {
    private static final UserManager2 instance = new UserManager2();

    public static UserManager2 from(AdManagerConfig config) {
        return instance;
    }

    public void refresh() {
        ConfigManager2.getInstance().checkLogin();
    }
}
