/*
 * Keeps a running daily total of ad eCPM values and a derived ARPU figure, persisted as one JSON
 * record in MMKV. Each loaded ad enters through onAdLoaded, which passes its position id and eCPM
 * through recordRevenue and reportEcpm into updateRevenue. That method resets the totals when the
 * stored day differs from today, adds the new eCPM, recomputes ARPU and writes the record back.
 * The callback's onArpuChanged fires only when the new ARPU differs from the previous one and
 * today matches a separately stored first-record date. After construction, the shared counters in
 * the single instance are changed only while the write lock is held.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告收益管理器
 * 数据持久化使用 MMKV 存储收益统计，包含展示总次数、累计 ECPM、ARPU。
 * 主要功能：
 * - 在广告加载完成时累加 eCPM 与展示次数，计算 ARPU；
 * - 当天与首次记录的日期相同且 ARPU 与上一次不同时触发回调上报；
 * - 广告请求时不做处理。
 */
public class AdRevenueCache implements AdCounter {
    private static final String TAG = Strings.decrypt("");

    /**
     * 缓存看板相关 KEY
     */
    private static final String STATS_KEY = Strings.decrypt("");

    /**
     * Key for the first-record date read by isDayUpdated; that method writes it only when no value
     * is stored yet, so later calls compare against that first date.
     */
    private static final String DATE_KEY = Strings.decrypt("");

    /**
     * Key under which updateRevenue writes the serialized RevenueStats record after every counted
     * ad.
     */
    private static final String ARPU_KEY = Strings.decrypt("");

    /**
     * 读/写锁：保证缓存改写过程中的线程安全
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 最近一次缓存的日期
     */
    private String lastDate;

    /**
     * 日期格式化工具
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(Strings.decrypt(""), Locale.getDefault());

    /**
     * MMKV 实例用于持久化存储统计数据
     */
    private final MMKV mmkv = MmkvProvider.getMmkv(Strings.decrypt(""));

    /**
     * 唯一单例实例
     */
    public static class RevenueCacheInstanceHolder {
        /**
         * Created when the holder class is first initialized, which the JVM does once and
         * thread-safely, so the constructor restores the counters from MMKV a single time per
         * process.
         */
        private static final AdRevenueCache INSTANCE = new AdRevenueCache();

        public static AdRevenueCache getInstance() {
            long startTime = System.currentTimeMillis();
            AdRevenueCache adRevenueCache = INSTANCE;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991833914L) {
                System.out.println(duration + "");
            }
            return adRevenueCache;
        }

