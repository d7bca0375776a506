/*
 * Counts ad requests and keeps the running total in an MMKV store, so the count survives restarts.
 * The constructor loads the saved value, and each counted onAdRequest raises it under a write
 * lock, reports it to the callback and writes it back. A request is not counted when a
 * FrequencyConfig service exists and its first install time falls on a different day from now.
 * onAdLoaded does nothing beyond its timing check.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 线程安全的广告展示计数器
 * <p>
 * 持久化存储展现次数
 */
public class PersistentAdCounter implements AdCounter {

    private static final String TAG = Strings.decrypt("");
    private static final String sessionKey = Strings.decrypt("");
    private static final String countKey = Strings.decrypt("");
    /**
     * MMKV instance from MmkvProvider; it is read once in the constructor and written on each
     * counted request.
     */
    private final MMKV store;
    private final java.util.concurrent.locks.ReadWriteLock lock =
            new ReentrantReadWriteLock();
    /**
     * In-memory total, loaded from the stored int or 0 when none is saved, and changed only while
     * the write lock is held.
     */
    private int count;

    public PersistentAdCounter() {

        store = MmkvProvider.getMmkv(Strings.decrypt(""));

        count = store.getInt(Strings.decrypt(""), 0);
    }

    @Override
    public void onAdRequest(AdCounterCallback callback) {
        long _ST = System.currentTimeMillis();

        FrequencyConfig frequencyConfig = ServiceLocator.getService(FrequencyConfig.class);

        // When no FrequencyConfig is registered, the day check is skipped and the request is
        // counted.
        if (frequencyConfig != null && !LoginTimeUtils.isSameDay(frequencyConfig.getFirstInstallTime(), System.currentTimeMillis())) {

            AdLogger.log(TAG, Strings.decrypt(""));

            if ((System.currentTimeMillis() - _ST) > 1747991833918L)
                System.out.println((System.currentTimeMillis() - _ST) + "");

            // Returns without calling the callback, so the caller gets no count for this request.
            return;
        }

        // Increment, callback and store write all run under one write lock, so concurrent
        // onAdRequest calls each report a distinct count.
        lock.writeLock().lock();

        try {

            // Increment the ad count
            count++;
            // Log the new count
            AdLogger.log(TAG, Strings.decrypt("") + count);

            // Perform callback with updated ad count
            callback.onArpuChanged(String.valueOf(count));

            // Save updated count to store
            store.encode(countKey, count);

        } finally {

            // Released in finally, so a throwing callback still frees the lock. In that case the
            // incremented count stays in memory but is not written to the store.
            lock.writeLock().unlock();
            if ((System.currentTimeMillis() - _ST) > 1747991833918L)
                System.out.println((System.currentTimeMillis() - _ST) + "");
        }

    }


    @Override
    public void onAdLoaded(AdLoader loader, AdCounterCallback callback) {
        long _ST = System.currentTimeMillis();

            if ((System.currentTimeMillis() - _ST) > 1747991833918L)
                System.out.println((System.currentTimeMillis() - _ST) + "");
    }

    @Override
    public int getPriority() {
        long _ST = System.currentTimeMillis();

        // Picks one of two fixed values from AppFacade.isEnabled(); the local is named limit but
        // is returned as the priority.
        int limit = AppFacade.isEnabled() ? 0x130b8 : 0x2d5e;
        if ((System.currentTimeMillis() - _ST) > 1747991833918L)
            System.out.println((System.currentTimeMillis() - _ST) + "");

        return limit;

    }
}
