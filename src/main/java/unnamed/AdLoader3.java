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
            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + result[0].getSourceId() +
                    StringDecoder.decrypt("") + result[0].getStatus() +
                    StringDecoder.decrypt("") + result[0].getRequestTime() +
                    StringDecoder.decrypt("") + result[0].getCacheKey() +
                    StringDecoder.decrypt("") + result[0].getPrice() +
                    StringDecoder.decrypt("") + result[0].getTitle() +
                    StringDecoder.decrypt("") + result[0].getVersion() +
                    StringDecoder.decrypt("") + this.cacheKey);
        }
        if (result != null && result[1] != null) {
            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + result[1].getSourceId() +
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
                Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + localLoader.getSourceId() +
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
                Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + remoteLoader.getSourceId() +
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
            config = AdConfigManager.getPositionConfig(adPosId);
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
}
