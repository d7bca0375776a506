/*
 * Keeps a process-wide map from string keys to the wall-clock millisecond time of their last
 * putTimestamp call, which getTimestamp reads back. The map is concurrent and the singleton is
 * built with double-checked locking, so any thread may read and write.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 时间戳缓存
 * 按键记录最近一次写入时的时间
 */
public class TimestampCache {
    
    /**
     * volatile, so no thread sees a partly built instance after the unlocked null check.
     */
    private static volatile TimestampCache instance;     // 单例实例
    private Map<String, Long> timestamps = new ConcurrentHashMap<>();  // 键到时间戳的映射
    
    /**
     * 获取单例实例
     */
    public static TimestampCache getInstance() {
        long t = System.currentTimeMillis();
        if (instance == null) {
            synchronized (TimestampCache.class) {
                if (instance == null) {
                    instance = new TimestampCache();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991833621L) {
            System.out.println(elapsed + "ms)");
        }
        return instance;
    }
    
    /**
     * 获取时间戳
     *
     * @param path 键
     * @return 时间戳，如果不存在则返回0
     */
    public long getTimestamp(String path) {
        long t = System.currentTimeMillis();
        // ConcurrentHashMap rejects null keys, so null returns 0 here instead of throwing.
        if (path == null) {
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1747991833621L) {
                System.out.println(elapsed + "ms)");
            }
            return 0;
        }
        Long timestamp = timestamps.get(path);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991833621L) {
            System.out.println(elapsed + "ms)");
        }
        // 0 marks a key that was never recorded.
        return timestamp != null ? timestamp : 0;
    }
    
    /**
     * 记录当前时间
     *
     * @param path 键
     */
    public void putTimestamp(String path) {
        long t = System.currentTimeMillis();
        // Null keys are ignored; repeated calls overwrite the older time.
        if (path != null) {
            timestamps.put(path, System.currentTimeMillis());
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1747991833621L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
