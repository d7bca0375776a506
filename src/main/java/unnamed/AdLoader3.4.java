package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载器
 * Advertisement Loader
 */
public class AdLoader3 {
    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decrypt("");

    private static final int FLAG_2 = 2;
    private static final int FLAG_2048 = 2048;

    private Context context;
    private final Handler handler;
    private final AdDispatcher reporter;
    private final String positionId;

    private AdChainNode chainHead;
    private String adPosId;
    private String adPositionTypeName;
    private int adPositionType;
    private final AtomicBoolean initialized = new AtomicBoolean();
    private int retryCount = 0; // 封装加载状态的属性
    private final AtomicBoolean inProgress;
    private boolean adShown;
    private String cacheKey;
    private AdLoader activeLoader = null;

    private AdReport adParams;
    private AdCardView listener;
    private AdCallback adListener;

    private long loadStartMillis;

    private boolean destroyed;
    private AdLoader currentLoader;
    private AdItemWrapper adRequestInfo;
    private String logTag;
    private boolean isAvailable;
    private boolean closed = false;
    private long lastLoadTime;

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
        final PositionConfigBean positionInfo = AdConfigManager.getPositionConfig(positionId);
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
        Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + (chainHead != null) + StringDecoder.decrypt("")+ adShown + StringDecoder.decrypt("") + this);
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
        Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + primaryLoader);

        AdLoader loader;
        if (primaryLoader != null && !primaryLoader.洊戓戓戓洊戓洊娯() && !isBelowEcpmLimit(positionInfo, primaryLoader)) {
            Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + primaryLoader.洊咠戓洊戓戓咠咠娯戓() + StringDecoder.decrypt("") + primaryLoader.戓洊咠洊戓娯洊() + StringDecoder.decrypt("") + primaryLoader.娯洊咠戓戓娯咠娯娯娯() + StringDecoder.decrypt("") + primaryLoader.洊洊洊戓咠戓() + StringDecoder.decrypt("") + primaryLoader.洊咠戓戓洊娯娯() + StringDecoder.decrypt("") + primaryLoader.戓戓娯咠() + StringDecoder.decrypt("") + primaryLoader.戓洊洊咠娯戓戓洊() + StringDecoder.decrypt("") + cacheKey);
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
            Logger2.debug(logTag, this + StringDecoder.decrypt(""));

            initialized.set(true);

            if (adListener != null) {
                adListener.onAdDestroyed(null);
            }

            AdLoader adLoader = getAvailableLoader();
            if (adLoader != null) {
                if (!AdLoadManager.getInstance().isRegistered(this)) {
                    Logger2.logWarn(logTag, this + StringDecoder.decrypt(""), FLAG_2);
                } else if (adLoader.洊戓戓戓洊戓洊娯()) {
                    Logger2.logWarn(logTag, this + StringDecoder.decrypt("") + adLoader, FLAG_2);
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
                Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""), FLAG_2);
            }
        } else {
            // 若组件中无法获取当前正常加载的广告，则不能继续加载广告
            Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + activeLoader + StringDecoder.decrypt("") + chainHead, FLAG_2);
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

}
