/*
 * Keeps ad loaders cached per key and serves them back to callers, and separately gathers one
 * filtered cached entry per position for refresh listeners. The refresh path sends entries of two
 * shared pools through a filter chain (expiry, then price threshold, then validity), keeps the
 * first passing entry of each sorted set, and merges both pools by highest ecpm. The per-key path
 * stores entries in loaderSets, a concurrent map of sorted skip-list sets. It trims each set past
 * a configured maximum in evictOverflow, and prunes expired or flagged entries in filterValid
 * before the obtain, has and count lookups, reporting each removal. Lookups walk a set in its sort
 * order and, when an ad type or subtype is requested, swap in the equal-priced entry that best
 * matches it through selectLoader.
 */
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
import android.text.TextUtils;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * One class carries both halves. The listener constructor wires the refresh filter and sources,
 * while the no-argument and scene constructors set up only the per-key store; refresh and
 * requestEntry read source and filter, which only the listener constructor assigns.
 */
public class AdCacheManager {

    /**
     * Log tag for the refresh path and dumpEntries; the per-key methods log under the instance
     * field tag instead.
     */
    private static final String TAG = Strings.decrypt("");
    /**
     * Expiry window used by ExpiryFilter when no switch config is loaded: 10 times
     * MILLIS_PER_MINUTE gives 600000 ms, so an entry 599999 ms old still passes and one 600000 ms
     * old fails.
     */
    public static final int DEFAULT_EXPIRE_MINUTES = 10;
    public static final int MILLIS_PER_MINUTE = 60 * 1000;
    public static final int MILLIS_PER_SECOND = 1000;

    /**
     * Merged source queried by refresh and requestEntry; the listener constructor sets it to the
     * backup pool followed by the current pool, and that order matters for tie handling in
     * CompositeCacheSource.
     */
    private CacheSource source;
    /**
     * Outermost link of the filter chain; each link asks its inner link first and only then
     * applies its own test.
     */
    private EntryFilter filter;
    private CacheListener listener;

