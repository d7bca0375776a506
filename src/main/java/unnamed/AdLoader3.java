package unnamed;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import android.app.Activity;
import com.blankj.utilcode.util.ToastUtils;
import java.util.ArrayList;
import java.util.Collections;

public class AdLoader3 {
    private StringBuilder logBuilder;

    private static final AdSharedState instance = new AdSharedState();

    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_16 = 16;
    private static final int FLAG_32 = 32;
    private static final int FLAG_64 = 64;
    private static final int FLAG_128 = 128;

    private static final int FLAG_256 = 256;

    private static final int FLAG_512 = 512;

    private static final int FLAG_DESTROYED = 1024;
    private static final int FLAG_2048= 2048;

    private String slotId;
    private AdFlowListener adCallback;
    private final String adPosId;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    private int adPositionType;
    private String adPositionTypeName;

    private int retryCount = 0;
    private AdChainNode chainHead;
    private boolean destroyed;
    private AdLoader currentLoader;
    private final AdDispatcher reporter;
    private long isChainReady;
    private boolean isAvailable;
    private String cacheKey;
    private final Handler handler;
    private AdCallback adListener;
    public volatile boolean cancelled;
    private AdCardView listener;
    private Context context;

    private long lastLoadTime;
    private final Map<String, AdCacheItem> adCache = new ConcurrentHashMap<>();
    private long expireMillis;
    private boolean closed = false;


    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decrypt("");

    private AdLoader activeLoader = null;

    private boolean adShown;
    private String logTag;
    private final String positionTag;
    private long loadStartMillis;
    private final AtomicBoolean inProgress;
    public String appKey;
    private AdReport adParams;
    private List<AdCallback2> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean initialized = new AtomicBoolean();
    private AdRequest2 adUi;
    private AdItemWrapper adRequestInfo;
    private AdLoadRecord loadRecord;
    public static long timeoutMillis = 5000;



