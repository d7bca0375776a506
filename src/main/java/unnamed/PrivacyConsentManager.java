/*
 * Gates app startup on privacy-policy consent and keeps the consent state for the process. A
 * lazily created singleton restores a refusal flag and a remote config link from a key-value
 * store. checkPrivacy then either launches straight through the logged-in path, reports refusal,
 * or shows the policy dialog, whose buttons update refusal, agreement and step reports on the
 * caller's PolicyCallback. A revoke dialog leads to logout, which resets stored state, finishes
 * the activities and exits the process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.yao.guang.pack.activity.LogoutTipActivity;
import com.yao.guang.pack.dialog.PrivacyPolicyDialog;
import com.yao.guang.pack.dialog.PrivacyPolicyVChangeDialog;
import com.yao.guang.pack.dialog.RevokePrivacyPolicyDialog;
import com.yao.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

public class PrivacyConsentManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile PrivacyConsentManager instance;
    private boolean agreed;
    /**
     * Kept across restarts: read from storage in the constructor and written back by markRefused;
     * nothing here resets it to false in memory.
     */
    private boolean refused;
    private ConfigManager2 settings;
    private KeyValueStore storage;
    private String cachedId;
    private String remoteConfig;

    private PrivacyConsentManager() {
        agreed = false;
        settings = ConfigManager2.getInstance();
        Application application = AppContext.getAppContext();
        // Storage must exist before the two reads below, which restore refusal (default false) and
        // the config link.
        storage = new KeyValueStore(application, StringDecoder.decrypt(""));
        refused = storage.getBoolean(StringDecoder.decrypt(""), false);
        remoteConfig = storage.getString(StringDecoder.decrypt(""));
    }

    public static void refuse(PrivacyConsentManager instance) {
        instance.markRefused();
    }

    private void handleConfig(Activity activity, JSONObject payload) {
        boolean updated = payload.optBoolean(StringDecoder.decrypt(""), false);
        String link = payload.optString(StringDecoder.decrypt(""));
        String message = payload.optString(StringDecoder.decrypt(""));
        // The new link is applied and persisted even when no update is flagged, so the next
        // fetchConfig uses it; the change dialog appears only when the flag is true.
        remoteConfig = link;
        if (updated){
            PrivacyPolicyVChangeDialog.show(activity,message);
        }
        storage.putString(StringDecoder.decrypt(""), link);
    }

    public static void performLogout(PrivacyConsentManager instance, Activity activity) {
        instance.logout(activity);
    }

    private void logout(Activity activity){
        // Stored state is reset first, because the process exits shortly after the activities are
        // finished.
        storage.setBoolean(StringDecoder.decrypt(""), false);
        storage.putString(StringDecoder.decrypt(""),null);
        LogoutTipActivity.start(activity);
        ConfigCache2.getInstance().setLoggedIn(false);
        ConfigCache2.getInstance().clearCache(false);
        ActivityUtils.finishAllActivities();
        // terminate the process shortly after all activities are closed
        TaskExecutor2.schedule(() -> System.exit(0), 100L);
    }

    public static void showPrivacyDialogFor(PrivacyConsentManager instance, Activity activity, PolicyCallback PolicyCallback) {
        instance.showPrivacyDialog(activity, PolicyCallback);
    }

    /**
     * The lock is taken only while no instance exists; both return paths give the same object.
     */
    public static PrivacyConsentManager getInstance() {
        if (instance == null) {
            synchronized  (PrivacyConsentManager.class) {
                if (instance == null) {
                    instance = new PrivacyConsentManager();
                }
            }
            return instance;
        }
        return instance;
    }

    private void markRefused() {
        refused = true;
        storage.setBoolean(StringDecoder.decrypt(""), true);
    }

    /**
     * If ConfigCache2 reports prior agreement, launches directly; otherwise shows the policy
     * dialog, reporting step 0 when it appears, step 1 on refusal and step 2 from the second
     * button.
     */
    private void showPrivacyDialog(Activity activity, PolicyCallback callback) {
        ConfigCache2.getInstance().checkPolicy(new PolicyDialogCallback() {
            @Override
            public void onPolicyResult(boolean agreed) {
                if (agreed) {
                    ConfigCache2.getInstance().launchPolicy(activity, callback);
                } else {
                    PrivacyPolicyDialog privacyDialog = new PrivacyPolicyDialog(activity);
                    callback.reportStep(0);
                    // First Runnable handles refusal: persists it, clears agreement and passes it
                    // to the SDKs with sync, then notifies the callback and clears cached
                    // statistics.
                    privacyDialog.show(new Runnable() {
                        @Override
                        public void run () {
                            PrivacyConsentManager.refuse(PrivacyConsentManager.this);
                            PrivacyConsentManager.this.setAgreed(false, true);
                            callback.reportStep(1);
                            callback.onRefused();
                            StatCacheManager.getInstance(activity).clearData();
                        }
                    }, new Runnable() {
                        @Override public void run () {
                            callback.reportStep(2);
                        }
                    });
                }
            }

            @Override public void onPolicyAccepted () {
            }
        });
    }

    /**
     * Order matters: logged-in wins over a stored refusal, which wins over a forced dialog from
     * config. With a token the rule runs now; without one, settings are fetched first and the same
     * rule runs in the callback. Example: policy required and settings disabled gives markRefused
     * and onRefused with no dialog.
     */
    public void checkPrivacy(Activity activity, PolicyCallback callback) {
        if (ConfigCache2.getInstance().isLoggedIn()) {
            ConfigCache2.getInstance().launchPolicy(activity, callback);
            return;
        }
        if (refused) {
            callback.onRefused();
            return;
        }
        if (AppContext.getConfig().shouldShowPrivacy()) {
            showPrivacyDialog(activity, callback);

            CacheManager.delay(2000L);
            return;
        }
        if (!TextUtils.isEmpty(settings.getToken())) {
            if (isPolicyRequired()) {
                if (!settings.isEnabled()) {
                    markRefused();
                    callback.onRefused();
                    return;
                }
                showPrivacyDialog(activity, callback);
            } else {
                showPrivacyDialog(activity, callback);
            }
        } else {
            settings.fetchConfig(new ConfigCallback() {
                @Override
                public void onConfig(CommonConfig config) {
                    if (isPolicyRequired()) {
                        if (config.isEnabled()) {
                            showPrivacyDialogFor(PrivacyConsentManager.this, activity, callback);
                        } else {
                            PrivacyConsentManager.refuse(PrivacyConsentManager.this);
                            callback.onRefused();
                        }
                    } else {
                        showPrivacyDialogFor(PrivacyConsentManager.this, activity, callback);
                    }
                }
            });
        }
    }

    public int getCode() {
        return 0;
    }

    public void showRevokeDialog(Activity activity) {
        RevokePrivacyPolicyDialog.show(activity, () -> {

        }, new Runnable() {
            @Override
            public void run() {
                AdManagerConfig config = AppContext.getConfig();
                if (config != null && config.getCallback() != null) {
                    config.getCallback().onStart();
                }
                performLogout(PrivacyConsentManager.this, activity);
            }
        });
    }

    /**
     * Synchronous form of the checkPrivacy rule for a known config: false after refusal, the
     * config's enabled flag when the policy is required, true otherwise.
     */
    public boolean canProceed(CommonConfig config) {
        if (refused) {
            return false;
        }
        if (isPolicyRequired()) {
            return config.isEnabled();
        }
        return true;
    }

    /**
     * Requests the last stored link; errors are dropped, so the current link stays in place.
     */
    public void fetchConfig(Activity activity) {
        EventTracker2.reportStep(1);
        RequestClient.getInstance().requestJson(remoteConfig, json -> {
            handleConfig(activity, json);
        }, error -> {
        });
    }

    /**
     * A missing app config counts as required. A token equal to any whitelist entry exempts it;
     * otherwise policy mode 0 means required, so a whitelisted token returns false even in mode 0.
     */
    public boolean isPolicyRequired() {
        AdManagerConfig config = AppContext.getConfig();
        if (config == null) {
            return true;
        }
        if (config.getWhitelist() != null && !TextUtils.isEmpty(settings.getToken())) {
            for (String white : config.getWhitelist()) {
                if (settings.getToken().equals(white)) {
                    return false;
                }
            }
        }
        return config.getPolicyMode() == 0;
    }

    /**
     * Re-reads storage on each call and generates and persists an id only when none is stored, so
     * repeat calls return the same id.
     */
    public String getCachedId() {
        cachedId = storage.getString(StringDecoder.decrypt(""));
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = IdGenerator.generateUniqueId();
            storage.putString(StringDecoder.decrypt(""),cachedId);
        }
        return cachedId;
    }

    public boolean isAgreed() {
        return agreed;
    }

    /**
     * SDK updates are skipped only when going from agreed to agreed: true then true skips them,
     * true then false runs them. isOpenSync also triggers checkLogin when auto sync is off.
     */
    public void setAgreed(boolean agreed, boolean isOpenSync) {
        boolean prev = this.agreed;
        this.agreed = agreed;
        if (!prev || !agreed) {
            ThirdPartySdkManager.getInstance().setAgreed(agreed);
            EventTracker3.getInstance(AppContext.getAppContext()).setAgreed(agreed);
            if (isOpenSync) {
                if (!ConfigManager2.getInstance().isAutoSyncEnabled()){
                    ConfigManager2.getInstance().checkLogin();
                }
            }
        }
    }

    public boolean isRefused() {
        return refused;
    }
}
