package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;

/**
 * The SDK's kept state: whether the user agreed to the privacy policy once (the one flag that AppFacade's prompt and
 * PrivacyConsentManager read), and the last app config the server gave.
 */
public class ConfigCache2 {
    private static final ConfigCache2 instance = new ConfigCache2();
    private static final String KEY_AGREED = "privacyAgreed";
    private AppConfig2 config;

    public static ConfigCache2 getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return SPUtils.getInstance().getBoolean(KEY_AGREED);
    }

    public void setLoggedIn(boolean agreed) {
        SPUtils.getInstance().put(KEY_AGREED, agreed);
    }

    public void put(AppConfig2 config) {
        this.config = config;
    }

    /** Drops the kept config unless it is to be kept. */
    public void clearCache(boolean keepConfig) {
        if (!keepConfig) {
            config = null;
        }
    }

    /** Answers whether the policy was agreed to before. */
    public void checkPolicy(PolicyDialogCallback callback) {
        callback.onPolicyResult(isLoggedIn());
    }

    /** The user agreed: kept, told to PrivacyConsentManager, and the flow goes on. */
    public void launchPolicy(Activity activity, PolicyCallback callback) {
        setLoggedIn(true);
        PrivacyConsentManager.getInstance().setAgreed(true, false);
        callback.onAgreed();
    }
}
