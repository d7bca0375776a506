/*
 * Starts the TTAdSdk once per adapter instance. It takes an app id from AdManagerConfig and
 * installs a PrivacyController that refuses Android ID, location and phone-state use. Calls to
 * initSdk that arrive while startup is running have their callbacks queued, and notifyCallbacks
 * sends the single start result to the caller's callback and to each queued one, then clears the
 * queue. A failed start resets the starting flag so a later call can retry. The adapter also
 * pushes personalization data through updateAdConfig and requests missing runtime permissions on
 * the first activity creation.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class TtAdAdapter extends AdRequest2 {
    /**
     * Holds callbacks from callers that arrived while startup was running; access is synchronized
     * on the set itself, and the set is emptied after each result.
     */
    private final Set<InitCallback> callbacks = new HashSet<>();
    /**
     * Becomes true when a start begins, stays true after success, and is reset to false by
     * notifyCallbacks on failure.
     */
    private final AtomicBoolean starting = new AtomicBoolean(false);
    /**
     * Cleared after the first onActivityCreate, so permissions are requested at most once per
     * instance.
     */
    private boolean permissionPending = true;

    @Override
    public String getSourceName() {
        return Strings.decrypt("");
    }

    @Override
    public void load(Context context, AdManagerConfig config) {
        AdLogger.debug(null, Strings.decrypt(""));
        initSdk(context, config, null);
    }

    @Override
    public void initSdk(Context context, AdManagerConfig config, InitCallback callback) {
        // Only the caller that flips the flag from false to true runs startup; a later caller
        // either gets an immediate success if the SDK is already ready or is queued for the
        // pending result.
        if (!this.starting.compareAndSet(false, true)) {
            if (callback != null) {
                if (!isReady()) {
                    synchronized (this.callbacks) {
                        this.callbacks.add(callback);
                    }
                    AdLogger.debug(null, Strings.decrypt(""));
                    return;
                }
                callback.onResult(true, null);
                AdLogger.debug(null, Strings.decrypt(""));
            }
            return;
        } else {
            AdLogger.debug(null, Strings.decrypt(""));
            String string = Strings.decrypt("");
            String appId = config.getAppId();
            // When no direct app id is set, the first entry of the app id list is used; a null or
            // empty list leaves appId empty.
            if (TextUtils.isEmpty(appId)) {
                List<String> tempList = config.getAppIdList(string);
                if (tempList != null && tempList.size() > 0) {
                    appId = tempList.get(0);
                }
            }

            if (TextUtils.isEmpty(appId)) {
                Strings.decrypt("");
                AdLogger.error(null, Strings.decrypt(""));
                // Reports failure to all waiters and resets starting, so initSdk can be tried
                // again.
                notifyCallbacks(false, Strings.decrypt(""), callback);
                return;

            }
            TTAdConfig.Builder init = new TTAdConfig.Builder().appId(appId).appName(config.getAppName())
                    .titleBarTheme(1).allowShowNotify(true).debug(config.isDebug())
                    .directDownloadNetworkType(4, 3, 5, 2).supportMultiProcess(true);

            TTCustomController ttCustomController = new PrivacyController(context);
            init.customController(ttCustomController);

            // init must come before start; start reports its result asynchronously through the
            // callback below.
            TTAdSdk.init(context, init.build());
            TTAdSdk.start(new TTAdSdk.Callback() {

                @Override
                public void success() {
                    // Marking ready before notifying lets callers that arrive afterward take the
                    // immediate-success path.
                    markReady();
                    AdLogger.debug(null, Strings.decrypt(""));
                    notifyCallbacks(true, null, callback);
                }

                @Override
                public void fail(int code, String msg) {
                    String err = String.format(Locale.CHINA, Strings.decrypt(""), code, msg);
                    AdLogger.error(null, err);
                    notifyCallbacks(false, err, callback);
                }
            });
            return;
        }
    }

    @TargetApi(23)
    private void requestPermissions(Activity activity) {
        // Collects only the permissions not yet granted, so no request is made when all of them
        // are already held.
        List<String> perms = new ArrayList<>();
        if (activity.checkSelfPermission(Strings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            perms.add(Strings.decrypt(""));
        }
        if (activity.checkSelfPermission(Strings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            perms.add(Strings.decrypt(""));
        }
        if (activity.checkSelfPermission(Strings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            perms.add(Strings.decrypt(""));
        }
        if (activity.checkSelfPermission(Strings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            perms.add(Strings.decrypt(""));
        }
        if (perms.size() > 0) {
            String[] requests = new String[perms.size()];
            perms.toArray(requests);
            activity.requestPermissions(requests, 1025);
        }
    }

    /**
     * Returns a one-element JSON array whose object's second value depends on personalized; if
     * building the object throws, the empty array "[]" is returned.
     */
    private String buildConfigJson(boolean personalized) {
        JSONArray sdkInfos = new JSONArray();
        try {
            JSONObject sdk = new JSONObject();
            sdk.put(Strings.decrypt(""), Strings.decrypt(""));
            sdk.put(Strings.decrypt(""), Strings.decrypt(personalized ? "" : ""));
            sdkInfos.put(sdk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkInfos.toString();
    }

    @Override
    public void setPersonalRecommend(boolean personalized) {
        String data = buildConfigJson(personalized);
        // Sends a new config holding only the data field, applying the personalization choice
        // after startup.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(data).build());
        AdLogger.info(null, getSourceName() + Strings.decrypt("") + personalized);
    }

    @Override
    public boolean isCancelCode(int adType) {
        // Codes 2 and 5 count as cancellations; 2 also belongs to the retry set below.
        return adType == 2 || adType == 5;
    }

    @Override
    public boolean isRetryCode(int adType) {
        return adType == 2
                || adType == 4
                || adType == 6
                || adType == 8
                || adType == 12;
    }

    public boolean isSupported() {
        return true;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        // 处理漏掉权限申请的情况
        if (permissionPending && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(activity);
        }
        // Cleared whether or not a request was made, so later activities never trigger it again,
        // and devices below API 23 never trigger it at all.
        permissionPending = false;
    }

    private void notifyCallbacks(boolean success, String msg, InitCallback callback) {
        // Success leaves starting true, so no second start happens; failure sets it false so that
        // a retry is possible.
        this.starting.set(success);
        if (callback != null) {
            // The initiating caller's callback is never added to the set, so it is invoked here on
            // its own, before the queued ones.
            callback.onResult(success, msg);
        }
        synchronized (this.callbacks) {
            if (this.callbacks.size() > 0) {
                Iterator<InitCallback> iterator = this.callbacks.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onResult(success, msg);
                }
                this.callbacks.clear();
            }
        }
    }

    // Limits which device identifiers the SDK may collect
    public static final class PrivacyController extends TTCustomController {
        private Context context;

        /**
         * Keeps the application context rather than the passed-in context.
         */
        private PrivacyController(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public boolean alist() {
            return false;
        }

        @Override
        public String getAndroidId() {
            return DeviceInfo2.getAndroidId(context);
        }

        @Override
        public String getDevImei() {
            return DeviceInfo2.getImei(context);
        }

        @Override
        public String getDevOaid() {
            return AppContext.getDataHolder().getOaid();
        }

        /**
         * This check and the two below return false regardless of device state.
         */
        @Override
        public boolean isCanUseAndroidId() {
            return false;
        }

        @Override
        public boolean isCanUseLocation() {
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }
    }

}
