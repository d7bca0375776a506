package unnamed;
import android.content.Context;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Coordinates loading of one ad position and dispatches its callbacks.
 */
public class AdLoader3 {
    private static final int FLAG_BIT_5 = 32;
    private static final int FLAG_BIT_0 = 1;
    private static final int FLAG_BIT_1 = 2;
    private static final int FLAG_BIT_2 = 4;
    private static final int FLAG_DESTROYED = 1024;
    private static final int FLAG_BIT_7 = 128;
    private static final int FLAG_BIT_9 = 512;
    private static final int FLAG_BIT_8 = 256;

    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decrypt("");
    public static long timeoutMillis = 5000;

    private static final AdSharedState instance = new AdSharedState();

    private final String appKey;
    private final String positionId;
    private Context context;
    private AdRequest2 adUi;
    /** Tag used for log output. */
    private String logTag;
    /** Set while a load is in progress; cleared in {@link #clearLoadingState()}. */
    private final AtomicBoolean inProgress;
    /** Read by {@link #isLoading()}. */
    private final AtomicBoolean loading = new AtomicBoolean();
    private AdCardView listener;
    /** Reset on each request and notified of load errors. */
    private final AdDispatcher reporter;
    /** Cancellation flag, cleared when a new request starts. */
    public volatile boolean cancelled;

    private AdReport adParams;
    private AdChainNode chainHead;
    private AdFlowListener adCallback;
    private AdCallback adListener;
    private AdItemWrapper adRequestInfo;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    private int adPositionType;
    private AdLoader currentLoader;
    // Flag bitmask controlling the ad loading state machine.
    private int retryCount = 0;
    private StringBuilder logBuilder;
    private long expireMillis;
    private final Map<String, AdCacheItem> adCache = new ConcurrentHashMap<>();
    private String adPositionTypeName;
    private String extraText;
    private boolean completed;
    private boolean destroyed;
    private boolean closed = false;
    private long delayMillis;
    private List<AdLoadListener> loadListeners = new CopyOnWriteArrayList<>();

    /**
     * Requests an ad with the configured arguments.
     * Dispatches to the appropriate loading mode based on the state flags.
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
            Logger2.logError(logTag, StringDecoder.decrypt(""));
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
        AdConfig2 config = AdConfigManager.loadShowConfig();
        List<String> list = config != null ? config.disabledPositionIds : null;
        if (list != null && list.size() > 0 && list.contains(positionId)) {
            StringDecoder.decrypt("");
            Logger2.logWarn(logTag, StringDecoder.decrypt(""));
            if (adListener != null) adListener.onAdFailed(StringDecoder.decrypt(""));
            long __skDur = System.currentTimeMillis() - __skStart;
            if (__skDur > 1747991833900L) System.out.println(__skDur + "");
            return;
        }

        reporter.reset();

        // Dispatch to the correct loading mode.
        if (isCacheMode()) {
            Logger2.logInfo(logTag, StringDecoder.decrypt("") + positionId);
            AdExecutor.getInstance().post(this::scheduleLoad);
        } else if (isBidding()) {
            Logger2.logInfo(logTag, StringDecoder.decrypt("") + positionId);
            AdExecutor.getInstance().post(this::postDelayedTask);
        } else {
            AdExecutor.execute(this::preloadAd);
        }
        {
        long __skDur = System.currentTimeMillis() - __skStart;
        if (__skDur > 1747991833900L) System.out.println(__skDur + "");
        }
    }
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

}
