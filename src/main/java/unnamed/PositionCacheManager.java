/*
 * Stores and serves ad position configs, show-count tallies, the show config, the high-eCPM config
 * and the ad-source list in MMKV key-value stores, with in-memory layers in front of the reads. A
 * position config is looked up first in a 20-entry LRU cache, then in the position store, and last
 * in a plain map filled only by putPositionConfigInMemory. Writes of position configs and counts
 * go to the store on background threads, while the LRU and the volatile config fields are updated
 * on the caller's thread. The show-count getters return a non-null object with non-null maps,
 * building fresh ones stamped with the current time when nothing usable is stored. Each method
 * times itself, and most storage failures are swallowed or sent to AdReporter instead of being
 * thrown.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PositionCacheManager {

    /**
     * Store and key names passed to MmkvFactory; positionStoreName holds one JSON entry per
     * position id, while mainStoreName holds the show config, its save time, the three count
     * objects, the high-eCPM config and the ad-source list under the keys that follow.
     */
    private static final String positionStoreName = StringDecoder.decrypt("");
    private static final String mainStoreName = StringDecoder.decrypt("");
    private static final String configJsonKey = StringDecoder.decrypt("");
    private static final String lastSaveTimeKey = StringDecoder.decrypt("");
    /**
     * Used both as the MMKV store name and as the key inside that store, by readStringMap and by
     * savePositionMap alike, so the two must keep using the same value for both roles.
     */
    private static final String allPositionsKey = StringDecoder.decrypt("");
    private static final String adSourceListKey = StringDecoder.decrypt("");
    private static final String highEcpmConfigKey = StringDecoder.decrypt("");
    private static final String adPositionShowKey = StringDecoder.decrypt("");
    private static final String typeShowKey = StringDecoder.decrypt("");
    private static final String sourceShowKey = StringDecoder.decrypt("");
    public static final String recordKey = StringDecoder.decrypt("");

    /**
     * Kept in memory only for the life of the process; it is set solely through initSession, so
     * getSessionId returns null until initSession has run.
     */
    private static String sessionId;
    /**
     * In-memory record of position ids passed to addLoadedPositionId; adding an id twice leaves
     * one entry, and the set starts empty again after a restart.
     */
    private static final Set<String> loadedPositionIds = new HashSet<>();

    /**
     * Last fallback for getPositionConfig when neither the LRU nor the position store has the id;
     * it is filled only by putPositionConfigInMemory and is never written to storage.
     */
    private static final Map<String, PositionConfigBean> memoryPositionConfigs = new HashMap<>();
    /**
     * Volatile so a config assigned on one thread is seen by readers on others; set by
     * saveCachedShowConfig and by loadShowConfig after a non-null parse, and once set it is
     * returned without reading the store again.
     */
    private static volatile AdConfig2 cachedShowConfig = null;
    /**
     * Volatile in-memory copy of the high-eCPM config, set by saveHighEcpmConfig when the write is
     * scheduled and by getHighEcpmConfig after a non-null parse.
     */
    private static volatile HighEcpmPositionConfigBean cachedHighEcpmConfig = null;
    /**
     * Holds up to 20 parsed position configs by id and evicts the least recently used one; filled
     * by loadPositionConfig on each successful read and by cachePositionConfig before its
     * background write.
     */
    private static volatile LruCache<String, PositionConfigBean> positionConfigLruCache = new LruCache<>(20);


    /**
     * Reads the whole position map, kept as one JSON object of string keys to string values, and
     * returns it. A missing entry gives null, since fastjson returns null for null text, and a
     * parse failure also gives null after the raw text is reported.
     */
    public static Map<String, String> readStringMap() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = null;
        HashMap hashMap = null;
        try {
            String str2 = allPositionsKey;
            str = MmkvFactory.getMmkv(str2).decodeString(str2, null);
            // The anonymous TypeReference subclass carries the full generic type, so fastjson
            // builds a HashMap of String to String rather than a map of untyped JSON values.
            hashMap = JSON.parseObject(str, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception unused) {
            ErrorData errorData = new ErrorData();
            errorData.content = str;
            errorData.tag = StringDecoder.decrypt("");
            AdReporter.reportBean(errorData);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        // Prints the elapsed milliseconds only when they exceed this fixed constant; the same
        // guard closes every method and its branches and has no effect on any result.
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return hashMap;
    }

    /**
     * Returns at once and does the write on a BackgroundExecutor thread. The object is serialized
     * inside the task, so changes made to it after this call but before the task runs are
     * included; serialization or write errors are dropped without a report.
     */
    public static void saveSourceShowCount(final SourceShowCount sourceShowCount) {
        long currentTimeMillis = System.currentTimeMillis();
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    MmkvFactory.getMmkv(PositionCacheManager.mainStoreName).encode(PositionCacheManager.sourceShowKey, JSON.toJSONString(sourceShowCount));
                } catch (Exception unused) {
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1747991833855L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Must be called before getSessionId returns a value; a second call keeps the existing id and
     * only logs.
     */
    public static void initSession() {
        long currentTimeMillis = System.currentTimeMillis();
        ensureSessionId();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Delegates straight to CatalogStore; this method and the Catalog methods after it add nothing
     * but the timing guard.
     */
    public static void saveAdSetting(Catalog catalog) {
        long currentTimeMillis = System.currentTimeMillis();
        CatalogStore.saveCatalog(catalog);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public static Catalog getAdSetting() {
        long currentTimeMillis = System.currentTimeMillis();
        Catalog catalog = CatalogStore.getCatalog();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return catalog;
    }

    public static boolean isAdSettingEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isEnabled = CatalogStore.isEnabled();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return isEnabled;
    }

    /**
     * Calls CatalogStore.saveEntry, whereas saveAdSettingValue further down calls
     * CatalogStore.updateEntry with the same argument type; any difference between the two lies in
     * CatalogStore.
     */
    public static void saveAdSettingItem(Catalog.Group2 catalogEntry) {
        long currentTimeMillis = System.currentTimeMillis();
        CatalogStore.saveEntry(catalogEntry);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Tries loadPositionConfig, which covers the LRU and the position store, and then
     * memoryPositionConfigs. A bean found only in the memory map is returned as it was stored,
     * without the cache flag and position id that loadPositionConfig sets.
     */
    public static PositionConfigBean getPositionConfig(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        PositionConfigBean loadPositionConfig = loadPositionConfig(str);
        if (loadPositionConfig != null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1747991833855L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return loadPositionConfig;
        }
        PositionConfigBean positionConfigBean = memoryPositionConfigs.get(str);
        if (positionConfigBean != null) {
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1747991833855L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return positionConfigBean;
        }
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1747991833855L) {
            System.out.println(currentTimeMillis4 + "");
        }
        // Reached only when the memory map also lacks the id, so the value returned here is always
        // null.
        return positionConfigBean;
    }

    /**
     * Asks AdReporter for a new UUID only when the id is null or empty, so repeated calls keep the
     * first id for the whole process.
     */
    private static void ensureSessionId() {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = AdReporter.getUuid();
            AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + sessionId, 2);
        } else {
            AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""), 2);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Serializes the bean on a BackgroundExecutor thread, then hands the MMKV write to
     * TaskExecutor2.post, so storage is updated two steps later. The in-memory copy is set right
     * after scheduling, so getHighEcpmConfig returns the new bean even before it is stored. The
     * try covers only the scheduling and that assignment; errors inside either task are not caught
     * here.
     */
    public static void saveHighEcpmConfig(final HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            BackgroundExecutor.execute(new Runnable() {
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    final String jSONString = JSON.toJSONString(highEcpmPositionConfigBean);
                    TaskExecutor2.post(new Runnable() {
                        public void run() {
                            long currentTimeMillis = System.currentTimeMillis();
                            MmkvFactory.getMmkv(PositionCacheManager.mainStoreName).encode(PositionCacheManager.highEcpmConfigKey, jSONString);
                            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                            if (currentTimeMillis2 > 1747991833855L) {
                                System.out.println(currentTimeMillis2 + "");
                            }
                        }
                    });
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1747991833855L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }
            });
            // Assigned only after execute returns, so if scheduling throws, the earlier cached
            // bean stays in place.
            cachedHighEcpmConfig = highEcpmPositionConfigBean;
        } catch (Exception unused) {
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns the cached bean when there is one; otherwise reads and parses the stored JSON and
     * caches the result. A read or parse failure is reported and returns null. A missing entry
     * parses to null and leaves the cache empty, so the next call reads the store again.
     */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        String str;
        long currentTimeMillis = System.currentTimeMillis();
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = null;
        if (cachedHighEcpmConfig != null) {
            HighEcpmPositionConfigBean cachedConfig = cachedHighEcpmConfig;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1747991833855L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return cachedConfig;
        }
        try {
            str = MmkvFactory.getMmkv(mainStoreName).decodeString(highEcpmConfigKey, null);
        } catch (Exception unused) {
            // The report sent from this branch always carries null content, since str has just
            // been set to null.
            str = null;
            ErrorData errorData = new ErrorData();
            errorData.content = str;
            errorData.tag = StringDecoder.decrypt("");
            AdReporter.reportBean(errorData);
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1747991833855L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return highEcpmPositionConfigBean;
        }
        try {
            highEcpmPositionConfigBean = JSON.parseObject(str, HighEcpmPositionConfigBean.class);
            // A null parse result is also stored here, which keeps the cache empty and sends later
            // calls back to the store.
            cachedHighEcpmConfig = highEcpmPositionConfigBean;
        } catch (Exception unused2) {
            ErrorData errorData2 = new ErrorData();
            errorData2.content = str;
            errorData2.tag = StringDecoder.decrypt("");
            AdReporter.reportBean(errorData2);
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1747991833855L) {
                System.out.println(currentTimeMillis4 + "");
            }
            return highEcpmPositionConfigBean;
        }
        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis5 > 1747991833855L) {
            System.out.println(currentTimeMillis5 + "");
        }
        return highEcpmPositionConfigBean;
    }

    /**
     * Decrypts the incoming text with CryptoUtil and stores the result under adSourceListKey,
     * which getAdSourceConfigs later parses as a JSON array. Null or empty input is ignored, and a
     * decrypt or write failure leaves the earlier stored value untouched.
     */
    public static void saveEncryptedValue(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(str)) {
            try {
                MMKV mMKV = MmkvFactory.getMmkv(mainStoreName);
                String encode = CryptoUtil.decrypt(str);
                mMKV.encode(adSourceListKey, encode);
            } catch (Exception unused) {
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Looks up the LRU first; on a miss it reads this id's JSON from the position store. A missing
     * entry returns null without touching the LRU, and a parse failure is reported and also
     * returns null. Each bean returned is flagged as coming from the cache, given this id and put
     * back into the LRU, which on a hit refreshes its place in the eviction order.
     */
    public static PositionConfigBean loadPositionConfig(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        String str2 = null;
        PositionConfigBean positionConfigBean = positionConfigLruCache.get(str);
        if (positionConfigBean == null) {
            try {
                str2 = MmkvFactory.getMmkv(positionStoreName).decodeString(str, null);
                if (str2 != null) {
                    positionConfigBean = JSON.parseObject(str2, PositionConfigBean.class);
                } else {
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1747991833855L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                    return null;
                }
            } catch (Exception unused) {
                ErrorData errorData = new ErrorData();
                errorData.positionId = str;
                errorData.content = str2;
                errorData.tag = StringDecoder.decrypt("");
                AdReporter.reportBean(errorData);
            }
        }
        if (positionConfigBean != null) {
            // The LRU holds the bean object itself, so a bean put there by cachePositionConfig is
            // changed in place by these two setters the next time it is read here.
            positionConfigBean.setConfigFromCache(true);
            positionConfigBean.setAdPosId(str);
            positionConfigLruCache.put(str, positionConfigBean);
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1747991833855L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return positionConfigBean;
    }

    /**
     * Stored shape of per-position show counts; the JSONField names fix the JSON keys, so renaming
     * the Java fields leaves stored data readable. creationTime is set only when the getter builds
     * a fresh object.
     */
    public static class PositionShowCount {
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * Stored shape of per-source show counts, with the same fixed JSON names and creationTime rule
     * as PositionShowCount.
     */
    public static class SourceShowCount {
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * Stored shape of show counts keyed by an Integer type, in three maps with fixed JSON names
     * and a creationTime set only when getTypeShowCount builds a fresh object.
     */
    public static class TypeShowCount {
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * Never returns null and never returns a null map. creationTime is set to now only when
     * nothing could be parsed, so a stored object keeps its original time; a stored object lacking
     * the map gets an empty one and keeps its stored time.
     */
    public static SourceShowCount getSourceShowCount() {
        long currentTimeMillis = System.currentTimeMillis();
        SourceShowCount sourceShowCount = null;
        String str = null;
        try {
            str = MmkvFactory.getMmkv(mainStoreName).decodeString(sourceShowKey);
            sourceShowCount = JSON.parseObject(str, SourceShowCount.class);
        } catch (Exception unused) {
            ErrorData errorData = new ErrorData();
            errorData.content = str;
            errorData.tag = StringDecoder.decrypt("");
            AdReporter.reportBean(errorData);
        }
        // Covers a missing entry, which parses to null, as well as a parse failure reported above.
        if (sourceShowCount == null) {
            sourceShowCount = new SourceShowCount();
            sourceShowCount.creationTime = System.currentTimeMillis();
            sourceShowCount.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (sourceShowCount.todaySourcesShowCountMap == null) {
            sourceShowCount.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return sourceShowCount;
    }

    /**
     * Recorded in memory only; adding an id that is already present changes nothing.
     */
    public static void addLoadedPositionId(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        loadedPositionIds.add(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * True only for ids added since the process started, because the set is never saved.
     */
    public static boolean isLoadedPositionId(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean contains = loadedPositionIds.contains(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return contains;
    }

    /**
     * Builds a map from the upper-cased platform name to its config, out of the JSON array stored
     * under adSourceListKey. Entries with a null platform are skipped, and a later entry with the
     * same upper-cased name replaces an earlier one, so "abc" followed by "ABC" leaves only the
     * second under "ABC". The result is never null; it is empty when nothing is stored or parsing
     * fails.
     */
    public static Map<String, AdSourceIDConfig> getAdSourceConfigs() {
        long currentTimeMillis = System.currentTimeMillis();
        HashMap hashMap = new HashMap();
        try {
            List<AdSourceIDConfig> parseArray = JSON.parseArray(MmkvFactory.getMmkv(mainStoreName).decodeString(adSourceListKey), AdSourceIDConfig.class);
            if (parseArray != null) {
                for (AdSourceIDConfig next : parseArray) {
                    String str = next.platform;
                    if (str != null) {
                        hashMap.put(str.toUpperCase(), next);
                    }
                }
            }
        } catch (Exception unused) {
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return hashMap;
    }

    /**
     * Same background-write pattern as saveSourceShowCount: returns at once, serializes inside the
     * task so later changes to the object are included, and drops any write error.
     */
    public static void savePositionShowCount(final PositionShowCount positionShowCount) {
        long currentTimeMillis = System.currentTimeMillis();
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    MmkvFactory.getMmkv(PositionCacheManager.mainStoreName).encode(PositionCacheManager.adPositionShowKey, JSON.toJSONString(positionShowCount));
                } catch (Exception unused) {
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1747991833855L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Like getSourceShowCount, this never returns null; here an empty stored string is also
     * treated as absent and skips parsing, giving a fresh object.
     */
    @NonNull
    public static PositionShowCount getPositionShowCount() {
        long currentTimeMillis = System.currentTimeMillis();
        PositionShowCount positionShowCount = null;
        String str = null;
        try {
            str = MmkvFactory.getMmkv(mainStoreName).decodeString(adPositionShowKey);
            if (!TextUtils.isEmpty(str)) {
                positionShowCount = JSON.parseObject(str, PositionShowCount.class);
            }
        } catch (Exception unused) {
            ErrorData errorData = new ErrorData();
            errorData.content = str;
            errorData.tag = StringDecoder.decrypt("");
            AdReporter.reportBean(errorData);
        }
        if (positionShowCount == null) {
            positionShowCount = new PositionShowCount();
            positionShowCount.creationTime = System.currentTimeMillis();
            positionShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        if (positionShowCount.adPositionCurrentShowCountMap == null) {
            positionShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return positionShowCount;
    }

    /**
     * Each of the three maps is checked on its own, so a stored object that lacks any one of them
     * gets a fresh empty map for it while keeping the others and its stored creationTime.
     */
    public static TypeShowCount getTypeShowCount() {
        long currentTimeMillis = System.currentTimeMillis();
        TypeShowCount typeShowCount = null;
        String str = null;
        try {
            str = MmkvFactory.getMmkv(mainStoreName).decodeString(typeShowKey);
            typeShowCount = JSON.parseObject(str, TypeShowCount.class);
        } catch (Exception unused) {
            ErrorData errorData = new ErrorData();
            errorData.content = str;
            errorData.tag = StringDecoder.decrypt("");
            AdReporter.reportBean(errorData);
        }
        if (typeShowCount == null) {
            typeShowCount = new TypeShowCount();
            typeShowCount.creationTime = System.currentTimeMillis();
            typeShowCount.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCount.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCount.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCount.todayTypeShowCountMap == null) {
            typeShowCount.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCount.totalTypeShowCountMap == null) {
            typeShowCount.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCount.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCount.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return typeShowCount;
    }

    /**
     * Returns getStgId only when the config is found and its getLimitStg is null or empty; any
     * non-empty limit value, or a missing config, gives null. Only loadPositionConfig is
     * consulted, so a config held solely in memoryPositionConfigs counts as missing.
     */
    public static String getStgIdIfNoLimit(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        PositionConfigBean positionConfigBean = loadPositionConfig(str);
        if (positionConfigBean == null || !TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1747991833855L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return null;
        }
        String stgId = positionConfigBean.getStgId();
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1747991833855L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return stgId;
    }

    /**
     * Puts the bean into the LRU on the caller's thread, so later reads see it at once, then
     * serializes, logs and writes it on a background thread. Write errors are ignored, so the LRU
     * can hold an entry that was never stored and is gone after eviction or a restart.
     */
    public static void cachePositionConfig(final String str, final PositionConfigBean positionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        positionConfigLruCache.put(str, positionConfigBean);
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    MMKV mMkv = MmkvFactory.getMmkv(PositionCacheManager.positionStoreName);
                    String jSONString = JSON.toJSONString(positionConfigBean);
                    AdLogger.logData(StringDecoder.decrypt(""), StringDecoder.decrypt("") + jSONString, 2);
                    mMkv.encode(str, jSONString);
                } catch (Exception unused) {
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1747991833855L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Replaces any earlier map with this one as a single JSON object; readStringMap reads it back.
     * Errors are ignored.
     */
    public static void savePositionMap(Map<String, String> map) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            String str = allPositionsKey;
            MmkvFactory.getMmkv(str).encode(str, JSON.toJSONString(map));
        } catch (Exception unused) {
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Memory only and never stored; only getPositionConfig reads this map, as its last fallback,
     * and loadPositionConfig and getStgIdIfNoLimit never see it.
     */
    public static void putPositionConfigInMemory(String str, PositionConfigBean positionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        memoryPositionConfigs.put(str, positionConfigBean);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Writes the config on a TaskExecutor2 thread and does not touch the LRU, so an older LRU
     * entry for the same id is still what loadPositionConfig returns. The callback is posted from
     * the finally block, so it runs whether or not serialization or the write succeeded and marks
     * completion rather than success.
     */
    public static void savePositionConfigAsync(final String str, final PositionConfigBean positionConfigBean, final Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor2.submit(new Runnable() {
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    MmkvFactory.getMmkv(PositionCacheManager.positionStoreName).encode(str, JSON.toJSONString(positionConfigBean));
                } catch (Exception unused) {
                } finally {
                    TaskExecutor2.post(runnable);
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1747991833855L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Ignores a null config and one with a null or empty strategy list, so such a config never
     * replaces the stored or cached one. Otherwise it caches the config, stores its JSON and
     * records the current time under lastSaveTimeKey, which getLastSaveTime reads back.
     */
    public static void saveCachedShowConfig(AdConfig2 adConfig2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adConfig2 == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1747991833855L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return;
        }
        List<AdConfig2.AdStrategy> list = adConfig2.strategies;
        if (list == null || list.isEmpty()) {
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1747991833855L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return;
        }
        try {
            MMKV mMKV = MmkvFactory.getMmkv(mainStoreName);
            String jSONString = JSON.toJSONString(adConfig2);
            // Assigned after serialization succeeds but before the two writes, so a failing write
            // still leaves the new config in memory for getShowConfig and loadShowConfig.
            cachedShowConfig = adConfig2;
            mMKV.encode(configJsonKey, jSONString);
            mMKV.encode(lastSaveTimeKey, System.currentTimeMillis());
        } catch (Exception unused) {
        }
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1747991833855L) {
            System.out.println(currentTimeMillis4 + "");
        }
    }

    /**
     * Same background-write pattern as saveSourceShowCount, with the JSON stored under typeShowKey
     * and errors dropped.
     */
    public static void saveTypeShowCount(final TypeShowCount typeShowCount) {
        long currentTimeMillis = System.currentTimeMillis();
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    MmkvFactory.getMmkv(PositionCacheManager.mainStoreName).encode(PositionCacheManager.typeShowKey, JSON.toJSONString(typeShowCount));
                } catch (Exception unused) {
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1747991833855L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Unlike loadShowConfig, this does not cache what it parses, so each call made before a save
     * or a load parses the stored JSON again. A parse error is printed and logged only when
     * AdLogger reports debug mode, and the call returns null.
     */
    public static AdConfig2 getShowConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        AdConfig2 adConfig2 = null;
        if (cachedShowConfig != null) {
            adConfig2 = cachedShowConfig;
        } else {
            try {
                adConfig2 = JSON.parseObject(MmkvFactory.getMmkv(mainStoreName).decodeString(configJsonKey, null), AdConfig2.class);
            } catch (Exception e) {
                if (AdLogger.isDebug()) {
                    e.printStackTrace();
                    AdLogger.error(StringDecoder.decrypt(""), StringDecoder.decrypt("") + e.getMessage());
                }
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adConfig2;
    }

    /**
     * Null until initSession has run, since ensureSessionId is the only place that sets it.
     */
    public static String getSessionId() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = sessionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * MMKV's decodeLong without a default returns 0 when saveCachedShowConfig has never recorded a
     * save; a failing store access here is not caught.
     */
    public static long getLastSaveTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long decodeLong = MmkvFactory.getMmkv(mainStoreName).decodeLong(lastSaveTimeKey);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return decodeLong;
    }

    public static void saveAdSettingValue(Catalog.Group2 catalogEntry) {
        long currentTimeMillis = System.currentTimeMillis();
        CatalogStore.updateEntry(catalogEntry);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991833855L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Same flow as getHighEcpmConfig: the cached config wins, otherwise the stored JSON is read,
     * parsed and cached. A read or parse failure is reported and returns null, and a null result
     * is not cached, so a missing entry is read again on the next call.
     */
    public static AdConfig2 loadShowConfig() {
        String str;
        AdConfig2 adConfig2 = null;
        long currentTimeMillis = System.currentTimeMillis();
        if (cachedShowConfig != null) {
            AdConfig2 cachedConfig = cachedShowConfig;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1747991833855L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return cachedConfig;
        }
        try {
            str = MmkvFactory.getMmkv(mainStoreName).decodeString(configJsonKey, null);
        } catch (Exception unused) {
            str = null;
            ErrorData errorData = new ErrorData();
            errorData.content = str;
            errorData.tag = StringDecoder.decrypt("");
            AdReporter.reportBean(errorData);
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1747991833855L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return adConfig2;
        }
        try {
            adConfig2 = JSON.parseObject(str, AdConfig2.class);
            cachedShowConfig = adConfig2;
        } catch (Exception unused2) {
            ErrorData errorData2 = new ErrorData();
            errorData2.content = str;
            errorData2.tag = StringDecoder.decrypt("");
            AdReporter.reportBean(errorData2);
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1747991833855L) {
                System.out.println(currentTimeMillis4 + "");
            }
            return adConfig2;
        }
        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis5 > 1747991833855L) {
            System.out.println(currentTimeMillis5 + "");
        }
        return adConfig2;
    }

}
