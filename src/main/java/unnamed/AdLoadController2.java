/*
 * Base ad-loading controller that feeds a list of ad items into a helper queue and walks a chain
 * of AdLoader objects through that helper. release() is the entry point: it resets the helper and
 * schedules work through startLoad(), then either stops, hands a list callback to taskRunner, or
 * falls back to load(), depending on the subclass hooks. The list callback stores the list and
 * runs refreshCache(), which either reloads when nothing is queued or tells the helper to start
 * the next loader. Per-loader events such as request start, timeout, validity, priority and
 * precedence go through adHelper around the superclass behaviour.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AdLoadController2 extends AdLoadController {


    public static final String logTag2 = Strings.decrypt("");

    /**
     * Never assigned in this class, so it must be set before startLoad() or release() runs, since
     * both call it.
     */
    public TaskExecutor taskRunner;

    /**
     * Created in the constructor with this controller as its owner; queueing, ordering and
     * per-loader bookkeeping are delegated to it.
     */
    public final AdLoadHelper2 adHelper;
    public String adKey2;
    /**
     * The list last delivered to onListLoaded; null before the first delivery and again after
     * destroy(), and either state makes isEmpty() true.
     */
    public List<AdItem> adList;

    /**
     * Turns enabled on and binds a new AdLoadManager to this instance; the PositionConfigBean
     * argument is not read here.
     */
    public AdLoadController2(DeviceProfile deviceProfile, PositionConfigBean positionConfigBean) {
        super(deviceProfile);
        enabled = true;
        adHelper = new AdLoadManager(this);
    }

    /**
     * Callback passed to taskRunner.execute in release(). It keeps the list, queues it in the
     * helper, then refreshes, so the helper sees the new queue before refreshCache() asks it to
     * start the next loader.
     */
    private void onListLoaded(List list) {
        long startTime = System.currentTimeMillis();
        this.adList = list;
        this.adHelper.setQueue(list);
        refreshCache();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }

    public void startLoad() {
        long startTime = System.currentTimeMillis();
        this.adHelper.clearAll();
        this.adHelper.setup(logTag, logPrefix, getLogTag());
        this.taskRunner.schedule(getLogTag(), logPrefix);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Does nothing once released. Otherwise it clears loaderList first, so the choice below always
     * starts from an empty loader list.
     */
    public void refreshCache() {
        long startTime = System.currentTimeMillis();
        if (this.released) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833809L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.loaderList.clear();
        // Empty means the superclass reports empty or adList is null or has size zero; in that
        // case it logs and calls load() instead of advancing.
        if (isEmpty()) {
            AdLogger.log(logTag, logPrefix + Strings.decrypt(""));
            load();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833809L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // With items present, the ad key is added to the trace, the helper starts its next entry,
        // and the current headLoader becomes the selection's backup.
        this.traceBuffer.append(this.adKey2).append(Strings.decrypt(""));
        this.adHelper.startNext();
        this.selection.backup = this.headLoader;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isHigherPrice(AdLoader adLoader, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean higher = this.adHelper.isHigherPriority(adLoader, loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
        return higher;
    }

    @Override
    public boolean isValid(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // A loader the superclass rejects is still accepted when its own 娯咠娯戓戓咠洊戓娯() check returns
        // true.
        boolean valid = super.isValid(adLoader) || adLoader.娯咠娯戓戓咠洊戓娯();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
        return valid;
    }

    /**
     * Overridden with an empty body, so the superclass's chain clearing does not run for this
     * controller.
     */
    @Override
    public void clearChain(boolean z) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }


    public String getLogTag() {
        long startTime = System.currentTimeMillis();
        String tag = logTag2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Also empty, so no fallback is scheduled from this class.
     */
    @Override
    public void scheduleFallback() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The helper releases the loader's previous state (false means not a timeout) before the
     * superclass starts the request, and only afterwards records the new load.
     */
    @Override
    public void startRequest(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        this.adHelper.onAdLoaderRelease(adLoader, false);
        super.startRequest(adLoader);
        this.adHelper.requestLoad(adLoader, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isEmpty() {
        long startTime = System.currentTimeMillis();
        boolean empty = super.isEmpty() || this.adList == null || this.adList.size() == 0;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
        return empty;
    }

    @Override
    public void refresh() {
        long startTime = System.currentTimeMillis();
        this.adHelper.setLoading();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Same order as startRequest, but passes true so the helper can tell a timeout apart from a
     * normal start.
     */
    @Override
    public void onLoaderTimeout(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        this.adHelper.onAdLoaderRelease(adLoader, true);
        super.onLoaderTimeout(adLoader);
        this.adHelper.requestLoad(adLoader, true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Whether this loader may go ahead of others is decided entirely by the helper's tryStartNext.
     */
    @Override
    public boolean canPrecede(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        boolean precede = this.adHelper.tryStartNext(adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
        return precede;
    }

    public abstract boolean shouldCache();

    /**
     * Runs startLoad() first, so the helper is cleared and set up whichever of the three branches
     * below is taken.
     */
    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        AdLogger.log(logTag, logPrefix + Strings.decrypt("") + this.adKey2 + Strings.decrypt(""));
        startLoad();
        // shouldSkipLoad() returns false here, so only a subclass override ends release() at this
        // point.
        if (shouldSkipLoad()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833809L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Without preload the list arrives asynchronously through taskRunner; with preload it logs
        // a warning, calls the onNoAdAvailable() hook, and then loads directly.
        if (!isPreloadEnabled()) {
            this.taskRunner.execute(list -> onListLoaded(list));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833809L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.warn(logTag, this.adKey2 + Strings.decrypt(""));
        onNoAdAvailable();
        load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }

    public abstract boolean isPreloadEnabled();

    /**
     * Hook for subclasses; the default never skips.
     */
    public boolean shouldSkipLoad() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
        return false;
    }


    /**
     * Hook called before load() in the preload branch of release(); empty by default.
     */
    public void onNoAdAvailable() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        this.adHelper.destroy();
        // The list is dropped after the helper is destroyed, so a later isEmpty() returns true.
        this.adList = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The chain and best-loader dump happens only in debug mode; super.cancel() runs in every
     * case.
     */
    @Override
    public void cancel() {
        long startTime = System.currentTimeMillis();
        if (isDebugEnabled()) {
            AdLogger.log(getLogTag(), logPrefix + Strings.decrypt(""));
            // Walks the chain from headLoader by calling 娯戓洊咠戓娯洊戓() until it returns null, logging
            // each loader's priority and the helper's description of it.
            for (AdLoader loader = this.headLoader; loader != null; loader = loader.娯戓洊咠戓娯洊戓()) {
                String describe = this.adHelper.describe(loader);
                AdLogger.log(getLogTag(), logPrefix + Strings.decrypt("") + loader.戓洊咠洊戓娯洊() + Strings.decrypt("") + loader.getPriority() + Strings.decrypt("") + describe);
            }
            // The best loader, if any, is logged at error level along with its 洊咠戓戓洊娯娯() value.
            if (this.bestLoader != null) {
                AdLogger.error(getLogTag(), logPrefix + Strings.decrypt("") + this.bestLoader.戓洊咠洊戓娯洊() + Strings.decrypt("") + this.bestLoader.getPriority() + Strings.decrypt("") + this.bestLoader.洊咠戓戓洊娯娯() + Strings.decrypt(""));
            }
            AdLogger.log(getLogTag(), logPrefix + Strings.decrypt(""));
        }
        super.cancel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isDebugEnabled() {
        long startTime = System.currentTimeMillis();
        boolean debug = AdLogger.isDebug();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
        return debug;
    }

    @Override
    public void evaluateAd(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Only acts when isAcyclic() holds. With weight 3 and count 1, it logs and asks the helper
        // to load the loader's source at slot 1. With count 3 and weight 3 it only logs info. With
        // weight 1 (or 0) the first test fails (1 < 1 is false), the second needs weight above 1,
        // so the error branch logs.
        if (this.counter.count() < this.weight && isAcyclic()) {
            AdLogger.info(this.logTag, logPrefix + Strings.decrypt("") + this.counter.count() + Strings.decrypt("") + this.weight + Strings.decrypt(""));
            this.adHelper.scheduleLoad(adLoader.getSourceId(), this.counter.count());
        } else if (isAcyclic() && this.weight > 1 && this.counter.count() >= this.weight) {
            AdLogger.info(this.logTag, logPrefix + Strings.decrypt("") + this.counter.count() + Strings.decrypt("") + this.weight + Strings.decrypt(""));
        } else if (isAcyclic() && this.weight <= 1) {
            AdLogger.error(this.logTag, logPrefix + Strings.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * True only while the helper is loading and weight is above 1, so a weight of 1 never reports
     * pending ads.
     */
    @Override
    public boolean hasPendingAds() {
        long startTime = System.currentTimeMillis();
        boolean pending = this.adHelper.isLoading() && this.weight > 1;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833809L) {
            System.out.println(elapsed + "");
        }
        return pending;
    }
}
