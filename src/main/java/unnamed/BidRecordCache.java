/*
 * Keeps the latest bid record for each slot id in memory and mirrors the whole map to MMKV as one
 * JSON string. The singleton's constructor loads the stored map once. recordBid replaces a slot's
 * record when there is none, it is older than 24 hours, the session differs, or the new ecpm is
 * higher. markShowed flags a record as shown, and buildReportMap turns a live record into report
 * entries and drops an expired one. Every change ends with persistAsync, which writes a full
 * snapshot on TaskExecutor2.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.yao.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 出价记录缓存类，以 JSON 字符串形式持久化到 MMKV。
 */
public class BidRecordCache {

    private static final String LOG_TAG = Strings.decrypt("");
    private static final String CACHE_TAG = Strings.decrypt("");
    private static final String KEY_BID_RECORDS = Strings.decrypt("");

    /**
     * Keyed by slot id, the same key markShowed and buildReportMap receive as adId. As a
     * concurrent map it can be read and written by callers while the background persist task
     * serializes it, and it keeps keys in ascending order.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();
    /**
     * Field initializers run before the constructor body, so kv is ready when the constructor
     * calls load().
     */
    private final MMKV kv = MmkvFactory.getMmkv(Strings.decrypt(""));

    // ---------- 懒加载单例（静态内部类持有，无 synchronized 锁） ----------

    public static final class Holder {
        /**
         * Built when Holder is first initialized, so the single instance, and its one load() from
         * disk, happen on first getInstance without any lock.
         */
        private static final BidRecordCache INSTANCE = new BidRecordCache();

        private Holder() {}

        public static BidRecordCache getInstance() {
            long startTime = System.currentTimeMillis();
            BidRecordCache result = INSTANCE;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991833924L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    /**
     * 获取 BidRecordCache 单例。
     */
    public static BidRecordCache getInstance() {
        long startTime = System.currentTimeMillis();
        // Delegates to Holder, so every caller shares the same instance.
        BidRecordCache result = Holder.getInstance();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833924L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 检查 AdAdapterFactory 能否取到对应对象。
     */
    private boolean hasCachedData() {
        long startTime = System.currentTimeMillis();
        // True only when AdAdapterFactory returns a non-null adapter for the given name.
        boolean result = AdAdapterFactory.getAdapter(Strings.decrypt("")) != null;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833924L) {
            System.out.println(duration + "");
        }
        return result;
    }

    // ---------- 校验过期 ----------

    /**
     * 校验是否过期。
     */
    private boolean isExpired(BidRecordBean bidRecordBean) {
        long startTime = System.currentTimeMillis();
        // 时间差值大于 24 小时视为过期
        boolean expired = System.currentTimeMillis() - bidRecordBean.requestTime > 86400000L;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991833924L) {
            System.out.println(endTime + "");
        }
        return expired;
    }

    // ---------- 缓存的读写 ----------

    /**
     * 保存到磁盘。
     */
    private void persist() {
        long startTime = System.currentTimeMillis();
        // The whole map is serialized on each write, so the stored value is always a full snapshot
        // and integer keys become JSON object keys.
        String jsonStr = JSON.toJSONString(bidRecords);
        AdLogger.d(LOG_TAG, Strings.decrypt("") + jsonStr);
        kv.encode(KEY_BID_RECORDS, jsonStr);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833924L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 读取缓存。
     */
    private void load() {
        long startTime = System.currentTimeMillis();
        // A missing key yields the empty default, which the isEmpty check treats as no stored
        // data.
        String jsonStr = kv.decodeString(KEY_BID_RECORDS, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            AdLogger.d(LOG_TAG, Strings.decrypt("") + jsonStr);
            // The anonymous TypeReference keeps the generic type, so keys parse back as Integer
            // and values as BidRecordBean rather than generic JSON objects.
            Map<Integer, BidRecordBean> parsedMap =
                    JSON.parseObject(jsonStr,
                            new TypeReference<Map<Integer, BidRecordBean>>() {
                            });
            if (parsedMap != null && !parsedMap.isEmpty()) {
                // Merges into the live map. An empty or null parse leaves it untouched.
                bidRecords.putAll(parsedMap);
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833924L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 保存异步。
     */
    private void persistAsync() {
        long startTime = System.currentTimeMillis();
        // The snapshot is taken when the task runs, not now, so it reflects the map as of that
        // moment, including any later changes.
        TaskExecutor2.execute(() -> persist());
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833924L) {
            System.out.println(duration + "");
        }
    }

    // ---------- 核心业务逻辑 ----------

    /**
     * 记录出价。
     *
     * @param isBaiduSale      标记（仅写入日志）
     * @param currentSessionId 当前 sessionId
     * @param sessionId        来源 sessionId
     * @param adapterName      广告平台名
     * @param typeFlag         来源类型
     * @param slotId           广告位 ID
     * @param ecpm             出价 ecpm
     * @param requestId        请求 ID
     * @param isVideo          是否视频广告
     * @param bidTimestamp     出价时间戳
     */
    public void recordBid(boolean isBaiduSale,
                          String currentSessionId,
                          String sessionId,
                          String adapterName,
                          String typeFlag,
                          int slotId,
                          double ecpm,
                          String requestId,
                          boolean isVideo,
                          long bidTimestamp) {
        long startTime = System.currentTimeMillis();
        AdLogger.log(LOG_TAG,
                Strings.decrypt("") + sessionId +
                        Strings.decrypt("") + ecpm +
                        Strings.decrypt("") + slotId +
                        Strings.decrypt("") + adapterName +
                        Strings.decrypt("") + typeFlag +
                        Strings.decrypt("") + requestId +
                        Strings.decrypt("") + isBaiduSale +
                        Strings.decrypt("") + currentSessionId +
                        Strings.decrypt("") + isVideo +
                        Strings.decrypt("") + bidTimestamp, 2);

        // Without a sessionId or type the bid is neither compared nor stored.
        if (sessionId == null || typeFlag == null) {
            // 无效数据直接返回
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991833924L) {
                System.out.println(duration + "");
            }
            return;
        }

        BidRecordBean existingBid = bidRecords.get(slotId);
        // The existing record is only serialized for logging when debug output is on.
        if (existingBid != null && AdLogger.isDebugEnabled()) {
            AdLogger.d(LOG_TAG, Strings.decrypt("") + JSON.toJSONString(existingBid));
        }

        // 无之前记录或已过期或会话不同或价格更低：都算新的出价，进行记录
        if (existingBid != null && !isExpired(existingBid) &&
                currentSessionId.equals(existingBid.sessionId) && !(existingBid.ecpm < ecpm)) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1747991833924L) {
                System.out.println(duration + "");
            }
            return;
        }

        // A new bean replaces any earlier record for this slot, then the map is saved in the
        // background.
        bidRecords.put(slotId, new BidRecordBean(
                currentSessionId,
                sessionId,
                adapterName,
                typeFlag,
                slotId,
                ecpm,
                requestId,
                isVideo,
                bidTimestamp));
        persistAsync();
        long finalDuration = System.currentTimeMillis() - startTime;
        if (finalDuration > 1747991833924L) {
            System.out.println(finalDuration + "");
        }
    }

