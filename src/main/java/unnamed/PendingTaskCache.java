/*
 * Holds keys passed to submit until the app with that package name is installed or the record
 * expires, and on install reports the stored ad position config as an impression. Records sit in
 * an in-memory map that the constructor seeds from MMKV and that is written back as JSON after
 * each processing pass. One DelayedWorker thread runs processPending; addPending and
 * scheduleProcessing wake it at once, and each pass re-arms it every 60 seconds while records
 * remain. The single instance comes from a lazy holder class.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PendingTaskCache {

    private static final String logTag = Strings.decode("");


    private static final String storeKey = Strings.decode("");

    /**
     * Keyed by entry key, which is the name checked with AppUtils.isAppInstalled; a second submit
     * for the same key replaces the earlier record. The map is used from the caller's thread, the
     * worker thread and BackgroundExecutor.
     */
    private final Map<String, PendingRecord> pendingApps = new HashMap<>();

    private DelayedWorker worker;

    private final MMKV kvStore = MmkvFactory.create(Strings.decode(""));

    private static final String secondaryTag = Strings.decode("");

    /**
     * The instance is built when this holder class is first initialised, so the constructor and
     * its storage read run once, on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final PendingTaskCache instance = new PendingTaskCache();

        private InstanceHolder() {
        }

        public static PendingTaskCache getInstance() {long startTime=System.currentTimeMillis();
            PendingTaskCache result = instance;
            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1747991833792l)System.out.println(elapsed+"");
            return result;
        }
    }

    public static PendingTaskCache getInstance() {long startTime=System.currentTimeMillis();
        PendingTaskCache result = InstanceHolder.getInstance();
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1747991833792l)System.out.println(elapsed+"");
        return result;
    }

    /**
     * If the app is already installed the entry is dropped with no report. Nothing is persisted
     * here; the immediate pass that scheduleWork starts writes the store.
     */
    private void addPending(CacheEntry entry) {long startTime=System.currentTimeMillis();
        PendingRecord pendingItem = new PendingRecord();
        String key = entry.getKey();


        if (AppUtils.isAppInstalled(key)) {
            AdLogger.debug(logTag, key + Strings.decode(""));
            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1747991833793l)System.out.println(elapsed+"");
            return;
        }

        pendingItem.setKey(key);
        pendingItem.setTimestamp(entry.getTimestamp());
        // The source is kept as JSON so processPending can rebuild it as an AdPositionConfig after
        // a restart.
        String sourceJson =
                GsonUtils.toJson(entry.source);
        pendingItem.setSourceJson(sourceJson);

        pendingApps.put(key, pendingItem);

        scheduleWork();
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1747991833793l)System.out.println(elapsed+"");
    }


    /**
     * Each record is dropped as expired, reported and dropped as installed, or kept. For example,
     * with a expired, b installed and c not installed, a and b are removed and c stays, so another
     * pass is posted 60 000 ms later.
     */
    private void processPending() {long startTime=System.currentTimeMillis();
        if (pendingApps.isEmpty()) {
            AdLogger.debug(logTag, Strings.decode(""));
            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1747991833793l)System.out.println(elapsed+"");
            return;
        }

        AdLogger.debug(logTag, Strings.decode(""));

        if (AppFacade.isDebug()) {
            AdLogger.debug(logTag, Strings.decode("") + pendingApps);
        }

        // Keys are removed after the loop, because removing entries while the key set iterator
        // runs would throw ConcurrentModificationException.
        Iterator<String> iterator = pendingApps.keySet().iterator();
        List<String> removeKeys = new ArrayList<>();

        while (iterator.hasNext()) {
            String key = iterator.next();


            if (pendingApps.get(key).isExpired()) {
                AdLogger.debug(logTag, key + Strings.decode(""));
                removeKeys.add(key);
            }
            else if (AppUtils.isAppInstalled(key)) {

                AdLogger.debug(logTag, key + Strings.decode(""));

                String sourceJson =pendingApps.get(key).getSourceJson();
                // A record with no source JSON is still removed, only without an impression.
                if(sourceJson!=null) {
                    AdPositionConfig adPositionConfig = GsonUtils.fromJson(sourceJson, AdPositionConfig.class);
                    adPositionConfig.setActive2(true);
                    AdReporter.reportImpression(adPositionConfig);
                }
                removeKeys.add(key);
            } else {
                AdLogger.debug(logTag, key + Strings.decode(""));
            }
        }

        for (String key : removeKeys) {
            pendingApps.remove(key);
        }

        persistAsync();

        if (!pendingApps.isEmpty()) {
            AdLogger.debug(logTag, Strings.decode(""));
            // postTask first clears any queued run, so this replaces a pending run instead of
            // adding one.
            DelayedWorker.schedule(worker, 60 * 1000l);

        } else {
            AdLogger.debug(logTag, Strings.decode(""));
        }
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1747991833793l)System.out.println(elapsed+"");
    }

    private void persist() {long startTime=System.currentTimeMillis();
        kvStore.encode(storeKey, GsonUtils.toJson(pendingApps));
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1747991833793l)System.out.println(elapsed+"");
    }

    /**
     * The worker is created and started once. Delay 0 replaces any pending 60-second wait, so a
     * new submission is checked at once; with an empty map nothing is posted.
     */
    private void scheduleWork() {long startTime=System.currentTimeMillis();
        if (worker == null) {
            worker = new DelayedWorker(() -> processPending());
            DelayedWorker.startWorker(worker);
        }

        if (!pendingApps.isEmpty()) {
            AdLogger.debug(logTag, Strings.decode(""));

            DelayedWorker.schedule(worker, 0l);
        }
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1747991833793l)System.out.println(elapsed+"");
    }

    private void persistAsync() {long startTime=System.currentTimeMillis();
        BackgroundExecutor.execute(() -> persist());
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1747991833793l)System.out.println(elapsed+"");
    }

    /**
     * Restores records saved by earlier runs; an empty string or a null parse result leaves the
     * map empty. Restored records wait until submit or scheduleProcessing posts a pass.
     */
    private PendingTaskCache() {
        EventTracker3.track(Strings.decode(""), 2);
        String savedJson = kvStore.decodeString(Strings.decode(""));
        if (!TextUtils.isEmpty(savedJson)) {
            Map<String, PendingRecord> restored = GsonUtils.fromJson(
                    savedJson, new TypeToken<Map<String, PendingRecord>>() {}.getType());
            if (restored != null) {
                pendingApps.putAll(restored);
            }
        }
    }

    /**
     * No-op when the feature flag is off or the entry is null.
     */
    public void submit(CacheEntry entry) {long startTime=System.currentTimeMillis();
        if (!AppFacade.getInstance().isFeatureEnabled()) {
            AdLogger.debug(logTag, Strings.decode(""));
            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1747991833793l)System.out.println(elapsed+"");
            return;
        }
        if (entry == null) {long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1747991833793l)System.out.println(elapsed+"");
            return;
        }
        addPending(entry);
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1747991833793l)System.out.println(elapsed+"");
    }

    /**
     * Starts a pass over records already in the map, such as restored ones, without a new
     * submission.
     */
    public void scheduleProcessing() {long startTime=System.currentTimeMillis();
        if (!AppFacade.getInstance().isFeatureEnabled()) {
            AdLogger.debug(logTag, Strings.decode(""));
            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1747991833792l)System.out.println(elapsed+"");
            return;
        }
        if (pendingApps.isEmpty()) {
            AdLogger.debug(logTag, Strings.decode(""));
            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1747991833792l)System.out.println(elapsed+"");
            return;
        }

        scheduleWork();
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1747991833793l)System.out.println(elapsed+"");
    }

    /**
     * Thread with its own Looper that runs the single task. startWorker must be called before
     * schedule, because handler stays null until then.
     */
    public static class DelayedWorker extends HandlerThread {

        private final Runnable task;
        private Handler handler;

        public DelayedWorker(Runnable task) {
            super(Strings.decode(""))
            ;

            this.task = task;
        }

        public static void schedule(DelayedWorker thread, long delay) {long startTime=System.currentTimeMillis();
            thread.postTask(delay);
            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1747991833792l)System.out.println(elapsed+"");
        }


        /**
         * Clearing all callbacks first keeps at most one run of task queued on this private
         * handler.
         */
        private void postTask(long delay) {long startTime=System.currentTimeMillis();
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1747991833792l)System.out.println(elapsed+"");
        }

        /**
         * getLooper blocks until the started thread has prepared its looper. Calling this a second
         * time makes start throw IllegalThreadStateException.
         */
        private void initHandler() {long startTime=System.currentTimeMillis();
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1747991833792l)System.out.println(elapsed+"");
        }

        public static void startWorker(DelayedWorker thread) {long startTime=System.currentTimeMillis();
            thread.initHandler();
            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1747991833792l)System.out.println(elapsed+"");
        }
    }
}
