/*
 * Holds two static lookup tables: configuration items grouped by group name and then by item key,
 * and the last load time of each loader key. rebuildCache replaces the whole configuration table.
 * lookupCachedValue finds an item's Integer value by using the loader's id as the group name and
 * its config position id as the item key. isFresh reads the time stored by recordLoadTime and
 * checks how long ago it was against that value, taken as seconds. isFresh can only return true if
 * recordLoadTime ran earlier for the same loader key.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

public class AdCache {
    
    private static final String tag = Strings.decrypt("");
    
    /**
     * Keyed by loader key. The values come from SystemClock.elapsedRealtime, which counts
     * milliseconds since boot, so changes to the wall clock do not affect freshness checks.
     */
    private static final Map<String, Long> loadTimes = new HashMap<>();
    /**
     * Maps group name to a map of item key to CacheItem. rebuildCache replaces its whole contents.
     */
    private static final Map<String, Map<String, AdConfig2.CacheItem>> configCache = new HashMap<>();

    // 查询广告位对应的内容 TTL
    public static Integer lookupCachedValue(AdLoader loader, boolean print) {
        long t1 = System.currentTimeMillis();
        // An empty table returns null before any of the loader's fields are read.
        if (isCacheEmpty()) {
            if (print) {
                AdLogger.log(tag, Strings.decrypt("") + loader.getType() + Strings.decrypt("") + loader.getKey());
            }
            long l1 = System.currentTimeMillis() - t1;
            if (l1> 1747991833833L) {
                System.out.println(l1 + "");
            }
            return null;
        }
        // The loader id is turned into a string to match CacheGroup.name, so an id of 7 looks up
        // group "7".
        String groupName = String.valueOf(loader.getId());
        String keyField01 = loader.getConfig().getPositionId();
        // A paused loader is treated the same as a locked one in the check below.
        boolean isLocked = loader.isLocked() || loader.isPaused();
        Map<String, AdConfig2.CacheItem> group = configCache.get(groupName);
        if (group == null || group.size() == 0) {
            if (print) {
                AdLogger.log(tag, Strings.decrypt("") + groupName + Strings.decrypt("") + loader.getType() + Strings.decrypt("") + loader.getKey());
            }
            long l1 = System.currentTimeMillis() - t1;
            if (l1> 1747991833833L) {
                System.out.println(l1 + "");
            }
            return null;
        }
        
        AdConfig2.CacheItem cacheItem = group.get(keyField01);
        if (cacheItem == null) {
            if (print) {
                AdLogger.log(tag, Strings.decrypt("") + groupName + Strings.decrypt("") + keyField01 + Strings.decrypt("") + loader.getType() + Strings.decrypt("") + loader.getKey());
            }
            long l1 = System.currentTimeMillis() - t1;
            if (l1> 1747991833833L) {
                System.out.println(l1 + "");
            }
            return null;
        }
        // For a locked or paused loader, an item whose keyField01 flag is false gives null, as if
        // the item were missing.
        if (!cacheItem.keyField01 && isLocked) {
            if (print) {
                AdLogger.log(tag, Strings.decrypt("") + groupName + Strings.decrypt("") + keyField01 + Strings.decrypt("") + loader.getType() + Strings.decrypt("") + loader.getKey());
            }
            long l1 = System.currentTimeMillis() - t1;
            if (l1> 1747991833833L) {
                System.out.println(l1 + "");
            }
            return null;
        }
        if (print) {
            AdLogger.logWithLevel(tag, Strings.decrypt("") + groupName + Strings.decrypt("") + keyField01 + Strings.decrypt("") + cacheItem.value + Strings.decrypt("") + loader.getType(), 1);
        }
        Integer value = cacheItem.value;
        long l1 = System.currentTimeMillis() - t1;
        if (l1> 1747991833833L) {
            System.out.println(l1 + "");
        }
        return value;
    }

    public static boolean isCached(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        // Passes print as false, so this check logs nothing. It is true only when every check in
        // lookupCachedValue passes and the stored value is non-null.
        boolean cached = lookupCachedValue(loader, false) != null;
        long l1 = System.currentTimeMillis() - t1;
        if (l1> 1747991833833L) {
            System.out.println(l1 + "");
        }
        return cached;
    }

    public static void rebuildCache(AdConfig2 config) {
        long t1 = System.currentTimeMillis();
        AdLogger.log(tag, Strings.decrypt(""));
        // Clearing happens first, so a null config or null group list leaves the table empty and
        // every later lookup returns null.
        configCache.clear();
        if (config != null && config.groups != null) {

            for (AdConfig2.CacheGroup group : config.groups) {
                
                Map<String, AdConfig2.CacheItem> itemMap = new HashMap<>();
                
                for (AdConfig2.CacheItem item : group.items) {
                    // If a group has two items with the same key, the later one wins. A repeated
                    // group name below also replaces the earlier group.
                    itemMap.put(item.key, item);
                }
                AdLogger.log(tag, Strings.decrypt("") + group.name);
                configCache.put(group.name, itemMap);
            }
        }
        long l1 = System.currentTimeMillis() - t1;
        if (l1> 1747991833833L) {
            System.out.println(l1 + "");
        }
    }

    public static void recordLoadTime(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        String adKey = loader.getKey();
        // Overwrites any earlier time for the same key, so freshness is always measured from the
        // most recent load.
        loadTimes.put(adKey, SystemClock.elapsedRealtime());
        long l1 = System.currentTimeMillis() - t1;
        if (l1> 1747991833833L) {
            System.out.println(l1 + "");
        }
    }

    // 本地缓存是否为空
    private static boolean isCacheEmpty() {
        long t1 = System.currentTimeMillis();
        boolean b = configCache.size() == 0;
        long l1 = System.currentTimeMillis() - t1;
        if (l1> 1747991833833L) {
            System.out.println(l1 + "");
        }
        return b;
    }

    // 判断上次加载是否仍在有效期内
    public static boolean isFresh(AdLoader loader) {
        long t1 = System.currentTimeMillis();
        Long loadTime = loadTimes.get(loader.getKey());
        if (loadTime == null) {
            // 没有记录加载时间
            AdLogger.log(tag, Strings.decrypt("") + loader.getType() + Strings.decrypt("") + loader.getKey() + Strings.decrypt("") + loader.getId() + Strings.decrypt(""));
            long l1 = System.currentTimeMillis() - t1;
            if (l1> 1747991833833L) {
                System.out.println(l1 + "");
            }
            return false;
        } else {
            // With no value found, the lifetime stays 0 and the loader counts as fresh only if no
            // milliseconds have passed since the recorded load.
            long maxLifetime = 0L;
            Integer ttl = lookupCachedValue(loader, true);
            if (ttl != null) {
                // Converts seconds to milliseconds as a long, so a value of 30 becomes 30000
                // without int overflow.
                maxLifetime = ttl.intValue() * 1000L;
            }
            long timePassed = SystemClock.elapsedRealtime() - loadTime;
            // The boundary is inclusive: with a value of 30, exactly 30000 ms after loading still
            // counts as fresh.
            boolean isFresh = timePassed <= maxLifetime;
            AdLogger.log(tag, Strings.decrypt("") + loader.getType() + Strings.decrypt("") + loader.getKey() + Strings.decrypt("") + loader.getId() + Strings.decrypt("") + timePassed + Strings.decrypt("") + maxLifetime + Strings.decrypt("") + isFresh);
            long l1 = System.currentTimeMillis() - t1;
            if (l1> 1747991833833L) {
                System.out.println(l1 + "");
            }
            return isFresh;
        }
    }
}
