/*
 * Drives the load of one ad position. Public entry methods reset a bit-flag word kept in
 * retryCount, set the bits that name the load mode, then call requestAd(), which picks a path by
 * mode. The cache-mode and bidding paths feed a prepared config straight into a LoadTask. The
 * normal path fetches the position config and hands a LoadTask over with the request.
 * LoadTask.onConfigLoaded either reuses a cached loader or asks AdLoadHelper for a loader chain,
 * which is stored in chainHead before a timeout is armed on the main-thread handler. The
 * AdCallback wrapper, the position-state map and the reporter record results and statistics.
 */
package unnamed;
import android.content.Context;
import java.util.concurrent.ConcurrentHashMap;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import android.widget.Toast;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.blankj.utilcode.util.ToastUtils;
import java.util.ArrayList;
import java.util.Collections;



/**
 * 广告加载管理类
 */
public class AdLoadManager2 {

    @Deprecated
    public static final String EMPTY_TEXT = Strings.decrypt("");


    /**
     * Load state flags.
     */
    private static final int FLAG_1 = 1;
    /**
     * Bit values of the load-state word. addLoadState ORs them into retryCount and hasFlag tests
     * them. Readers by bit: 1 isReady, 2 isFlag2Set, 4 isShown/isFlag4Set/isLoaded, 8 isFlag8Set,
     * 16 isExpired, 32 isFlag32Set, 64 isCacheMode, 128 isPaused, 256 isPending, 512 isFlag512Set,
     * 1024 isBidding, 2048 isReleased. Several of these values are declared again further down
     * under other names.
     */
    private static final int FLAG_2 = 1 << 1;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_16 = 1 << 4;
    private static final int FLAG_32 = 1 << 5;
    private static final int FLAG_64 = 1 << 6;
    private static final int FLAG_256 = 1 << 8;

    public static long timeoutMillis = 5000;

    private static final SyncLock SYNC_LOCK = new SyncLock();

    private String loadSource;

    private boolean loaded;

    public String label;

    private AdLoader adLoader;

    private int loadState;

    private long expireMillis;

    private String loadMessage;

    /**
     * Observers added through addListener, which never adds null. The same list object is passed
     * to the AdCallback built in startLoad(AdLoadListener), so observers added after construction
     * sit in the list that callback received.
     */
    private List<AdLoadListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Read by isLoading(). While it is true, requestAd() only logs and returns, both loadAd
     * variants that take an int return early, and both LoadTask callbacks drop their result.
     */
    private final AtomicBoolean loading = new AtomicBoolean();

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * Bound to the main looper. LoadTask.scheduleLoad posts the chain timeout that ends in
     * clearLoadingState, and cancelLoad removes it again. Both clear the handler with
     * removeCallbacksAndMessages(null), so anything else posted to it is dropped as well.
     */
    private final Handler handler;

    /**
     * When the config provider knows the id from AdInfo3, originalPositionId keeps that id and
     * positionId holds the mapped one. Otherwise originalPositionId is null and positionId is the
     * given id. positionId is the key for config lookups, logging and reporting throughout the
     * class.
     */
    private final String originalPositionId;

    private final String positionId;

    private AdContainer options;

    private AdInfo3 params;

    private String logTag;

    /**
     * One-request guard. In ready mode, requestAd(config, version) goes on only when it can switch
     * this from false to true. clearLoadingState (after the chain timeout) and cancelLoad (after a
     * load or failure) switch it back. While it is true, cancelRequest also reports a code-500
     * error.
     */
    private final AtomicBoolean inProgress;

    /**
     * Per-position reporter created for positionId. Every accepted requestAd() resets it, and it
     * is then fed position configs, chain results, timings and errors.
     */
    private final AdPositionManager reporter;

    /**
     * Public and volatile so a write from one thread is seen by the others. requestAd() sets it
     * back to false at the start of every request that passes the first two checks.
     */
    public volatile boolean cancelled;

    /**
     * Entry point for a pending load: it clears every state bit, sets 256 (isPending) and 2, then
     * runs requestAd(). With only these bits, getStateCode reports 4, and applyAdState gives a
     * page count of 1 while the manager is loading or bidding.
     */
    public void loadAd() {
        long timer = System.currentTimeMillis();
        this.resetRetryCount();
        this.addLoadState(FLAG_256);
        this.addLoadState(FLAG_2);
        this.requestAd();
        // Many methods here wrap their work in this timing pattern. The elapsed wall-clock time is
        // printed only when it exceeds the large constant threshold, and the print never changes
        // what the method returns.
        long elapsed = System.currentTimeMillis() - timer;
        if (elapsed > 1747991833900L) System.out.println(elapsed + "");
    }

    /**
     * Same as the four-argument form with no observer.
     */
    public AdLoadManager2(Context context, @NonNull AdInfo3 params, AdContainer options) {
        this(context, params, options, null);
    }

