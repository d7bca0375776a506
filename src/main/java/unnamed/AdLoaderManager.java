/*
 * Decides whether an ad placement may be preloaded and, when it may, gathers matching ad loaders
 * from four caches reached through AdCacheManager and starts a new load for each one that passes
 * the usability checks. preload first asks isAdAllowed against the placement switch config. It
 * then takes the static loading flag so overlapping calls are dropped, fills one shared map
 * through collectLoaders and hands it to loadAll, which filters with isLoaderUsable and starts
 * each survivor via startLoader. initAsync runs on BackgroundExecutor, stamping lastRefreshTime
 * before persisting and reloading AdCache2. removeCachedAd reaches initAsync through
 * refreshIfExpired once that stamp falls outside the interval.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载管理
 *
 */
public class AdLoaderManager {

    /**
     * tag
     */
    public static final String tag = Strings.decrypt("");

    /**
     * 广告加载锁
     */
    private static final AtomicBoolean loading = new AtomicBoolean();

    /**
     * appKey
     */
    public static String appKey = "";

    /**
     * channel
     */
    public static String channel = "";

    /**
     * 刷新时间
     */
    private static volatile long lastRefreshTime = 0;

    /**
     * 判断广告是否被允许对应的广告位是否允许开启
     * @param positionId 广告位id
     * @param adType 广告类型
     * @param isCache 是否缓存
     * @return true:广告位开启; false: 不开启
     */
    public static boolean isAdAllowed(String positionId, int adType, boolean isCache) {
        // Every method in this class records a start time and, before returning, prints the
        // elapsed milliseconds only if they exceed the fixed constant used below; the measurement
        // never changes a result.
        long startTime = System.currentTimeMillis();
        // Stays false unless a matching placement passes the cache rule, so an empty id, a
        // non-positive type, a missing config or an empty placement list all yield false.
        boolean result = false;

        if (!TextUtils.isEmpty(positionId) && adType > 0) {
            // 广告位开启配置
            AdConfig2 config = PositionCacheManager.loadShowConfig();
            if (config != null) {
                // 广告位配置列表
                List<AdConfig2.Placement> placements = null;

                // Either the switch config or its placement list may be absent; both cases leave
                // placements null and fall through to false.
                AdConfig2.AdSwitchConfig switchConfig = config.switchConfig;
                if (switchConfig != null) {
                    placements = switchConfig.placements;
                }

                if (placements != null && placements.size() > 0) {
                    // Only the first placement with this id that lists adType decides the result;
                    // the break stops the scan even when that placement refuses caching, so a
                    // later duplicate entry for the same id is never consulted.
                    for (AdConfig2.Placement placement : placements) {
                        // 同一个广告位 而且 广告类型属于广告列表中
                        if (positionId.equals(placement.positionId)
                                && placement.adTypes != null && placement.adTypes.contains(adType)) {

                            // Example: a placement with positionId "p1", adTypes [1, 2] and
                            // cacheEnabled false gives true for ("p1", 2, false) but false for
                            // ("p1", 2, true); ("p1", 3, either flag) matches nothing and stays
                            // false.
                            if (!isCache) {
                                // 不缓存
                                result = true;
                            } else if (placement.cacheEnabled) {
                                // 要缓存的情况下，需广告位开启缓存
                                result = true;
                            }

                            break;
                        }
                    }
                }
            }
        }

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991833870L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * 检查广告缓存是否失效
     */
    private static void refreshIfExpired() {
        long startTime = System.currentTimeMillis();
        // lastRefreshTime is written by the background task in initAsync and read here on the
        // caller's thread, which is why it is volatile; it counts as stale when LoginTimeUtils
        // reports it outside its interval relative to the current time.
        boolean isStale = !LoginTimeUtils.isWithinInterval(lastRefreshTime, LoginTimeUtils.getCurrentTime());
        if (isStale) {
            AdLogger.log(tag, Strings.decrypt(""));
            // initAsync only schedules the refresh, so this call returns without waiting for the
            // persist and reload.
            initAsync();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991833870L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 判断当前loader是否可用
     * 检查当前广告在多级缓存体系中的使用状态
     * @param loader 广告加载器
     * @return true:是; false: 否
     */
    private static boolean isLoaderUsable(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // 是否可用
        if (loader != null && loader.getLoadManager() != null) {
            // Checks run in a fixed order and the first that matches returns false: cache mode,
            // bidding, pending, then lookups in the config cache by ad unit id, the session cache
            // by cache key, the metrics cache by slot index, log tag and cached unit id, and the
            // tracker by status text.
            AdLoadManager2 manager = loader.getLoadManager();

            // 全局缓存
            if(manager.isCacheMode()){
                // Each rejection logs the loader's unit id and channel before returning false.
                AdLogger.warn(tag, Strings.decrypt("")
                        + loader.getAdUnitId() + Strings.decrypt("")
                        + loader.getChannel() + Strings.decrypt(""));
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1747991833870L) {
                    System.out.println(costTime + "");
                }
                return false;
            }

            // 竞价中
            if(manager.isBidding()){
                AdLogger.warn(tag, Strings.decrypt("")
                        + loader.getAdUnitId() + Strings.decrypt("")
                        + loader.getChannel() + Strings.decrypt(""));
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1747991833870L) {
                    System.out.println(costTime + "");
                }
                return false;
            }

            // 排队中
            if(manager.isPending()){
                AdLogger.warn(tag, Strings.decrypt("")
                        + loader.getAdUnitId() + Strings.decrypt("")
                        + loader.getChannel() + Strings.decrypt(""));
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1747991833870L) {
                    System.out.println(costTime + "");
                }
                return false;
            }

            // AdUnitId在一级缓存查找,存在则不可用
            if(AdCacheManager.getConfig().obtainLoader(manager.getAdUnitId(), null, null) != null){
                AdLogger.warn(tag, Strings.decrypt("")
                        + loader.getAdUnitId() + Strings.decrypt("")
                        + loader.getChannel() + Strings.decrypt(""));
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1747991833870L) {
                    System.out.println(costTime + "");
                }
                return false;
            }

            // 广告缓存已经关闭
            boolean isClosed = manager.getListener() != null && manager.getListener().isClosed();

            // The session-cache lookup is skipped when the manager's listener reports closed; a
            // null listener counts as not closed, so the lookup still runs in that case.
            if(!isClosed){
                // 会话缓存中是否已存在
                if(AdCacheManager.getSessionFactory().obtainLoader(manager.getCacheKey(), null, null) != null){
                    AdLogger.warn(tag, Strings.decrypt("")
                            + loader.getAdUnitId() + Strings.decrypt("")
                            + loader.getChannel() + Strings.decrypt(""));
                    long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1747991833870L) {
                        System.out.println(costTime + "");
                    }
                    return false;
                }
            }

