/*
 * Runs one ad price request for an ad scheduler context and settles its outcome. load() runs at
 * most once per task. It walks the context's loader chain to collect the best price per source,
 * clears the callback's cache and arms a 5-second timeout on the context's handler. It then sends
 * a price item to the position config loader, with this task as listener. A reply either hands the
 * config to a fallback parent node, or goes to onError, which reports details. Both paths end in
 * finish(), which releases the parent or restarts the scheduler's next step. The flags timedOut
 * and hasResult decide which late callbacks are ignored.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告请求任务节点
 * 负责单个广告请求的生命周期管理
 */
public class AdRequestTask implements AdStrategy, AdLoadCallback {

    /**
     * Delay, in milliseconds, before timeoutTask fires after load() posts it on the context's
     * message handler.
     */
    public static final int TIMEOUT_MS = 5000;
    private final AdScheduler context;
    private final AdLoadManager2 request;
    /**
     * Set once by the first load() call and never cleared, so each task instance sends at most one
     * request.
     */
    private final AtomicBoolean started;
    private final String logTag;
    private final Runnable timeoutTask;

    /**
     * Uptime taken just before the request is dispatched; used for the fallback wait time and in
     * the error report.
     */
    private long requestStartTime;
    /**
     * Only set in onConfigLoaded's fallback branch; finish() reads it to choose between releasing
     * the parent and restarting the scheduler.
     */
    private volatile boolean hasResult;
    /**
     * Once true, onConfigLoaded and onError return early, so a reply arriving after the timeout is
     * dropped.
     */
    private volatile boolean timedOut;
    /**
     * Copied from the context in isActive(); until then log messages start with "null".
     */
    private String logPrefix;

    public AdRequestTask(AdScheduler context) {
        this.context = context;
        this.logTag = context.logTag;
        this.request = context.callback;
        this.started = new AtomicBoolean(false);
        this.timedOut = false;
        // One bound Runnable is kept, so removeCallbacks can cancel the same instance that
        // postDelayed scheduled.
        this.timeoutTask = this::onTimeout;
    }

