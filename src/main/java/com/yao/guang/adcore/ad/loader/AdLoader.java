// Stands in for the ad SDK's base loader (com.yao.guang, not served): runs its source's load and hands a loaded ad to its chain.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

import unnamed.AdCallback;
import unnamed.RewardEvent;
import unnamed.AdLoadListener;
import unnamed.AdError2;
import unnamed.AdChainLoader;
import unnamed.AdContainer;
import unnamed.AdInfo3;
import unnamed.AdLoadController;
import unnamed.AdLoadManager2;
import unnamed.AdLoaderChain;
import unnamed.AdManagerConfig;
import unnamed.AdPositionConfig;
import unnamed.AdRequest2;
import unnamed.AdScheduler;
import unnamed.AdWrapper;
import unnamed.AdSourceInfo;
import unnamed.RegionLookup;

/**
 * One ad source of a position. Its source (the subclass) loads through its SDK and reports to the loader's callback,
 * which marks a loaded ad and offers it to the chain (Reporting); a loader without a source of its own answers no fill.
 * The other members are the loader's plain state, read and set by the ad layer.
 */
public abstract class AdLoader {
    /**
     * Uses the runtime class's simple name, so each source subclass logs under its own class name
     * and not under AdLoader.
     */
    protected final String TAG = getClass().getSimpleName();
    protected String sourceId;
    protected String adSourceName;
    protected int priority;
    /**
     * Written by updateEcpm, which turns a null value into 0.
     */
    protected double ecpm;
    protected boolean bidding;
    /**
     * Set by onLoadFailed and cleared by load just before it runs the source again. Together with
     * started, it decides whether a later load call runs or returns at once.
     */
    protected boolean loadFailed;
    protected String loadMessage;
    protected Object extra;

    protected Context context;
    protected AdRequest2 adRequest;
    protected AdInfo3 loadParams;
    protected PositionConfigBean.PositionConfigItem configItem;
    protected AdCallback adCallback;
    protected AdContainer adContainer;
    protected AdLoaderChain chain;
    protected AdLoader next;
    protected AdLoader prev;
    protected AdLoadController controller;
    protected RegionLookup.Region region;
    /**
     * A private bit set kept apart from status. addFlag can only set bits, and nothing in this
     * class clears them.
     */
    private int flags;

    /**
     * Set true by onLoadFailed, by Reporting.onAdLoaded, by onBiddingResultReady and by
     * handleBidEnded. Nothing here sets it back to false.
     */
    public boolean finished;
    public boolean bidded;
    public boolean started;
    public boolean ready;
    public boolean blocking;
    public boolean resolved;
    public boolean filteredByFloor;
    /**
     * Set true only by Reporting.onAdLoaded and never cleared here. isLoaded, isValid and
     * isExpired are all read from it, so they change together.
     */
    public boolean loadSuccess;
    /**
     * True once a load has either succeeded or failed. isRequestDone reads it.
     */
    public boolean loadFinished;
    public boolean ecpmReady;
    public boolean hasBid;
    public boolean 洊咠戓咠;
    public Double cachedPrice;
    public double priceFactor;
    public String bidParam;
    public String 咠戓娯咠洊;
    public int 娯洊洊洊戓洊戓戓;
    /**
     * adInfo, timer and biddingInfoHolder, like the other AdPositionConfig fields assigned in the
     * constructor, all start as the same single object. A change made through one of them shows
     * through every other until one is reassigned.
     */
    public AdPositionConfig adInfo;
    public AdPositionConfig timer;
    public AdPositionConfig biddingInfoHolder;