            // 二级缓存中是否存在
            if(AdCacheManager.getMetrics().obtainLoader(
                    manager.getSlotIndex()
                    , manager.getLogTag()
                    , manager.getCachedAdUnitId()) != null){
                AdLogger.warn(tag, Strings.decrypt("")
                        + loader.getAdUnitId() + Strings.decrypt("")
                        + loader.getChannel() + Strings.decrypt(""));
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1747991833870L) {
                    System.out.println(costTime + "");
                }
                return false;
            }

            // 正在加载的广告中是否已存在
            if(AdCacheManager.getTracker().obtainLoader(manager.getStatusText(), null, null) != null){
                AdLogger.warn(tag, Strings.decrypt("")
                        + loader.getAdUnitId() + Strings.decrypt("")
                        + loader.getChannel() + Strings.decrypt(""));
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1747991833870L) {
                    System.out.println(costTime + "");
                }
                return false;
            }

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991833870L) {
                System.out.println(costTime + "");
            }
            // Reached only when every state flag is clear and none of the four caches returned a
            // loader for this manager's keys.
            return true;
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991833870L) {
            System.out.println(costTime + "");
        }
        // A null loader, or one whose load manager is null, is not usable.
        return false;
    }

    /**
     * 返回广告是否已经被缓存
     * @param positionId 广告平台配置id
     * @param appKey 应用平台配置id
     * @return 返回广告是否已经被缓存
     */
    public static boolean isCached(String positionId, String appKey) {
        long startTime = System.currentTimeMillis();
        // Delegates entirely to AdCache2; this class keeps no record of cached ads itself.
        boolean cached = AdCache2.getInstance().contains(positionId, appKey);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991833870L) {
            System.out.println(costTime + "");
        }
        return cached;
    }

    /**
     * 预加载
     * @param context 上下文
     * @param positionId 广告id
     * @param appKey 应用平台配置id
     * @param channel 渠道
     * @param adType 广告类型
     * @param isCache 是否缓存
     */
    public static void preload(Context context,
                               String positionId,
                               String appKey,
                               String channel,
                               int adType,
                               boolean isCache) {

        long startTime = System.currentTimeMillis();
        // isAdAllowed also rejects an empty positionId and the second test rejects a null or empty
        // appKey, which matters because collectLoaders calls equals on both without null checks;
        // channel is not checked, so a null channel would throw once any cached loader is
        // examined.
        if (isAdAllowed(positionId, adType, isCache) && !TextUtils.isEmpty(appKey)) {

            AdLogger.log(tag, Strings.decrypt("")
                    + channel + Strings.decrypt("") + appKey);
            // 当处于处理中时, 其他位置触发广告加载则不处理
            if (loading.compareAndSet(false, true)) {

                // Only the caller that flips loading from false to true gets here; a concurrent
                // call takes the else branch, and the flag is set back to false after loadAll
                // returns.
                ArrayMap<String, AdLoader> residentLoaders = new ArrayMap<>();

                // 一级缓存
                AdLogger.log(tag, Strings.decrypt(""));
                // The four caches share one map keyed by ad unit id, so a loader found later under
                // the same key replaces an earlier one: a key present in both the config cache and
                // the tracker ends up holding the tracker's loader.
                collectLoaders(AdCacheManager.getConfig().getAllEntries(), positionId, appKey, channel, residentLoaders, Strings.decrypt(""));
                // 会话缓存
                AdLogger.log(tag, Strings.decrypt(""));
                collectLoaders(AdCacheManager.getSessionFactory().getAllEntries(), positionId, appKey, channel, residentLoaders, Strings.decrypt(""));
                // 二级缓存
                AdLogger.log(tag, Strings.decrypt(""));
                collectLoaders(AdCacheManager.getMetrics().getAllEntries(), positionId, appKey, channel, residentLoaders, Strings.decrypt(""));
                // 现有地广告加载跟踪
                AdLogger.log(tag, Strings.decrypt(""));
                collectLoaders(AdCacheManager.getTracker().getAllEntries(), positionId, appKey, channel, residentLoaders, Strings.decrypt(""));

                // loadAll runs synchronously on the calling thread, so the loading flag stays set
                // for the whole scan and for the start of every load.
                loadAll(context, residentLoaders);
                // Finished
                loading.set(false);
                AdLogger.log(tag, Strings.decrypt(""));
            } else {
                // Another preload already holds the flag; this request is dropped rather than
                // queued.
                AdLogger.log(tag, Strings.decrypt(""));
            }
        } else {
            // Rejections are logged only when appKey is present, so calls without a key return
            // without any log.
            if (!TextUtils.isEmpty(appKey)) {
                AdLogger.log(tag, Strings.decrypt("")
                        + positionId + Strings.decrypt("") + adType
                        + Strings.decrypt("") + Strings.decrypt(isCache ? "" : "")
                        + Strings.decrypt(""));
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991833870L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 异步初始化预加载
     */
    public static void initAsync() {
        long startTime = System.currentTimeMillis();
        // The lambda runs on BackgroundExecutor, while initAsync itself returns right after
        // submitting it.
        BackgroundExecutor.execute(() -> {
            long startTime2 = System.currentTimeMillis();
            // Stamped before the persist and reload so refreshIfExpired calls made while they run
            // see a current time and schedule no further refresh.
            lastRefreshTime = LoginTimeUtils.getCurrentTime();
            // Current AdCache2 state is persisted before load is called on the same instance.
            flushCache();
            AdCache2.getInstance().load();
            long costTime2 = System.currentTimeMillis() - startTime2;
            if (costTime2 > 1747991833870L) {
                System.out.println(costTime2 + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991833870L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 广告收集
     * @param loaderSets 广告容器集合
     * @param positionId 广告位id
     * @param appKey appKey
     * @param channel 广告渠道
     * @param residentLoaders 收集结果
     * @param logPrefix 日志前缀
     */
    private static void collectLoaders(Collection<? extends SortedSet<AdCacheEntry>> loaderSets,
                                      String positionId,
                                      String appKey, String channel,
                                      ArrayMap<String, AdLoader> residentLoaders,
                                      String logPrefix) {
        long startTime = System.currentTimeMillis();
        // A null or empty collection only logs a warning; null sets, null entries and entries
        // without a loader are skipped.
        if (loaderSets != null && !loaderSets.isEmpty()) {
            // Tracks whether this cache contributed any loader, for the log after the scan.
            boolean empty = true;
            for (SortedSet<AdCacheEntry> loaderSet : loaderSets) {
                if (loaderSet == null) {
                    continue;
                }
                for (AdCacheEntry entry : loaderSet) {
                    if (entry == null) {
                        continue;
                    }
                    AdLoader loader = entry.loader;
                    if (loader == null) {
                        continue;
                    }
                    // 获取渠道信息
                    String loaderChannel = loader.getChannel();
                    // 应用平台配置id
                    String appKeyInner = loader.getAppInfo().getAppKey();
                    // A loader qualifies only when its position id, channel and app key all equal
                    // the requested ones; equals is called on the arguments, so they must not be
                    // null.
                    if (positionId.equals(loader.getConfig().getPositionId())
                            && channel.equals(loaderChannel)
                            && appKey.equals(appKeyInner)) {
                        // The cached ad unit id takes priority as the map key and the plain unit
                        // id is used only when the cached one is null or empty; for example a
                        // cached id of "" with unit id "u7" gives the key "u7".
                        String adKey;
                        // 缓存广告id
                        if (TextUtils.isEmpty(loader.getCachedAdUnitId())) {
                            adKey = loader.getAdUnitId();
                        } else {
                            adKey = loader.getCachedAdUnitId();
                        }

                        AdLogger.debug(tag, Strings.decrypt("") + logPrefix + Strings.decrypt("") + adKey
                                + Strings.decrypt("") + loader.getChannel() + Strings.decrypt("") + appKeyInner);
                        // 占用
                        loader.setUsed(true);
                        // Together with setUsed above, the loader is marked before isLoaderUsable
                        // runs in loadAll, so a matched loader keeps these marks even when it is
                        // later rejected or overwritten in the map.
                        loader.setStatus(8);
                        residentLoaders.put(adKey, loader);
                        empty = false;
                    }
                }
            }
            if (empty) {
                AdLogger.log(tag, Strings.decrypt("") + logPrefix + Strings.decrypt("") + appKey
                        + Strings.decrypt(""));
            }
        } else {
            AdLogger.warn(tag, Strings.decrypt("") + logPrefix + Strings.decrypt(""));
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991833870L) {
            System.out.println(costTime + "");
        }
    }

    private static void flushCache() {
        long startTime = System.currentTimeMillis();
        // Writes the in-memory AdCache2 state out; in this class it is called only from the
        // background task in initAsync.
        AdCache2.getInstance().persist();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991833870L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 移除对应已缓存广告
     * @param positionId 广告位id
     * @param appKey 应用平台配置id
     * @param channel 广告渠道
     */
    public static void removeCachedAd(String positionId, String appKey, String channel){
        long startTime = System.currentTimeMillis();
        // Removal happens first, then a refresh is scheduled only if lastRefreshTime has gone
        // stale, so a removal does not by itself force a reload.
        AdCache2.getInstance().remove(positionId, appKey, channel);
        refreshIfExpired();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991833870L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 加载广告
     * @param residentLoaders 常住容器
     */
    private static void loadAll(Context context, ArrayMap<String, AdLoader> residentLoaders) {
        long startTime = System.currentTimeMillis();
        if (residentLoaders != null && !residentLoaders.isEmpty()) {
            boolean empty = true;
            // Every key is examined; a loader that fails isLoaderUsable is skipped without being
            // removed from the map or unmarked.
            for (String key : residentLoaders.keySet()) {
                // 获取适配器
                AdLoader loader = residentLoaders.get(key);
                if (loader != null &&  isLoaderUsable(loader)) {
                    empty = false;
                    startLoader(context, loader);
                }
            }

            // Logged when no loader in a non-empty map passed the checks; a null or empty map
            // returns without this log.
            if (empty) {
                AdLogger.log(tag, Strings.decrypt(""));
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991833870L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 根据适配器进行加载广告
     * @param context 上下文
     * @param loader 适配器
     */
    private static void startLoader(Context context, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // 上下文或适配器为空
        if (context == null || loader == null) {
            // A null context or loader skips the load without logging, apart from the timing
            // check.
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991833870L) {
                System.out.println(costTime + "");
            }
            return;
        }

        AdLogger.warn(tag, Strings.decrypt("")
                + loader.getAdUnitId() + Strings.decrypt(""));

        // The collected loader is not reused: a new AdInfo3 built from its plain ad unit id, not
        // the cached id that may have served as its map key, feeds a fresh AdLoadManager2 whose
        // loadAd starts the request.
        AdInfo3 adInfo = new AdInfo3(loader.getAdUnitId());
        AdLoadManager2 loadManager = new AdLoadManager2(context, adInfo);
        loadManager.loadAd();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991833870L) {
            System.out.println(costTime + "");
        }
    }

}
