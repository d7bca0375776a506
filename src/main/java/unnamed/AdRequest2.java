/*
 * A source starts up in this order: init, then the three-argument initSdk, then the two-argument
 * hook. Its state lives in plain fields that subclasses fill, and each ad-type and error-code
 * check answers false unless a subclass overrides it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * One ad source (network) as the ad layer sees it: its names and ids, and whether its SDK is started. Sources override
 * initSdk; the base one starts nothing and reports the source ready.
 */
public class AdRequest2 {

    public interface InitCallback {
        void onResult(boolean success, String msg);
    }

    protected String id;
    protected String name;
    protected String adId;
    protected String codeName;
    protected String sourceName;
    protected String sourceType;
    protected String sourceKey;
    protected String positionId;
    protected boolean ready;
    protected boolean started;
    /**
     * Sources start enabled, and setEnabled is the only method that writes this field.
     */
    protected boolean enabled = true;

    public void init(Context context, AdManagerConfig config, InitCallback callback) {
        // Set before initSdk runs, so a source counts as started even while an asynchronous or
        // failed start leaves it not ready.
        started = true;
        initSdk(context, config, callback);
    }

    public void load(Context context, AdManagerConfig config) {
        // Same as init with no callback, so no caller hears the result.
        init(context, config, null);
    }

    public void initSdk(Context context, AdManagerConfig config, InitCallback callback) {
        // The hook runs first, and ready is set only after it returns; a subclass that overrides
        // this three-argument form skips both steps and must set ready itself, for instance
        // through markReady.
        initSdk(context, config);
        ready = true;
        if (callback != null) {
            // This base form always reports success, with an empty message.
            callback.onResult(true, "");
        }
    }

    public void initSdk(Context context, AdManagerConfig config) {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAdId() {
        return adId;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getPositionId() {
        return positionId;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isStarted() {
        return started;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void markReady() {
        ready = true;
    }

    // Platform settings and codes that sources override; the base source has none.
    public void setPersonalRecommend(boolean enable) {
    }

    public void setPrivacyStrategy(boolean strategy) {
    }

    public void onActivityCreate(Activity activity) {
    }

    public boolean supportsAdType(int adType) {
        return false;
    }

    public boolean isValidAdType(int type) {
        return false;
    }

    public boolean isCancelCode(int adCode) {
        return false;
    }

    public boolean isRetryCode(int adCode) {
        return false;
    }

    public int getPluginVersion() {
        return 0;
    }

    public String getSdkTag() {
        return sourceKey;
    }
}
