/*
 * Starts an ad SDK for the host's plugin base class and reports the outcome to callers. initSdk
 * picks an app id from the config, applies the SDK's privacy and data-collection settings, then
 * starts the SDK asynchronously. An atomic flag lets one caller run that setup while other
 * callers' callbacks wait in a shared set. When the start ends, the result is handed to the main
 * thread, where notifyCallbacks clears the flag and answers the direct callback and every queued
 * one. The class also maps ad error codes to cancel and retry decisions, and asks for missing
 * runtime permissions when an activity is created.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plugin that drives the SDK's setup through the base class's init, load and activity hooks.
 */
public class GdtAdPlugin extends AdRequest2 {

    /**
     * True from the moment one initSdk call claims the setup until notifyCallbacks clears it,
     * whether the setup succeeded, failed or had no app id.
     */
    private final AtomicBoolean initInProgress = new AtomicBoolean(false);
    /**
     * Callbacks from initSdk calls that arrived while a setup was running, guarded by the set's
     * own monitor. Being a set, the same callback instance queued twice is answered once.
     */
    private final Set<InitCallback> pendingCallbacks = new HashSet<>();
    /**
     * Resolved in initSdk and stays null until then; getAppId and readAppId only read it.
     */
    private String appId;

    @Override
    public void setPrivacyStrategy(boolean strategy) {
        long startTime = System.currentTimeMillis();
        GlobalSetting.setAgreePrivacyStrategy(strategy);
        AdLogger.info(null, getSourceName() + Strings.decrypt("") + strategy);
        long costMillis = System.currentTimeMillis() - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
    }

    @Override
    public void initSdk(Context context, AdManagerConfig config, InitCallback callback) {
        long startTime = System.currentTimeMillis();

        // Only the caller that flips the flag from false to true runs the setup below; every other
        // caller takes this branch and returns early. A null callback is simply ignored here.
        if (!initInProgress.compareAndSet(false, true)) {
            // 初始化已开始：未完成时把回调排队等初始化结束再返回，已完成时直接回调成功
            if (callback != null) {
                // isReady means an earlier start already succeeded, so the caller is answered at
                // once. Queued callbacks are answered only by notifyCallbacks, which would not run
                // again for this setup.
                if (isReady()) {
                    callback.onResult(true, null);
                    AdLogger.verbose(null, Strings.decrypt(""));
                } else {
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    AdLogger.verbose(null, Strings.decrypt(""));
                }
            }
            long costMillis = System.currentTimeMillis() - startTime;
            if (costMillis > 1747991830126L) {
                System.out.println(costMillis + "");
            }
            return;
        }

        // 获取 AppId
        String key = Strings.decrypt("");
        // A direct app id wins; otherwise the first entry of the list from getAppIds is used. For
        // example, an empty getAppId with a list of [a, b] gives a. A null or empty list leaves
        // the id empty.
        appId = config.getAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> ids = config.getAppIds(key);
            if (ids != null && ids.size() > 0) {
                appId = ids.get(0);
            }
        }

        // Without an id the setup fails before touching the SDK. notifyCallbacks clears the flag,
        // so a later call can try again, and it answers queued callbacks with the same failure.
        if (TextUtils.isEmpty(appId)) {
            Strings.decrypt("");
            AdLogger.error(null, Strings.decrypt(""));
            notifyCallbacks(false, Strings.decrypt(""), callback);
            long costMillis = System.currentTimeMillis() - startTime;
            if (costMillis > 1747991830126L) {
                System.out.println(costMillis + "");
            }
            return;
        }

        // A single option, set to false, is handed to the SDK's conversion-optimize setting.
        Map<String, Boolean> conversionOptimizeInfo = new HashMap<>();
        conversionOptimizeInfo.put(Strings.decrypt(""), false);
        GlobalSetting.setConvOptimizeInfo(conversionOptimizeInfo);

