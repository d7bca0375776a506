/*
 * Keeps bottom ad pools topped up to the minimum cache counts set in the pool config, and decides
 * by channel whether a position may show ads. A config set through applyHighEcpmConfig or
 * setPoolConfig replaces poolConfig and rebuilds positionTypes. startPoolLoading then flattens the
 * config items into one list and works through it one item at a time; it moves to the next item
 * either directly or from the loader callbacks. When the list runs out, the loading flag is
 * cleared and scheduleOrResetRetry may schedule a 30-second retry, which re-enters through
 * fetchHighEcpmConfig. The counters map, guarded by the read-write lock, tracks loads started but
 * not yet finished for each position type.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BottomAdPoolManager {
    private static final String TAG = Strings.decrypt("");
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();
    /**
     * Added to each type's minimum cache count in applyHighEcpmConfig to raise maxRetryCount; a
     * minimum of 3 gives 5.
     */
    public static final int MARGIN = 2;
    /**
     * Delay handed to scheduleDelayedRetry whenever another round is needed after a round ends
     * with a short pool.
     */
    private static final int RETRY_DELAY_MS = 30_000; // 30 seconds
    /**
     * Starting value of maxRetryCount; applyHighEcpmConfig only raises it with Math.max, so it
     * never drops below this.
     */
    private static final int DEFAULT_RETRY_LIMIT = 2;
    
    private BottomAdPoolConfig poolConfig;
    /**
     * Set when a retry is scheduled and cleared when it fires; while true, startPoolLoading
     * refuses to start a round.
     */
    private boolean retryPending = false;
    /**
     * Counts consecutive rounds that ended with some pool still short; reset to 0 when every type
     * is satisfied or the limit is reached.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Position types taken only from the success configs; rebuilt from scratch each time a config
     * is set.
     */
    private final Set<Integer> positionTypes = new HashSet<>();
    private int maxRetryCount = DEFAULT_RETRY_LIMIT;
    // 容器计数器变量
    private final Map<String, Integer> counters = new HashMap<>();
    /**
     * True while a flattened list is being worked through; loadItems clears it once the list is
     * empty.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    private BottomAdPoolManager() {
    }

    /**
     * Clears retryPending before calling fetchHighEcpmConfig; otherwise the startPoolLoading call
     * reached from there would be rejected by its isRetryPending check.
     */
    private void onRetryTimeout() {
        long startTime = System.currentTimeMillis();
        retryPending = false;
        AdLogger.d(TAG, Strings.decrypt("") );
        fetchHighEcpmConfig();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833838L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs when a round's list is exhausted. It checks every tracked type without stopping at the
     * first short one, then either spends a retry attempt or resets the retry count.
     */
    private void scheduleOrResetRetry() {
        long startTime = System.currentTimeMillis();
        AdLogger.d(TAG, Strings.decrypt("") );
        boolean hasInsufficientPool = false;
        for (int type : positionTypes) {
            if (isBelowMinimum(type)) {
                hasInsufficientPool = true;
            }
        }
        if (hasInsufficientPool) {
            handleRetryAttempt();
        } else {
            AdLogger.e(TAG, Strings.decrypt(""));
            retryCount.set(0);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the eagerly created singleton; the constructor is private, so this is the only
     * instance.
     */
    public static BottomAdPoolManager getInstance() {
        long startTime = System.currentTimeMillis();
        BottomAdPoolManager instance = INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }
    /**
     * Static entry used by the listener callbacks to continue the same shared list after a load
     * finishes.
     */
    public static void continueLoading(BottomAdPoolManager bottomAdPoolManager, List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        long startTime = System.currentTimeMillis();
        bottomAdPoolManager.loadItems(items);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833838L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Takes the minCacheAdCount of the first success config whose position type matches; a success
     * item with type 5 and minimum 3 yields 3. A type found only among the error configs, an
     * unknown type, or a null poolConfig all yield 0. With a minimum of 0, isBelowMinimum is
     * false, so such types are never loaded.
     */
    private int getMinCacheCount(int positionType) {
        long startTime = System.currentTimeMillis();
        if (poolConfig != null && poolConfig.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem item : poolConfig.poolConfigs) {
                if (positionType != item.getAdPositionType()) continue;
                int minCount = item.minCacheAdCount;
                AdLogger.log(TAG, Strings.decrypt("") + positionType + Strings.decrypt("") + minCount, 2);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991833837L) {
                    System.out.println(elapsed + "");
                }
                return minCount;
            }
        }
        if (poolConfig != null && poolConfig.errorPoolConfigs != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem item : poolConfig.errorPoolConfigs) {
                if (positionType != item.getAdPositionType()) continue;
                AdLogger.w(TAG, Strings.decrypt("") + item.getAdPoolId() + Strings.decrypt("") + item.errorMsg + Strings.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991833837L) {
                    System.out.println(elapsed + "");
                }
                return 0;
            }
        }
        AdLogger.d(TAG, Strings.decrypt("") + positionType + Strings.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Takes the write lock so that concurrent callbacks and checks see a consistent count; a
     * missing key starts from 0.
     */
    private void incrementCounter(String positionKey) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            counters.put(positionKey, counters.getOrDefault(positionKey, 0) + 1);
        } finally {
            lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833838L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * True when the cache holds fewer entries than the minimum; 1 cached against a minimum of 3
     * gives true, while a minimum of 0 always gives false.
     */
    private boolean isBelowMinimum(int positionType) {
        long startTime = System.currentTimeMillis();
        int currentCount = getCachedCount(positionType);
        int minCount = getMinCacheCount(positionType);
        boolean result2 = currentCount < minCount;
        AdLogger.d(TAG, Strings.decrypt("") + positionType + Strings.decrypt("") + currentCount + Strings.decrypt("") + minCount + Strings.decrypt("") + result2);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833838L) {
            System.out.println(elapsed + "");
        }
        return result2;
    }

    /**
     * retryPending is set before scheduling, so a startPoolLoading call made in the meantime is
     * refused until onRetryTimeout runs.
     */
    private void scheduleDelayedRetry(long delay) {
        long startTime = System.currentTimeMillis();
        retryPending = true;
        TaskExecutor2.schedule(() -> onRetryTimeout(), delay);
        AdLogger.d(TAG, Strings.decrypt("") + delay / 1000 + Strings.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Counts the cache tracker entries keyed by the position type as a string, with the flag
     * argument false.
     */
    private int getCachedCount(int positionType) {
        long startTime = System.currentTimeMillis();
        int count = AdCacheManager.getTracker().getEntriesByFlag(String.valueOf(positionType), false).size();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    /**
     * Static entry used by the listener callbacks to release the in-flight count for their key.
     */
    public static void releaseCounter(BottomAdPoolManager bottomAdPoolManager, String positionKey) {
        long startTime = System.currentTimeMillis();
        bottomAdPoolManager.decrementCounter(positionKey);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833838L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success items come first, then error items, in list order. Each list is added only when it
     * is non-null and non-empty, and the caller must pass a non-null config. loadNextItem
     * repeatedly takes and removes the head of the returned LinkedList.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> flattenConfigs(BottomAdPoolConfig config) {
        long startTime = System.currentTimeMillis();
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = new LinkedList<>();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> first = config.poolConfigs;
        if (first != null && !first.isEmpty()) {
            items.addAll(first);
        }
        List<BottomAdPoolConfig.ErrorPositionConfigItem> second = config.errorPoolConfigs;
        if (second != null && !second.isEmpty()) {
            items.addAll(second);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
        return items;
    }

    /**
     * Compares the loads still in flight with the minimum under the read lock; with a minimum of 3
     * and 3 loads pending it returns true, so no further load is started even while the cache is
     * short.
     */
    private boolean isCountSatisfied(String positionKey, int positionType) {
        long startTime = System.currentTimeMillis();
        try {
            lock.readLock().lock();
            int currentCount = counters.getOrDefault(positionKey, 0);
            int minCount = getMinCacheCount(positionType);
            boolean result2 = currentCount >= minCount;
            return result2;
        } finally {
            lock.readLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833838L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * With maxRetryCount 2, the first short round makes the count 1 and schedules a retry. The
     * next short round makes it 2, which meets the limit, so no retry is scheduled and the count
     * returns to 0. A limit of N therefore allows at most N-1 retries in a row.
     */
    private void handleRetryAttempt() {
        long startTime = System.currentTimeMillis();
        int currentRetries = retryCount.incrementAndGet();
        if (currentRetries >= maxRetryCount) {
            AdLogger.w(TAG, Strings.decrypt("") + maxRetryCount + Strings.decrypt(""));
            retryCount.set(0);
        } else {
            scheduleDelayedRetry(RETRY_DELAY_MS);
            AdLogger.d(TAG, Strings.decrypt("") + currentRetries + Strings.decrypt("") + maxRetryCount);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Expects an earlier incrementCounter for the same key, because get is unboxed to int; the
     * result is clamped so it never goes below 0.
     */
    private void decrementCounter(String positionKey) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            int value = counters.get(positionKey);
            counters.put(positionKey, Math.max(0, value - 1));
        } finally {
            lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833838L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Only success configs contribute types, and duplicate types collapse in the set. Clearing
     * first drops any types from the previous config.
     */
    private void rebuildPositionTypes(BottomAdPoolConfig bottomPoolConfig) {
        long startTime = System.currentTimeMillis();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> configs = bottomPoolConfig.poolConfigs;
        positionTypes.clear();
        if (configs != null) {
            for (PositionConfigBean cfg : configs) {
                int positionType = cfg.getAdPositionType();
                positionTypes.add(positionType);
                AdLogger.log(TAG, Strings.decrypt("") + positionType, 2);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads the stored high-eCPM config and lets HighEcpmManager decide whether it has expired.
     */
    private boolean isHighEcpmConfigExpired() {
        long startTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean config = PositionCacheManager.getHighEcpmConfig();
        boolean expired = HighEcpmManager.getInstance().isConfigExpired(config);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
        return expired;
    }

    private boolean isRetryPending() {
        long startTime = System.currentTimeMillis();
        boolean pending = retryPending;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
        return pending;
    }

    /**
     * Handles the head of the list. A load is started only when the cache is below the minimum and
     * the loads in flight do not already cover it. For example, with minimum 3, 1 cached and 2 in
     * flight, a load is started and in-flight becomes 3. A later item of the same type then sees 3
     * >= 3 and is skipped.
     */
    private void loadNextItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        long startTime = System.currentTimeMillis();
        BottomAdPoolConfig.BottomAdPoolConfigItem task = items.get(0);
        int adPositionType = task.getAdPositionType();
        String adPoolId = task.getAdPoolId();
        AdLogger.d(TAG, Strings.decrypt("") + adPoolId + Strings.decrypt("") + adPositionType);
        // The counter key uses the same string form of the position type as the cache lookup in
        // getCachedCount.
        String counterKey = String.valueOf(adPositionType);
        boolean belowMin = isBelowMinimum(adPositionType);
        boolean shouldLoad = belowMin && !isCountSatisfied(counterKey, adPositionType);
        if (shouldLoad) {
            incrementCounter(counterKey);
            AdInfo3 adInfo = new AdInfo3(adPoolId);
            AdLoadManager2 loader = new AdLoadManager2(AppFacade.getAppContext(), adInfo, new AdContainer(), new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    long startTime = System.currentTimeMillis();
                    super.onAdLoaded();
                    // Releases the count before continuing, so the next item of this type sees
                    // that this load has finished.
                    releaseCounter(BottomAdPoolManager.this, counterKey);
                    AdLogger.e(Strings.decrypt(""), Strings.decrypt("") + adPoolId + Strings.decrypt("") + adPositionType);
                    // Both callbacks pass on the same list object, which this method shrinks by
                    // removing each item it handles.
                    continueLoading(BottomAdPoolManager.this, items);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1747991833837L) {
                        System.out.println(elapsed + "");
                    }
                }
                @Override
                public void onAdFailed(String error) {
                    long startTime = System.currentTimeMillis();
                    super.onAdFailed(error);
                    releaseCounter(BottomAdPoolManager.this, counterKey);
                    AdLogger.e(Strings.decrypt(""), Strings.decrypt("") + adPoolId + Strings.decrypt("") + adPositionType);
                    continueLoading(BottomAdPoolManager.this, items);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1747991833837L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
            // The loader receives the config item wrapped in AdItemWrapper.
            loader.setStrategy(new AdItemWrapper(task));
            // In this branch the list continues only from a loader callback, so loading stays true
            // until one of them runs.
            items.remove(task);
            AdLogger.e(TAG, Strings.decrypt("") + adPoolId + Strings.decrypt("") + adPositionType);
        } else {
            // The message chosen depends on whether the cache already met its minimum or the loads
            // in flight were enough.
            String s = Strings.decrypt(!belowMin ? "" : "");
            AdLogger.e(TAG, Strings.decrypt("") + s + Strings.decrypt("") + adPoolId + Strings.decrypt("") + adPositionType);
            items.remove(task);
            // Skipped items continue straight away, without waiting on any callback.
            loadItems(items);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833838L) {
            System.out.println(elapsed + "");
        }
    }

    private boolean isLoading() {
        long startTime = System.currentTimeMillis();
        boolean isLoading = loading.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
        return isLoading;
    }

    /**
     * A null or empty list ends the round: the loading flag is cleared before the retry check, so
     * a retry that later calls startPoolLoading is not blocked by it.
     */
    private void loadItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        long startTime = System.currentTimeMillis();
        if (items == null || items.isEmpty()) {
            loading.set(false);
            AdLogger.d(TAG, Strings.decrypt(""));
            scheduleOrResetRetry();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833837L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Set on every step, including continuations from callbacks, so startPoolLoading sees a
        // round in progress.
        loading.set(true);
        loadNextItem(items);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds the pool config from the two lists in the high-eCPM bean and rebuilds the position
     * types. It then raises maxRetryCount to MARGIN plus the largest minimum; minimums of 1 and 4
     * give max(2, 3, 6) = 6. maxRetryCount is never lowered, and a null config changes nothing.
     */
    public void applyHighEcpmConfig(HighEcpmPositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833837L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.poolConfig = new BottomAdPoolConfig(config.bottomAdPoolConfigs, config.errorBottomAdPoolConfigs);
        AdLogger.log(TAG, Strings.decrypt(""), 2);
        rebuildPositionTypes(this.poolConfig);
        // Must run after rebuildPositionTypes, since the loop needs the new types and
        // getMinCacheCount reads the new poolConfig.
        for (int type : positionTypes) {
            int marginPlusRequired = MARGIN + getMinCacheCount(type);
            maxRetryCount = Math.max(maxRetryCount, marginPlusRequired);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Replaces the config and position types but, unlike applyHighEcpmConfig, leaves maxRetryCount
     * unchanged; a null config is ignored.
     */
    public void setPoolConfig(BottomAdPoolConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833837L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        poolConfig = config;
        AdLogger.d(TAG, Strings.decrypt(""));
        rebuildPositionTypes(config);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts a round only when a config exists, no round is in progress and no retry is waiting.
     * Each round builds a fresh list from the current config, so a config set mid-round takes
     * effect on the next round.
     */
    public void startPoolLoading() {
        long startTime = System.currentTimeMillis();
        if (poolConfig == null) {
            AdLogger.w(TAG, Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833837L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (isLoading()) {
            AdLogger.w(TAG, Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833837L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (isRetryPending()) {
            AdLogger.w(TAG, Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833837L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // An empty flattened list starts nothing and leaves the loading flag and retry state
        // untouched.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> flatList = flattenConfigs(poolConfig);
        if (!flatList.isEmpty()) {
            loadItems(flatList);
        } else {
            AdLogger.w(TAG, Strings.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns true when there is nothing to check: no position info, no show config, or no rules.
     */
    public boolean canShowAd(String currentChannel, PositionConfigBean bottomInfo) {
        long startTime = System.currentTimeMillis();
        AdConfig2 response = PositionCacheManager.loadShowConfig();
        if (bottomInfo == null || response == null || response.positionRules == null || response.positionRules.size() == 0) {
            AdLogger.w(TAG, Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833837L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        // Only debug builds assemble and log the full rule list; the decision below is the same in
        // either build.
        if (AppFacade.isDebugBuild()) {
            StringBuilder sb = new StringBuilder();
            sb.append(Strings.decrypt(""));
            for (AdConfig2.PositionRule rule : response.positionRules) {
                sb.append(Strings.decrypt(""))
                        .append(rule.positionType)
                        .append(Strings.decrypt(""));
                if (rule.excludedChannels != null) {
                    for (String channel : rule.excludedChannels) {
                        sb.append(channel).append(Strings.decrypt(""));
                    }
                }
                sb.append(Strings.decrypt(""));
            }
            AdLogger.d(TAG, sb.toString());
        }
        int positionType = bottomInfo.getAdPositionType();
        // The first rule with the matching position type decides and later ones are ignored. A
        // rule with no excluded channels allows showing, and a type with no rule at all also
        // allows it.
        for (AdConfig2.PositionRule rule : response.positionRules) {
            if (positionType == rule.positionType) {
                if (rule.excludedChannels == null || rule.excludedChannels.isEmpty()) {
                    AdLogger.d(TAG, Strings.decrypt("") + positionType + Strings.decrypt(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1747991833837L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
                // Not allowed when the rule lists the given channel
                boolean allowed = !rule.excludedChannels.contains(currentChannel);
                AdLogger.d(TAG, Strings.decrypt("") + currentChannel + Strings.decrypt("") + positionType + Strings.decrypt("") + allowed);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991833837L) {
                    System.out.println(elapsed + "");
                }
                return allowed;
            }
        }
        AdLogger.d(TAG, Strings.decrypt("") + positionType + Strings.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * When the stored high-eCPM config has expired, positions are requested first, and both the
     * success and failure callbacks then call startPoolLoading. Otherwise loading starts at once.
     * Either way, startPoolLoading's guards still apply.
     */
    public void fetchHighEcpmConfig() {
        long startTime = System.currentTimeMillis();
        if (isHighEcpmConfigExpired()) {
            AdLogger.w(TAG, Strings.decrypt(""));
            HighEcpmManager.getInstance().fetchPositions(new BidCallback() {
                @Override
                public void onFail(String message) {
                    long startTime = System.currentTimeMillis();
                    BottomAdPoolManager.this.startPoolLoading();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1747991833837L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    long startTime = System.currentTimeMillis();
                    refreshPool((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) response);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1747991833837L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Called from onSuccess; it starts loading without using the list it receives.
                public void refreshPool(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                    long startTime = System.currentTimeMillis();
                    BottomAdPoolManager.this.startPoolLoading();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1747991833837L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        } else {
            startPoolLoading();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833837L) {
            System.out.println(elapsed + "");
        }
    }

}
