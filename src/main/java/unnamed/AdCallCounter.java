/*
 * Keeps per-day and running tallies of ad loads and named events in three stores obtained from
 * PositionCacheManager, and writes each store back through it after every change. Callers share
 * one instance reached via getInstance. Each read or write first goes through a private accessor
 * that loads its store once, caches it in a field, and clears the day's maps when the store's
 * creationTime falls on an earlier day than now. recordLoad feeds the type-keyed store and, when
 * the loader has a source, the source-keyed store; recordEvent feeds the string-keyed store. The
 * getters return 0 for any key not yet counted.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdCallCounter {
    // region Class members
    private PositionCacheManager.PositionShowCount countStore = null;
    /**
     * Store keyed by the loader's priority value; holds two per-day maps and one map that is never
     * reset here, so it accumulates across days.
     */
    private PositionCacheManager.TypeShowCount primaryStore;
    /**
     * Store keyed by source type string, plus one fixed key that recordLoad uses for the day's sum
     * over all sources.
     */
    private PositionCacheManager.SourceShowCount secondaryStore;

    /**
     * Private so the only instance is the one built in InstanceHolder.
     */
    private AdCallCounter() {

    }

    /**
     * Returns the cached source store, loading it only on first use; if its creationTime is not on
     * today's date, it stamps the current time and swaps in an empty map, so a store created
     * yesterday reads 0 for every source today.
     */
    private PositionCacheManager.SourceShowCount getDailyStore() {
        long begin = System.currentTimeMillis();
        if (secondaryStore == null) {
            secondaryStore = PositionCacheManager.getSourceShowCount();
        }
        long creationTime = secondaryStore.creationTime;
        if (!LoginTimeUtils.isSameDay(System.currentTimeMillis(), creationTime)) {
            secondaryStore.creationTime = System.currentTimeMillis();
            secondaryStore.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }
        PositionCacheManager.SourceShowCount store = secondaryStore;
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
        return store;
    }

    /**
     * Same lazy load and day check as getDailyStore, but for the type store; both per-day maps are
     * replaced together, while totalTypeShowCountMap is left untouched so getTertiaryCount keeps
     * counting across days.
     */
    private PositionCacheManager.TypeShowCount getHourlyStore() {
        long begin = System.currentTimeMillis();
        if (primaryStore == null) {
            primaryStore = PositionCacheManager.getTypeShowCount();
        }
        long creationTime = primaryStore.creationTime;
        if (!LoginTimeUtils.isSameDay(System.currentTimeMillis(), creationTime)) {
            primaryStore.creationTime = System.currentTimeMillis();
            primaryStore.todayTypeShowCountMap = new ConcurrentHashMap<>();
            primaryStore.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }
        PositionCacheManager.TypeShowCount store = primaryStore;
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
        return store;
    }

    /**
     * Delegates to the holder, whose static field is built when that class is first initialised,
     * so every caller gets the same object.
     */
    public static AdCallCounter getInstance() {
        long begin = System.currentTimeMillis();
        AdCallCounter result = InstanceHolder.getInstance();
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
        return result;
    }

    /**
     * Returns the live event map, not a copy, so writes to it change countStore directly; besides
     * the day reset, it also creates the map when the loaded store has none, which is why the
     * result is never null.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getKeyCounts() {
        long begin = System.currentTimeMillis();
        if (countStore == null) {
            countStore = PositionCacheManager.getPositionShowCount();
        }
        long creationTime = countStore.creationTime;
        if (!LoginTimeUtils.isSameDay(System.currentTimeMillis(), creationTime)) {
            countStore.creationTime = System.currentTimeMillis();
            countStore.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }
        PositionCacheManager.PositionShowCount content = countStore;
        if (content.adPositionCurrentShowCountMap == null) {
            content.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, Integer> result = countStore.adPositionCurrentShowCountMap;
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
        return result;
    }

    /**
     * Today's load count for the given priority from the first per-day type map; 0 when absent.
     */
    public int getPrimaryCount(int pos) {
        long begin = System.currentTimeMillis();
        PositionCacheManager.TypeShowCount store = getHourlyStore();
        ConcurrentHashMap<Integer, Integer> map = store.todayTypeShowCountMap;
        if (!map.isEmpty() && map.containsKey(pos)) {
            final Integer origin = map.get(pos);
            long end = System.currentTimeMillis() - begin;
            if (end > 1747991833832L) System.out.println(end + "");
            return origin == null ? 0 : origin;
        }
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
        return 0;
    }

    /**
     * Like getPrimaryCount but reads the second per-day map, which recordLoad skips for loads
     * whose source type matches its fixed constant.
     */
    public int getPrimaryTotal(int pos) {
        long begin = System.currentTimeMillis();
        PositionCacheManager.TypeShowCount store = getHourlyStore();
        ConcurrentHashMap<Integer, Integer> map = store.todayTypeShowCountMapExcludeBingomobi;
        if (!map.isEmpty() && map.containsKey(pos)) {
            final Integer origin = map.get(pos);
            long end = System.currentTimeMillis() - begin;
            if (end > 1747991833832L) System.out.println(end + "");
            return origin == null ? 0 : origin;
        }
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
        return 0;
    }

    /**
     * Counts one load under the loader's priority, then, if it has a source, under that source
     * type; each store is saved right after its maps are updated.
     */
    public void recordLoad(AdLoader loadControl) {
        long begin = System.currentTimeMillis();
        int type = loadControl.getPriority();

        // 按类型统计当日及累计次数
        PositionCacheManager.TypeShowCount store = getHourlyStore();
        ConcurrentHashMap<Integer, Integer> map = store.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> map2 = store.todayTypeShowCountMapExcludeBingomobi;
        // Each counter is the previous value plus one, starting at 1: a priority already at 3
        // becomes 4, an unseen one becomes 1.
        int value = 1;
        if (!map.isEmpty() && map.containsKey(type)) {
            Integer origin = map.get(type);
            if (origin != null) {
                value += origin;
            }
        }
        map.put(type, value);
        // A loader with no source still counts in this map; only a non-null source whose type
        // equals the constant is left out.
        if (loadControl.getAdSource() == null || !Strings.decrypt("").equals(loadControl.getAdSource().getSourceType())) {
            int value2 = 1;
            if (!map2.isEmpty() && map2.containsKey(type)) {
                Integer origin = map2.get(type);
                if (origin != null) {
                    value2 += origin;
                }
            }
            map2.put(type, value2);
        }
        // Running total across days, since getHourlyStore never clears this map.
        ConcurrentHashMap<Integer, Integer> map3 = store.totalTypeShowCountMap;
        int value3 = 1;
        if (!map3.isEmpty() && map3.containsKey(type)) {
            Integer origin = map3.get(type);
            if (origin != null) {
                value3 += origin;
            }
        }
        map3.put(type, value3);

        AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + type + Strings.decrypt("") + value);
        AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + type + Strings.decrypt("") + value3);
        // Saved before the source step so the type counts persist even when the loader has no
        // source.
        PositionCacheManager.saveTypeShowCount(store);

        // 统计每日的某个广告源
        AdRequest2 adRequest2 = loadControl.getAdSource();
        if (adRequest2 != null) {
            String sourceType = adRequest2.getSourceType();
            PositionCacheManager.SourceShowCount secondaryStore = getDailyStore();
            ConcurrentHashMap<String, Integer> map4 = secondaryStore.todaySourcesShowCountMap;
            int value4 = 1;
            int totalValue = 1;
            // The per-source count and the all-sources sum are incremented separately; with source
            // A at 2 and the sum at 5, a load from A leaves A at 3 and the sum at 6.
            if (!map4.isEmpty()) {
                if (map4.containsKey(sourceType)) {
                    Integer origin = map4.get(sourceType);
                    if (origin != null) {
                        value4 += origin;
                    }
                }
                if (map4.containsKey(Strings.decrypt(""))) {
                    Integer value5 = map4.get(Strings.decrypt(""));
                    if (value5 != null) {
                        totalValue = 1 + value5;
                    }
                }
            }
            // The sum key is written on every load that has a source, so getTotalCount reads the
            // number of such loads today.
            map4.put(Strings.decrypt(""), totalValue);
            map4.put(sourceType, value4);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + totalValue);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + sourceType + Strings.decrypt("") + value4);
            PositionCacheManager.saveSourceShowCount(secondaryStore);
        }
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
    }

    /**
     * Adds one to the day's count for the key and persists the event store; a null key changes
     * nothing.
     */
    public void recordEvent(String key) {
        long begin = System.currentTimeMillis();
        if (key == null) {
            long end = System.currentTimeMillis() - begin;
            if (end > 1747991833832L) System.out.println(end + "");
            return;
        }
        ConcurrentHashMap<String, Integer> countMap = getKeyCounts();
        int currentShowCount = 1;
        if (!countMap.isEmpty() && countMap.containsKey(key)) {
            Integer origin = countMap.get(key);
            if (origin != null) {
                currentShowCount += origin;
            }
        }
        countMap.put(key, currentShowCount);
        AdLogger.log(Strings.decrypt(""), key + Strings.decrypt("") + currentShowCount);
        // Saves the field itself, which already holds the updated map because getKeyCounts
        // returned its live map.
        PositionCacheManager.savePositionShowCount(countStore);
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
    }

    /**
     * Today's count for the key, or 0 if it was not recorded since the last day reset.
     */
    public int getEventCount(String key) {
        long begin = System.currentTimeMillis();
        ConcurrentHashMap<String, Integer> countMap = getKeyCounts();
        if (!countMap.isEmpty() && countMap.containsKey(key)) {
            final Integer origin = countMap.get(key);
            long end1 = System.currentTimeMillis() - begin;
            if (end1 > 1747991833832L) System.out.println(end1 + "");
            return origin == null ? 0 : origin;
        }
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
        return 0;
    }

    /**
     * Builds one entry per event as key, separator and count, each followed by two newlines; order
     * follows ConcurrentHashMap iteration, which is unspecified.
     */
    public String dumpEvents() {
        long begin = System.currentTimeMillis();
        StringBuilder result = new StringBuilder();
        ConcurrentHashMap<String, Integer> countMap = getKeyCounts();
        Set<String> keys = ((AbstractMap<String, Integer>) countMap).keySet();
        for (String key : keys) {
            Integer count = countMap.get(key);
            // An entry removed between reading the key set and this lookup yields null and is
            // skipped.
            if (count != null) {
                result.append(key).append(Strings.decrypt("")).append(count).append("\n").append("\n");
            }
        }
        String content = result.toString();
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
        return content;
    }

    /**
     * Reads the fixed all-sources key that recordLoad maintains in the source store.
     */
    public int getTotalCount() {
        long begin = System.currentTimeMillis();
        int content = getStringCount(Strings.decrypt(""));
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
        return content;
    }

    /**
     * Cumulative loads for the priority across all days, from the map the day reset leaves alone.
     */
    public int getTertiaryCount(int pos) {
        long begin = System.currentTimeMillis();
        PositionCacheManager.TypeShowCount store = getHourlyStore();
        ConcurrentHashMap<Integer, Integer> map = store.totalTypeShowCountMap;
        if (!map.isEmpty() && map.containsKey(pos)) {
            final Integer origin = map.get(pos);
            long end = System.currentTimeMillis() - begin;
            if (end > 1747991833832L) System.out.println(end + "");
            return origin == null ? 0 : origin;
        }
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
        return 0;
    }

    /**
     * Today's count for any key in the source store, either a source type or the all-sources key;
     * 0 when missing.
     */
    public int getStringCount(String pos) {
        long begin = System.currentTimeMillis();
        PositionCacheManager.SourceShowCount store = getDailyStore();
        ConcurrentHashMap<String, Integer> map = store.todaySourcesShowCountMap;
        if (!map.isEmpty() && map.containsKey(pos)) {
            final Integer origin = map.get(pos);
            long end = System.currentTimeMillis() - begin;
            if (end > 1747991833832L) System.out.println(end + "");
            return origin == null ? 0 : origin;
        }
        long end = System.currentTimeMillis() - begin;
        if (end > 1747991833832L) System.out.println(end + "");
        return 0;
    }
// endregion

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is initialised, which the JVM does once on first access, so
         * the counter is built lazily and only once.
         */
        private static final AdCallCounter instance = new AdCallCounter();

        private InstanceHolder() {}

        public static AdCallCounter getInstance() {
            long begin = System.currentTimeMillis();
            AdCallCounter result = instance;
            long end = System.currentTimeMillis() - begin;
            if (end > 1747991833832L) System.out.println(end + "");
            return result;
        }
    }
}
