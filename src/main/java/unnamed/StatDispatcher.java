/*
 * Stores statistics records in a Room database and uploads them in batches, running all database
 * work through one Handler. The public request methods only post messages. submitStat first builds
 * the record on a background executor, then posts it. handleMessage installs a one-time wrapper
 * around the invalidation tracker's runnable, then routes each message by its code to dispatch. A
 * flush reads and marks pending rows inside a transaction through call and collectStats, then
 * passes them to the writer; later insert or batch messages update their upload flags. When the
 * database is locked, the same message is sent again after a delay and carried in a RetryEnvelope.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Implements Callable so the instance itself can be passed to runInTransaction, which then runs
 * call inside one transaction.
 */
public final class StatDispatcher implements Handler.Callback, Callable {

    /**
     * Becomes true only after the wrapper is stored in the field, so a failed or skipped install
     * is tried again on the next message.
     */
    private volatile boolean hookInstalled = false;
    private final Handler handler;
    private final StatWriter writer;
    private final StatListener listener;

    public StatDispatcher(JsonCallback callback, StatListener listener) {
        this.writer = new StatWriter(callback);
        this.listener = listener;
        // This instance is passed as the handler's callback, and every request method below posts
        // to this handler.
        this.handler = StatHelper.createHandler(Strings.decrypt(""), this);
    }