    public AdCacheManager(CacheListener listener) {
        this.listener = listener;

        // 配置过滤链：先过期，再价格阈值，再验证
        EntryFilter f = new ExpiryFilter(null);
        // Each wrapper takes the previous filter as next, and every accept asks next first, so the
        // innermost ExpiryFilter tests first and PriceThresholdFilter and ValidityFilter only test
        // entries that already passed the inner links.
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
        // Refresh mode lets a used entry overwrite others for its position in each pool source,
        // and makes the composite drop every position whose kept entry ends up marked used, so the
        // listener only sees entries not marked used.
        HashMap<String, AdCacheEntry> map = source.collect(filter, true);
        if (listener != null) {
            // A null map is replaced with an empty one, so onRefresh always receives a non-null
            // map whenever a listener is set.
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
    public void requestEntry(String positionId, LoadCallback callback) {
        long s = System.currentTimeMillis();
        // Non-refresh mode keeps used entries, and an equal-ecpm collision between the two pools
        // goes to the entry with the later load time.
        HashMap<String, AdCacheEntry> map = source.collect(filter, false);
        // The whole filtered map is built on each call, running the filter chain over both pools,
        // and then only positionId is looked up in it.
        AdCacheEntry e = map.get(positionId);
        if (e == null) {
            AdLogger.log(TAG, Strings.decrypt("") + positionId + Strings.decrypt(""));
            // Even on a miss the callback is handed to TaskExecutor2.execute, with null, so each
            // request leads to one onLoaded call.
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
                // Position id, ecpm and cache info are read from the entry when the task runs, not
                // when requestEntry returns.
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

    /** Gets the cached entries of each position, one per position id. */
    public interface CacheListener { void onRefresh(HashMap<String, AdCacheEntry> map); }

    /** Gets the cached ad of one position, or null. */
    public interface LoadCallback { void onLoaded(LoadResult result); }

    /**
     * Value passed to LoadCallback on a hit; its fields are final and filled from the entry's
     * loader and cache info.
     */
    public static final class LoadResult {
        public final String positionId;
        public final double ecpm;
        public final AdCacheInfo cacheInfo;
        public LoadResult(String positionId, double ecpm, AdCacheInfo cacheInfo) {
            this.positionId = positionId;
            this.ecpm = ecpm;
            this.cacheInfo = cacheInfo;
        }
    }

    // ===== 过滤链 =====
    public interface EntryFilter { boolean accept(AdCacheEntry e); }

    /**
     * Base for the refresh filters: each subclass stores the next filter and consults it before
     * its own test, and a null next counts as accept, which ends the chain.
     */
    public abstract static class ChainedCacheFilter implements EntryFilter {
        public EntryFilter next;
        public ChainedCacheFilter(EntryFilter next) { this.next = next; }

        /**
         * Inside the filter classes an unqualified getConfig() resolves to this inherited instance
         * method, not to the outer class's static getConfig, so it yields the switch config or
         * null.
         */
        public AdConfig2.AdSwitchConfig getConfig() {
            long s = System.currentTimeMillis();
            // loadShowConfig is called twice, once for the null test and once to read
            // switchConfig; a null show config yields a null switch config.
            AdConfig2.AdSwitchConfig cfg = PositionCacheManager.loadShowConfig() != null
                    ? PositionCacheManager.loadShowConfig().switchConfig : null;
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
            // The rest of the chain runs first; only entries that passed it are aged, so an entry
            // rejected further in logs nothing here.
            boolean ok = next == null || next.accept(e);
            if (ok) {
                // The configured expireMinutes applies whenever a switch config is loaded,
                // otherwise DEFAULT_EXPIRE_MINUTES.
                int expire = getConfig() != null ? getConfig().expireMinutes : DEFAULT_EXPIRE_MINUTES;
                // 基于加载时间判断是否过期，已超时的直接不通过
                long loadTime = e.getLoadTime();
                // Age is measured against SystemClock.elapsedRealtime, so getLoadTime has to come
                // from the same clock for the age to be correct; evictOverflow's debug log ages
                // entries the same way.
                long age = SystemClock.elapsedRealtime() - loadTime;
                String positionId = e.loader.getPositionId();
                String loaderType = e.loader.getAdType();
                // An entry already reported as timed out fails whatever its age; otherwise it
                // passes only while its age is strictly below the window, e.g. with 10 minutes an
                // age of 600000 ms fails.
                if (e.isTimedOut()) {
                    AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + positionId + Strings.decrypt("") + loaderType + Strings.decrypt("") + (age / MILLIS_PER_SECOND) + Strings.decrypt(""));
                    ok = false;
                } else {
                    // The cast makes the product long, so expire is widened before multiplying and
                    // a large configured value does not overflow int.
                    ok = age < expire * (long) MILLIS_PER_MINUTE;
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
            // Runs the inner expiry link first, so the price test only ever sees unexpired
            // entries.
            boolean flag = next == null || next.accept(e);
            if (flag) {
                String id = e.loader.getPositionId();
                double price = e.loader.getEcpm();
                // No switch config or no item list means no threshold can match, and the entry is
                // then rejected below.
                List<AdConfig2.AdConfigItem> items = getConfig() != null ? getConfig().items : null;
                boolean matched = false;
                if (items != null) {
                    for (AdConfig2.AdConfigItem item : items) {
                        // The first config item whose id equals the entry's position id decides
                        // and ends the scan; later items with the same id are ignored. Example:
                        // threshold 5.0 with ecpm 5.0 passes, ecpm 4.99 fails.
                        if (id.equals(item.id)) {
                            matched = true;
                            flag = price >= item.threshold;
                            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + id + Strings.decrypt("") + e.loader.getAdType() + Strings.decrypt("") + price + Strings.decrypt("") + item.threshold + Strings.decrypt("") + Strings.decrypt(flag ? "" : ""));
                            break;
                        }
                    }
                }
                // A position without a configured threshold is rejected rather than let through,
                // so every position served by refresh needs an item in the switch config.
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
            // Both inner checks run first; a loader that then reports itself invalid is rejected,
            // and the log records the invalid flag either way.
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
        /**
         * Returns one chosen entry per position id; isRefresh changes how used entries and
         * equal-price ties are handled.
         */
        HashMap<String, AdCacheEntry> collect(EntryFilter filter, boolean isRefresh);
    }

    /**
     * Reads its sorted sets from getMetrics, which returns the AdLoaderCache instance held by
     * LoadMoreModuleHelper.
     */
    public static final class PoolCacheSource implements CacheSource {
        private PoolCacheSource() {}

        @Override public HashMap<String, AdCacheEntry> collect(EntryFilter filter, boolean isRefresh) {
            long s = System.currentTimeMillis();
            // An empty collection is only logged and leads to an empty map.
            Collection<? extends SortedSet<AdCacheEntry>> col = AdCacheManager.getMetrics().getAllEntries();
            if (col.size() == 0) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            }
            HashMap<String, AdCacheEntry> outMap = new HashMap<>();
            for (SortedSet<AdCacheEntry> set : col) {
                // Each set is walked in its sort order and the walk stops at the first entry that
                // passes the filter, so a set contributes at most one entry and its later entries
                // are never filtered.
                for (AdCacheEntry e : set) {
                    if (filter.accept(e)) {
                        AdLoader loader = e.loader;
                        String id = loader.getPositionId();
                        // In refresh mode a used entry overwrites whatever an earlier set put for
                        // the same position, so the composite later sees it and drops the
                        // position; any other entry only fills an empty slot, so the first set to
                        // reach a position wins.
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
            // This second pass only logs the chosen entries, or a single line when nothing was
            // chosen.
            if (outMap.size() > 0) {
                for (String id : outMap.keySet()) {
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

    /**
     * Same selection as PoolCacheSource, but over the sets from getSessionFactory, which returns
     * the AdRequestImpl instance held by LoadMoreModuleHelper.
     */
    public static final class BackupPoolCacheSource implements CacheSource {
        private BackupPoolCacheSource() {}

        @Override public HashMap<String, AdCacheEntry> collect(EntryFilter filter, boolean isRefresh) {
            long s = System.currentTimeMillis();
            Collection<? extends SortedSet<AdCacheEntry>> col = AdCacheManager.getSessionFactory().getAllEntries();
            if (col.size() == 0) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            }
            HashMap<String, AdCacheEntry> outMap = new HashMap<>();
            for (SortedSet<AdCacheEntry> set : col) {
                for (AdCacheEntry e : set) {
                    if (filter.accept(e)) {
                        AdLoader loader = e.loader;
                        String id = loader.getPositionId();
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
                for (String id : outMap.keySet()) {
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
        /**
         * Arrays.asList gives a fixed-size list over the array, so the sources and their order are
         * fixed at construction.
         */
        private CompositeCacheSource(CacheSource... arr) { this.sources = Arrays.asList(arr); }

        @Override
        public HashMap<String, AdCacheEntry> collect(EntryFilter filter, boolean isRefresh) {
            long s = System.currentTimeMillis();
            HashMap<String, AdCacheEntry> merged = new HashMap<>();
            for (CacheSource source : sources) {
                // Every source gets the same filter and mode; a null map from a source is skipped.
                HashMap<String, AdCacheEntry> current = source.collect(filter, isRefresh);
                if (current == null) continue;
                for (Map.Entry<String, AdCacheEntry> e : current.entrySet()) {
                    // Example: the backup pool yields A at ecpm 3.0 and the pool yields B at 4.0
                    // for the same position, so B replaces A.
                    mergeEntry(merged, e.getKey(), e.getValue(), isRefresh);
                }
            }
            // Only in refresh mode: positions whose kept entry is marked used, including entries
            // marked during an equal-price merge, are removed before logging.
            if (isRefresh) removeFailed(merged);
            logCacheMap(merged);
            long e2 = System.currentTimeMillis();
            long d2 = e2 - s;
            if (d2 > 1747991833616L) {
                System.out.println(d2 + "");
            }
            return merged;
        }

        /**
         * Puts o when the position is new or o has a strictly higher ecpm; a lower-priced
         * candidate is dropped without effect.
         */
        private void mergeEntry(HashMap<String, AdCacheEntry> merged, String positionId, AdCacheEntry o, boolean isRefresh) {
            long s = System.currentTimeMillis();
            if (!merged.containsKey(positionId)) {
                merged.put(positionId, o);
            } else {
                AdCacheEntry existed = merged.get(positionId);
                // A kept entry without a loader counts as ecpm 0.0, so any candidate with a
                // positive ecpm replaces it.
                double price = (existed != null && existed.loader != null) ? existed.loader.getEcpm() : 0.0d;
                int cmp = Double.compare(o.loader.getEcpm(), price);
                if (cmp > 0) {
                    merged.put(positionId, o);
                } else if (cmp == 0) {
                    // Equal ecpm in refresh mode keeps the existing entry but marks it used if
                    // either side is used, so removeFailed then drops the position; e.g. an unused
                    // backup entry and a used pool entry, both at 2.0, remove the position from
                    // the result.
                    if (isRefresh) {
                        if (existed.isUsed() || o.isUsed()) {
                            existed.setUsed(true);
                        }
                    } else {
                        // Equal ecpm outside refresh mode prefers the later load time; equal load
                        // times keep the existing entry.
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

        /**
         * Keys are collected first and removed afterwards, because removing from a HashMap while a
         * for-each loop walks its entrySet throws ConcurrentModificationException.
         */
        private void removeFailed(HashMap<String, AdCacheEntry> map) {
            long s = System.currentTimeMillis();
            if (map != null && map.size() > 0) {
                List<String> failed = new ArrayList<>();
                for (Map.Entry<String, AdCacheEntry> e : map.entrySet()) {
                    if (e.getValue().isUsed()) {
                        failed.add(e.getKey());
                    }
                }
                if (failed.size() > 0) {
                    for (String id : failed) {
                        AdCacheEntry e = map.remove(id);
                        if (e != null) {
                            AdLoader loader = e.loader;
                            // One of three log labels is picked, by isCached first and then
                            // isPreloaded.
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

    /**
     * Takes a raw HashMap and passes it unchecked to dumpEntries, which reads its values as
     * AdCacheEntry.
     */
    public static void logCacheMap(HashMap cacheMap) {
        long s = System.currentTimeMillis();
        dumpEntries(cacheMap);
        long e = System.currentTimeMillis();
        long d = e - s;
        if (d > 1747991833618L) {
            System.out.println(d + "");
        }
    }

    /**
     * Logs one line per entry with a non-null loader, or one line when the map is empty.
     */
    private static void dumpEntries(HashMap<String, AdCacheEntry> cacheMap) {
        long s = System.currentTimeMillis();
        if (cacheMap.size() > 0) {
            for (String id : cacheMap.keySet()) {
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
    /**
     * When true, evictOverflow returns at once and a key's set can grow past the configured
     * maximum.
     */
    public boolean disabled = false;


    // 每个广告位对应的广告加载器集合
    public final Map<String, ConcurrentSkipListSet<AdCacheEntry>> loaderSets = new ConcurrentHashMap<>();


    /**
     * Log tag for the per-key methods; the scene constructor appends a further decoded piece and
     * adScenes to it.
     */
    public String tag = StringDecoder.decrypt("");


    public AdCacheManager() {
    }


    public AdCacheManager(String adScenes) {
        tag += StringDecoder.decrypt("") + adScenes;
    }


    /**
     * The four static getters return the process-wide instances built once in
     * LoadMoreModuleHelper; getSessionFactory returns its request instance.
     */
    public static AdLoaderCacheApi getConfig() {
        long b = System.currentTimeMillis();
        AdLoaderCacheApi a = LoadMoreModuleHelper.getConfigFactory();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }


    public static AdLoaderCacheApi getMetrics() {
        long b = System.currentTimeMillis();
        AdLoaderCacheApi a = LoadMoreModuleHelper.getMetricsFactory();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }


    public static AdLoaderCacheApi getTracker() {
        long b = System.currentTimeMillis();
        AdLoaderCacheApi a = LoadMoreModuleHelper.getTrackerFactory();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }


    public static AdLoaderCacheApi getSessionFactory() {
        long b = System.currentTimeMillis();
        AdLoaderCacheApi a = LoadMoreModuleHelper.getRequestFactory();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }


    /**
     * Unlike the getters, newSession, createConfig and createTracker build a new instance on each
     * call from the given key.
     */
    public static AdLoaderCacheApi newSession(String key) {
        long b = System.currentTimeMillis();
        AdLoaderCacheApi a = new AdRequestImpl(StringDecoder.decrypt("") + key);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }


    public static AdLoaderCacheApi createConfig(String key) {
        long b = System.currentTimeMillis();
        AdLoaderCacheApi a = new AdConfigImpl(key, true);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }


    public static AdLoaderCacheApi createTracker(String key) {
        long b = System.currentTimeMillis();
        AdLoaderCacheApi a = new TrackerImpl(StringDecoder.decrypt("") + key);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }


    /**
     * 将广告加载器添加到指定广告位的缓存中
     */
    public void putLoaders(String key, Set<AdCacheEntry> loaderSet, final Set<AdCacheEntry> loadersLackInfo) {
        // Steps: reject null or empty input, record invalid entries into loadersLackInfo, add the
        // rest to the key's set (created if absent), trim that set with evictOverflow using the
        // first input entry's loader as reference, then clear the caller's loaderSet and pass the
        // cached set to LoaderCleaner. The caller's set ends up empty, so it cannot be reused for
        // its old content.
        long b = System.currentTimeMillis();
        AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt(""));
        if (loaderSet == null || loaderSet.isEmpty()) {
            AdLogger.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt(""), 2);
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833852l) System.out.println(c + "");
            return;
        }

        // Invalid entries are only recorded when the caller passes a set; with null nothing is
        // recorded, and every input entry, invalid ones included, is added below.
        for (AdCacheEntry bidItem : loaderSet) {
            if (bidItem != null && bidItem.loader.isInvalid()) {
                if (loadersLackInfo != null) {
                    loadersLackInfo.add(bidItem);
                }
            }
        }
        AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString());

        // 查找加载器集合
        ConcurrentSkipListSet<AdCacheEntry> loaderSet2add = loaderSets.get(key);
        // 没有就新建
        if (loaderSet2add == null) {
            loaderSet2add = new ConcurrentSkipListSet<AdCacheEntry>();
            loaderSets.put(key, loaderSet2add);
        }
        // 添加到加载器集合
        if (loadersLackInfo == null || loadersLackInfo.size() == 0) {
            // With nothing excluded the whole input is added; the skip-list set keeps a single
            // copy of entries that compare as equal.
            loaderSet2add.addAll(loaderSet);
        } else {
            for (AdCacheEntry bidItem : loaderSet) {
                // contains uses the excluded set's own equality, so entries the caller had placed
                // there before the call are kept out too.
                if (!loadersLackInfo.contains(bidItem)) {
                    loaderSet2add.add(bidItem);
                } else {
                    AdLogger.w(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + bidItem.loader.getPositionId() + StringDecoder.decrypt(""));
                }
            }
        }
        // 处理过多的广告
        evictOverflow(loaderSet2add, loaderSet.iterator().next().loader);
        if (AdLogger.isDebug()) {
            AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet2add.toString());
        }
        // 清理
        loaderSet.clear();
        if (AdLogger.isDebug()) {
            AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString());
        }

        // Cleanup runs on the cached set after trimming, with the flag true here and false in
        // removeLoader and filterValid.
        LoaderCleaner.processLoaders(loaderSet2add, true);

        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
    }


    /**
     * 将广告加载器添加到指定广告位的缓存中
     */
    public void putAllLoaders(String key, Set<AdCacheEntry> loaderSet) {
        long b = System.currentTimeMillis();
        putLoaders(key, loaderSet, null);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }


    /**
     * 添加广告加载器
     */
    public void addLoader(String key, AdLoader adLoader) {
        // Nothing is stored for a null loader, for one not yet ready, or for one already invalid;
        // only debug builds log the latter two.
        long b = System.currentTimeMillis();
        if (adLoader == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }

        // 未初始化完成
        if (!adLoader.isReady()) {
            if (AppContext.isDebugBuild()) {
                AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + (adLoader.getBidLoader() != null ? adLoader.getBidLoader().getBidKey() : "") + StringDecoder.decrypt(""));
            }
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }

        // 加载器已失效
        if (adLoader.isInvalid()) {
            if (AppContext.isDebugBuild()) {
                AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + (adLoader.getBidLoader() != null ? adLoader.getBidLoader().getBidKey() : "") + StringDecoder.decrypt(""));
            }
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }

        // needSort decides whether evictOverflow runs after the add.
        boolean needSort = true;
        AdLoadManager2 bidAdLoader = adLoader.getBidLoader();
        if (bidAdLoader != null) {
            // While the bid is still running, a first- or second-stage loader gets its stage
            // handler and skips trimming, and a loader in neither stage is still trimmed. Once the
            // bid is finished or destroyed, handleBidEnded runs and trimming follows.
            if ((!bidAdLoader.isFinished()) && (!bidAdLoader.isDestroyed())) {
                if (bidAdLoader.isFirstStage()) {
                    needSort = false;
                    adLoader.handleFirstStage();
                } else if (bidAdLoader.isSecondStage()) {
                    needSort = false;
                    adLoader.handleSecondStage();
                }
            } else {
                adLoader.handleBidEnded();
            }
        }

        ConcurrentSkipListSet<AdCacheEntry> loaderSet = null;
        // The stored entry wraps getCacheLoader rather than adLoader itself, while trimming below
        // still uses adLoader as its reference.
        AdLoader loader = adLoader.getCacheLoader();
        // 检查指定的广告位是否已存在
        if (loaderSets.containsKey(key)) {
            // 有才查出来
            loaderSet = loaderSets.get(key);
            // A null value after containsKey gets a new set, which the put at the end of the
            // method stores.
            if (loaderSet == null) {
                loaderSet = new ConcurrentSkipListSet<AdCacheEntry>();
            }
        } else {
            // A new key has its set stored at once; the put at the end stores it again.
            loaderSet = new ConcurrentSkipListSet<AdCacheEntry>();
            loaderSets.put(key, loaderSet);
        }
        loaderSet.add(AdCacheEntry.create(loader));
        if (AppContext.isDebugBuild()) {
            AdLogger.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + (loader.getBidLoader() != null ? loader.getBidLoader().getBidKey() : "") + StringDecoder.decrypt(""), 2);
        }
        // 是否需要排序
        if (needSort) {
            evictOverflow(loaderSet, adLoader);
        }
        // Indices start at 1 when the bid has a reserved slot and the loader has a reserved
        // loader, otherwise at 0; three entries then get 1, 2, 3 or 0, 1, 2.
        int round = 0;
        if (bidAdLoader != null && bidAdLoader.hasReservedSlot() && adLoader.getReservedLoader() != null) {
            round = 1;
        }
        // Indices follow the set's current sort order and are rewritten for every entry on each
        // add.
        assignIndices(loaderSet, round);
        loaderSets.put(key, loaderSet);

        if (AppContext.isDebugBuild()) {
            AdLogger.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString(), 2);
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }


    /**
     * 指定的广告位是否有广告加载器
     */
    public boolean hasLoaderFor(String key, String adType, String subType) {
        long b = System.currentTimeMillis();
        // Passes the inverse of isTestMode, so the flag hasLoaderMatching receives is true exactly
        // when needsRefresh is false.
        boolean a = hasLoaderMatching(key, adType, subType, !isTestMode());
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }


    /**
     * 移除指定的广告加载器
     */
    public void removeLoader(String key, AdLoader adLoader) {
        long b = System.currentTimeMillis();
        AdLogger.log(tag, StringDecoder.decrypt("") + key, 2);
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }
        // Unknown keys and empty sets are left alone and no cleanup runs.
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdCacheEntry> loaderSet = loaderSets.get(key);
            if (AppContext.isDebugBuild()) {
                AdLogger.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString(), 2);
            }
            if (!loaderSet.isEmpty()) {
                // 剔除指定的广告加载器
                AdCacheEntry bidItem = AdCacheEntry.create(adLoader);
                // remove finds the entry through the set's ordering; when that fails,
                // replaceWithout falls back to matching the loader by identity.
                boolean success = loaderSet.remove(bidItem);
                AdLogger.log(tag, StringDecoder.decrypt("") + success, 2);
                if (success) {
                    AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + (adLoader.getBidLoader() != null ? adLoader.getBidLoader().getBidKey() : "") + StringDecoder.decrypt(""));
                    if (AppContext.isDebugBuild()) {
                        AdLogger.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString(), 2);
                    }
                } else {
                    // replaceWithout stores a new set under key, so loaderSet here still refers to
                    // the old set object.
                    replaceWithout(key, loaderSet, bidItem);
                    if (AppContext.isDebugBuild()) {
                        AdLogger.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSets.get(key).toString(), 2);
                    }
                }

                // Cleanup runs on loaderSet as fetched at the start of the method.
                LoaderCleaner.processLoaders(loaderSet, false);
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }


    /**
     * 获得广告位的所有加载器
     */
    public Set<AdCacheEntry> getLoaders(String key) {
        long b = System.currentTimeMillis();
        // Unfiltered: the map's own set is returned, so expired or invalid entries may be present
        // and changes by the caller act on the cache itself.
        Set<AdCacheEntry> a = getLoadersFiltered(key, false);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }


    /**
     * 导出广告位的所有加载器
     */
    public String dumpKey(String key) {
        long b = System.currentTimeMillis();
        StringBuilder result = new StringBuilder(StringDecoder.decrypt(""));
        // An unknown key gives only the opening text, with no entries.
        ConcurrentSkipListSet<AdCacheEntry> set = loaderSets.get(key);
        if (set != null) {
            result.append(StringDecoder.decrypt("")).append(key).append(StringDecoder.decrypt(""));
            for (AdCacheEntry adLoader : set) {
                result.append(adLoader.loader.getPositionId()).append(StringDecoder.decrypt(""));
            }
        }
        String a = result.toString();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
        return a;
    }


    /**
     * 导出不带指定前缀的广告位的所有加载器
     */
    public String dumpOthers() {
        long b = System.currentTimeMillis();
        StringBuffer result = new StringBuffer(StringDecoder.decrypt(""));
        for (String key : loaderSets.keySet()) {
            // Keeps keys not starting with the decoded prefix; dumpAll takes the keys that do, so
            // the two together cover every key.
            if (!key.startsWith(StringDecoder.decrypt(""))) {
                ConcurrentSkipListSet<AdCacheEntry> set = loaderSets.get(key);
                if (set != null) {
                    result.append(key).append(StringDecoder.decrypt("")).append(set.toString()).append("\n").append("\n");
                }
            }
        }
        String a = result.toString();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
        return a;
    }


    /**
     * 导出带指定前缀的广告位的所有加载器
     */
    public String dumpAll() {
        long b = System.currentTimeMillis();
        StringBuffer result = new StringBuffer(StringDecoder.decrypt(""));
        for (String key : loaderSets.keySet()) {
            if (key.startsWith(StringDecoder.decrypt(""))) {
                ConcurrentSkipListSet<AdCacheEntry> set = loaderSets.get(key);
                if (set != null) {
                    result.append(key).append(StringDecoder.decrypt("")).append(set.toString()).append("\n").append("\n");
                }
            }
        }
        String a = result.toString();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
        return a;
    }


    /**
     * 当前是否是测试模式
     */
    public boolean isTestMode() {
        long b = System.currentTimeMillis();
        // Returns AdConfigProvider's needsRefresh flag, the same flag handleLoaderReplacement
        // reads.
        boolean a = AdConfigProvider.getInstance().needsRefresh();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }


    /**
     * 指定广告位是否有过滤后的广告加载器
     */
    public boolean hasLoaderMatching(String key, String adType, String subType, boolean isTestMode) {
        long b = System.currentTimeMillis();
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return false;
        }
        // filterValid may remove expired or flagged entries from the cached set as a side effect
        // of this check.
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdCacheEntry> loaderSet = loaderSets.get(key);
            if (loaderSet != null && !loaderSet.isEmpty()) {
                // 剔除无效的
                loaderSet = filterValid(loaderSet);
            }
            if (loaderSet != null && !loaderSet.isEmpty()) {
                // A key with the prefix plus a whitelisted adType switches to matching by type: a
                // loader only counts if its adType equals adType or its subType equals subType.
                boolean isWhiteSceneAndInWhiteList = key.startsWith(StringDecoder.decrypt("")) && AdConfigProvider.getInstance().isWhiteListed(adType);
                if (isWhiteSceneAndInWhiteList) {
                    for (AdCacheEntry bidItem : loaderSet) {
                        AdLoader adLoader = bidItem.loader;
                        // With the test flag any type match counts; without it the loader must
                        // also fail isUsable, that is have remaining count or be reusable.
                        if ((isTestMode || !isUsable(adLoader)) && ((!TextUtils.isEmpty(adLoader.getAdType()) && adLoader.getAdType().equals(adType)) || (!TextUtils.isEmpty(adLoader.getSubType()) && adLoader.getSubType().equals(subType)))) {
                            long c = System.currentTimeMillis() - b;
                            if (c > 1747991833851l) System.out.println(c + "");
                            return true;
                        }
                    }
                } else {
                    // Outside the whitelist path the test flag answers true for any non-empty
                    // filtered set; otherwise some loader needs a positive remain count.
                    if (isTestMode) {
                        long c = System.currentTimeMillis() - b;
                        if (c > 1747991833851l) System.out.println(c + "");
                        return true;
                    }
                    for (AdCacheEntry bidItem : loaderSet) {
                        if (bidItem.loader.getRemainCount() > 0) {
                            long c = System.currentTimeMillis() - b;
                            if (c > 1747991833851l) System.out.println(c + "");
                            return true;
                        }
                    }
                }
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return false;
    }


    /**
     * 指定的广告位，是否有过滤过的广告加载器
     */
    public boolean hasLoaderAvailable(String key, boolean isTestMode) {
        long b = System.currentTimeMillis();
        boolean a = hasLoaderMatching(key, null, null, isTestMode);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }


    /**
     * 指定的广告位是否有广告加载器
     */
    public boolean hasReadyLoader(String key) {
        long b = System.currentTimeMillis();
        boolean a = hasLoaderMatching(key, null, null, !isTestMode());
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }


    /**
     * 取出广告加载器
     */
    public AdLoader obtainLoader(LoadRequest sessionInfo) {
        long b = System.currentTimeMillis();
        // The loop returns the first candidate in set order that survives the type match, the
        // usability test and the freshness check, after possibly swapping it for an equal-priced
        // entry with a better type match.
        String key = sessionInfo.getKey();
        boolean isPreload = sessionInfo.isPreload();
        String adType = sessionInfo.getAdType();
        String subType = sessionInfo.getSubType();
        AdLoader preprocessLoader = sessionInfo.getPreloadedLoader();
        boolean needsRefresh = sessionInfo.isFreshRequired();
        boolean needsHighPrice = sessionInfo.isForced();
        if (!loaderSets.containsKey(key)) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }
        ConcurrentSkipListSet<AdCacheEntry> loaderSet = loaderSets.get(key);
        if (loaderSet == null || loaderSet.isEmpty()) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }

        // The cached set is pruned in place before scanning; an empty result returns null.
        loaderSet = filterValid(loaderSet);
        if (loaderSet.isEmpty()) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }

        AdLoader loader = null;
        Iterator<AdCacheEntry> loaderIterator = loaderSet.iterator();
        // 预加载的加载器是否因过期被跳过
        boolean preloadExpired = false;
        // Computed once; the same whitelist rule as in hasLoaderMatching limits the scan to
        // loaders matching adType or subType.
        boolean isWhiteSceneAndInWhiteList = key.startsWith(StringDecoder.decrypt("")) && AdConfigProvider.getInstance().isWhiteListed(adType);
        while (loaderIterator.hasNext()) {
            AdCacheEntry item = loaderIterator.next();
            loader = item.loader;
            int ranking = loader.getRanking();
            //是否匹配
            boolean isMatch = false;
            if (isWhiteSceneAndInWhiteList) {
                //过滤掉不匹配的广告加载器
                if ((!TextUtils.isEmpty(loader.getAdType()) && loader.getAdType().equals(adType)) || (!TextUtils.isEmpty(loader.getSubType()) && loader.getSubType().equals(subType))) {
                    isMatch = true;
                }

                if (!isMatch)
                    continue;
            }
            AdLogger.log(tag, StringDecoder.decrypt("") + adType + StringDecoder.decrypt("") + subType, 2);
            // A candidate is considered when the request is forced, when isTestMode is false, or
            // when the loader fails isUsable; otherwise it is logged and skipped.
            if (needsHighPrice || !isTestMode() || !isUsable(loader)) {
                // selectLoader may return another entry with the same ecpm whose type matches
                // better; the rest of this pass works on that loader.
                AdCacheEntry hq = selectLoader(sessionInfo, item, loaderSet);
                loader = hq.loader;
            } else {
                AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + (loader.getBidLoader() == null ? "" : loader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                continue;
            }
            // 是否需要刷新
            boolean obsolete = needsRefresh && AdCache.isFresh(loader);
            // When the request requires it and AdCache.isFresh holds for the loader, the loader is
            // skipped; the preloaded loader is only remembered, any other is reported with code 1.
            if (obsolete) {
                AdLogger.d(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + ranking + StringDecoder.decrypt("") + loader.getAdapterName() + StringDecoder.decrypt(""));
                if (preprocessLoader != null && loader == preprocessLoader) {
                    preloadExpired = true;
                } else {
                    AdReporter.reportCode(loader.getAdInfo(), 1);
                }
            } else {
                // 预加载广告被跳过，且本次下发的不是它
                if (preloadExpired && loader != preprocessLoader) {
                    // A skipped preloaded loader is reported only once a different loader is about
                    // to be returned.
                    AdReporter.reportCode(preprocessLoader.getAdInfo(), 1);
                }

                if (AppContext.isDebugBuild()) {
                    if (isPreload) {
                        AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + (loader.getBidLoader() == null ? "" : loader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                    } else {
                        AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + (loader.getBidLoader() == null ? "" : loader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                    }
                }

                if (AppContext.isDebugBuild()) {
                    AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString());
                }

                // Preload requests leave the loader unmarked so it can still be served later.
                if (!isPreload) {
                    // 处理返回的广告
                    loader.markUsed();
                }
                // The returned loader's ad info gets a timeout of -1.0, for preload and normal
                // requests alike.
                loader.getAdInfo().setTimeout(-1.0);
                long c = System.currentTimeMillis() - b;
                if (c > 1747991833851l) System.out.println(c + "");
                return loader;
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        // Null when every candidate was skipped or no candidate matched.
        return null;
    }


    /**
     * 取出广告加载器对，并不移除该加载器对
     */
    public AdLoader[] obtainLoaderPair(LoadRequest sessionInfo) {
        long b = System.currentTimeMillis();
        String key = sessionInfo.getKey();
        boolean isPreload = sessionInfo.isPreload();
        String adType = sessionInfo.getAdType();
        String subType = sessionInfo.getSubType();
        AdLoader preckckLoader = sessionInfo.getPreloadedLoader();
        boolean needsRefresh = sessionInfo.isFreshRequired();

        // Both slots start null, so callers always get an array of length 2, even when nothing is
        // found.
        AdLoader[] result = new AdLoader[2];
        if (!loaderSets.containsKey(key)) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return result;
        }
        ConcurrentSkipListSet<AdCacheEntry> bidLoaderSet = loaderSets.get(key);
        if (bidLoaderSet == null || bidLoaderSet.isEmpty()) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return result;
        }

        bidLoaderSet = filterValid(bidLoaderSet);

        if (bidLoaderSet.isEmpty()) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return result;
        }

        Iterator<AdCacheEntry> loaderIterator = bidLoaderSet.iterator();
        AdLoader loader = null;
        AdCacheEntry item = null;
        // 最后一个被选中的加载器
        AdCacheEntry selected = null;

        AdLogger.i(tag, StringDecoder.decrypt(""));
        int index = 0;
        boolean isWhiteSceneAndInWhiteList = key.startsWith(StringDecoder.decrypt("")) && AdConfigProvider.getInstance().isWhiteListed(adType);
        while (loaderIterator.hasNext()) {
            // Stops once two loaders are chosen; skipped items do not count toward the two.
            if (index >= 2)
                break;
            AdLogger.i(tag, StringDecoder.decrypt("") + index);
            item = loaderIterator.next();
            loader = item.loader;

            boolean isMatch = false;
            if (isWhiteSceneAndInWhiteList) {
                //过滤掉不匹配的广告加载器
                if ((!TextUtils.isEmpty(loader.getAdType()) && loader.getAdType().equals(adType)) || (!TextUtils.isEmpty(loader.getSubType()) && loader.getSubType().equals(subType))) {
                    isMatch = true;
                }

                if (!isMatch)
                    continue;
            }

            // 检查广告是否需要刷新，否则取得广告
            boolean obsolete = needsRefresh && AdCache.isFresh(loader);
            // Obsolete items are reported with code 1 unless they are the request's preloaded
            // loader, which is only logged.
            if (obsolete) {
                AdLogger.d(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getRanking() + StringDecoder.decrypt("") + loader.getAdapterName() + StringDecoder.decrypt(""));
                if (preckckLoader == null || loader != preckckLoader) {
                    AdReporter.reportCode(loader.getAdInfo(), 1);
                } else {
                    // 预加载广告
                    AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt(""));
                }
            } else {
                if (AppContext.isDebugBuild()) {
                    if (isPreload) {
                        AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + (loader.getBidLoader() == null ? "" : loader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                    } else {
                        AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + (loader.getBidLoader() == null ? "" : loader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                    }
                }

                if (AppContext.isDebugBuild()) {
                    AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + bidLoaderSet.toString());
                }

                // LoaderCleaner.shouldSkip compares the candidate with the first chosen loader; a
                // skipped candidate leaves the slot free for the next item.
                if (!LoaderCleaner.shouldSkip(tag, result[0], loader)) {
                    loader.getAdInfo().setTimeout(-1.0);
                    result[index++] = loader;
                    selected = item;
                }
            }
        }

        // With a requested type, the last chosen entry goes to selectLoader, which may find an
        // equal-priced loader with a better type match.
        if (index > 0 && (!TextUtils.isEmpty(adType) || !TextUtils.isEmpty(subType))) {
            AdLoader a = selectLoader(sessionInfo, selected, bidLoaderSet).loader;
            if (index == 2) {
                AdLoader firstLoader = result[0];
                AdLoader secondLoader = result[1];
                // If the match is already in the pair, it moves to the front only when both
                // loaders share an ecpm and it was second.
                if (a == firstLoader || a == secondLoader) {
                    if (firstLoader.getEcpm() == secondLoader.getEcpm() && secondLoader == a) {
                        AdLoader temp = result[0];
                        result[0] = result[1];
                        result[1] = temp;
                    }
                } else {
                    // A match outside the pair: with equal ecpm it goes first and the original
                    // second is dropped, otherwise it replaces the second. Example: ecpms 6 and 5
                    // with a match at 5 give first, then the match.
                    if (firstLoader.getEcpm() == secondLoader.getEcpm()) {
                        result[0] = a;
                        result[1] = firstLoader;
                    } else {
                        result[1] = a;
                    }
                }
            } else {
                // With one chosen loader, the match takes its slot.
                result[0] = a;
            }
        }
        // Non-preload requests mark each returned loader used; nothing is removed from the set.
        if (!isPreload) {
            for (int i = 0; i < result.length; i++) {
                AdLoader sl = result[i];
                if (sl != null) {
                    sl.markUsed();
                }
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return result;
    }


    /**
     * A key counts as available when, after filterValid, some loader has a positive remain count;
     * null or unknown keys give false.
     */
    private boolean hasAvailableLoader(String key) {
        long b = System.currentTimeMillis();
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return false;
        }
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdCacheEntry> loaderSet = loaderSets.get(key);
            if (loaderSet != null && !loaderSet.isEmpty()) {
                loaderSet = filterValid(loaderSet);
            }

            List<AdCacheEntry> itemList = new ArrayList<AdCacheEntry>();
            if (loaderSet != null) {
                for (AdCacheEntry item : loaderSet) {
                    AdLoader loader = item.loader;
                    if (loader != null && loader.getRemainCount() > 0) {
                        itemList.add(item);
                    }
                }
            }

            boolean a = !itemList.isEmpty();
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return a;
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return false;
    }


    /**
     * 在同一竞价的各个广告位中找出权重最高的加载器
     */
    private AdLoader findHighestLoader(AdLoader adLoader) {
        // Searches the sets stored under the bid's cache key and sub cache key, each with a
        // prefix, and under its bid key, and compares the head of each with adLoader by weight.
        long b = System.currentTimeMillis();
        AdLoadManager2 bidLoader = adLoader.getBidLoader();
        String bidKey = "";
        String cacheKey = bidLoader != null ? StringDecoder.decrypt("") + adLoader.getBidLoader().getCacheKey() : "";
        String subCacheKey = adLoader.getBidLoader() != null ? StringDecoder.decrypt("") + adLoader.getBidLoader().getSubCacheKey() : "";
        if (adLoader.getBidLoader() != null) {
            bidKey = adLoader.getBidLoader().getBidKey();
        }
        AdCacheEntry best = null;
        try {
            Iterator<String> keyIterator = loaderSets.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                if (!key.equals(cacheKey) && !key.equals(subCacheKey) && !key.equals(bidKey)) {
                    continue;
                }
                ConcurrentSkipListSet<AdCacheEntry> set = loaderSets.get(key);
                // Only non-empty sets take part, each represented by its first element.
                if (set != null && set.size() != 0) {
                    if (best == null) {
                        best = set.first();
                        continue;
                    }
                    // Only a strictly higher weight replaces the current best, so among equal
                    // weights the first key iterated wins.
                    if (best.loader.getWeight() < set.first().loader.getWeight()) {
                        best = set.first();
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // 集合在遍历期间被清空
        }
        // Returns adLoader only when a best head exists and weighs strictly less; otherwise the
        // best head's loader, or null when no set matched. Example: adLoader of weight 3 against a
        // head of 5 gives the head, against 2 gives adLoader, against 3 gives the head. A
        // NoSuchElementException from first() on a set emptied after its size check ends the scan
        // with the best found so far.
        if (best == null || !(best.loader.getWeight() < adLoader.getWeight())) {
            if (best != null) {
                adLoader = best.loader;
            } else {
                adLoader = null;
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return adLoader;
    }


    /**
     * Does nothing while the set holds at most getMaxRetries entries. Past that, expired evictable
     * entries are removed, spent valid evictable entries become backups ranked by weight, and
     * everything else is kept; at most max backups survive, unless a bid loader contains them or
     * their balance is positive.
     */
    private void evictOverflow(ConcurrentSkipListSet<AdCacheEntry> loaderSet, AdLoader adLoader) {
        long b = System.currentTimeMillis();
        if (disabled) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833852l) System.out.println(c + "");
            return;
        }
        // alpha is the reference loader for the protection checks: the given loader, or the loader
        // of the set's first entry when null.
        if (loaderSet == null || loaderSet.size() < 1) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833852l) System.out.println(c + "");
            return;
        }
        // 获得当前最优竞价加载器
        AdLoader alpha = adLoader == null ? loaderSet.first().loader : adLoader;
        // 最大缓存数
        int max = AdConfigProvider.getInstance().getMaxRetries();
        // 超过最大缓存数时才需要筛选
        if (loaderSet.size() > max) {
            // 保留的加载器
            ConcurrentSkipListSet<AdCacheEntry> reportLoaders = new ConcurrentSkipListSet<AdCacheEntry>();

            AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + max + StringDecoder.decrypt("") + loaderSet.size());
            // 当前最好的加载器
            AdCacheEntry best = loaderSet.first();
            // 备用加载器检出
            ArrayList<AdCacheEntry> backupLoaders = new ArrayList<AdCacheEntry>();
            // Expired entries are removed from the live set while it is being iterated, which
            // ConcurrentSkipListSet allows without throwing.
            for (AdCacheEntry current : loaderSet) {
                AdLoader loader = current.loader;
                // Loaders that are not evictable are always kept.
                if (loader.isEvictable()) {
                    // 已过期的加载器
                    if (current.isExpired()) {
                        // 从加载器列表移除
                        boolean success = loaderSet.remove(current);
                        AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + success + StringDecoder.decrypt("") + Integer.toHexString(current.hashCode()));
                        // 清理加载器
                        handleLoaderReplacement(loader, best.loader);
                    } else if (loader.getRemainCount() == 0 && !loader.isInvalid()) {
                        // 需要进一步筛选
                        backupLoaders.add(current);
                    } else {
                        reportLoaders.add(current);
                    }
                } else {
                    reportLoaders.add(current);
                }
            }

            // 按权重和加载时间排序
            Collections.sort(backupLoaders, new Comparator<AdCacheEntry>() {
                // Backups sort by higher weight first, then by later load time first.
                @Override
                public int compare(AdCacheEntry a, AdCacheEntry b) {
                    long c = System.currentTimeMillis();
                    if (a.loader.getWeight() > b.loader.getWeight()) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return -1;
                    } else if (a.loader.getWeight() < b.loader.getWeight()) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return 1;
                    }

                    // a goes after b when its load time is not later, so among equal weights the
                    // newer entry leads.
                    if (a.getLoadTime() <= b.getLoadTime()) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return 1;
                    }
                    long d = System.currentTimeMillis() - c;
                    if (d > 1747991833852l) System.out.println(d + "");
                    return -1;
                }
            });
            AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + backupLoaders.size());
            // 只保留指定数量的备用加载器
            if (backupLoaders.size() > max) {
                // Example with max 2 and backups weighted 9, 7, 5: the 9 and 7 are kept; the 5
                // stays only if alpha's bid loader or its own owner bid loader contains it or its
                // balance is positive, and is removed otherwise.
                int i = 0;
                for (AdCacheEntry current : backupLoaders) {
                    ++i;
                    if (i <= max) {
                        reportLoaders.add(current);
                    } else {
                        AdLoader loader = current.loader;
                        boolean goldItem = alpha.getBidLoader() != null && alpha.getBidLoader().contains(loader);
                        boolean silverItem = loader.getOwnerBidLoader() != null && loader.getOwnerBidLoader().contains(loader);
                        if (goldItem || silverItem || loader.getBalance() > 0) {
                            reportLoaders.add(current);
                            AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + Integer.toHexString(current.hashCode()));
                        } else {
                            boolean success = loaderSet.remove(current);
                            AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + success + StringDecoder.decrypt("") + Integer.toHexString(current.hashCode()));
                            // 清理加载器
                            handleLoaderReplacement(loader, best.loader);
                        }
                    }
                }
            } else {
                // When there are at most max backups, all of them are kept.
                reportLoaders.addAll(backupLoaders);
            }
            // 集合为空时维持现状
            if (reportLoaders.size() > 0 && reportLoaders.size() != loaderSet.size()) {
                // The live set is rebuilt from the kept entries only when something was dropped
                // and at least one entry remains; an empty keep set leaves the set as it is.
                loaderSet.clear();
                loaderSet.addAll(reportLoaders);
            }

            // 打印剩余的加载器
            if (AppContext.isDebugBuild()) {
                for (AdCacheEntry current : loaderSet) {
                    AdLoader loader = current.loader;
                    AdLogger.d(StringDecoder.decrypt(""), new StringBuilder().append(StringDecoder.decrypt("")).append(loader.getAdType()).append(StringDecoder.decrypt("")).append(loader.getPositionId()).append(StringDecoder.decrypt("")).append(Integer.toHexString(current.hashCode())).append(StringDecoder.decrypt("")).append((loader.getRemainCount() == 0)).append(StringDecoder.decrypt("")).append((SystemClock.elapsedRealtime() - current.getLoadTime()) / 1000L).append(StringDecoder.decrypt("")).append(loader.getWeight()).toString());
                }
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
    }


    /**
     * 对每个加载器进行索引位置标识
     */
    private void assignIndices(final ConcurrentSkipListSet<AdCacheEntry> loaderSet, int offset) {
        long b = System.currentTimeMillis();
        if (loaderSet == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }
        for (AdCacheEntry current : loaderSet) {
            // Offsets rise by one per entry in the set's iteration order.
            current.loader.setIndex(offset++);
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }


    /**
     * 上报加载器状态
     */
    private void processLoaders(AdLoader alpha, int reportMethod, int reasonCode) {
        // Reports one loader's removal through AdReporter.reportExtra; filterValid passes method 1
        // for expired, 3 with the status flag for flagged and 2 for invalid loaders.
        long b = System.currentTimeMillis();
        // 加载器无效
        if (alpha == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return;
        }
        AdPositionConfig alphaSessionInfo = alpha.getAdInfo();
        String remark = null;
        AdLoadManager2 bidAlpha = alpha.getBidLoader();
        String requestId = bidAlpha != null ? alpha.getBidLoader().getRequestId() : null;
        // 需要设置 RequestId
        if (!TextUtils.isEmpty(requestId)) {
            // With a request id, the owner tag becomes dumpKey of that id, the position ids cached
            // under the request id used as a key.
            alphaSessionInfo.setOwnerTag(dumpKey(requestId));
        }
        // Remarks are only set for method 3: codes 4 and 8 share one remark, 2 and 16 each have
        // their own, and any other code leaves it null.
        if (reportMethod == 3) {
            if (reasonCode == 4 || reasonCode == 8) {
                remark = StringDecoder.decrypt("");
            } else if (reasonCode == 2) {
                remark = StringDecoder.decrypt("");
            } else if (reasonCode == 16) {
                remark = StringDecoder.decrypt("");
            }
        }
        AdReporter.reportExtra(alphaSessionInfo, requestId, reportMethod, alpha.getPositionId(), remark);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
    }


    /**
     * 移除指定的加载器，但是保留其他加载器
     */
    private void replaceWithout(String key, ConcurrentSkipListSet<AdCacheEntry> loaderSet, AdCacheEntry without) {
        // Fallback for removeLoader when removal through the set's ordering fails.
        long b = System.currentTimeMillis();
        if (without == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }
        AdLogger.w(tag, StringDecoder.decrypt("") + without.loader.getPositionId());
        List<AdCacheEntry> srcList = new ArrayList<AdCacheEntry>(loaderSet);
        AdCacheEntry toRemove = null;
        for (AdCacheEntry loader : srcList) {
            // Matches by loader identity, so only the first entry wrapping that exact loader
            // object is dropped.
            if (loader.loader == without.loader) {
                toRemove = loader;
                break;
            }
        }
        if (toRemove != null)
            srcList.remove(toRemove);
        // A new set replaces the old one in the map; anything still holding the old set keeps
        // seeing its old content.
        loaderSets.put(key, new ConcurrentSkipListSet<AdCacheEntry>(srcList));
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }


    /**
     * 处理失效的广告
     */
    public ConcurrentSkipListSet<AdCacheEntry> filterValid(ConcurrentSkipListSet<AdCacheEntry> loaderSet) {
        // Scans the set, removes expired entries and those with status 4, 8, 2 or 16 or that are
        // invalid, reports each, lets spent loaders hand over to findHighestLoader's pick, and
        // then removes queued loaders by source and position id. The given set is changed in place
        // and the same object is returned.
        long b = System.currentTimeMillis();
        if (loaderSet == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return null;
        }

        int index = -1;
        ConcurrentSkipListSet<AdCacheEntry> result = loaderSet;
        // 集合被改变了，需要进行回收
        boolean bidSetChanged = false;
        // 待回收的加载器
        List<AdLoader> needClearLoaderList = new ArrayList<AdLoader>();
        for (AdCacheEntry bidItem : loaderSet) {
            AdLoader loader = bidItem.loader;
            // chargeable records a remain count of 0 before any removal; invalid loaders clear it
            // so they skip the hand-over.
            boolean chargeable = loader.getRemainCount() == 0;
            // index keeps the ranking of the last scanned loader for logIndex.
            index = loader.getRanking();
            boolean success;
            // 广告过期
            if (bidItem.isExpired()) {
                processLoaders(loader, 1, 0);
                success = loaderSet.remove(bidItem);
                AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + success);
                bidSetChanged = true;
            } else {
                // Status flags are tested in the order 4, 8, 2, 16, and the first one set decides
                // the reason code reported.
                if (loader.hasStatus(4)) {
                    processLoaders(loader, 3, 4);
                    success = loaderSet.remove(bidItem);
                    AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt(""));
                    bidSetChanged = true;
                } else if (loader.hasStatus(8)) {
                    processLoaders(loader, 3, 8);
                    success = loaderSet.remove(bidItem);
                    AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt(""));
                    bidSetChanged = true;
                } else if (loader.hasStatus(2)) {
                    processLoaders(loader, 3, 2);
                    success = loaderSet.remove(bidItem);
                    AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt(""));
                    bidSetChanged = true;
                } else if (loader.hasStatus(16)) {
                    // For status 16 the removal result is ignored and success is forced false, so
                    // the loader is queued for removal by id below.
                    processLoaders(loader, 3, 16);
                    loaderSet.remove(bidItem);
                    AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt(""));
                    bidSetChanged = true;
                    success = false;
                } else if (loader.isInvalid()) {
                    processLoaders(loader, 2, 0);
                    success = loaderSet.remove(bidItem);
                    AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt(""));
                    bidSetChanged = true;
                    chargeable = false;
                } else {
                    success = false;
                }
            }
            // Spent loaders go to handleLoaderReplacement with findHighestLoader's pick once the
            // set has changed during this scan.
            if (bidSetChanged && chargeable) {
                AdLoader alpha = findHighestLoader(loader);
                handleLoaderReplacement(bidItem.loader, alpha);
            }
            // 未能直接移除的加入待清理列表
            if (bidSetChanged && !success) {
                // Loaders whose removal did not report success are queued once the set has changed
                // during this scan, for removal by source and position id.
                needClearLoaderList.add(loader);
            }
        }
        // 是否需要清理加载器
        if (needClearLoaderList.size() != 0) {
            // removeLoadersNotIn drops every entry sharing source id and position id with a queued
            // loader, so one queued loader can remove more than one entry.
            result = removeLoadersNotIn(loaderSet, needClearLoaderList);
            needClearLoaderList.clear();
        }
        // 回收废弃的加载器
        if (bidSetChanged) {
            // logIndex receives the last scanned ranking when the set ends up empty.
            if (result == null || result.size() == 0) {
                logIndex(index);
            }
            // Cleanup only runs when at least one entry was dropped.
            LoaderCleaner.processLoaders(result, false);
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return result;
    }


    public void logIndex(int index) {
        long b = System.currentTimeMillis();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
    }



    /**
     * When needsRefresh is false this only logs and returns. Otherwise a loader with remain count
     * 0 and a bid loader is merged into best through LoaderMerger.merge; a spent loader without a
     * bid loader only logs a warning.
     */
    private void handleLoaderReplacement(AdLoader loader, AdLoader best) {
        long b = System.currentTimeMillis();
        if (!AdConfigProvider.getInstance().needsRefresh()) {
            AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getSource().getName() + StringDecoder.decrypt("") + loader.getAdType() + " " + loader.getPositionId() + " " + loader.getEcpm() + StringDecoder.decrypt(""));
            AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + " " + loader.getPositionId() + StringDecoder.decrypt(""));
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833852l) System.out.println(c + "");
            return;
        }

        AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        if (loader != null) {
            if (loader.getRemainCount() == 0) {
                AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getSource().getName() + StringDecoder.decrypt("") + loader.getAdType() + " " + loader.getPositionId() + " " + loader.getEcpm() + StringDecoder.decrypt(""));

                AdLoadManager2 bidAlpha = loader.getBidLoader();
                if (bidAlpha != null) {
                    LoaderMerger.merge(loader, best);
                } else {
                    AdLogger.w(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                }

                AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getSource().getName() + StringDecoder.decrypt("") + loader.getAdType() + " " + loader.getPositionId() + " " + loader.getEcpm() + StringDecoder.decrypt(""));
                long c = System.currentTimeMillis() - b;
                if (c > 1747991833852l) System.out.println(c + "");
                return;
            }
        }
        AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getSource().getName() + StringDecoder.decrypt("") + loader.getAdType() + " " + loader.getPositionId() + " " + loader.getEcpm() + StringDecoder.decrypt(""));
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
    }


