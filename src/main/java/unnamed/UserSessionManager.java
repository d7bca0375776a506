/*
 * Keeps the signed-in user for the app in memory and in MMKV, and gets it from the network or from
 * a saved copy. loadUserInfo is the main entry point. It either answers at once, queues the caller
 * behind a request already running, reuses a recent saved copy, or calls fetchData. Both the
 * success and the error path end in updateUserInfo or handleLoginError, which notify and then
 * clear the queued callback lists. The Weixin and request logins, the Ali binding and the token
 * uploads all read or change the same userInfo and binding flags, and ctime and lastSyncTime are
 * saved to MMKV.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserSessionManager {

    private static final String mmkvStoreName = Strings.decrypt("");
    private static final String ctimeKey = Strings.decrypt("");
    private static final String lastSyncTimeKey = Strings.decrypt("");
    private static final String userInfoKey = Strings.decrypt("");
    private static final String cacheTimeKey = Strings.decrypt("");
    private final ReportApiClient userApi;
    /**
     * Success callbacks waiting on the running fetch. Being non-empty, together with
     * errorCallbacks, is how loadUserInfo tells that a request is already in flight. The
     * copy-on-write list gives each loop a snapshot, so a callback added while others are being
     * notified is not called in that round.
     */
    private final List<Listeners.ResponseListener<UserInfo>> successCallbacks;
    private final List<Listeners.ErrorListener> errorCallbacks;
    /**
     * Null until a login, a fetch or a saved copy fills it. Several public methods check it first
     * to decide whether a session exists.
     */
    private UserInfo userInfo;
    /**
     * Set from the parsed user, but handleLoginResponse and handleWeixinLogin only ever set it to
     * true. When true, loginWithWeixin does nothing.
     */
    private boolean weixinBound;
    private boolean aliBound;
    private long ctime;
    private long lastSyncTime;
    /**
     * Set only when a fetch fails and no saved copy is usable, and cleared again before the next
     * fetch. While it is set, addListener fails new listeners at once instead of queueing them.
     */
    private boolean loginFailed = false;
    /**
     * Marks that the last loadUserInfo was served from the saved copy, so autoLogin knows a
     * background refresh is due.
     */
    private boolean cachedLoginUsed = false;
    /**
     * Listeners from addListener. Unlike the two callback lists, this list is not cleared after
     * notifying, so every later completion calls the same listeners again.
     */
    private List<LoginCallback2> pendingListeners;

    public UserSessionManager(Context context) {
        this.userApi = new ReportApiClient(context);
        this.successCallbacks = new CopyOnWriteArrayList<>();
        this.errorCallbacks = new CopyOnWriteArrayList<>();
        // Reads back the two saved longs. A key that was never written decodes as 0, which
        // getLastSyncTime treats as unset.
        MMKV mmkv = MmkvProvider.getMmkv(Strings.decrypt(""));
        ctime = mmkv.decodeLong(Strings.decrypt(""));
        lastSyncTime = mmkv.decodeLong(Strings.decrypt(""));
        pendingListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Handles a successful loginWithRequest. It replaces userInfo, starts the background save,
     * records ctime and only then hands the parsed user to the caller. It does not go through
     * updateUserInfo, so queued callbacks and pending listeners are not told.
     */
    private void handleLoginResponse(Listeners.ResponseListener<UserInfo> callback, JSONObject response) {
        long startTime = System.currentTimeMillis();
        try {
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + response);
            userInfo = JSON.parseObject(response.toString(), UserInfo.class);
            saveUserInfo(userInfo);
            setCtime(userInfo.getCtime());
            if (userInfo != null && userInfo.isBindWeixinFlag()) {
                weixinBound = true;
            }
            if (callback != null) {
                callback.onSuccess(userInfo);
            }
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            // Elapsed time is printed only when it exceeds this fixed threshold. The same timing
            // wrapper surrounds every method and callback below.
            if (duration > 1747991834048L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Background refresh started by autoLogin. It updates the in-memory user, both binding flags
     * and the login timestamp, but it does not save to MMKV or notify anyone. A parse that gives
     * null leaves the current user as it is.
     */
    private void restoreUserInfo(JSONObject response) {
        long startTime = System.currentTimeMillis();
        try {
            UserInfo user = JSON.parseObject(response.toString(), UserInfo.class);
            if (user != null) {
                userInfo = user;
                weixinBound = user.isBindWeixinFlag();
                aliBound = userInfo.isBindAliFlag();
                LoginTimeUtils.saveTimestamp(userInfo.getCurrentTimeStamp());
            }
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834048L) {
                System.out.println(duration + "");
            }
        }
    }

    private void saveUserInfo(UserInfo user) {
        long startTime = System.currentTimeMillis();
        try {
            // Stamps the current app id onto the user before saving. loadCachedUserInfo later
            // rejects a saved copy whose id does not match.
            user.setDeviceId(AppFacade.resolveAppId(AppFacade.getAppContext()));
            // The MMKV writes run through TaskExecutor2, so this method returns before the data is
            // saved. A read made right after it may still see the old copy.
            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    try {
                        MMKV mmkv = MmkvProvider.getMmkv(Strings.decrypt(""));
                        // Stores the user as JSON together with the time of saving.
                        mmkv.encode(Strings.decrypt(""), JSON.toJSONString(user));
                        mmkv.encode(Strings.decrypt(""), System.currentTimeMillis());
                    } finally {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1747991834047L) {
                            System.out.println(duration + "");
                        }
                    }
                }
            });
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Shared completion path for both a fresh and a saved user. With fromCache true it skips
     * saving the timestamp, starting the ad loader, storing ctime and saving again, because the
     * data came from storage. It still sets foreground mode and the binding flags and notifies
     * everyone.
     */
    private void updateUserInfo(UserInfo info, boolean fromCache) {
        long startTime = System.currentTimeMillis();
        try {
            userInfo = info;
            if (userInfo != null) {
                ConfigManager2.getInstance().setForeground(true);
                weixinBound = userInfo.isBindWeixinFlag();
                aliBound = userInfo.isBindAliFlag();
                if (!fromCache) {
                    LoginTimeUtils.saveTimestamp(userInfo.getCurrentTimeStamp());
                    AdLoaderManager.initAsync();
                    setCtime(userInfo.getCtime());
                    saveUserInfo(userInfo);
                }
                DeviceIdManager.getInstance().onUserLogout();
                // Success callbacks run only when info is non-null. The lists are still cleared
                // below in either case, so a null result silently drops the queued callers.
                for (Listeners.ResponseListener<UserInfo> cb : successCallbacks) {
                    if (cb != null) {
                        cb.onSuccess(userInfo);
                    }
                }
            }
            successCallbacks.clear();
            errorCallbacks.clear();
            if (pendingListeners != null) {
                // Pending listeners are called even when userInfo is null, because this loop sits
                // outside the null check.
                for (LoginCallback2 cb : pendingListeners) {
                    cb.onSuccess(userInfo);
                }
            }
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * On a network failure it tries the saved copy first, with no age limit, unlike the 30-minute
     * rule in loadUserInfo. Only when nothing usable is saved does the failure reach error
     * callbacks and pending listeners.
     */
    private void handleLoginError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        try {
            UserInfo cached = loadCachedUserInfo();
            if (cached != null) {
                updateUserInfo(cached, true);
            } else {
                // Recorded before notifying, so a listener that calls addListener from inside its
                // callback is failed at once instead of queued.
                loginFailed = true;
                ConfigManager2.getInstance().setForeground(false);
                for (Listeners.ErrorListener cb : errorCallbacks) {
                    if (cb != null) {
                        cb.onError(error);
                    }
                }
                if (pendingListeners != null) {
                    for (LoginCallback2 cb : pendingListeners) {
                        cb.onFail(error.getMessage());
                    }
                }
            }

            // Clears both lists on either branch. On the saved-copy branch updateUserInfo has
            // already done so, and clearing again does no harm.
            successCallbacks.clear();
            errorCallbacks.clear();
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834048L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Success path of the fetch started by loadUserInfo. The parsed user is treated as fresh
     * (fromCache false), so it is saved and its timestamps are recorded.
     */
    private void handleRemoteUserInfo(JSONObject response) {
        long startTime = System.currentTimeMillis();
        try {
            UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
            updateUserInfo(info, false);
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834048L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Sets ctime in memory and saves it to MMKV.
     */
    private void setCtime(long ctimeValue) {
        long startTime = System.currentTimeMillis();
        try {
            // A response without ctime parses to 0. Skipping it keeps the stored value instead of
            // overwriting it with zero.
            if (ctimeValue == 0) {
                // 如果 ctimeValue 为 0 则不进行任何操作
                return;
            }
            ctime = ctimeValue;
            MMKV mmkv = MmkvProvider.getMmkv(mmkvStoreName);
            mmkv.encode(ctimeKey, ctime);
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Success path of loginWithWeixin. It works like handleLoginResponse but has no caller
     * callback to notify.
     */
    private void handleWeixinLogin(JSONObject response) {
        long startTime = System.currentTimeMillis();
        try {
            AdLogger.info(Strings.decrypt(""), Strings.decrypt("") + response);
            userInfo = JSON.parseObject(response.toString(), UserInfo.class);
            saveUserInfo(userInfo);
            setCtime(userInfo.getCtime());
            if (userInfo != null && userInfo.isBindWeixinFlag()) {
                weixinBound = true;
            }
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834048L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Returns the saved user or null. Null means nothing was saved, the saved app id differs from
     * the current one, or parsing threw. An empty saved id is accepted. The current timestamp is
     * reset to now, so a saved user looks current to later code.
     */
    private UserInfo loadCachedUserInfo() {
        long startTime = System.currentTimeMillis();
        try {
            String json = MmkvProvider.getMmkv(mmkvStoreName).decodeString(userInfoKey);
            if (TextUtils.isEmpty(json)) return null;
            UserInfo info = JSON.parseObject(json, UserInfo.class);
            if (!TextUtils.isEmpty(info.getDeviceId()) && !info.getDeviceId().equals(AppFacade.resolveAppId(AppFacade.getAppContext()))) {
                return null;
            }
            info.setCurrentTimeStamp(System.currentTimeMillis());
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834048L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Changes only the in-memory user. Nothing is saved, so the binding is lost unless the user is
     * saved again later. An empty id, or no current user, leaves everything unchanged.
     */
    public void bindAliUser(String aliUserId) {
        long startTime = System.currentTimeMillis();
        try {
            if (TextUtils.isEmpty(aliUserId)) {
                return;
            }
            if (userInfo != null) {
                userInfo.setAliUserId(aliUserId);
                userInfo.setBindAliFlag(true);
                aliBound = true;
            }
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    public UserInfo getUserInfo() {
        long startTime = System.currentTimeMillis();
        try {
            return userInfo;
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Skips the request when the account is already bound. Failures are only logged and are not
     * passed on to any caller.
     */
    public void loginWithWeixin(String group, String path, String status, String author) {
        long startTime = System.currentTimeMillis();
        try {
            if (weixinBound) {
                AdLogger.info(Strings.decrypt(""), Strings.decrypt(""));
                return;
            }
            userApi.reportEvent(group, path, status, author,
                    this::handleWeixinLogin,
                    error -> {
                        long callbackStartTime = System.currentTimeMillis();
                        try {
                            AdLogger.error(Strings.decrypt(""), Strings.decrypt("") + error.getMessage());
                        } finally {
                            long callbackDuration = System.currentTimeMillis() - callbackStartTime;
                            if (callbackDuration > 1747991834048L) {
                                System.out.println(callbackDuration + "");
                            }
                        }
                    });
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    public long getCtime() {
        long startTime = System.currentTimeMillis();
        try {
            return ctime;
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * A null request fails at once through errorCallback. Missing attributes send an empty path
     * and group instead of failing. The error lambda logs and then forwards the error.
     */
    public void loginWithRequest(
            DocumentRecord request,
            Listeners.ResponseListener<UserInfo> successCallback,
            Listeners.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();
        try {
            if (request == null) {
                if (errorCallback != null) {
                    errorCallback.onError(new VolleyError(Strings.decrypt("")));
                }
                return;
            }
            DocumentRecord.Attributes attr = request.getAttributes();
            String path = attr != null ? attr.getPath() : "";
            String group = attr != null ? attr.getGroup() : "";
            userApi.reportEvent(
                    group,
                    path,
                    request.getStatus(),
                    request.getAuthor(),
                    response -> handleLoginResponse(successCallback, response),
                    error -> {
                        long callbackStartTime = System.currentTimeMillis();
                        try {
                            AdLogger.error(Strings.decrypt(""), Strings.decrypt("") + error.getMessage());
                            if (errorCallback != null) {
                                errorCallback.onError(error);
                            }
                        } finally {
                            long callbackDuration = System.currentTimeMillis() - callbackStartTime;
                            if (callbackDuration > 1747991834048L) {
                                System.out.println(callbackDuration + "");
                            }
                        }
                    }
            );
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Does anything only after loadUserInfo was served from the saved copy. The flag is cleared
     * first, so each saved-copy login triggers at most one refresh.
     */
    public void autoLogin() {
        long startTime = System.currentTimeMillis();
        try {
            if (cachedLoginUsed) {
                cachedLoginUsed = false;
                // The refreshed data goes to restoreUserInfo, which updates state quietly. Errors
                // are dropped, and the saved-copy session stays as it is.
                userApi.fetchData(response -> restoreUserInfo(response), new ApiCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long startTime = System.currentTimeMillis();
                        try {
                            // errors of this background refresh are ignored
                        } finally {
                            long duration = System.currentTimeMillis() - startTime;
                            if (duration > 1747991834047L) {
                                System.out.println(duration + "");
                            }
                        }
                    }
                });
            }
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834048L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Needs a current user. Without one, errorCallback is called directly, so it must not be null
     * here. Otherwise it sends the token as a single-entry map through uploadBatch.
     */
    public void requestWithToken(
            String token,
            ApiCallbacks.SuccessListener<JSONObject> successCallback,
            ApiCallbacks.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();
        try {
            if (userInfo == null) {
                errorCallback.onError(new VolleyError(Strings.decrypt("")));
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put(Strings.decrypt(""), token);
            userApi.uploadBatch(data, successCallback, errorCallback);
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Returns lastSyncTime once it is positive, and falls back to ctime otherwise. For example,
     * with lastSyncTime 0 and ctime 1000 it returns 1000.
     */
    public long getLastSyncTime() {
        long startTime = System.currentTimeMillis();
        try {
            if (lastSyncTime > 0) {
                return lastSyncTime;
            }
            return ctime;
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Same code as requestWithToken: it needs a current user and a non-null errorCallback, and
     * sends the token as a one-entry map through uploadBatch.
     */
    public void requestWithSession(
            String token,
            ApiCallbacks.SuccessListener<JSONObject> successCallback,
            ApiCallbacks.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();
        try {
            if (userInfo == null) {
                errorCallback.onError(new VolleyError(Strings.decrypt("")));
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put(Strings.decrypt(""), token);
            userApi.uploadBatch(data, successCallback, errorCallback);
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Works through three cases in order: a loaded user answers at once, a request already in
     * flight queues the caller, and otherwise the caller is registered and a load begins.
     */
    public void loadUserInfo(Listeners.ResponseListener<UserInfo> successCallback, Listeners.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();
        try {
            if (userInfo != null) {
                if (successCallback != null) {
                    successCallback.onSuccess(userInfo);
                }
                return;
            }
            // In-flight detection relies on these lists. A caller passing two null callbacks
            // leaves them empty, so the next call starts another fetch.
            if (!successCallbacks.isEmpty() || !errorCallbacks.isEmpty()) {
                if (successCallback != null) {
                    successCallbacks.add(successCallback);
                }
                if (errorCallback != null) {
                    errorCallbacks.add(errorCallback);
                }
                AdLogger.info(null, Strings.decrypt(""));
                return;
            }
            if (successCallback != null) {
                successCallbacks.add(successCallback);
            }
            if (errorCallback != null) {
                errorCallbacks.add(errorCallback);
            }
            // Debug builds always go to the network. Other builds first try a saved copy.
            if (!AppFacade.isDebugBuild()) {
                UserInfo cached = loadCachedUserInfo();
                // A save time that was never written reads as 0, so now minus 0 is far above the
                // limit and the saved copy is not used.
                long cacheTime = MmkvProvider.getMmkv(mmkvStoreName).decodeLong(cacheTimeKey);
                // use the cached user info if it was saved within the last 30 minutes
                if (cached != null && (System.currentTimeMillis() - cacheTime) < 30 * 60 * 1000L) {
                    AdLogger.info(null, Strings.decrypt(""));
                    cachedLoginUsed = true;
                    updateUserInfo(cached, true);
                    return;
                }
            }
            // Cleared before the new fetch so addListener queues again instead of failing at once.
            loginFailed = false;
            userApi.fetchData(
                    response -> handleRemoteUserInfo(response),
                    error -> handleLoginError(error)
            );
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Sets lastSyncTime in memory and saves it to MMKV. A value of 0 is ignored, the same rule
     * setCtime follows.
     */
    public void setLastSyncTime(long lastSyncTimeValue) {
        long startTime = System.currentTimeMillis();
        try {
            if (lastSyncTimeValue == 0) {
                // 如果 lastSyncTimeValue 为 0 则不进行任何操作
                return;
            }
            lastSyncTime = lastSyncTimeValue;
            MMKV mmkv = MmkvProvider.getMmkv(mmkvStoreName);
            mmkv.encode(lastSyncTimeKey, lastSyncTime);
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Answers at once if a user is loaded, fails at once after a recorded failure, and otherwise
     * queues the listener. The list is created in the constructor, so the null check never skips
     * in practice.
     */
    public void addListener(LoginCallback2 listener) {
        long startTime = System.currentTimeMillis();
        try {
            if (userInfo != null) {
                listener.onSuccess(userInfo);
                return;
            }
            if (loginFailed) {
                listener.onFail(Strings.decrypt(""));
                return;
            }
            if (pendingListeners != null) {
                pendingListeners.add(listener);
            }
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Fetches through fetchConfig and passes a freshly parsed UserInfo to the callback without
     * storing it in the session.
     */
    public void refreshUserInfo(Listeners.ResponseListener<UserInfo> callback, Listeners.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();
        try {
            userApi.fetchConfig(
                    response -> {
                        long callbackStartTime = System.currentTimeMillis();
                        try {
                            if (callback != null) {
                                callback.onSuccess(JSON.parseObject(response.toString(), UserInfo.class));
                            }
                        } finally {
                            long callbackDuration = System.currentTimeMillis() - callbackStartTime;
                            if (callbackDuration > 1747991834048L) {
                                System.out.println(callbackDuration + "");
                            }
                        }
                    },
                    error -> {
                        long callbackStartTime = System.currentTimeMillis();
                        try {
                            // Errors are forwarded only when a success callback was given. A
                            // caller that passes only errorCallback never hears about a failure.
                            if (callback != null) {
                                AdLogger.warn(Strings.decrypt(""), Strings.decrypt("") + error.getMessage());
                                if (errorCallback != null) {
                                    errorCallback.onError(error);
                                }
                            }
                        } finally {
                            long callbackDuration = System.currentTimeMillis() - callbackStartTime;
                            if (callbackDuration > 1747991834048L) {
                                System.out.println(callbackDuration + "");
                            }
                        }
                    }
            );
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Reflects the last parsed user or a successful Weixin login.
     */
    public boolean isWeixinBound() {
        long startTime = System.currentTimeMillis();
        try {
            return weixinBound;
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Set from parsed users and by bindAliUser.
     */
    public boolean isAliBound() {
        long startTime = System.currentTimeMillis();
        try {
            return aliBound;
        } finally {
            // 计算并打印耗时
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991834047L) {
                System.out.println(duration + "");
            }
        }
    }
}