    // Wraps the invalidation tracker's runnable (found by reflection) so that its exceptions are logged.
    private void installHook() {
        long __xt_start = System.currentTimeMillis();
        if (hookInstalled) {
            long __xt_elapsed = System.currentTimeMillis() - __xt_start;
            if (__xt_elapsed > 1747991832810L) {
                System.out.println(__xt_elapsed + "");
            }
            return;
        }
        try {
            InvalidationTracker tracker = StatStorage.getDatabase().getInvalidationTracker();
            Field filed = tracker.getClass().getDeclaredField(Strings.decrypt(""));
            filed.setAccessible(true);
            Runnable originalRunnable = (Runnable) filed.get(tracker);
            // With no runnable to wrap, the flag stays false and installation is tried again on
            // the next message.
            if (originalRunnable == null) {
                long __xt_elapsed = System.currentTimeMillis() - __xt_start;
                if (__xt_elapsed > 1747991832810L) {
                    System.out.println(__xt_elapsed + "");
                }
                return;
            }
            Runnable newRunnable = new Runnable() {
                @Override
                public void run() {
                    long __xt_start = System.currentTimeMillis();
                    try {
                        // Only Exception is caught, so Errors from the original runnable still
                        // propagate.
                        originalRunnable.run();
                    } catch (Exception e) {
                        AdLogger.error(Strings.decrypt(""), e);
                    }
                    long __xt_elapsed = System.currentTimeMillis() - __xt_start;
                    if (__xt_elapsed > 1747991832810L) {
                        System.out.println(__xt_elapsed + "");
                    }
                }
            };
            filed.set(tracker, newRunnable);
            hookInstalled = true;
        } catch (Exception e) {
            AdLogger.error(Strings.decrypt(""), e);
        }
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832810L) {
            System.out.println(__xt_elapsed + "");
        }
    }

    /**
     * Database exceptions are not caught here; they reach handleMessage, where a lock leads to a
     * retry.
     */
    private void dispatch(Message msg) {
        long __xt_start = System.currentTimeMillis();
        Object payload = msg.obj;
        switch (msg.what) {
            case MSG_INSERT_JSON:
                // requestPendingInsert sends no object, so json is null and the reset branch runs.
                // A retried message holds a RetryEnvelope, which is not a JSONObject, so it also
                // takes that branch.
                JSONObject json = (payload instanceof JSONObject) ? (JSONObject) payload : null;
                if (json != null) {
                    List<String> sessionIds = StatHelper.parseSessionIds(json);
                    StatStorage.getStatDao().markUploaded(sessionIds);
                } else {
                    // Pending flags are reset before uploaded rows are deleted.
                    StatStorage.getStatDao().resetPendingUploads();
                    StatStorage.getStatDao().deleteUploaded();
                }
                StatHelper.logDebug(Strings.decrypt(""));
                break;

            case MSG_BATCH:
                // After a lock retry, the JSON sits inside the envelope rather than in obj.
                JSONObject batchPayload = (payload instanceof RetryEnvelope)
                        ? (JSONObject) ((RetryEnvelope) payload).payload
                        : (JSONObject) payload;
                List<String> sessions = StatHelper.parseSessionIds(batchPayload);
                // A null or empty id list leaves the table untouched.
                if (sessions != null && !sessions.isEmpty()) {
                    StatStorage.getStatDao().resetUploadFlag(sessions);
                    StatHelper.logDebug(Strings.decrypt("") + sessions);
                }
                break;

            case MSG_FLUSH:
                // Only requestFlush sets arg1 to 1; requestFlushWithCount leaves it 0, so the
                // flush is not forced.
                boolean force = msg.arg1 == 1;
                // obj carries the boxed minimum count, or the envelope holding it after a retry.
                int threshold = (payload instanceof RetryEnvelope)
                        ? (int) ((RetryEnvelope) payload).payload
                        : (int) payload;
                int queueSize = 0;
                // If the count fails, queueSize stays 0, and a flush that is not forced stops at
                // the check below.
                try {
                    queueSize = StatStorage.getStatDao().countPending();
                } catch (Exception e) {
                    AdLogger.error(Strings.decrypt(""), e);
                }

                if (listener != null && queueSize != 0) {
                    // The listener hears 3 for a forced flush and 2 otherwise, and only when rows
                    // are pending.
                    int flag = force ? 3 : 2;
                    listener.onStatus(flag);
                }

                // Example: not forced, threshold 10, 4 pending rows, so it stops. Forced with
                // threshold 10 and 4 rows, it continues, since the threshold is ignored. A forced
                // flush with 0 rows also continues, and collectStats then returns an empty list.
                if (!force && (queueSize == 0 || queueSize < threshold)) {
                    break;
                }
                // The disabled setting is checked after the status callback, so the listener is
                // still told even when the upload is skipped.
                if (ServiceLocator.get(AppConfig.class).isStatDisabled()) {
                    StatHelper.logDebug(Strings.decrypt(""));
                    break;
                }
                try {
                    // runInTransaction calls call, so deleting, loading and marking happen in one
                    // transaction before the writer gets the list.
                    List<Stat> logs = (List<Stat>) StatStorage.getDatabase().runInTransaction(this);
                    writer.write(logs);
                    StatHelper.logDebug(Strings.decrypt("") + logs);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                break;

            case MSG_SAVE_STAT:
                // Unwraps the record when the message comes back from a lock retry.
                Stat stat = (payload instanceof RetryEnvelope)
                        ? (Stat) ((RetryEnvelope) payload).payload
                        : (Stat) payload;
                try {
                    StatStorage.getStatDao().insertStat(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                // Logged even when the insert failed on a full disk.
                StatHelper.logDebug(Strings.decrypt("") + stat);
                break;
        }
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832811L) {
            System.out.println(__xt_elapsed + "");
        }
    }


    @Override
    public Object call() throws Exception {
        long __xt_start = System.currentTimeMillis();
        List<Stat> results = this.collectStats();
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832811L) {
            System.out.println(__xt_elapsed + "");
        }
        return results;
    }

    @Override
    public boolean handleMessage(Message msg) {
        long __xt_start = System.currentTimeMillis();
        // A null message returns false without installing the hook.
        if (msg == null) {
            long __xt_elapsed = System.currentTimeMillis() - __xt_start;
            if (__xt_elapsed > 1747991832810L) {
                System.out.println(__xt_elapsed + "");
            }
            return false;
        }
        // Runs before every message; it does nothing once the hook is installed.
        installHook();
        try {
            dispatch(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // Sends a copy, because the looper returns the original message to the pool after
            // handling.
            retryOnLock(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832810L) {
            System.out.println(__xt_elapsed + "");
        }
        // Returning false lets the Handler go on to its own handleMessage.
        return false;
    }

    // A first lock wraps the payload and retries after 3 s; later locks end the open transaction and retry after 5 s.
    private void retryOnLock(Message msg, SQLiteDatabaseLockedException exception) {
        long __xt_start = System.currentTimeMillis();
        Object payload = msg.obj;
        if (payload instanceof RetryEnvelope) {
            RetryEnvelope envelope = (RetryEnvelope) payload;
            // retryCount is never changed after it is set to 1, so each later lock on a wrapped
            // message takes this branch again, every 5 s.
            if (envelope.retryCount == 1) {
                StatStorage.getDatabase().endTransaction();
                AdLogger.debug(Strings.decrypt(""),
                        Strings.decrypt(""));
                handler.sendMessageDelayed(msg, 5000);
            } else {
                long __xt_elapsed = System.currentTimeMillis() - __xt_start;
                if (__xt_elapsed > 1747991832811L) {
                    System.out.println(__xt_elapsed + "");
                }
                throw exception;
            }
        } else {
            // Keeps the original payload inside the envelope; the dispatch cases unwrap it when
            // the message runs again.
            RetryEnvelope envelope = new RetryEnvelope();
            envelope.retryCount = 1;
            envelope.payload = payload;
            msg.obj = envelope;
            AdLogger.debug(Strings.decrypt(""),
                    Strings.decrypt(""));
            handler.sendMessageDelayed(msg, 3000);
        }
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832811L) {
            System.out.println(__xt_elapsed + "");
        }
    }

    /**
     * arg1 = 1 forces the flush, so minCount is sent but the threshold check ignores it.
     */
    public void requestFlush(int minCount) {
        long __xt_start = System.currentTimeMillis();
        Message flushMsg = handler.obtainMessage(MSG_FLUSH, 1, 0, minCount);
        handler.sendMessage(flushMsg);
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832810L) {
            System.out.println(__xt_elapsed + "");
        }
    }

    public void submitStat(String sessionId, JSONObject payload) {
        long __xt_start = System.currentTimeMillis();
        // The record is built on the executor, and only the finished record is posted to the
        // handler.
        BackgroundExecutor.execute(() -> this.postStat(sessionId, payload));
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832810L) {
            System.out.println(__xt_elapsed + "");
        }
    }

    /**
     * Posts an insert message with no object, which leads dispatch to reset pending flags and
     * delete uploaded rows.
     */
    public void requestPendingInsert() {
        long __xt_start = System.currentTimeMillis();
        Message pendingMsg = handler.obtainMessage(MSG_INSERT_JSON);
        handler.sendMessage(pendingMsg);
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832810L) {
            System.out.println(__xt_elapsed + "");
        }
    }

    /**
     * Runs on the background executor. The record it builds reaches dispatch as the MSG_SAVE_STAT
     * payload.
     */
    private void postStat(String sessionId, JSONObject payload) {
        long __xt_start = System.currentTimeMillis();
        Stat stat = StatHelper.buildStat(sessionId, payload);
        Message saveMsg = handler.obtainMessage(MSG_SAVE_STAT, stat);
        handler.sendMessage(saveMsg);
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832811L) {
            System.out.println(__xt_elapsed + "");
        }
    }

    /**
     * Message codes that dispatch switches on; each request method posts exactly one of them.
     */
    private static final int MSG_INSERT_JSON = 101;
    private static final int MSG_BATCH = 102;
    private static final int MSG_FLUSH = 103;
    private static final int MSG_SAVE_STAT = 104;

    /**
     * Run inside the flush transaction. It clears uploaded rows, loads the pending ones, and marks
     * their session ids as uploading.
     */
    public List<Stat> collectStats() throws Exception {
        long __xt_start = System.currentTimeMillis();
        StatStorage.getStatDao().deleteUploaded();
        List<Stat> stats;
        try {
            stats = StatStorage.getStatDao().loadPendingStats();
        } catch (Exception e) {
            stats = new ArrayList<>();
            AdLogger.error(Strings.decrypt(""), e);
        }
        List<String> sessionIds = new ArrayList<>();
        if (stats.isEmpty()) {
            long __xt_elapsed = System.currentTimeMillis() - __xt_start;
            if (__xt_elapsed > 1747991832810L) {
                System.out.println(__xt_elapsed + "");
            }
            return stats;
        }
        for (Stat stat : stats) {
            sessionIds.add(stat.sessionId);
        }
        StatStorage.getStatDao().markAsUploading(sessionIds);
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832810L) {
            System.out.println(__xt_elapsed + "");
        }
        return stats;
    }

    /**
     * A forced flush with threshold 0, so it runs even when no rows are pending.
     */
    public void requestFlushNow() {
        long __xt_start = System.currentTimeMillis();
        requestFlush(0);
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832810L) {
            System.out.println(__xt_elapsed + "");
        }
    }

    /**
     * The count becomes the threshold of a flush that is not forced, so pending rows must reach at
     * least i before upload.
     */
    public void requestFlushWithCount(int i) {
        long __xt_start = System.currentTimeMillis();
        Message flushMsg = handler.obtainMessage(MSG_FLUSH, i);
        handler.sendMessage(flushMsg);
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832810L) {
            System.out.println(__xt_elapsed + "");
        }
    }

    public void requestBatch(JSONObject payload) {
        long __xt_start = System.currentTimeMillis();
        // Only the extracted data object is posted, and MSG_BATCH reads session ids from it.
        payload = DeviceInfoUtils.extractDataObject(payload);
        Message batchMsg = handler.obtainMessage(MSG_BATCH, payload);
        handler.sendMessage(batchMsg);
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832810L) {
            System.out.println(__xt_elapsed + "");
        }
    }

    /**
     * Not forced with threshold 0, so the upload runs whenever at least one row is pending.
     */
    public void requestFlushAll() {
        long __xt_start = System.currentTimeMillis();
        requestFlushWithCount(0);
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832810L) {
            System.out.println(__xt_elapsed + "");
        }
    }

    public void requestInsert(JSONObject payload) {
        long __xt_start = System.currentTimeMillis();
        // With a JSON object, dispatch marks the listed session ids as uploaded instead of
        // resetting flags.
        Message msg = handler.obtainMessage(MSG_INSERT_JSON, payload);
        handler.sendMessage(msg);
        long __xt_elapsed = System.currentTimeMillis() - __xt_start;
        if (__xt_elapsed > 1747991832810L) {
            System.out.println(__xt_elapsed + "");
        }
    }

    /**
     * Wraps a message payload after its first lock failure, so retryOnLock can tell a first
     * failure from a repeat.
     */
    public static class RetryEnvelope {

        public int retryCount;
        public Object payload;
    }
}