    /**
     * 清除集合中的特定的广告加载器
     */
    private ConcurrentSkipListSet<AdCacheEntry> removeLoadersNotIn(ConcurrentSkipListSet<AdCacheEntry> loaderSet, List<AdLoader> skipList) {
        // Keeps only entries that match no loader in skipList and drops the rest; the set is
        // cleared and refilled in place and then returned.
        long b = System.currentTimeMillis();
        // A null or empty skip list, or an empty set, returns the set unchanged; a null set
        // returns null.
        if (skipList == null || skipList.size() == 0) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return loaderSet;
        }
        if (loaderSet == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }
        if (loaderSet.size() == 0) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return loaderSet;
        }
        List<AdCacheEntry> srcList = new ArrayList<AdCacheEntry>();
        for (AdCacheEntry current : loaderSet) {
            boolean skipped = false;
            for (AdLoader skip : skipList) {
                // A match needs both source id and position id to be equal; loader identity plays
                // no part.
                if (current.loader.getSourceId().equals(skip.getSourceId()) && current.loader.getPositionId().equals(skip.getPositionId())) {
                    skipped = true;
                    AdLogger.w(tag, StringDecoder.decrypt("") + skip.getPositionId());
                    break;
                }
            }
            if (!skipped) {
                srcList.add(current);
            }
        }
        loaderSet.clear();
        loaderSet.addAll(srcList);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return loaderSet;
    }


    public Collection<ConcurrentSkipListSet<AdCacheEntry>> getAllSets() {
        long b = System.currentTimeMillis();
        // Returns the map's live values view, so it reflects later adds and removes.
        Collection<ConcurrentSkipListSet<AdCacheEntry>> a = loaderSets.values();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }


    public void clearKey(String key) {
        // 清理列表
        long b = System.currentTimeMillis();
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }
        AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt(""));
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdCacheEntry> set = loaderSets.get(key);
            if (set != null) {
                // The set is emptied but stays mapped, so containsKey stays true and later lookups
                // find an empty set.
                set.clear();
                if (AppContext.isDebugBuild()) {
                    AdLogger.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + set.toString());
                }
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }


    /**
     * 指定广告位的加载器数量
     */
    public int countLoaders(String key, boolean isTestMode) {
        // Counts after filterValid: with the test flag every entry with a loader counts, otherwise
        // only loaders failing isUsable; null and unknown keys give 0.
        long b = System.currentTimeMillis();
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return 0;
        }
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdCacheEntry> loaderSet = loaderSets.get(key);
            if (loaderSet != null && !loaderSet.isEmpty()) {
                loaderSet = filterValid(loaderSet);
            }
            List<AdCacheEntry> itemList = new ArrayList<AdCacheEntry>();
            if (loaderSet != null) {
                for (AdCacheEntry item : loaderSet) {
                    AdLoader loader = item.loader;
                    if (loader == null)
                        continue;
                    if (isTestMode) {
                        itemList.add(item);
                    } else {
                        if (isUsable(loader))
                            continue;
                        itemList.add(item);
                    }
                }
            }
            int size = itemList.size();
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return size;
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return 0;
    }


    // 过滤后的加载器集合
    public Set<AdCacheEntry> getLoadersFiltered(String key, boolean filtered) {
        // With filtered true the cached set is pruned in place first; either way the map's own set
        // is returned, or null for a null or unknown key.
        long b = System.currentTimeMillis();
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdCacheEntry> set = loaderSets.get(key);
            if (filtered && set != null && set.size() > 0) {
                set = filterValid(set);
            }
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return set;
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return null;
    }


    /**
     * 判断的广告是否可用
     */
    public boolean isUsable(AdLoader loader) {
        long b = System.currentTimeMillis();
        // True only for a non-null loader with remain count 0 that is not reusable; countLoaders
        // without the test flag counts only loaders for which this is false.
        boolean a = loader != null && loader.getRemainCount() == 0 && !loader.isReusable();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }


    /**
     * 取出指定适配器的加载器
     */
    public AdLoader pollLoader(String key, String adapter, int mode) {
        // Returns the first entry in set order that is not expired, not invalid, has the given
        // adapter name and fits mode, without running filterValid and without marking it used.
        long b = System.currentTimeMillis();
        if (adapter == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }
        if (!loaderSets.containsKey(key)) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }

        ConcurrentSkipListSet<AdCacheEntry> bidLoaderSet = loaderSets.get(key);
        if (bidLoaderSet == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }

        for (AdCacheEntry item : bidLoaderSet) {
            if (item.isExpired())
                continue;
            AdLoader loader = item.loader;
            if (loader == null || loader.isInvalid())
                continue;
            if (adapter.equals(loader.getAdapterName())) {
                if (isEligible(loader, mode)) {
                    long c = System.currentTimeMillis() - b;
                    if (c > 1747991833851l) System.out.println(c + "");
                    return loader;
                }
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return null;
    }


    /**
     * 按模式检查加载器是否符合要求
     */
    private boolean isEligible(AdLoader adLoader, int testType) {
        long b = System.currentTimeMillis();
        // Mode 1 wants test or debug ads; any other mode wants neither.
        if (testType == 1) {
            boolean a = (adLoader.isTestAd() || adLoader.isDebugAd());
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return a;
        } else {
            boolean a = !adLoader.isTestAd() && !adLoader.isDebugAd();
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return a;
        }
    }


    /**
     * 从同价的加载器中按广告类型选优
     */
    private AdCacheEntry selectLoader(LoadRequest sessionInfo, AdCacheEntry item, ConcurrentSkipListSet<AdCacheEntry> loaderSet) {
        // Returns item unless a type is requested; then it picks the best type match among item
        // and the other live entries with exactly item's ecpm.
        long b = System.currentTimeMillis();
        String loaderID = sessionInfo.getKey();
        final String adType = sessionInfo.getAdType();
        final String subType = sessionInfo.getSubType();
        boolean needsHighPrice = sessionInfo.isForced();
        boolean needsRefresh = sessionInfo.isFreshRequired();
        AdCacheEntry bestItem = item;
        if (TextUtils.isEmpty(adType) && TextUtils.isEmpty(subType)) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return bestItem;
        }

        // 找出与出价数额相等的竞价加载器
        List<AdCacheEntry> snippets = new ArrayList<AdCacheEntry>();
        // Exact double equality is used, so an ecpm differing in the last digit does not count as
        // the same price.
        final double highestPrice = item.loader.getEcpm();
        for (AdCacheEntry element : loaderSet) {
            final AdLoader adLoader = element.loader;
            // The same skips as in obtainLoader apply: expired, invalid, spent in test mode unless
            // forced, and fresh when freshness is required.
            if (adLoader == null || element.isExpired() || adLoader.isInvalid() || element == item)
                continue;

            if (!needsHighPrice && isTestMode() && isUsable(adLoader)) {
                AdLogger.i(tag, StringDecoder.decrypt("") + loaderID + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + (adLoader.getBidLoader() == null ? "" : adLoader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                continue;
            }

            if (needsRefresh && AdCache.isFresh(adLoader))
                continue;

            // 与首选出价相同
            if (highestPrice == adLoader.getEcpm()) {
                // 先放入首选
                if (snippets.size() == 0) {
                    // item enters the list when the first equal-priced peer is found, so a list
                    // only exists when there is at least one peer.
                    snippets.add(item);
                }
                snippets.add(element);
            }
        }
        if (snippets.size() > 0) {
            // 按广告类型排序，取第一个
            Collections.sort(snippets, new Comparator<AdCacheEntry>() {
                @Override
                public int compare(AdCacheEntry a, AdCacheEntry b) {
                    long c = System.currentTimeMillis();
                    // Order: same adType first, then same subType, then earlier load time; inside
                    // each matching group the earlier load time also leads. Example: item of
                    // another type and a peer of the requested type at the same ecpm, and the peer
                    // wins.
                    boolean aSameAdType = a.loader.getAdType().equals(adType);
                    boolean bSameAdType = b.loader.getAdType().equals(adType);
                    boolean aSameSubType = a.loader.getSubType() != null && a.loader.getSubType().equals(subType);
                    boolean bSameSubType = b.loader.getSubType() != null && b.loader.getSubType().equals(subType);
                    if (aSameAdType && bSameAdType) {
                        int result = a.getLoadTime() < b.getLoadTime() ? -1 : 1;
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return result;
                    } else if (aSameAdType) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return -1;
                    } else if (bSameAdType) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return 1;
                    }
                    if (aSameSubType && bSameSubType) {
                        int result = a.getLoadTime() < b.getLoadTime() ? -1 : 1;
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return result;
                    } else if (aSameSubType) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return -1;
                    } else if (bSameSubType) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return 1;
                    }

                    int result = a.getLoadTime() < b.getLoadTime() ? -1 : 1;
                    long d = System.currentTimeMillis() - c;
                    if (d > 1747991833852l) System.out.println(d + "");
                    return result;
                }
            });
            logSortedLoaders(snippets, loaderID, adType, subType);
            // The sorted head replaces item; with no peers item is returned unchanged.
            bestItem = snippets.get(0);
            AdLogger.i(tag, StringDecoder.decrypt("") + loaderID + StringDecoder.decrypt("") + bestItem.loader.getAdType() + StringDecoder.decrypt("") + bestItem.loader.getPositionId());
        } else {
            AdLogger.i(tag, StringDecoder.decrypt("") + loaderID + StringDecoder.decrypt("") + item.loader.getPositionId());
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return bestItem;
    }



    /**
     * Returns the non-null argument, or the heavier of two, with a tie going to a.
     */
    private AdLoader higherPriority(AdLoader a, AdLoader b) {
        long c = System.currentTimeMillis();
        if (a == null) {
            long d = System.currentTimeMillis() - c;
            if (d > 1747991833852l) System.out.println(d + "");
            return b;
        }
        if (b == null) {
            long d = System.currentTimeMillis() - c;
            if (d > 1747991833852l) System.out.println(d + "");
            return a;
        }
        AdLoader d = (a.getWeight() >= b.getWeight()) ? a : b;
        long e = System.currentTimeMillis() - c;
        if (e > 1747991833852l) System.out.println(e + "");
        return d;
    }


    /**
     * Builds one log line listing each candidate's types, position, source name, weight and load
     * time.
     */
    private void logSortedLoaders(List<AdCacheEntry> loaderList, String loaderID, String adType, String subType) {
        long b = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder().append(StringDecoder.decrypt("")).append(loaderID).append(StringDecoder.decrypt("")).append(StringDecoder.decrypt("")).append(adType).append(StringDecoder.decrypt("")).append(subType).append(StringDecoder.decrypt("")).append(StringDecoder.decrypt(""));
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decrypt(""), Locale.CHINA);
        for (AdCacheEntry item : loaderList) {
            builder.append(StringDecoder.decrypt("")).append(StringDecoder.decrypt("")).append(item.loader.getAdType()).append(StringDecoder.decrypt("")).append(item.loader.getSubType()).append(StringDecoder.decrypt("")).append(item.loader.getPositionId()).append(StringDecoder.decrypt("")).append(item.loader.getSource().getName()).append(StringDecoder.decrypt("")).append(item.loader.getWeight()).append(StringDecoder.decrypt("")).append(item.getLoadTime()).append(StringDecoder.decrypt("")).append(StringDecoder.decrypt(""));
        }
        AdLogger.i(tag, builder.append(StringDecoder.decrypt("")).toString());
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }


    /**
     * Holds the four shared cache instances, created once when the class initialises; the private
     * constructor keeps it from being instantiated.
     */
    public static class LoadMoreModuleHelper {

        private static final AdLoaderCacheApi requestFactory = new AdRequestImpl();

        private static final AdLoaderCacheApi configFactory = new AdConfigImpl();

        private static final AdLoaderCacheApi metricsFactory = new AdLoaderCache();

        private static final AdLoaderCacheApi trackerFactory = new TrackerImpl();

        private LoadMoreModuleHelper() {
        }

        public static AdLoaderCacheApi getConfigFactory() {
            long b = System.currentTimeMillis();
            AdLoaderCacheApi a = configFactory;
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return a;
        }

        public static AdLoaderCacheApi getRequestFactory() {
            long b = System.currentTimeMillis();
            AdLoaderCacheApi a = requestFactory;
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return a;
        }

        public static AdLoaderCacheApi getMetricsFactory() {
            long b = System.currentTimeMillis();
            AdLoaderCacheApi a = metricsFactory;
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return a;
        }

        public static AdLoaderCacheApi getTrackerFactory() {
            long b = System.currentTimeMillis();
            AdLoaderCacheApi a = trackerFactory;
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return a;
        }

    }
}
