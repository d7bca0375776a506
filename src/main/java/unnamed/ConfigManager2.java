/*
 * Keeps one process-wide copy of a remote configuration (a token, an enabled flag, a version and
 * an auto-sync flag), loads it from a key-value store at construction and refreshes it over the
 * network. Two request paths feed it. fetchConfig, fetchRemote, checkLogin and uploadStats serve
 * queued ConfigCallbacks. trySync, driven by setForeground, onNetworkState and
 * scheduleDailyRefresh, serves queued ConfigListeners and skips when a fetch was already applied
 * the same day. Each success path parses the JSON, reports an event, may ask IdProvider for an id,
 * may pass through the account service's verify, and then applies the result through
 * updateConfigFields. Boolean flags block overlapping requests and hold work until the user,
 * permission and network flags are all true.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is a single lazily built instance. Its fields are read and written from request callbacks,
 * and some of those callbacks are posted to the main thread through TaskRunner.runOnMain.
 */
public class ConfigManager2 {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ConfigManager2 instance;
    /**
     * ConfigCallbacks waiting on fetchRemote or uploadStats; clearCallbacks answers each one once
     * and then empties the list.
     */
    private List<ConfigCallback> callbacks;
    /**
     * Only fetchRemote's error handler touches this, and it only ever increments it, so after the
     * first failure every later failure reports code 500 without a retry.
     */
    private int failCount = 0;
    public int cachedVersion;
    public boolean autoSyncFlag;
    /**
     * When this is non-empty, fetchConfig answers from memory and makes no request.
     */
    private String token;
    private boolean loggedIn;
    private boolean initialized = false;
    /**
     * null means no verify result has been stored or received, and isEnabled then falls back to
     * loggedIn.
     */
    public Boolean appEnabled;
    /**
     * The permission flag is set unconditionally on Android Q and above; below Q it is set only
     * when the runtime permission is already granted.
     */
    private ConfigManager2() {
        // 初始化权限标记
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(AppFacade.getAppContext(), Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
        // 初始化存储
        this.store = new KeyValueStore(AppFacade.getAppContext(), Strings.decrypt(""));
        // Copy-on-write lists let dispatchToListeners and clearCallbacks iterate a snapshot while
        // callbacks add new entries.
        this.callbacks = new CopyOnWriteArrayList<>();
        this.listeners = new CopyOnWriteArrayList<>();
        // Must run after the store is created, because it reads every cached field from it.
        initFromPrefs();
    }

    private KeyValueStore store;
    /**
     * Used only to post the delayed daily reset from scheduleDailyRefresh onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True while a trySync request is in flight; applyConfig or the sync error handler clears it,
     * and checkLogin and trySync return early while it is set.
     */
    private boolean loading;
    private ReportPoster reportPoster;

    private long lastSyncTime;
    private AppConfig2 currentConfig;
    private List<ConfigListener> listeners;
    /**
     * Set with lastSyncTime by markFetchTime; trySync clears it once the stored time falls on an
     * earlier day.
     */
    private boolean hasLastFetch;
    /**
     * Stops a second delayed reset from being posted during the same after-midnight window;
     * resetRequesting clears it.
     */
    private boolean dailyScheduled;
    /**
     * Zero means not yet computed. Once computed it is a per-device minute offset from 0 to 9.
     */
    private int syncOffset;
    /**
     * userReady, permissionGranted and networkReady must all be true before trySync sends a
     * request.
     */
    private boolean userReady = false;
    private boolean permissionGranted = false;
    private boolean networkReady = false;
    /**
     * Blocks a second fetchRemote while one is outstanding; every fetchRemote outcome clears it
     * again.
     */
    private boolean loginRequested;
    /**
     * Set when auto sync should start but the app is in the foreground; a later updateConfigFields
     * call then retries the start.
     */
    private boolean syncPending = false;
    /**
     * Blocks overlapping uploadStats requests; trySync defers while it is set.
     */
    private boolean accountFetching;
    /**
     * Records that trySync was deferred by an account fetch, so the fetch's success or error
     * handler calls trySync afterwards.
     */
    private boolean syncRequested;
    /**
     * Set by checkLogin when user or network readiness was missing; setForeground and
     * onNetworkState re-run checkLogin once both are true.
     */
    private boolean loginCheckPending;
    /**
     * Only setForeground(false) sets this and nothing here resets it, so afterwards getConfigAsync
     * answers code -2 whenever no fetch has been applied and the device is online.
     */
    private boolean rejected;
    /**
     * Lets the sync error handler retry exactly once; it is only incremented, so later failures go
     * straight to code 500.
     */
    private int syncFailCount = 0;

    /**
     * Double-checked locking: the unsynchronized read covers the common case, and the second read
     * inside the lock stops two threads from both constructing.
     */
    public static ConfigManager2 getInstance() {
        ConfigManager2 result = instance;
        if (result == null) {
            synchronized (ConfigManager2.class) {
                result = instance;
                if (result == null) {
                    result = new ConfigManager2();
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * null callbacks are ignored. The ArrayList fallback only applies if the list is null, which
     * the constructor already prevents.
     */
    private void addCallback(ConfigCallback bo) {
        if (bo == null) {
            return;
        }

        if (callbacks == null) {
            callbacks = new ArrayList<ConfigCallback>();
        }

        callbacks.add(bo);
    }


    /**
     * Applies a fetchRemote result to memory without persisting it, updates CacheManager with its
     * key, and answers the queued callbacks. loginRequested is cleared last so another fetch can
     * start only after the callbacks have run.
     */
    private void applyResult(CommonConfig co, Boolean appEnable) {
        updateConfigFields(co.token, co.enabled,
                co.version, co.autoSync,
                /* persist */false, appEnable);

        CacheManager.update(co.cacheKey);
        clearCallbacks(co);
        loginRequested = false;

    }

    /**
     * Sends one config request and completes asynchronously through applyResult or the error
     * branch. Callers queue their callback before calling this.
     */
    private void fetchRemote() {
        // 防止重复请求
        if (loginRequested) {
            return;
        }

        loginRequested = true;

        ConfigRequest request = new ConfigRequest(AppFacade.getAppContext().getApplicationContext());

        request.fetch(new Listeners.ResponseListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject jsonObject) {
                AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + jsonObject);

                CommonConfig co = ConfigParser.parseCommonConfig(jsonObject);
                // The code is forced to 200 on any parsed success, whatever the payload holds.
                co.code = 200;

                // 上报成功事件
                String ipInfo = co.token;
                boolean appEnable = co.enabled;
                reportEvent(Strings.decrypt(""), ipInfo, appEnable, co.version, co.autoSync);

                // On a primary-device match the id lookup is skipped. Otherwise a non-empty id
                // from IdProvider forces enabled to true before the result is verified.
                if (VipChecker.isDeviceMatchPrimary()) {
                    requestServerUpdate(co);
                } else {
                    IdProvider.getInstance().requestId(AppFacade.getAppContext().getApplicationContext(), token -> {
                        if (!TextUtils.isEmpty(token)) {
                            co.enabled = true;
                        }
                        requestServerUpdate(co);
                    });
                }
            }

        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyerror) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + volleyerror.getMessage());
                reportEvent(Strings.decrypt(""), volleyerror.getMessage());
                // The first failure of this instance retries once; every later failure goes to the
                // 500 branch.
                if (failCount == 0) {
                    failCount++;
                    AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
                    // The flag must be cleared before the recursive call, or the guard at the top
                    // of fetchRemote would return at once.
                    loginRequested = false;
                    // 首次失败时重试一次
                    fetchRemote();
                } else {
                    // 网络错误
                    CommonConfig co = new CommonConfig();
                    // Code 500 tells every waiting callback that the request failed after the
                    // retry.
                    co.code = 500;
                    clearCallbacks(co);
                    loginRequested = false;
                }
            }
        });
    }

    /**
     * Runs from the delayed post in scheduleDailyRefresh and lets a later midnight window schedule
     * again.
     */
    private void resetRequesting() {
        // 重置定时标志，并尝试同步
        dailyScheduled = false;
        trySync();
    }

    /**
     * When an account service exists, its verify result is stored as fromCache and passed on as
     * the app-enabled value on the main thread. Without one, applyResult receives null, so
     * isEnabled falls back to the token's enabled flag.
     */
    private void requestServerUpdate(CommonConfig co) {
        if (AppFacade.getConfig().getAccountService() != null) {
            AppFacade.getConfig().getAccountService().verify(co, new AccountService.VerifyCallback() {
                @Override
                public void onResult(boolean result) {
                    co.fromCache = result;
                    TaskRunner.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            applyResult(co, result);
                        }
                    });
                }
            });
        } else {
            applyResult(co, null);
        }
    }

    /**
     * Formats both timestamps with the same pattern and compares the strings. A new formatter is
     * built on each call rather than sharing one SimpleDateFormat across threads.
     */
    private boolean isSameDay(long time1, long time2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(Strings.decrypt(""));
        return dateFormat.format(time1).equals(dateFormat.format(time2));
    }

    /**
     * Both apply paths call this to write a fixed true flag into the store.
     */
    private void persistSettings() {
        store.putBoolean(Strings.decrypt(""), true);
    }

    /**
     * null listeners are ignored; the ArrayList fallback cannot be reached after the constructor
     * has run.
     */
    private void addListener(ConfigListener yn) {
        if (yn == null) {
            return;
        }

        if (listeners == null) {
            listeners = new ArrayList<ConfigListener>();
        }

        this.listeners.add(yn);
    }

    /**
     * markFetchTime runs first, so any trySync triggered later on the same day returns early.
     * Fields are then updated and persisted, listeners are answered, and loading is cleared.
     */
    private void applyConfig(AppConfig2 wn, Boolean appEnable) {
        getInstance().markFetchTime();

        ConfigCache2.getInstance().put(wn);

        // 1. 更新内存变量和状态，并持久化
        updateConfigFields(wn.token, wn.enabled, wn.version, wn.autoSync, /*need persist*/ true, appEnable);

        // 2. 持久化
        persistSettings();

        // 3. 额外逻辑
        AccountService 服务 = ServiceLocator.get(AccountService.class);
        if (服务 != null && wn.extra != null) {
            服务.setUserId(wn.extra);
        }

        // 4. 分发通知
        dispatchToListeners(wn);

        // loading is cleared only after the listeners have been served, so a trySync called from a
        // listener still returns early.
        loading = false;

        // Refreshes user state only when the result leaves the app disabled; see syncUpdate.
        syncUpdate();
        // Writes the config as JSON on a background thread; loadCachedConfig reads it back when
        // the device is offline.
        uploadConfig(wn);
    }

    /**
     * Defers the state change to the main thread, so the caller returns before any sync starts.
     */
    public void scheduleNetworkCheckAsync(final int 类型) {
        TaskRunner.runOnMain(() -> onNetworkState(类型));
    }

    /**
     * Types 1 and 2 mark permission granted, types 3 and 4 mark the network ready, and other
     * values do nothing. Each flag acts only on its first change, so repeated calls with the same
     * type start no new sync.
     */
    private void onNetworkState(int 类型) {
        switch (类型) {
            case 1:
            case 2:
                if (!permissionGranted) {
                    permissionGranted = true;
                    trySync();
                }
                break;
            case 3:
            case 4:
                if (!networkReady) {
                    networkReady = true;
                    // Completes a checkLogin that was put off while the network was not ready,
                    // provided the user flag is already set.
                    if (loginCheckPending && userReady) {
                        checkLogin();
                    }
                    trySync();
                }
                break;
        }
    }

    /**
     * A missing entry or any parse exception yields null, and the caller substitutes a code -1
     * config.
     */
    private AppConfig2 loadCachedConfig() {
        try {
            String json = store.getString(Strings.decrypt(""));
            if (!TextUtils.isEmpty(json)) {
                return JSON.parseObject(json, AppConfig2.class);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Has three outcomes. A non-empty in-memory token gives a synchronous code 200 result built
     * from the cached fields. No network gives code -1. Otherwise the callback is queued and
     * fetchRemote runs. bo must be non-null for the two synchronous branches.
     */
    public void fetchConfig(ConfigCallback bo) {
        if (!TextUtils.isEmpty(token)) { // 使用变量缓存
            CommonConfig co = new CommonConfig();
            co.code = 200;
            co.token = token;
            co.enabled = loggedIn;
            co.version = cachedVersion;
            co.autoSync = autoSyncFlag;
            bo.onConfig(co);
            return;
        }
        if (!DeviceInfo2.isNetworkConnected(AppFacade.getAppContext().getApplicationContext())) {
            CommonConfig co = new CommonConfig();
            co.code = -1;
            bo.onConfig(co);
            return;
        }

        // Queued before the request starts, so the response handler finds it through
        // clearCallbacks.
        addCallback(bo);
        fetchRemote();
    }

    private void uploadConfig(final AppConfig2 wn) {
        TaskRunner.runAsync(new Runnable() {
            @Override
            public void run() {
                store.putString(Strings.decrypt(""), JSON.toJSONString(wn));
            }
        });
    }

    /**
     * Silently does nothing when no application context exists yet.
     */
    public void requestWithType(int 类型) {
        Application context = AppFacade.getAppContext();
        if (context == null) {
            return;
        }

        ConfigRequest request = new ConfigRequest(context);
        request.reportType(类型);
    }

    /**
     * A stored or received app-enabled verdict overrides loggedIn. For example, appEnabled false
     * with loggedIn true returns false.
     */
    public boolean isEnabled() {
        if (appEnabled != null) {
            return appEnabled;
        }
        return loggedIn;
    }

    /**
     * Reads the store only once per instance. loggedIn defaults to true when it was never stored.
     * The token is pushed to the app config on every call, not only the first.
     */
    public void initFromPrefs() {
        if (!initialized) {
            String cachedToken = store.getString(Strings.decrypt(""));
            boolean cachedLoggedIn = store.getBoolean(Strings.decrypt(""), true);
            token = cachedToken;
            loggedIn = cachedLoggedIn;
            cachedVersion = store.getInt(Strings.decrypt(""));
            autoSyncFlag = store.getBoolean(Strings.decrypt(""));
            // appEnabled is read only when its key exists, so an unset key keeps it null instead
            // of false.
            boolean contains = store.contains(Strings.decrypt(""));
            if (contains) {
                appEnabled = store.getBoolean(Strings.decrypt(""));
            }
            initialized = true;
        }
        if (!TextUtils.isEmpty(token)) {
            if (AppFacade.getConfig() != null) {
                AppFacade.getConfig().setToken(token);
            }
        }
    }

    // =====================================================

    public void setForeground(boolean foreground) {
        // Foreground marks the user ready, may finish a pending login check, and tries a sync.
        // Background rejects all waiting callbacks and listeners with code -2.
        if (foreground) {

            userReady = true;

            if (loginCheckPending && networkReady) {
                checkLogin();
            }

            trySync();
        } else {
            rejected = true;
            CommonConfig co = new CommonConfig();
            co.code = -2;
            clearCallbacks(co);

            AppConfig2 wn = new AppConfig2();
            wn.code = -2;
            dispatchToListeners(wn);
        }
    }

    public AppConfig2 getCurrentConfig() {
        return currentConfig;
    }

    /**
     * Returns at once if permission is already granted or a sync is loading. uploadStats runs only
     * when both user and network are ready; otherwise the check is marked pending for
     * setForeground or onNetworkState to resume.
     */
    public void checkLogin() {
        if (permissionGranted || loading) {
            return;
        }

        boolean conditionsMet = false;

        if (userReady && networkReady) {
            conditionsMet = true;
        }

        if (conditionsMet) {
            uploadStats();
        } else {
            loginCheckPending = true;

            if (!userReady) {
                AccountService 用户服务 = ServiceLocator.get(AccountService.class);
                // The user info response and error are discarded; only the request itself is
                // wanted here.
                用户服务.fetchUserInfo(new Listeners.ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        onUserInfo((UserInfo) response);
                    }

                    public void onUserInfo(UserInfo userInfo) {
                        // Just consumed
                    }
                }, new Listeners.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Ignore error
                    }
                });
            }
        }
    }

    /**
     * sendWithCallback is called with false here, while trySync passes true. The accountFetching
     * flag is cleared in applyConfigWithFlag or in the error handler.
     */
    private void uploadStats() {
        if (accountFetching) {
            return;
        }
        accountFetching = true;
        new StatsReporter3(AppFacade.getAppContext().getApplicationContext())

                .sendWithCallback(false, new Listeners.ResponseListener() {
                    @Override
                    public void onResponse(Object joObj) {
                        handleResponse((JSONObject) joObj);
                    }

                    /**
                     * ipInfo 非空时将 configInfo.enabled 设为 true，
                     * 然后经账号服务校验后应用配置
                     */
                    private void onTokenReceived(AppConfig2 configInfo, String ipInfo) {
                        // A non-empty id forces enabled to true before verify, which changes both
                        // the stored verdict and whether applyConfigWithFlag persists.
                        if (!TextUtils.isEmpty(ipInfo)) {
                            configInfo.enabled = true;
                        }
                        if (AppFacade.getConfig().getAccountService() != null) {
                            AppFacade.getConfig().getAccountService().verify(configInfo, new AccountService.VerifyCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    configInfo.fromCache = result;
                                    TaskRunner.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            applyConfigWithFlag(configInfo, result);
                                        }
                                    });
                                }
                            });
                        } else {
                            applyConfigWithFlag(configInfo, null);
                        }
                    }

                    public void handleResponse(JSONObject json) {
                        AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + json);
                        AppConfig2 configInfo = ConfigParser.parseAppConfig(json);
                        // The code is forced to 200 before the event report and the id lookup.
                        configInfo.code = 200;

                        String ipInfo = configInfo.token;
                        boolean appEnable = configInfo.enabled;
                        reportEvent(Strings.decrypt(""), ipInfo, appEnable, configInfo.version, configInfo.autoSync);

                        IdProvider.getInstance().requestId(AppFacade.getAppContext().getApplicationContext(),
                                id -> onTokenReceived(configInfo, id));
                    }
                }, new Listeners.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyerror) {
                        AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + volleyerror.getMessage());
                        reportEvent(Strings.decrypt(""), volleyerror.getMessage());

                        // Callbacks waiting on this request receive code 500. There is no retry on
                        // this path.
                        CommonConfig co = new CommonConfig();
                        co.code = 500;
                        clearCallbacks(co);

                        // Released before the deferred sync check, or trySync would defer again
                        // and no request would ever go out.
                        accountFetching = false;
                        // 期间有挂起的同步请求则继续同步
                        if (syncRequested) {
                            trySync();
                        }
                    }
                });
    }

    /**
     * 获取 Token
     */
    public String getToken() {
        return token;
    }

    /**
     * The allow-list applies only when the current config holds a non-empty list; a null or empty
     * list lets every plugin through. For example, with allowedPlugins ["5"], pluginId 7 becomes
     * "7", which is not in the list, so the call is tracked as blocked and nothing is sent.
     */
    public void requestPlugin(int pluginId, String extraInfo) {
        Application context = AppFacade.getAppContext();
        if (context == null) return;
        // 白名单拦截逻辑
        if (currentConfig != null && currentConfig.allowedPlugins != null && !currentConfig.allowedPlugins.isEmpty()) {
            if (!currentConfig.allowedPlugins.contains(String.valueOf(pluginId))) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + pluginId + Strings.decrypt(""));
                // 记录被拦截的状态
                EventTracker3.trackPlugin(pluginId, extraInfo, true, false);
                return;
            }
        }
        ConfigRequest request = new ConfigRequest(context);
        request.reportPlugin(pluginId, extraInfo);
    }

    /**
     * Between 00:00 and 00:10 the sync is spread over minutes per device instead of starting at
     * once. Outside that window it falls through to trySync.
     */
    public void scheduleDailyRefresh() {
        // === 1. 当天已拉取过则跳过 ===
        if (hasLastFetch && isSameDay(System.currentTimeMillis(), lastSyncTime)) {
            return;
        }

        // === 2. 定时调度逻辑 ===
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);

        if (hour == 0 && minute <= 10) {
            if (dailyScheduled) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
                return;
            }
            // 1. 按设备分散请求时间
            if (syncOffset == 0) {
                // hashCode % 10 lies in -9..9, so abs gives 0..9 without the Integer.MIN_VALUE
                // overflow.
                syncOffset = Math.abs(DeviceInfo2.getDeviceId(AppFacade.getAppContext()).hashCode() % 10);
            }

            int second = Calendar.getInstance().get(Calendar.SECOND);

            // 2. 计算时间差 (延时毫秒数)
            long delay = (syncOffset < minute) ? 0 : (syncOffset - minute) * 60 * 1000L;

            // The ternary already yields zero when the minute has reached or passed the offset;
            // this keeps the delay from going negative. For example, offset 7 at 00:03 gives
            // (7-3)*60*1000 = 240000 ms, while offset 2 at 00:05 gives 0.
            if (delay < 0) {
                delay = 0;
            }
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + minute + Strings.decrypt("") + second);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + delay);

            mainHandler.postDelayed(() -> resetRequesting(), delay);
            // Set after posting so the window's later calls only log; resetRequesting clears it
            // when the post runs.
            dailyScheduled = true;
            return;
        }
        // === 3. 常规处理 ===
        trySync();
    }

    // =====================================================

    public boolean isAutoSyncEnabled() {
        // Reads the store with a default of false, unlike the autoSyncFlag field, which
        // updateConfigFields sets.
        return store.getBoolean(Strings.decrypt(""), false);
    }

    public void markFetchTime() {
        hasLastFetch = true;
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Returns early when the app is enabled; only a disabled result triggers a user refresh.
     */
    private void syncUpdate() {
        if (isEnabled()) {
            return;
        }
        if (AppFacade.getConfig() != null) {
            UserManager2.from(AppFacade.getConfig()).refresh();
        }
    }

    /**
     * Checks run in order. An applied fetch returns the in-memory config. Offline returns the
     * stored copy or code -1. A rejected instance returns -2. Otherwise the listener is queued and
     * pluginId is passed on as the readiness type for onNetworkState.
     */
    public void getConfigAsync(int pluginId, ConfigListener listener) {
        if (hasLastFetch) {
            // 已拉取过，直接返回内存中的配置
            listener.onConfig(currentConfig);
        } else {
            // 断网 -> 尝试取缓存
            if (!DeviceInfo2.isNetworkConnected(AppFacade.getAppContext().getApplicationContext())) {
                AppConfig2 cached = loadCachedConfig();
                if (cached == null) {
                    cached = new AppConfig2();
                    cached.code = -1; // Network Error
                }
                listener.onConfig(cached);
                return;
            }

            if (rejected) {
                AppConfig2 cached = new AppConfig2();
                cached.code = -2;
                listener.onConfig(cached);
                return;
            }

            addListener(listener);
            scheduleNetworkCheckAsync(pluginId);
        }
    }

    /**
     * Each listener is called once and the list is then emptied. A listener added during the loop
     * is not in the iteration snapshot and is removed by clear.
     */
    private void dispatchToListeners(AppConfig2 config) {
        if (listeners != null) {
            for (ConfigListener listener : listeners) {
                listener.onConfig(config);
            }
            listeners.clear();
        }
    }

    /**
     * Clearing loginCheckPending here stops setForeground or onNetworkState from re-running
     * checkLogin once any result has been delivered.
     */
    private void clearCallbacks(CommonConfig co) {
        loginCheckPending = false;
        if (callbacks != null) {
            for (ConfigCallback bo : callbacks) {
                bo.onConfig(co);
            }
            callbacks.clear();
        }
    }

    /**
     * Auto sync starts only when turned on now and either off before or still pending. In the
     * background it starts at once; in the foreground it is marked pending for a later call. With
     * persist set, an empty token or a null verdict leaves the stored value untouched.
     */
    private void updateConfigFields(String s, boolean b1, int i,
                                    boolean autoSye,
                                    boolean persist, Boolean appEnable) {
        token = s;
        loggedIn = b1;
        cachedVersion = i;
        if (autoSye) {
            if (!autoSyncFlag || syncPending) {
                if (!AppFacade.isForeground()) {
                    AutoSyncController.getInstance().start();
                    syncPending = false;
                } else {
                    // 延后处理
                    syncPending = true;
                }
            }
        }
        // Assigned after the start check, because that check compares against the previous value.
        autoSyncFlag = autoSye;
        appEnabled = appEnable;

        if (!TextUtils.isEmpty(token) && AppFacade.getConfig() != null) {
            AppFacade.getConfig().setToken(token);
        }

        if (persist) {
            if (!TextUtils.isEmpty(token)) {
                store.putString(Strings.decrypt(""), token);
            }
            store.putBoolean(Strings.decrypt(""), b1);
            store.putInt(Strings.decrypt(""), cachedVersion);
            store.putBoolean(Strings.decrypt(""), autoSye);
            if (appEnable != null) {
                store.putBoolean(Strings.decrypt(""), appEnable);
            }
        }
    }

    /**
     * Skips when a request is loading or one was applied earlier today. A fetch from an earlier
     * day is forgotten so a new one can run. Requires all three readiness flags, and defers while
     * an account fetch is in flight.
     */
    public void trySync() {
        if (loading) {
            return;
        }
        if (hasLastFetch) {
            if (isSameDay(System.currentTimeMillis(), lastSyncTime)) {
                return;
            } else {
                hasLastFetch = false;
            }
        }
        if (userReady && permissionGranted && networkReady) {
            if (accountFetching) {
                syncRequested = true;
                return;
            }
            AdLogger.info(Strings.decrypt(""), Strings.decrypt(""));
            // Set before the request goes out, so reentrant calls return until applyConfig or the
            // error handler clears it.
            loading = true;
            new StatsReporter3(AppFacade.getAppContext().getApplicationContext())
                    .sendWithCallback(true, new Listeners.ResponseListener() {
                        @Override
                        public void onResponse(Object joObj) {
                            onJsonResult((JSONObject) joObj);
                        }

                        /**
                         * ipInfo 非空时将 currentConfig.enabled 设为 true，
                         * 经账号服务校验后应用配置
                         */
                        private void onTokenChanged(String ipInfo) {
                            if (!TextUtils.isEmpty(ipInfo)) {
                                // Mutates the shared currentConfig, which the next response
                                // replaces.
                                currentConfig.enabled = true;
                            }
                            if (AppFacade.getConfig().getAccountService() != null) {
                                AppFacade.getConfig().getAccountService().verify(currentConfig, new AccountService.VerifyCallback() {
                                    @Override
                                    public void onResult(boolean ok) {
                                        currentConfig.fromCache = ok;
                                        TaskRunner.runOnMain(new Runnable() {
                                            @Override
                                            public void run() {
                                                applyConfig(currentConfig, ok);
                                            }
                                        });
                                    }
                                });
                            } else {
                                applyConfig(currentConfig, null);
                            }
                            // Runs right after verify starts, so with an account service it is
                            // tracked before applyConfig has run on the main thread.
                            EventTracker3.trackConfig(currentConfig, ipInfo);
                        }

                        public void onJsonResult(JSONObject json) {
                            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + json);
                            // Replaces the shared config on every successful sync;
                            // getCurrentConfig and requestPlugin read this field.
                            currentConfig = ConfigParser.parseAppConfig(json);
                            currentConfig.code = 200;

                            reportEvent(Strings.decrypt(""), currentConfig.token, currentConfig.enabled,
                                    currentConfig.version, currentConfig.autoSync);

                            IdProvider.getInstance().requestId(AppFacade.getAppContext().getApplicationContext(),
                                    s -> onTokenChanged(s));
                        }
                    }, new Listeners.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyerror) {
                            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + volleyerror.getMessage());
                            reportEvent(Strings.decrypt(""), volleyerror.getMessage());
                            // Cleared before the retry so the recursive trySync is not blocked by
                            // its own guard.
                            loading = false;

                            if (syncFailCount == 0) {
                                syncFailCount++;
                                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
                                // 首次失败时重试一次
                                trySync();
                            } else {
                                // After the retry fails, listeners get code 500. hasLastFetch
                                // stays false, so a later trySync can try again.
                                AppConfig2 wn = new AppConfig2();
                                wn.code = 500;
                                dispatchToListeners(wn);
                            }
                        }
                    });
        }

    }

    // =====================================================

    public void postReportAsync(final String content, final ResultCallback callback) {
        Application context = AppFacade.getAppContext();
        if (context == null) {
            return;
        }

        if (reportPoster == null) {
            reportPoster = new ReportPoster(context);
        }

        reportPoster.post(content, new Listeners.ResponseListener() {
            @Override
            public void onResponse(Object response) {
                onPostResult((JSONObject) response);
            }

            public void onPostResult(JSONObject json) {
                EventTracker3.trackPost(content, true);
                if (callback != null) {
                    // Success reports an empty message; failure passes the Volley error message,
                    // which may be null.
                    callback.onResult(true, "");
                }
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyerror) {
                EventTracker3.trackPost(content, false);
                if (callback != null) {
                    callback.onResult(false, volleyerror.getMessage());
                }
            }
        });
    }

    /**
     * Differs from applyConfig: the fetch time is not marked and listeners are not served. Fields
     * are persisted only when enabled is false. For example, an enabled config stays in memory
     * only. The AppConfig2 is handed to callbacks waiting for a CommonConfig.
     */
    private void applyConfigWithFlag(AppConfig2 wn, Boolean appEnable) {
        ConfigCache2.getInstance().put(wn);

        persistSettings();

        // 1. 更新内存变量，未启用时持久化
        updateConfigFields(wn.token, wn.enabled, wn.version, wn.autoSync, !wn.enabled, appEnable);
        AccountService 服务 = ServiceLocator.get(AccountService.class);
        if (服务 != null && wn.extra != null) {
            服务.setUserId(wn.extra);
        }

        // 2. 触发回调
        clearCallbacks(wn);

        // 3. 重置锁
        accountFetching = false;

        // 4. 处理挂起的同步
        if (syncRequested) {
            AdLogger.info(Strings.decrypt(""), Strings.decrypt(""));
            trySync();
        }
    }

    /**
     * 上报配置请求成功事件
     */
    private void reportEvent(String coid, String token, boolean configStatus, int version, boolean autoSync) {
        // A JSONException is printed and the partly filled object is still tracked.
        JSONObject content = new JSONObject();
        try {
            content.put(Strings.decrypt(""), coid);
            content.put(Strings.decrypt(""), Strings.decrypt(""));
            content.put(Strings.decrypt(""), token);
            content.put(Strings.decrypt(""), configStatus);
            content.put(Strings.decrypt(""), version);
            content.put(Strings.decrypt(""), autoSync);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AdLogger.isDebug()) {
            AdLogger.logLong(Strings.decrypt(""), Strings.decrypt("") + content.toString(), 2);
        }

        EventTracker3.getInstance(AppFacade.getAppContext()).track(Strings.decrypt(""), content);
    }

    /**
     * 上报请求失败事件
     */
    private void reportEvent(String coid, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put(Strings.decrypt(""), coid);
            // A null error message is replaced with a fixed fallback, so the field is always
            // present in the event.
            String ipToReport = token == null ? Strings.decrypt("") : token;
            json.put(Strings.decrypt(""), ipToReport);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AdLogger.isDebug()) {
            AdLogger.logLong(Strings.decrypt(""), Strings.decrypt("") + json.toString(), 2);
        }

        EventTracker3.getInstance(AppFacade.getAppContext()).track(Strings.decrypt(""), json);
    }

}