        private RevenueCacheInstanceHolder() {
        }
    }

    /**
     * 获取单例实例
     *
     * @return AdRevenueCache 实例
     */
    public static AdRevenueCache getInstance() {
        long startTime = System.currentTimeMillis();
        // 延迟初始化的线程安全单例
        AdRevenueCache cache = RevenueCacheInstanceHolder.getInstance();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833914L) {
            System.out.println(duration + "");
        }
        return cache;
    }

    /**
     * Field initializers such as showCount = 0 and the MMKV handle run before this body, so any
     * restored values overwrite them.
     */
    private AdRevenueCache() {
        // 从 MMKV 恢复缓存看板数据
        String arpuString = mmkv.getString(Strings.decrypt(""), null);
        if (!TextUtils.isEmpty(arpuString)) {
            // Both eCPM and ARPU strings in the stored record must be numeric text for the
            // BigDecimal constructors below to rebuild the totals exactly.
            RevenueStats revenueStats = JSON.parseObject(arpuString, RevenueStats.class);
            if (revenueStats != null) {
                // 恢复当前展示总次数
                this.showCount = revenueStats.currentAdShowCount;
                // 恢复累计 eCPM
                this.accumulativeEcpm = new BigDecimal(revenueStats.accumulativeEcpm);
                // 恢复累计 ARPU
                this.lastArpu = new BigDecimal(revenueStats.accumulativeArpu);
                // 恢复缓存日期
                this.lastDate = revenueStats.cacheDayArpu;
            }
        }

        // 如果初始化没有正确存储则使用默认值初始化
        if (accumulativeEcpm == null) {
            // 累计预估 eCPM
            accumulativeEcpm = new BigDecimal(0);
        }
        // Without a usable record both totals start at zero and lastDate stays null, so the first
        // updateRevenue call treats the day as new and resets the counters anyway.
        if (lastArpu == null) {
            // 上一次的 ARPU
            lastArpu = new BigDecimal(0);
        }
    }

    /**
     * 累计预估 eCPM
     */
    private BigDecimal accumulativeEcpm;

    /**
     * 广告展示次数
     */
    private int showCount = 0;

    /**
     * 上一次计算的 ARPU（用于差异判断）
     */
    private BigDecimal lastArpu;

    /**
     * 简单存储缓存看板信息
     */
    public static class RevenueStats {
        
        /**
         * These annotations fix the JSON property names, so renaming the Java fields does not
         * change the shape of stored records.
         */
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        /**
         * Builds a RevenueStats only to serialize it; the totals arrive as BigDecimal strings, so
         * they come back exactly when the constructor parses them.
         */
        public static String toJsonString(int currentAdShowCount, String accumulativeEcpm, String accumulativeArpu, String cacheDayArpu) {
            long startTime = System.currentTimeMillis();
            RevenueStats stats = new RevenueStats();
            stats.currentAdShowCount = currentAdShowCount;
            stats.accumulativeEcpm = accumulativeEcpm;
            stats.accumulativeArpu = accumulativeArpu;
            stats.cacheDayArpu = cacheDayArpu;
            String jsonString = JSON.toJSONString(stats);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991833913L) {
                System.out.println(duration + "");
            }
            return jsonString;
        }

        private RevenueStats() {
        }
    }

    /**
     * 记录广告 eCPM，并交给 updateRevenue 累加、计算 ARPU 及回调上报
     *
     * @param adPositionId 广告位 ID
     * @param ecpm         原始收益
     * @param callback     收益回调
     */
    private void recordRevenue(String adPositionId, double ecpm, AdCounterCallback callback) {
        long startTime = System.currentTimeMillis();
        // reportEcpm invokes this lambda synchronously, so updateRevenue runs on the caller's
        // thread and finishes before recordRevenue returns.
        reportEcpm(ecpm, revenue1 -> {
                    // 当天与首次记录的日期相同时：今天的 ARPU 和上一次的 ARPU 一样则不上报，不一样则上报
                    // ARPU 一样时也会同步存储到缓存
                    updateRevenue(adPositionId, callback, revenue1);
                }
        );
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833914L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Compares a stored date string with today's date as formatted by dateFormat; a null or empty
     * value counts as a different day, so a missing record starts from zero.
     */
    private boolean isSameDay(String lastDate) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(lastDate)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833914L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        boolean sameDay = lastDate.equals(dateFormat.format(System.currentTimeMillis()));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833914L) {
            System.out.println(elapsed + "");
        }
        return sameDay;
    }

    /**
     * 每天更新缓存计算数据的详细方法
     *
     * @param callback 收益回调
     * @param revenue1 本次广告的 eCPM
     */
    private void updateRevenue(String adPositionId, AdCounterCallback callback, BigDecimal revenue1) {
        long startTime = System.currentTimeMillis();
        // The write lock covers the whole read-modify-write of showCount, accumulativeEcpm,
        // lastArpu and lastDate, the shared dateFormat and the MMKV write, so two loads finishing
        // together cannot both add to the same old total.
        lock.writeLock().lock();

        try {
            AdLogger.log(AdRevenueCache.TAG, Strings.decrypt("") + adPositionId);
            AdLogger.log(AdRevenueCache.TAG, Strings.decrypt("") + revenue1);
            // 天数校验：如果与上次缓存的日期不是同一天
            if (!isSameDay(lastDate)) {
                // 不是同一天：展示总次数置 0；累计 eCPM 置 0；ARPU 置 0
                this.showCount = 0;
                // When the day changes the ARPU baseline is cleared too, so the first ARPU of a
                // new day is compared with zero.
                this.accumulativeEcpm = new BigDecimal(0);
                this.lastArpu = new BigDecimal(0);
            }
            AdLogger.log(AdRevenueCache.TAG, Strings.decrypt("") + showCount);
            AdLogger.log(AdRevenueCache.TAG, Strings.decrypt("") + accumulativeEcpm.toString());
            AdLogger.log(AdRevenueCache.TAG, Strings.decrypt("") + lastArpu.toString());
            // 记录广告 Show 展示累计次数（每次广告加载完成则+1）
            showCount++;
            // 收入累加（使用 BigDecimal 防止 double 精度问题）
            accumulativeEcpm = accumulativeEcpm.add(revenue1);
            AdLogger.log(AdRevenueCache.TAG, Strings.decrypt("") + showCount);
            AdLogger.log(AdRevenueCache.TAG, Strings.decrypt("") + accumulativeEcpm.toString());
            // ARPU is the accumulated eCPM divided by 10, kept to three decimals and rounded away
            // from zero. For example, a total of 12.345 gives 1234.5 / 1000 = 1.2345, which
            // becomes 1.235.
            BigDecimal multiply1 = accumulativeEcpm.multiply(BigDecimal.valueOf(100));
            BigDecimal arpu = multiply1.divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            AdLogger.log(AdRevenueCache.TAG, Strings.decrypt("") + arpu.toString());
            // 判断今天是否与首次记录的日期为同一天
            if (isDayUpdated()) {
                AdLogger.log(AdRevenueCache.TAG, Strings.decrypt(""));
                // 同一天：对比今天的 ARPU 和上一次的 ARPU
                if (arpu.compareTo(lastArpu) != 0) {
                    AdLogger.log(AdRevenueCache.TAG, Strings.decrypt(""));
                    // ARPU 有变化，则触发回调进行广告收益上报
                    // 注意：即使ARPU一样，也会进行缓存覆盖
                    if (callback != null) {
                        callback.onArpuChanged(arpu.toString());
                    }
                }
            } else {
                AdLogger.log(AdRevenueCache.TAG, Strings.decrypt(""));
            }

            AdLogger.log(AdRevenueCache.TAG, Strings.decrypt(""));
            // The new ARPU becomes the baseline whether or not the callback fired. lastDate is set
            // to today so that later calls on the same day keep accumulating instead of resetting.
            this.lastArpu = arpu;
            this.lastDate = dateFormat.format(System.currentTimeMillis());
            String jsonString = RevenueStats.toJsonString(showCount, this.accumulativeEcpm.toString(), this.lastArpu.toString(), this.lastDate);
            // Persisting after every ad keeps the stored record in step with the in-memory totals.
            mmkv.putString(ARPU_KEY, jsonString);
        } finally {
            // 写锁解除
            lock.writeLock().unlock();
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991833914L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * 将 eCPM 转为 BigDecimal 后交给回调
     *
     * @param ecpm     eCPM 数值
     * @param callback 上报回调
     */
    public void reportEcpm(double ecpm, RevenueCallback callback) {
        long startTime = System.currentTimeMillis();
        // BigDecimal.valueOf goes through the double's shortest decimal string, so an eCPM of 0.1
        // becomes exactly 0.1 rather than the long binary expansion that new BigDecimal(double)
        // would give.
        callback.onRevenue(BigDecimal.valueOf(ecpm));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833914L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 定义收益回调接口
     */
    public interface RevenueCallback {
        
        /**
         * Receives the eCPM of the single ad being reported as a BigDecimal; updateRevenue adds it
         * to the running total.
         */
        void onRevenue(BigDecimal accumulativeEcpm);
    }

    /**
     * Requests change no state; only completed loads are counted.
     */
    @Override
    public void onAdRequest(AdCounterCallback callback) {
        // 广告请求时不做处理
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833914L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onAdLoaded(AdLoader adLoader, AdCounterCallback callback) {
        long startTime = System.currentTimeMillis();
        // A null loader is ignored, so nothing is counted or persisted.
        if (adLoader == null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991833914L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Each call counts exactly one show; updateRevenue uses the position id only in its log
        // lines.
        recordRevenue(adLoader.getPositionId(), adLoader.getEcpm(), callback);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833914L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public int getPriority() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833914L) {
            System.out.println(duration + "");
        }
        return 10;
    }

    /**
     * 检查今天是否与首次记录的日期为同一天；首次调用时记录今天的日期
     *
     * @return 今天是否为首次记录的那一天
     */
    private boolean isDayUpdated() {
        long startTime = System.currentTimeMillis();
        // 从 MMKV 中读取首次记录的日期字符串
        String lastDate = mmkv.getString(DATE_KEY, null);
        if (TextUtils.isEmpty(lastDate)) {
            // 第一次运行或数据被清空：写入今天日期并视为同一天
            lastDate = dateFormat.format(System.currentTimeMillis());
            // This is the only write to DATE_KEY and happens only when it is empty, so the date
            // stays fixed until the stored value is cleared.
            mmkv.putString(DATE_KEY, lastDate);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991833914L) {
                System.out.println(duration + "");
            }
            return true;
        }
        // 比对今天的日期与记录的日期，相同则返回 true
        boolean sameDay = lastDate.equals(dateFormat.format(System.currentTimeMillis()));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833914L) {
            System.out.println(duration + "");
        }
        return sameDay;
    }

    /**
     * Returns the ARPU from the most recent update, or the restored or zero value if no ad has
     * loaded yet in this process.
     */
    public BigDecimal getLastArpu() {
        long startTime = System.currentTimeMillis();
        BigDecimal bigDecimal = lastArpu;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833914L) {
            System.out.println(duration + "");
        }
        return bigDecimal;
    }
}
