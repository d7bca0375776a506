/*
 * Preloads ads from a fetched position list and from ad request chains, and dedupes both through
 * one set of in-flight ids. initPreload fetches the config once, keeps it for getVAdPosId, and
 * hands it to processConfig. processConfig starts up to adLoadQueueSize loads. Each finished load
 * starts the next queued entry through loadNext. In sequential mode, once no config load is
 * active, startPreloadOnce runs the high-eCPM preload a single time. Three atomic flags each let
 * init, preload and release pass only once.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloader {
    private static final String logTag = Strings.decrypt("");
    /**
     * Ids whose load is in flight. Config loads key on requestPosId and chain loads key on
     * posName, so both paths share one guard. All access goes through the read/write lock below.
     */
    private final Set<String> loadingPosIds = new HashSet<>();
    /**
     * Config entries whose load has started and has not yet called back. An empty list is what
     * lets sequential mode start the high-eCPM preload.
     */
    private final List<PreLoadBean.AdConfigBean> activeConfigs = new CopyOnWriteArrayList<>();
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Set by startPreloadOnce and never cleared in this class, so preloadItems runs at most once
     * per instance.
     */
    private final AtomicBoolean preloading = new AtomicBoolean(false);
    /**
     * Cleared again only by a failed config fetch, so a fetch can be retried but a successful one
     * is never repeated.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    private final AtomicBoolean released = new AtomicBoolean(false);
    private PreLoadBean config;
    /**
     * Defaults to 3 until a config arrives. It also sets the item count given to preloadItems.
     */
    private int maxLoadCount = 3;

    /**
     * @param preLoadBean 预加载配置
     */
    private void processConfig(PreLoadBean preLoadBean, boolean sequential) {
        // Returning here leaves maxLoadCount and the list untouched.
        if (!AppFacade.isReady()) {
            AdLogger.w(null, Strings.decrypt(""));
            return;
        }
        maxLoadCount = preLoadBean.adLoadQueueSize;
        AdLogger.log(logTag, Strings.decrypt("") + (maxLoadCount), 2);
        List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList;

        if (AdLogger.isDebug()) {
            AdLogger.d(logTag, Strings.decrypt("") + (positionList));
        }

        if (positionList == null || positionList.isEmpty()) {
            AdLogger.d(logTag, Strings.decrypt(""));
            startPreloadIfEmpty(sequential);
            return;
        }
        // Caps the parallel starts. With 5 positions and a queue size of 3, three loads start now
        // and the other two are started one by one as those loads call back.
        int loadCount = positionList.size() < maxLoadCount ? positionList.size() : maxLoadCount;
        for (int i = 0; i < loadCount; i++) {
            // loadAdConfig removes entries, including skipped ones it chains past, so the list can
            // empty before the count is reached.
            if (positionList.isEmpty()) {
                return;
            }
            // Always the head, because every loadAdConfig call removes the entry it was given.
            loadAdConfig(positionList, positionList.get(0), sequential);
        }
    }

    private void loadFirstInList(List<PreLoadBean.AdConfigBean> positionList, boolean sequential) {
        if (!positionList.isEmpty()) {
            loadAdConfig(positionList, positionList.get(0), sequential);
        }
    }

    private boolean isLoadingPosId(String posId) {
        try {
            lock.readLock().lock();
            return loadingPosIds.contains(posId);
        } finally {
            lock.readLock().unlock();
        }
    }

    private void addLoadingPosId(String posId) {
        lock.writeLock().lock();
        try {
            loadingPosIds.add(posId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void removeLoadingPosId(String posId) {
        lock.writeLock().lock();
        try {
            loadingPosIds.remove(posId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Starts one entry and keeps the queue moving: an entry that is already cached or already
     * loading is dropped, and the next head is tried at once. Otherwise the entry moves from
     * allPosList to activeConfigs, and its callbacks pull the next entry.
     */
    private void loadAdConfig(final List<PreLoadBean.AdConfigBean> allPosList, final PreLoadBean.AdConfigBean adConfigBean, final boolean sequential) {
        final String adPosId = adConfigBean.adPosId;
        String vAdPosId = adConfigBean.vAdPosId;
        final String requestPosId;
        // With adPosId "A", an empty vAdPosId gives "A" and a vAdPosId of "V" gives "V". The
        // loader itself is always built for adPosId.
        if (TextUtils.isEmpty(vAdPosId)) {
            requestPosId = adPosId;
        } else {
            requestPosId = vAdPosId;
        }
        if (AdCacheManager.getConfig().hasLoader(requestPosId, null, null)) {
            AdLogger.d(logTag, Strings.decrypt("") + (adPosId) + Strings.decrypt("") + (vAdPosId));
            allPosList.remove(adConfigBean);
            loadFirstInList(allPosList, sequential);
            return;
        }
        if (isLoadingPosId(requestPosId)) {
            AdLogger.d(logTag, Strings.decrypt("") + (adPosId) + Strings.decrypt("") + (vAdPosId));
            allPosList.remove(adConfigBean);
            loadFirstInList(allPosList, sequential);
            return;
        }
        // Marked before the manager is built, so a repeated request for the same id during this
        // load takes the skip branch above.
        addLoadingPosId(requestPosId);
        AdInfo3 positionInfo = new AdInfo3(adPosId);
        AdContainer realContainer = new AdContainer();
        AdLoadManager2 loadManager = new AdLoadManager2(AppFacade.getAppContext(), positionInfo, realContainer, new AdLoadListener() {
            @Override
            public void onAdFailed(String error) {
                super.onAdFailed(error);
                // The success and failure callbacks clean up the same way: free the id, drop the
                // entry from the active list, start the next queued entry, then check whether
                // sequential mode can preload.
                removeLoadingPosId(requestPosId);
                activeConfigs.remove(adConfigBean);
                AdLogger.d(Strings.decrypt(""), Strings.decrypt("") + (adPosId) + Strings.decrypt("") + (vAdPosId));
                AdLogger.d(Strings.decrypt(""), Strings.decrypt("") + activeConfigs.size() + Strings.decrypt("") + activeConfigs.toString());
                loadNext(allPosList, sequential);
                checkAndPreload(sequential);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeLoadingPosId(requestPosId);
                activeConfigs.remove(adConfigBean);
                AdLogger.d(Strings.decrypt(""), Strings.decrypt("") + (adPosId) + Strings.decrypt("") + (vAdPosId));
                AdLogger.d(Strings.decrypt(""), Strings.decrypt("") + activeConfigs.size() + Strings.decrypt("") + activeConfigs.toString());
                loadNext(allPosList, sequential);

                checkAndPreload(sequential);
            }
        });


        // This bookkeeping is done before the load starts. A callback that fires early still finds
        // the entry in activeConfigs, and loadNext does not pick this entry again.
        allPosList.remove(adConfigBean);
        activeConfigs.add(adConfigBean);
        // A non-empty vAdPosId selects refresh(); otherwise loadAd() is used.
        if (!TextUtils.isEmpty(vAdPosId)) {
            loadManager.refresh();
        } else {
            loadManager.loadAd();
        }
        AdLogger.d(logTag, Strings.decrypt("") + (adPosId) + Strings.decrypt("") + (vAdPosId));
        AdLogger.d(logTag, Strings.decrypt("") + activeConfigs.size() + Strings.decrypt("") + activeConfigs.toString());
    }

    private void checkAndPreload(boolean sequential) {
        startPreloadIfEmpty(sequential);
    }


    /**
     * Only sequential mode with no active config loads starts the preload. The other two branches
     * only log.
     */
    private void startPreloadIfEmpty(boolean sequential) {
        if (sequential && activeConfigs.isEmpty()) {
            startPreloadOnce();
        } else if (!sequential) {
            AdLogger.i(logTag, Strings.decrypt(""));
        } else {
            AdLogger.i(logTag, Strings.decrypt(""));
        }
    }

    private void loadNext(List<PreLoadBean.AdConfigBean> allPosList, boolean sequential) {
        loadFirstInList(allPosList, sequential);
    }


    public static AdPreloader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on first access to this class, once, with thread-safe
     * class initialisation.
     */
    public static class InstanceHolder {
        private static final AdPreloader INSTANCE = new AdPreloader();

        private InstanceHolder() {}

        public static AdPreloader getInstance() {
            return INSTANCE;
        }
    }

    private void startPreloadOnce() {
        if (preloading.compareAndSet(false, true)) {
            AdLogger.d(logTag, Strings.decrypt(""));
            HighEcpmManager.getInstance().preloadItems(maxLoadCount);
        }
    }


    /**
     * 预加载广告请求链
     *
     * @param loaderChain 请求链
     */

    public void preload(AdLoaderChain loaderChain) {
        preloadAdRequest(loaderChain, true);
    }

    /**
     * A second call while a fetch is pending or after success only logs a warning.
     */
    public void initPreload(final boolean sequential) {
        if (initStarted.compareAndSet(false, true)) {
            AdReporter.reportLaunch();
            PositionConfigLoader.getInstance(AppFacade.getAppContext()).loadPreLoadConfig(new BidCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleBean((PreLoadBean) obj);
                }


                @Override
                public void onFail(String reason) {
                    initStarted.set(false); // 允许重试
                }

                public void handleBean(PreLoadBean bean) {
                    // Stored before processConfig, so getVAdPosId works even if processConfig
                    // returns early because the app is not ready.
                    config = bean;
                    processConfig(bean, sequential);
                }
            });
        } else {
            AdLogger.w(logTag, Strings.decrypt(""));
        }
    }

    public void init() {
        initPreload(true);
    }

    /**
     * 预加载 广告请求链
     *
     * @param adRequestInfo 请求链
     */

    public void preloadAdRequest(AdLoaderChain adRequestInfo, boolean sequential) {
        if (adRequestInfo == null) {
            AdLogger.w(logTag, Strings.decrypt(""));
            return;
        }
        final String posId = adRequestInfo.getSourceId();
        final String adKey = adRequestInfo.posName;
        // Sequential requests need a position config that allows auto-push on an empty cache and a
        // chain where isAcyclic() is true. When no config is found, the request still goes ahead.
        // Non-sequential requests skip these checks.
        if (sequential) {
            AdLogger.log(Strings.decrypt("") + adKey, adRequestInfo.logPrefix + Strings.decrypt(""), 2);
            final PositionConfigBean positionConfig = PositionCacheManager.getPositionConfig(posId);
            if (positionConfig != null) {
                if (!positionConfig.isCacheEmptyAutoPush()) {
                    AdLogger.d(Strings.decrypt("") + adKey, adRequestInfo.logPrefix + Strings.decrypt(""));
                    return;
                }
                if (!adRequestInfo.isAcyclic()) {
                    AdLogger.d(Strings.decrypt("") + adKey, adRequestInfo.logPrefix + Strings.decrypt(""));
                    return;
                }
            } else {
                AdLogger.d(Strings.decrypt("") + adKey, adRequestInfo.logPrefix + Strings.decrypt(""));
            }
        } else {
            AdLogger.d(Strings.decrypt("") + adKey, adRequestInfo.logPrefix + Strings.decrypt(""));
        }
        // Dedupes on posName, not on the source id read above.
        if (isLoadingPosId(adKey)) {
            AdLogger.d(Strings.decrypt("") + adKey, adRequestInfo.logPrefix + Strings.decrypt(""));
            return;
        }
        addLoadingPosId(adKey);
        AdLogger.d(Strings.decrypt("") + adKey, adRequestInfo.logPrefix + Strings.decrypt(""));

        final AdLoadManager2 loadManager = adRequestInfo.getCallback();
        // Loading runs on the object returned by copy, and the listener clears the loading mark on
        // either outcome.
        final AdLoadManager2 copy = AdLoadManager2.copy(loadManager);
        copy.startLoad(new AdLoadListener() {
            @Override
            public void onAdFailed(String error) {
                super.onAdFailed(error);
                removeLoadingPosId(adKey);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeLoadingPosId(adKey);
            }
        });
        // Flag set and sequential gives refresh(); flag set and not sequential gives
        // resetForLoad(). Flag clear and sequential gives loadAd(); flag clear and not sequential
        // gives markCompleted().
        if (loadManager.isFlag8Set()) {//竞价请求
            if (sequential) {
                copy.refresh();
            } else {
                copy.resetForLoad();
            }
        } else {
            if (sequential) {
                copy.loadAd();
            } else {
                copy.markCompleted();
            }
        }
    }

    // 缓存非空且允许自动竞价时，为复制的加载管理器附加最优加载器的竞价信息
    public void bidPreload(AdLoadManager2 adLoadManager) {
        if (adLoadManager == null) {
            return;
        }

        // getLogTag() serves as the position id for the config lookup.
        final String posId = adLoadManager.getLogTag();
        final PositionConfigBean positionConfig = PositionCacheManager.getPositionConfig(posId);

        if (positionConfig == null) {
            return;
        }
        if (!positionConfig.isCacheNotEmptyAutoBidding()) {
            AdLogger.i(logTag, Strings.decrypt(""));
            return;
        }
        AdLoader loader = null;

        // The metrics loader is preferred. The config loader found by ad unit id is the fallback,
        // and if neither exists the method stops.
        final AdLoader probeBiddingLoader = AdCacheManager.getMetrics().createLoader(adLoadManager.getSlotIndex(), adLoadManager.getLogTag(), adLoadManager.getCachedAdUnitId(), false);
        if (probeBiddingLoader != null) {
            loader = probeBiddingLoader;
        } else {
            final AdLoader assignedLoader = AdCacheManager.getConfig().obtainLoader(adLoadManager.getAdUnitId(), null, null);
            if (assignedLoader != null) {
                loader = assignedLoader;
            }
        }

        if (loader == null) {
            AdLogger.i(logTag, Strings.decrypt(""));
            return;
        }

        final String logPrefix = Strings.decrypt(loader.isBidding() ? "" : "");
        final String tag = Strings.decrypt("") + posId;
        AdLogger.d(tag, Strings.decrypt("") + logPrefix + Strings.decrypt("") + loader.getBidInfo().getName() + Strings.decrypt("") + loader.getSourceId() + Strings.decrypt("") + loader.getPriority());

        // The tracker built below carries the chosen loader's source id, placement name, priority,
        // bidder price and extra, and is attached only to this copy.
        final AdLoadManager2 copy = AdLoadManager2.copy(adLoadManager);

        final AdBiddingTracker biddingTracker = new AdBiddingTracker();
        biddingTracker.setSourceId(loader.getSourceId());
        biddingTracker.setPlacement(loader.getBidInfo().getName());
        biddingTracker.setPriority(loader.getPriority());
        biddingTracker.setPrice(loader.getBidder().getPrice());

        biddingTracker.setExtra(loader.getExtra());
        copy.setLoadConfig(biddingTracker);
    }

    /**
     * Linear scan of the last fetched config that returns the first match's vAdPosId, which may
     * itself be empty. It returns null when no config was fetched, the list is empty, adPosId is
     * empty, or nothing matches.
     */
    public String getVAdPosId(String adPosId) {
        if (config != null) {
            List<PreLoadBean.AdConfigBean> positionList = config.positionList;
            if (positionList != null && !positionList.isEmpty() && !TextUtils.isEmpty(adPosId)) {
                for (PreLoadBean.AdConfigBean adConfigBean : config.positionList) {
                    if (adPosId.equals(adConfigBean.adPosId)) {
                        return adConfigBean.vAdPosId;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Goes through the same once-only guard as the sequential path, so calling it after that path
     * has fired does nothing.
     */
    public void startPreload() {
        startPreloadOnce();
    }

    public boolean isInitStarted() {
        return initStarted.get();
    }

    public void release() {
        // released is never reset, so removeRetry runs at most once per instance.
        if (released.compareAndSet(false, true)) {
            AdLogger.d(logTag, Strings.decrypt(""));
            HighEcpmManager.getInstance().removeRetry();
        }
    }

    public boolean isPreloading() {
        return preloading.get();
    }

}
