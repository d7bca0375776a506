/*
 * Wraps an AdPositionConfig together with its hash value, used as a key, and the time it was
 * created. Instances come only from create, which returns null when the config is null or its hash
 * is empty.
 */
package unnamed;

import android.text.TextUtils;

public class CacheEntry {
    /**
     * Read from the config once, at construction, so if getHashValue later returns something
     * different this key does not change.
     */
    private final String key;
    private final long timestamp;
    public final AdPositionConfig source;


    // region 构造

    private CacheEntry(AdPositionConfig data, long timestamp) {
        this.timestamp = timestamp;
        key = data.getHashValue();
        source = data;
    }
    // endregion

    // region 创建实体

    /**
     * 创建实体
     *
     * @param data 数据
     */
    public static CacheEntry create(AdPositionConfig data) {
        long start = System.currentTimeMillis();

        CacheEntry result = null;
        if (data == null) {
            // 记录耗时
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833791L) {
                System.out.println(cost + "ms)");
            }

            return result;
        }

        // TextUtils.isEmpty is true for both null and "", so neither can become a key.
        if (TextUtils.isEmpty(data.getHashValue())) {
            // 记录耗时
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833791L) {
                System.out.println(cost + "ms)");
            }

            return result;
        }

        // The timestamp is the wall-clock time in milliseconds when the entry is created, not any
        // time taken from the config.
        result = new CacheEntry(data, System.currentTimeMillis());

        // 记录耗时
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833791L) {
            System.out.println(cost + "ms)");
        }

        return result;
    }
    // endregion

    // region 读取

    public long getTimestamp() {
        long start = System.currentTimeMillis();

        long result = timestamp;

        // 记录耗时
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833792L) {
            System.out.println(cost + "ms)");
        }

        return result;
    }

    /**
     * Returns the hash that was captured at creation.
     */
    public String getKey() {
        long start = System.currentTimeMillis();

        String result = key;

        // 记录耗时
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833791L) {
            System.out.println(cost + "ms)");
        }

        return result;
    }
    // endregion
}