        // Two options are always set to false, and two more, also false, are added only when
        // reporting is enabled. Every value in the map is therefore false.
        Map<String, Boolean> readPrivacyInfo = new HashMap<>();
        readPrivacyInfo.put(Strings.decrypt(""), false);
        readPrivacyInfo.put(Strings.decrypt(""), false);
        if (AppFacade.isReportEnabled()) {
            readPrivacyInfo.put(Strings.decrypt(""), false);
            readPrivacyInfo.put(Strings.decrypt(""), false);
        }
        if (AppFacade.isDebugBuild()) {
            AdLogger.debug(null, Strings.decrypt("") + readPrivacyInfo.toString());
        }
        GlobalSetting.setAgreeReadPrivacyInfo(readPrivacyInfo);

        // 不允许 SDK 收集应用安装状态
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        // All global settings are applied before initWithoutStart and start, so they are already
        // in place when the SDK starts.
        MultiProcessFlag.setMultiProcess(true);
        // 初始化SDK，调用 GDTAdSdk.start 执行SDK初始化流程
        GDTAdSdk.initWithoutStart(context, this.appId);
        // start returns at once, and the listener runs later on a thread the SDK chooses. Both
        // handlers move to the main thread before touching this plugin's state.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

            @Override
            public void onStartSuccess() {
                long startTime = System.currentTimeMillis();
                // On the main thread the current looper equals the main looper. On a plain worker
                // thread myLooper is null, so the test gives false.
                boolean isMainThread = Looper.getMainLooper() != null
                        && Looper.getMainLooper().equals(Looper.myLooper());
                AdLogger.debug(null, getSourceName() + Strings.decrypt("") + readAppId(GdtAdPlugin.this) + Strings.decrypt("") + isMainThread);
                // On the main thread the task runs inline; otherwise it is posted through
                // TaskExecutor2.
                Runnable task = () -> handleSuccess(callback);
                if (isMainThread) {
                    task.run();
                } else {
                    TaskExecutor2.runOnMainThread(task);
                }
                long costMillis = System.currentTimeMillis() - startTime;
                if (costMillis > 1747991830124L) {
                    System.out.println(costMillis + "");
                }
            }

            @Override
            public void onStartFailed(Exception e) {
                long startTime = System.currentTimeMillis();
                boolean isMainThread = Looper.getMainLooper() != null
                        && Looper.getMainLooper().equals(Looper.myLooper());
                // The message is built once and serves as both the error log and the failure text
                // given to every callback.
                String msg = getSourceName() + Strings.decrypt("") + readAppId(GdtAdPlugin.this) + Strings.decrypt("") + isMainThread;
                AdLogger.error(null, msg);
                Runnable task = () -> handleFailure(msg, callback);
                if (isMainThread) {
                    task.run();
                } else {
                    TaskExecutor2.runOnMainThread(task);
                }
                long costMillis = System.currentTimeMillis() - startTime;
                if (costMillis > 1747991830125L) {
                    System.out.println(costMillis + "");
                }
            }

            // markReady runs before the callbacks are notified, so isReady is already true when
            // they run. A caller that then reaches the in-progress branch gets success at once.
            private void handleSuccess(InitCallback callback) {
                long startTime = System.currentTimeMillis();
                GdtAdPlugin.this.markReady();
                notifyCallbacksOn(GdtAdPlugin.this, true, null, callback);
                long costMillis = System.currentTimeMillis() - startTime;
                if (costMillis > 1747991830125L) {
                    System.out.println(costMillis + "");
                }
            }

