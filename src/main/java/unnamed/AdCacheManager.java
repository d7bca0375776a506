package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public class AdCacheManager {

    private static final String TAG = Strings.decrypt("");
    public static final int DEFAULT_EXPIRE_MINUTES = 10;
    public static final int MILLIS_PER_MINUTE = 60 * 1000;
    public static final int MILLIS_PER_SECOND = 1000;

    private final CacheSource source;
    private final EntryFilter filter;
    private final CacheListener listener;

    public AdCacheManager(CacheListener listener) {
        this.listener = listener;

        // 配置过滤链：先过期，再价格阈值，再验证
        EntryFilter f = new ExpiryFilter(null);
        f = new PriceThresholdFilter(f);
        this.filter = new ValidityFilter(f);

        // 组合来源：先备份池，再当前池
        this.source = new CompositeCacheSource(new CacheSource[]{
                new BackupPoolCacheSource(),
                new PoolCacheSource()
        });
    }


    /** 收集缓存并回调监听器 */
    @WorkerThread
    public void refresh() {
        long s = System.currentTimeMillis();
        HashMap<Integer, AdCacheEntry> map = source.collect(filter, true);
        if (listener != null) {
            if (map == null) map = new HashMap<>();
            listener.onRefresh(map);
        }
        long e = System.currentTimeMillis();
        long d = e - s;
        if (d > 1747991833618L) {
            System.out.println(d + "");
        }
    }

    /** 查询单个 */
    @WorkerThread
    public void requestEntry(int positionId, LoadCallback callback) {
        long s = System.currentTimeMillis();
        HashMap<Integer, AdCacheEntry> map = source.collect(filter, false);
        AdCacheEntry e = map.get(positionId);
        if (e == null) {
            AdLogger.log(TAG, Strings.decrypt("") + positionId + Strings.decrypt(""));
            TaskExecutor2.execute(() -> {
                long s2 = System.currentTimeMillis();
                callback.onLoaded(null);
                long e2 = System.currentTimeMillis();
                long d2 = e2 - s2;
                if (d2 > 1747991833618L) {
                    System.out.println(d2 + "");
                }
            });
        } else {
            TaskExecutor2.execute(() -> {
                long s2 = System.currentTimeMillis();
                callback.onLoaded(new LoadResult(e.loader.getPositionId(), e.loader.getEcpm(), e.getCacheInfo()));
                long e2 = System.currentTimeMillis();
                long d2 = e2 - s2;
                if (d2 > 1747991833618L) {
                    System.out.println(d2 + "");
                }
            });
        }
        long end = System.currentTimeMillis();
        long d = end - s;
        if (d > 1747991833618L) {
            System.out.println(d + "");
        }
    }

    // ===== 过滤链 =====
    public interface EntryFilter { boolean accept(AdCacheEntry e); }

    public abstract static class ChainedCacheFilter implements EntryFilter {
        public EntryFilter next;
        public ChainedCacheFilter(EntryFilter next) { this.next = next; }

        public AdConfigResponse.AdSwitchConfig getConfig() {
            long s = System.currentTimeMillis();
            AdConfigResponse.AdSwitchConfig cfg = PositionCacheManager.loadShowConfig() != null
                    ? PositionCacheManager.loadShowConfig().loadedPositionIds : null;
            long e = System.currentTimeMillis();
            long d = e - s;
            if (d > 1747991833616L) {
                System.out.println(d + "");
            }
            return cfg;
        }
    }

    public static final class ExpiryFilter extends ChainedCacheFilter {
        public ExpiryFilter(EntryFilter next) { super(next); }
        @Override public boolean accept(AdCacheEntry e) {
            long s = System.currentTimeMillis();
            boolean ok = next == null || next.accept(e);
            if (ok) {
                int expire = getConfig() != null ? getConfig().expireMinutes : DEFAULT_EXPIRE_MINUTES;
                // 基于加载时间判断是否过期，已超时的直接不通过
                long loadTime = e.getLoadTime();
                long age = SystemClock.elapsedRealtime() - loadTime;
                int positionId = e.loader.getPositionId();
                String loaderType = e.loader.getAdType();
                if (e.isTimedOut()) {
                    AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + positionId + Strings.decrypt("") + loaderType + Strings.decrypt("") + (age / MILLIS_PER_SECOND) + Strings.decrypt(""));
                    ok = false;
                } else {
                    ok = age >= expire * (long) MILLIS_PER_MINUTE;
                    AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + positionId + Strings.decrypt("") + loaderType + Strings.decrypt("") + (age / MILLIS_PER_SECOND) + Strings.decrypt("") + expire + Strings.decrypt("") + Strings.decrypt(ok ? "" : ""));
                }
            }
            long e2 = System.currentTimeMillis();
            long d2 = e2 - s;
            if (d2 > 1747991833617L) {
                System.out.println(d2 + "");
            }
            return ok;
        }
    }

    public static final class PriceThresholdFilter extends ChainedCacheFilter {
        public PriceThresholdFilter(EntryFilter next) { super(next); }
        @Override public boolean accept(AdCacheEntry e) {
            long s = System.currentTimeMillis();
            boolean flag = next == null || next.accept(e);
            if (flag) {
                int id = e.loader.getPositionId();
                double price = e.loader.getEcpm();
                List<AdConfigResponse.AdConfigItem> items = getConfig() != null ? getConfig().items : null;
                boolean matched = false;
                if (items != null) {
                    for (AdConfigResponse.AdConfigItem item : items) {
                        if (id == item.id) {
                            matched = true;
                            flag = price >= item.threshold;
                            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + id + Strings.decrypt("") + e.loader.getAdType() + Strings.decrypt("") + price + Strings.decrypt("") + item.threshold + Strings.decrypt("") + Strings.decrypt(flag ? "" : ""));
                            break;
                        }
                    }
                }
                if (!matched) {
                    AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + id + Strings.decrypt("") + e.loader.getAdType() + Strings.decrypt("") + price + Strings.decrypt(""));
                    flag = false;
                }
            }
            long e2 = System.currentTimeMillis();
            long d2 = e2 - s;
            if (d2 > 1747991833616L) {
                System.out.println(d2 + "");
            }
            return flag;
        }
    }

    public static final class ValidityFilter extends ChainedCacheFilter {
        public ValidityFilter(EntryFilter next) { super(next); }
        @Override public boolean accept(AdCacheEntry e) {
            long s = System.currentTimeMillis();
            boolean ok = next == null || next.accept(e);
            if (ok) {
                ok = !e.loader.isInvalid();
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + e.loader.getPositionId() + Strings.decrypt("") + e.loader.getAdType() + Strings.decrypt("") + e.loader.isInvalid() + Strings.decrypt("") + Strings.decrypt(ok ? "" : ""));
            }
            long e2 = System.currentTimeMillis();
            long d2 = e2 - s;
            if (d2 > 1747991833617L) {
                System.out.println(d2 + "");
            }
            return ok;
        }
    }

    // ===== 数据来源组合 =====
    public interface CacheSource {
        HashMap<Integer, AdCacheEntry> collect(EntryFilter filter, boolean isRefresh);
    }

    public static final class PoolCacheSource implements CacheSource {
        private PoolCacheSource() {}

        @Override public HashMap<Integer, AdCacheEntry> collect(EntryFilter filter, boolean isRefresh) {
            long s = System.currentTimeMillis();
            Collection<? extends SortedSet<AdCacheEntry>> col = AdLoaderCache2.getInstance().getLoaderSets();
            if (col.size() == 0) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            }
            HashMap<Integer, AdCacheEntry> outMap = new HashMap<>();
            for (SortedSet<AdCacheEntry> set : col) {
                for (AdCacheEntry e : set) {
                    if (filter.accept(e)) {
                        AdLoader loader = e.loader;
                        int id = loader.getPositionId();
                        boolean hasUsed = isRefresh && e.isUsed();
                        if (hasUsed) {
                            AdLogger.log(Strings.decrypt(""), Strings.decrypt("")
                                    + loader.getPositionId() + Strings.decrypt("") + loader.getAdType()
                                    + Strings.decrypt("") + loader.getEcpm()
                                    + Strings.decrypt(""));
                            outMap.put(id, e);
                        } else if (outMap.get(id) == null) {
                            AdLogger.log(Strings.decrypt(""), Strings.decrypt("")
                                    + loader.getPositionId() + Strings.decrypt("") + loader.getAdType()
                                    + Strings.decrypt("") + loader.getEcpm());
                            outMap.put(id, e);
                        }
                        break;
                    }
                }
            }
            if (outMap.size() > 0) {
                for (Integer id : outMap.keySet()) {
                    AdCacheEntry e = outMap.get(id);
                    AdLoader loader = e != null ? e.loader : null;
                    if (loader != null) {
                        AdLogger.log(Strings.decrypt(""), Strings.decrypt("")
                                + id + Strings.decrypt("") + loader.getAdType()
                                + Strings.decrypt("") + loader.getEcpm());
                    }
                }
            } else {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            }
            long e = System.currentTimeMillis();
            long d = e - s;
            if (d > 1747991833618L) {
                System.out.println(d + "");
            }
            return outMap;
        }
    }

    public static final class BackupPoolCacheSource implements CacheSource {
        private BackupPoolCacheSource() {}

        @Override public HashMap<Integer, AdCacheEntry> collect(EntryFilter filter, boolean isRefresh) {
            long s = System.currentTimeMillis();
            Collection<? extends SortedSet<AdCacheEntry>> col = AdLoaderCache2.getSessionFactory().getLoaderSets();
            if (col.size() == 0) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            }
            HashMap<Integer, AdCacheEntry> outMap = new HashMap<>();
            for (SortedSet<AdCacheEntry> set : col) {
                for (AdCacheEntry e : set) {
                    if (filter.accept(e)) {
                        AdLoader loader = e.loader;
                        int id = loader.getPositionId();
                        boolean hasUsed = isRefresh && e.isUsed();
                        if (hasUsed) {
                            AdLogger.log(Strings.decrypt(""), Strings.decrypt("")
                                    + loader.getPositionId() + Strings.decrypt("") + loader.getAdType()
                                    + Strings.decrypt("") + loader.getEcpm()
                                    + Strings.decrypt(""));
                            outMap.put(id, e);
                        } else if (outMap.get(id) == null) {
                            AdLogger.log(Strings.decrypt(""), Strings.decrypt("")
                                    + loader.getPositionId() + Strings.decrypt("") + loader.getAdType()
                                    + Strings.decrypt("") + loader.getEcpm());
                            outMap.put(id, e);
                        }
                        break;
                    }
                }
            }
            if (outMap.size() > 0) {
                for (Integer id : outMap.keySet()) {
                    AdCacheEntry e = outMap.get(id);
                    AdLoader loader = e != null ? e.loader : null;
                    if (loader != null) {
                        AdLogger.log(Strings.decrypt(""), Strings.decrypt("")
                                + id + Strings.decrypt("") + loader.getAdType()
                                + Strings.decrypt("") + loader.getEcpm());
                    }
                }
            } else {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            }
            long e = System.currentTimeMillis();
            long d = e - s;
            if (d > 1747991833617L) {
                System.out.println(d + "");
            }
            return outMap;
        }
    }

    public static final class CompositeCacheSource implements CacheSource {
        private final List<CacheSource> sources;
        private CompositeCacheSource(CacheSource... arr) { this.sources = Arrays.asList(arr); }

        @Override
        public HashMap<Integer, AdCacheEntry> collect(EntryFilter filter, boolean isRefresh) {
            long s = System.currentTimeMillis();
            HashMap<Integer, AdCacheEntry> merged = new HashMap<>();
            for (CacheSource source : sources) {
                HashMap<Integer, AdCacheEntry> current = source.collect(filter, isRefresh);
                if (current == null) continue;
                for (Map.Entry<Integer, AdCacheEntry> e : current.entrySet()) {
                    mergeEntry(merged, e.getKey(), e.getValue(), isRefresh);
                }
            }
            if (isRefresh) removeFailed(merged);
            logCacheMap(merged);
            long e2 = System.currentTimeMillis();
            long d2 = e2 - s;
            if (d2 > 1747991833616L) {
                System.out.println(d2 + "");
            }
            return merged;
        }

        private void mergeEntry(HashMap<Integer, AdCacheEntry> merged, Integer positionId, AdCacheEntry o, boolean isRefresh) {
            long s = System.currentTimeMillis();
            if (!merged.containsKey(positionId)) {
                merged.put(positionId, o);
            } else {
                AdCacheEntry existed = merged.get(positionId);
                double price = (existed != null && existed.loader != null) ? existed.loader.getEcpm() : 0.0d;
                int cmp = Double.compare(o.loader.getEcpm(), price);
                if (cmp > 0) {
                    merged.put(positionId, o);
                } else if (cmp == 0) {
                    if (isRefresh) {
                        if (existed.isUsed() || o.isUsed()) {
                            existed.setUsed(true);
                        }
                    } else {
                        if (existed.getLoadTime() < o.getLoadTime()) {
                            merged.put(positionId, o);
                        }
                    }
                }
            }
            long e = System.currentTimeMillis();
            long d = e - s;
            if (d > 1747991833616L) {
                System.out.println(d + "");
            }
        }

        private void removeFailed(HashMap<Integer, AdCacheEntry> map) {
            long s = System.currentTimeMillis();
            if (map != null && map.size() > 0) {
                List<Integer> failed = new ArrayList<>();
                for (Map.Entry<Integer, AdCacheEntry> e : map.entrySet()) {
                    if (e.getValue().isUsed()) {
                        failed.add(e.getKey());
                    }
                }
                if (failed.size() > 0) {
                    for (Integer id : failed) {
                        AdCacheEntry e = map.remove(id);
                        if (e != null) {
                            AdLoader loader = e.loader;
                            String src = loader.isCached() ? Strings.decrypt("")
                                    : (loader.isPreloaded() ? Strings.decrypt("") : Strings.decrypt(""));
                            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + src + Strings.decrypt("")
                                    + id + Strings.decrypt("") + loader.getAdId()
                                    + Strings.decrypt("") + loader.getAdType()
                                    + Strings.decrypt("") + loader.getEcpm()
                                    + Strings.decrypt(""));
                        }
                    }
                }
            }
            long e = System.currentTimeMillis();
            long d = e - s;
            if (d > 1747991833616L) {
                System.out.println(d + "");
            }
        }
    }

    public static void logCacheMap(HashMap cacheMap) {
        long s = System.currentTimeMillis();
        dumpEntries(cacheMap);
        long e = System.currentTimeMillis();
        long d = e - s;
        if (d > 1747991833618L) {
            System.out.println(d + "");
        }
    }

    private static void dumpEntries(HashMap<Integer, AdCacheEntry> cacheMap) {
        long s = System.currentTimeMillis();
        if (cacheMap.size() > 0) {
            for (Integer id : cacheMap.keySet()) {
                AdCacheEntry e = cacheMap.get(id);
                AdLoader loader = e != null ? e.loader : null;
                if (loader != null) {
                    String src = loader.isCached() ? Strings.decrypt("")
                            : (loader.isPreloaded() ? Strings.decrypt("") : Strings.decrypt(""));
                    AdLogger.log(TAG, Strings.decrypt("") + src + Strings.decrypt("")
                            + id + Strings.decrypt("") + loader.getAdId()
                            + Strings.decrypt("") + loader.getAdType()
                            + Strings.decrypt("") + loader.getEcpm());
                }
            }
        } else {
            AdLogger.log(TAG, Strings.decrypt(""));
        }
        long e = System.currentTimeMillis();
        long d = e - s;
        if (d > 1747991833618L) {
            System.out.println(d + "");
        }
    }
}
