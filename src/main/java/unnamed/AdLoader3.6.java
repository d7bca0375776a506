package unnamed;

import android.app.Activity;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoader3 {

    private static final int FLAG_1 = 0x01;    // 00000001
    private static final int FLAG_2 = 0x02;    // 00000010
    private static final int FLAG_4 = 0x04;    // 00000100
    private static final int FLAG_8 = 0x08;    // 00001000
    private static final int FLAG_32 = 0x20;    // 00100000
    private static final int FLAG_128 = 0x80;    // 10000000
    private static final int FLAG_1024 = 0x400;   // 10000000000
    private static final int FLAG_2048 = 0x800;   // 100000000000
    public volatile boolean isExpiredFlag;
    private final AdDispatcher reporter;
    private final String positionId;
    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decrypt("");

    private LoaderState loadConfig;
    private int adPositionType;
    private String cacheKey;
    private boolean adShown;
    private boolean isAvailable;
    public String slotId;
    private String logTag;
    private AdLoader currentLoader;
    private AdLoader activeLoader;
    private AdRequest2 adUi;
    private AdItemWrapper adRequestInfo;
    private AdCallback adListener;
    private List<AdCallback2> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean initialized = new AtomicBoolean();
    private int retryCount = 0;
    private String adPosId;
    private boolean closed = false;
    private AdCardView listener;
    private AdFlowListener adCallback;


    /**
     * 加载/获取广告
     */
    public void loadAd(Activity activity, int clickType) {
        if (isLoading() || retryCount == 0) {
            return;
        }
        PositionConfigBean config = AdConfigManager.getPositionConfig(positionId);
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
                LoggerHolder.log(tag, StringDecoder.decrypt("") + positionId);
                adCallback.onError(701, StringDecoder.decrypt(""));
            } else {
                LoggerHolder.log(tag, StringDecoder.decrypt("") + positionId);
            }
            return;
        }

        LoggerHolder.log(tag, StringDecoder.decrypt("") + positionId);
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
                LoggerHolder.log(tag, AdLoader3.this + StringDecoder.decrypt("") + (loadedLoader != null ? loadedLoader.getLevel() : -1));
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
                LoggerHolder.log(AdLoader3.getLogTag(AdLoader3.this), AdLoader3.this + StringDecoder.decrypt("") + message);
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
        PositionConfigBean config = AdConfigManager.getPositionConfig(positionId);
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


}
