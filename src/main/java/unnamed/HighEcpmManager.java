/*
 * Keeps the ad cache for high-eCPM positions topped up by loading ads in the background. It gets
 * the position config from PositionCacheManager while that copy is under 12 hours old, otherwise
 * from PositionConfigLoader, and turns it into a list of items. It then starts ad loads for the
 * positions whose cached count is below their minCacheCount. A batch run from preloadItems keeps
 * up to a given number of loads going at once, and each finished load pulls the next head of
 * positionItems until the list and pendingKeys are both empty, which clears the loading flag and
 * releases AdPreloader. After a load result, dispatchLoad schedules a delayed re-check whose delay
 * grows with a per-type retry count. pendingKeys, under a read-write lock, tracks loads in flight;
 * loadingKeys tracks scheduled re-checks; registered listeners hear of each loaded ad.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 高ecpm相关功能类
 */
public final class HighEcpmManager {


    private static final String TAG = StringDecoder.decrypt("");

    /**
     * 轮询次数map
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();

    /**
     * Position types that dispatchLoad has scheduled a runDelayedLoad for and whose task has not
     * run yet. A type is added right after scheduling and removed when the task runs. While a type
     * is here, dispatchLoad and loadPosition both return early for it, so one type never has two
     * re-checks queued. It is a synchronized set because scheduled tasks and load callbacks reach
     * it from other threads.
     */
    private final Set<String> loadingKeys = Collections.synchronizedSet(new HashSet<>());

    /**
     * 最后一次请求广告配置时间
     */
    private long lastRequestTime;

    /**
     * 最后一次得到配置请求结果的时间
     */
    private long lastLoadTime;


    /**
     * Overwrites the stored retry count for a type with the value runDelayedLoad reached. The next
     * failure's dispatchLoad reads that value and adds one, so the delay keeps climbing until a
     * success resets it.
     */
    private void putRetryCount(String key, int count) {
        long start = System.currentTimeMillis();
        retryCounts.put(key, count);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 根据广告位类型查找并返回对应的广告位配置项。
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItemByType(String pType) {
        long start = System.currentTimeMillis();
        // Reads the locally saved config. isConfigExpired is true while cacheTime is still 0, that
        // is until a fetch in this process has succeeded, and also for a null config. In either
        // case this returns null, which makes loadPosition go on to load the type.
        HighEcpmPositionConfigBean cachedConfig = PositionCacheManager.getHighEcpmConfig();
        if (!isConfigExpired(cachedConfig)) {
            // buildItemList places poolConfigs before errorPoolConfigs. If both lists hold an item
            // of the same type, the first match returned here is the one from poolConfigs.
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> allItems = buildItemList(cachedConfig);
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : allItems) {
                // The int type is compared as its decimal string. For example, type 3 matches "3",
                // but it would not match "03" or " 3".
                if (!String.valueOf(item.getAdPositionType()).equals(pType)) {
                    continue;
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1747991833813L) {
                    System.out.println(cost + "");
                }
                return item;
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
        return null;
    }

    /**
     * 加载单个广告位。
     */
    private void loadItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long start = System.currentTimeMillis();
        String type = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        // A load of this type is already in flight. The item is dropped from positionItems without
        // starting a second load, and loadNext then starts the new head. One call can therefore
        // consume several items in a row until it reaches a type that is not pending or the list
        // runs out.
        if (isPending(type)) {
            AdLogger.info(TAG,
                    StringDecoder.decrypt("")
                            + type + StringDecoder.decrypt("") + poolId);
            positionItems.remove(item);
            loadNext();
        } else {
            // Builds a batch loader for the item's pool id with a fresh AdContainer.
            // loadFreshItem, by contrast, passes no container.
            AdLoadManager2 loader =
                    new AdLoadManager2(AppContext.getAppContext(), new AdInfo3(poolId),
                            new AdContainer());
            loader.startLoad(new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    long start = System.currentTimeMillis();
                    AdLogger.info(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("")
                                    + type + StringDecoder.decrypt("") + poolId);
                    // The type leaves pendingKeys before loadNext runs, so hasPending no longer
                    // counts it when deciding whether the run is over. Listeners then get the
                    // loader's info. Calling dispatchLoad with resetRetry true sets the retry
                    // count back to 0, so any re-check is scheduled at the item's minimum delay.
                    removePendingKey(HighEcpmManager.this, type);
                    triggerLoadNext(HighEcpmManager.this);
                    triggerNotify(HighEcpmManager.this, loader.getLoaderInfo(),
                            item.getAdPositionType());
                    triggerDispatch(HighEcpmManager.this, true, type, item);
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1747991833811L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    long start = System.currentTimeMillis();
                    AdLogger.warn(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("")
                                    + type + StringDecoder.decrypt("") + poolId);
                    // Same release and advance as on success, but the retry count is not reset, so
                    // a repeated failure waits longer each time.
                    removePendingKey(HighEcpmManager.this, type);
                    triggerLoadNext(HighEcpmManager.this);
                    List<?> adConfig = item.getAdConfig();
                    List<?> bidConfigs = item.getBidConfigs();
                    // 只有广告配置或竞价配置不为空时才进行重试
                    if (adConfig != null && !adConfig.isEmpty() ||
                            bidConfigs != null && !bidConfigs.isEmpty()) {
                        // A re-check is scheduled only when the item carries ad configs or bid
                        // configs. An item with both lists null or empty is just dropped after
                        // failing.
                        triggerDispatch(HighEcpmManager.this, false, type, item);
                    }
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1747991833811L) {
                        System.out.println(cost + "");
                    }
                }
            });

