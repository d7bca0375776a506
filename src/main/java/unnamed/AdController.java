/*
 * Runs one price-collection round for the loader chain of an AdScheduler and then moves the
 * scheduler on. load() records the best price per ad source, then waits for a TimedResult to get a
 * Boolean, either at once or through IndexStore. The Boolean leads to uploadPrices, and
 * applyPrices runs in the background: it reports status, distributes prices and clears the cache.
 * finish() is then posted, and it starts the parent layer or ends the request. All state is shared
 * through fields of the context scheduler, which these methods read and change.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告控制器类，负责广告的加载和状态管理
 */
public class AdController implements AdStrategy {

    /**
     * Scheduler that owns the loader chain, the callback and the flags (requesting, isAutoLoad,
     * preloadMode) that every method here reads or changes.
     */
    private final AdScheduler context;
    /**
     * Latch for load(): only the call that flips it from false to true starts a round, and this
     * class never sets it back.
     */
    private final AtomicBoolean running;
    /**
     * Copied from the scheduler at construction, so later reassignment of context.logTag or
     * context.logPrefix is not seen here.
     */
    private final String logTag;
    private final String logPrefix;

    public AdController(AdScheduler context) {
        this.context = context;
        this.running = new AtomicBoolean(false);
        this.logTag = context.logTag;
        this.logPrefix = context.logPrefix;
    }