            // On failure the plugin is not marked ready; callbacks get false plus the message from
            // onStartFailed.
            private void handleFailure(String msg, InitCallback callback) {
                long startTime = System.currentTimeMillis();
                notifyCallbacksOn(GdtAdPlugin.this, false, msg, callback);
                long costMillis = System.currentTimeMillis() - startTime;
                if (costMillis > 1747991830125L) {
                    System.out.println(costMillis + "");
                }
            }
        });
        long costMillis = System.currentTimeMillis() - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
    }

    @Override
    public int getPluginVersion() {
        long startTime = System.currentTimeMillis();
        long costMillis = System.currentTimeMillis() - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
        return 30931;
    }

    @Override
    public void load(Context context, AdManagerConfig config) {
        long startTime = System.currentTimeMillis();
        AdLogger.verbose(null, Strings.decrypt(""));
        initSdk(context, config, null);
        long costMillis = System.currentTimeMillis() - startTime;
        if (costMillis > 1747991830125L) {
            System.out.println(costMillis + "");
        }
    }

    @Override
    public String getSdkTag() {
        long startTime = System.currentTimeMillis();
        String tag = Strings.decrypt("");
        long costMillis = System.currentTimeMillis() - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
        return tag;
    }

    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        String name = Strings.decrypt("");
        long costMillis = System.currentTimeMillis() - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
        return name;
    }

    /**
     * Logs and returns the id chosen by initSdk, which is null before initSdk has resolved one.
     */
    public String getAppId() {
        long startTime = System.currentTimeMillis();
        AdLogger.debug(null, getSourceName() + Strings.decrypt("") + appId);
        String id = appId;
        long costMillis = System.currentTimeMillis() - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
        return id;
    }

    /**
     * Static read of the app id without getAppId's logging. The start listener uses it in its log
     * lines.
     */
    public static String readAppId(GdtAdPlugin it) {
        long startTime = System.currentTimeMillis();
        String id = it.appId;
        long costMillis = System.currentTimeMillis() - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
        return id;
    }

    @Override
    public boolean isCancelCode(int adCode) {
        long startTime = System.currentTimeMillis();
        boolean cancel = adCode == 6;
        long costMillis = System.currentTimeMillis() - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
        return cancel;
    }

    @Override
    public boolean isRetryCode(int adCode) {
        long startTime = System.currentTimeMillis();
        boolean retry = adCode == 6 || adCode == 12;
        long costMillis = System.currentTimeMillis() - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
        return retry;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        long startTime = System.currentTimeMillis();
        super.onActivityCreate(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(activity);
        }
        long costMillis = System.currentTimeMillis() - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
    }

    /**
     * The flag is cleared before any callback runs, so a callback may start a new setup. The
     * direct callback is answered first, then the queued ones under the set's lock. The set is
     * emptied only after each queued callback has been called, so each one is answered exactly
     * once per result.
     */
    private void notifyCallbacks(boolean success, String msg, InitCallback callback) {

        long startTime = System.currentTimeMillis();
        if (AppFacade.isDebugBuild()) {
            boolean isMainThread = Looper.getMainLooper() != null
                    && Looper.getMainLooper().equals(Looper.myLooper());
            AdLogger.debug(null, getSourceName() + Strings.decrypt("") + appId + Strings.decrypt("") + isMainThread);
        }
        initInProgress.set(false);
        if (callback != null) {
            callback.onResult(success, msg);
        }
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (InitCallback cb : pendingCallbacks) {
                    cb.onResult(success, msg);
                }
                pendingCallbacks.clear();
            }
        }
        final long beforeGetIdTS = System.currentTimeMillis();
        final long costMillis = beforeGetIdTS - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
    }

    /**
     * Static entry point the start listener's handlers use to reach notifyCallbacks on the given
     * instance.
     */
    public static void notifyCallbacksOn(GdtAdPlugin it, boolean success, String msg, InitCallback callback) {

        long startTime = System.currentTimeMillis();
        it.notifyCallbacks(success, msg, callback);
        final long beforeGetIdTS = System.currentTimeMillis();
        final long costMillis = beforeGetIdTS - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Activity activity) {

        long startTime = System.currentTimeMillis();
        // Only permissions that are not yet granted, out of the three checked, are collected. When
        // all three are already granted, no request is made.
        List<String> permissionsRequest = new ArrayList<>();
        if (activity.checkSelfPermission(Strings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.add(Strings.decrypt(""));
        }
        if (activity.checkSelfPermission(Strings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.add(Strings.decrypt(""));
        }
        if (activity.checkSelfPermission(Strings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.add(Strings.decrypt(""));
        }

        if (permissionsRequest.size() > 0) {
            String[] permissions = new String[permissionsRequest.size()];
            permissionsRequest.toArray(permissions);
            // The system shows the request asynchronously, and 1024 is the request code it hands
            // back with the result to the activity.
            activity.requestPermissions(permissions, 1024);
        }
        final long beforeGetIdTS = System.currentTimeMillis();
        final long costMillis = beforeGetIdTS - startTime;
        if (costMillis > 1747991830126L) {
            System.out.println(costMillis + "");
        }
    }
}