            AdLogger.info(TAG,
                    StringDecoder.decrypt("")
                            + type + StringDecoder.decrypt("") + poolId);
            // Tags the loader with a key made of a decoded prefix followed by the pool id.
            loader.setPendingKey(StringDecoder.decrypt("") +
                    poolId);

            // The loader receives the times of the last config request and of the last config
            // result, alongside the item.
            loader.start(item, lastRequestTime, lastLoadTime);

            // Removing the started item from the head means the next get(0), in loadItems or
            // loadNext, sees the following item.
            positionItems.remove(item);

            // Marks the type as in flight. Either listener callback takes the mark off again
            // through removePendingKey.
            addPendingKey(type);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 批量加载广告位。
     */
    private void loadItems(int maxPositionNum) {
        long start = System.currentTimeMillis();
        // With no items the run is over: the loading flag is cleared and the preloader released,
        // just as when every item turns out to be filled.
        if (positionItems == null || positionItems.isEmpty()) {
            AdLogger.info(TAG,
                    StringDecoder.decrypt(""));
            loading.compareAndSet(true, false);
            AdPreloader.getInstance().release();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
            return;
        }

        // 标记缓存已经足够的广告位
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>
                filledPositions = new ArrayList<>();
        // Filled items are gathered first and removed in one call after the loop. Removing them
        // inside the for-each would make the list's iterator throw
        // ConcurrentModificationException.
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : positionItems) {
            if (hasEnoughCache(item)) {
                filledPositions.add(item);
            }
        }

        // 移除缓存已经足够的广告位
        positionItems.removeAll(filledPositions);