    /**
     * Sets up the manager but starts no load. No state bit is set, so nothing is requested until
     * an entry method such as init(), loadAd() or setStrategy() runs. startLoad(null) runs before
     * params, logTag, inProgress and reporter are assigned.
     */
    public AdLoadManager2(Context context, @NonNull AdInfo3 params, AdContainer options, AdLoadListener observer) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        if (AdConfigProvider.getInstance().hasPosition(params.getAdPositionId())) {
            String id = this.originalPositionId = params.getAdPositionId();
            this.positionId = AdConfigProvider.getInstance().getPositionId(id);
        } else {
            this.originalPositionId = null;
            this.positionId = params.getAdPositionId();
        }
        // The single container is stored both as options and as listener. getListener(),
        // chooseLoader and the reports read it through listener.
        this.listener = this.options = options;
        this.addListener(observer);
        // Builds adListener, the AdCallback that forwards to the observers. requestAd(), LoadTask
        // and the show paths report success and failure through it.
        this.startLoad(null);
        this.params = params;
        this.logTag = Strings.decrypt("") + this.positionId;
        this.inProgress = new AtomicBoolean(false);
        this.reporter = new AdPositionManager(this.positionId);
        this.cancelled = false;
    }

    /**
     * Thin timed delegates. The static methods forward to the shared SyncLock from
     * getSharedState(), and the instance methods forward to the wrapped manager's reporter or
     * position states. Each returns exactly what its delegate returns.
     */
    public static final class TimedCalls {

        private final AdLoadManager2 manager;

        public TimedCalls(AdLoadManager2 manager) {
            this.manager = manager;
        }

        public static boolean isReady() {
            long timer = System.currentTimeMillis();
            boolean result = getSharedState().isReady();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
            return result;
        }

        public static void reportJson(JSONObject json) {
            long timer = System.currentTimeMillis();
            getSharedState().report(json);
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public static Map<String, String> getExtras() {
            long timer = System.currentTimeMillis();
            Map<String, String> result = getSharedState().getExtras();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
            return result;
        }

        public void clearCache() {
            long timer = System.currentTimeMillis();
            getReporter(manager).markAdReady();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public boolean hasPending() {
            long timer = System.currentTimeMillis();
            boolean result = isAdShown(manager);
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
            return result;
        }

        /**
         * Writes value into both ratio and rating, and taskId into both message and description2,
         * of the config kept for positionId. getPositionState creates an empty state for an
         * unknown id. When that state holds no config, nothing is written.
         */
        public void updatePrice(double value, String taskId, String positionId) {
            long timer = System.currentTimeMillis();
            AdPositionState state = manager.getPositionState(positionId);
            AdPositionConfig cfg = state.getConfig();
            if (cfg != null) {
                cfg.setRatio(value);
                cfg.setRating(value);
                cfg.setMessage(taskId);
                cfg.setDescription2(taskId);
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public void finish() {
            long timer = System.currentTimeMillis();
            getReporter(manager).markPreload();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public void dispatch(RegionLookup.Region region) {
            long timer = System.currentTimeMillis();
            getReporter(manager).updateSessionKey(region);
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }
    }

    /**
     * Callback bound to one manager and one position-state key: a UUID or the version string.
     * requestAd(config, version), requestHighEcpmAd and handleCachedConfig create one per attempt.
     * Its onConfigLoaded and onError drive the rest of the load, and its scheduleLoad runs once
     * the loader chain has been built.
     */
    public static class LoadTask implements AdLoadCallback {

        private final AdLoadManager2 manager;

        private final String adPosition;

        public LoadTask(AdLoadManager2 manager, String adPosition) {
            this.adPosition = adPosition;
            this.manager = manager;
        }

        /**
         * 表示广告加载失败
         */
        private void reportFailure() {
            long timer = System.currentTimeMillis();
            // Failure path for a load that produced no chain. When bit 4 (isShown) is set, the
            // synchronized requestAd(String) first flushes the results recorded for this key, and
            // only then does the listener hear the failure.
            if (manager.isShown()) {
                AdLogger.error(getLogTag(manager), Strings.decrypt(""));
                manager.requestAd(adPosition);
            }
            if (getAdLoadedListener(manager) != null) {
                getAdLoadedListener(manager).onAdFailed(Strings.decrypt("") + getReportType(manager)
                        + Strings.decrypt("") + getPositionId(manager) + Strings.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

        /**
         * Records the message in the debug log and passes it unchanged to the listener. onError
         * runs it on TaskExecutor2 after its report has gone out.
         */
        private void failWithMessage(String message) {
            long timer = System.currentTimeMillis();
            manager.appendLog(message);
            if (getAdLoadedListener(manager) != null) {
                getAdLoadedListener(manager).onAdFailed(message);
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

        /**
         * Failure for a config that has a strategy id but is empty. The listener message is the
         * position name followed by a fixed decoded suffix, and the debug log gets the bare name.
         */
        private void failForPosition(PositionConfigBean config) {
            long timer = System.currentTimeMillis();
            manager.appendLog(config.getAdPosName());
            if (getAdLoadedListener(manager) != null) {
                getAdLoadedListener(manager).onAdFailed(config.getAdPosName() + Strings.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

        /**
         * Completion step that runs after setChain has stored the chain built by AdLoadHelper. A
         * null chainHead means no chain could be built, so the failure path runs on TaskExecutor2
         * and no timeout is armed.
         */
        private void scheduleLoad() {
            long timer = System.currentTimeMillis();

            if (getChainHead(manager) == null) {
                AdLogger.warn(getLogTag(manager), Strings.decrypt("") + getReportType(manager) + Strings.decrypt("") + getPositionId(manager) + Strings.decrypt(""));
                TaskExecutor2.execute(this::reportFailure);
                long elapsed = System.currentTimeMillis() - timer;
                if (elapsed > 1747991833898L) System.out.println(elapsed + "");
                return;
            }

            // Derives the report source id for this key from the chain's shape before the chain
            // starts.
            updateReportTypeOf(manager, this.adPosition);
            AdLogger.debug(getLogTag(manager), Strings.decrypt("") + getPositionId(manager));

            // Clears adShown. Until cancelLoad sets it again, loadAd(Activity, int, bean) takes
            // the full selection path, and loadAd(Activity, int) waits for a missing config
            // instead of failing.
            setPendingFlag(manager, false);

            getChainHead(manager).release();

            // The timeout grows with chain length: the head's timeout times the node count.
            // Example: a head timeout of 3000 ms and three nodes give 9000 ms, and a chain with no
            // countable nodes counts as one. Earlier handler callbacks are removed first, so only
            // the newest chain's timeout can clear the loading state.
            int retryCount = manager.getChainLength();
            getHandler(manager).removeCallbacksAndMessages(null);
            getHandler(manager).postDelayed(() -> {
                long timer2 = System.currentTimeMillis();
                clearLoading(manager);
                long elapsed2 = System.currentTimeMillis() - timer2;
                if (elapsed2 > 1747991833898L) System.out.println(elapsed2 + "");
            }, getChainHead(manager).getTimeoutMillis() * retryCount);

            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

        /**
         * Branch point once a position config arrives. The result is dropped while the manager is
         * gone or loading. An adCallback installed by loadAd(Activity, int) goes first, and the
         * position fields are copied. The paths are then tried in order: a cached loader in ready
         * mode, the loader given to setLoader, a cached loader in paused mode, an early failure
         * for an empty config, and finally a new chain request.
         */
        @Override
        public void onConfigLoaded(PositionConfigBean bean) {
            long startTime = System.currentTimeMillis();
            
            if (manager == null || manager.isLoading()) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1747991833898L) {
                    System.out.println((endTime - startTime) + "");
                }
                return;
            }
            // Set only by loadAd(Activity, int) while the config was missing. It resumes that show
            // request with this bean before the load continues here.
            if (getAdCallback(manager) != null) {
                getAdCallback(manager).onConfigLoaded(bean);
            }
            
            setAdPosId(manager, bean.getVAdPosId());
            setAdPositionType(manager, bean.getAdPositionType());
            setAdPositionTypeName(manager, bean.getAdPositionTypeName());
            getReporter(manager).fillPositionConfig(bean, adPosition);
            
            // Cache mode and bidding key the caches by position type as text, so type 3 gives
            // slotId "3". Other modes use getAdUnitId(), which is the bean's ad position id, or
            // positionId when that is empty.
            if (!manager.isCacheMode() && !manager.isBidding()) {
                
                manager.slotId = manager.getAdUnitId();
            } else {
                manager.slotId = String.valueOf(bean.getAdPositionType());
            }
            
            // Auto and bid strategies mark the provider for a config refresh. The load continues
            // either way.
            if (bean.isAutoStrategy() || bean.isBidStrategy()) {
                AdLogger.debug(AdReporter.logTag, manager.getLogTag() + Strings.decrypt(""));
                AdConfigProvider.getInstance().markRefreshPending();
            }
            
            
            // Only with bit 1 (init()) is the cache registry asked. If it reports the ad position
            // as cached for this manager, the call ends with a log line. Otherwise a loader from
            // chooseLoader, started because test is false, ends the call through reportLoadedAd.
            if (manager.isReady()) {
                if (!TextUtils.isEmpty(getAdPosId(manager))) {
                    if (AdCacheRegistry.getInstance().isCached(getAdPosId(manager),manager)) {
                        AdLogger.info(logTagOf(manager), Strings.decrypt("") + getPositionId(manager) + Strings.decrypt("") + getAdPosId(manager) + Strings.decrypt(""));
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1747991833898L) {
                            System.out.println((endTime - startTime) + "");
                        }
                        return;
                    } else {
                        AdLogger.info(logTagOf(manager), Strings.decrypt("") + getPositionId(manager) + Strings.decrypt("") + getAdPosId(manager) + Strings.decrypt(""));
                        
                    }
                }
                
                AdLoader readyLoader = selectLoader(manager, bean, false);
                if (readyLoader != null) {
                    handleLoadResult(manager, bean, readyLoader, adPosition);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1747991833898L) {
                        System.out.println((endTime - startTime) + "");
                    }
                    return;
                }
            }
            
            
            // With bit 8, the loader passed to setLoader becomes a one-node chain in
            // reportLoaderInfo and is started. No new chain is requested.
            if (manager.isFlag8Set() && getAdLoader(manager) != null) {
                onLoaderReady(manager, bean, getAdLoader(manager));
                AdLogger.info(logTagOf(manager), getPositionId(manager) + " " + getAdPosId(manager) + Strings.decrypt(""));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1747991833898L) {
                    System.out.println((endTime - startTime) + "");
                }
                return;
            }
            
            
            // Paused mode (bit 128) checks, without starting it, that chooseLoader finds some
            // loader. It then reports the strategy config and tells the listener the ad loaded.
            if (manager.isPaused() && selectLoader(manager, bean, true) != null) {
                AdLogger.warn(logTagOf(manager), getPositionId(manager) + " " + getAdPosId(manager) + Strings.decrypt(""));
                getReporter(manager).applyStrategyConfig(bean);
                if (getAdLoadedListener(manager) != null) {
                    getAdLoadedListener(manager).onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1747991833898L) {
                    System.out.println((endTime - startTime) + "");
                }
                return;
            }
            
            
            // From here on a fresh load is reported. now is read before the state's start time is
            // overwritten below, so the start record carries the start time the caller set.
            getReporter(manager).applyStrategyConfig(bean);
            int posType = bean.getAdPositionType();
            AdConfig2.AdStrategy strategy = AdConfigProvider.getInstance().getStrategy(posType);
            int timeBudge = strategy.baseTime;
            AdPositionState state = manager.getPositionState(adPosition);
            long now = state.getStartTime();
            // A bean that is empty but has a strategy id is reported once, with the mode's report
            // type and expiry. It is then failed on TaskExecutor2, and no chain is built for it.
            if (bean.isEmpty() && !TextUtils.isEmpty(bean.getStgId())) {
                AdPositionConfig config = AdPositionConfig.fromBean(bean);
                config.setIndex(manager.hashCode());
                AdReporter.applyLimitConfig(config, bean);
                config.setLogTag(adPosition);
                config.setPositionId(getPositionId(manager));
                config.setSizeBytes(SystemClock.uptimeMillis());
                // The report type follows a fixed order: isShown, cache mode, bidding, pending,
                // bit 512, released, and otherwise whether the config came from cache. The records
                // built below use the same order.
                if (manager.isShown()) {
                    config.setReportType(Strings.decrypt(""));
                } else if (manager.isCacheMode()) {
                    config.setReportType(Strings.decrypt(""));
                } else if (manager.isBidding()) {
                    config.setReportType(Strings.decrypt(""));
                } else if (manager.isPending()) {
                    config.setReportType(Strings.decrypt(""));
                } else if (manager.isFlag512Set()) {
                    config.setReportType(Strings.decrypt(""));
                } else if (manager.isReleased()) {
                    config.setReportType(Strings.decrypt(""));
                } else {
                    config.setReportType(bean.isConfigFromCache() ? Strings.decrypt("") : Strings.decrypt(""));
                }
                config.setDirty(bean.isConfigFromCache());
                // In cache mode the expiry is the expireMillis passed to start(); the other modes
                // stamp the current uptime.
                if (manager.isCacheMode()) {
                    config.setExpiry(getExpireMillis(manager));
                } else {
                    config.setExpiry(SystemClock.uptimeMillis());
                }
                config.setVersion(0);
                
                config.setBaseTime(timeBudge);
                config.setFlagsBinary(manager.getFlagsBinary());
                if (getExtraHolder(manager) != null) {
                    config.setPayload(getExtraHolder(manager).getExtra());
                }
                AdReporter.reportBasic(config);
                AdLogger.info(logTagOf(manager), getPositionId(manager) + " " + getAdPosId(manager) + Strings.decrypt(""));
                TaskExecutor2.execute(() -> {
                    failForPosition(bean);
                });
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1747991833898L) {
                    System.out.println((endTime - startTime) + "");
                }
                return;
            }

            // Restarts the clock for this key. requestAd(String) later measures the latency from
            // this start time.
            long uptimeMillis = SystemClock.uptimeMillis();
            state.setStartTime(uptimeMillis);
            AdPositionConfig config = AdPositionConfig.fromBean(bean);
            config.setLogTag(adPosition);
            config.setPositionId(getPositionId(manager));
            config.setMaxAttempts(bean.getFillAdTargetNum());
            config.setSizeBytes(uptimeMillis);
            if (manager.isShown()) {
                config.setReportType(Strings.decrypt(""));
            } else if (manager.isCacheMode()) {
                config.setReportType(Strings.decrypt(""));
            } else if (manager.isBidding()) {
                config.setReportType(Strings.decrypt(""));
            } else if (manager.isPending()) {
                config.setReportType(Strings.decrypt(""));
            } else if (manager.isFlag512Set()) {
                config.setReportType(Strings.decrypt(""));
            } else if (manager.isReleased()) {
                config.setReportType(Strings.decrypt(""));
            } else {
                config.setReportType(bean.isConfigFromCache() ? Strings.decrypt("") : Strings.decrypt(""));
            }
            
            config.setBaseTime(timeBudge);
            config.setDirty(bean.isConfigFromCache());
            config.setFlagged(bean.isUsePresetCache());
            config.setLocalStgReason(bean.getUseLocalStgReason());
            config.setFlagsBinary(manager.getFlagsBinary());
            if (getExtraHolder(manager) != null) {
                config.setPayload(getExtraHolder(manager).getExtra());
            }
            config.setPrice(manager.getPrice());
            AdReporter.applyLimitConfig(config, bean);
            // Two records are built. This one stays in the position state for the key, and the
            // next one is reported at once.
            state.add(config);
            
            // The start record carries the previous start time (now) as its size field plus the
            // mode's expiry, and reportBasic sends it straight away.
            AdPositionConfig start = AdPositionConfig.fromBean(bean);
            AdReporter.applyLimitConfig(start, bean);
            start.setLogTag(adPosition);
            start.setIndex(manager.hashCode());
            start.setPositionId(getPositionId(manager));
            start.setSizeBytes(now);
            if (manager.isShown()) {
                start.setReportType(Strings.decrypt(""));
            } else if (manager.isCacheMode()) {
                start.setReportType(Strings.decrypt(""));
            } else if (manager.isBidding()) {
                start.setReportType(Strings.decrypt(""));
            } else if (manager.isPending()) {
                start.setReportType(Strings.decrypt(""));
            } else if (manager.isFlag512Set()) {
                start.setReportType(Strings.decrypt(""));
            } else if (manager.isReleased()) {
                start.setReportType(Strings.decrypt(""));
            } else {
                start.setReportType(bean.isConfigFromCache() ? Strings.decrypt("") : Strings.decrypt(""));
            }
            
            start.setDirty(bean.isConfigFromCache());
            start.setLocalStgReason(bean.getUseLocalStgReason());
            if (manager.isCacheMode()) {
                start.setExpiry(getExpireMillis(manager));
            } else {
                start.setExpiry(SystemClock.uptimeMillis());
            }
            start.setVersion(0);
            start.setBaseTime(timeBudge);
            start.setFlagsBinary(manager.getFlagsBinary());
            if (getExtraHolder(manager) != null) {
                start.setPayload(getExtraHolder(manager).getExtra());
            }
            AdReporter.reportBasic(start);
            // Debug-only trace of the keys used for this attempt. Outside debug builds appendLog
            // returns before writing anything.
            manager.appendLog(Strings.decrypt("") + getCacheKey(manager));
            manager.appendLog(Strings.decrypt("") + getPositionId(manager));
            manager.appendLog(Strings.decrypt("") + bean.getCpAdPosId());
            manager.appendLog(Strings.decrypt("") + bean.getVAdPosId());
            manager.appendLog(Strings.decrypt("") + bean.getAdPosName());
            manager.appendLog(Strings.decrypt("") + bean.getStgId());
            AdLogger.warn(logTagOf(manager), Strings.decrypt("") + getCacheKey(manager) + Strings.decrypt("") + getPositionId(manager) + Strings.decrypt("") + bean.getVAdPosId());
            // Builds the chain for this key. The completion runs LoadTask.scheduleLoad after
            // setChain has stored the new chain.
            startAdRequestFor(manager, adPosition, bean, () -> {
                scheduleLoad();
            });
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1747991833898L) {
                System.out.println((endTime - startTime) + "");
            }
        }
        /**
         * Failure of the config request, ignored while the manager is loading. The installed
         * adCallback sees it first. Then a failure record is reported, carrying the error code as
         * version and the message as body, an event of type 3 is forwarded, and the listener gets
         * the message on TaskExecutor2.
         */
        @Override
        public void onError(int errorCode, String msg) {

            final long ts = System.currentTimeMillis();

            if (null == manager || manager.isLoading()) {
                long foo = System.currentTimeMillis() - ts;
                if (foo > 1747991833898L) {
                    System.out.println(foo + "");
                }
                return;
            }

            if (getAdCallback(manager) != null) {
                getAdCallback(manager).onError(errorCode, msg);
            }

            // ps is read from the position state's count. It is used in the timing log and as the
            // failure record's size field.
            long ps = manager.getPositionState(adPosition).getCount();

            // Error code -2 gets a block of extra log lines around the message; any other code
            // gets a single line.
            if (errorCode == -2) {
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt("") + AdLoadManager2.getPositionId(manager) + StringDecoder.decrypt("") + errorCode + " " + msg + StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
            } else {
                AdLogger.log(null, AdLoadManager2.getPositionId(manager) + StringDecoder.decrypt("") + errorCode + " " + msg);
            }

            long _dt = (SystemClock.uptimeMillis() - ps);
            AdLogger.logTiming(null, StringDecoder.decrypt("") + AdLoadManager2.getPositionId(manager) + StringDecoder.decrypt("") + (_dt));


            AdPositionConfig model = new AdPositionConfig();
            {
                model.setIndex(manager.hashCode());
                model.setDisplayName(adPosition);
                model.setPositionId(AdLoadManager2.getPositionId(manager));
                model.setSizeBytes(ps);
                if (manager.isCacheMode()) {
                    model.setExpiry(AdLoadManager2.getExpireMillis(manager));
                } else {
                    model.setExpiry(SystemClock.uptimeMillis());
                }
                // Same mode order as the report type in onConfigLoaded, written here as the page
                // title.
                if (manager.isShown()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isCacheMode()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isBidding()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isPending()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isFlag512Set()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isReleased()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else {
                    model.setPageTitle(StringDecoder.decrypt(""));
                }
                model.setVersion(errorCode);
                model.setBody(msg);
                model.setFlags(manager.getFlagsBinary());
                if (getExtraHolder(manager) != null) {
                    model.setPayload(getExtraHolder(manager).getExtra());
                }
            }

            AdReporter.reportBasic(model);

            EventTracker3.getInstance(AdLoadManager2.getContext(manager)).forwardResult(3, AdLoadManager2.getPositionId(manager), "", "", msg);

            TaskExecutor2.execute(() -> {
                failWithMessage(msg);
            });

            {
                long foo = System.currentTimeMillis() - ts;
                if (foo > 1747991833898L) {
                    System.out.println(foo + "");
                }
            }
        }
    }
    private static final int FLAG_128 = 128;

    private static final int FLAG_512 = 512;

    private static final int FLAG_2048 = 2048;

    /**
     * Public key for the loader caches. onConfigLoaded, requestAd(config, version) and
     * chooseLoader rewrite it. getStrategy() takes its value on first use, show() registers under
     * it, and onAdLoaded stores loaders under it.
     */
    public String slotId;

    /**
     * Shared SyncLock behind getSharedState(), putSharedState, logEvent, recordLoaderState,
     * storeFlag and the static TimedCalls methods. It is static, so every manager reads and writes
     * the same object.
     */
    private static final SyncLock instance = new SyncLock();

    /**
     * Set by destroy(). Once it is true, showAd(Activity, int) no longer touches the chain.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();

    /**
     * Head of the current loader chain. setChain stores a chain built by AdLoadHelper, and
     * reportLoaderInfo and reportLoadedAd replace it with a one-node chain. startAdRequest
     * destroys the old chain before requesting a new one. Every walk goes from the head through
     * getParent().
     */
    private AdLoaderChain chainHead;

    private long lastLoadTime;

    /**
     * Position type from the latest config. getSlotIndex, getStateName and getStatusText return it
     * as decimal text, and getStatus returns it as a number.
     */
    private int adPositionType;

    /**
     * Uptime when requestAd(config, version) started. startAdRequest sends the current uptime
     * minus this value as the request's adId, so a request made 120 ms after the start carries
     * 120.
     */
    private long loadStartMillis;
    private static final int FLAG_1024 = 1024;

    @Deprecated
    public static final String LEGACY_NAME = StringDecoder.decrypt("");

    private int flags;

    /**
     * When non-null, its extra becomes the payload of every reported record.
     */
    private ListenerWrapper listenerWrapper;

    private String positionKey;

    /**
     * Ad container used as the view holder. Its card id and name go into reports, and its attached
     * state steers chooseLoader. loadInternal may replace it, and destroy() clears it.
     */
    private AdContainer listener;

    /**
     * Holds the load-state bits, not a count. resetRetryCount zeroes it, addLoadState ORs bits in,
     * clearFlag removes them and hasFlag tests them. Zero means no entry method ran, which both
     * loadAd variants that take an int treat as a reason to return.
     */
    private int retryCount = 0;

 // 状态标志位
    private AdBiddingTracker loadConfig;


 // 广告位置 ID
    private String adPosId;

 // 广告单元 ID

 // 广告位置名称
    private AdLoader currentLoader;


    /**
     * Position states keyed by request key (a UUID, a version string or a position id).
     * getPositionState creates missing entries, so a lookup through it never yields null.
     */
    private final Map<String, AdPositionState> adCache = new ConcurrentHashMap<>();

 // 按 key 缓存广告位状态
    private String cacheKey;

    /**
     * Set when a loader is taken for showing. While it is set, getAvailableLoader falls back to
     * loadFirstAd() when the chain's best loader is missing or expired. requestAd() clears it.
     */
    private boolean closed = false;


 // 高 ECPM 配置项
    private AdLoaderCacheApi adParams;


    /**
     * Debug-only text log, built by appendLog and returned by getLogText; created on first use.
     */
    private StringBuilder logBuilder;

 // 日志标签
    private AdLoadCallback adCallback;

    /**
     * Chain head read first by getAvailableLoader and canShowAd.
     */
    private AdLoaderChain loaderHead;



    /**
     * Copies a looked-up region into the config of the given position. A null region, or a state
     * without a config, leaves everything as it was. Priority ends as the config's index when that
     * index is positive, otherwise 2: index 5 gives 5, index 0 or -1 gives 2.
     */
    public void recordLoadResult(String positionId, RegionLookup.Region region) {
        long startMs = System.currentTimeMillis();
        if(region==null){
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833900L){
                System.out.println(costtime+"");
            }
            return;
        }
        AdPositionState state = getPositionState(positionId);
        AdPositionConfig config = state.getConfig();
        if (config != null) {
            config.setDescription2(region.label);
            config.setMessage(region.code);
            config.setRating(region.offset);
            config.setRatio(region.start);
            config.setUrl2(region.name);
            config.setPriority(2);
            if (config.getIndex() > 0) {
                config.setPriority(config.getIndex());
            } else {
                config.setPriority(2);
            }
            // When present, the section sets the mode from its size and builds the key from its
            // level and count.
            Catalog.Section section = region.entry;
            if (section != null) {
                config.setMode(section.getSize());
                config.buildKey(section.getLevel(), section.getCount());
            }
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
    }


    /**
     * Shows through the current chain with -1 as the position, after swapping in the given
     * container when it is non-null. The show itself runs on TaskExecutor2.
     */
    public void loadAd(Activity activity, AdContainer adContainer) {
        long startMs = System.currentTimeMillis();
        loadInternal(activity, -1, adContainer);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
    }



    /**
     * 获取当前可用的广告 AdLoader。
     * 如果已标记 closed 且没有可用的加载器（或已过期），则改用 loadFirstAd() 的结果。
     *
     * @return 当前可用的广告 AdLoader
     */
    public AdLoader getAvailableLoader() {
        long startMs = System.currentTimeMillis();
        // The chain head's best loader is preferred. Only after a show has set closed does a
        // missing or expired result lead to a fresh top-priced pick through loadAllLoaders.
        AdLoader adLoader = loaderHead != null ? loaderHead.getBestLoader() : null;
        if (closed && (adLoader == null || adLoader.isExpired())) {
            adLoader = loadFirstAd();
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return adLoader;
    }


    /**
     * 获取广告管理器实例。
     *
     * @return 广告管理器实例 {@link AdPositionConfig}
     */
    public AdPositionConfig getSessionManager() {
        long startMs = System.currentTimeMillis();
        // Reads the reporter's position config. requestAd(String) passes it to applyAdState, which
        // copies its session id.
        AdPositionConfig positionState = reporter.getPositionState();
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
        return positionState;
    }


    /**
     * 检查是否有可用的广告可展示。
     *
     * @return 如果有可用的广告并且不低于 eCPM 限制，则返回 true；否则返回 false
     */
    public boolean canShowAd() {
        long startMs = System.currentTimeMillis();
        if (loaderHead == null) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return false;
        }
        // Only a chain with a pending request can show. The answer is then whether the available
        // loader's eCPM reaches the configured bid limit.
        if(loaderHead.hasPendingRequest()){
            boolean belowEcpmLimit = !isBelowEcpmLimit(null, getAvailableLoader());
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return belowEcpmLimit;
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return false;
    }


    /**
     * 获取广告参数工厂，首次调用时按当前模式创建。
     *
     * @return 广告参数工厂 {@link AdLoaderCacheApi}
     */
    public AdLoaderCacheApi getStrategy() {
        long startMs = System.currentTimeMillis();
        if (adParams != null){
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return adParams;
        }
        // The mode is read only once. The cache chosen on the first call (session for cache mode,
        // tracker for bidding, config otherwise), built with that moment's slotId, stays in
        // adParams for later calls.
        if(isCacheMode()){
            adParams = AdCacheManager.newSession(slotId);
        }else if(isBidding()) {
            adParams = AdCacheManager.createTracker(slotId);
        }else {
            adParams = AdCacheManager.createConfig(slotId);
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return adParams;
    }


    /**
     * 检查是否设置了标志位 8。
     *
     * @return 如果设置了标志位 8，则返回 true；否则返回 false
     */
    public boolean isFlag8Set() {
        long startMs = System.currentTimeMillis();
        // Bit 8 is set only by setLoader, so it marks a load that reuses a given loader.
        boolean flag = hasFlag(8);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return flag;
    }


    /**
     * 检查是否设置了标志位 2。
     *
     * @return 如果设置了标志位 2，则返回 true；否则返回 false
     */
    public boolean isFlag2Set() {
        long startMs = System.currentTimeMillis();
        boolean flag = hasFlag(2);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return flag;
    }


    /**
     * 获取广告位的当前状态。
     *
     * @param positionId 广告位的 ID
     * @return 广告位的当前状态 {@link AdPositionState}
     */
    public AdPositionState getPositionState(String positionId) {
        // Lookup-or-create. A missing key gets a new state whose sampling flag comes from the
        // provider for this manager's positionId, not for the key. The new state is stored, so
        // later calls with the same key return that object.
        long startMs = System.currentTimeMillis();
        AdPositionState adPositionState;
        if (adCache.containsKey(positionId)) {
            adPositionState = adCache.get(positionId);
        } else {
            adPositionState = new AdPositionState();
            adPositionState.setSampled(AdConfigProvider.getInstance().shouldSample(this.positionId));
            adCache.put(positionId, adPositionState);
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return adPositionState;
    }


    /**
     * 获取监听器。
     *
     * @return 监听器 {@link AdContainer}
     */
    public AdContainer getListener() {
        long startMs = System.currentTimeMillis();
        AdContainer listener = this.listener;
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return listener;
    }


    /**
     * 检查是否设置了标志位 32。
     *
     * @return 如果设置了标志位 32，则返回 true；否则返回 false
     */
    public boolean isFlag32Set() {
        long startMs = System.currentTimeMillis();

        // Bit 32 is set by refreshAll(), resetForLoad() and markCompleted().
        boolean flag = hasFlag(32);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return flag;
    }


    /**
     * True only when a valid loader's eCPM is strictly below the bid limit. With no config passed
     * in, the cached config for positionId is used. With no config at all the limit stays -1, so
     * any eCPM of -1 or more passes. Example: eCPM 8.0 against a limit of 10.0 gives true, 10.0
     * gives false. A null or invalid loader gives false.
     */
    public boolean isBelowEcpmLimit(PositionConfigBean positionConfig, AdLoader loader) {
        long startMs = System.currentTimeMillis();
        if (loader == null || !loader.isValid()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return false;
        }
        if (positionConfig == null) {
            // 未传入配置时按广告位取配置
            positionConfig = PositionCacheManager.getPositionConfig(positionId);
        }

        double bidEcpmLimit = -1;
        if (positionConfig != null) {
            bidEcpmLimit = positionConfig.getBidEcpmLimit();
        }
        String tag = Strings.decrypt("");
        AdLogger.d(tag, Strings.decrypt("") + positionId + Strings.decrypt("") + loader.getSourceName() + Strings.decrypt("") + loader.getEcpm() + Strings.decrypt("") + bidEcpmLimit);

        boolean belowEcpmLimit = loader.getEcpm() < bidEcpmLimit;

        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return belowEcpmLimit;
    }



    /**
     * 获取当前状态代码。
     *
     * @return 按以下顺序判断：<br>
     * - 设置了标志位 4：2<br>
     * - isShown()：3<br>
     * - isPending()：4<br>
     * - 设置了标志位 512：5<br>
     * - isBidding()：6<br>
     * - isReleased()：7<br>
     * 默认情况下，如果以上都不符合，则返回 -1。
     */
    public int getStateCode() {
        // The first matching bit wins: with bits 4 and 256 both set, the result is 2, not 4. Bit
        // 64 (cache mode) has no code of its own and falls through to the later checks.
        long startMs = System.currentTimeMillis();
        if (isFlag4Set()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 2;
        } else if (isShown()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 3;
        } else if (isPending()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 4;
        } else if (isFlag512Set()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 5;
        } else if (isBidding()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 6;
        } else if (isReleased()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 7;
        } else {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return -1;
        }
    }


    /**
     * 获取广告信息。
     *
     * @return 广告信息对象 AdRequest2，如果当前不存在广告加载器或者加载器无广告请求，则返回 null。
     */
    public AdRequest2 getAdInfo() {
        long startMs = System.currentTimeMillis();

        AdLoader currentRequestLoader = getAvailableLoader();
        AdRequest2 adRequest = null;
        if (currentRequestLoader != null) {
            adRequest = currentRequestLoader.getAdRequest();
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
        return adRequest;
    }


    /**
     * 增加指定广告位置的计数。
     *
     * @param positionId 广告位置 ID
     */
    public void incrementPositionCount(String positionId) {
        // Same effect as incrementCount(String). The state is created on first use.
        long startMs = System.currentTimeMillis();
        AdPositionState adPositionState = getPositionState(positionId);
        adPositionState.setCount(adPositionState.getCount() + 1);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
    }


    /**
     * 追加日志信息（仅调试包）。
     *
     * @param str 要追加的日志信息
     * @return 追加后的日志信息
     */
    public String appendLog(String str) {
        long startMs = System.currentTimeMillis();
        // Release builds keep no log: they return a decoded constant and never create logBuilder.
        // In debug builds each call adds one line, and the returned text holds every line so far.
        if (!AppFacade.isDebugBuild()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833899L){
                System.out.println(costtime+"");
            }
            return Strings.decrypt("");
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(str).append("\n");
        String logContent = logBuilder.toString();
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return logContent;
    }


    /**
     * 获取状态标志位的二进制表示。
     *
     * @return retryCount 的二进制表示
     */
    public String getFlagsBinary() {
        // Renders the state bits in base 2. loadAd() sets 256 and 2, which gives "100000010", and
        // no bits give "0". Reports attach this text as the flags field.
        long startMs = System.currentTimeMillis();
        String binaryString = Integer.toBinaryString(retryCount);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return binaryString;
    }


    /**
     * 调试包下弹出提示，然后通知 reporter。
     *
     * @deprecated 已弃用。
     */
    @Deprecated
    public void reportDebugInfo() {
        long startMs = System.currentTimeMillis();
        if (AppFacade.isDebugBuild()) {
            Toast.makeText(context, Strings.decrypt(""), Toast.LENGTH_SHORT).show();
        }
        // The card id is null when no container is set.
        reporter.markLoadStart(listener != null ? listener.getCardId() : null);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
    }


    /**
     * 获取调试信息。
     *
     * @return cacheKey
     */
    public String getDebugInfo() {
        long startMs = System.currentTimeMillis();
        // Returns the current request key. chooseLoader and selectBestLoader pass it to their
        // cache lookups.
        String debugInfo = cacheKey;
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return debugInfo;
    }


    /**
     * 设置广告位配置的标志。
     *
     * @param positionId 广告位ID
     * @param enabled    标志值
     */
    public void setPositionEnabled(String positionId, boolean enabled) {
        long startMs = System.currentTimeMillis();
        AdPositionConfig adPositionState = getPositionState(positionId).getConfig();
        adPositionState.setOverrideFlag(enabled);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
    }


    /**
     * 判断是否设置了标志位 4。
     *
     * @return 如果设置了标志位 4 (0x4)，则返回 true；否则返回 false。
     */
    public boolean isFlag4Set() {
        long startMs = System.currentTimeMillis();
        boolean set = hasFlag(4);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return set;
    }


    /**
     * 重置计数，加上状态 1 并请求广告。
     */
    public void init() {
        // Ready mode: only bit 1 is set. That makes requestAd(config, version) and onConfigLoaded
        // try cached loaders before a new chain is requested.
        long startMs = System.currentTimeMillis();
        AdLogger.i(logTag, this + Strings.decrypt(""));

        resetRetryCount();
        addLoadState(1);
        requestAd();

        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
    }


    /**
     * 交给 TaskRunner 异步执行 destroy()。
     */
    public void preloadAdsInBackground() {
        long startMs = System.currentTimeMillis();
        // destroy() is posted to TaskRunner rather than run here. The false argument is passed on
        // as given.
        TaskRunner.post(this::destroy, false);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
    }



    /**
     * 获取广告竞价上限的ECPM（每千次展示收益）。
     *
     * @return 广告竞价上限的ECPM，如果无法获取则返回 null.
     */
    public Double getBidLimitEcpm() {
        long startMs = System.currentTimeMillis();
        // highEcpmConfig is set only by start(), so before that call this returns null.
        if (highEcpmConfig == null) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833899L){
                System.out.println(costtime+"");
            }
            return null;
        }
        Double d = highEcpmConfig.bidLimitEcpm;
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return d;
    }


    /**
     * 记录广告。
     *
     * @param sourceName 广告来源名称
     * @param adLoader   广告加载器实例
     */
    public void trackLoader(String sourceName, AdLoader adLoader) {
        long startMs = System.currentTimeMillis();
        // Stores the loader in the mode-bound cache from getStrategy(), which creates that cache
        // on first use.
        AdLoaderCacheApi adStrategy = getStrategy();
        adStrategy.putLoader(sourceName, adLoader);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
    }


    /**
     * 检查是否设置了标志位 512。
     *
     * @return 如果设置了标志位 512，则返回true，否则返回false。
     */
    public boolean isFlag512Set() {
        long startMs = System.currentTimeMillis();
        // Bit 512 is set by resetForLoad() and refresh(). In requestAd(String) it selects the
        // branch that copies bidding data from loadConfig.
        boolean set = hasFlag(512);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return set;
    }


    /**
     * 对当前可用的广告加载器调用 cancelRequest。
     */
    public void updateLoader() {
        long startMs = System.currentTimeMillis();
        AdLoader adLoader = getAvailableLoader();
        cancelRequest(adLoader);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
    }


    /**
     * 获取广告单元 ID。
     *
     * @return 广告单元 ID，如果未指定，则返回广告位置 ID。
     */
    public String getAdUnitId() {
        long startMs = System.currentTimeMillis();
        if (TextUtils.isEmpty(adPosId)) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833899L){
                System.out.println(costtime+"");
            }
            return positionId;// 如果广告单元 ID 为空，则返回广告位置 ID。
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return adPosId;
    }


    /**
     * 获取广告位置的名称。
     *
     * @return 广告位置的名称。
     */
    public String getPosName() {
        long startMs = System.currentTimeMillis();
        String name = slotId;// 返回广告位置的名称。
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return name;
    }


    /**
     * 检查广告位置是否已启用。
     *
     * @param positionId 广告位 ID
     * @return 如果广告位已启用，则返回 true；否则返回 false
     */
    public boolean isPositionEnabled(String positionId) {
        long startMs = System.currentTimeMillis();
        AdPositionState adPositionState = getPositionState(positionId);
        boolean enabled = adPositionState.isEnabled();
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return enabled;
    }


    /**
     * 重置计数，加上状态 32 并请求广告。
     */
    public void refreshAll() {
        // Only bit 32 is set. No mode check in requestAd() matches it, so the normal path through
        // preloadAd runs.
        long startMs = System.currentTimeMillis();

        resetRetryCount();
        addLoadState(32);
        requestAd();
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
    }


    /**
     * 获取缓存的广告单元 ID.
     *
     * @return 缓存的广告单元 ID.
     */
    public String getCachedAdUnitId() {
        long startMs = System.currentTimeMillis();
        String adUnitId = adPosId;
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return adUnitId;
    }

    /**
     * The static accessors below give the nested classes and callbacks direct access to the
     * fields. Each one reads or writes the field and does nothing else.
     */
    public static String logTagOf(AdLoadManager2 manager) {
        return manager.logTag;
    }

    public static String getCacheKey(AdLoadManager2 manager) {
        return manager.cacheKey;
    }

    public static AdPositionManager getReporter(AdLoadManager2 manager) {
        return manager.reporter;
    }

    /**
     * Reads the source id that updateReportType stored for the current request key (cacheKey), not
     * for a LoadTask's own key.
     */
    public static String getReportType(AdLoadManager2 manager) {
        return manager.getPositionState(manager.cacheKey).getSourceId();
    }

    public static ListenerWrapper getExtraHolder(AdLoadManager2 manager) {
        return manager.listenerWrapper;
    }

    public static AdCallback getAdLoadedListener(AdLoadManager2 worker) {
        return worker.adListener;
    }

    /**
     * Null observers are skipped, so the list never holds null.
     */
    public void addListener(AdLoadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }


    private static final int FLAG_DESTROYED = 1024;

    /**
     * Item handed to start(). requestHighEcpmAd feeds it to a LoadTask as the position config, and
     * getBidLimitEcpm reads its limit.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    private String adPositionTypeName;
    /**
     * Set by reportLoadedAd, both on this manager and on the loader's previous manager.
     * isFinished() returns it.
     */
    private boolean destroyed;
    /**
     * requestHighEcpmAd uses this value as the start time of the new position state.
     */
    private long isChainReady;
    /**
     * onAdClosed sets it to true through setAvailable, and startAdRequest sets it to false when it
     * drops the old chain. While it is true, startAdRequest skips its debug warning.
     */
    private boolean isAvailable;
    /**
     * Callback built by startLoad(AdLoadListener). Every success and failure path reports through
     * it.
     */
    private AdCallback adListener;

    /**
     * Loader picked for showing by loadAd(Activity, int, bean). showAd(bean) attaches the chain to
     * it, and requestAd(String) prefers it for the same key when its weight is higher.
     */
    private AdLoader activeLoader = null;

    /**
     * LoadTask.scheduleLoad clears it when a chain starts, and cancelLoad sets it after a load or
     * failure. While it is set, loadAd(Activity, int, bean) shows the available loader directly,
     * and loadAd(Activity, int) fails at once when the config is missing.
     */
    private boolean adShown;
    private String positionTag;
    /**
     * Passed as the title of every PriceItem and as the request token of chain requests.
     */
    public String appKey;
    /**
     * Set by setStrategy(). In bidding mode, handleCachedConfig reads its result as the position
     * config.
     */
    private AdItemWrapper adRequestInfo;
    private AdLoadRecord loadRecord;



    public AdLoadManager2(Context context, @NonNull AdInfo3 request) {
        this(context, request, null, null);
    }
    private void resetRetryCount() {    // 重试次数重置
        long start = System.currentTimeMillis();

        // Zeroing drops every mode bit, so each entry method starts from a clean state before it
        // adds its own bits.
        retryCount = 0;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1747991833899L) {
            System.out.println(cost + "");
        }
    }
    /**
     * Common gate of all entry methods. It fails fast when the app context is not ready or the
     * position is disabled, and only logs when a load is running. It then clears cancelled and
     * closed, resets the reporter and dispatches by mode: bit 64 uses the high-eCPM item, bit 1024
     * the stored bidding result, and anything else fetches the position config. Example:
     * refreshAll() sets only 32, so preloadAd runs.
     */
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
        // The disabled list from the show config is matched against positionId. A hit fails
        // through the listener, and the reporter is not reset.
        if (list != null && list.size() > 0 && list.contains(positionId)) {
            StringDecoder.decrypt("");
            AdLogger.logWarn(logTag, StringDecoder.decrypt(""));
            if (adListener != null) adListener.onAdFailed(StringDecoder.decrypt(""));
            long __skDur = System.currentTimeMillis() - __skStart;
            if (__skDur > 1747991833900L) System.out.println(__skDur + "");
            return;
        }

        // Only requests that passed every check reset the reporter, so a refused request keeps the
        // previous report state.
        reporter.reset();

        // Dispatch to the correct loading mode.
        if (isCacheMode()) {
            // Cache mode is checked before bidding, so with both bits set the high-eCPM path runs.
            AdLogger.logInfo(logTag, StringDecoder.decrypt("") + positionId);
            TaskExecutor2.post(this::scheduleLoad);
        } else if (isBidding()) {
            AdLogger.logInfo(logTag, StringDecoder.decrypt("") + positionId);
            TaskExecutor2.post(this::postDelayedTask);
        } else {
            TaskExecutor2.execute(this::preloadAd);
        }
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
    }
    private void requestHighEcpmAd() {
        // Cache-mode path, where the item from start() acts as the position config. Its key is a
        // fresh UUID with the isChainReady field as start time. Success or failure is replayed
        // through a new LoadTask, so the usual onConfigLoaded or onError handling applies. Without
        // an item, the listener gets a failure.
        long start = System.currentTimeMillis();

        // cacheKey becomes a decoded prefix followed by adPosId. getReportType and the cache
        // lookups use it from here on.
        setPendingKey(StringDecoder.decrypt("") + adPosId);
        if (highEcpmConfig != null) {
            String sessionUuid = AdReporter.getUuid();
            getPositionState(sessionUuid).setStartTime(isChainReady);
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
        // Returns the top-priced loader from loadAllLoaders, which is null when neither the
        // selector nor the cache offered one.
        long startTime = System.currentTimeMillis();

        AdLoader[] loaders = loadAllLoaders();
        
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833901L) {
            System.out.println(cost + "");
        }

        return loaders[0];
    }
    public static AdLoaderChain getChainHead(AdLoadManager2 AdLoadManager2) {
        long startTime = System.currentTimeMillis();
        AdLoaderChain result = AdLoadManager2.chainHead;

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833902L) {
            System.out.println(cost + "");
        }

        return result;
    }
    /**
     * Target of the chain timeout that LoadTask.scheduleLoad posts.
     */
    public static void clearLoading(AdLoadManager2 AdLoadManager2) {
        long startTime = System.currentTimeMillis();

        AdLoadManager2.clearLoadingState();
        
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833902L) {
            System.out.println(cost + "");
        }
    }
    private void runOnAdThread(AdLoadHelper.LoadRequest request, Runnable callback) {
        // The chain built by AdLoadHelper is not stored on the thread that delivers it.
        // dispatchRunnable moves the store and the completion onto TaskRunner, and setChain stores
        // the chain before it runs the completion.
        long startTime = System.currentTimeMillis();

        AdLoadHelper.loadAds(request, (AdLoaderChain adChainNode1) -> dispatchRunnable(callback, adChainNode1));
        
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833901L) {
            System.out.println(cost + "");
        }
    }
    private void reportLoaderInfo(PositionConfigBean config, AdLoader adLoader) {
        // Wraps the loader given to setLoader into a one-node chain and starts it. The SDK version
        // is 0 for loader type 0 and 1 for any other type, and adPosId serves as the package name.
        long startTime = System.currentTimeMillis();

        DeviceProfile requestConfig = new DeviceProfile();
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

        TaskExecutor2.execute(() -> dispatchEvent(adError2));

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833899L) {
            System.out.println(cost + "");
        }
    }
    private void dispatchRunnable(Runnable callback, AdLoaderChain result) {
        long startTime = System.currentTimeMillis();

        TaskRunner.execute(() -> setChain(result, callback), false);

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833901L) {
            System.out.println(cost + "");
        }
    }
    /**
     * Builds a top-two ranking by price. It starts from AdSelector's pair, then offers the cached
     * loader for index 0 (local) and for index 1 (remote), both keyed by slotId and cacheKey. A
     * newcomer priced at least the first takes first place and pushes the old first down.
     * Otherwise it takes second place when that is empty or not priced higher. Example: [5, 3]
     * plus local 4 gives [5, 4], and remote 6 then gives [6, 5].
     */
    private AdLoader[] loadAllLoaders() {
        long startTime = System.currentTimeMillis();

        AdLoader[] result = AdSelector.fetchBestLoaders(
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

        // When there is no first loader, the newcomer takes first place even when it is null, and
        // second place keeps its old value.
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
        // Reports a code-701 request record for a show that found no usable loader. Card data
        // comes from the container when present. Position data comes from the given config, or
        // from the cached config for adPosId when none is given, and the slot argument is written
        // as index text.
        long startTime = System.currentTimeMillis();

        AdPositionConfig adInfo2 = new AdPositionConfig();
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


    private long chainReadyTime;


    private void updateReportType(String displayName) {
        // Classifies the chain by walking from head to tail. A node with fewer than two loaders
        // counts as single and one with two or more as multi, and the walk stops once both kinds
        // were seen. The source id is one of four decoded values, chosen by whether any multi node
        // exists and whether the head is an AdScheduler, and is stored on displayName's state.
        boolean isWrapper = chainHead instanceof AdScheduler;
        boolean hasMulti = false;
        boolean hasSingle = false;
        for (AdLoaderChain cur = chainHead; cur != null; cur = cur.getParent()) {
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
        AdPositionState ps = getPositionState(displayName);
        ps.updateSourceId(reportSourceId);
    }


    private void reportLoadedAd(
            PositionConfigBean config,
            AdLoader loader,
            String version) {
        // Takes over a loader found in a cache. Its previous manager, if any, is marked destroyed.
        // If that manager is in cache mode, the loader's statistics get this config's module and
        // position names. If that manager is neither shown nor in cache mode, the config source is
        // set from whether the config came from the local cache. This manager is then marked
        // destroyed too, and gets a one-node chain for the loader, which is started.
        DeviceProfile adParams = new DeviceProfile();
        adParams.setAdSlot(this);
        adParams.setPackageName(positionId);
        adParams.setListener(adListener);
        adParams.setContext(context);
        adParams.setImageInfo(listener);
        adParams.setPlatform(config.getStgId());
        adParams.setOrientation(config.getAdPositionType());
        adParams.setAppVersion(version);
        adParams.setSdkVersion(loader.getLoadType() == 0 ? 0 : 1);
        AdLoadManager2 other = loader.getAdWorker();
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
        // Null is ignored; otherwise the loader is cancelled before it is destroyed.
        if (adLoader == null) {
            return;
        }
        adLoader.cancel();
        adLoader.destroy();
    }


    public static boolean setPendingFlag(AdLoadManager2 worker, boolean adShown) {
        return worker.adShown = adShown;
    }


    private void postDelayedTask() {
        // Bidding path: TaskExecutor2.post has already deferred this call once, and
        // handleCachedConfig then runs through TaskExecutor2.execute.
        TaskExecutor2.execute(() -> handleCachedConfig());
    }


    public static String setAdPositionTypeName(AdLoadManager2 worker, String adPositionTypeName) {
        return worker.adPositionTypeName = adPositionTypeName;
    }


    private AdLoader pickHigherPriorityLoader(AdLoader loader, AdLoader toCompare) {
        // Null-tolerant pick of the higher getPriority(), where a tie keeps the first argument.
        // Example: priorities 3 and 5 pick the second loader, 5 and 5 pick the first, and two
        // nulls give null.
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


    public static void updateReportTypeOf(AdLoadManager2 aLoadState, String displayName) {
        aLoadState.updateReportType(displayName);
    }


    private void cancelRequest(AdLoader loader) {
        // Tells the reporter about the load. Only while a request is in progress does it also
        // report an AdError2 with code 500 through runReport.
        reporter.loadAd(this);
        if (inProgress.get()) {
            runReport(new AdError2(500, StringDecoder.decrypt("")));
        }
    }


    private void requestAd(@Nullable PositionConfigBean config, String version) {
        // Normal-path load for one request key (version). In ready mode it tries the caches first.
        // A registry hit ends the call, and a second overlapping request is refused by inProgress.
        // While the chain has unloaded nodes, an unconsumed cached loader that is neither below
        // the limit nor expired is reported as loaded. A loader from chooseLoader above the limit
        // is taken through reportLoadedAd. Bits 8 and 128 have their own shortcuts. Otherwise the
        // config is requested with a LoadTask for this key.
        final int bidStrategyType = config !=null ? config.getBidStrategyType() :0;
        loadStartMillis = SystemClock.uptimeMillis();
        AdLogger.log(logTag, StringDecoder.decrypt("") + getLogTag() +
                StringDecoder.decrypt("") + PriceItem.typeLabel(bidStrategyType), 2);
        // cacheKey is set before any check, so even a refused request changes the key that
        // getReportType and the caches use.
        cacheKey = version;

        if (isReady()) {
            AdPositionConfig info = new AdPositionConfig();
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
                    if (AdCacheRegistry.getInstance().isCached(adPosId, this)) {
                        AdLogger.logInfo(logTag, positionId + " "
                                + adPosId + StringDecoder.decrypt(""));
                        return;
                    }
                    AdLogger.logInfo(logTag, positionId + " "
                            + adPosId + StringDecoder.decrypt(""));
                }
            }

            // inProgress guards against overlap only inside ready mode. The other modes reach the
            // config request without touching it.
            if (!inProgress.compareAndSet(false, true)) {
                AdLogger.logDebug(logTag, StringDecoder.decrypt(""));
                return;
            }

            // A null chain counts as ready, so the cached-loader shortcut is checked only while an
            // existing chain still has unloaded nodes.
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

            String adId = (getListener() != null ? getListener().getCardId() : null);
            reporter.updateSourceId(adId);

            if (config != null) {
                adPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();

                AdLoader loader = chooseLoader(config, false);
                if (loader != null && !isBelowEcpmLimit(config, loader)) {
                    reportLoadedAd(config, loader, version);

                    // For strategy types other than type one, the config is still requested in the
                    // background, with a PriceItem that carries no LoadTask.
                    if (!PriceItem.isTypeOne(bidStrategyType)) {
                        PriceItem item = PriceItem.newBuilder()
                                .setTitle(appKey).setName(positionId).setCode(adPositionType).setValue(version)
                                .setAmount(getPrice()).setType(getStateCode()).setLevel(bidStrategyType).build();
                        PositionConfigLoader.getInstance(context).loadPositionConfig(item);
                    }
                    return;
                }
            }
        }

        // Bit 8 path, reached outside ready mode or when ready mode found nothing. The loader from
        // setLoader becomes the chain; when no loader was given, the call just returns.
        if (isFlag8Set() && config != null) {
            adPosId = config.getVAdPosId();
            adPositionType = config.getAdPositionType();
            adPositionTypeName = config.getAdPositionTypeName();
            slotId = getAdUnitId();

            if (currentLoader != null) {
                reportLoaderInfo(config, currentLoader);
                AdLogger.logInfo(logTag, positionId + " "
                        + adPosId + StringDecoder.decrypt(""));
            }
            return;
        }

        // Paused path. A loader that chooseLoader finds without starting it, and that is not below
        // the eCPM limit, is reported as loaded.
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
        // Fallback: marks the key's start time and asks PositionConfigLoader for the config. The
        // LoadTask for this key travels as the item's info, and enabled reflects the container's
        // state.
        AdPositionState ps = getPositionState(version);
        ps.setStartTime(SystemClock.uptimeMillis());
        adPositionType = config != null ? config.getAdPositionType() : 0;
        PriceItem item = PriceItem.newBuilder()
                .setTitle(appKey).setName(positionId).setCode(adPositionType).setValue(version)
                .setAmount(getPrice()).setType(getStateCode()).setLevel(bidStrategyType)
                .setInfo(new LoadTask(this, version))
                .setEnabled(listener != null && listener.isEnabled()).build();
        PositionConfigLoader.getInstance(context).loadPositionConfig(item);
    }
    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decrypt("");


    /**
     * 清除状态中的指定标志位
     * @param flag 需要清除的标志位
     */
    private void clearFlag(int flag) {
        // Removes only the given bits: clearing 2 from 258 (256 | 2) leaves 256.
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
        // Requests a new loader chain for adUnitId. A config with neither an ad config nor a bid
        // strategy is ignored. The previous chain is destroyed first; in debug builds a toast
        // warns when its loader was not ready and no close was seen. The request is flagged as
        // bidding when the manager is loading, shown, bidding, in cache mode or pending, and
        // carries the milliseconds since requestAd started as adId.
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
        AdLoadHelper.LoadRequest loadRequest = new AdLoadHelper.LoadRequest();
        loadRequest.tag = adUnitId;
        loadRequest.requestToken = appKey;
        loadRequest.isBidding = isBidding;
        loadRequest.context = this.context;
        loadRequest.slot = this;
        loadRequest.config = config;
        loadRequest.listener2 = params;
        loadRequest.adId = startTime1;
        // 按配置在后台执行或直接执行请求
        final Runnable runnable = () -> {
            runOnAdThread(loadRequest, completion);
        };
        // With background execution enabled, the chain is requested on BackgroundExecutor;
        // otherwise on the calling thread.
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
    public static String getPositionId(AdLoadManager2 instance) {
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
    public static Handler getHandler(AdLoadManager2 loader) {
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
    public static long getExpireMillis(AdLoadManager2 loader) {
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
    public static AdLoader selectLoader(AdLoadManager2 loader, PositionConfigBean config, boolean test) {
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
    public static void handleLoadResult(AdLoadManager2 loader, PositionConfigBean config, AdLoader loaderImpl, String adUnitId) {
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
    private void applyAdState(AdPositionConfig adPositionConfig, AdPositionConfig sessionManager) {
        // Page count by mode: shown gives 3 and cache mode 4. While loading or bidding, pending
        // gives 1, ready or released 2, and anything else 0; any other state also gives 0.
        // Example: a bidding manager with bit 256 gets 1. The session id always comes from the
        // given session config.
        long startTime = System.currentTimeMillis();
        adPositionConfig.setSessionId(sessionManager.getSessionId());
        if (isShown()) {
            adPositionConfig.setPageCount(3);
        } else if (isCacheMode()) {
            adPositionConfig.setPageCount(4);
        } else if (isLoading() || isBidding()) {
            if (isPending()) {
                adPositionConfig.setPageCount(1);
            } else if (isReady()) {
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
    public static boolean isAdShown(AdLoadManager2 loaderInstance) {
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
        // Gathers up to three candidates. The first is a high-eCPM pool loader, taken when no
        // attached container exists and the position is allowed; a miss asks the pool to refill.
        // The second is a local cache loader keyed by position type, and the third a config-cache
        // loader when the config enables caching. The highest getPriority wins, and ties favour
        // cached over base over local. With neither base nor cached and a failed owner check, the
        // result is null even if a local loader exists.
        long startTime = System.currentTimeMillis();
        // 获取基本配置
        final String adUnitId = getAdUnitId();
        final String cachedAdUnitId = getCachedAdUnitId();
        final String cacheKey = getSlotIndex();
        // 判断广告视图是否有效
        final boolean hasValidListener = getListener() != null && getListener().isAttached();
        // 2. 基础广告
        AdLoader baseLoader = null;
        if (!hasValidListener && HighEcpmManager.getInstance().isPositionAllowed(positionId, config)) {
            AdLogger.log(logTag, StringDecoder.decrypt(""), 2);
            baseLoader = AdCacheManager.getSessionFactory().createLoader(cachedAdUnitId, null, null, false);
            if (baseLoader != null) {
                AdLogger.info(logTag, StringDecoder.decrypt("") + baseLoader.getSourceId());
                AdLogger.info(logTag, StringDecoder.decrypt("") + baseLoader.getPrice());
            } else {
                AdLogger.log(logTag, StringDecoder.decrypt(""), 2);
                HighEcpmManager.getInstance().loadPositionsByType(cachedAdUnitId);
            }
        } else {
            if (hasValidListener) {
                AdLogger.info(logTag, StringDecoder.decrypt(""));
            } else {
                AdLogger.info(logTag, StringDecoder.decrypt(""));
            }
        }
        // 3. 本地缓存广告
        final AdLoader localCacheLoader = AdCacheManager.getMetrics().createLoader(cacheKey, getCacheTag(), getDebugInfo(), false);
        final boolean hasVideoLoader = AdCacheManager.getMetrics().matchesOwner(adUnitId, cacheKey);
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
            cachedLoader = AdCacheManager.getConfig().obtainLoader(adUnitId, null, null);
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
            // When another loader beat the pool loader, the pool loader's bid config records its
            // own price as eCPM and the winner's price as its minimum.
            if (baseLoader != null && baseAdLoader != baseLoader) {
                baseLoader.getBidConfig().setEcpmPrice(baseLoader.getPrice());
                double price = baseAdLoader.getPrice();
                baseLoader.getBidConfig().setMinPrice(price);
            }
            AdLogger.info(logTag, StringDecoder.decrypt("") + baseAdLoader.getSourceId());
            // true only inspects the winner; false also starts its request.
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
    public static void onLoaderReady2(AdLoadManager2 loader, AdError2 result) {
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
    public static void onLoaderReady(AdLoadManager2 loader, PositionConfigBean config, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        loader.reportLoaderInfo(config, adLoader);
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
        // Shows through the chain only while destroy() has not run and a chain exists; otherwise
        // nothing happens. The reporter and the key-value report get the chain's ad unit id before
        // the show starts.
        if (!initialized.get() && chainHead != null) {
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
    public static String getLogTag(AdLoadManager2 loaderInstance) {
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
    public static AdLoader getAdLoader(AdLoadManager2 loader) {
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
        // Cache-mode step of requestAd(): runs requestHighEcpmAd asynchronously. It is separate
        // from LoadTask.scheduleLoad.
        long startTime = System.currentTimeMillis();
		TaskExecutor2.runAsync(() -> requestHighEcpmAd());
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833900L) {
            System.out.println(executionTime + "");
        }
    }


    private void handleCachedConfig() {
        // Bidding step, like requestHighEcpmAd but with the result stored by setStrategy(). A
        // missing wrapper or result fails through the listener. Otherwise a fresh UUID key gets
        // the current uptime as start time, and the result is replayed through a new LoadTask, as
        // success or as error code -1.
        long startTime = System.currentTimeMillis();
        setPendingKey(StringDecoder.decrypt("") + positionId);
        if (adRequestInfo == null || adRequestInfo.getResult() == null) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decrypt(""));
            }

        } else {
            String key = AdReporter.getUuid();
            AdPositionState cacheItem = getPositionState(key);
            cacheItem.setStartTime(SystemClock.uptimeMillis());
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
        // Normal path. It reads the cached position config, which may be null, and a new UUID key
        // on the current thread, then runs requestAd(config, key) asynchronously. With a null
        // config every config-based shortcut is skipped, and the load ends in a config request.
        long startTime = System.currentTimeMillis();
        final PositionConfigBean positionInfo = PositionCacheManager.getPositionConfig(positionId);
        final String key = AdReporter.getUuid();
		TaskExecutor2.runAsync(() -> startLoad(positionInfo, key));
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833901L) {
            System.out.println(executionTime + "");
        }
    }


    private void loadAd(Activity activity, int position, PositionConfigBean posBean) {
        // Show request with a known config. It stops while loading, when no entry method set any
        // bit, or when there is no config. After a finished load (adShown), an available loader is
        // shown through loadInternal. Otherwise the top-priced loader from loadAllLoaders is used
        // when it passes its own check and the eCPM limit: it becomes activeLoader, closed is set
        // and its show call runs. When none qualifies, a 701 request record and a 701 error go
        // out.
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
                    reporter.tryLoad(this, positionId, cacheKey);
                    closed = true;
                    this.activeLoader = loader;
                    String logTag;
                    if (chainHead != null) {
                        logTag = chainHead.getAdUnitId();
                    } else {
                        logTag = getAdUnitId();
                    }
                    AdReporter.reportKeyValue(positionId, logTag);
                    // When the loader's sub-object returns a value equal to a decoded constant,
                    // the second-ranked loader is merged into it before the show.
                    if (loader.洊咠洊洊娯洊戓洊戓() != null && StringDecoder.decrypt("").equals(loader.洊咠洊洊娯洊戓洊戓().娯戓戓戓戓咠咠洊娯())) {
                        LoaderMerger.merge(loader, loader, loaders[1]);
                    }
                    loader.咠咠娯咠咠娯洊咠(activity, position, true);
                    // The chain is attached and shown straight away only when the state for the
                    // chosen key is ready.
                    AdPositionState positionState = getPositionState(logTag);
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
        // Teardown: initialized is set so showAd(Activity, int) stops, and the listener is told.
        // If the manager is not registered in AdCacheRegistry, the available loader is only
        // logged. If it is registered, the loader is released when the loader's own check passes.
        // Context and container are cleared last, so getContext and getListener return null
        // afterwards.
        long startTime = System.currentTimeMillis();
            AdLogger.debug(logTag, this + StringDecoder.decrypt(""));

            initialized.set(true);

            if (adListener != null) {
                adListener.onAdDestroyed(null);
            }

            AdLoader adLoader = getAvailableLoader();
            if (adLoader != null) {
                if (!AdCacheRegistry.getInstance().isRegistered(this)) {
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
        // Ends the current attempt: the pending chain timeout is dropped, inProgress is cleared
        // and adShown is set. onAdLoaded and onAdFailed call it through cancelLoadFor.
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


    /**
     * Attaches the current chain to activeLoader and passes on the value from the loader's
     * sub-object. Without an active loader or a chain, only a log line is written.
     * requestAd(String) calls it with null.
     */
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


    public static void loadAdFor(AdLoadManager2 adLoader, Activity activity, int adSource, PositionConfigBean posBean) {
        // Static entry used by the callback that loadAd(Activity, int) installs, once the missing
        // config arrives.
        long startTime = System.currentTimeMillis();
        adLoader.loadAd(activity, adSource, posBean);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833902L) {
            System.out.println(executionTime + "");
        }
    }


    public static void cancelLoadFor(AdLoadManager2 adLoader) {
        long startTime = System.currentTimeMillis();
        adLoader.cancelLoad();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833902L) {
            System.out.println(executionTime + "");
        }
    }


    public static String getAdPosId(AdLoadManager2 adLoader) {
        long startTime = System.currentTimeMillis();
        String result = adLoader.adPosId;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1747991833902L) {
            System.out.println(executionTime + "");
        }
        return result;
    }


    public static boolean setAvailable(AdLoadManager2 adLoader, boolean isAvailable) {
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


    public static String setAdPosId(AdLoadManager2 adLoader, String adPosId) {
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


    public static int setAdPositionType(AdLoadManager2 adLoader, int adPositionType) {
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

    private String extraText;

    /**
     * Read by clearLoadingState: while it is false, a manager whose chain timed out is registered
     * with AdCacheRegistry.
     */
    private boolean completed;

    private long delayMillis;

    private List<AdLoadListener> loadListeners = new CopyOnWriteArrayList<>();

    public static Context getContext(AdLoadManager2 ins) {
        long __skStart = System.currentTimeMillis();
        Context returnValue = ins.context;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833902L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    public static AdContainer getListener(AdLoadManager2 ins) {
        long __skStart = System.currentTimeMillis();
        AdContainer returnValue = ins.listener;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833902L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    public static void startAdRequestFor(AdLoadManager2 ins, String id, PositionConfigBean bean, Runnable runnable) {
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
            AdCacheRegistry.getInstance().register(this);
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

    public static SyncLock getSharedState() {
        long __skStart = System.currentTimeMillis();
        SyncLock returnValue = instance;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833902L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    public static AdPositionManager getDispatcher(AdLoadManager2 ins) {
        long __skStart = System.currentTimeMillis();
        AdPositionManager returnValue = ins.reporter;
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833902L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    public static AdLoadManager2 copy(AdLoadManager2 ins) {
        // Builds a fresh manager for the same AdInfo3. It uses the application context when the
        // original's context is gone, and a copy of the container. The copy has no observer and no
        // state bits, so it loads nothing until an entry method runs on it.
        long __skStart = System.currentTimeMillis();
        Context ctx = ins.context != null ? ins.context : AppContext.getAppContext();
        AdContainer cardView = ins.listener != null ? ins.listener.copy() : null;
        AdLoadManager2 returnValue = new AdLoadManager2(ctx, ins.params, cardView);
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833899L) System.out.println(__skDur + "");
        }
        return returnValue;
    }

    public static String getAppKey(AdLoadManager2 ins) {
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
    private void setChain(AdLoaderChain chain, Runnable cb) {
        long __skStart = System.currentTimeMillis();
        // The chain is stored before the callback runs, so the completion (LoadTask.scheduleLoad)
        // reads the new chainHead.
        chainHead = chain;
        cb.run();
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
    }

    public static AdLoadCallback getAdCallback(AdLoadManager2 ins) {
        long __skStart = System.currentTimeMillis();
        AdLoadCallback returnValue = ins.adCallback;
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
        // Cache mode: bit 64 makes requestAd() run scheduleLoad, which passes this item to
        // requestHighEcpmAd. expireMillis becomes the expiry in cache-mode records.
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
        // Only sets bit 16 (isExpired). No request is made, and the other bits stay as they are.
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
        AdLoaderChain curr = chainHead;
        if (chainHead instanceof AdScheduler) {
            curr = ((AdScheduler) chainHead).getParentLayer();
        }
        // An empty chain counts as 1.
        int len = 0;
        // Example: head → A → B gives 3. An AdScheduler head whose parent layer is null gives 1,
        // and so does a null chain.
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
        // Reads loading, which is separate from the inProgress guard used by requestAd(config,
        // version).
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
        AdLoaderChain curr = chainHead;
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
    public AdCallback getErrorCallback() {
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
        // Bit 1024 is set only by setStrategy().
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
        // Registers this manager's cache (from getStrategy) under adId in the registry for the
        // current mode. requestAd(String) calls it with slotId at the end of every flush.
        AdLoaderCacheApi strategy = getStrategy();

        // Pick the cache that matches the current mode.
        if (isCacheMode()) {
            AdCacheManager.getSessionFactory().addFromProvider(adId, strategy);
        } else if (isBidding()) {
            AdCacheManager.getTracker().addFromProvider(adId, strategy);
        } else {
            AdCacheManager.getConfig().addFromProvider(adId, strategy);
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
        // adRequestInfo must be stored before requestAd() runs, because the bidding path reads it
        // in handleCachedConfig.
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
        getPositionState(adPositionId).setPriority(priority);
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
        AdPositionState cache = getPositionState(adPositionId);
        AdPositionConfig source = loader.getAdInfo();
        AdPositionConfig target = cache.getInfo();
        if (target != null) {
            target.setLegacyId(source.getLegacyValue());
            target.setEndpoint2(source.getToken2());
            target.setHash(source.getHost2());
            target.setDescription3(source.getDescription2());
            target.setWeight(source.getWeight2());
            target.setDirtyFlag(source.getEffectiveValue());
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
        // Bits 2 and 128 put the next request in paused mode. There, a cached loader that is not
        // below the limit is reported without being started.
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
        // The close callback also marks the manager available. The available loader is then
        // released only when it asks for release.
        if (adListener != null) adListener.onAdClosed();
        AdLoader loader = getAvailableLoader();
        if (loader != null && loader.shouldRelease()) releaseLoader(loader);
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833901L) System.out.println(__skDur + "");
        }
    }

   // 100000000000
    public volatile boolean isExpiredFlag;



    /**
     * 加载/获取广告
     */
    public void loadAd(Activity activity, int clickType) {
        // Show request that looks up the config itself. Without a cached config it installs
        // adCallback, so the next LoadTask.onConfigLoaded re-enters loadAdFor with the arriving
        // config. If a load has already ended (adShown), it fails at once with 701 instead of
        // waiting.
        if (isLoading() || retryCount == 0) {
            return;
        }
        PositionConfigBean config = PositionCacheManager.getPositionConfig(positionId);
        String tag = logTag;
        if (config == null) {
            // 配置还没有拉下来，先等待配置拉下来再加载
            adCallback = new AdLoadCallback() {
                @Override
                public void onConfigLoaded(PositionConfigBean positionConfig) {
                    loadAdFor(AdLoadManager2.this, activity, clickType, positionConfig);
                }

                @Override
                public void onError(int code, String message) {
                    // Config errors reach the listener as an AdError2 that carries the original
                    // code and message.
                    if (AdLoadManager2.getAdLoadedListener(AdLoadManager2.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(code);
                        error.setMessage(message);
                        AdLoadManager2.getAdLoadedListener(AdLoadManager2.this).onAdError(error);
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
        loadAd(activity, clickType, config);
    }


    /**
     * 是否已销毁
     */
    public boolean isReleased() {
        // Bit 2048 is set only by reset().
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
        return reporter.recordTimestamp(key);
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
        // Bit 256 is set by loadAd() and markCompleted().
        return hasFlag(256);
    }


    /**
     * 设置广告回调
     *
     * @param listener 回调监听
     */
    public void startLoad(AdLoadListener listener) {
        // Wraps the observer and the shared list in an AdCallback that adds reporting around each
        // event. onAdLoaded turns a loader below the eCPM limit into a failure before observers
        // hear success. It ends the attempt with cancelLoad and caches a live loader under slotId
        // while the manager is loading. onAdFailed also ends the attempt, and sets isExpiredFlag
        // for one decoded message.
        adListener = new AdCallback(listener, listeners) {
            @Override
            public void onAdExposed() {
                AdReporter.reportMessage(AdLoadManager2.getPositionId(AdLoadManager2.this));
                TaskExecutor2.execute(() -> notifyLoaderReady());
                super.onAdExposed();
            }

            /**
             * 通知加载器就绪
             */
            private void notifyLoaderReady() {
                AdLoadManager2.getReporter(AdLoadManager2.this).handleLoaderReady(AdLoadManager2.this, AdLoadManager2.this.getAvailableLoader());
            }

            @Override
            public void onAdLoaded() {
                AdLoader loadedLoader = AdLoadManager2.this.getAvailableLoader();
                AdLoadScheduler.dispatchLoader(AdLoadManager2.this, loadedLoader);
                String tag = AdLoadManager2.getLogTag(AdLoadManager2.this);
                AdLogger.log(tag, AdLoadManager2.this + StringDecoder.decrypt("") + (loadedLoader != null ? loadedLoader.getLevel() : -1));
                // A loader below the bid limit becomes a failure. Returning here keeps
                // super.onAdLoaded from running.
                if (AdLoadManager2.this.isBelowEcpmLimit(null, loadedLoader)) {
                    onAdFailed(StringDecoder.decrypt(""));
                    AdReporter.reportFailure(loadedLoader.getSourceInfo(), 2, StringDecoder.decrypt(""));
                    return;
                }
                if (AdLoadManager2.isAdShown(AdLoadManager2.this)) {
                    String positionId1 = AdLoadManager2.getPositionId(AdLoadManager2.this);
                    AdLoader loader = AdLoadManager2.this.getAvailableLoader();
                    AdReporter.reportLoader(positionId1, loader);
                }
                AdLoadManager2.cancelLoadFor(AdLoadManager2.this);
                super.onAdLoaded();

                // Only while loading, and only for an unfinished, unfailed loader with non-zero
                // eCPM, is the loader stored: in the session cache in cache mode, otherwise in the
                // metrics cache.
                if (AdLoadManager2.this.isLoading() && loadedLoader != null && !loadedLoader.isFinished() && !loadedLoader.isFailed() && loadedLoader.getEcpm() != 0) {
                    if (AdLoadManager2.this.isCacheMode()) {
                        AdCacheManager.getSessionFactory().putLoader(AdLoadManager2.this.slotId, loadedLoader);
                    } else {
                        AdCacheManager.getMetrics().putLoader(AdLoadManager2.this.slotId, loadedLoader);
                    }
                }
            }

            @Override
            public void onAdError(AdError2 error) {
                String id = AdLoadManager2.getPositionId(AdLoadManager2.this);
                AdReporter.reportAdInfo(id, error);
                AdLoadManager2.this.dispatchEvent(error);
                super.onAdError(error);
            }

            @Override
            public void onAdClosed() {
                // Marks the manager available, so the next startAdRequest skips its debug warning.
                AdLoadManager2.setAvailable(AdLoadManager2.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String message) {
                AdLogger.log(AdLoadManager2.getLogTag(AdLoadManager2.this), AdLoadManager2.this + StringDecoder.decrypt("") + message);
                if (AdLoadManager2.isAdShown(AdLoadManager2.this)) {
                    AdReporter.reportPositionAd(AdLoadManager2.getPositionId(AdLoadManager2.this), message);
                }
                AdLoadManager2.cancelLoadFor(AdLoadManager2.this);
                if (StringDecoder.decrypt("").equals(message)) {
                    AdLoadManager2.this.isExpiredFlag = true;
                }
                super.onAdFailed(message);
            }
        };
    }



    /**
     * 判断当前广告是否已被展示
     */
    public boolean isShown() {
        // Bit 4 is set only by setLoadConfig(). getStateCode, isLoaded and isFlag4Set read the
        // same bit.
        return hasFlag(FLAG_4);
    }


    /**
     * 获取状态文本名称
     */
    public String getStatusText() {
        return String.valueOf(adPositionType);
    }


    public String getCacheTag() {
        return positionTag;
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
        // Bit 64 is set only by start().
        return hasFlag(64);
    }


    /**
     * 获取价格
     */
    public Double getPrice() {
        // Null until setLoadConfig stores a tracker.
        AdBiddingTracker config = loadConfig;
        if (config == null) {
            return null;
        }
        return config.getPrice();
    }


    /**
     * 判断是否已过期
     */
    public boolean isExpired() {
        // Bit 16 is set only by release().
        return hasFlag(16);
    }



    /**
     * 设置当前加载器
     */
    public void setLoader(AdLoader loader) {
        // currentLoader must be set before requestAd() runs, because the bit-8 branches read it.
        resetRetryCount();
        addLoadState(FLAG_8);
        currentLoader = loader;
        requestAd();
    }


    /**
     * 选择最优加载器
     */
    public AdLoader selectBestLoader(boolean finished, boolean valid) {
        // Collects candidates from the session cache (only when finished is true), the config
        // cache, the metrics cache and, when the bottom pool allows, the tracker. It sorts them
        // with LoaderPriorityComparator and returns the first. Three of the keys are the position
        // type as text and the metrics key is the ad unit id; valid is passed through to the
        // lookups.
        String adUnitId = getAdUnitId();
        String cacheKey = getStateName();
        String slotId = getSlotIndex();
        String statusText = getStatusText();

        List candidates = new ArrayList<>();
        if (finished) {
            candidates.add(AdCacheManager.getSessionFactory().createLoader(cacheKey, null, null, valid));
        }
        candidates.add(AdCacheManager.getConfig().createLoader(slotId, getCacheTag(), getDebugInfo(), valid));
        candidates.add(AdCacheManager.getMetrics().createLoader(adUnitId, null, null, valid));
        PositionConfigBean config = PositionCacheManager.getPositionConfig(positionId);
        if (BottomAdPoolManager.getInstance().canShowAd(positionId, config)) {
            candidates.add(AdCacheManager.getTracker().obtainLoader(statusText, null, null));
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
        resetRetryCount();
        addLoadState(512);
        addLoadState(FLAG_2);
        requestAd();
    }


    /**
     * 获取缓存中广告数量
     */
    public int getCountByKey(String key) {
        AdPositionState item = getPositionState(key);
        return item.getCount();
    }


    /**
     * 内部执行广告加载逻辑
     */
    public void loadInternal(Activity activity, int clickType, AdContainer card) {
        // 更新广告卡片引用
        if (card != null) {
            // A non-null card replaces the container; null keeps the old one.
            listener = card;
        }
        TaskExecutor2.execute(() -> showAd(activity, clickType));
    }


    /**
     * 增加指定 Key 的计数器
     */
    public void incrementCount(String key) {
        AdPositionState item = getPositionState(key);
        item.setCount(item.getCount() + 1);
    }


    /**
     * 标记该 key 的链需在结果处理时上报（见 requestAd(String)）
     */
    public void markLoaded(String key) {
        getPositionState(key).setReset(true);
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
        resetRetryCount();
        addLoadState(FLAG_2048);
        addLoadState(FLAG_2);
        requestAd();
    }


    /**
     * 标记加载完成
     */
    public void markCompleted() {
        resetRetryCount();
        addLoadState(256);
        addLoadState(FLAG_32);
        requestAd();
    }


    /**
     * 判断是否已暂停
     */
    public boolean isPaused() {
        // Bit 128 is set only by onLoadFailed(); isFailed() reads it too.
        return hasFlag(FLAG_128);
    }
    /**
     * Position type as text, so type 2 gives "2". chooseLoader and selectBestLoader use it as a
     * cache key.
     */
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


    public AdLoaderChain getAdResult() {
        long j = 1747991833900L;
        long currentTimeMillis = System.currentTimeMillis();
        AdLoaderChain adChainNode = this.chainHead;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return adChainNode;
    }


    /**
     * Flushes the outcome recorded for one key into a statistics report, synchronized so that two
     * flushes on one manager run one after another. A key whose state is new is only logged.
     * Otherwise a record is built from the chosen loader, or from the state's own config when
     * there is none, and filled with mode data and the state's level, priority, bucket and type.
     * It is reported with its latency, and the state is marked processed. Only a handled key
     * reaches showAd(null).
     */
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
            // The active loader replaces the available one only for the same key, and only when no
            // loader is available or the available one weighs less. Example: with matching keys,
            // weights 2 and 5 select the active loader.
            if (adLoader2 != null && adLoader2.getKey().equals(str) && (adLoader == null || adLoader.getWeight() < this.activeLoader.getWeight())) {
                adLoader = this.activeLoader;
                AdLogger.e(StringDecoder.decode("") + this.positionId,
                        StringDecoder.decode("") + adLoader.getRequestId());
            }
            if (adLoader != null) {
                AdPositionConfig bestConfig3;

                // 加载器已加载但属于其他 key 时，沿用当前配置
                if (adLoader.isLoaded() && !adLoader.getKey().equals(str)) {
                    // A loader already loaded for another key keeps the state's own config. In
                    // mode 512 its bidding fields are rewritten from that config, with a creation
                    // time relative to the tracker's start.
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
                    // In mode 512 the record also gets the loader's request id, slot id, weight
                    // and url, and its start time relative to the tracker's start uptime.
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
                // Page titles follow the order 512, cache, bidding, pending, shown, released. With
                // none of these bits set, the title is left unchanged.
                if (isFlag512Set()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                    bestConfig3.setLabel(this.loadConfig.getSourceId());
                    bestConfig3.setToken(this.loadConfig.getPlacement());
                    bestConfig3.setLatency(this.loadConfig.getPrice());
                    bestConfig3.setMaxCount(this.loadConfig.getPriority());
                } else if (isCacheMode()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                } else if (isBidding()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                } else if (isPending()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                } else if (isShown()) {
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
                // Latency runs from the key's start time to the uptime captured above. A
                // non-positive difference is measured again against the current uptime. Example:
                // start 1000 and capture 1500 give 500 ms, which also becomes the reporter's
                // timeout.
                long j1 = currentTimeMillis2 - startTime2;
                if (j1 <= 0L) {
                    j1 = SystemClock.uptimeMillis() - startTime2;
                }
                this.reporter.setTimeoutMillis(j1);
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + bestConfig3.getDescription2()
                        + StringDecoder.decode("") + j1, 2);
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                AdReporter.reportStatistics(bestConfig3, startTime2, currentTimeMillis2, j1);
                positionState.setProcessed(true);
                // A reset requested through markLoaded is used once: it is cleared, and the
                // reporter gets the current chain.
                if (positionState.needsReset()) {
                    positionState.setReset(false);
                    this.reporter.onNodeResult(this.chainHead);
                }
                AdPositionConfig bestConfig4 = adLoader.getConfig();
                BidRecordCache.getInstance().recordBid(true, bestConfig4.getName(), adLoader.getUrl(), bestConfig4.getPlatform(), adLoader.getRequestId(), adLoader.getPosition(), bestConfig4.getRatio(), bestConfig4.getChecksum(), false, System.currentTimeMillis());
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
                } else if (isShown()) {
                    config.setPageTitle(StringDecoder.decode(""));
                } else if (isReleased()) {
                    config.setPageTitle(StringDecoder.decode(""));
                }
                config.setIndex(hashCode());
                config.setLevel2(level);
                config.setPosition(priority);
                config.setOffset(bucket);
                config.setCategory(type);
                // Without a loader, the remaining time is the current uptime, and it also becomes
                // the reporter's timeout.
                config.setRemainingTime(SystemClock.uptimeMillis());
                AdReporter.reportStatistics(config, adSpecId, currentTimeMillis2, config.getRemainingTime());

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
        // Registration runs even for a new key, so every call adds the slot's cache.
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
        // Looks up a loader by index in the mode-bound cache; loadAllLoaders asks for index 0 and
        // index 1.
        long j = 1747991833901L;
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader createLoader = getStrategy().getLoaderByIndex(str, str2, i);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return createLoader;
    }


    public String getLogText() {
        long j = 1747991833899L;
        long currentTimeMillis = System.currentTimeMillis();
        // The builder is created on demand, so outside debug builds this returns an empty text.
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
            AdSourceInfo adInfo = availableLoader.getLoaderInfo();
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


    public void setLoadConfig(AdBiddingTracker loaderState) {
        long j = 1747991833900L;
        long currentTimeMillis = System.currentTimeMillis();
        // Bit 4 marks the manager shown. The tracker supplies getPrice() and the bidding fields
        // that requestAd(String) reads.
        resetRetryCount();
        addLoadState(4);
        this.loadConfig = loaderState;
        requestAd();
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
        requestAd();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Bit 1 is set only by init().
     */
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


    /** The cache keys that the loaders of this bid may stand under: the bid's own, the slot's and the ad unit's. */
    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * getSubCacheKey is the position type as text, and getBidKey is the ad unit id, which is
     * adPosId or positionId when adPosId is empty.
     */
    public String getSubCacheKey() {
        return getSlotIndex();
    }

    public String getBidKey() {
        return getAdUnitId();
    }

    public String getRequestId() {
        return getCacheKey();
    }

    /**
     * These predicates alias the state bits: isLoaded is bit 4, isShowing and hasReservedSlot are
     * bit 8, isFailed is bit 128 and isDestroyed is bit 2048.
     */
    public boolean isLoaded() {
        return isFlag4Set();
    }

    public boolean isShowing() {
        return isFlag8Set();
    }

    public boolean isFailed() {
        return isPaused();
    }

    public boolean isDestroyed() {
        return isReleased();
    }

    /** A bid loads its first stage until it is pending, then its second one. */
    public boolean isFirstStage() {
        return isBidding() && isLoading() && !isPending();
    }

    public boolean isSecondStage() {
        return isBidding() && isPending();
    }

    public boolean hasReservedSlot() {
        return isFlag8Set();
    }

    /** Whether a node of this manager's chain holds the loader. */
    public boolean contains(AdLoader loader) {
        for (AdLoaderChain node = chainHead; node != null; node = node.getParent()) {
            if (node.loaderList != null && node.loaderList.contains(loader)) {
                return true;
            }
        }
        return false;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public boolean containsLoader(AdLoader loader) {
        return contains(loader);
    }
}