    protected String positionId;
    protected double price;
    protected String adType;
    protected String label;
    protected String name;
    protected AdLoadManager2 bidLoader;
    protected double weight;
    /**
     * Set true when the ad loads, and set false by discard and suppressBy. getAvailableLoader
     * takes a loader only when it is both loaded and available.
     */
    protected boolean available;
    protected AdPositionConfig config;
    protected String key;
    protected String 戓洊咠洊戓娯洊;
    protected String subType;
    protected double bidPrice;
    protected String adUnitId;
    protected int level;
    protected int rank;
    protected String channel;
    protected boolean 洊洊洊戓咠戓;
    protected int subRank;
    protected boolean invalid;
    protected AdLoadManager2 loadManager;
    protected String className;
    protected boolean registered;
    protected String requestId;
    protected int remainCount;
    protected AdPositionConfig source;
    protected String type;
    /**
     * A bit set. hasStatus tests it, addStatusFlag and removeStatusFlag change single bits, and
     * setStatus replaces the whole value.
     */
    protected int status;
    protected AdPositionConfig statistics;
    protected AdPositionConfig 洊咠洊洊娯洊戓洊戓;
    protected String posId;
    protected AdPositionConfig tag;
    protected boolean preloaded;
    protected int adCount;
    protected boolean loading;
    protected boolean fromCache;
    protected String version;
    protected long requestTime;
    protected String 洊咠戓戓洊娯娯;
    protected AdPositionConfig info;
    protected boolean showable;
    protected String cacheKey;
    protected String title;
    protected int loadState;
    protected boolean 洊戓戓戓洊戓洊娯;
    protected boolean 娯咠娯戓戓咠洊戓娯;
    /** How long a loaded ad keeps before it expires. */
    protected int expireMinutes = 30;
    protected AdLoadManager2 measureLoadManager;
    protected boolean requesting;
    protected int loadType;
    protected AdPositionConfig sourceInfo;
    protected String loaderName;
    protected String adId;
    protected int ranking;
    protected String adapterName;
    protected String 戓洊洊咠娯戓咠娯洊;
    protected boolean 咠咠洊洊戓洊洊洊洊;
    /**
     * Lets Reporting pass exposure on at most once. reportShowFailed clears it, so an exposure
     * after a failed show is reported again.
     */
    protected boolean shown;
    protected int sourceIndex;
    protected int id;
    protected int loaderType;
    protected boolean consumed;
    protected AdPositionConfig bidConfig;
    protected String 洊咠戓洊戓戓咠咠娯戓;
    protected AdPositionConfig 咠娯洊洊咠洊洊咠娯咠;
    protected Object requestParams;
    protected boolean cached;
    protected List<AdLoader> ownerBidLoader;
    protected boolean testAd;
    protected boolean debugAd;
    protected long cacheTime;
    protected boolean displayAd;
    protected boolean focusAd;
    protected boolean splashAd;
    protected String vAdPosId;
    protected int defaultMinutes;
    protected boolean empty;
    protected String logTag;
    protected String cachedAdUnitId;
    protected AdChainLoader parent;
    protected AdPositionConfig bidInfo;
    /** The loaded native ad, which the loader binds to its callbacks when it shows. */
    protected AdWrapper<?> adWrapper;
    protected AdLoadManager2 adWorker;
    protected String description;
    protected boolean primary;
    protected boolean secondary;
    protected String 娯洊咠戓戓娯咠娯娯娯;
    protected String 戓戓娯咠;
    protected String 戓洊洊咠娯戓戓洊;
    protected boolean releasable;
    protected long startUptime;
    protected String url;
    protected int position;
    protected String displayKey;
    protected int positionIndex;
    protected int pending;
    protected AdLoader cacheLoader;
    protected AdLoader reservedLoader;
    protected boolean evictable;
    protected double balance;
    protected boolean reusable;
    protected String 娯戓咠戓咠戓戓;
    protected boolean 娯戓戓戓洊咠娯戓洊洊;
    protected String 咠娯咠咠娯咠洊咠咠;
    protected int 咠咠洊咠戓洊洊洊;
    protected boolean typeOne;
    protected boolean typeTwo;
    protected boolean typeThree;
    protected boolean fromConfig;
    protected long timestamp;
    protected boolean compare;
    protected boolean used;
    protected boolean readyToShow;
    protected String platform;
    protected String unitId;
    protected double floorPrice;
    protected AdManagerConfig appInfo;
    protected AdLoader 娯戓洊咠戓娯洊戓;
    protected String sessionId;
    protected AdPositionConfig bidder;
    protected boolean locked;
    protected boolean paused;
    protected boolean biddingMode;
    protected boolean biddingLoader;
    protected boolean biddingSupported;
    protected AdSourceType adSourceType;
    protected PositionConfigBean positionConfig;
    protected boolean counted;
    protected long timeout;
    protected String requestTag;
    protected int retryCount;
    protected int index;
    protected boolean requested;
    /**
     * Holds the other side of a bidding result: onBiddingWin stores the loser here, while
     * suppressBy, reached from onBiddingLoss, stores the winner.
     */
    protected AdLoader runnerUp;
    protected double bidFloor;
    protected AdScheduler owner;
    protected String 洊咠洊洊咠娯娯Value;

