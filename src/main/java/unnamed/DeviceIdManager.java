/*
 * Gets a query ID and then a device label through the Main SDK, and hands them to callers that
 * asked before they were ready. init keeps the context, puts back an ID saved in KeyValueStore and
 * starts requestQueryId. onQueryIdReceived checks the ID and retries once, stores it through
 * handleUserId, marks the manager ready, reports to the ResultCallback, runs queued tasks and asks
 * for the label. onLabelReceived stores deviceId and sends it to the queued BidCallbacks.
 * runWhenReady and getDeviceId queue their work until the matching stage is done, so init must run
 * before either stage can finish.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdManager {
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DeviceIdManager instance;
    private Context context;
    /**
     * Set to true in onQueryIdReceived after a good ID or after the one retry is used up, and
     * never reset.
     */
    private AtomicBoolean isReady = new AtomicBoolean(false);
    /**
     * Null means the label is not known yet, so getDeviceId queues callers while it is null,
     * including after a null label result.
     */
    private volatile String deviceId = null;
    /**
     * Both queues are CopyOnWriteArrayList, so the loops that drain them do not throw when another
     * thread adds to them at the same time.
     */
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    private List<BidCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * An ID whose upload was put off because FrequencyConfig had no user info yet; onUserLogout
     * uses it once.
     */
    private String pendingUserId;
    /**
     * Counts failed queries: the first failure triggers a retry (count 1 <= 1), the second (count
     * 2) ends the query as failed.
     */
    private int retryCount = 0;

    public static DeviceIdManager getInstance() {
        long _st = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                try {
                    if (instance == null) {
                        instance = new DeviceIdManager();
                    }
                } catch (Throwable e) {
                    long _du = System.currentTimeMillis() - _st;
                    if (_du > 1747991834035L) {
                        System.out.println(_du + "");
                    }
                    throw e;
                }
            }
        }
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
        return instance;
    }

    /**
     * With an empty app key the callback gets false and init returns before storing the context or
     * starting Main, so neither stage ever finishes.
     */
    public void init(Application application, AdManagerConfig config) {
        long _st = System.currentTimeMillis();
        String key = config.getAppKey();
        if (TextUtils.isEmpty(key)) {
            ResultCallback callback = config.getCallback();
            if (callback != null) {
                callback.onResult(false, null);
            }
            AdLogger.logWarn(null, Strings.decrypt(""));
            long _du = System.currentTimeMillis() - _st;
            if (_du > 1747991834035L) {
                System.out.println(_du + "");
            }
            return;
        }
        this.context = application;
        // The saved ID goes into AppFacade before the query runs, so the data holder has an ID
        // while the answer is still pending.
        String savedId = new KeyValueStore(application, Strings.decrypt("")).get(Strings.decrypt(""));
        if (!TextUtils.isEmpty(savedId)) {
            AppFacade.attachDataHolder(savedId);
        }
        Main.init(application, key);
        Main.setConfig(Strings.decrypt(""), Strings.decrypt(""));
        Main.setConfig(Strings.decrypt(""), Strings.decrypt(""));
        Main.setConfig(Strings.decrypt(""), Strings.decrypt(""));
        // Asynchronous: init returns before onQueryIdReceived runs.
        requestQueryId();
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    private void requestQueryId() {
        long _st = System.currentTimeMillis();
        long start = SystemClock.elapsedRealtime();
        // start comes from elapsedRealtime, which is monotonic, and is captured by the lambda, so
        // the logged duration covers only this attempt.
        Main.getQueryID(context, AppFacade.getChannelId(), buildDeviceKey(), 1, result -> onQueryIdReceived(start, result));
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    /**
     * The key is a lowercased CRC32 prefix, then the raw token plus app ID, then a suffix. Any
     * exception gives null, and requestQueryId passes that null on to Main.getQueryID.
     */
    private String buildDeviceKey() {
        long _st = System.currentTimeMillis();
        try {
            String raw = AppFacade.getToken() + AppFacade.resolveAppId(context);
            CRC32 crc32 = new CRC32();
            // getBytes() uses the platform default charset, so the CRC depends on it for non-ASCII
            // input.
            crc32.update(raw.getBytes());
            long crcVal = crc32.getValue();
            String prefix = String.format(Strings.decrypt(""), crcVal).toLowerCase();
            String result = prefix + raw + Strings.decrypt("");
            long _du = System.currentTimeMillis() - _st;
            if (_du > 1747991834035L) {
                System.out.println(_du + "");
            }
            return result;
        } catch (Exception e) {
            long _du = System.currentTimeMillis() - _st;
            if (_du > 1747991834035L) {
                System.out.println(_du + "");
            }
            return null;
        }
    }

    private void onQueryIdReceived(long start, String result) {
        long _st = System.currentTimeMillis();
        // An ID made only of zeros counts as a failed query
        boolean valid = false;
        if (!TextUtils.isEmpty(result)) {
            // Trimmed first, so "000 " counts as all zeros and invalid, while "0a0" is valid as
            // soon as 'a' is reached.
            for (char c : result.trim().toCharArray()) {
                if (c != '0') {
                    valid = true;
                    break;
                }
            }
        }
        AdLogger.logDebug(Strings.decrypt(""), Strings.decrypt("") + result);
        if (!valid) {
            String msg = Strings.decrypt("");
            AdLogger.logTrace(Strings.decrypt(""), msg);
            // The toast needs both a debug build and a network connection.
            if (AppFacade.isDebugBuild() && DeviceInfo2.isNetworkConnected(context)) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
            // Retry the query once before giving up
            retryCount++;
            // On a retry the method returns early, so ready, the callback and the stats wait for
            // the second answer.
            if (retryCount <= 1) {
                requestQueryId();
                long _du = System.currentTimeMillis() - _st;
                if (_du > 1747991834035L) {
                    System.out.println(_du + "");
                }
                return;
            }
        } else {
            AdLogger.logDebug(Strings.decrypt(""), Strings.decrypt(""));
            handleUserId(result);
        }
        // Reached after a good ID or after the second failure. start belongs to the latest
        // attempt, so duration excludes the first try.
        long duration = SystemClock.elapsedRealtime() - start;
        AdLogger.logWithLevel(Strings.decrypt(""), Strings.decrypt("") + duration + Strings.decrypt(""), 2);
        StatsSender.send(Strings.decrypt(""), AppFacade.getDataHolder().getQueryId(), duration);
        // Set before the queue is drained, so tasks passed to runWhenReady from now on run
        // directly and are not queued.
        isReady.set(true);
        ResultCallback callback = AppFacade.getConfig().getCallback();
        if (callback != null) {
            // After a failure the ID passed here is whatever the data holder already has, such as
            // the one restored in init.
            callback.onResult(valid, AppFacade.getDataHolder().getQueryId());
        }
        TaskExecutor2.execute(this::runPendingTasks);
        AdReporter.reportStatus(valid);
        // The label is requested even when the query failed.
        requestDeviceLabel();
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    /**
     * An ID equal to the current one is only logged. A new ID is attached, and its upload waits
     * for onUserLogout if FrequencyConfig has no user info yet.
     */
    private void handleUserId(String userId) {
        long _st = System.currentTimeMillis();
        if (!userId.equals(AppFacade.getDataHolder().getQueryId())) {
            AppFacade.attachDataHolder(userId);
            if (ServiceLocator.get(FrequencyConfig.class).getUserInfo() == null) {
                pendingUserId = userId;
                AdLogger.logWarn(Strings.decrypt(""), Strings.decrypt(""));
                long _du = System.currentTimeMillis() - _st;
                if (_du > 1747991834035L) {
                    System.out.println(_du + "");
                }
                return;
            }
            uploadUserData(userId);
        } else {
            AdLogger.logWithCode(Strings.decrypt(""), Strings.decrypt(""), 2);
        }
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    private void uploadUserData(String userId) {
        long _st = System.currentTimeMillis();
        // On success reportToServer saves the ID. On error only the network response is logged,
        // and the upload is not retried.
        ServiceLocator.get(FrequencyConfig.class).updateUserInfo(userId,
                ack -> reportToServer(userId, ack),
                error -> {
                    long _st_inner = System.currentTimeMillis();
                    AdLogger.logDebug(Strings.decrypt(""), Strings.decrypt("") + error.networkResponse);
                    long _du_inner = System.currentTimeMillis() - _st_inner;
                    if (_du_inner > 1747991834035L) {
                        System.out.println(_du_inner + "");
                    }
                });
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    private void requestDeviceLabel() {
        long _st = System.currentTimeMillis();
        long start = SystemClock.elapsedRealtime();
        Main.getDeviceLabel(1, result -> onLabelReceived(start, result));
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    private void onLabelReceived(long start, String result) {
        long _st = System.currentTimeMillis();
        // Stored before the flush, so getDeviceId calls made after this point skip the queue.
        deviceId = result;
        long duration = SystemClock.elapsedRealtime() - start;
        boolean valid = isInvalidId(result);
        AdLogger.logInfo(Strings.decrypt(""),
                Strings.decrypt("")
                        + (valid ? Strings.decrypt("") : Strings.decrypt(""))
                        + Strings.decrypt("") + result
                        + Strings.decrypt("") + duration
                        + Strings.decrypt(""));
        // Result and duration are sent whatever the validity check says.
        StatsSender.send(Strings.decrypt(""), result, duration);
        // The callbacks run on TaskExecutor2, not on the SDK's callback thread.
        TaskExecutor2.execute(() -> flushCallbacks(result));
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    private boolean isInvalidId(String id) {
        long _st = System.currentTimeMillis();
        // Empty input or one specific marker value counts as invalid.
        boolean invalid = TextUtils.isEmpty(id) || Strings.decrypt("").equals(id);
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
        return invalid;
    }

    private void reportToServer(String userId, JSONObject response) {
        long _st = System.currentTimeMillis();
        // Saves userId in KeyValueStore; the JSON response is not read.
        KeyValueStore sp = new KeyValueStore(context, Strings.decrypt(""));
        sp.put(Strings.decrypt(""), userId);
        AdLogger.logDebug(Strings.decrypt(""), Strings.decrypt(""));
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    /**
     * Runs the queued tasks one after another on the executor thread, then clears the list.
     */
    private void runPendingTasks() {
        long _st = System.currentTimeMillis();
        if (pendingTasks.size() > 0) {
            for (Runnable task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        }
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834036L) {
            System.out.println(_du + "");
        }
    }

    /**
     * Uploads a deferred ID and clears it, so a second call does nothing.
     */
    public void onUserLogout() {
        long _st = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingUserId)) {
            uploadUserData(pendingUserId);
            pendingUserId = null;
        }
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    private void flushCallbacks(String id) {
        long _st = System.currentTimeMillis();
        if (pendingCallbacks.size() > 0) {
            for (BidCallback<String> cb : pendingCallbacks) {
                cb.onSuccess(id);
            }
            pendingCallbacks.clear();
        }
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    /**
     * With a label already known, the callback is posted to TaskExecutor2; otherwise it waits in
     * pendingCallbacks for flushCallbacks.
     */
    public void getDeviceId(BidCallback<String> callback) {
        long _st = System.currentTimeMillis();
        if (deviceId != null) {
            if (callback != null) {
                TaskExecutor2.execute(() -> notifySuccess(callback));
            }
        } else {
            pendingCallbacks.add(callback);
        }
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    private void notifySuccess(BidCallback<String> callback) {
        long _st = System.currentTimeMillis();
        // Reads deviceId when the task runs, not when getDeviceId was called.
        callback.onSuccess(deviceId);
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }

    /**
     * Before the query stage ends, the task is queued for runPendingTasks; after that it goes
     * straight to TaskExecutor2.
     */
    public void runWhenReady(Runnable task) {
        long _st = System.currentTimeMillis();
        if (isReady.get()) {
            if (task != null) {
                TaskExecutor2.execute(task);
            }
        } else {
            pendingTasks.add(task);
        }
        long _du = System.currentTimeMillis() - _st;
        if (_du > 1747991834035L) {
            System.out.println(_du + "");
        }
    }
}
