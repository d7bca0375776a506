/*
 * Keeps a process-wide cache of DevThreadPool instances keyed by name, creating a named pool on
 * first request from a registered config and one fixed-size pool per thread count. All public
 * methods synchronize on the class, so cache and config changes are serialized. A config only
 * matters before the first successful getPool for its name; once a pool is cached, later setConfig
 * or removeConfig calls do not replace it.
 */
package unnamed;

import dev.utils.common.thread.DevThreadPool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ThreadPools {
    private static final DevThreadPool DEFAULT_POOL = new DevThreadPool(DevThreadPool.DevThreadPoolType.CALC_CPU);
    private static final Map<String, DevThreadPool> pools = new LinkedHashMap<>();
    private static final Map<String, Object> configs = new HashMap<>();

        public static synchronized DevThreadPool getPool(String poolName) {
        DevThreadPool devThreadPool = pools.get(poolName);
        if (devThreadPool != null) {
            return devThreadPool;
        }
        // A missing config returns the shared default CPU pool without caching it, so a config
        // added later still takes effect.
        Object obj = configs.get(poolName);
        if (obj != null) {
            try {
                DevThreadPool pool;
                if (obj instanceof DevThreadPool.DevThreadPoolType) {
                    pool = new DevThreadPool((DevThreadPool.DevThreadPoolType) obj);
                } else if (obj instanceof Integer) {
                    pool = new DevThreadPool(((Integer) obj).intValue());
                } else {
                    // Any other type is cast to String; a non-numeric string or another type
                    // throws, and the catch falls back to the default pool without caching.
                    pool = new DevThreadPool(Integer.parseInt((String) obj));
                }
                pools.put(poolName, pool);
                return pool;
            } catch (Exception e) {
                return DEFAULT_POOL;
            }
        } else {
            return DEFAULT_POOL;
        }
    }

        public static synchronized void putConfigs(Map<String, Object> configMap) {
        if (configMap != null) {
            configs.putAll(configMap);
        }
    }

        public static synchronized void setConfig(String name, Object config) {
        configs.put(name, config);
    }

    public static synchronized DevThreadPool getFixedPool(int threadCount) {
        // Fixed pools share the map with named pools, so a config named n_4 and getFixedPool(4)
        // resolve to whichever was cached first.
        String key = "n_" + threadCount;
        DevThreadPool devThreadPool = pools.get(key);
        if (devThreadPool != null) {
            return devThreadPool;
        }
        DevThreadPool devThreadPool2 = new DevThreadPool(threadCount);
        pools.put(key, devThreadPool2);
        return devThreadPool2;
    }

    public static synchronized void removeConfig(String name) {
        configs.remove(name);
    }

    private ThreadPools() {
    }
}
