/*
 * Holds the process-wide ad configuration and answers ad lookups against it, backed by remote
 * fetches and a persisted cache. applyConfig copies a fetched or cached AdConfig2 into fields, and
 * refresh picks between the two by age. The product-to-position map comes from a remote list, a
 * stored map or a bundled asset, all guarded by cacheLock. Strategy polling goes through
 * requestConfig, whose requestInFlight flag allows one request at a time; shouldSample,
 * refreshIfDue and markKeyReported each decide when to poll. Many flag getters read the cached
 * show config on every call rather than the fields.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

public class AdConfigProvider {

    /**
     * 43,200,000 ms; the age after which shouldSample refetches the global config and
     * refreshIfStale re-polls strategies.
     */
    private static final long TWELVE_HOURS_MS = 12 * 60 * 60 * 1000L;
    private static final long RETRY_INTERVAL_MS = 5 * 60 * 1000L;
    /**
     * Product ID to position ID pairs from the remote list. Once non-empty, lookups use it instead
     * of localAdPositionMap.
     */
    private final Map<String, String> adPositionMap = new HashMap<>();
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Fallback pairs taken from the stored map or the bundled asset. They are cleared once the
     * remote list fills adPositionMap.
     */
    private final Map<String, String> localAdPositionMap = new HashMap<>();
    /**
     * Strategies keyed by id. applyConfig only adds or overwrites entries, so ids missing from a
     * newer config keep their old strategy.
     */
    private final Map<Integer, AdConfig2.AdStrategy> strategyMap = new HashMap<>();
    private List<String> whiteList;
    public List<String> excludedList;
    private BigDecimal primaryRatio;
    private BigDecimal secondaryRatio;
    public int sampleThreshold = 100;
    private String configToken;
    private boolean refreshPending;
    private Integer bidType;
    /**
     * Elapsed-realtime of the last global config apply. It is -1 before any, and 0 after a failed
     * fetch. With 0, shouldSample refetches only once the device has been up more than twelve
     * hours.
     */
    private long lastFetchElapsed = -1L;
    @Deprecated
    private boolean fallbackAllowed;
    /**
     * Elapsed-realtime of the last strategy poll or deliberate skip. It is -1 until then and 0
     * after a request error, which makes refreshIfStale poll again on its next call.
     */
    private long lastPollElapsed = -1L;
    /**
     * Set by init when the position fetch is deferred. runPendingInit consumes it.
     */
    private boolean pendingInit = false;

    private final AtomicBoolean requestInFlight = new AtomicBoolean(false);

    /**
     * Static, so a key marked in markKeyReported stays marked for the life of the process, across
     * any instance.
     */
    private final static Set<String> handledKeys = new HashSet<>();

    private final AtomicBoolean loading = new AtomicBoolean(false);
    public int maxRetries = 3;

    /**
     * Loads the remote product-to-position list and times the load. The start time goes into the
     * AdPositionConfig through setSizeBytes, and each callback stamps the end with setExpiry
     * before reporting.
     */
    private void fetchAdPositions() {
        AdPositionConfig instance = new AdPositionConfig();
        instance.setSizeBytes(SystemClock.uptimeMillis());
        PositionConfigLoader.getInstance(AppContext.getAppContext()).loadAdProdMappings(new BidCallback() {
            @Override
            public void onSuccess(Object configRst) {
                processPositions(((List<AdProdID2PosAdIDBean>) configRst));
            }

            public void processPositions(List<AdProdID2PosAdIDBean> positions) {
                // An empty list returns before any timing report or map change, so the local
                // fallback stays in use.
                if (positions.isEmpty()) return;

                instance.setExpiry(SystemClock.uptimeMillis());
                instance.setVersion(0);
                AdReporter.reportTiming(instance);
                try {
                    cacheLock.writeLock().lock();
                    for (int i = 0; i < positions.size(); i++) {
                        AdProdID2PosAdIDBean bean = positions.get(i);
                        adPositionMap.put(bean.productID, bean.positionId);
                    }
                    // Checks the merged map rather than the new list, so the local map is cleared
                    // and the result saved only when some pair exists.
                    if (!adPositionMap.isEmpty()) {
                        localAdPositionMap.clear();
                        PositionCacheManager.savePositionMap(adPositionMap);
                    }
                } finally {
                    cacheLock.writeLock().unlock();
                }
            }

            @Override
            public void onFail(String failMsg) {
                // Version -1 marks a failed load in the timing report, against 0 on success.
                instance.setVersion(-1);
                instance.setExpiry(SystemClock.uptimeMillis());
                AdReporter.reportTiming(instance);
            }
        });
    }

    public static boolean isSwitchOn() {
        AdConfig2 cachedShowConfig = PositionCacheManager.loadShowConfig();
        return cachedShowConfig != null && cachedShowConfig.rule != null && cachedShowConfig.rule.switchOn;
    }

    /**
     * Holder idiom: INSTANCE is built when the JVM first initializes this class, which happens on
     * the first getInstance call and happens once.
     */
    public static class InstanceHolder {
        private static final AdConfigProvider INSTANCE = new AdConfigProvider();

        public static AdConfigProvider getInstance() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }

    public static AdConfigProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    private AdConfigProvider() {

    }

    /**
     * Static bridge that lets the anonymous callbacks and other callers reach the private
     * applyConfig.
     */
    public static void applyConfigTo(AdConfigProvider provider, AdConfig2 config) {
        provider.applyConfig(config);
    }

    private void refreshIfStale() {
        // Polls when the last request failed (0) or a success is over twelve hours old. It does
        // not poll while the value is still -1, so the first poll must come from requestConfig,
        // refreshIfDue or markKeyReported.
        if (lastPollElapsed == 0 || (lastPollElapsed > 0 && SystemClock.elapsedRealtime() - lastPollElapsed > TWELVE_HOURS_MS)) {
            AdLogger.info(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            requestConfig();
        }
    }

    /**
     * Returns the value it assigned, as an assignment expression does.
     */
    public static long setLastFetchElapsed(AdConfigProvider provider, long elapsedRealtime) {
        return provider.lastFetchElapsed = elapsedRealtime;
    }

    // ================= 缓存管理 =================
    public static ReadWriteLock getCacheLock(AdConfigProvider provider) {
        return provider.cacheLock;
    }

    public static Map getLocalAdPositionMap(AdConfigProvider provider) {
        return provider.localAdPositionMap;
    }

    private void onRequestError(VolleyError volleyError) {
        AdLogger.printLog(StringDecoder.decrypt(""), StringDecoder.decrypt("") + volleyError.getMessage(), 2);
        // Clears the in-flight flag so a later requestConfig can send again. Resetting
        // lastPollElapsed to 0 makes refreshIfStale retry on its next call.
        requestInFlight.set(false);
        lastPollElapsed = 0;
    }

    public static void triggerFetchAdPositions(AdConfigProvider provider) {
        provider.fetchAdPositions();
    }

    public Map<String, AdSourceIDConfig> getSourceConfigs() {
        return AdSourceRegistry.getInstance().getSourceConfigs();
    }

    public static Map getAdPositionMap(AdConfigProvider provider) {
        return provider.adPositionMap;
    }

    /**
     * Leaves bidType untouched when the registry has no matching source config, so getBidType
     * keeps falling back to 1.
     */
    private void loadBidTypeFromConfig() {
        AdSourceIDConfig cfg = AdSourceRegistry.getInstance().getSourceConfig(StringDecoder.decrypt(""));
        if (cfg != null) {
            bidType = cfg.bidType;
        }
    }

    private void onConfigReceived(Catalog set) {
        if (AdLogger.isEnabled())
            AdLogger.printLevelLog(StringDecoder.decrypt(""), StringDecoder.decrypt("") + AutoStrategyFileParser.serialize(set), 2);
        // Releases the gate before saving, so a new poll can start even while the result is being
        // stored.
        requestInFlight.set(false);
        PositionCacheManager.saveAdSetting(set);
        lastPollElapsed = SystemClock.elapsedRealtime();
    }

    /**
     * Runs on a background executor from ensureLocalPositions. Parse failures are only printed,
     * and a null asset or null parse leaves the local map as it was.
     */
    private void loadLocalAdPositions() {
        String fileName = StringDecoder.decrypt("");
        String json = ResourceUtils.readAssets2String(fileName);
        if (json != null) {
            List<AdProdID2PosAdIDBean> positions = null;
            try {
                positions = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (positions != null) {
                try {
                    cacheLock.writeLock().lock();
                    for (int i = 0; i < positions.size(); i++) {
                        AdProdID2PosAdIDBean bean = positions.get(i);
                        localAdPositionMap.put(bean.productID, bean.positionId);
                    }
                } finally {
                    cacheLock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * Returns null, not a default, when no cached config or rule exists.
     */
    public static Double getWeight() {
        AdConfig2 cachedShowConfig = PositionCacheManager.loadShowConfig();
        if (cachedShowConfig != null && cachedShowConfig.rule != null) {
            return cachedShowConfig.rule.weight;
        }
        return null;
    }

    /**
     * A stored map is copied in at once. An empty or missing one starts an asset load in the
     * background, so the local map can still be empty right after init returns.
     */
    private void ensureLocalPositions() {
        Map<String, String> stored = PositionCacheManager.readStringMap();
        if (stored == null || stored.isEmpty()) {
            BackgroundExecutor.execute(() -> loadLocalAdPositions());
        } else {
            localAdPositionMap.putAll(stored);
        }
    }

    /**
     * A null config resets excludedList and sampleThreshold to their defaults and keeps every
     * other field. The update event is posted in both cases, with a possibly null config.
     */
    private void applyConfig(AdConfig2 config) {
        if (config != null) {
            excludedList = config.excludedList;
            // With no threshold, 100 is used, which makes every shouldSample draw pass.
            sampleThreshold = config.sampleThreshold == null ? 100 : config.sampleThreshold;
            if (config.rule != null) {
                whiteList = config.rule.whiteListNames;
                fallbackAllowed = config.rule.fallbackAllowed;
            }

            // Both ratios are set in one block. If either string fails to parse, the failing one
            // and any after it keep their previous values.
            try {
                primaryRatio = new BigDecimal(config.primaryRatio);
                secondaryRatio = new BigDecimal(config.secondaryRatio);
            } catch (Exception e) {

            }

            String token = config.encryptedConfig;
            configToken = config.configToken;
            // Only a non-empty token triggers the save, the registry cache refresh and the source
            // reload. bidType is re-read after the sources reload, and errors from that reload are
            // ignored.
            if (!TextUtils.isEmpty(token)) {
                PositionCacheManager.saveEncryptedValue(token);
                AdSourceRegistry.refreshCache();

                try {
                    AdSourceManager.requireInstance().loadConfigs();
                    loadBidTypeFromConfig();
                } catch (Exception e) {
                }
            }
            if (config.strategies != null && !config.strategies.isEmpty()) {
                for (AdConfig2.AdStrategy s : config.strategies) {
                    strategyMap.put(s.id, s);
                }
            }
            AdCache.rebuildCache(config);
            // Copied as given. getMaxRetries turns values below 1 into 3.
            maxRetries = config.maxRetries;
        } else {
            excludedList = new ArrayList<>();
            sampleThreshold = 100;
        }
        EventBus.getDefault().post(new ConfigUpdateEvent(config));
    }

    /**
     * Falls back to the default strategy for any type not in strategyMap.
     */
    public AdConfig2.AdStrategy getStrategy(int type) {
        if (strategyMap.containsKey(type)) {
            return strategyMap.get(type);
        }

        return AdConfig2.AdStrategy.getDefault();
    }

    public String getConfigToken() {
        return configToken;
    }

    public void markRefreshPending() {
        refreshPending = true;
    }

    public String getSourceName() {
        AdConfig2 cachedShowConfig = PositionCacheManager.loadShowConfig();

        return (cachedShowConfig != null) ? cachedShowConfig.sourceName : "";
    }

    /**
     * Uses a cached config saved less than 1,800,000 ms (30 minutes) ago, outside debug builds,
     * without any network call. For example, a save 10 minutes old is applied locally, while one
     * 40 minutes old, or any cache in a debug build, goes to fetchRemoteConfig. The loading flag
     * is cleared on both paths before the work continues.
     */
    public void refresh() {
        loading.set(true);
        AdConfig2 cachedShowConfig = PositionCacheManager.loadShowConfig();

        if (cachedShowConfig != null && !AppContext.isDebugBuild()) {
            long lastSaveTime = PositionCacheManager.getLastSaveTime();
            if (lastSaveTime > 0 && System.currentTimeMillis() - lastSaveTime < 1800000L) {
                loading.set(false);
                applyConfig(cachedShowConfig);
                lastFetchElapsed = SystemClock.elapsedRealtime();
                AdLogger.debug(null, StringDecoder.decrypt(""));
                return;
            }
        }

        loading.set(false);
        fetchRemoteConfig();
    }

    /**
     * Prefers the remote map once it has entries, otherwise the local one. It returns productId
     * itself when no mapping exists or the mapped value is empty. For example, "p1" with no entry
     * returns "p1".
     */
    public String getPositionId(String productId) {
        try {
            cacheLock.readLock().lock();
            Map<String, String> dataMap = localAdPositionMap;
            if (adPositionMap != null && !adPositionMap.isEmpty()) {
                dataMap = adPositionMap;
            }

            if (dataMap != null && dataMap.containsKey(productId)) {
                String anotherId = dataMap.get(productId);
                if (!TextUtils.isEmpty(anotherId)) {
                    return anotherId;
                }
            }
        } finally {
            cacheLock.readLock().unlock();
        }
        return productId;
    }

    public void fetchRemoteConfig() {
        GlobalConfigLoader fetcher = new GlobalConfigLoader(AppContext.getAppContext());
        BidCallback callback = new BidCallback() {
            @Override
            public void onSuccess(Object configRst) {
                processConfig(((AdConfig2) configRst));
            }

            // On success, the config is applied, persisted for refresh and the flag getters, and
            // timestamped. Tracker info is reported only when a rule exists.
            public void processConfig(AdConfig2 config) {
                applyConfigTo(AdConfigProvider.this, config);
                PositionCacheManager.saveCachedShowConfig(config);

                setLastFetchElapsed(AdConfigProvider.this, SystemClock.elapsedRealtime());
                if (config.rule != null) {
                    AdReporter.reportInfo(config.rule.trackerTag, config.rule.trackerUrl, config.rule.trackerCode, config.rule.trackerExtra);
                }
            }

            @Override
            public void onFail(String failMsg) {
                // A failed fetch reapplies the cached config, which may be null and then resets to
                // defaults. Recording 0 makes shouldSample retry once the device has been up more
                // than twelve hours.
                AdConfig2 local = PositionCacheManager.loadShowConfig();
                applyConfigTo(AdConfigProvider.this, local);
                setLastFetchElapsed(AdConfigProvider.this, 0L);
            }
        };
        // The loader's error is dropped, and onFail always receives null.
        fetcher.fetchGlobalConfig(callback::onSuccess, error -> callback.onFail(null));
    }

    public void refreshIfDue() {
        // With ad settings disabled, or in debug builds, it polls at once and skips the time
        // checks below.
        if (!PositionCacheManager.isAdSettingEnabled() || AppContext.isDebugBuild()) {
            requestConfig();
            return;
        }

        Calendar calInstance = Calendar.getInstance();
        int hour = calInstance.get(Calendar.HOUR_OF_DAY);
        int minute = calInstance.get(Calendar.MINUTE);
        // For matching manufacturers, 00:00 to 00:10 local time is a quiet window. Stamping
        // lastPollElapsed counts the skip as a poll, so refreshIfStale waits another twelve hours.
        if (DeviceInfo2.isManufacturerMatch() && hour == 0 && minute >= 0 && minute <= 10) {
            AdLogger.debug(null, StringDecoder.decrypt(""));
            lastPollElapsed = SystemClock.elapsedRealtime();
            return;
        }

        long lastPushTime = MmkvFactory.getMmkv(StringDecoder.decrypt(""))
                .decodeLong(StringDecoder.decrypt(""));
        // The stored push time being under 7,200,000 ms (2 hours) old also counts as a poll. For
        // example, a push 90 minutes ago skips, and one 3 hours ago falls through to
        // requestConfig.
        if (lastPushTime > 0 && System.currentTimeMillis() - lastPushTime < 7200000L) {
            AdLogger.debug(null, StringDecoder.decrypt(""));
            lastPollElapsed = SystemClock.elapsedRealtime();
            return;
        }

        requestConfig();
    }


    /**
     * A missing or unparsed ratio becomes 1 and is kept in the field.
     */
    public BigDecimal getSecondaryRatio() {
        if (secondaryRatio == null) {
            secondaryRatio = BigDecimal.valueOf(1);
        }

        return secondaryRatio;
    }

    public boolean isFallbackFromConfig() {
        AdConfig2 cachedShowConfig = PositionCacheManager.loadShowConfig();

        return cachedShowConfig != null && cachedShowConfig.rule != null && cachedShowConfig.rule.fallbackFromConfig;
    }

    public String getAdSourceKey() {
        AdConfig2 cachedShowConfig = PositionCacheManager.loadShowConfig();
        return cachedShowConfig != null ? cachedShowConfig.adSourceKey : "";
    }

    /**
     * Local positions are prepared even when init is disabled. The remote position fetch runs 3
     * seconds later only during app initialization without postponement. Otherwise it is deferred
     * until runPendingInit.
     */
    public void init() {
        AdSourceRegistry.prepare();
        ensureLocalPositions();
        if (!AppContext.getConfig().isInitEnabled()) return;

        if (AppContext.isInitializing() && !AppContext.getConfig().isPostponed()) {
            TaskExecutor2.postDelayed(() -> fetchAdPositions(), 3000L);
        } else {
            pendingInit = true;
        }
    }

    public void requestConfig() {
        // compareAndSet lets one caller send while the flag is false. The flag is cleared only by
        // onConfigReceived or onRequestError.
        if (requestInFlight.compareAndSet(false, true)) {
            IndexStore.getInstance().loadStrategyFromServer(set -> onConfigReceived(set), e -> onRequestError(e));
        }
    }

    public int getBidType() {
        if (bidType == null) loadBidTypeFromConfig();
        // Defaults to 1 when no source config has supplied a bid type.
        return bidType == null ? 1 : bidType;
    }

    /**
     * Synchronized so the contains, the checks and the add act as one step per call. A key is
     * recorded only when it actually triggers requestConfig, so keys skipped while a request is in
     * flight or offline can try again later.
     */
    public synchronized void markKeyReported(String key) {
        if (StringDecoder.decrypt("").equals(key)) {
            return;
        }

        if (handledKeys.contains(key)) {
            return;
        }

        if (requestInFlight.get()) {
            return;
        }

        if (!DeviceInfo2.isNetworkConnected(AppContext.getAppContext())) {
            AdLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + key + StringDecoder.decrypt(""));
            return;
        }

        AdLogger.verbose(StringDecoder.decrypt(""), StringDecoder.decrypt("") + key + StringDecoder.decrypt(""));
        handledKeys.add(key);

        requestConfig();
    }

    /**
     * Reads the list from the cached config's rule and compares case-insensitively. With no cached
     * list, the answer is the fallbackAllowed field from the last applyConfig.
     */
    public boolean matchesWhiteList(String positionId) {
        AdConfig2 cached = PositionCacheManager.loadShowConfig();
        List<String> whiteListNames =
                (cached != null && cached.rule != null) ? cached.rule.whiteList : null;

        if (whiteListNames == null) {
            return fallbackAllowed;
        }

        for (String namePos : whiteListNames) {
            if (namePos.equalsIgnoreCase(positionId)) {
                return true;
            }
        }

        return false;
    }

    public boolean hasPosition(String productId) {
        try {
            cacheLock.readLock().lock();
            Map<String, String> dataMap = localAdPositionMap;
            if (adPositionMap != null && !adPositionMap.isEmpty()) {
                dataMap = adPositionMap;
            }
            return (dataMap != null && dataMap.containsKey(productId));
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * Uses the rule's whiteListNames copied by applyConfig, with exact, case-sensitive matching. A
     * null or empty list means false.
     */
    public boolean isWhiteListed(String positionId) {
        if (TextUtils.isEmpty(positionId)) return false;

        if (whiteList != null && whiteList.size() > 0) {
            boolean containsPosId = whiteList.contains(positionId);

            AdLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + containsPosId);
            return containsPosId;
        }

        return false;
    }

    /**
     * Calling this can also start a global config refetch and a strategy poll when either is
     * stale. Positions in excludedList always return true.
     */
    public boolean shouldSample(String posId) {
        if (lastFetchElapsed >= 0 && SystemClock.elapsedRealtime() - lastFetchElapsed > TWELVE_HOURS_MS) {
            fetchRemoteConfig();
        }

        refreshIfStale();
        if (excludedList != null && excludedList.contains(posId)) {
            AdLogger.debug(AdReporter.logTag, posId + StringDecoder.decrypt(""));

            return true;
        }

        // nextInt(99) yields 0 to 98, so a draw passes when it is below sampleThreshold. With a
        // threshold of 30, draws 0 to 29 pass, which is 30 of 99 outcomes. With 100 or more, every
        // draw passes.
        int randomValue = new Random().nextInt(99);

        System.out.println(randomValue);

        if (sampleThreshold != 100)
            AdLogger.debug(AdReporter.logTag, posId + StringDecoder.decrypt("") + sampleThreshold);

        if (randomValue < sampleThreshold) {
            if (sampleThreshold != 100)
                AdLogger.debug(AdReporter.logTag, posId + StringDecoder.decrypt(""));

            return true;
        } else {
            if (sampleThreshold != 100)
                AdLogger.debug(AdReporter.logTag, posId + StringDecoder.decrypt(""));

            return false;
        }
    }

    public AdConfig2.AdPriceConfig getExtraConfig() {
        AdConfig2 cached = PositionCacheManager.loadShowConfig();
        return cached != null ? cached.priceConfig : null;
    }

    public boolean isPreloadEnabled() {
        AdConfig2 cached = PositionCacheManager.loadShowConfig();
        return cached != null && cached.rule != null && cached.rule.preloadEnabled;
    }

    public int getMaxRetries() {
        if (maxRetries < 1) {
            return 3;
        }

        return maxRetries;
    }

    /**
     * Clears the flag before scheduling, so repeated calls start at most one deferred fetch for
     * each deferral set by init.
     */
    public void runPendingInit() {
        if (pendingInit) {
            pendingInit = false;
            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    triggerFetchAdPositions(AdConfigProvider.this);
                }
            });
        }
    }

    public BigDecimal getPrimaryRatio() {
        if (primaryRatio == null) {
            primaryRatio = BigDecimal.valueOf(1);
        }

        return primaryRatio;
    }

    /**
     * Once markRefreshPending has run, this returns true, since this class only sets the flag.
     * Otherwise it reads the cached rule's refreshFlag.
     */
    public boolean needsRefresh() {
        if (refreshPending) {
            AdLogger.info(AdReporter.logTag, StringDecoder.decrypt(""));

            return true;
        }
        AdConfig2 cachedShowConfig = PositionCacheManager.loadShowConfig();

        return cachedShowConfig != null && cachedShowConfig.rule != null && cachedShowConfig.rule.refreshFlag;
    }

    public void touch() {
    }

    public boolean isFilterEnabled() {
        AdConfig2 cached = PositionCacheManager.loadShowConfig();
        return cached != null && cached.rule != null && cached.rule.filterEnabled;
    }

    public boolean isEmptyAdExpireEnabled() {
        AdConfig2 cached = PositionCacheManager.loadShowConfig();
        return cached != null && cached.rule != null && cached.rule.emptyAdExpireEnabled;
    }

    public boolean isFallbackAllowed() {
        return fallbackAllowed;
    }
}
