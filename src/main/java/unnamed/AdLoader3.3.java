package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AdLoader3
 * 用途:
 * 负责广告的请求、缓存查找与展示
 */
public class AdLoader3 {
    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decrypt("");

    private static final int FLAG_1 = 1, FLAG_2 = 2, FLAG_4 = 4;

    private static final int FLAG_8 = 8, FLAG_16 = 16, FLAG_64 = 64;
    private static final AdSharedState instance = new AdSharedState();
    public String slotId;
    private Context context;
    private final AdDispatcher reporter;
    private final String appKey, positionId;
    private AdLoader currentLoader;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    private boolean isAvailable, adShown;
    private AdLoaderChain chainHead;
    private AdListenerBase adListener;
    private int retryCount = 0;
    private String logTag;
    private long loadStartMillis;
    private final Map<String, AdCacheItem> adCache = new ConcurrentHashMap<>();
    private boolean closed = false;
    private long expireMillis;
    private final Handler handler;
    private AdRequest2 adUi;
    private final AtomicBoolean inProgress;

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
}