    /**
     * Marks the context as final layer and first load; called on cancel, when there is no parent
     * layer, and in finish's restart path.
     */
    private void resetState() {
        long start = System.currentTimeMillis();
        context.isFinalLayer = true;
        context.isFirstLoad = true;
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833834L) {
            System.out.println(time + "");
        }
    }

    /**
     * Pushes the best price, its source type and the unit id to the callback through a TimedCalls
     * wrapper.
     */
    private void reportResult(double price, String type, String unitId) {
        long start = System.currentTimeMillis();
        new AdLoadManager2.TimedCalls(request)
                .updatePrice(price, type, unitId);
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
    }

    /**
     * Skips serialization entirely when the map is null or logging is off, returning an empty
     * string.
     */
    private String toJson(Map<?, ?> map) {
        long start = System.currentTimeMillis();
        if (map == null || !AdLogger.isEnabled()) {
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1747991833835L) {
                System.out.println(time + "");
            }
            return "";
        }
        String string = JSON.toJSONString(map);
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
        return string;
    }

    private void onTimeout() {
        long start = System.currentTimeMillis();
        // Runs before timedOut is set, so onError's guard still lets this timeout error be
        // reported and finished once.
        onError(500, Strings.decrypt(""));
        // From here on, any later reply or error callback is ignored.
        timedOut = true;
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
    }

    /**
     * Keeps the highest price seen per source id and tracks the overall best, which is reported
     * before the map is returned.
     */
    private Map<String, Double> collectBids() {
        long start = System.currentTimeMillis();
        Map<String, Double> levels = new HashMap<>();
        AdLoader ref = context.headLoader;
        String bestType = Strings.decrypt("");
        double top = 0d;

        while (ref != null) {
            // Loaders that are neither ready nor loading are skipped and do not appear in the map.
            if (!ref.isReady() && !ref.isLoading()) {
                ref = ref.getNext();
                continue;
            }
            String type = ref.getInfo().getSourceId();
            // Non-bidding loaders without a bid count as -1. For example, A(s1, 3.0), B(s1, 5.0)
            // and a non-bidding C(s2) give {s1=5.0, s2=-1.0}, with s1 and 5.0 as the best.
            double price = (ref.isBidding() || ref.hasBid) ? ref.getPrice() : -1d;

            if (!levels.containsKey(type)) {
                levels.put(type, price);
            } else {
                Double old = levels.get(type);
                if (price > (old == null ? -1d : old)) {
                    levels.put(type, price);
                }
            }

            // The best starts at 0 and the comparison is strict, so if no price is positive, 0 and
            // the initial type are reported.
            if (price > top) {
                top = price;
                bestType = type;
            }
            ref = ref.getNext();
        }
        reportResult(top, bestType, context.adUnitId);
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
        return levels;
    }

    /**
     * Switches the context to preload mode before loading; has no effect if this task already
     * started.
     */
    private void loadAfterDelay() {
        long start = System.currentTimeMillis();
        context.preloadMode = true;
        AdLogger.warn(logTag, logPrefix + Strings.decrypt(""));
        load();
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
    }

    private boolean isLoaded() {
        long start = System.currentTimeMillis();
        boolean result = hasResult;
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
        return result;
    }

    public void sendBids(Map<String, Double> info, AdLoadCallback listener) {
        long start = System.currentTimeMillis();
        if (AppContext.isDebugBuild()) {
            AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + toJson(info));
        }

        // Bundles the context's identifiers, the callback's price and state code, the per-source
        // price map and the listener into one request item.
        PriceItem price = PriceItem.newBuilder()
                .setTitle(context.adType)
                .setName(context.sourceId)
                .setValue(context.adUnitId)
                .setCode(context.getOrientation())
                .setAmount(context.callback.getPrice())
                .setType(context.callback.getStateCode())
                .setLevel(1)
                .setPrices(info)
                .setInfo(listener)
                .build();

        // Recorded right before dispatch, so wait times measure only the config request itself.
        requestStartTime = SystemClock.uptimeMillis();
        PositionConfigLoader.getInstance(context.appContext).loadPositionConfig(price);
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
    }

    @Override
    public void load() {
        long start = System.currentTimeMillis();
        // The atomic compare-and-set makes concurrent or repeated calls return without a second
        // request.
        if (!started.compareAndSet(false, true)) {
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1747991833835L) {
                System.out.println(time + "");
            }
            return;
        }

        // Prices are read from the chain before the callback's cache is cleared.
        Map<String, Double> info = collectBids();
        new AdLoadManager2.TimedCalls(context.callback).clearCache();

        // Posted before sending, so a reply delivered synchronously inside sendBids can still
        // cancel the timeout.
        context.messageHandler.postDelayed(timeoutTask, TIMEOUT_MS);
        sendBids(info, this);
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
    }

    @Override
    public void onRequestsFinished() {
        long start = System.currentTimeMillis();
        // isAutoLoad acts as a once-flag, so only the first finished notification triggers load().
        if (!context.isAutoLoad) {
            context.isAutoLoad = true;
            AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
            load();
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
    }

    @Override
    public void finish() {
        long start = System.currentTimeMillis();
        // The parent is released only when a config was applied. Every other case clears
        // requesting, resets the flags, and either starts a new loading round (concurrent mode) or
        // schedules showing.
        if (context.parentLayer != null && isLoaded()) {
            AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
            context.parentLayer.release();
        } else {
            if (!isLoaded()) {
                AdLogger.warn(logTag, logPrefix + Strings.decrypt(""));
            } else {
                AdLogger.warn(logTag, logPrefix + Strings.decrypt(""));
            }
            context.requesting = false;
            resetState();
            if (context.concurrentMode) {
                context.startLoadingRoundForLayer();
            } else {
                context.scheduleShow();
            }
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
    }

    @Override
    public void onConfigLoaded(PositionConfigBean config) {
        long start = System.currentTimeMillis();
        AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
        // The timeout is cancelled first, whatever the outcome of this reply.
        context.messageHandler.removeCallbacks(timeoutTask);

        if (timedOut) {
            AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1747991833835L) {
                System.out.println(time + "");
            }
            return;
        }

        // Null, config-less or empty replies are treated as errors with code -500.
        if (config != null && config.getAdConfig() != null && config.getAdConfig().size() != 0) {
            // A non-empty config is only usable when the parent layer is a FallbackAdNode;
            // otherwise it is also reported as -500.
            if (!(context.parentLayer instanceof FallbackAdNode)) {
                AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
                onError(-500, Strings.decrypt(""));
            } else {
                AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
                // Set before finish(), so finish takes the release branch; the instanceof check
                // guarantees the parent is non-null.
                hasResult = true;
                // Time from dispatch to reply, e.g. sent at uptime 10000 and answered at 10800
                // gives 800 ms.
                long waitTime = SystemClock.uptimeMillis() - requestStartTime;
                FallbackAdNode node = (FallbackAdNode) context.parentLayer;
                node.setWaitTime(waitTime);
                node.applyConfig(config);
                finish();
            }
        } else {
            AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
            onError(-500, Strings.decrypt(""));
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
    }

    @Override
    public void onAllFailed() {
        long start = System.currentTimeMillis();
        AdLoader loader = context.findBestShowLoaderFromHead();
        // Requesting stays true only if a showable loader is still found from the head. If none is
        // found, the chain is cleared before another round starts.
        context.requesting = loader != null;
        if (!context.requesting) {
            context.clearChain(true);
        }
        context.startLoadingRoundForLayer();
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
    }

    @Override
    public Runnable getTimeoutTask() {
        long start = System.currentTimeMillis();
        // Each call creates a new Runnable, so a caller that needs to cancel it must keep this
        // returned instance.
        Runnable task = this::loadAfterDelay;
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
        return task;
    }

    @Override
    public void onError(int code, String msg) {
        long start = System.currentTimeMillis();
        AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + code + Strings.decrypt("") + msg);
        context.messageHandler.removeCallbacks(timeoutTask);

        // No report or finish when the task already timed out, has no callback, or the callback is
        // still loading.
        if (timedOut || request == null || request.isLoading()) {
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1747991833835L) {
                System.out.println(time + "");
            }
            return;
        }

        long endTime = SystemClock.uptimeMillis();
        AdPositionConfig info = new AdPositionConfig();
        info.setIndex(request.hashCode());
        info.setUnitId(context.adUnitId);
        info.setTag(request.getLogTag());
        // The dispatch and failure uptimes are stored in these two fields, with the error code and
        // message below.
        info.setSizeBytes(requestStartTime);
        info.setExpiry(endTime);
        info.setPageTitle(Strings.decrypt(""));
        info.setVersion(code);
        info.setBody(msg);
        info.setPath(Strings.decrypt(""));
        info.setFlags(request.getFlagsBinary());
        info.setPriority(4);

        // The report is sent before finish(), which may start a new round or schedule showing.
        AdReporter.reportDetail(info);
        finish();
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833835L) {
            System.out.println(time + "");
        }
    }

    @Override
    public boolean isActive() {
        long start = System.currentTimeMillis();
        // Refreshes the prefix used by every later log line of this task.
        logPrefix = context.logPrefix;
        if (context.parentLayer == null) {
            resetState();
        }

        AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));

        // A cancelled context ends the task here, resetting flags and finishing without sending a
        // request.
        if (context.isCancelled()) {
            AdLogger.warn(logTag, logPrefix + Strings.decrypt(""));
            resetState();
            finish();
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1747991833834L) {
                System.out.println(time + "");
            }
            return false;
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1747991833834L) {
            System.out.println(time + "");
        }
        return true;
    }
}
