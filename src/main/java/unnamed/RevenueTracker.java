/*
 * Tracks ad revenue across app sessions: each loaded ad's eCPM joins a running total, a derived
 * ARPU is recomputed, and the count, total and ARPU are saved as JSON in MMKV and restored by the
 * constructor. Ads flow from onAdLoaded into recordEcpm, which hands the eCPM to AdRevenueCache
 * with updateStats as its callback. Once FrequencyConfig shows more than a day since first
 * install, ads are dropped; within that day, ARPU changes go to the AdCounterCallback.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RevenueTracker implements AdCounter {

    private static final String logTag = Strings.decrypt("");
    private static final String storageKey = Strings.decrypt("");
    /**
     * Guards showCount, accumulativeEcpm and lastArpu; updateStats holds the write side for its
     * whole update and save.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV storage = MmkvProvider.getMmkv(Strings.decrypt(""));
    private BigDecimal accumulativeEcpm;
    private BigDecimal lastArpu;
    private int showCount = 0;

    /**
     * Restores the saved snapshot if one exists; the totals fall back to zero when nothing is
     * stored or parsing yields null.
     */
    public RevenueTracker() {
        String json = storage.decodeString(Strings.decrypt(""), null);
        if (!TextUtils.isEmpty(json)) {
            Snapshot snapshot = JSON.parseObject(json, Snapshot.class);
            if (snapshot != null) {
                showCount = snapshot.currentAdShowCount;
                accumulativeEcpm = new BigDecimal(snapshot.accumulativeEcpm);
                lastArpu = new BigDecimal(snapshot.accumulativeArpu);
            }
        }
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }
        if (lastArpu == null) {
            lastArpu = new BigDecimal(0);
        }
    }

    private void recordEcpm(String adType, double ecpm, AdCounterCallback callback) {
        long l = System.currentTimeMillis();

        FrequencyConfig config = ServiceLocator.get(FrequencyConfig.class);
        if (config != null) {
            long firstInstallTime = config.getFirstInstallTime();
            // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, which still fits in an int; older
            // installs are logged and dropped, while with no FrequencyConfig every ad is
            // processed.
            if ((System.currentTimeMillis() - firstInstallTime) > 1000 * 60 * 60 * 24) {
                AdLogger.log(logTag, Strings.decrypt(""));
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1747991833916L) {
                    System.out.println(l1 + "");
                }
                return;
            }
        }

        // updateStats receives the eCPM as a BigDecimal from AdRevenueCache rather than the raw
        // double.
        AdRevenueCache.getInstance().reportEcpm(ecpm, decimal -> updateStats(adType, config, callback, decimal));

        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833916L) {
            System.out.println(l1 + "");
        }
    }

    private void updateStats(String adType, FrequencyConfig config, AdCounterCallback callback, BigDecimal adEcpmDecimal) {
        long l = System.currentTimeMillis();

        lock.writeLock().lock();

        try {
            String tag = logTag;
            AdLogger.log(tag, Strings.decrypt("") + adType);
            AdLogger.log(tag, Strings.decrypt("") + adEcpmDecimal);
            AdLogger.log(tag, Strings.decrypt("") + showCount);
            AdLogger.log(tag, Strings.decrypt("") + accumulativeEcpm.toString());
            AdLogger.log(tag, Strings.decrypt("") + lastArpu.toString());

            // The count and total advance for every ad that reaches here, whatever happens with
            // the callback below.
            showCount += 1;
            accumulativeEcpm = accumulativeEcpm.add(adEcpmDecimal);

            AdLogger.log(tag, Strings.decrypt("") + showCount);
            AdLogger.log(tag, Strings.decrypt("") + accumulativeEcpm.toString());

            // ARPU is total eCPM times 100 divided by 1000, kept at three decimals rounding up: a
            // total of 12.345 gives 1234.5 / 1000 = 1.2345, stored as 1.235.
            BigDecimal arpu = accumulativeEcpm
                    .multiply(BigDecimal.valueOf(100L))
                    .divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            AdLogger.log(tag, Strings.decrypt("") + arpu.toString());

            if (config != null) {
                long firstInstallTime = config.getFirstInstallTime();
                if (System.currentTimeMillis() - firstInstallTime <= 1000 * 60 * 60 * 24) {
                    // Reports only inside the one-day window and only when the rounded ARPU
                    // differs from the last value, so an unchanged ARPU is not reported again;
                    // with no FrequencyConfig nothing is reported.
                    if (arpu.compareTo(lastArpu) != 0) {
                        AdLogger.log(tag, Strings.decrypt(""));
                        if (callback != null) {
                            callback.onArpuChanged(arpu.toString());
                        }
                    }
                } else {
                    AdLogger.log(tag, Strings.decrypt(""));
                }
            }

            AdLogger.log(tag, Strings.decrypt(""));

            // Updated even when nothing was reported, so the next comparison is against the latest
            // value.
            lastArpu = arpu;

            // Saved on every update while the lock is held, so stored values match the fields.
            String json = Snapshot.toJson(showCount, accumulativeEcpm.toString(), lastArpu.toString());
            storage.encode(storageKey, json);
        } finally {
            // Unlocking in finally releases the write lock even if logging, the callback or
            // storage throws.
            lock.writeLock().unlock();

            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991833917L) {
                System.out.println(l1 + "");
            }
        }
    }

    @Override
    public void onAdRequest(AdCounterCallback callback) {
        long l = System.currentTimeMillis();

        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833916L) {
            System.out.println(l1 + "");
        }
    }

    @Override
    public void onAdLoaded(AdLoader adLoader, AdCounterCallback callback) {
        long l = System.currentTimeMillis();

        recordEcpm(adLoader.getAdType(), adLoader.getEcpm(), callback);

        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833916L) {
            System.out.println(l1 + "");
        }
    }

    @Override
    public int getPriority() {
        long l = System.currentTimeMillis();

        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833916L) {
            System.out.println(l1 + "");
        }

        // Returns the same fixed priority on every call.
        return 10029;
    }

    /**
     * JSON shape of the saved state, with ARPU under the name accumulativeARPU; the amounts are
     * strings, and BigDecimal's toString parses back to the same value.
     */
    public static class Snapshot {
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        private Snapshot() {}

        public static String toJson(int currentAdShowCount, String accumulativeEcpm, String accumulativeArpu) {
            long l = System.currentTimeMillis();

            Snapshot snapshot = new Snapshot();
            snapshot.currentAdShowCount = currentAdShowCount;
            snapshot.accumulativeEcpm = accumulativeEcpm;
            snapshot.accumulativeArpu = accumulativeArpu;

            String json = JSON.toJSONString(snapshot);

            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991833916L) {
                System.out.println(l1 + "");
            }

            return json;
        }
    }
}