    public AdLoader3(Context context, @NonNull AdRequest2 request) {
        this(context, request, null, null);
    }
    private void resetRetryCount() {    // 重试次数重置
        long start = System.currentTimeMillis();

        retryCount = 0;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833899L) {
            System.out.println(cost + "");
        }
    }
    private void requestAd() {
        long __skStart = System.currentTimeMillis();
        // If not ready, notify the listener immediately and return.
        if (!AppContext.isReady()) {
            if (adListener != null) adListener.onAdFailed(StringDecoder.decrypt(""));
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
        return;
        }

        // A load is already running, so only log and return.
        if (isLoading()) {
            AdLogger.logError(logTag, StringDecoder.decrypt(""));
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
        return;
        }

        // Clear the cancellation flag so this request can proceed.
        cancelled = false;
        closed = false;

        // Check whether the position is disabled by config.
        AdConfig2 config = PositionCacheManager.loadShowConfig();
        List<String> list = config != null ? config.disabledPositionIds : null;
        if (list != null && list.size() > 0 && list.contains(positionId)) {
            StringDecoder.decrypt("");
            AdLogger.logWarn(logTag, StringDecoder.decrypt(""));
            if (adListener != null) adListener.onAdFailed(StringDecoder.decrypt(""));
            long __skDur = System.currentTimeMillis() - __skStart;
            if (__skDur > 1747991833900L) System.out.println(__skDur + "");
            return;
        }

        reporter.reset();

        // Dispatch to the correct loading mode.
        if (isCacheMode()) {
            AdLogger.logInfo(logTag, StringDecoder.decrypt("") + positionId);
            AdExecutor.getInstance().post(this::scheduleLoad);
        } else if (isBidding()) {
            AdLogger.logInfo(logTag, StringDecoder.decrypt("") + positionId);
            AdExecutor.getInstance().post(this::postDelayedTask);
        } else {
            AdExecutor.execute(this::preloadAd);
        }
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
    }
    private void requestHighEcpmAd() {
        long start = System.currentTimeMillis();

        setPendingKey(StringDecoder.decrypt("") + adPosId);
        if (highEcpmConfig != null) {
            String sessionUuid = AdReporter.getSessionUuid();
            getPositionState(sessionUuid).setLoadTime(isChainReady);
            if (highEcpmConfig.isSuccess()) {
                LoadTask loadTask = new LoadTask(this, sessionUuid);
                loadTask.onConfigLoaded(highEcpmConfig);
            } else {
                LoadTask loadTask = new LoadTask(this, sessionUuid);
                loadTask.onError(-1, highEcpmConfig.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decrypt(""));
            }
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833901L) {
            System.out.println(cost + "");
        }
    }

    private AdLoader loadFirstAd() {
        long startTime = System.currentTimeMillis();

        AdLoader[] loaders = loadAllLoaders();
        
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833901L) {
            System.out.println(cost + "");
        }

        return loaders[0];
    }
    public static AdChainNode getChainHead(AdLoader3 AdLoader3) {
        long startTime = System.currentTimeMillis();
        AdChainNode result = AdLoader3.chainHead;

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833902L) {
            System.out.println(cost + "");
        }

        return result;
    }
    public static void clearLoading(AdLoader3 AdLoader3) {
        long startTime = System.currentTimeMillis();

        AdLoader3.clearLoadingState();
        
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833902L) {
            System.out.println(cost + "");
        }
    }
    private void runOnAdThread(AdLoaderFactory.LoadRequest request, Runnable callback) {
        long startTime = System.currentTimeMillis();

        AdLoaderFactory.loadAds(request, (AdChainNode adChainNode1) -> dispatchRunnable(callback, adChainNode1));
        
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833901L) {
            System.out.println(cost + "");
        }
    }
    private void reportLoaderInfo(PositionConfigBean config, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();

        AdRequestConfig requestConfig = new AdRequestConfig();
        requestConfig.setAdSlot(this);
        requestConfig.setPackageName(adPosId);
        requestConfig.setListener(adListener);
        requestConfig.setContext(context);
        requestConfig.setImageInfo(listener);
        requestConfig.setPlatform(config.getStgId());
        requestConfig.setOrientation(config.getAdPositionType());
        requestConfig.setSdkVersion(adLoader.getLoaderType() == 0 ? 0 : 1);
        requestConfig.setAppVersion(adLoader.getVersion());
        chainHead = EmptyAdNode.create(requestConfig, adLoader);
        appendLog(StringDecoder.decrypt("") + adLoader.getConfig().getKey());
        appendLog(StringDecoder.decrypt("") + adLoader.getLoaderType());
        appendLog(StringDecoder.decrypt("") + adLoader.getName());
        appendLog(StringDecoder.decrypt(""));
        appendLog(StringDecoder.decrypt("") + adLoader.getStatus());

        reporter.applyDefaultConfig(config);
        chainHead.release();

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833900L) {
            System.out.println(cost + "");
        }
    }
    public static void putSharedState(String key, String value) {
        long startTime = System.currentTimeMillis();

        instance.put(key, value);

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833901L) {
            System.out.println(cost + "");
        }
    }
    private void runReport(AdError2 adError2) {
        long startTime = System.currentTimeMillis();

        TaskExecutor.execute(() -> handleError(adError2));

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833899L) {
            System.out.println(cost + "");
        }
    }
    private void dispatchRunnable(Runnable callback, AdChainNode result) {
        long startTime = System.currentTimeMillis();

        TaskExecutor.execute(() -> setChain(result, callback), false);

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833901L) {
            System.out.println(cost + "");
        }
    }
    private AdLoader[] loadAllLoaders() {
        long startTime = System.currentTimeMillis();

        AdLoader[] result = LoaderFactory.fetchBestLoaders(
                adPosId, this, null, true, false
        );
        if (result != null && result[0] != null) {
            AdLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + result[0].getSourceId() +
                    StringDecoder.decrypt("") + result[0].getStatus() +
                    StringDecoder.decrypt("") + result[0].getRequestTime() +
                    StringDecoder.decrypt("") + result[0].getCacheKey() +
                    StringDecoder.decrypt("") + result[0].getPrice() +
                    StringDecoder.decrypt("") + result[0].getTitle() +
                    StringDecoder.decrypt("") + result[0].getVersion() +
                    StringDecoder.decrypt("") + this.cacheKey);
        }
        if (result != null && result[1] != null) {
            AdLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + result[1].getSourceId() +
                    StringDecoder.decrypt("") + result[1].getStatus() +
                    StringDecoder.decrypt("") + result[1].getRequestTime() +
                    StringDecoder.decrypt("") + result[1].getCacheKey() +
                    StringDecoder.decrypt("") + result[1].getPrice() +
                    StringDecoder.decrypt("") + result[1].getTitle() +
                    StringDecoder.decrypt("") + result[1].getVersion() +
                    StringDecoder.decrypt("") + this.cacheKey);
        }
            AdLoader localLoader = null;
        AdLoader remoteLoader = null;
        String remoteAdPosId = getPosName();
        if (remoteAdPosId != null) {
            localLoader = createLoader(remoteAdPosId, cacheKey, 0);
            if (localLoader != null) {
                AdLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + localLoader.getSourceId() +
                        StringDecoder.decrypt("") + localLoader.getStatus() +
                        StringDecoder.decrypt("") + localLoader.getRequestTime() +
                        StringDecoder.decrypt("") + localLoader.getCacheKey() +
                        StringDecoder.decrypt("") + localLoader.getPrice() +
                        StringDecoder.decrypt("") + localLoader.getTitle() +
                        StringDecoder.decrypt("") + localLoader.getVersion() +
                        StringDecoder.decrypt("") + this.cacheKey);
            }
            remoteLoader = createLoader(remoteAdPosId, cacheKey, 1);
            if (remoteLoader != null) {
                AdLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + remoteLoader.getSourceId() +
                        StringDecoder.decrypt("") + remoteLoader.getStatus() +
                        StringDecoder.decrypt("") + remoteLoader.getRequestTime() +
                        StringDecoder.decrypt("") + remoteLoader.getCacheKey() +
                        StringDecoder.decrypt("") + remoteLoader.getPrice() +
                        StringDecoder.decrypt("") + remoteLoader.getTitle() +
                        StringDecoder.decrypt("") + remoteLoader.getVersion() +
                        StringDecoder.decrypt("") + this.cacheKey);
            }
        }

        AdLoader[] bestLoaders = {result[0], result[1]};
        if (bestLoaders[0] != null) {
            if (localLoader != null) {
                // 检查本地广告价格是否不低于第一名
                if (localLoader.getPrice() >= bestLoaders[0].getPrice()) {
                    // 本地广告成为第一名，原第一名成为第二名
                    bestLoaders[1] = bestLoaders[0];
                    bestLoaders[0] = localLoader;
                } else if (bestLoaders[1] == null || localLoader.getPrice() >= bestLoaders[1].getPrice()) {
                    // 如果第二名为空或本地广告价格不低于第二名，则替换第二名
                    bestLoaders[1] = localLoader;
                }
            }
        } else {
            bestLoaders[0] = localLoader;
        }

        // 再比较远程广告的价格
        if (bestLoaders[0] != null) {
            if (remoteLoader != null) {
                // 检查远程广告价格是否不低于第一名
                if (remoteLoader.getPrice() >= bestLoaders[0].getPrice()) {
                    // 远程广告成为第一名，原第一名变为第二名
                    bestLoaders[1] = bestLoaders[0];
                    bestLoaders[0] = remoteLoader;
                } else if (bestLoaders[1] == null || remoteLoader.getPrice() >= bestLoaders[1].getPrice()) {
                    // 如果第二名为空或远程广告价格不低于第二名，则替换第二名
                    bestLoaders[1] = remoteLoader;
                }
            }
        } else {
            bestLoaders[0] = remoteLoader;
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833901L) {
            System.out.println(cost + "");
        }

        return bestLoaders;
    }
    public static void logEvent(String key) {
        long startTime = System.currentTimeMillis();

        instance.record(key);

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833901L) {
            System.out.println(cost + "");
        }
    }
    private void reportAdRequest(PositionConfigBean config, int adSlot) {
        long startTime = System.currentTimeMillis();

        AdInfo2 adInfo2 = new AdInfo2();
        if (listener != null) {
            adInfo2.setCardId(listener.getCardId());
            adInfo2.setPositionId(adPosId);

            adInfo2.setCardType(listener.getCardId());
            adInfo2.setCardName(listener.getCardName());
        }
        if (config == null) {
            config = PositionCacheManager.getPositionConfig(adPosId);
        }
        if (config != null) {
            adInfo2.setCpAdPosId(config.getCpAdPosId());
            adInfo2.setVAdPosId(config.getVAdPosId());
            adInfo2.setVadPosName(config.getVadPosName());
            adInfo2.setAdPosName(config.getAdPosName());
            adInfo2.setAdPositionType(config.getAdPositionType());
            adInfo2.setAdPositionTypeName(config.getAdPositionTypeName());
            adInfo2.setPrefix(StringDecoder.decrypt(""));
            adInfo2.setIndexText(String.valueOf(adSlot));
            adInfo2.setSuffixText(StringDecoder.decrypt(""));
            adInfo2.setStgId(config.getStgId());
            adInfo2.setStgName(config.getStgName());
            adInfo2.setCrowdId(config.getCrowdId());
            adInfo2.setModuleId(config.getModuleId());
            adInfo2.setModuleName(config.getModuleName());
            adInfo2.setMaxCount(config.getEcpmLimit());
            adInfo2.setCachedKey(this.cacheKey);
        }
        // 上报广告请求
        AdReporter.reportAdResult(adInfo2, getSessionManager(), 701, StringDecoder.decrypt(""));

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833901L) {
            System.out.println(cost + "");
        }
    }
    @Deprecated
    public final static String LEGACY_TEXT = StringDecoder.decrypt("");

    private final String positionId;


    private long chainReadyTime;


    private void updateReportType(String displayName) {
        boolean isWrapper = chainHead instanceof AdChainWrapper;
        boolean hasMulti = false;
        boolean hasSingle = false;
        for (AdChainNode cur = chainHead; cur != null; cur = cur.getParent()) {
            if (cur.size() < 2) {
                if (!hasSingle) {
                    hasSingle = true;
                }
            } else {
                if (!hasMulti) {
                    hasMulti = true;
                }
            }
            if (hasSingle && hasMulti) {
                break;
            }
        }
        String reportSourceId = hasMulti
                ? isWrapper ? StringDecoder.decrypt("") : StringDecoder.decrypt("")
                : isWrapper ? StringDecoder.decrypt("") : StringDecoder.decrypt("");
        AdDispatcher ps = getPositionState(displayName);
        ps.updateSourceId(reportSourceId);
    }


    private void reportLoadedAd(
            PositionConfigBean config,
            AdLoader loader,
            String version) {
        AdRequestConfig adParams = new AdRequestConfig();
        adParams.setAdSlot(this);
        adParams.setPackageName(positionId);
        adParams.setListener(adListener);
        adParams.setContext(context);
        adParams.setImageInfo(listener);
        adParams.setPlatform(config.getStgId());
        adParams.setOrientation(config.getAdPositionType());
        adParams.setAppVersion(version);
        adParams.setSdkVersion(loader.getLoadType() == 0 ? 0 : 1);
        AdLoader3 other = loader.getAdWorker();
        if (other != null) {
            other.destroyed = true;
            String value;
            if (other.isShown() || other.isCacheMode()) {
                if (other.isCacheMode()) {
                    loader.getStatistics().setModuleId(config.getModuleId());
                    loader.getStatistics().setModuleName(config.getModuleName());
                    loader.getStatistics().setAdPosName(config.getAdPosName());
                    loader.getStatistics().setAdPositionType(config.getAdPositionType());
                    loader.getStatistics().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else {
                value = config.isLocalCacheConfig()
                        ? StringDecoder.decrypt("")
                        : StringDecoder.decrypt("");
                loader.getStatistics().setConfigSource(value);
            }
        }
        chainHead = EmptyAdNode.create(adParams, loader);
        destroyed = true;
        appendLog(StringDecoder.decrypt("") + loader.getAdSource().getSourceName());
        appendLog(StringDecoder.decrypt("") + loader.getLoadType());
        appendLog(StringDecoder.decrypt("") + loader.getLoadState());
        appendLog(StringDecoder.decrypt(""));
        appendLog(StringDecoder.decrypt("") + loader.getDescription());
        reporter.applyStrategyConfig(config);
        chainHead.release();
    }


    private void releaseLoader(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        adLoader.cancel();
        adLoader.destroy();
    }


    public static boolean setPendingFlag(AdLoader3 worker, boolean adShown) {
        return worker.adShown = adShown;
    }


    private void postDelayedTask() {
        TaskExecutor.execute(() -> doLoad());
    }


    public static String setAdPositionTypeName(AdLoader3 worker, String adPositionTypeName) {
        return worker.adPositionTypeName = adPositionTypeName;
    }


    private AdLoader pickHigherPriorityLoader(AdLoader loader, AdLoader toCompare) {
        if (toCompare == null) {
            return loader;
        }
        if (loader == null) {
            return toCompare;
        }
        if (loader.getPriority() < toCompare.getPriority()) {
            return toCompare;
        }
        return loader;
    }


    public static AdCallback getAdLoadedListener(AdLoader3 worker) {
        return worker.adListener;
    }


    public static void updateReportTypeOf(AdLoader3 aLoadState, String displayName) {
        aLoadState.updateReportType(displayName);
    }


    private void cancelRequest(AdLoader loader) {
        reporter.loadAd(this);
        if (inProgress.get()) {
            runReport(new AdError2(500, StringDecoder.decrypt("")));
        }
    }


    private void requestAd(@Nullable PositionConfigBean config, String version) {
        final int bidStrategyType = config !=null ? config.getBidStrategyType() :0;
        loadStartMillis = SystemClock.uptimeMillis();
        AdLogger.log(logTag, StringDecoder.decrypt("") + getLogTag() +
                StringDecoder.decrypt("") + PriceItem.typeLabel(bidStrategyType), 2);
        cacheKey = version;

        if (isReady()) {
            AdInfo2 info = new AdInfo2();
            info.setPositionId(positionId);
            info.setVersion(version);
            AdReporter.reportUser(info);

            if (config != null) {
                adPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();

                reporter.fillPositionConfig(config, version);
                slotId = getAdUnitId();
                if (!TextUtils.isEmpty(adPosId)) {
                    if (AdLoadManager.getInstance().isLoading(adPosId, this)) {
                        AdLogger.logInfo(logTag, positionId + " "
                                + adPosId + StringDecoder.decrypt(""));
                        return;
                    }
                    AdLogger.logInfo(logTag, positionId + " "
                            + adPosId + StringDecoder.decrypt(""));
                }
            }

            if (!inProgress.compareAndSet(false, true)) {
                AdLogger.logDebug(logTag, StringDecoder.decrypt(""));
                return;
            }

            if (!isChainReady()) {
                AdLoader cached = getAvailableLoader();
                if (cached != null && !cached.isConsumed()) {
                    if (isBelowEcpmLimit(config, cached) || AdCacheEntry.isExpired(cached)) {

                    } else {
                        AdLogger.logDebug(logTag, StringDecoder.decrypt(""));
                        if (adListener != null) adListener.onAdLoaded();
                        return;
                    }
                }
            }

            String adId = (getListener() != null ? getListener().getSourceId() : null);
            reporter.updateSourceId(adId);

            if (config != null) {
                adPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();

                AdLoader loader = chooseLoader(config, false);
                if (loader != null && !isBelowEcpmLimit(config, loader)) {
                    reportLoadedAd(config, loader, version);

                    if (!PriceItem.isTypeOne(bidStrategyType)) {
                        PriceItem item = PriceItem.newBuilder()
                                .setTitle(appKey).setName(positionId).setCode(adPositionType).setValue(version)
                                .setAmount(getPrice()).setType(getStateCode()).setLevel(bidStrategyType).build();
                        ConfigRepository.getInstance(context).loadPositionConfig(item);
                    }
                    return;
                }
            }
        }

        if (isFlag8Set() && config != null) {
            adPosId = config.getVAdPosId();
            adPositionType = config.getAdPositionType();
            adPositionTypeName = config.getAdPositionTypeName();
            slotId = getAdUnitId();

            if (currentLoader != null) {
                bindLoader(config, currentLoader);
                AdLogger.logInfo(logTag, positionId + " "
                        + adPosId + StringDecoder.decrypt(""));
            }
            return;
        }

        if (isPaused() && config != null) {
            adPosId = config.getVAdPosId();
            AdLoader loader = chooseLoader(config, true);
            if (loader != null) {
                if (isBelowEcpmLimit(config, loader)) {
                } else {
                    AdLogger.logWarn(logTag, positionId + " "
                            + adPosId + StringDecoder.decrypt(""));
                    reporter.applyStrategyConfig(config);
                    if (adListener != null) adListener.onAdLoaded();
                    return;
                }
            }
        }

        AdLogger.logInfo(logTag, StringDecoder.decrypt("") +
                positionId + StringDecoder.decrypt(""));
        AdDispatcher ps = getPositionState(version);
        ps.setLoadStartTime(SystemClock.uptimeMillis());
        adPositionType = config != null ? config.getAdPositionType() : 0;
        PriceItem item = PriceItem.newBuilder()
                .setTitle(appKey).setName(positionId).setCode(adPositionType).setValue(version)
                .setAmount(getPrice()).setType(getStateCode()).setLevel(bidStrategyType)
                .setInfo(new LoadTask(this, version))
                .setEnabled(listener != null && listener.isEnabled()).build();
        ConfigRepository.getInstance(context).loadPositionConfig(item);
    }
    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decrypt("");


    /**
     * 清除状态中的指定标志位
     * @param flag 需要清除的标志位
     */
    private void clearFlag(int flag) {
        long startTime = System.currentTimeMillis();
        // 与取反后的标志位做按位与运算，清除该标志位
        retryCount = (retryCount & (~flag));
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833899l) {
            System.out.println(l + "");
        }
    }


    /**
     * 开始广告请求流程
     * @param adUnitId 广告单元ID
     * @param config 广告位配置信息
     * @param completion 请求流程中传递下去的回调
     */
    private void startAdRequest(String adUnitId, PositionConfigBean config, Runnable completion) {
        long startTime = System.currentTimeMillis();
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            long l = System.currentTimeMillis() - startTime;
            if (l > 1747991833899l) {
                System.out.println(l + "");
            }
            return;
        }
        // 释放已有的广告链条
        final AdLoaderChain currentChain = chainHead;
        if (currentChain != null) {
            if (AppContext.isDebugBuild()) {
                AdLoader adLoader = getAvailableLoader();
                if (adLoader != null && !adLoader.isReady() && !isAvailable) {
                    AdLogger.debug(logTag, StringDecoder.decrypt(""));
                    AdLogger.debug(logTag, StringDecoder.decrypt(""));
                    ToastUtils.showShort(StringDecoder.decrypt(""));
                }
            }
            isAvailable = false;
            chainHead.destroy();
        }
        long startTime1 = SystemClock.uptimeMillis() - this.loadStartMillis;
        boolean isBidding = (isLoading() || isShown() || isBidding() || isCacheMode() || isPending());
        // 创建广告请求对象，设置基础参数
        AdLoaderFactory.LoadRequest loadRequest = new AdLoaderFactory.LoadRequest();
        loadRequest.tag = adUnitId;
        loadRequest.requestId = appKey;
        loadRequest.isBidding = isBidding;
        loadRequest.context = this.context;
        loadRequest.slot = this;
        loadRequest.config = config;
        loadRequest.listener = adUi;
        loadRequest.timeout = startTime1;
        // 按配置在后台执行或直接执行请求
        final Runnable runnable = () -> {
            runOnAdThread(loadRequest, completion);
        };
        if (AppContext.getConfig().isBackgroundEnabled()) {
            BackgroundExecutor.execute(runnable);
        } else {
            runnable.run();
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833899l) {
            System.out.println(l + "");
        }
    }


    /**
     * 获取广告位ID
     * @param instance AdLoader实例
     * @return 广告位ID
     */
    public static String getPositionId(AdLoader3 instance) {
        long startTime = System.currentTimeMillis();
        final String positionId = instance.positionId;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833902l) {
            System.out.println(l + "");
        }
        return positionId;
    }


    /**
     * 记录广告加载器状态
     * @param key 状态键
     * @param count 状态计数
     */
    public static void recordLoaderState(String key, int count) {
        long startTime = System.currentTimeMillis();
        instance.recordState(key, count);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833901l) {
            System.out.println(l + "");
        }
    }


    /**
     * 获取Handler实例
     * @param loader AdLoader实例
     * @return Handler实例
     */
    public static Handler getHandler(AdLoader3 loader) {
        long startTime = System.currentTimeMillis();
        Handler handler = loader.handler;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833902l) {
            System.out.println(l + "");
        }
        return handler;
    }


    /**
     * 获取过期时间
     * @param loader AdLoader实例
     * @return 过期时间（毫秒）
     */
    public static long getExpireMillis(AdLoader3 loader) {
        long startTime = System.currentTimeMillis();
        long expireMillis = loader.expireMillis;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833902l) {
            System.out.println(l + "");
        }
        return expireMillis;
    }


    /**
     * 选择广告加载器
     * @param loader AdLoader实例
     * @param config 广告位配置
     * @param test 为 true 时不启动选中的加载器
     * @return 广告加载器
     */
    public static AdLoader selectLoader(AdLoader3 loader, PositionConfigBean config, boolean test) {
        long startTime = System.currentTimeMillis();
        AdLoader result = loader.chooseLoader(config, test);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833902l) {
            System.out.println(l + "");
        }
        return result;
    }


    /**
     * 报告加载结果
     * @param loader AdLoader实例
     * @param config 广告位配置
     * @param loaderImpl 广告加载器
     * @param adUnitId 广告单元ID
     */
    public static void handleLoadResult(AdLoader3 loader, PositionConfigBean config, AdLoader loaderImpl, String adUnitId) {
        long startTime = System.currentTimeMillis();
        loader.reportLoadedAd(config, loaderImpl, adUnitId);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833902l) {
            System.out.println(l + "");
        }
    }


    /**
     * 根据当前状态填写广告位配置
     * @param adPositionConfig 广告位配置对象
     * @param sessionManager 会话管理器
     */
    private void applyAdState(AdPositionConfig adPositionConfig, AdSessionManager sessionManager) {
        long startTime = System.currentTimeMillis();
        adPositionConfig.setSessionId(sessionManager.getSessionId());
        if (isShown()) {
            adPositionConfig.setPageCount(3);
        } else if (isCacheMode()) {
            adPositionConfig.setPageCount(4);
        } else if (isLoading() || isBidding()) {
            if (isQueued()) {
                adPositionConfig.setPageCount(1);
            } else if (isReadyState()) {
                adPositionConfig.setPageCount(2);
            } else if (isReleased()) {
                adPositionConfig.setPageCount(2);
            } else {
                adPositionConfig.setPageCount(0);
            }
        } else {
            adPositionConfig.setPageCount(0);
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833900l) {
            System.out.println(l + "");
        }
    }


    /**
     * 判断广告是否已展示
     * @return 是否已展示
     */
    public static boolean isAdShown(AdLoader3 loaderInstance) {
        long startTime = System.currentTimeMillis();
        final boolean adShown = loaderInstance.adShown;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833902l) {
            System.out.println(l + "");
        }
        return adShown;
    }


    /**
     * 选择广告加载器
     * @param config 广告位配置对象
     * @param isAutoLoad 为 true 时不启动选中的加载器
     * @return 选中的广告加载器，没有时为 null
     */
    private AdLoader chooseLoader(PositionConfigBean config, boolean isAutoLoad) {
        long startTime = System.currentTimeMillis();
        // 获取基本配置
        final String adUnitId = getAdUnitId();
        final String cachedAdUnitId = getCachedAdUnitId();
        final String cacheKey = getSlotIndex();
        // 判断广告视图是否有效
        final boolean hasValidListener = getListener() != null && getListener().isAttached();
        // 2. 基础广告
        AdLoader baseLoader = null;
        if (!hasValidListener && AdPositionLoader.getInstance().isPositionAllowed(positionId, config)) {
            AdLogger.log(logTag, StringDecoder.decrypt(""), 2);
            baseLoader = AdCacheManager.getSessionFactory().getLoader(cachedAdUnitId, false);
            if (baseLoader != null) {
                AdLogger.info(logTag, StringDecoder.decrypt("") + baseLoader.getSourceId());
                AdLogger.info(logTag, StringDecoder.decrypt("") + baseLoader.getPrice());
            } else {
                AdLogger.log(logTag, StringDecoder.decrypt(""), 2);
                AdPositionLoader.getInstance().loadPositionsByType(cachedAdUnitId);
            }
        } else {
            if (hasValidListener) {
                AdLogger.info(logTag, StringDecoder.decrypt(""));
            } else {
                AdLogger.info(logTag, StringDecoder.decrypt(""));
            }
        }
        // 3. 本地缓存广告
        final AdLoader localCacheLoader = AdCacheManager.getInstance().getOrCreate(cacheKey, getLoaderCache(), getCacheKey(), false);
        final boolean hasVideoLoader = AdCacheManager.getInstance().hasLoaderFor(adUnitId, cacheKey);
        if (localCacheLoader != null) {
            AdLogger.info(logTag, StringDecoder.decrypt("") + localCacheLoader.getSourceId());
            AdLogger.info(logTag, StringDecoder.decrypt("") + localCacheLoader.getPrice());
        } else {
            AdLogger.log(logTag, StringDecoder.decrypt(""), 2);
        }

        // 4. 已缓存广告
        AdLoader cachedLoader = null;
        if (config.isEnableCache()) {
            AdLogger.log(logTag, StringDecoder.decrypt(""), 2);
            cachedLoader = AdCacheManager.getMemoryCache().getCachedLoader(adUnitId);
            if (cachedLoader != null) {
                AdLogger.info(logTag, StringDecoder.decrypt("") + cachedLoader.getSourceId());
                AdLogger.info(logTag, StringDecoder.decrypt("") + cachedLoader.getPrice());
            } else {
                AdLogger.log(logTag, StringDecoder.decrypt(""), 2);
            }
        } else {
            AdLogger.info(logTag, StringDecoder.decrypt(""));
        }

        // 5. 在缓存广告、基础广告和本地缓存广告之间选择
        AdLoader baseAdLoader = pickHigherPriorityLoader(cachedLoader, pickHigherPriorityLoader(baseLoader, localCacheLoader));
        // 6. 无广告时
        if (baseLoader == null && cachedLoader == null && !hasVideoLoader) {
            AdLogger.warn(logTag, StringDecoder.decrypt(""));
            baseAdLoader = null;
        }
        // 7. 选中广告加载器
        if (baseAdLoader != null) {
            if (baseLoader != null && baseAdLoader != baseLoader) {
                baseLoader.getBidConfig().setTag(baseLoader.getPrice());
                double price = baseAdLoader.getPrice();
                baseLoader.getBidConfig().setMinPrice(price);
            }
            AdLogger.info(logTag, StringDecoder.decrypt("") + baseAdLoader.getSourceId());
            if (!isAutoLoad) {
                baseAdLoader.startRequest();
            }
            if (baseAdLoader.isPrimary()) {
                slotId = cachedAdUnitId;
            }
            if (baseAdLoader.isSecondary()) {
                slotId = cacheKey;
            }
            slotId = adUnitId;
            long l = System.currentTimeMillis() - startTime;
            if (l > 1747991833900l) {
                System.out.println(l + "");
            }
            return baseAdLoader;
        }
        // 8. 返回 null
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833900l) {
            System.out.println(l + "");
        }
        return null;
    }


    /**
     * 把事件交给实例处理
     */
    public static void onLoaderReady2(AdLoader3 loader, AdLoadEvent result) {
        long startTime = System.currentTimeMillis();
        loader.runReport(result);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833902l) {
            System.out.println(l + "");
        }
    }


    /**
     * 处理广告加载完成事件
     * @param loader AdLoader实例
     * @param config 广告位配置
     * @param adLoader 广告加载器
     */
    public static void onLoaderReady(AdLoader3 loader, PositionConfigBean config, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        loader.onLoadCompleted(config, adLoader);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833902l) {
            System.out.println(l + "");
        }
    }


    /**
     * 存储标志位
     * @param key 标志位键
     * @param value 标志位值
     */
    public static void storeFlag(String key, boolean value) {
        long startTime = System.currentTimeMillis();
        instance.setFlag(key, value);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833901l) {
            System.out.println(l + "");
        }
    }


    /**
     * 通过当前广告链条显示广告
     * @param activity 当前 Activity
     * @param adUnitId 传给广告链条的参数
     */
    private void showAd(Activity activity, int adUnitId) {
        long startTime = System.currentTimeMillis();
        if (!isDestroyed() && chainHead != null) {
            reporter.tryLoad(this, positionId, chainHead.getAdUnitId());
            AdReporter.reportKeyValue(positionId, chainHead.getAdUnitId());
            chainHead.showAd(activity, adUnitId);
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833901l) {
            System.out.println(l + "");
        }
    }


    /**
     * 获取日志标签
     * @return 日志标签
     */
    public static String getLogTag(AdLoader3 loaderInstance) {
        long startTime = System.currentTimeMillis();
        final String logTag = loaderInstance.logTag;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833902l) {
            System.out.println(l + "");
        }
        return logTag;
    }


    /**
     * 获取广告加载器
     * @param loader AdLoader实例
     * @return 广告加载器
     */
    public static AdLoader getAdLoader(AdLoader3 loader) {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = loader.currentLoader;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1747991833902l) {
            System.out.println(l + "");
        }
        return adLoader;
    }
    private void addLoadState(int type) {
        long startTime = System.currentTimeMillis();
        retryCount = retryCount | type;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833899L) {
            System.out.println(executionTime + "");
        }
    }


    private void scheduleLoad() {
        long startTime = System.currentTimeMillis();
		TaskExecutor.runAsync(() -> performLoad());
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833900L) {
            System.out.println(executionTime + "");
        }
    }


    private void handleCachedConfig() {
        long startTime = System.currentTimeMillis();
        setPendingKey(StringDecoder.decrypt("") + positionId);
        if (adRequestInfo == null || adRequestInfo.getResult() == null) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decrypt(""));
            }

        } else {
            String key = AdReporter.getUuid();
            AdCacheItem cacheItem = getPositionState(key);
            cacheItem.markStart(SystemClock.uptimeMillis());
            if (adRequestInfo.getResult().isSuccess()) {
                new LoadTask(this, key).onConfigLoaded(adRequestInfo.getResult());
            } else {
                new LoadTask(this, key).onError(-1, adRequestInfo.getResult().errorMsg);
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833901L) {
            System.out.println(executionTime + "");
        }
    }


    private void startLoad(PositionConfigBean positionInfo, String key) {
        long startTime = System.currentTimeMillis();
        requestAd(positionInfo, key);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833901L) {
            System.out.println(executionTime + "");
        }
    }


    private void preloadAd() {
        long startTime = System.currentTimeMillis();
        final PositionConfigBean positionInfo = PositionCacheManager.getPositionConfig(positionId);
        final String key = AdReporter.getUuid();
		TaskExecutor.runAsync(() -> startLoad(positionInfo, key));
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833901L) {
            System.out.println(executionTime + "");
        }
    }


    private void loadAd(Activity activity, int position, PositionConfigBean posBean) {
        long startTime = System.currentTimeMillis();
        AdLogger.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + (chainHead != null) + StringDecoder.decrypt("")+ adShown + StringDecoder.decrypt("") + this);
        // 正在加载、未设置加载状态或没有广告位配置时直接返回
        if (isLoading() || (retryCount == 0) || posBean == null) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1747991833901L) {
                System.out.println(executionTime + "");
            }
            return;
        }
        final AdLoader activeLoader = getAvailableLoader();
        if (adShown && activeLoader != null) {
            closed = true;
            this.activeLoader = activeLoader;
            load(activity, position);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1747991833901L) {
                System.out.println(executionTime + "");
            }
            return;
        }

        PositionConfigBean positionInfo = posBean;

        adPosId = positionInfo.getVAdPosId();
        adPositionType = positionInfo.getAdPositionType();
        adPositionTypeName = positionInfo.getAdPositionTypeName();

        AdLoader[] loaders = loadAllLoaders();
        AdLoader primaryLoader = loaders[0];
        AdLogger.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + primaryLoader);

        AdLoader loader;
        if (primaryLoader != null && !primaryLoader.洊戓戓戓洊戓洊娯() && !isBelowEcpmLimit(positionInfo, primaryLoader)) {
            AdLogger.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + primaryLoader.洊咠戓洊戓戓咠咠娯戓() + StringDecoder.decrypt("") + primaryLoader.戓洊咠洊戓娯洊() + StringDecoder.decrypt("") + primaryLoader.娯洊咠戓戓娯咠娯娯娯() + StringDecoder.decrypt("") + primaryLoader.洊洊洊戓咠戓() + StringDecoder.decrypt("") + primaryLoader.洊咠戓戓洊娯娯() + StringDecoder.decrypt("") + primaryLoader.戓戓娯咠() + StringDecoder.decrypt("") + primaryLoader.戓洊洊咠娯戓戓洊() + StringDecoder.decrypt("") + cacheKey);
                loader = primaryLoader;

                if (loader.洊洊洊戓咠戓()) {
                    loader = loader.洊咠咠洊(activity, this, this.listener, cacheKey, adListener);
                    if (loader != null && chainHead != null) {
                        loader.戓咠咠娯娯戓(chainHead);
                    }
                }

                if (loader != null) {
                    reporter.trackShow(this, positionId, cacheKey);
                    closed = true;
                    this.activeLoader = loader;
                    String logTag;
                    if (chainHead != null) {
                        logTag = chainHead.getSessionKey();
                    } else {
                        logTag = getDefaultSessionKey();
                    }
                    AdReporter.reportKeyValue(positionId, logTag);
                    if (loader.洊咠洊洊娯洊戓洊戓() != null && StringDecoder.decrypt("").equals(loader.洊咠洊洊娯洊戓洊戓().娯戓戓戓戓咠咠洊娯())) {
                        LoaderMerger.merge(loader, loader, loaders[1]);
                    }
                    loader.咠咠娯咠咠娯洊咠(activity, position, true);
                    AdCacheItem positionState = getPositionState(logTag);
                    if (positionState != null && positionState.isReady()) {
                        showAd(positionInfo);
                    }
                    long endTime = System.currentTimeMillis();
                    long executionTime = endTime - startTime;
                    if (executionTime > 1747991833901L) {
                        System.out.println(executionTime + "");
                    }
                    return;
                }
            }

            reportAdRequest(positionInfo, position);

            if (adListener != null) {
                AdError2 error = new AdError2();
                error.setCode(701);
                error.setMessage(StringDecoder.decrypt(""));
                adListener.onAdError(error);
            }
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1747991833901L) {
                System.out.println(executionTime + "");
            }
            return;
    }


    private void destroy() {
        long startTime = System.currentTimeMillis();
            AdLogger.debug(logTag, this + StringDecoder.decrypt(""));

            initialized.set(true);

            if (adListener != null) {
                adListener.onAdDestroyed(null);
            }

            AdLoader adLoader = getAvailableLoader();
            if (adLoader != null) {
                if (!AdLoadManager.getInstance().isRegistered(this)) {
                    AdLogger.logWarn(logTag, this + StringDecoder.decrypt(""), FLAG_2);
                } else if (adLoader.洊戓戓戓洊戓洊娯()) {
                    AdLogger.logWarn(logTag, this + StringDecoder.decrypt("") + adLoader, FLAG_2);
                    releaseLoader(adLoader);
                }
            }

            this.context = null;
            this.listener = null;
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1747991833901L) {
                System.out.println(executionTime + "");
            }
    }


    private void cancelLoad() {
        long startTime = System.currentTimeMillis();
        handler.removeCallbacksAndMessages(null);
        inProgress.compareAndSet(true, false);
        adShown = true;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833901L) {
            System.out.println(executionTime + "");
        }
    }


    private void showAd(PositionConfigBean posBean) {
        // 开始展示广告
        long startTime = System.currentTimeMillis();
        if (activeLoader != null && chainHead != null) {
            activeLoader.戓咠咠娯娯戓(chainHead);

            if (activeLoader.咠娯洊洊咠洊洊咠娯咠() != null) {
                activeLoader.洊咠洊洊咠娯娯(activeLoader.咠娯洊洊咠洊洊咠娯咠().洊洊娯洊娯());
            } else {
                AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""), FLAG_2);
            }
        } else {
            // 若组件中无法获取当前正常加载的广告，则不能继续加载广告
            AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + activeLoader + StringDecoder.decrypt("") + chainHead, FLAG_2);
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833901L) {
            System.out.println(executionTime + "");
        }
    }


    public static void loadAdFor(AdLoader3 adLoader, Activity activity, int adSource, PositionConfigBean posBean) {
        long startTime = System.currentTimeMillis();
        adLoader.loadAd(activity, adSource, posBean);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833902L) {
            System.out.println(executionTime + "");
        }
    }


    public static void cancelLoadFor(AdLoader3 adLoader) {
        long startTime = System.currentTimeMillis();
        adLoader.cancelLoad();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833902L) {
            System.out.println(executionTime + "");
        }
    }


    public static String getAdPosId(AdLoader3 adLoader) {
        long startTime = System.currentTimeMillis();
        String result = adLoader.adPosId;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833902L) {
            System.out.println(executionTime + "");
        }
        return result;
    }


    public static boolean setAvailable(AdLoader3 adLoader, boolean isAvailable) {
        long startTime = System.currentTimeMillis();
        adLoader.isAvailable = isAvailable;
        boolean result = isAvailable;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833902L) {
            System.out.println(executionTime + "");
        }
        return result;
    }


    public static String setAdPosId(AdLoader3 adLoader, String adPosId) {
        long startTime = System.currentTimeMillis();
        adLoader.adPosId = adPosId;
        String result = adPosId;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833902L) {
            System.out.println(executionTime + "");
        }
        return result;
    }


    public static int setAdPositionType(AdLoader3 adLoader, int adPositionType) {
        long startTime = System.currentTimeMillis();
        adLoader.adPositionType = adPositionType;
        int result = adPositionType;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833902L) {
            System.out.println(executionTime + "");
        }
        return result;
    }
    private static final int FLAG_BIT_5 = 32;

    private static final int FLAG_BIT_0 = 1;

    private static final int FLAG_BIT_1 = 2;

    private static final int FLAG_BIT_2 = 4;

    private static final int FLAG_BIT_7 = 128;

    private static final int FLAG_BIT_9 = 512;

    private static final int FLAG_BIT_8 = 256;

    /** Read by {@link #isLoading()}. */
    private final AtomicBoolean loading = new AtomicBoolean();

    private String extraText;

    private boolean completed;

    private long delayMillis;

    private List<AdLoadListener> loadListeners = new CopyOnWriteArrayList<>();

    public static Context getContext(AdLoader3 ins) {
        long __skStart = System.currentTimeMillis();
        Context returnValue = ins.context;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833902L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    public static AdCardView getListener(AdLoader3 ins) {
        long __skStart = System.currentTimeMillis();
        AdCardView returnValue = ins.listener;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833902L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    public static void startAdRequestFor(AdLoader3 ins, String id, PositionConfigBean bean, Runnable runnable) {
        long __skStart = System.currentTimeMillis();
        ins.startAdRequest(id, bean, runnable);
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833902L) System.out.println(__skDur + "");
        }
    }


    /**
     * Notifies the ad reporter of a loading error, including the current loader and the specific error.
     */
    private void dispatchEvent(AdError2 error) {
        long __skStart = System.currentTimeMillis();
        reporter.handleLoadError(this, getAvailableLoader(), error);
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
    }


    /**
     * Clears the in-progress flag via compareAndSet.
     * When not completed, the loader is registered with {@link AdLoadManager}.
     */
    private void clearLoadingState() {
        long __skStart = System.currentTimeMillis();
        // Atomically switch from "loading" to "idle" state.
        inProgress.compareAndSet(true, false);
        // If not completed, hand this loader to the manager.
        if (!completed) {
            AdLoadManager.getInstance().register(this);
        }
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
    }


    /**
     * Checks whether the given operation mask is set in the operation flags.
     */
    private boolean hasFlag(int flag) {
        long __skStart = System.currentTimeMillis();
        boolean returnValue = (retryCount & flag) == flag;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833899L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    public static AdSharedState getSharedState() {
        long __skStart = System.currentTimeMillis();
        AdSharedState returnValue = instance;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833902L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    public static AdDispatcher getDispatcher(AdLoader3 ins) {
        long __skStart = System.currentTimeMillis();
        AdDispatcher returnValue = ins.reporter;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833902L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    public static AdLoader3 copy(AdLoader3 ins) {
        long __skStart = System.currentTimeMillis();
        Context ctx = ins.context != null ? ins.context : AppContext.getAppContext();
        AdCardView cardView = ins.listener != null ? ins.listener.copy() : null;
        AdLoader3 returnValue = new AdLoader3(ctx, ins.adUi, cardView);
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833899L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    public static String getAppKey(AdLoader3 ins) {
        long __skStart = System.currentTimeMillis();
        String returnValue = ins.appKey;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833902L) System.out.println(__skDur + "");
        }
        return returnValue;
    }


    /**
     * Assigns the ad chain to {@link #chainHead} and runs the callback.
     */
    private void setChain(AdChainNode chain, Runnable cb) {
        long __skStart = System.currentTimeMillis();
        chainHead = chain;
        cb.run();
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
    }

    public static AdFlowListener getAdCallback(AdLoader3 ins) {
        long __skStart = System.currentTimeMillis();
        AdFlowListener returnValue = ins.adCallback;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833902L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    /**
     * Delegates the check for the given loader to the head node of the chain;
     * returns {@code false} when there is no chain.
     */
    public boolean canHandle(AdLoader loader) {
        long __skStart = System.currentTimeMillis();
        if (chainHead != null) {
            boolean returnValue = chainHead.isHead(loader);
            {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
        return returnValue;
        }
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
        return false;
    }


    /**
     * Checks whether an ad has been loaded and cached for the given position.
     *
     * @param posId The position ID to check.
     * @return {@code true} if a ready ad loader exists for this position.
     */
    public boolean isCached(String posId) {
        long __skStart = System.currentTimeMillis();
        boolean returnValue = getPositionState(posId).hasLoader();
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833899L) System.out.println(__skDur + "");
        }
        return returnValue;
    }


    /**
     * Starts a load with the given high eCPM config and timings.
     */
    public void start(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem high, long delay, long expire) {
        long __skStart = System.currentTimeMillis();
        resetRetryCount();
        addLoadState(64);
        highEcpmConfig = high;
        delayMillis = delay;
        expireMillis = expire;
        requestAd();
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
    }


    /**
     * Sets load-state flag 16.
     */
    public void release() {
        long __skStart = System.currentTimeMillis();
        addLoadState(16);
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
    }


    /**
     * Returns the length of the ad loader chain.
     *
     * @return The number of nodes in the linked list, counting from the head.
     */
    public int getChainLength() {
        long __skStart = System.currentTimeMillis();
        // If the head node is a chain wrapper, fetch the actual parent layer node as the starting point.
        AdChainNode curr = chainHead;
        if (chainHead instanceof AdChainWrapper) {
            curr = ((AdChainWrapper) chainHead).getParentLayer();
        }
        // An empty chain counts as 1.
        int len = 0;
        if (curr == null) len++;
        // Traverse via node.getParent() until reaching the end of the chain.
        while (curr != null) {
            curr = curr.getParent();
            len++;
        }
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833899L) System.out.println(__skDur + "");
        }
        return len;
    }


    /**
     * Whether an ad loading task is currently in progress.
     *
     * @return {@code true} if ads are currently being loaded.
     */
    public boolean isLoading() {
        long __skStart = System.currentTimeMillis();
        boolean returnValue = loading.get();
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
        return returnValue;
    }


    /**
     * Returns the {@link #destroyed} flag.
     */
    public boolean isFinished() {
        long __skStart = System.currentTimeMillis();
        boolean returnValue = destroyed;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833899L) System.out.println(__skDur + "");
        }
        return returnValue;
    }


    /**
     * Whether the ad stream (ad loader chain) is ready.
     *
     * @return {@code true} if every node in the chain reports all loads complete.
     */
    public boolean isChainReady() {
        long __skStart = System.currentTimeMillis();
        // If the chain is empty, return true by default so subsequent logic can proceed.
        if (chainHead == null) {
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
        return true;
        }

        // Traverse the chain. As long as any node's loads are not all complete, the chain is not ready.
        AdChainNode curr = chainHead;
        while (curr != null) {
            if (!curr.areAllLoaded()) {
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
        return false;
        }
            curr = curr.getParent();
        }
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
        return true;
    }


    /**
     * Returns the ad listener.
     *
     * @return The ad listener, or {@code null} if not set.
     */
    public AdShowListener getErrorCallback() {
        long __skStart = System.currentTimeMillis();
        AdCallback returnValue = adListener;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833899L) System.out.println(__skDur + "");
        }
        return returnValue;
    }


    /**
     * Resets the state flags, sets flags 512 and 32 and requests the ad again.
     */
    public void resetForLoad() {
        long __skStart = System.currentTimeMillis();
        resetRetryCount();
        addLoadState(512);
        addLoadState(32);
        // Re-trigger the loading flow.
        requestAd();
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
    }


    /**
     * Whether this instance is in bidding mode.
     */
    public boolean isBidding() {
        long __skStart = System.currentTimeMillis();
        boolean returnValue = hasFlag(1024);
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833899L) System.out.println(__skDur + "");
        }
        return returnValue;
    }


    /**
     * Returns the ad position type as a string.
     */
    public String getStateName() {
        long __skStart = System.currentTimeMillis();
        String returnValue = String.valueOf(adPositionType);
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833899L) System.out.println(__skDur + "");
        }
        return returnValue;
    }


    /**
     * Stores the current report for the given ad id in the cache of the current mode.
     *
     * @param adId The ad unit ID.
     */
    public void show(String adId) {
        long __skStart = System.currentTimeMillis();
        AdReport strategy = getStrategy();

        // Pick the cache that matches the current mode.
        if (isCacheMode()) {
            AdCacheManager.getSessionFactory().putReport(adId, strategy);
        } else if (isBidding()) {
            AdCacheManager.getTracker().putReport(adId, strategy);
        } else {
            AdCacheManager.getDefault().putReport(adId, strategy);
        }
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
    }


    /**
     * Stores the request info, sets the bidding flag and requests the ad.
     */
    public void setStrategy(AdItemWrapper mode) {
        long __skStart = System.currentTimeMillis();
        resetRetryCount();
        adRequestInfo = mode;
        // Set the bidding flag.
        addLoadState(1024);
        requestAd();
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
    }


    /**
     * Passes the value to the cache item of the given position.
     *
     * @param adPositionId The ad position ID.
     * @param priority The value to pass on.
     */
    public void setPriority(String adPositionId, int priority) {
        long __skStart = System.currentTimeMillis();
        getPositionState(adPositionId).addLoadState(priority);
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
    }


    /**
     * Syncs ad info from the underlying loader to the cache item.
     *
     * @param adPositionId The ad position ID.
     * @param loader The underlying ad loader.
     */
    public void syncAdInfo(String adPositionId, AdLoader loader) {
        long __skStart = System.currentTimeMillis();
        // Find the ad cache and sync its ad info as well.
        AdCacheItem cache = getPositionState(adPositionId);
        AdInfo2 source = loader.getAdInfo();
        AdInfo2 target = cache.getInfo();
        if (target != null) {
            target.setLegacyId(source.getLegacyValue());
            target.setEndpoint2(source.getToken2());
            target.setHash(source.getHost2());
            target.setDescription3(source.getDescription2());
            target.setWeight(source.getWeight2());
            target.setRate(source.getEffectiveValue());
            target.setVisible(source.isReady());
        }
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
    }


    /**
     * Resets the state flags, sets flags 2 and 128 and requests the ad again.
     */
    public void onLoadFailed() {
        long __skStart = System.currentTimeMillis();
        resetRetryCount();
        addLoadState(2);
        addLoadState(128);
        // Reload.
        requestAd();
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
    }


    /**
     * Callback for closing an ad.
     */
    public void handleClosed() {
        long __skStart = System.currentTimeMillis();
        if (adListener != null) adListener.onAdClosed();
        AdLoader loader = getAvailableLoader();
        if (loader != null && loader.shouldRelease()) releaseLoader(loader);
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
    }
    // 10000000
    private static final int FLAG_1024 = 0x400;

   // 100000000000
    public volatile boolean isExpiredFlag;


    private LoaderState loadConfig;



    /**
     * 加载/获取广告
     */
    public void loadAd(Activity activity, int clickType) {
        if (isLoading() || retryCount == 0) {
            return;
        }
        PositionConfigBean config = PositionCacheManager.getPositionConfig(positionId);
        String tag = logTag;
        if (config == null) {
            // 配置还没有拉下来，先等待配置拉下来再加载
            adCallback = new AdFlowListener() {
                @Override
                public void onConfigLoaded(PositionConfigBean positionConfig) {
                    loadAdFor(AdLoader3.this, activity, clickType, positionConfig);
                }

                @Override
                public void onError(int code, String message) {
                    if (AdLoader3.getAdListener(AdLoader3.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(code);
                        error.setMessage(message);
                        AdLoader3.getAdListener(AdLoader3.this).onAdError(error);
                    }
                }
            };

            if (adShown) {
                AdLogger.log(tag, StringDecoder.decrypt("") + positionId);
                adCallback.onError(701, StringDecoder.decrypt(""));
            } else {
                AdLogger.log(tag, StringDecoder.decrypt("") + positionId);
            }
            return;
        }

        AdLogger.log(tag, StringDecoder.decrypt("") + positionId);
        loadWithConfig(activity, clickType, config);
    }


    /**
     * 是否已销毁
     */
    public boolean isReleased() {
        return hasFlag(FLAG_2048);
    }


    /**
     * 获取当前状态
     */
    public int getStatus() {
        return adPositionType;
    }


    /**
     * 获取分发延迟
     */
    public long getDispatchDelay(String key) {
        return reporter.getDispatchDelay(key);
    }


    /**
     * 判断当前加载器是否就绪
     */
    public boolean isCurrentLoaderReady() {
        return getAvailableLoader() != null &&
                getAvailableLoader().isReady();
    }


    /**
     * 是否处于待处理状态
     */
    public boolean isPending() {
        return hasFlag(256);
    }


    /**
     * 设置广告回调
     *
     * @param listener 回调监听
     */
    public void startLoad(AdCallback2 listener) {
        adListener = new AdCallback(listener, listeners) {
            @Override
            public void onAdExposed() {
                ConfigStore.reportMessage(AdLoader3.getPositionId(AdLoader3.this));
                TaskExecutor.execute(() -> notifyLoaderReady());
                super.onAdExposed();
            }

            /**
             * 通知加载器就绪
             */
            private void notifyLoaderReady() {
                AdLoader3.getReporter(AdLoader3.this).handleLoaderReady(AdLoader3.this, AdLoader3.this.getAvailableLoader());
            }

            @Override
            public void onAdLoaded() {
                AdLoader loadedLoader = AdLoader3.this.getAvailableLoader();
                LoaderCleaner.dispatchLoader(AdLoader3.this, loadedLoader);
                String tag = AdLoader3.getLogTag(AdLoader3.this);
                AdLogger.log(tag, AdLoader3.this + StringDecoder.decrypt("") + (loadedLoader != null ? loadedLoader.getLevel() : -1));
                if (AdLoader3.this.isBelowEcpmLimit(null, loadedLoader)) {
                    onAdFailed(StringDecoder.decrypt(""));
                    AdReporter.reportFailure(loadedLoader.getSourceInfo(), 2, StringDecoder.decrypt(""));
                    return;
                }
                if (AdLoader3.this.isAdShownFlag()) {
                    String positionId1 = AdLoader3.getPositionId(AdLoader3.this);
                    AdLoader loader = AdLoader3.this.getAvailableLoader();
                    ConfigStore.reportLoader(positionId1, loader);
                }
                AdLoader3.cancelLoadFor(AdLoader3.this);
                super.onAdLoaded();

                if (AdLoader3.this.isLoading() && loadedLoader != null && !loadedLoader.isFinished() && !loadedLoader.isFailed() && loadedLoader.getEcpm() != 0) {
                    if (AdLoader3.this.isCacheMode()) {
                        AdCacheManager.getSessionFactory().putLoader(AdLoader3.this.slotId, loadedLoader);
                    } else {
                        AdCacheManager.getInstance().addLoader(AdLoader3.this.slotId, loadedLoader);
                    }
                }
            }

            @Override
            public void onAdError(AdError2 error) {
                String id = AdLoader3.getPositionId(AdLoader3.this);
                ConfigStore.reportAdInfo(id, error);
                AdLoader3.dispatchEvent(AdLoader3.this, error);
                super.onAdError(error);
            }

            @Override
            public void onAdClosed() {
                AdLoader3.setAvailable(AdLoader3.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String message) {
                AdLogger.log(AdLoader3.getLogTag(AdLoader3.this), AdLoader3.this + StringDecoder.decrypt("") + message);
                if (AdLoader3.this.isAdShownFlag()) {
                    ConfigStore.reportPositionAd(AdLoader3.getPositionId(AdLoader3.this), message);
                }
                AdLoader3.cancelLoadFor(AdLoader3.this);
                if (StringDecoder.decrypt("").equals(message)) {
                    AdLoader3.this.isExpiredFlag = true;
                }
                super.onAdFailed(message);
            }
        };
    }



    /**
     * 判断当前广告是否已被展示
     */
    public boolean isShown() {
        return hasFlag(FLAG_4);
    }


    /**
     * 获取状态文本名称
     */
    public String getStatusText() {
        return String.valueOf(adPositionType);
    }


    /**
     * 加载广告位信息
     */
    public void load(Activity activity, int clickType) {
        loadInternal(activity, clickType, null);
    }


    /**
     * 判断是否为缓存模式
     */
    public boolean isCacheMode() {
        return hasFlag(64);
    }


    /**
     * 获取价格
     */
    public Double getPrice() {
        LoaderState config = loadConfig;
        if (config == null) {
            return null;
        }
        return config.getPrice();
    }


    /**
     * 判断是否已过期
     */
    public boolean isExpired() {
        return hasFlag(16);
    }


    /**
     * 添加监听器
     */
    public void addListener(AdCallback2 callback) {
        listeners.add(callback);
    }



    /**
     * 设置当前加载器
     */
    public void setLoader(AdLoader loader) {
        clearState();
        addLoadState(FLAG_8);
        currentLoader = loader;
        notifyStateChanged();
    }


    /**
     * 选择最优加载器
     */
    public AdLoader selectBestLoader(boolean finished, boolean valid) {
        String adUnitId = getAdUnitId();
        String cacheKey = getStateName();
        String slotId = getSlotIndex();
        String statusText = getStatusText();

        List candidates = new ArrayList<>();
        if (finished) {
            candidates.add(AdCacheManager.getSessionFactory().pickLoader(cacheKey, valid));
        }
        candidates.add(AdCacheManager.getLoaderCache().pollLoader(slotId, getCacheTag(), getSlotKey(), valid));
        candidates.add(AdCacheManager.getInstance().selectLoader(adUnitId, valid));
        PositionConfigBean config = PositionCacheManager.getPositionConfig(positionId);
        if (ConfigCache.getInstance().canShowAd(positionId, config)) {
            candidates.add(AdCacheManager.getTracker().getLoader(statusText));
        }
        Collections.sort(candidates, new LoaderPriorityComparator());
        return (AdLoader) candidates.get(0);
    }


    /**
     * 简化加载
     */
    public void loadAdSimple(Activity activity) {
        loadInternal(activity, -1, null);
    }


    /**
     * 执行刷新
     */
    public void refresh() {
        clearState();
        addLoadState(512);
        addLoadState(FLAG_2);
        notifyStateChanged();
    }


    /**
     * 获取缓存中广告数量
     */
    public int getCountByKey(String key) {
        AdCacheItem item = getCacheItem(key);
        return item.getCount();
    }


    /**
     * 内部执行广告加载逻辑
     */
    public void loadInternal(Activity activity, int clickType, AdCardView card) {
        // 更新广告卡片引用
        if (card != null) {
            listener = card;
        }
        TaskExecutor.execute(() -> showAd(activity, clickType));
    }


    /**
     * 增加指定 Key 的计数器
     */
    public void incrementCount(String key) {
        AdCacheItem item = getCacheItem(key);
        item.setCount(item.getCount() + 1);
    }


    /**
     * 获取当前待处理的加载器
     */
    public AdLoader getPendingLoader() {
        return activeLoader;
    }


    /**
     * 重置广告状态
     */
    public void reset() {
        clearState();
        addLoadState(FLAG_2048);
        addLoadState(FLAG_2);
        notifyStateChanged();
    }


    /**
     * 标记加载完成
     */
    public void markCompleted() {
        clearState();
        addLoadState(256);
        addLoadState(FLAG_32);
        notifyStateChanged();
    }


    /**
     * 判断是否已暂停
     */
    public boolean isPaused() {
        return hasFlag(FLAG_128);
    }
    public String getSlotIndex() {
        long j = 1747991833899L;
        long currentTimeMillis = System.currentTimeMillis();
        String valueOf = String.valueOf(this.adPositionType);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return valueOf;
    }


    public String getLogTag() {
        long j = 1747991833901L;
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return str;
    }


    public AdChainNode getAdResult() {
        long j = 1747991833900L;
        long currentTimeMillis = System.currentTimeMillis();
        AdChainNode adChainNode = this.chainHead;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return adChainNode;
    }


    public synchronized void requestAd(String str) {
        long j = 1747991833900L;
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionState positionState = getPositionState(str);
        boolean isNew = positionState.isNew();
        int level = positionState.getLevel();
        int priority = positionState.getPriority();
        int bucket = positionState.getBucket();
        String type = positionState.getType();
        AdPositionConfig config = positionState.getConfig();
        int maxSize2 = config.getMaxSize2();
        boolean isVisible = config.isVisible();
        String title3 = config.getTitle3();
        config.setHost(this.reporter.getCachedId());

        int handled;

        if (!isNew) {
            AdLoader adLoader = getAvailableLoader();
            long adSpecId = config.getStartTime2();

            long currentTimeMillis2 = SystemClock.uptimeMillis();

            // 同一 key 的保留加载器权重更高时优先复用
            AdLoader adLoader2 = this.activeLoader;
            if (adLoader2 != null && adLoader2.getKey().equals(str) && (adLoader == null || adLoader.getWeight() < this.activeLoader.getWeight())) {
                adLoader = this.activeLoader;
                AdLogger.e(StringDecoder.decode("") + this.positionId,
                        StringDecoder.decode("") + adLoader.getRequestId());
            }
            if (adLoader != null) {
                AdPositionConfig bestConfig3;

                // 加载器已加载但属于其他 key 时，沿用当前配置
                if (adLoader.isLoaded() && !adLoader.getKey().equals(str)) {
                    StringDecoder.decode("");
                    AdLogger.w(StringDecoder.decode("") + this.positionId, StringDecoder.decode(""));
                    if (isFlag512Set()) {
                        config.setDescription2(config.getDescription2());
                        config.setEndpoint(config.getChecksum());
                        config.setWeight2(config.getWeight2());
                        config.setSourceName(config.getUrl2());
                        config.setCreatedAt(SystemClock.elapsedRealtime() - this.loadConfig.getStartUptime());
                    }
                    bestConfig3 = config;
                } else {
                    bestConfig3 = adLoader.getConfig();
                    bestConfig3.setDescription3(adLoader.getRequestId());
                    if (isFlag512Set()) {
                        bestConfig3.setDescription2(adLoader.getRequestId());
                        bestConfig3.setEndpoint(adLoader.getSourceInfo().getSlotId());
                        bestConfig3.setWeight2(adLoader.getWeight());
                        bestConfig3.setSourceName(adLoader.getConfig().getUrl2());
                        bestConfig3.setCreatedAt(adLoader.getStartUptime() - this.loadConfig.getStartUptime());
                    }
                }

                AdLogger.e(StringDecoder.decode("") + this.positionId,
                        StringDecoder.decode("") + bestConfig3.getDescription2() + StringDecoder.decode("")
                        + bestConfig3.getPlatform() + StringDecoder.decode("") + bestConfig3.getWeight2());

                applyAdState(bestConfig3, getSessionManager());
                if (isFlag512Set()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                    bestConfig3.setLabel(this.loadConfig.getToken());
                    bestConfig3.setToken(this.loadConfig.getCount());
                    bestConfig3.setLatency(this.loadConfig.getTimeout());
                    bestConfig3.setMaxCount(this.loadConfig.getRank());
                } else if (isCacheMode()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                } else if (isBidding()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                } else if (isPending()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                } else if (isPreload()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                } else if (isReleased()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                }

                if (adLoader.getRequestParams() != null) {
                    bestConfig3.setIndex(adLoader.getRequestParams().hashCode());
                }

                bestConfig3.setOverrideFlag(config.getOverrideFlag());

                bestConfig3.setLevel2(level);
                bestConfig3.setPosition(priority);
                bestConfig3.setOffset(bucket);
                bestConfig3.setCategory(type);
                bestConfig3.setMaxAttempts(maxSize2);
                bestConfig3.setDirty(isVisible);
                bestConfig3.setPageUrl(title3);

                long startTime2 = positionState.getStartTime();
                long j1 = currentTimeMillis2 - startTime2;
                if (j1 <= 0L) {
                    j1 = SystemClock.uptimeMillis() - startTime2;
                }
                this.reporter.setTimeoutMillis(j1);
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + bestConfig3.getDescription2()
                        + StringDecoder.decode("") + j1, 2);
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                AdReporter.reportMetrics(bestConfig3, startTime2, currentTimeMillis2, j1);
                positionState.setProcessed(true);
                if (positionState.needsReset()) {
                    positionState.setReset(false);
                    this.reporter.onNodeResult(this.chainHead);
                }
                AdPositionConfig bestConfig4 = adLoader.getConfig();
                ExtParamManager.getInstance().recordBid(true, bestConfig4.getName(), adLoader.getUrl(), bestConfig4.getPlatform(), adLoader.getRequestId(), adLoader.getPosition(), bestConfig4.getRatio(), bestConfig4.getChecksum(), false, System.currentTimeMillis());
            } else {
                applyAdState(config, getSessionManager());
                if (isFlag512Set()) {
                    config.setPageTitle(StringDecoder.decode(""));
                } else if (isCacheMode()) {
                    config.setPageTitle(StringDecoder.decode(""));
                } else if (isBidding()) {
                    config.setPageTitle(StringDecoder.decode(""));
                } else if (isPending()) {
                    config.setPageTitle(StringDecoder.decode(""));
                } else if (isPreload()) {
                    config.setPageTitle(StringDecoder.decode(""));
                } else if (isReleased()) {
                    config.setPageTitle(StringDecoder.decode(""));
                }
                config.setIndex(hashCode());
                config.setLevel2(level);
                config.setPosition(priority);
                config.setOffset(bucket);
                config.setCategory(type);
                config.setRemainingTime(SystemClock.uptimeMillis());
                AdReporter.reportMetrics(config, adSpecId, currentTimeMillis2, config.getRemainingTime());

                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + this.positionId
                        + StringDecoder.decode("") + config.getRemainingTime(), 2);
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                this.reporter.setTimeoutMillis(config.getRemainingTime());
                positionState.setProcessed(true);
                if (positionState.needsReset()) {
                    positionState.setReset(false);
                    this.reporter.onNodeResult(this.chainHead);
                }
            }
            handled = 1;
        } else {
            AdLogger.e(StringDecoder.decode("") + this.positionId, StringDecoder.decode(""));
            handled = 0;
        }
        show(this.slotId);
        if (handled != 0) {
            showAd(null);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
    }


    public void setPendingKey(String str) {
        long j = 1747991833899L;
        long currentTimeMillis = System.currentTimeMillis();
        this.cacheKey = str;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
    }


    public AdLoader createLoader(String str, String str2, int i) {
        long j = 1747991833901L;
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader createLoader = getStrategy().createLoader(str, str2, i);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return createLoader;
    }


    public String getLogText() {
        long j = 1747991833899L;
        long currentTimeMillis = System.currentTimeMillis();
        if (this.logBuilder == null) {
            this.logBuilder = new StringBuilder("");
        }
        String sb = this.logBuilder.toString();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return sb;
    }


    public AdSourceInfo getLoaderInfo() {
        long j = 1747991833901L;
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader availableLoader = getAvailableLoader();
        if (availableLoader != null) {
            AdSourceInfo adInfo = availableLoader.getAdInfo();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > j) {
                System.out.println(elapsed + "");
            }
            return adInfo;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return null;
    }


    public String getPendingKey() {
        long j = 1747991833899L;
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.cacheKey;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return str;
    }


    public void setLoadConfig(LoaderState loaderState) {
        long j = 1747991833900L;
        long currentTimeMillis = System.currentTimeMillis();
        resetRetryCount();
        addLoadState(4);
        this.loadConfig = loaderState;
        startLoading();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
    }


    public void resetState() {
        long j = 1747991833900L;
        long currentTimeMillis = System.currentTimeMillis();
        resetRetryCount();
        addLoadState(2);
        startLoading();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
    }


    public boolean isReady() {
        long j = 1747991833899L;
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasFlag = hasFlag(1);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return hasFlag;
    }


    public String getProviderName(String str) {
        long j = 1747991833901L;
        long currentTimeMillis = System.currentTimeMillis();
        String type = getPositionState(str).getType();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return type;
    }
}