    public AdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem,
                    AdCallback adCallback, AdContainer adContainer, String tag) {
        this.context = context;
        this.adRequest = adRequest;
        this.configItem = configItem;
        // Without a config item the position id stays null, and getPositionId and buildMediaExtra
        // then return null.
        this.positionId = configItem != null ? configItem.getAdId() : null;
        // Every report from the source passes through Reporting, so a loaded ad marks this loader
        // and reaches the chain first. A null callback stays null, and onLoadFailed then reports
        // to no one.
        this.adCallback = adCallback != null ? new Reporting(adCallback) : null;
        this.adContainer = adContainer;
        // Returned by getLoaderTag. This is separate from TAG, which is the class name.
        this.logTag = tag;
        // the loader's one record of its source, which the ad layer's reports fill and read under these names
        adInfo = timer = biddingInfoHolder = config = source = statistics = 洊咠洊洊娯洊戓洊戓 = this.tag = info = sourceInfo = bidConfig = 咠娯洊洊咠洊洊咠娯咠 = bidInfo = bidder = new AdPositionConfig();
    }

    /**
     * Re-entry guard for the onLoad/loadAd pair. It is true only while one of them is running the
     * other.
     */
    private boolean inLoad;

    /**
     * A source loads its ad in onLoad or in loadAd (the app's loaders override one or the other); each of the two
     * runs the other, so both reach the source's own. A loader that overrides neither has nothing to load: no fill.
     */
    public void onLoad() {
        // In a loader that overrides neither method, onLoad sets inLoad and runs loadAd. loadAd
        // comes back into hook, finds inLoad already set and fails with an empty message. If a
        // subclass overrides loadAd, that override runs here instead.
        hook(this::loadAd);
    }

    /** Loads the ad once: a loader that is loading or holds its ad is not loaded again when its chain starts it. */
    public void load() {
        // First call: started is false, so the load runs. While loading or after success: started
        // is true and loadFailed is false, so the call returns. After a failure, loadFailed is
        // true, so the source runs again.
        if (started && !loadFailed) {
            return;
        }
        // Both flags are set before onLoad runs. A load call made from inside the source then
        // returns early, and a failure reported during onLoad sets loadFailed again, so a later
        // call can retry.
        started = true;
        loadFailed = false;
        onLoad();
    }

    public void loadAd() {
        // The mirror of onLoad: a subclass that overrides onLoad is reached from here, so a caller
        // may start a source through either method.
        hook(this::onLoad);
    }

    private void hook(Runnable other) {
        // A second entry while inLoad is set means neither method was overridden, and the loader
        // answers no fill.
        if (inLoad) {
            onLoadFailed("");
            return;
        }
        inLoad = true;
        try {
            other.run();
        } finally {
            // Cleared in finally, so a source that throws does not leave the guard set. Otherwise
            // every later load would be taken for re-entry and fail.
            inLoad = false;
        }
    }

    /**
     * startLoad, startRequest and start all go through load, so each of them keeps its run-once
     * guard.
     */
    public void startLoad() {
        load();
    }

    public void startRequest() {
        load();
    }

    public void start(int index) {
        // The index is stored before load, so the source can already read it while it runs.
        this.index = index;
        load();
    }

    public void prepare() {
        // getReadyNext looks for this flag.
        ready = true;
    }

    /** Hands the load on to the next loader of the chain. */
    public void loadNext() {
        // At the end of the chain next is null and nothing happens. When the next loader has
        // already started and not failed, its own guard stops a second load.
        if (next != null) {
            next.load();
        }
    }

    public void onLoadFailed(String message) {
        // The three done flags are set together, and loadSuccess is left untouched. When a
        // callback is bound, the failure goes to the ad layer through Reporting.
        loadFailed = true;
        loadFinished = true;
        finished = true;
        loadMessage = message;
        if (adCallback != null) {
            adCallback.onAdFailed(message);
        }
    }

    public void logFailure(String message) {
        onLoadFailed(message);
    }

    public void reportError(int code, String message) {
        // The code and message are joined with no separator, so code 404 with "no fill" is stored
        // as "404no fill".
        onLoadFailed(code + message);
    }

    /**
     * The manager is ignored, and the call is the same as onLoadFailed(message).
     */
    public void failWith(AdLoadManager2 manager, String message) {
        onLoadFailed(message);
    }

    public void 洊咠娯咠戓戓咠娯(AdLoadManager2 manager, String message) {
        onLoadFailed(message);
    }

    public void reportShowFailed(AdLoadManager2 manager, String message) {
        // Only the show state changes; the ad stays loaded and available.
        shown = false;
        loadMessage = message;
    }

    public void discard(String message) {
        // The ad stays loaded, so isLoaded is still true, but getAvailableLoader now skips this
        // loader.
        available = false;
        loadMessage = message;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public boolean isValid() {
        return loadSuccess;
    }

    /** An ad not loaded can't be shown (a loaded one expires by its cache entry, after expireMinutes). */
    public boolean isExpired() {
        // Always the inverse of isLoaded: true before any load succeeds and false from then on.
        return !loadSuccess;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return adSourceName;
    }

    public int getPriority() {
        return priority;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void updateEcpm(Double value) {
        // ecpmReady becomes true even when the value is null, so "ready" with an ecpm of 0 can
        // also mean no price was given.
        ecpm = value != null ? value : 0;
        ecpmReady = true;
    }

    public boolean isBidding() {
        return bidding;
    }

    public Object getExtra() {
        return extra;
    }

    public boolean hasStatus(int flag) {
        // True if any bit of flag is set. For example, status 0b0110 with flag 0b0100 gives true,
        // and with flag 0b1001 gives false.
        return (status & flag) != 0;
    }

    public void addStatusFlag(int flag) {
        status |= flag;
    }

    public void removeStatusFlag(int flag) {
        // Clears exactly the bits of flag and leaves the others; clearing a bit that is not set
        // changes nothing.
        status &= ~flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void setRegion(RegionLookup.Region region, Object extra) {
        // The same extra is what getExtra returns.
        this.region = region;
        this.extra = extra;
    }

    public void bindSlot(AdLoadManager2 manager, String tag) {
        loadManager = manager;
        requestTag = tag;
    }

    public void suppressBy(AdLoader winner) {
        // The winner is kept in runnerUp, and this loader is taken out of getAvailableLoader's
        // choice.
        runnerUp = winner;
        available = false;
    }

    public void markStarted() {
        started = true;
    }

    public void markSelected() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }

    public void markUsed() {
        used = true;
    }

    public void consume() {
        consumed = true;
    }

    public void markBidResponded() {
        // markBidResponded sets bidded; prepareBidding and clearBidding clear it, and clearBidding
        // also clears hasBid.
        bidded = true;
    }

    public void prepareBidding() {
        bidded = false;
    }

    public void clearBidding() {
        bidded = false;
        hasBid = false;
    }

    public void onBiddingResultReady() {
        finished = true;
    }

    public void handleFirstStage() {
        // The first stage loads this loader, and the second hands the load to the next one.
        load();
    }

    public void handleSecondStage() {
        loadNext();
    }

    public void handleBidEnded() {
        finished = true;
    }

    public void onBiddingWin(AdLoader loser) {
        // Stores the loser without changing availability; only the losing side is made
        // unavailable, in onBiddingLoss.
        runnerUp = loser;
    }

    public void onBiddingLoss(AdLoader winner) {
        suppressBy(winner);
    }

    public AdLoader findNextBidding() {
        AdLoader loader = this;
        // The walk starts with this loader itself and follows next. In the chain A (not bidding) →
        // B (bidding) it returns B, and it returns null when no loader bids.
        while (loader != null && !loader.isBidding()) {
            loader = loader.next;
        }
        return loader;
    }

    public AdLoader getReadyNext() {
        AdLoader loader = this;
        // Same walk as findNextBidding, testing ready instead; null if no loader from here on is
        // ready.
        while (loader != null && !loader.ready) {
            loader = loader.next;
        }
        return loader;
    }

    public AdLoader getAvailableLoader() {
        AdLoader loader = this;
        // Skips loaders that never loaded and those marked unavailable by discard or suppressBy.
        // It returns the first one that passes, or null.
        while (loader != null && !(loader.isLoaded() && loader.available)) {
            loader = loader.next;
        }
        return loader;
    }

    /** A stand-in ad has nothing to show. */
    public void showAd(Activity activity) {
    }

    public void show() {
        // A source's showAd receives a null activity on this path.
        showAd(null);
    }

    /**
     * The position, and in the later overload the force flag, are dropped; every show path ends in
     * showAd(activity).
     */
    public void show(Activity activity, int position) {
        showAd(activity);
    }

    public void 娯洊洊戓娯戓娯娯(Activity activity, int position) {
        showAd(activity);
    }

    public void 咠咠娯咠咠娯洊咠(Activity activity, int position, boolean force) {
        showAd(activity);
    }

    public void prepareShow() {
        // A snapshot taken at call time; a load that finishes afterwards does not update it.
        readyToShow = isLoaded();
    }

    /** The loader that shows this ad in the given placement: here the same loader, bound to the new callback. */
    public AdLoader 洊咠咠洊(Context activity, AdLoadManager2 manager, AdContainer container, String cacheKey,
                          AdCallback callback) {
        // The same instance is returned and rebound in place. A loader passed to a second
        // placement therefore leaves the first one.
        loadManager = manager;
        adContainer = container;
        this.cacheKey = cacheKey;
        // A Reporting is not wrapped again. An outer Reporting of this loader would set
        // loadSuccess first, and the inner one would then see it set and drop the report. A null
        // callback stays null.
        adCallback = callback instanceof Reporting || callback == null ? callback : new Reporting(callback);
        return this;
    }

    public void 洊娯咠娯洊戓() {
        洊洊洊戓咠戓 = false;
    }

    public void cancel() {
        // Only the two flags change; any request the source has already sent goes on.
        loading = false;
        requesting = false;
    }

    /** Stops loading; the loader stays bound to its callback, as the cache keeps it after release. */
    public void release() {
        // Does the same as cancel and keeps the callback, so a loader kept after release still
        // reports.
        cancel();
    }

    public void destroy() {
        release();
        // With the callback gone, onLoadFailed reports nothing from now on.
        adCallback = null;
    }

    public String getPositionId() {
        return positionId;
    }

    public double getPrice() {
        return price;
    }

    public String getAdType() {
        return adType;
    }

    /** The type of the ad position this loader serves, from its position config. */
    public int getAdPosType() {
        // -1 when the loader was built without a config item.
        return configItem != null ? configItem.getAdPositionType() : -1;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public AdLoadManager2 getBidLoader() {
        return bidLoader;
    }

    public AdPositionConfig getAdInfo() {
        return adInfo;
    }

    /** The ad's public info, which listeners get; a stand-in loader fills no ad, so it stays null. */
    public AdSourceInfo getLoaderInfo() {
        return null;
    }

    public double getWeight() {
        return weight;
    }

    public AdLoader getNext() {
        return next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public boolean isAvailable() {
        return available;
    }

    public AdPositionConfig getConfig() {
        return config;
    }

    public boolean isLoaded() {
        return loadSuccess;
    }

    public String getKey() {
        return key;
    }

    public String 戓洊咠洊戓娯洊() {
        return 戓洊咠洊戓娯洊;
    }

    /**
     * getAdSource, getAdRequest and getAdConfig all return the same request given to the
     * constructor.
     */
    public AdRequest2 getAdSource() {
        return adRequest;
    }

    public AdRequest2 getAdRequest() {
        return adRequest;
    }

    public AdRequest2 getAdConfig() {
        return adRequest;
    }

    public String getSubType() {
        return subType;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isReady() {
        return ready;
    }

    public int getLevel() {
        return level;
    }

    public int getRank() {
        return rank;
    }

    public String getChannel() {
        return channel;
    }

    public boolean 洊洊洊戓咠戓() {
        return 洊洊洊戓咠戓;
    }

    public int getSubRank() {
        return subRank;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public AdLoadManager2 getLoadManager() {
        return loadManager;
    }

    public String getClassName() {
        return className;
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public AdPositionConfig getSource() {
        return source;
    }

    /**
     * getParentChain, getChain and 洊洊咠戓洊咠 all return the chain set through setChain or 戓咠咠娯娯戓.
     */
    public AdLoaderChain getParentChain() {
        return chain;
    }

    public AdLoaderChain getChain() {
        return chain;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public AdPositionConfig getStatistics() {
        return statistics;
    }

    public AdPositionConfig 洊咠洊洊娯洊戓洊戓() {
        return 洊咠洊洊娯洊戓洊戓;
    }

    public String getPosId() {
        return posId;
    }

    public AdPositionConfig getTag() {
        return tag;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public int getAdCount() {
        return adCount;
    }

    public boolean isLoading() {
        return loading;
    }

    public AdPositionConfig getTimer() {
        return timer;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public String getVersion() {
        return version;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String 洊咠戓戓洊娯娯() {
        return 洊咠戓戓洊娯娯;
    }

    public AdPositionConfig getInfo() {
        return info;
    }

    public boolean canShow() {
        return showable;
    }

    public AdLoader getNextLoader() {
        return next;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getTitle() {
        return title;
    }

    public int getLoadState() {
        return loadState;
    }

    public boolean 娯咠娯戓戓咠洊戓娯() {
        return 娯咠娯戓戓咠洊戓娯;
    }

    public boolean 洊戓戓戓洊戓洊娯() {
        return 洊戓戓戓洊戓洊娯;
    }

    public int getExpireMinutes() {
        return expireMinutes;
    }

    public AdLoadManager2 getMeasureLoadManager() {
        return measureLoadManager;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public int getLoadType() {
        return loadType;
    }

    public AdPositionConfig getSourceInfo() {
        return sourceInfo;
    }

    public String getLoaderName() {
        return loaderName;
    }

    public String getAdId() {
        return adId;
    }

    public int getRanking() {
        return ranking;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public String 戓洊洊咠娯戓咠娯洊() {
        return 戓洊洊咠娯戓咠娯洊;
    }

    public boolean 咠咠洊洊戓洊洊洊洊() {
        return 咠咠洊洊戓洊洊洊洊;
    }

    public String 咠戓娯咠洊() {
        return 咠戓娯咠洊;
    }

    public boolean isShown() {
        return shown;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public int getId() {
        return id;
    }

    public int getLoaderType() {
        return loaderType;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public AdPositionConfig getBidConfig() {
        return bidConfig;
    }

    public String 洊咠戓洊戓戓咠咠娯戓() {
        return 洊咠戓洊戓戓咠咠娯戓;
    }

    public AdPositionConfig 咠娯洊洊咠洊洊咠娯咠() {
        return 咠娯洊洊咠洊洊咠娯咠;
    }

    public Object getRequestParams() {
        return requestParams;
    }

    public boolean isCached() {
        return cached;
    }

    public List<AdLoader> getOwnerBidLoader() {
        return ownerBidLoader;
    }

    public boolean isTestAd() {
        return testAd;
    }

    public boolean isDebugAd() {
        return debugAd;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isDisplayAd() {
        return displayAd;
    }

    public boolean isFocusAd() {
        return focusAd;
    }

    public boolean isSplashAd() {
        return splashAd;
    }

    public AdLoaderChain 洊洊咠戓洊咠() {
        return chain;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public int getDefaultMinutes() {
        return defaultMinutes;
    }

    public boolean isEmpty() {
        return empty;
    }

    public String getLoaderTag() {
        return logTag;
    }

    public String getCachedAdUnitId() {
        return cachedAdUnitId;
    }

    public AdChainLoader getParent() {
        return parent;
    }

    public AdPositionConfig getBidInfo() {
        return bidInfo;
    }

    public AdLoadManager2 getAdWorker() {
        return adWorker;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public String 娯洊咠戓戓娯咠娯娯娯() {
        return 娯洊咠戓戓娯咠娯娯娯;
    }

    public String 戓戓娯咠() {
        return 戓戓娯咠;
    }

    public String 戓洊洊咠娯戓戓洊() {
        return 戓洊洊咠娯戓戓洊;
    }

    public boolean shouldRelease() {
        return releasable;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isFailed() {
        return loadFailed;
    }

    public long getStartUptime() {
        return startUptime;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public String getDisplayKey() {
        return displayKey;
    }

    public int getPositionIndex() {
        return positionIndex;
    }

    public int getPending() {
        return pending;
    }

    /** The loader that the cache keeps for this one: itself unless another was set. */
    public AdLoader getCacheLoader() {
        return cacheLoader != null ? cacheLoader : this;
    }

    public AdLoader getReservedLoader() {
        return reservedLoader;
    }

    public boolean isEvictable() {
        return evictable;
    }

    public double getBalance() {
        return balance;
    }

    public boolean isReusable() {
        return reusable;
    }

    public String 娯戓咠戓咠戓戓() {
        return 娯戓咠戓咠戓戓;
    }

    public boolean 娯戓戓戓洊咠娯戓洊洊() {
        return 娯戓戓戓洊咠娯戓洊洊;
    }

    public String 咠娯咠咠娯咠洊咠咠() {
        return 咠娯咠咠娯咠洊咠咠;
    }

    public int 咠咠洊咠戓洊洊洊() {
        return 咠咠洊咠戓洊洊洊;
    }

    public boolean isTypeOne() {
        return typeOne;
    }

    public boolean isTypeTwo() {
        return typeTwo;
    }

    public boolean isTypeThree() {
        return typeThree;
    }

    public boolean isFromConfig() {
        return fromConfig;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean needsCompare() {
        return compare;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isReadyToShow() {
        return readyToShow;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUnitId() {
        return unitId;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public AdManagerConfig getAppInfo() {
        return appInfo;
    }

    public AdLoader 娯戓洊咠戓娯洊戓() {
        return 娯戓洊咠戓娯洊戓;
    }

    public AdCallback getCallback() {
        return adCallback;
    }

    /** The user id handed to an ad SDK's reward check: this device's id. */
    public String buildUserId() {
        return unnamed.DeviceInfoUtils.getDeviceId();
    }

    /** The extra data an ad SDK hands back with its reward: the ad position id. */
    public String buildMediaExtra() {
        return positionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public AdPositionConfig getBidder() {
        return bidder;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isBiddingMode() {
        return biddingMode;
    }

    public boolean isBiddingLoader() {
        return biddingLoader;
    }

    public boolean isBiddingSupported() {
        return biddingSupported;
    }

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    /**
     * Sets only this side of the link; a caller building a chain also sets prev on the other
     * loader.
     */
    public void setNext(AdLoader value) {
        next = value;
    }

    public void setPrev(AdLoader value) {
        prev = value;
    }

    public void setChain(AdLoaderChain value) {
        chain = value;
    }

    /**
     * Same as setChain.
     */
    public void 戓咠咠娯娯戓(AdLoaderChain value) {
        chain = value;
    }

    public void setParent(AdChainLoader value) {
        parent = value;
    }

    public void setPositionConfig(PositionConfigBean value) {
        positionConfig = value;
    }

    public void setAvailable(boolean value) {
        available = value;
    }

    public void setCounted(boolean value) {
        counted = value;
    }

    public void setConsumed(boolean value) {
        consumed = value;
    }

    public void setTimeout(long value) {
        timeout = value;
    }

    public void setRequestTag(String value) {
        requestTag = value;
    }

    public void setRetryCount(int value) {
        retryCount = value;
    }

    public void setIndex(int value) {
        index = value;
    }

    public void setCacheTime(long value) {
        cacheTime = value;
    }

    public void setRequested(boolean value) {
        requested = value;
    }

    public void setRunnerUp(AdLoader value) {
        runnerUp = value;
    }

    public void setBidFloor(double value) {
        bidFloor = value;
    }

    public void setLoadState(int value) {
        loadState = value;
    }

    public void setOwner(AdScheduler value) {
        owner = value;
    }

    public void setPrice(double value) {
        price = value;
    }

    public void setUsed(boolean value) {
        used = value;
    }

    public void setStatus(int value) {
        status = value;
    }

    public void bind(AdLoadController value) {
        // Only stored here. Reporting offers a loaded ad to chain, and only when chain is itself
        // an AdLoadController; it does not read this field.
        controller = value;
    }

    public boolean isRequestDone() {
        // True after either outcome; isLoaded tells a success from a failure.
        return loadFinished;
    }

    public void setAdLoadedCallback(AdInfo3 value) {
        loadParams = value;
    }

    public void 洊咠洊洊咠娯娯(String value) {
        洊咠洊洊咠娯娯Value = value;
    }
    /**
     * The callback the source reports to: a loaded ad marks this loader loaded and is offered to its chain, which
     * tells the ad layer; the other calls are handed on to the ad layer's callback.
     */
    private final class Reporting extends AdCallback {
        /**
         * Never null: the constructor and 洊咠咠洊 wrap only a non-null callback.
         */
        private final AdCallback to;

        Reporting(AdCallback to) {
            // The base class gets no listener; every call is forwarded through to by the overrides
            // below.
            super((AdLoadListener) null, null);
            this.to = to;
        }

        @Override
        public void onAdLoaded() {
            if (loadSuccess) {
                return; // the chain starts a loader more than once; its ad is reported once
            }
            // Marks the loader loaded, done and available in one step, before anyone is told, so a
            // chain reading it during offerAd sees it as loaded.
            loadSuccess = loadFinished = finished = available = true;
            // With a controller as chain, the chain decides and tells the ad layer, and to is not
            // called here. With a null chain or one of another type, the ad layer is told
            // directly.
            if (chain instanceof AdLoadController) {
                ((AdLoadController) chain).offerAd(AdLoader.this);
            } else {
                to.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // Only forwards. The loader's own failure flags are set in onLoadFailed before it
            // calls here.
            to.onAdFailed(msg);
        }

        @Override
        public void onAdExposed() {
            // Exposure reaches the ad layer once per show, however many times the source reports
            // it.
            if (shown) {
                return;
            }
            shown = true;
            to.onAdExposed();
        }

        @Override
        public void onAdError(AdError2 error) {
            // This and the calls below forward unchanged and change none of the loader's state.
            to.onAdError(error);
        }

        @Override
        public void onAdShowFailed() {
            to.onAdShowFailed();
        }

        @Override
        public void onAdClicked() {
            to.onAdClicked();
        }

        @Override
        public void onError(AdError2 error) {
            to.onError(error);
        }

        @Override
        public void onAdClosed() {
            to.onAdClosed();
        }

        @Override
        public void onVideoEnd() {
            to.onVideoEnd();
        }

        /** A video ad is shown when its video starts (the full-screen sources report no other exposure). */
        @Override
        public void onVideoStart() {
            // Exposure goes first, so the ad layer hears it before the video start, and the shown
            // guard keeps it from repeating.
            onAdExposed();
            to.onVideoStart();
        }

        @Override
        public void onVideoComplete() {
            to.onVideoComplete();
        }

        @Override
        public void onSkippedVideo() {
            to.onSkippedVideo();
        }

        @Override
        public void onAdDismiss() {
            to.onAdDismiss();
        }

        @Override
        public void onAdDestroyed(AdError2 error) {
            to.onAdDestroyed(error);
        }

        @Override
        public void onExtraReward(RewardEvent event) {
            to.onExtraReward(event);
        }
    }
}