        if (positionItems.isEmpty()) {
            AdLogger.info(TAG,
                    StringDecoder.decrypt(""));
            AdPreloader.getInstance().release();

            loading.compareAndSet(true, false);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Caps how many loads start now. For example, with 5 items left and maxPositionNum 3,
        // three loads start here and the other two wait until finished loads call loadNext. A
        // maxPositionNum of 0 or less starts none.
        int toLoad = Math.min(maxPositionNum, positionItems.size());
        for (int i = 0; i < toLoad; i++) {
            // The list can empty before toLoad iterations are done, because a pending head makes
            // loadItem call loadNext, which can consume further items.
            if (positionItems.isEmpty()) {
                // 如果在循环过程中列表变空了，提前退出
                long cost = System.currentTimeMillis() - start;
                if (cost > 1747991833813L) {
                    System.out.println(cost + "");
                }
                return;
            }
            // Always takes the head, since loadItem removes the item it was given in both of its
            // branches.
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem currentItem =
                    positionItems.get(0);

            loadItem(currentItem);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 加载下一个广告位。
     */
    private void loadNext() {
        long start = System.currentTimeMillis();
        // Called after each batch load result. It starts the next head, and loadItem skips past
        // any pending types, so the number of loads in flight stays near the batch size.
        if (!positionItems.isEmpty()) {
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem first = positionItems.get(0);
            loadItem(first);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
        } else if (!hasPending()) {
            AdLogger.debug(TAG,
                    StringDecoder.decrypt(""));
            loading.compareAndSet(true, false);
            AdPreloader.getInstance().release();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
        } else {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 请求高ecpm配置信息
     */
    private void requestConfig(
            HighEcpmPositionConfigBean cachedConfig,
            BidCallback callback) {
        long start = System.currentTimeMillis();
        // Goes to the network only when the passed config is null or cacheTime is over 12 hours
        // old. Otherwise the saved config is used as is, without a request.
        if (isConfigExpired(cachedConfig)) {
            PositionConfigLoader.getInstance(AppContext.getAppContext())
                    .loadHighEcpmConfig(new BidCallback<HighEcpmPositionConfigBean>() {
                        @Override
                        public void onSuccess(HighEcpmPositionConfigBean config) {
                            long start = System.currentTimeMillis();
                            handleSuccess(config);
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1747991833812L) {
                                System.out.println(cost + "");
                            }
                        }

                        public void handleSuccess(HighEcpmPositionConfigBean config) {
                            long start1 = System.currentTimeMillis();
                            // Resetting cacheTime makes isConfigExpired false for the next 12
                            // hours. The config is applied to BottomAdPoolManager and handed to
                            // the callback as items, and only then saved.
                            cacheTime = System.currentTimeMillis();
                            lastLoadTime = System.currentTimeMillis();
                            BottomAdPoolManager.getInstance().applyHighEcpmConfig(config);
                            callback.onSuccess(buildItemList(config));
                            PositionCacheManager.saveHighEcpmConfig(config);
                            long cost = System.currentTimeMillis() - start1;
                            if (cost > 1747991833812L) {
                                System.out.println(cost + "");
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            long start1 = System.currentTimeMillis();
                            // A failed request still counts as a config result for lastLoadTime
                            // and is reported as an ErrorInfo. cacheTime is left alone, so the
                            // next call tries the network again.
                            lastLoadTime = System.currentTimeMillis();

                            ErrorInfo errorInfo = new ErrorInfo();
                            errorInfo.tag = StringDecoder.decrypt("");
                            errorInfo.message = errorMsg;
                            AdReporter.reportBean(errorInfo);

                            // Falls back to the saved config even when it is stale, and hands its
                            // items to callback.onSuccess. onFail is only reached when nothing was
                            // saved.
                            if (cachedConfig != null) {
                                BottomAdPoolManager.getInstance().applyHighEcpmConfig(cachedConfig);
                                callback.onSuccess(buildItemList(cachedConfig));
                            } else {
                                callback.onFail(errorMsg);
                            }
                            long cost = System.currentTimeMillis() - start1;
                            if (cost > 1747991833812L) {
                                System.out.println(cost + "");
                            }
                        }
                    });
        } else {
            // Fresh saved config: it is applied and its items delivered on the calling thread, and
            // lastLoadTime is stamped as if a result had just arrived.
            lastLoadTime = System.currentTimeMillis();
            BottomAdPoolManager.getInstance().applyHighEcpmConfig(cachedConfig);
            callback.onSuccess(buildItemList(cachedConfig));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
    }


    /**
     * Position types whose ad load has been started and has not yet reported success or failure.
     * Only accessed under lock.
     */
    private final Set<String> pendingKeys = new HashSet<>();

    /**
     * Reads (isPending, hasPending) take the read lock and changes (addPendingKey, removePending)
     * take the write lock, so a check never overlaps a change.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private void addPendingKey(String key) {
        long start = System.currentTimeMillis();
        // Unlocking in finally releases the lock even if add throws.
        lock.writeLock().lock();
        try {
            pendingKeys.add(key);
        } finally {
            lock.writeLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Static entry point that the anonymous load listeners use to clear a pending type on this
     * instance.
     */
    public static void removePendingKey(HighEcpmManager highEcpmManager, String type) {
        long start = System.currentTimeMillis();
        highEcpmManager.removePending(type);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 计算重试延迟时间（毫秒）
     * 根据重试次数和广告位配置计算下次加载的延迟时间
     *
     * @param retryCount           重试次数，从1开始计数
     * @param highEcpmPositionItem 高价广告位配置项
     * @return 延迟时间（毫秒）
     */
    public static int computeDelay(int retryCount,
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionItem) {
        long start = System.currentTimeMillis();
        // steps is at least 1, so a stepCount of 0, 1 or 2 never leads to a division by zero.
        // Example: minDuration 5, maxDuration 30, stepCount 6 gives steps 5, range 25 and stepSize
        // 5.
        int steps = Math.max(1, highEcpmPositionItem.stepCount - 1);
        int range = highEcpmPositionItem.maxDuration - highEcpmPositionItem.minDuration;
        // Integer division truncates. For example, min 0, max 10 and stepCount 4 give stepSize 3,
        // so the delays run 0, 3, 6, 9 and only reach 10 through the cap.
        int stepSize = range / steps;
        // retryCount 1 gives minDuration. With the 5/30/6 example, retry 3 gives 5 + 2*5 = 15 and
        // retry 7 gives 35, which the next line caps at 30.
        int rawDelaySeconds = highEcpmPositionItem.minDuration + (retryCount - 1) * stepSize;
        int cappedDelaySeconds = Math.min(rawDelaySeconds, highEcpmPositionItem.maxDuration);

        AdLogger.debug(TAG,
                StringDecoder.decrypt("")
                        + highEcpmPositionItem.minDuration +
                        StringDecoder.decrypt("") + highEcpmPositionItem.maxDuration +
                        StringDecoder.decrypt("") + highEcpmPositionItem.stepCount +
                        StringDecoder.decrypt("") + stepSize +
                        StringDecoder.decrypt("") + cappedDelaySeconds +
                        StringDecoder.decrypt(""));
        // Durations are in seconds and the result is in milliseconds. For example, 15 seconds
        // becomes 15000, which dispatchLoad passes to TaskExecutor2.schedule.
        int delayMillis = cappedDelaySeconds * 1000;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
        return delayMillis;
    }

    /**
     * 单例持有类
     */
    public static class InstanceHolder {

        /**
         * Holder idiom: INSTANCE is built when the JVM first initializes InstanceHolder, and class
         * initialization runs once, so every call returns the same object.
         */
        public static HighEcpmManager getInstance() {
            long start = System.currentTimeMillis();
            HighEcpmManager instance = INSTANCE;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833812L) {
                System.out.println(cost + "");
            }
            return instance;
        }

        private static final HighEcpmManager INSTANCE = new HighEcpmManager();
    }

    /**
     * Shared instance that callers use. loadPosition also reaches loadByType through it.
     */
    public static HighEcpmManager getInstance() {
        long start = System.currentTimeMillis();
        HighEcpmManager instance = InstanceHolder.getInstance();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
        return instance;
    }

    /**
     * Work queue of the current batch run. setPositionItems replaces the whole reference with the
     * list from buildItemList, and loadItem removes the head as it starts or skips each item.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> positionItems = new ArrayList<>();

    /**
     * Time of the last successful config fetch in this process. It stays 0 until then, which keeps
     * isConfigExpired true.
     */
    private long cacheTime;

    /**
     * True while a batch run started by preloadItems is going. loadPosition refuses to start loads
     * while it is set. It is cleared when the run ends in loadItems or loadNext, or when the
     * config fetch fails.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    private void scheduleFetch(BidCallback taskCallback) {
        long start = System.currentTimeMillis();
        // The saved config is read here, on the BackgroundExecutor thread. The request itself then
        // runs on TaskExecutor2, and the stale copy serves as its fallback.
        HighEcpmPositionConfigBean bean = PositionCacheManager.getHighEcpmConfig();
        TaskExecutor2.execute(() -> {
            requestConfig(bean, taskCallback);
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 加载新的广告位实例。
     */
    private void loadFreshItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long start = System.currentTimeMillis();
        String type = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        AdInfo3 request = new AdInfo3(poolId);
        // 检查该广告位是否有待处理请求
        if (isPending(type)) {
            AdLogger.info(TAG,
                    StringDecoder.decrypt("")
                            + type + StringDecoder.decrypt("") + poolId);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
            return;
        }
        // 立即开始加载新的广告
        AdLoadManager2 loader =
                new AdLoadManager2(AppContext.getAppContext(), request, null);
        loader.startLoad(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                long start = System.currentTimeMillis();
                AdLogger.info(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("")
                                + poolId);
                // Success clears the pending mark, notifies listeners, and resets the retry count
                // through dispatchLoad, which schedules a re-check only if the cache is still
                // short.
                removePendingKey(HighEcpmManager.this, type);
                triggerNotify(HighEcpmManager.this, loader.getLoaderInfo(),
                        item.getAdPositionType());

                triggerDispatch(HighEcpmManager.this, true, type, item);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1747991833812L) {
                    System.out.println(cost + "");
                }

            }

            @Override
            public void onAdFailed(String msg) {
                long start = System.currentTimeMillis();
                AdLogger.info(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("")
                                + poolId);
                // Failure schedules a re-check with the retry count kept. It does so whether or
                // not the item has ad or bid configs, unlike the batch path in loadItem.
                removePendingKey(HighEcpmManager.this, type);
                triggerDispatch(HighEcpmManager.this, false, type, item);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1747991833812L) {
                    System.out.println(cost + "");
                }
            }
        });
        AdLogger.info(TAG,
                StringDecoder.decrypt("") + poolId);
        loader.start(item, lastRequestTime, lastLoadTime);

        // The type counts as in flight from here until one of the two callbacks removes it.
        addPendingKey(type);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Static entry point used by the anonymous config callbacks to start a single out-of-batch
     * load on this instance.
     */
    public static void triggerFreshLoad(HighEcpmManager highEcpmManager,
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long start = System.currentTimeMillis();
        highEcpmManager.loadFreshItem(item);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Static entry point that forwards a loaded ad's loader info and position type to every
     * registered listener.
     */
    public static void triggerNotify(HighEcpmManager highEcpmManager, AdSourceInfo loaderInfo,
            int adPositionType) {
        long start = System.currentTimeMillis();
        highEcpmManager.notifyListeners(loaderInfo, adPositionType);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Static entry point used by the config callbacks to run hasEnoughCache on this instance.
     */
    public static boolean isCacheSufficient(HighEcpmManager highEcpmManager,
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long start = System.currentTimeMillis();
        boolean infoBool = highEcpmManager.hasEnoughCache(item);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
        return infoBool;
    }

    /**
     * 启动异步配置拉取流程。
     */
    private void startFetch(
            BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long start = System.currentTimeMillis();
        // 记录最后一次请求广告配置时间
        lastRequestTime = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> scheduleFetch(callback));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 获取指定广告位的重试次数。
     */
    private int getRetryCount(String key) {
        long start = System.currentTimeMillis();
        // Creating the entry first means a type never seen before yields 0 rather than a null that
        // could not be unboxed to the int return value.
        initRetryCount(key);
        Integer count = retryCounts.get(key);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
        return count;
    }

    /**
     * An absent key and a key mapped to null both end up as 0, while an existing count is left
     * unchanged.
     */
    private void initRetryCount(String key) {
        long start = System.currentTimeMillis();
        if (retryCounts.containsKey(key)) {
            if (retryCounts.get(key) == null) {
                retryCounts.put(key, 0);
            }
        } else {
            retryCounts.put(key, 0);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 移除待处理的 Key。
     */
    private void removePending(String key) {
        // Takes the write lock so that a concurrent isPending or hasPending never sees the set
        // half-changed.
        long start = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            pendingKeys.remove(key);
        } finally {
            lock.writeLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Static entry point the load callbacks use to reach dispatchLoad. resetRetry true means the
     * last load succeeded.
     */
    public static void triggerDispatch(HighEcpmManager highEcpmManager, boolean resetRetry,
            String type, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long start = System.currentTimeMillis();
        highEcpmManager.dispatchLoad(resetRetry, type, item);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 检查当前缓存是否满足广告位配置。
     */
    private boolean hasEnoughCache(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long start = System.currentTimeMillis();
        String type = String.valueOf(item.getAdPositionType());
        // Counts the cached entries of this type and compares the count with minCacheCount. For
        // example, minCacheCount 2 with 1 entry gives false, so a load is needed; minCacheCount 0
        // always gives true.
        int currentCount = AdCacheManager.getSessionFactory().getEntriesByFlag(type, true).size();
        boolean result = currentCount >= item.minCacheCount;
        AdLogger.debug(TAG,
                StringDecoder.decrypt("") + type +
                        StringDecoder.decrypt("") + currentCount +
                        StringDecoder.decrypt("") + item.minCacheCount);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 缓存广告数据
     */
    public void preloadItems(int positionCount) {
        long start = System.currentTimeMillis();
        // 标记开始加载
        loading.compareAndSet(false, true);
        BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> configCallback = new BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                long start = System.currentTimeMillis();
                // The item list from requestConfig becomes the new queue, and loadItems then
                // starts up to positionCount loads from it.
                handleSuccess(data);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1747991833810L) {
                    System.out.println(cost + "");
                }
            }

            public void handleSuccess(
                    List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                long start = System.currentTimeMillis();
                setPositionItems(HighEcpmManager.this, data);
                loadBatch(HighEcpmManager.this, positionCount);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1747991833810L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                long start = System.currentTimeMillis();
                AdLogger.info(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") + errorMsg);
                // 重置加载状态
                getLoadingFlag(HighEcpmManager.this).compareAndSet(true, false);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1747991833810L) {
                    System.out.println(cost + "");
                }
            }
        };
        startFetch(configCallback);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /** Hears of the high-ecpm ads that are cached. */
    public interface Listener<T> {
        void onEvent(T event);
    }

    /**
     * Registered listeners, in the order they were added. notifyListeners iterates them in that
     * order.
     */
    private final List<Listener<AdCacheInfo>> listeners = new ArrayList<>();

    /**
     * 刷新获取要缓存的广告。
     */
    public void fetchPositions(
            final BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> externalCallback) {
        long start = System.currentTimeMillis();
        // 记录最后一次请求广告配置时间
        lastRequestTime = System.currentTimeMillis();
        // The saved config is captured before the request so the failure path can fall back to it.
        HighEcpmPositionConfigBean cachedConfig = PositionCacheManager.getHighEcpmConfig();
        PositionConfigLoader.getInstance(AppContext.getAppContext())
                .loadHighEcpmConfig(new BidCallback<HighEcpmPositionConfigBean>() {
                    @Override
                    public void onSuccess(HighEcpmPositionConfigBean config) {
                        long start = System.currentTimeMillis();
                        handleSuccess(config);
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1747991833812L) {
                            System.out.println(cost + "");
                        }
                    }

                    public void handleSuccess(HighEcpmPositionConfigBean config) {
                        long start = System.currentTimeMillis();
                        // Same success handling as in requestConfig: cacheTime is refreshed, the
                        // config applied and delivered, then saved.
                        cacheTime = System.currentTimeMillis();
                        lastLoadTime = System.currentTimeMillis();
                        BottomAdPoolManager.getInstance().applyHighEcpmConfig(config);
                        externalCallback.onSuccess(buildItemList(config));
                        PositionCacheManager.saveHighEcpmConfig(config);
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1747991833812L) {
                            System.out.println(cost + "");
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        long start = System.currentTimeMillis();
                        // The request still counts as answered for lastLoadTime, and cacheTime
                        // stays as it was.
                        lastLoadTime = System.currentTimeMillis();
                        // 上报请求失败，有旧缓存时继续使用旧缓存
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.tag = StringDecoder.decrypt("");
                        errorInfo.message = errorMsg;
                        AdReporter.reportBean(errorInfo);
                        // A saved config, however old, is delivered through onSuccess. onFail is
                        // only reached when nothing was ever saved.
                        if (cachedConfig != null) {
                            AdLogger.info(StringDecoder.decrypt(""),
                                    StringDecoder.decrypt(""));
                            BottomAdPoolManager.getInstance().applyHighEcpmConfig(cachedConfig);
                            externalCallback.onSuccess(buildItemList(cachedConfig));
                        } else {
                            AdLogger.info(StringDecoder.decrypt(""),
                                    StringDecoder.decrypt(""));
                            externalCallback.onFail(errorMsg);
                        }
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1747991833812L) {
                            System.out.println(cost + "");
                        }
                    }
                });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /**
     * List.remove(Object) drops the first equal entry and returns false when the listener was not
     * registered.
     */
    public boolean removeListener(Listener<AdCacheInfo> listener) {
        long start = System.currentTimeMillis();
        boolean llRemove = listeners.remove(listener);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
        return llRemove;
    }

    /**
     * 判断当前广告位缓存是否足够，不足则触发加载。
     */
    public void loadPosition(String positionType, String sceneName) {
        long start = System.currentTimeMillis();
        // 普通缓存更新时也检查全局加载状态
        if (loading.get()) {
            AdLogger.warn(TAG,
                    StringDecoder.decrypt(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
            return;
        }
        // 检查是否有待处理请求
        if (loadingKeys.contains(positionType)) {
            AdLogger.warn(TAG, StringDecoder.decrypt(
                    "") +
                    positionType +
                    StringDecoder.decrypt(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
            return;
        }
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item =
                findItemByType(positionType);
        // A null item means the saved config is expired or missing, or it has no such type. In
        // that case, or when the cache is short, loadByType fetches a fresh config and re-checks
        // the type.
        if (item == null || !hasEnoughCache(item)) {
            AdLogger.debug(TAG, StringDecoder.decrypt(
                    "")
                    + sceneName + StringDecoder.decrypt(
                    "") + positionType +
                    StringDecoder.decrypt(""));
            HighEcpmManager.getInstance().loadByType(positionType);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 根据广告位类型处理广告位的加载逻辑。
     * <p>
     * 该方法刷新获取广告位配置数据，
     * 如果配置为空，则记录日志后返回；
     * 如果找到匹配的广告位配置，
     * 则检查对应位置的缓存是否满足要求，
     * 若缓存不足，则重新加载；
     * 若缓存充足，则记录相关信息。
     *
     * @param pType 广告位类型。
     */
    public void loadByType(String pType) {
        // Always fetches through fetchPositions, so every call makes a config request. Only the
        // first item whose type matches pType is acted on.
        long start = System.currentTimeMillis();
        AdLogger.info(TAG,
                StringDecoder.decrypt(
                        "") + pType);
        // 获取广告位配置数据
        BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>
                fetchCallback =
                new BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {

                    @Override
                    public void onSuccess(
                            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                        long start = System.currentTimeMillis();
                        handleSuccess(items);
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1747991833811L) {
                            System.out.println(cost + "");
                        }
                    }

                    public void handleSuccess(
                            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                        long start = System.currentTimeMillis();
                        // An empty or missing list means there is nothing to load, so it only logs
                        // and returns.
                        if (items == null || items.isEmpty()) {
                            AdLogger.info(StringDecoder.decrypt(
                                    ""),
                                    StringDecoder.decrypt(
                                            "") + pType +
                                            StringDecoder.decrypt(""));
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1747991833811L) {
                                System.out.println(cost + "");
                            }
                            return;
                        }
                        // 遍历广告位配置列表，查找匹配的广告位
                        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                            if (!pType.equals(String.valueOf(item.getAdPositionType()))) {
                                continue;
                            }
                            // A short cache triggers an out-of-batch load of this one item, which
                            // does nothing more if a load of the type is already in flight.
                            if (!isCacheSufficient(HighEcpmManager.this, item)) {
                                triggerFreshLoad(HighEcpmManager.this, item);
                            } else {
                                AdLogger.debug(
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(
                                                "")
                                                + pType +
                                                StringDecoder.decrypt(""));
                            }
                            long cost1 = System.currentTimeMillis() - start;
                            if (cost1 > 1747991833811L) {
                                System.out.println(cost1 + "");
                            }
                            // Returns after the first match, so a later item with the same type is
                            // ignored.
                            return;
                        }
                        // Reached only when no item has this type.
                        AdLogger.info(StringDecoder.decrypt(
                                ""),
                                StringDecoder.decrypt(
                                        "") +
                                        pType + StringDecoder.decrypt(""));
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1747991833811L) {
                            System.out.println(cost + "");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        long start = System.currentTimeMillis();
                        AdLogger.info(StringDecoder.decrypt(""),
                                StringDecoder.decrypt(
                                        "") + msg);
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1747991833811L) {
                            System.out.println(cost + "");
                        }
                    }
                };
        fetchPositions(fetchCallback);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    public void addListener(Listener<AdCacheInfo> listener) {
        long start = System.currentTimeMillis();
        listeners.add(listener);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 判断高 Ecpm 配置是否过期。
     * <p>
     * 该方法通过检查当前时间与缓存时间的差值以及配置对象是否为空来判断高 Ecpm 配置是否过期。
     * 如果当前时间减去缓存时间超过 12 小时（12 * 60 * 60 * 1000 毫秒），
     * 或者传入的配置对象为空，则认为配置已过期。
     *
     * @param config 高 Ecpm 位置配置对象，包含广告位的详细配置信息。
     * @return 返回布尔值，true 表示配置已过期，false 表示配置未过期。
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean config) {
        long start = System.currentTimeMillis();
        // The window is 12 * 60 * 60 * 1000 = 43,200,000 ms. A cacheTime of 0 or one set 13 hours
        // ago is expired, one set 11 hours ago is not, and a null config is expired at any age.
        boolean expired = System.currentTimeMillis() - cacheTime
                > 12 * 60 * 60 * 1000 || config == null;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
        return expired;
    }

    /**
     * 按类型加载广告位的业务方法。
     * 该方法首先检查广告管理系统是否处于预加载状态，
     * 如果是，则开始从配置源异步获取指定类型的广告位配置数据。
     *
     * @param positionType 需要加载广告位的类型标识。
     */
    public void loadPositionsByType(final String positionType) {
        long start = System.currentTimeMillis();
        // 检查广告管理系统是否处于预加载状态
        AdPreloader adManager2 = AdPreloader.getInstance();
        // runDelayedLoad comes through here, so a scheduled re-check fetches and loads only while
        // AdPreloader reports preloading; otherwise it just logs.
        if (!adManager2.isPreloading()) {
            AdLogger.warn(TAG,
                    StringDecoder.decrypt(""
                    ) + positionType + StringDecoder.decrypt(
                            ""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
            return;
        }
        AdLogger.info(TAG, StringDecoder.decrypt(
                "") + positionType);
        // 定义回调函数，用于处理从配置源获取广告位数据的不同状态
        BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback =
                new BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {

                    @Override
                    public void onSuccess(
                            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                        long start = System.currentTimeMillis();
                        handleSuccess(items);
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1747991833811L) {
                            System.out.println(cost + "");
                        }
                    }

                    public void handleSuccess(
                            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                        long start = System.currentTimeMillis();
                        // 检查返回的广告位数据是否为空，如果为空则记录日志并返回
                        if (items == null || items.isEmpty()) {
                            AdLogger.info(StringDecoder.decrypt("")
                                    ,
                                    StringDecoder.decrypt(
                                            "") + positionType +
                                            StringDecoder.decrypt(""));
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1747991833811L) {
                                System.out.println(cost + "");
                            }
                            return;
                        }
                        // 遍历广告位数据，查找与指定类型匹配的广告位，并进行处理
                        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                            if (!positionType.equals(String.valueOf(item.getAdPositionType()))) {
                                continue;
                            }
                            // 如果广告位缓存不足，则触发新的广告位加载，否则记录缓存充足的日志
                            if (!isCacheSufficient(HighEcpmManager.this, item)) {
                                triggerFreshLoad(HighEcpmManager.this, item);
                            } else {
                                AdLogger.debug(
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(
                                                "") +
                                                item.getAdPositionType() +
                                                StringDecoder.decrypt(""));
                            }
                            long cost1 = System.currentTimeMillis() - start;
                            if (cost1 > 1747991833811L) {
                                System.out.println(cost1 + "");
                            }
                            return;
                        }
                        AdLogger.info(StringDecoder.decrypt(""),
                                StringDecoder.decrypt(
                                        "") + positionType +
                                        StringDecoder.decrypt(
                                                ""));
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1747991833811L) {
                            System.out.println(cost + "");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        long start = System.currentTimeMillis();
                        // 记录获取广告位配置失败的日志
                        AdLogger.info(StringDecoder.decrypt(""),
                                StringDecoder.decrypt(
                                        "") + msg);
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1747991833811L) {
                            System.out.println(cost + "");
                        }
                    }
                };
        // Goes through startFetch and requestConfig, which reuse the saved config when it is under
        // 12 hours old instead of always asking the network as loadByType does.
        startFetch(callback);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 检查广告位置是否允许显示。
     * <p>
     * 它首先检查位置信息和广告展示配置是否有效，然后遍历所有的位置规则，
     * 找到与给定位置类型匹配的规则，并根据规则中的关键字段来判断广告是否允许显示。
     *
     * @param positionType 广告位置的类型代码。
     * @param pos          广告位置配置对象，包含广告位置的详细配置信息。
     * @return 如果广告允许在该位置显示，则返回 true；否则返回 false。
     */
    public boolean isPositionAllowed(String positionType, PositionConfigBean pos) {
        long start = System.currentTimeMillis();
        // 加载广告展示配置
        AdConfig2 adShowConfig = PositionCacheManager.loadShowConfig();
        // A missing position or show config, or an empty rule list, allows showing.
        if (pos == null || adShowConfig == null || adShowConfig.positionRules == null
                || adShowConfig.positionRules.size() == 0) {
            // 如果位置信息或广告展示配置无效，则默认允许广告显示
            AdLogger.log(TAG,
                    StringDecoder.decrypt(""),
                    2);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833814L) {
                System.out.println(cost + "");
            }
            return true;
        }

        // In debug builds every rule's type and key list is logged first.
        if (AppContext.isDebugBuild()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decrypt(""));
            for (AdConfig2.PositionRule r : adShowConfig.positionRules) {
                sb.append(StringDecoder.decrypt(""));
                sb.append(r.positionType);
                sb.append(StringDecoder.decrypt(""));
                if (r.keyField01 != null) {
                    for (String name : r.keyField01) {
                        sb.append(name).append(StringDecoder.decrypt(""));
                    }
                }
                sb.append(StringDecoder.decrypt(""));
            }
            AdLogger.debug(TAG, sb.toString());
        }

        // 获取广告位置的类型
        int type = pos.getAdPositionType();
        // 遍历广告展示配置中的所有位置规则
        for (AdConfig2.PositionRule rule : adShowConfig.positionRules) {
            // 找到与给定位置类型匹配的规则
            if (type == rule.positionType) {
                // 如果规则没有关键字段，则默认允许广告显示
                if (rule.keyField01 == null || rule.keyField01.isEmpty()) {
                    // The first rule whose positionType equals the position's type decides. A rule
                    // with no key list allows showing, and later rules with the same type are
                    // never looked at.
                    AdLogger.debug(TAG,
                            StringDecoder.decrypt(""
                            ) + type + StringDecoder.decrypt("")
                    );
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1747991833814L) {
                        System.out.println(cost + "");
                    }
                    return true;
                }

                // 获取规则中的关键字段列表
                List<String> keywords = rule.keyField01;

                // 判断广告位置类型是否在关键字段列表中
                boolean allowed = !keywords.contains(positionType);
                // The rule's key list works as a deny list for the positionType string. For
                // example, keys ["x"] with positionType "x" give false, while positionType "y"
                // gives true.
                AdLogger.debug(TAG,
                        StringDecoder.decrypt("") +
                                positionType + StringDecoder.decrypt(
                                "") + type + StringDecoder.decrypt("") + allowed);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1747991833814L) {
                    System.out.println(cost + "");
                }
                return allowed;
            }
        }
        // 如果没有找到匹配的规则，则默认允许广告显示
        AdLogger.debug(TAG,
                StringDecoder.decrypt("") + type +
                        StringDecoder.decrypt(""));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
        return true;
    }

    /**
     * 构建广告位配置项列表。
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> buildItemList(
            HighEcpmPositionConfigBean config) {
        long start = System.currentTimeMillis();
        // Returns a new list on each call, so callers such as loadItems may remove items from it
        // without changing the config. The config itself must be non-null because its fields are
        // read directly.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> itemList = new ArrayList<>();
        // Null or empty sub-lists are skipped, so a config with neither gives an empty list.
        if (config.poolConfigs != null && !config.poolConfigs.isEmpty()) {
            itemList.addAll(config.poolConfigs);
        }
        if (config.errorPoolConfigs != null && !config.errorPoolConfigs.isEmpty()) {
            itemList.addAll(config.errorPoolConfigs);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
        return itemList;
    }

    /**
     * 分发加载任务。
     */
    private void dispatchLoad(boolean resetRetry, String type,
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long start = System.currentTimeMillis();
        // A successful load sets the type's retry count to 0 before anything else, so the next
        // re-check uses retry 1 and the minimum delay.
        if (resetRetry) {
            // 重置重试计数
            resetRetryCount(type);
        }
        // A cache that is already full needs no re-check, and the retry count stays as set above.
        if (hasEnoughCache(item)) {
            AdLogger.debug(TAG,
                    StringDecoder.decrypt("") + item.getAdPositionType() +
                            StringDecoder.decrypt(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Only one delayed re-check per type can be queued at a time.
        if (loadingKeys.contains(type)) {
            AdLogger.warn(TAG, StringDecoder.decrypt(
                    "") +
                    type + StringDecoder.decrypt(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
            return;
        }
        // The stored count plus one is the attempt about to be scheduled. For example, after a
        // reset this gives 1 (minDuration); after two failed re-checks the stored count is 2, so
        // this gives 3.
        int retryCount = getRetryCount(type) + 1;

        int delay = computeDelay(retryCount, item);
        AdLogger.info(TAG,
                StringDecoder.decrypt(""
                ) + type +
                        StringDecoder.decrypt("") +
                        delay
                        + StringDecoder.decrypt("") + retryCount);

        // runDelayedLoad runs after delay milliseconds on TaskExecutor2 and receives the retry
        // number computed here.
        TaskExecutor2.schedule(() -> runDelayedLoad(item, type, retryCount), delay);

        // The type is marked right after scheduling and cleared when the task runs.
        loadingKeys.add(type);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    private void runDelayedLoad(
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item,
            String positionType, int retryCount) {
        long start = System.currentTimeMillis();
        AdLogger.debug(TAG, StringDecoder.decrypt(
                "") + item.getAdPositionType() +
                StringDecoder.decrypt(""));
        // If the cache filled up while waiting, the retry count goes back to 0 and the type is
        // unmarked without loading.
        if (hasEnoughCache(item)) {
            AdLogger.debug(TAG, StringDecoder.decrypt(
                    "") + item.getAdPositionType() +
                    StringDecoder.decrypt(""));
            resetRetryCount(positionType);
            loadingKeys.remove(positionType);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833814L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Stores the attempt number so the next dispatchLoad on failure continues from it, unmarks
        // the type so later dispatches may schedule again, then fetches the config and loads the
        // type.
        putRetryCount(positionType, retryCount);
        loadingKeys.remove(positionType);
        loadPositionsByType(positionType);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
    }

    private void notifyListeners(AdSourceInfo loaderInfo, int adPositionType) {
        long start = System.currentTimeMillis();
        // Each listener gets its own new AdCacheInfo built from the same loader info and position
        // type.
        for (Listener<AdCacheInfo> listener : listeners) {
            listener.onEvent(new AdCacheInfo(loaderInfo, 2, adPositionType));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    private void resetRetryCount(String type) {
        long start = System.currentTimeMillis();
        // A type's count goes to 0 both after a successful load and when a re-check finds the
        // cache full.
        retryCounts.put(type, 0);
        AdLogger.debug(TAG,
                StringDecoder.decrypt(""
                ) + type + StringDecoder.decrypt(""));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833813L) {
            System.out.println(cost + "");
        }
    }

    /** The preloading is over (AdPreloader.release): the positions' retries count from the first again. */
    public void removeRetry() {
        // Clears the counts of every type, so the next re-check for any type waits minDuration
        // again.
        retryCounts.clear();
    }

    private boolean isPending(String type) {
        long start = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            // The membership test runs under the read lock, and the unlock in finally runs after
            // the result has been taken.
            return pendingKeys.contains(type);
        } finally {
            lock.readLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
        }
    }

    private boolean hasPending() {
        long start = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            // True while any load of any type is still in flight. loadNext uses it to decide
            // whether the batch run is over.
            return pendingKeys.size() > 0;
        } finally {
            lock.readLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1747991833813L) {
                System.out.println(cost + "");
            }
        }
    }

    public static List setPositionItems(HighEcpmManager highEcpmManager, List data) {
        long start = System.currentTimeMillis();
        // Replaces the queue reference with the given list itself and returns it. Later head
        // removals change that list.
        highEcpmManager.positionItems = data;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
        return data;
    }

    public static void triggerLoadNext(HighEcpmManager highEcpmManager) {
        long start = System.currentTimeMillis();
        highEcpmManager.loadNext();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Static setter for lastLoadTime on the given instance; it returns the value it set.
     */
    public static long setLastLoadTime(HighEcpmManager highEcpmManager, long llCurrentTimeMillis) {
        long start = System.currentTimeMillis();
        highEcpmManager.lastLoadTime = llCurrentTimeMillis;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
        return llCurrentTimeMillis;
    }

    /**
     * Static entry point that builds the combined pool and error-pool item list for a config on
     * the given instance.
     */
    public static List extractItems(HighEcpmManager highEcpmManager,
            HighEcpmPositionConfigBean bean) {
        long start = System.currentTimeMillis();
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> infoItems =
                highEcpmManager.buildItemList(bean);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
        return infoItems;
    }

    /**
     * Static setter for cacheTime. Setting the current time makes isConfigExpired false for the
     * next 12 hours.
     */
    public static long setCacheTime(HighEcpmManager highEcpmManager, long llCurrentTimeMillis) {
        long start = System.currentTimeMillis();
        highEcpmManager.cacheTime = llCurrentTimeMillis;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
        return llCurrentTimeMillis;
    }

    /**
     * Static entry point that preloadItems' config callback uses to start a batch of up to
     * maxPositionNum loads.
     */
    public static void loadBatch(HighEcpmManager highEcpmManager, int maxPositionNum) {
        long start = System.currentTimeMillis();
        highEcpmManager.loadItems(maxPositionNum);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
    }

    public static AtomicBoolean getLoadingFlag(HighEcpmManager highEcpmManager) {
        long start = System.currentTimeMillis();
        // Returns the live flag object rather than a copy of its value, so compareAndSet on the
        // result changes this instance's state.
        AtomicBoolean loadingFlag = highEcpmManager.loading;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833814L) {
            System.out.println(cost + "");
        }
        return loadingFlag;
    }

}