    /**
     * 回调广告加载状态
     */
    private void reportStatus(boolean status) {
        long sts = System.currentTimeMillis();
        if (this.context.callback != null) {
            this.context.callback.setPositionEnabled(this.context.adUnitId, status);
        }
        long elapsed = System.currentTimeMillis() - sts;
        if (elapsed > 1747991833835L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 开始加载广告
     */
    private void beginLoad() {
        long sts = System.currentTimeMillis();
        this.context.preloadMode = true;
        String msg = Strings.decode("");
        AdLogger.logInfo(this.logTag, this.logPrefix + msg);
        load();
        long elapsed = System.currentTimeMillis() - sts;
        if (elapsed > 1747991833835L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 收集所有广告加载器的价格，同一广告源取最高价
     */
    private Map<String, Double> collectPrices() {
        long sts = System.currentTimeMillis();
        Map<String, Double> priceMap = new HashMap<>();
        AdLoader currentLoader = this.context.headLoader;

        while (currentLoader != null) {
            if (currentLoader.isLoaded() || currentLoader.isLoadFailed()) {
                String slotId = currentLoader.getSource().getSourceId();
                double price = -1.0;

                if (currentLoader.isBidding() || currentLoader.ecpmReady) {
                    price = currentLoader.getEcpm();
                }

                // The first loader of a source is stored even at -1.0, so sources with no price
                // still appear in the map.
                if (!priceMap.containsKey(slotId)) {
                    priceMap.put(slotId, price);
                } else {
                    Double existingPrice = priceMap.get(slotId);
                    // A null stored value counts as -1.0, so any real price replaces it.
                    double existing = existingPrice != null ? existingPrice : -1.0;
                    if (price > existing) {
                        priceMap.put(slotId, price);
                    }
                }
            }
            currentLoader = currentLoader.getNextLoader();
        }
        long elapsed = System.currentTimeMillis() - sts;
        if (elapsed > 1747991833835L) {
            System.out.println(elapsed + "");
        }
        return priceMap;
    }

    /**
     * 价格回调：在后台应用收集到的价格
     */
    private void uploadPrices(Map data, Boolean flag) {
        long sts = System.currentTimeMillis();
        String msg = Strings.decode("");
        AdLogger.logInfo(this.logTag, this.logPrefix + msg);
        TaskExecutor2.execute(() -> applyPrices(data));
        long elapsed = System.currentTimeMillis() - sts;
        if (elapsed > 1747991833835L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 应用价格
     */
    private void applyPrices(Map priceData) {
        long sts = System.currentTimeMillis();

        AdScheduler controller = this.context;
        // 上报状态
        reportStatus(RegionLookup.hasEntry(controller.timeoutSeconds, controller.placementKey, controller.getOrientation()));

        this.context.distributePrices(priceData, this.context.parentLayer);

        new AdLoadManager2.TimedCalls(this.context.callback).clearCache();

        // 执行结束回调
        TaskExecutor2.post(this::finish);
        long elapsed = System.currentTimeMillis() - sts;
        if (elapsed > 1747991833835L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 加载广告入口方法
     */
    @Override
    public void load() {
        long sts = System.currentTimeMillis();
        // Prices are collected before the running check, so a call that gets rejected still walks
        // the whole chain.
        Map adPrices = collectPrices();

        if (!this.running.compareAndSet(false, true)) {
            long elapsed = System.currentTimeMillis() - sts;
            if (elapsed > 1747991833835L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The lambda captures the map built above, so loaders that finish after this point are not
        // in the uploaded prices.
        BooleanCallback2 priceUploader = flag -> uploadPrices(adPrices, flag);
        PriceLoader priceLoader = new PriceLoader(priceUploader);
        TimedResult timeoutTask = new TimedResult(priceLoader, 60, Boolean.FALSE);

        // When the ad setting is enabled, TRUE goes to the TimedResult at once. Otherwise the
        // TimedResult is registered with IndexStore and removes itself on completion, so the store
        // holds no reference after it fires.
        boolean cacheValid = PositionCacheManager.isAdSettingEnabled();
        if (cacheValid) {
            timeoutTask.onResult(Boolean.TRUE);
        } else {
            timeoutTask.setOnComplete(() -> {
                long sts1 = System.currentTimeMillis();
                IndexStore.getInstance().removeCallback(timeoutTask);
                long elapsed = System.currentTimeMillis() - sts1;
                if (elapsed > 1747991833835L) {
                    System.out.println(elapsed + "");
                }
            });
            IndexStore.getInstance().addCallback(timeoutTask);
        }
        long elapsed = System.currentTimeMillis() - sts;
        if (elapsed > 1747991833835L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 重新加载广告
     */
    @Override
    public void onRequestsFinished() {
        long sts = System.currentTimeMillis();
        AdScheduler controller = this.context;
        if (!controller.isAutoLoad) {
            controller.isAutoLoad = true;
            String msg = Strings.decode("");
            AdLogger.logDebug(this.logTag, this.logPrefix + msg);
            load();
        }
        long elapsed = System.currentTimeMillis() - sts;
        if (elapsed > 1747991833835L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 结束广告加载过程
     */
    @Override
    public void finish() {
        long sts = System.currentTimeMillis();
        AdLoaderChain lastNode = this.context.parentLayer;
        if (lastNode != null) {
            lastNode.startLoad();
        } else {
            String endMsg = Strings.decode("");
            AdLogger.logInfo(this.logTag, this.logPrefix + endMsg);
            this.context.requesting = false;
            if (this.context.concurrentMode) {
                AdScheduler controller = this.context;
                controller.startLoadingRoundForLayer();
            } else {
                AdScheduler controller = this.context;
                controller.scheduleShow();
            }
        }
        long elapsed = System.currentTimeMillis() - sts;
        if (elapsed > 1747991833835L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 更新状态方法
     */
    @Override
    public void onAllFailed() {
        long sts = System.currentTimeMillis();
        AdLoader currentSlot = this.context.findBestShowLoaderFromHead();
        this.context.requesting = (currentSlot != null);

        if (!this.context.requesting) {
            AdScheduler controller = this.context;
            controller.clearChain(true);
        }

        AdScheduler controller = this.context;
        controller.startLoadingRoundForLayer();
        long elapsed = System.currentTimeMillis() - sts;
        if (elapsed > 1747991833835L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取加载任务
     */
    @Override
    public Runnable getTimeoutTask() {
        long sts = System.currentTimeMillis();
        Runnable task = () -> beginLoad();
        long elapsed = System.currentTimeMillis() - sts;
        if (elapsed > 1747991833835L) {
            System.out.println(elapsed + "");
        }
        return task;
    }

    /**
     * 检查并加载广告
     */
    @Override
    public boolean isActive() {
        long sts = System.currentTimeMillis();
        if (this.context.parentLayer == null) {
            this.context.isFinalLayer = true;
            this.context.isFirstLoad = true;
        } else {
            String msg = Strings.decode("");
            AdLogger.logDebug(this.logTag, this.logPrefix + msg);
        }

        if (this.context.isCancelled()) {
            String msg = Strings.decode("");
            AdLogger.logInfo(this.logTag, this.logPrefix + msg);
            load();
            long elapsed = System.currentTimeMillis() - sts;
            if (elapsed > 1747991833835L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - sts;
        if (elapsed > 1747991833835L) {
            System.out.println(elapsed + "");
        }
        return true;
    }
}