    /**
     * 来源 sessionId 一致时标记为已展示。
     */
    public void markShowed(String fromid, String sessionId, int adId) {
        long startTime = System.currentTimeMillis();
        AdLogger.d(LOG_TAG, Strings.decrypt("") + sessionId + Strings.decrypt("") + adId + Strings.decrypt("") + fromid);
        BidRecordBean existingBid = bidRecords.get(adId);
        if (existingBid != null) {
            // Only a record whose sourceSessionId equals the given sessionId is flagged. A null or
            // different sessionId returns without saving, and a missing record is ignored.
            if (sessionId == null || !sessionId.equals(existingBid.sourceSessionId)) {
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1747991833924L) {
                    System.out.println(duration + "");
                }
                return;
            }
            // The bean is changed in place inside the map, so the queued persist picks up the
            // flag.
            existingBid.isShowed = true;
            persistAsync();
        }
        long finalDuration = System.currentTimeMillis() - startTime;
        if (finalDuration > 1747991833924L) {
            System.out.println(finalDuration + "");
        }
    }

    /**
     * 构建上报 Map。
     *
     * @param adId      adId
     * @param markShown 决定写入 Map 的标记值
     * @return 上报 Map；无记录或已过期时为 null
     */
    public ArrayMap<String, String> buildReportMap(int adId, boolean markShown) {
        long startTime = System.currentTimeMillis();
        BidRecordBean record = bidRecords.get(adId);
        ArrayMap<String, String> map = null;

        if (record != null) {
            // Expiry is enforced lazily here: the stale record is removed and saved away, and the
            // method returns null.
            if (isExpired(record)) {
                // 缓存过期（24h）→ 舍弃竞价记录
                bidRecords.remove(adId);
                persistAsync();
            } else {
                map = new ArrayMap<>();
                // sourceType selects which entry is written. Any other value, including null,
                // falls through to the last branch because equals on a null argument is false.
                if (Strings.decrypt("").equals(record.sourceType)) {
                    map.put(Strings.decrypt(""), Strings.decrypt(""));
                } else if (Strings.decrypt("").equals(record.sourceType)) {
                    map.put(Strings.decrypt(""), Strings.decrypt(""));
                } else if (Strings.decrypt("").equals(record.sourceType)) {
                    map.put(Strings.decrypt(""), Strings.decrypt(""));
                } else if (Strings.decrypt("").equals(record.sourceType)) {
                    map.put(Strings.decrypt(""), Strings.decrypt(""));
                } else {
                    map.put(Strings.decrypt(""), Strings.decrypt(""));
                }
                // The reported price is (ecpm + secondary ratio) × 100, truncated to int. Example:
                // ecpm 1.234 with ratio 0.5 gives 173.4, reported as "173".
                map.put(Strings.decrypt(""), ((int) ((record.ecpm + AdConfigProvider.getInstance().getSecondaryRatio().doubleValue()) * 100.0)) + "");
                // The caller's markShown picks one of two values for this entry.
                map.put(Strings.decrypt(""),
                        markShown ? Strings.decrypt("") : Strings.decrypt(""));
                // Reflects whether markShowed has flagged this record.
                map.put(Strings.decrypt(""),
                        record.isShowed ? Strings.decrypt("") : Strings.decrypt(""));
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991833924L) {
            System.out.println(duration + "");
        }
        return map;
    }

    // ---------- 构造函数 ----------

    private BidRecordCache() {
        // Runs once per process because only Holder constructs the cache. The stored map is
        // restored here before any caller can record or read bids.
        EventTracker3.track(Strings.decrypt(""), 2);
        // 读缓存
        load();
    }
}
