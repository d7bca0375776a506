/*
 * Picks which loader of a layered ad chain is shown. It starts every loader, reacts as each one
 * loads, bids or times out, ranks the finished ones by cached price and eCPM, and weighs the best
 * of them against the previous layer's winner. It then passes one loader to tryLoad and asks the
 * callback to show. concurrentMode selects between handleLoaderEvent with checkAndShow and
 * handleConcurrentLoaderEvent with checkAndShowConcurrent. update feeds in the previous layer, a
 * floor price or a re-evaluation trigger, while the two main-looper handlers hold the waits and
 * shared flags decide which branch the next evaluation takes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class AdScheduler extends AdLoaderChain implements Observer {

    /**
     * Set once commitBiddingWinner has cut the chain down to its winner; from then on that method
     * returns at once, and nothing in this class clears it again.
     */
    private boolean isRequestDone = false;
    /**
     * Holds the round-level delayed work: the config timeout task from startLoad, the
     * startLoadingRound wait for readyLoader and the onDelayedLoaderTimeout wait for
     * delayedLoader. Every cancel of it uses removeCallbacksAndMessages(null), so clearing it
     * drops all three together.
     */
    public final Handler mainHandler2;
    /**
     * Holds one delayed MSG_LOAD per bidding loader being waited on, with the loader as the
     * message object, so removeMessages can cancel one wait without touching the others.
     */
    public final Handler messageHandler;
    /**
     * Per-loader wait state for the concurrent path. FALSE means a bid wait has been scheduled,
     * and TRUE means that wait's MSG_LOAD fired before the loader finished. An absent key means no
     * wait is active. allBidsSettled treats TRUE like a finished bid.
     */
    private final Map<AdLoader, Boolean> loaderStates;
    /**
     * Floor received through update; -1.0 means none, and checkAndShowConcurrent applies it only
     * when it is zero or more.
     */
    private double floorPrice = -1.0;
    private AdStrategy config;
    /**
     * Set when the chosen loader is loaded and available. Evaluation then looks for a
     * still-running bidding loader via getNextLoader before showing, and cancel takes its extra
     * branch. finishRound resets it.
     */
    private boolean needsRefresh;
    /**
     * Bidding loader that was loaded and available but not yet finished when a round was about to
     * show. handleLoaderEvent finishes the round with it, or startLoadingRound restarts the round
     * once its wait runs out.
     */
    private AdLoader readyLoader;
    /**
     * Best bid that lost to the previous layer's winner in cache mode but had not finished.
     * handleLoaderEvent reports it once it finishes, and onDelayedLoaderTimeout restarts the round
     * if it does not finish within timeoutMillis.
     */
    private AdLoader delayedLoader;
    /**
     * Set by restartRound. While it is true, checkAndShow ignores this chain's own bids, and
     * cancel no longer stops early merely because needsRefresh is set.
     */
    private boolean isLoadBlocked;
    /**
     * Cap on how many loaders from the head are inspected by findBestShowLoaderFromHead,
     * allBidsSettled and allScannedFailed; findBestBidLoader, findSecondBest and allLoadersFailed
     * walk the whole chain.
     */
    private static final int MAX_SCAN_COUNT = 25;
    public static final int PRIORITY_NONE = -1;
    /**
     * The only message code messageHandler acts on; its obj is the AdLoader whose bid wait
     * expired.
     */
    public static final int MSG_LOAD = 1;

    public boolean preloadMode;
    /**
     * Set when a ready or delayed loader's wait expires. It lets checkAndShow proceed on a cyclic
     * chain, and it makes handleLoaderEvent only collect a late readyLoader into readyLoaders.
     */
    public boolean waitTimedOut;
    /**
     * True once a loader has been handed to the callback for showing, or a wait for readyLoader or
     * delayedLoader has begun; restartRound clears it.
     */
    public boolean roundDone;
    public boolean isFinalLayer;
    /**
     * Set to true by setCurrentLayer when a previous layer arrives. While it is false,
     * checkAndShow compares against the parent layer's BidResult and checkAndShowConcurrent
     * against floorPrice, not against bestLoader.
     */
    public boolean isFirstLoad;
    public boolean isAutoLoad;
    /**
     * Previous layer from the latest layer event, or null. cancel and checkConcurrentFinished wait
     * for it to be acyclic or to have loaded.
     */
    public AdLoadController currentLayer;
    public AdLoaderChain parentLayer;
    /**
     * Winner handed down by currentLayer. It is compared with this chain's best and, when it stays
     * ahead, detached from its own chain and appended here. setCurrentLayer makes isFinalLayer
     * true when it is null.
     */
    public AdLoader bestLoader;
    /**
     * Gate for getNextLoader and fetchNextLoader, which both return null while it is false. It is
     * set when a winner is known, cleared by restartRound, and set to the done argument by
     * finishRound.
     */
    public boolean resultReady;
    /**
     * Selects the concurrent path over the sequential one in every dispatch this class makes:
     * events, cancel, layer arrival and restarts.
     */
    public boolean concurrentMode;
    public boolean loadedFromCache;
    public String failReason;
    /**
     * Late arrivals of readyLoader after its wait timed out, kept only when loaded, available and
     * finished; startLoad empties the list.
     */
    public final List<AdLoader> readyLoaders = new ArrayList<>();


    /**
     * Both handlers use the main looper, so MSG_LOAD handling and every delayed runnable run on
     * the main thread, one at a time.
     */
    public AdScheduler(DeviceProfile deviceProfile) {
        super(deviceProfile);
        mainHandler2 = new Handler(Looper.getMainLooper());
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                long start = System.currentTimeMillis();
                // An MSG_LOAD only arrives if removeRequest or handleConcurrentLoaderEvent did not
                // remove it first, so reaching here means the loader was still unfinished after
                // timeoutMillis. Flagging it TRUE lets allBidsSettled stop waiting for it. Nothing
                // is re-evaluated here; the flag is read on the next loader event.
                if (msg.what == MSG_LOAD) {
                    AdLoader loader = (AdLoader) msg.obj;
                    AdScheduler.getLoaderStates(AdScheduler.this).put(loader, Boolean.TRUE);
                    AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt("") + loader.getAdConfig().getCodeName() + Strings.decrypt("") + loader.getLabel() + Strings.decrypt(""), logFlag);
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833799L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        loaderStates = new HashMap<>();
        isAutoLoad = false;
    }

    // Drops the load timeout of a loader that has finished
    private void removeRequest(AdLoader loader) {
        // Matching on the loader object removes only this loader's pending MSG_LOAD, so its
        // loaderStates entry is not flipped to TRUE later; other loaders' waits keep running.
        messageHandler.removeMessages(MSG_LOAD, loader);
    }

    /**
     * Drops every pending task on mainHandler2, including the config timeout and any ready or
     * delayed loader wait, not just one of them.
     */
    private void cancelDelayed() {
        mainHandler2.removeCallbacksAndMessages(null);
    }

    /**
     * Starts the per-loader bid wait: after timeoutMillis the MSG_LOAD reaches messageHandler and
     * marks the loader's state TRUE. handleConcurrentLoaderEvent stores FALSE in loaderStates just
     * before calling this.
     */
    private void scheduleLoadTimeout(AdLoader loader) {
        long start = System.currentTimeMillis();
        Message message = Message.obtain(messageHandler, MSG_LOAD, loader);
        messageHandler.sendMessageDelayed(message, timeoutMillis);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * UI-thread tail of startAdRound when tryLoad(null) left a loader in place. It only logs and
     * fires onAdLoaded, without the callback log lines that notifyAdLoaded writes.
     */
    private void notifyCachedAdLoaded(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLogger.info(logTag, logPrefix + Strings.decrypt("") + loader.getLabel() + Strings.decrypt(""));
        AdCallback eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * UI-thread tail of startAdRound when no loader remained; a missing callback or listener
     * simply skips that part.
     */
    private void notifyAdFailed() {
        long start = System.currentTimeMillis();
        AdLoadManager2 callback = this.callback;
        if (callback != null) {
            callback.appendLog(Strings.decrypt(""));
        }
        AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
        AdCallback eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.onAdFailed(Strings.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Handles an evaluation that found no usable bid. On the final layer it ends the round via
     * startAdRound and returns true, so the caller stops. Otherwise the previous layer's
     * bestLoader wins: it is detached from its own chain and appended here with resultReady set,
     * and false tells the caller to go on to commit and show it.
     */
    private boolean handleNoAd() {
        long start = System.currentTimeMillis();
        AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
        if (isFinalLayer) {
            startAdRound();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return true;
        } else {
            AdLogger.info(logTag, logPrefix + Strings.decrypt("") + failReason);
            resultReady = true;
            if (bestLoader != null) {
                AdLoaderChain chain = bestLoader.getParentChain();
                if (chain != null) {
                    traceBuffer.append(Strings.decrypt(""));
                    chain.detach(bestLoader, false);
                }
            }
            appendLoader(bestLoader);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    /**
     * Takes the previous layer from a layer event. A null controller, or one without a best
     * loader, marks this as the final layer. Evaluation starts at once only if this chain is
     * acyclic or preloading; otherwise a later loader event triggers it.
     */
    private void setCurrentLayer(AdLoadController controller) {
        long start = System.currentTimeMillis();
        currentLayer = controller;
        isFirstLoad = true;
        if (controller == null) {
            isFinalLayer = true;
        } else {
            bestLoader = controller.getBestLoader();
            isFinalLayer = bestLoader == null;
        }
        if (isAcyclic() || preloadMode) {
            if (concurrentMode) {
                startLoadingRoundForLayer();
            } else {
                scheduleShow();
            }
        } else {
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * UI-thread report after handleLoaderEvent finished the round with readyLoader. It writes the
     * shown loader's details to the callback log and fires onAdLoaded. The loader is read again
     * here, so it reflects what tryLoad left in place.
     */
    private void reportLoaderInfo() {
        long start = System.currentTimeMillis();
        if (callback != null) {
            AdLoader loader = getBestLoader();
            if (loader != null) {
                callback.appendLog(Strings.decrypt("") + loader.getAdConfig().getCodeName());
                callback.appendLog(Strings.decrypt("") + loader.getSourceName());
                callback.appendLog(Strings.decrypt("") + loader.getTag());
                callback.appendLog(Strings.decrypt("") + callback.getRequestId());
                callback.appendLog(Strings.decrypt("") + loader.getLabel());
            }
        }
        if (eventListener != null) {
            AdLoader loader = getBestLoader();
            String label = loader != null ? loader.getLabel() : "";
            AdLogger.info(logTag, logPrefix + Strings.decrypt("") + label + Strings.decrypt(""));
            eventListener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Final step of the concurrent path, in a fixed order. It compares and prepares the chosen
     * loader, calls cancel (which may request the next ad), calls tryLoad, queues
     * notifyConcurrentLoaded on the UI thread, sets roundDone and asks the callback to show.
     */
    private void recordLoaderState() {
        long start = System.currentTimeMillis();
        AdLoader loader = getBestLoader();
        if (loader != null) {
            if (loader.isLoaded() || loader.isRequesting()) {
                onCompareLoaders(loader, bestLoader);
            }
            loader.prepareShow();
        }
        String loaderClass = loader != null ? Strings.decrypt("") + loader.getClassName() + Strings.decrypt("") + loader.getLabel() + Strings.decrypt("") + loader.getEcpm() + Strings.decrypt("") : "";
        AdLogger.info(logTag, logPrefix + Strings.decrypt("") + loaderClass);
        AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
        cancel();
        tryLoad(loader);
        // getBestLoader is read again after tryLoad, so this log shows what tryLoad left in place,
        // which may differ from the loader passed in.
        AdLoader loader2 = getBestLoader();
        loaderClass = loader2 != null ? Strings.decrypt("") + loader2.getClassName() + Strings.decrypt("") + loader2.getLabel() + Strings.decrypt("") + loader2.getEcpm() + Strings.decrypt("") : "";
        AdLogger.info(logTag, logPrefix + Strings.decrypt("") + loaderClass);
        TaskExecutor2.runOnUiThread(() -> notifyConcurrentLoaded());
        roundDone = true;
        AdLoadManager2 callback = this.callback;
        if (callback != null) {
            callback.show(posName);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the floor, then finishes the round early only when the round is still open,
     * preloading is off and all bids are settled. The round ends with the best show loader whose
     * eCPM meets the floor. For example, a floor of 3.0 against a best eCPM of 5.0 finishes the
     * round, while a floor of -1.0 never does. The stored value stays even on an early return, and
     * checkAndShowConcurrent reads it later.
     */
    private void setFloorPrice(double price) {
        long start = System.currentTimeMillis();
        floorPrice = price;
        if (roundDone) {
            AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + price + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (preloadMode) {
            AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + price + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (!allBidsSettled()) {
            AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + price + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLoader loader = findBestShowLoaderFromHead();
        if (loader != null) {
            if (loader.getEcpm() >= price && price >= 0.0) {
                AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + price + Strings.decrypt("") + loader.getEcpm() + Strings.decrypt(""));
                appendLoader(loader);
                recordLoaderState();
            } else {
                AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + price + Strings.decrypt("") + loader.getEcpm() + Strings.decrypt(""));
            }
        } else {
            AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + price + Strings.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Ends a round that produced no usable bid from this chain. Walking from the given loader, it
     * suppresses in favour of winner every loaded loader that is available, or that bidded and
     * finished, including the start loader itself. It then clears the chain, sets resultReady to
     * done, clears needsRefresh and moves the previous layer's bestLoader in. Its only caller
     * passes the rejected bid as both loader and winner, with done false.
     */
    private void finishRound(AdLoader loader, AdLoader winner, boolean done) {
        long start = System.currentTimeMillis();
        AdLoader loaderIter = loader;
        while (loaderIter != null) {
            if (loaderIter.isLoaded()) {
                if (loaderIter.isAvailable()) {
                    loaderIter.suppressBy(winner);
                } else if (loaderIter.bidded && loaderIter.finished) {
                    loaderIter.suppressBy(winner);
                }
            }
            loaderIter = loaderIter.getNext();
        }
        clearChain(false);
        resultReady = done;
        needsRefresh = false;
        if (this.bestLoader != null) {
            AdLoaderChain chain = this.bestLoader.getParentChain();
            if (chain != null) {
                traceBuffer.append(Strings.decrypt(""));
                chain.detach(this.bestLoader, false);
            }
            appendLoader(this.bestLoader);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    // Called when waiting for the pending bidding loader has timed out.
    private void startLoadingRound() {
        // waitTimedOut is set before restarting, so a late readyLoader is only collected into
        // readyLoaders, and checkAndShow no longer waits on a cyclic chain.
        long start = System.currentTimeMillis();
        waitTimedOut = true;
        AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
        restartRound(readyLoader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the head's next bidding loader, but only once resultReady is set; before that, or
     * with an empty chain, the result is null.
     */
    public AdLoader getNextLoader() {
        long start = System.currentTimeMillis();
        if (resultReady && headLoader != null) {
            AdLoader result = headLoader.findNextBidding();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Storing the strategy also sets the bidding flag, which is true only for AdController and
     * AdRequestTask strategies.
     */
    public void setConfig(AdStrategy config) {
        long start = System.currentTimeMillis();
        this.config = config;
        this.bidding = config instanceof AdController || config instanceof AdRequestTask;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Callback for a loader that finished loading. The concurrent path also settles its
     * suppression against the current bidder in compareWithBidder. cancel is skipped only when
     * preloadMode is true and isFirstLoad is false.
     */
    @Override
    public void onLoaded(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLogger.info(logTag, logPrefix + Strings.decrypt("") + loader.getSourceIndex() + Strings.decrypt("") + loader.getLabel() + Strings.decrypt(""));
        traceBuffer.append(Strings.decrypt("")).append(loader.getLabel()).append(Strings.decrypt("")).append(loader.getTag()).append(Strings.decrypt(""));
        if (concurrentMode) {
            handleConcurrentLoaderEvent(loader);
            compareWithBidder(loader);
        } else {
            handleLoaderEvent(loader);
        }
        if (!preloadMode || isFirstLoad) {
            cancel();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the loader to use next, and only after resultReady. With a chain, it returns the
     * head's next ready loader. With no chain and shouldLoad true, it polls one loader, appends it
     * and returns getBestLoader, which need not be the polled loader. All other cases give null.
     */
    @Override
    public AdLoader fetchNextLoader(boolean shouldLoad) {
        long start = System.currentTimeMillis();
        if (resultReady) {
            if (headLoader != null) {
                AdLoader result = headLoader.getReadyNext();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833800L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
            if (!shouldLoad) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833800L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            AdLoader loader = pollNextLoader(false);
            if (loader != null) {
                AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt("") + loader.getLabel(), logFlag);
                appendLoader(loader);
                AdLoader result = getBestLoader();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833800L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Picks the highest cachedPrice among the first 25 loaders that pass isLoaderReady and have
     * also bidded and finished. Loaders without a cachedPrice are skipped, and ties keep the
     * earlier loader, so prices 2.0, 5.0 and 5.0 return the second. An empty chain or no match
     * gives null.
     */
    public AdLoader findBestShowLoaderFromHead() {
        long start = System.currentTimeMillis();
        if (headLoader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        AdLoader best = null;
        int limit = MAX_SCAN_COUNT;
        AdLoader iter = headLoader;
        while (iter != null && limit > 0) {
            if (isLoaderReady(iter)) {
                if (iter.bidded && iter.finished) {
                    if (best == null && iter.cachedPrice != null) {
                        best = iter;
                    } else if (iter.cachedPrice != null && iter.cachedPrice > best.cachedPrice) {
                        best = iter;
                    }
                }
            }
            limit--;
            iter = iter.getNext();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
        return best;
    }

    /**
     * True when any loader in the whole chain passes isLoaderReady and has a cachedPrice.
     */
    public boolean hasBestLoaderNow() {
        long start = System.currentTimeMillis();
        boolean result = findBestBidLoader() != null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Copies the previous layer's trace text into this trace between two markers; nothing is added
     * when the controller or its buffer is null.
     */
    private void appendLayerInfo(AdLoadController controller) {
        long start = System.currentTimeMillis();
        StringBuffer logBuffer = controller != null ? controller.traceBuffer : null;
        if (logBuffer != null) {
            traceBuffer.append(Strings.decrypt(""));
            traceBuffer.append(logBuffer);
            traceBuffer.append(Strings.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * parentLayer supplies the BidResult that checkAndShow compares against, is checked by
     * checkConcurrentFinished, and is destroyed together with this scheduler.
     */
    public void setParentLayer(AdLoaderChain parent) {
        long start = System.currentTimeMillis();
        this.parentLayer = parent;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts one round. It first clears the late arrivals; then, if the strategy is active, it
     * starts every loader from the head and counts each start against adUnitId on the callback.
     * The strategy's timeout task is posted on mainHandler2 after timeoutMillis, so any
     * removeCallbacksAndMessages on that handler also cancels it. An inactive strategy leaves the
     * chain untouched.
     */
    @Override
    public void startLoad() {
        long start = System.currentTimeMillis();
        readyLoaders.clear();
        if (!config.isActive()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLoader loader = headLoader;
        AdLogger.info(logTag, new StringBuilder().append(logPrefix)
                .append(Strings.decrypt(""))
                .append(Strings.decrypt(concurrentMode ? "" : "")).toString());
        while (loader != null) {
            // The log status is chosen by checking requesting first, then available, then loaded.
            String status = Strings.decrypt(loader.isRequesting() ? "" : loader.isAvailable() ? "" : loader.isLoaded() ? "" : "");
            AdLogger.info(logTag, logPrefix + Strings.decrypt("") + loader.getSourceIndex() + Strings.decrypt("") + loader.getLabel() + Strings.decrypt("") + loader.getAdConfig().getCodeName() + Strings.decrypt("") + status + Strings.decrypt(""));
            loader.startLoad();
            getCallback().incrementCount(adUnitId);
            loader = loader.getNext();
        }
        mainHandler2.postDelayed(config.getTimeoutTask(), timeoutMillis);
        new AdLoadManager2.TimedCalls(callback).finish();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Callback for a loader whose own load timed out. It takes the same path as onLoaded except
     * compareWithBidder, and afterwards marks the loader as requested through startLoaderTimeout.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onLoaderTimeout(AdLoader loader) {
        long start = System.currentTimeMillis();
        // The formatted message is built only when logging is enabled.
        if (AdLogger.isEnabled()) {
            AdLogger.info(logTag, String.format(Strings.decrypt(""), logPrefix,
                    Integer.valueOf(loader.getSourceIndex()), loader.cachedPrice, loader.getLabel(),
                    loader.getAdConfig().getCodeName()));
        }
        traceBuffer.append(Strings.decrypt("")).append(loader.getLabel())
                .append(Strings.decrypt("")).append(loader.getTag())
                .append(Strings.decrypt(""));
        if (concurrentMode) {
            handleConcurrentLoaderEvent(loader);
        } else {
            handleLoaderEvent(loader);
        }
        if (!preloadMode || isFirstLoad) {
            cancel();
        }
        startLoaderTimeout(loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    public AdLoaderChain getParentLayer() {
        long start = System.currentTimeMillis();
        AdLoaderChain result = parentLayer;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Tears down this chain and the parent layer with it, then removes every pending MSG_LOAD and
     * delayed task from both handlers, so no wait or timeout runs after destroy.
     */
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        super.destroy();
        AdLoaderChain parent = parentLayer;
        if (parent != null) {
            parent.destroy();
        }
        mainHandler2.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Decides whether the callback should requestAd for adUnitId, and makes that request at most
     * once per call. The concurrent path defers to checkConcurrentFinished. On the sequential path
     * with a layer, isFirstLoad must be true and the layer must have loaded or be acyclic; without
     * a layer, isFirstLoad or preloadMode must be true.
     */
    @Override
    public void cancel() {
        long start = System.currentTimeMillis();
        if (concurrentMode) {
            checkConcurrentFinished();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLoaderChain layer = currentLayer;
        if (layer != null) {
            if (!isFirstLoad) {
                AdLogger.warn(logTag, logPrefix + Strings.decrypt(""), 2);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833801L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            if (!currentLayer.hasLoaded && !layer.isAcyclic()) {
                AdLogger.warn(logTag, logPrefix + Strings.decrypt(""), 2);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833801L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        } else if (!isFirstLoad && !preloadMode) {
            AdLogger.warn(logTag, logPrefix + Strings.decrypt(""), 2);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // With needsRefresh set, a finished round that has a loader requests at once. Otherwise
        // the method stops here unless isLoadBlocked, set by restartRound, lets it fall through to
        // the last gate.
        if (needsRefresh) {
            if (roundDone && getBestLoader() != null) {
                AdLogger.warn(logTag, logPrefix + Strings.decrypt(""), 2);
                getCallback().requestAd(adUnitId);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833801L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            if (!isLoadBlocked) {
                AdLogger.warn(logTag, logPrefix + Strings.decrypt(""), 2);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833801L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }
        // Last gate: a cyclic chain that is not preloading keeps waiting; every other case
        // requests the next ad.
        if (!preloadMode && !isAcyclic()) {
            AdLogger.warn(logTag, logPrefix + Strings.decrypt(""), 2);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
        getCallback().requestAd(adUnitId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Queues checkAndShow through TaskExecutor2.runAsync instead of running it inside the event
     * callback.
     */
    public void scheduleShow() {
        long start = System.currentTimeMillis();
        TaskExecutor2.runAsync(this::checkAndShow, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Works like findBestBidLoader, but over the whole chain and skipping excluded. It accepts any
     * loaded, available loader, or any bidded, finished one, whether or not it can show or was
     * floor-filtered. checkAndShow uses it to pick a runner-up for the winning bid.
     */
    private AdLoader findSecondBest(AdLoader excluded) {
        long start = System.currentTimeMillis();
        if (headLoader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        AdLoader best = null;
        AdLoader iter = headLoader;
        while (iter != null) {
            if (iter != excluded) {
                if (iter.isLoaded() && iter.isAvailable()) {
                    if (best == null && iter.cachedPrice != null) {
                        best = iter;
                    } else if (iter.cachedPrice != null && iter.cachedPrice > best.cachedPrice) {
                        best = iter;
                    }
                } else if (iter.bidded && iter.finished) {
                    if (best == null && iter.cachedPrice != null) {
                        best = iter;
                    } else if (iter.cachedPrice != null && iter.cachedPrice > best.cachedPrice) {
                        best = iter;
                    }
                }
            }
            iter = iter.getNext();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
        return best;
    }

    /**
     * Highest cachedPrice over the whole chain among loaders that pass isLoaderReady. Loaders
     * without a price are skipped, and ties keep the earlier one.
     */
    private AdLoader findBestBidLoader() {
        long start = System.currentTimeMillis();
        if (headLoader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        AdLoader best = null;
        AdLoader iter = headLoader;
        while (iter != null) {
            if (isLoaderReady(iter)) {
                if (best == null && iter.cachedPrice != null) {
                    best = iter;
                } else if (iter.cachedPrice != null && iter.cachedPrice > best.cachedPrice) {
                    best = iter;
                }
            }
            iter = iter.getNext();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
        return best;
    }

    /**
     * Marks the loader as requested; nothing else happens here.
     */
    private void startLoaderTimeout(AdLoader loader) {
        long start = System.currentTimeMillis();
        loader.setRequested(true);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sequential reaction to any loader event. The checks run in a fixed order, and most of them
     * return: a cancelled chain, the awaited readyLoader, the awaited delayedLoader, preload mode,
     * a ready loader, any ready loader on an acyclic chain, and finally an all-failed chain that
     * triggers a fresh load.
     */
    public void handleLoaderEvent(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (isCancelled()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (readyLoader != null && loader == readyLoader) {
            // Once startLoadingRound has restarted the round, a late readyLoader no longer drives
            // it; the loader is only kept in readyLoaders if it is usable and finished.
            if (waitTimedOut) {
                AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt(""), logFlag);
                if (loader.isLoaded() && loader.isAvailable() && loader.finished) {
                    readyLoaders.add(loader);
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833800L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            if (loader.isLoaded() && loader.isAvailable()) {
                // Clearing mainHandler2 stops the startLoadingRound wait, together with any other
                // pending round task.
                mainHandler2.removeCallbacksAndMessages(null);
                // A finished readyLoader completes the round it was left waiting in. Its MSG_LOAD
                // is dropped, it is compared with the previous layer's winner, passed to tryLoad,
                // reported on the UI thread and shown.
                if (loader.finished) {
                    removeRequest(loader);
                    onCompareLoaders(loader, bestLoader);
                    AdLoader loader2 = getBestLoader();
                    String loader2Str = loader2 != null ? Strings.decrypt("") + loader2.getClassName() + Strings.decrypt("") + loader2.getLabel() + Strings.decrypt("") + loader2.getEcpm() + Strings.decrypt("") : "";
                    AdLogger.info(logTag, logPrefix + Strings.decrypt("") + loader2Str);
                    AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt(""), logFlag);
                    tryLoad(loader2);
                    AdLoader loader3 = getBestLoader();
                    loader2Str = loader3 != null ? Strings.decrypt("") + loader3.getClassName() + Strings.decrypt("") + loader3.getLabel() + Strings.decrypt("") + loader3.getEcpm() + Strings.decrypt("") : "";
                    AdLogger.info(logTag, logPrefix + Strings.decrypt("") + loader2Str);
                    TaskExecutor2.runOnUiThread(() -> reportLoaderInfo());
                    roundDone = true;
                    AdLoadManager2 callback = this.callback;
                    if (callback != null) {
                        callback.show(posName);
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1747991833800L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Still loaded and available but not finished, so the round is restarted with the
                // loader re-enqueued, and control falls through to the checks below.
                AdLogger.info(logTag, logPrefix + Strings.decrypt("") + readyLoader.getLabel());
                AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt("") + readyLoader.getLabel(), logFlag);
                restartRound(readyLoader);
            }
        }
        // The delayed cache-mode bid is reported and forgotten only once it has finished, which
        // also cancels its onDelayedLoaderTimeout wait. Either way, no other check runs for it.
        if (delayedLoader != null && loader == delayedLoader) {
            if (loader.finished) {
                mainHandler2.removeCallbacksAndMessages(null);
                reportLoaderEvent(posName, loader);
                delayedLoader = null;
                AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt(""), logFlag);
            } else {
                AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt(""), logFlag);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // While preloading, a loader that can show without bidding has its cache and show times
        // stamped from uptimeMillis and is reported through reportFailure with code 500; no winner
        // is chosen here. Pending mainHandler2 work is dropped only when isFirstLoad is true.
        if (preloadMode) {
            if (loader.isAvailable() && loader.canShow() && !loader.bidded) {
                long now = SystemClock.uptimeMillis();
                loader.getTimer().setCacheTime(String.valueOf(now));
                if (loader.isAvailable()) {
                    loader.getTimer().setShowTime(now);
                }
                AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                AdReporter.reportFailure(loader.getTimer(), 500, Strings.decrypt(""));
            } else {
                AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            }
            if (isFirstLoad) {
                cancelDelayed();
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // A ready loader makes the chain's best bid the current result by detaching and
        // re-appending it. Only an acyclic chain goes on to evaluation; a cyclic one waits for
        // later events.
        if (isLoaderReady(loader)) {
            if (loader.finished) {
                removeRequest(loader);
            }
            AdLoader best = findBestBidLoader();
            if (best != null) {
                AdLogger.logAt(logTag, logPrefix + Strings.decrypt("") + best.getLabel() + Strings.decrypt("") + best.getEcpm(), 2);
                traceBuffer.append(Strings.decrypt(""));
                detach(best, false);
                appendLoader(best);
            }
            if (isAcyclic()) {
                mainHandler2.removeCallbacksAndMessages(null);
                if (best != null) {
                    resultReady = true;
                }
                scheduleShow();
            } else {
                AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The event came from a loader that is not ready, but some other loader already is, so an
        // acyclic chain can evaluate now.
        if (isAcyclic() && hasBestLoaderNow()) {
            mainHandler2.removeCallbacksAndMessages(null);
            resultReady = true;
            scheduleShow();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // allLoadersFailed is true only when every loader bidded without finishing, or the chain
        // is empty; the chain is then cleared and the strategy loads again.
        if (allLoadersFailed()) {
            mainHandler2.removeCallbacksAndMessages(null);
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            clearChain(true);
            load();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Queues checkAndShowConcurrent through TaskExecutor2.runAsync, as the concurrent counterpart
     * of scheduleShow.
     */
    public void startLoadingRoundForLayer() {
        long start = System.currentTimeMillis();
        TaskExecutor2.runAsync(this::checkAndShowConcurrent, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sequential evaluation. It picks this chain's best bid and checks it against the parent
     * layer's BidResult or the previous layer's bestLoader. It then chooses a runner-up, commits
     * the winner, may wait for a still-running bidding loader, and finally shows the winner.
     */
    private void checkAndShow() {
        long start = System.currentTimeMillis();
        // A finished round only re-shows the previous layer's winner, through that loader's own
        // chain and manager, and only if it is not already the current best.
        if (roundDone) {
            if (bestLoader != null) {
                AdLoader current = getBestLoader();
                if (current != null && current == bestLoader) {
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1747991833801L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                if (bestLoader.getParentChain() != null) {
                    bestLoader.getParentChain().reportLoaderEvent(posName, bestLoader);
                    if (bestLoader.getLoadManager() != null) {
                        bestLoader.getLoadManager().show(posName);
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // A cyclic chain keeps waiting for more events unless it is preloading or a wait has
        // already timed out.
        if (!preloadMode && !waitTimedOut && !isAcyclic()) {
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLoader bestBid;
        // After restartRound, this chain's own bids are ignored, so the round falls back to the
        // no-bid handling or to the parent comparison.
        if (isLoadBlocked) {
            bestBid = null;
        } else {
            bestBid = findBestBidLoader();
        }
        if (bestBid == null) {
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
        } else {
            AdLogger.info(logTag, logPrefix + Strings.decrypt("") + bestBid.getLabel() + Strings.decrypt("") + bestBid.getEcpm());
        }
        // Winner of the previous layer that this layer's best bid managed to outbid, if any
        AdLoader rival;
        boolean outbid;
        // Without a layer, the best bid must beat the parent layer's BidResult, or nothing
        // happens. For example, bid 4.0 against an unfinished primary of 5.0 and a secondary of
        // 3.0 counts as outbid, with the secondary as rival. An unfinished primary with no
        // secondary also counts as outbid, with no rival. A finished primary that the bid misses,
        // or a missing parent or bid, ends the method.
        if (!isFirstLoad) {
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            if (bestBid != null) {
                AdLoaderChain parent = parentLayer;
                if (parent != null) {
                    BidResult bidResult = parent.getBidResult();
                    AdLoader primary = bidResult.primary;
                    rival = bidResult.secondary;
                    double bidPrice = bestBid.getBidPrice();
                    if (primary != null) {
                        double primaryPrice = primary.getBidPrice();
                        AdLogger.info(logTag, logPrefix + Strings.decrypt("") + primary.getLabel() + Strings.decrypt("") + primaryPrice);
                        if (!(bidPrice >= primaryPrice)) {
                            if (!primary.finished) {
                                if (rival == null) {
                                    AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                                    outbid = true;
                                    primary = null;
                                } else {
                                    double rivalPrice = rival.getBidPrice();
                                    AdLogger.logAt(logTag, logPrefix + Strings.decrypt("") + rival.getLabel() + Strings.decrypt("") + rivalPrice, 2);
                                    if (bidPrice >= rivalPrice) {
                                        AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                                        primary = rival;
                                        outbid = true;
                                    } else {
                                        outbid = false;
                                        primary = null;
                                    }
                                }
                            } else {
                                outbid = false;
                                primary = null;
                            }
                        } else {
                            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                            outbid = true;
                        }
                        // Whatever primary now holds (the beaten primary, the secondary, or null)
                        // becomes the rival considered for runner-up below.
                        rival = primary;
                    } else if (rival != null) {
                        double rivalPrice = rival.getBidPrice();
                        AdLogger.info(logTag, logPrefix + Strings.decrypt("") + rival.getLabel() + Strings.decrypt("") + rivalPrice);
                        if (bidPrice >= rivalPrice) {
                            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                            outbid = true;
                        } else {
                            outbid = false;
                            rival = null;
                        }
                    } else {
                        outbid = false;
                        rival = null;
                    }
                } else {
                    outbid = false;
                    rival = null;
                }
            } else {
                outbid = false;
                rival = null;
            }
            // Losing to the parent ends this evaluation without a commit, a show or any flag
            // change.
            if (!outbid) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833801L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        } else {
            outbid = false;
            rival = null;
        }
        if (bestBid != null) {
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            // compare starts as the opposite of cache mode. In cache mode, a bid below the
            // callback's limit ends this chain's round via finishRound and handleNoAd; when that
            // falls back to bestLoader, compare stays false and the code skips to
            // commitBiddingWinner. A bid at or above the limit, or no limit at all, sets compare
            // to true.
            boolean compare = !callback.isCacheMode();
            boolean cacheMode = callback.isCacheMode();
            Double bidLimit = callback.getBidLimitEcpm();
            if (cacheMode) {
                if (bidLimit != null && bestBid.getEcpm() < bidLimit) {
                    AdLogger.error(logTag, logPrefix + Strings.decrypt("") + bestBid.getSourceId() + Strings.decrypt("") + callback.getBidLimitEcpm() + Strings.decrypt(""));
                    finishRound(bestBid, bestBid, false);
                    if (handleNoAd()) {
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1747991833801L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    }
                } else {
                    AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt("") + callback.getBidLimitEcpm(), logFlag);
                    compare = true;
                }
            }
            if (compare) {
                // Given the early return above, this branch runs only with isFirstLoad true and
                // isFinalLayer false, when the best bid has to beat the previous layer's winner.
                if (!outbid && (!isFirstLoad || !isFinalLayer)) {
                    AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt("") + bestBid.getEcpm() + Strings.decrypt("") + bestLoader.getEcpm(), logFlag);
                    if (bestBid.getEcpm() >= bestLoader.getEcpm()) {
                        AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt(""), logFlag);
                        AdLoader secondBest = findSecondBest(bestBid);
                        AdLoader fallback = bestLoader;
                        // The runner-up is the second-best loader only when its eCPM is strictly
                        // above bestLoader's; otherwise it is bestLoader. For example, with bid
                        // 6.0 and bestLoader 4.0, a second-best of 5.0 is chosen, while a
                        // second-best of 3.0 gives bestLoader.
                        bestBid.setRunnerUp(secondBest == null || !(secondBest.getEcpm() > bestLoader.getEcpm()) ? fallback : secondBest);
                        if (bestBid.isLoaded() && bestBid.isAvailable()) {
                            needsRefresh = true;
                        }
                        appendLoader(bestBid);
                    } else {
                        // The previous layer's winner stays ahead. In cache mode, a bid that still
                        // meets the limit is taken out of the chain. If that bid is unfinished, it
                        // becomes delayedLoader with its own timeoutMillis wait and roundDone is
                        // set. If it is finished but no longer available, it is reported and its
                        // MSG_LOAD is dropped.
                        AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                        resultReady = true;
                        if (callback.isCacheMode()
                                && callback.getBidLimitEcpm() != null
                                && bestBid.getBidPrice() >= callback.getBidLimitEcpm()) {
                            AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt("") + callback.getBidLimitEcpm(), logFlag);
                            traceBuffer.append(Strings.decrypt(""));
                            detach(bestBid, false);
                            bestBid.setRunnerUp(null);
                            if (bestBid.isAvailable()) {
                                if (!bestBid.finished) {
                                    roundDone = true;
                                    delayedLoader = bestBid;
                                    AdLoader delayed = bestBid;
                                    mainHandler2.postDelayed(() -> onDelayedLoaderTimeout(delayed), timeoutMillis);
                                    ((BiddingAdLoader) bestBid).clearBidding();
                                }
                            } else if (bestBid.finished) {
                                AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                                reportLoaderEvent(posName, bestBid);
                                removeRequest(bestBid);
                            }
                        }
                        // bestLoader is then moved from its own chain into this one as the result.
                        if (bestLoader != null) {
                            AdLoaderChain chain = bestLoader.getParentChain();
                            if (chain != null) {
                                traceBuffer.append(Strings.decrypt(""));
                                chain.detach(bestLoader, false);
                            }
                        }
                        appendLoader(bestLoader);
                    }
                } else {
                    if (outbid) {
                        AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt(""), logFlag);
                    }
                    if (isFirstLoad && isFinalLayer) {
                        AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt(""), logFlag);
                    }
                    AdLoader secondBest = findSecondBest(bestBid);
                    // The parent's rival becomes runner-up only if it bidded and finished and,
                    // when a second-best exists, has a strictly higher eCPM than that loader.
                    // Otherwise the second-best, which may be null, is used.
                    bestBid.setRunnerUp(rival == null || !rival.bidded || !rival.finished
                            || secondBest != null && !(rival.getEcpm() > secondBest.getEcpm())
                            ? secondBest : rival);
                    if (bestBid.isLoaded() && bestBid.isAvailable()) {
                        needsRefresh = true;
                    }
                    appendLoader(bestBid);
                }
            }
        } else if (handleNoAd()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Prunes the chain to getNextLoader's winner, once per scheduler; it does nothing while
        // resultReady is false.
        commitBiddingWinner();
        // When the winner is loaded and available, a still-running bidding loader found by
        // getNextLoader is waited for, up to timeoutMillis, instead of showing now. It becomes
        // readyLoader, roundDone is set and startLoadingRound is posted; handleLoaderEvent
        // finishes the round if the loader completes first.
        if (needsRefresh) {
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            AdLoader loader = getNextLoader();
            if (loader == null) {
                if (!resultReady) {
                    AdLogger.error(logTag, logPrefix + Strings.decrypt(""));
                }
            } else {
                loader.prepareShow();
            }
            if (loader instanceof BiddingAdLoader && loader.isLoaded() && loader.isAvailable() && !loader.finished) {
                AdLogger.logAt(logTag, logPrefix + Strings.decrypt(""), 2);
                readyLoader = loader;
                roundDone = true;
                mainHandler2.postDelayed(() -> startLoadingRound(), timeoutMillis);
                ((BiddingAdLoader) readyLoader).clearBidding();
                readyLoader.timer.setStartTime(SystemClock.uptimeMillis());
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833801L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }
        // Showing. The chosen loader is compared with the previous layer's winner when it is
        // loaded or requesting, then prepared. cancel checks for the next request, tryLoad gets
        // the loader, and a second getBestLoader read logs what tryLoad left in place.
        AdLoader chosen = getBestLoader();
        if (chosen != null) {
            if (chosen.isLoaded() || chosen.isRequesting()) {
                onCompareLoaders(chosen, bestLoader);
            }
            chosen.prepareShow();
        }
        cancel();
        String bestStr = chosen != null ? Strings.decrypt("") + chosen.getClassName() + Strings.decrypt("") + chosen.getLabel() + Strings.decrypt("") + chosen.getEcpm() + Strings.decrypt("") : "";
        AdLogger.info(logTag, logPrefix + Strings.decrypt("") + bestStr);
        AdLogger.logKeyed(logTag, logPrefix + Strings.decrypt(""), logFlag);
        tryLoad(chosen);
        AdLoader current = getBestLoader();
        bestStr = current != null ? Strings.decrypt("") + current.getClassName() + Strings.decrypt("") + current.getLabel() + Strings.decrypt("") + current.getEcpm() + Strings.decrypt("") : "";
        AdLogger.info(logTag, logPrefix + Strings.decrypt("") + bestStr);
        TaskExecutor2.runOnUiThread(() -> notifyAdLoaded());
        roundDone = true;
        AdLoadManager2 callback = this.callback;
        if (callback != null) {
            callback.show(posName);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Ends a round without a chosen loader. It calls tryLoad with null, then checks getBestLoader:
     * a remaining loader sets loadedFromCache and queues the loaded notification, while none
     * queues the failure notification. The callback is asked to show in both cases.
     */
    public void startAdRound() {
        long start = System.currentTimeMillis();
        cancel();
        tryLoad(null);
        AdLoader loader = getBestLoader();
        if (loader != null) {
            loadedFromCache = true;
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            TaskExecutor2.runOnUiThread(() -> notifyCachedAdLoaded(loader));
        } else {
            AdLogger.info(logTag, logPrefix + Strings.decrypt("") + failReason);
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            TaskExecutor2.runOnUiThread(() -> notifyAdFailed());
        }
        roundDone = true;
        AdLoadManager2 callback = this.callback;
        if (callback != null) {
            callback.show(posName);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Hook run before showing, with the chosen loader first and the previous layer's bestLoader
     * second; the second may be null.
     */
    public abstract void onCompareLoaders(AdLoader adLoader, AdLoader adLoader2);

    /** Reports the loader that a concurrent round has chosen. */
    public void onAdLoaded(AdLoader loader) {
        if (loader != null) {
            reportLoaderEvent(posName, loader);
        }
    }

    /** Starts this layer's load. */
    @Override
    public void release() {
        startLoad();
    }

    /**
     * A loader counts as ready when it is loaded, available, can show and was not dropped by the
     * cache-mode limit, or else when it has bidded and finished. handleConcurrentLoaderEvent
     * clears finished when it sets filteredByFloor, so such a loader fails both tests until
     * finished is set again.
     */
    public boolean isLoaderReady(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        boolean loaded = adLoader.isLoaded();
        boolean ready = true;
        if (loaded && adLoader.isAvailable() && adLoader.canShow()
                && !adLoader.filteredByFloor) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        if (!adLoader.bidded || !adLoader.finished) {
            ready = false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
        return ready;
    }

    /**
     * Restarts loading through the strategy; handleLoaderEvent calls it after clearing a chain in
     * which every loader failed.
     */
    @Override
    public void load() {
        long start = System.currentTimeMillis();
        config.load();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    // Requests the next step once bids are settled and the parent layer has produced its result.
    private void checkConcurrentFinished() {
        // For example, with preloadMode off, one loader that is still unbid and not timed out
        // keeps settled false, so no request is made even if the parent is done. parentDone holds
        // without a parent, when isFirstLoad is true but currentLayer is null, or when the layer
        // is acyclic or has loaded.
        long start = System.currentTimeMillis();
        boolean settled = preloadMode || allBidsSettled();
        boolean noParent = parentLayer == null;
        boolean layerMissing = isFirstLoad && currentLayer == null;
        AdLoaderChain layer = currentLayer;
        boolean layerDone = layer != null && (layer.isAcyclic() || currentLayer.hasLoaded);
        boolean parentDone = noParent || layerMissing || layerDone;
        AdLogger.warn(logTag, logPrefix + Strings.decrypt("") + settled + Strings.decrypt("") + parentDone, 2);
        if (settled && parentDone) {
            getCallback().requestAd(adUnitId);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Keeps only the winner. Every other loaded loader that is available, or that bidded and
     * finished, is suppressed in favour of it; the chain is cleared and the winner appended back.
     * It runs at most once per instance and needs resultReady, since getNextLoader returns null
     * otherwise.
     */
    private void commitBiddingWinner() {
        long start = System.currentTimeMillis();
        if (isRequestDone) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.logAt(logTag, logPrefix + Strings.decrypt(""), 2);
        if (headLoader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLoader winner = getNextLoader();
        if (winner == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNext()) {
            if (loader != winner && loader.isLoaded()) {
                if (loader.isAvailable()) {
                    loader.suppressBy(winner);
                } else if (loader.bidded && loader.finished) {
                    loader.suppressBy(winner);
                }
            }
        }
        clearChain(false);
        appendLoader(winner);
        AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
        isRequestDone = true;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * UI-thread step posted by update for a floor-price event, passing the event's price on
     * unchanged.
     */
    private void applyFloorPrice(AdEvent event) {
        long start = System.currentTimeMillis();
        setFloorPrice(event.price);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * UI-thread tail of checkAndShow. It logs the shown loader's details to the callback and fires
     * onAdLoaded; unlike notifyConcurrentLoaded, it does not call reportLoaderEvent.
     */
    private void notifyAdLoaded() {
        long start = System.currentTimeMillis();
        AdLoader loader = getBestLoader();
        AdLoadManager2 manager = callback;
        if (manager != null && loader != null) {
            manager.appendLog(Strings.decrypt("") + loader.getAdConfig().getCodeName());
            callback.appendLog(Strings.decrypt("") + loader.getSourceName());
            callback.appendLog(Strings.decrypt("") + loader.getTag());
            callback.appendLog(Strings.decrypt("") + callback.getRequestId());
            callback.appendLog(Strings.decrypt("") + loader.getLabel());
        }
        String label = loader != null ? loader.getLabel() : "";
        AdLogger.info(logTag, logPrefix + Strings.decrypt("") + label + Strings.decrypt(""));
        AdCallback eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs when delayedLoader has not finished within timeoutMillis, because its finishing clears
     * mainHandler2 first. It marks the wait as timed out and restarts the round with that loader
     * re-enqueued.
     */
    private void onDelayedLoaderTimeout(AdLoader loader) {
        long start = System.currentTimeMillis();
        waitTimedOut = true;
        AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
        restartRound(loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Accessor the anonymous messageHandler uses to reach the private map; it returns the field
     * itself, not a copy.
     */
    public static Map getLoaderStates(AdScheduler scheduler) {
        long start = System.currentTimeMillis();
        Map<AdLoader, Boolean> map = scheduler.loaderStates;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833802L) {
            System.out.println(elapsed + "");
        }
        return map;
    }

    /**
     * Concurrent evaluation. A finished round only re-shows. Otherwise the best show loader is
     * weighed against floorPrice before a layer exists, or against the previous layer's bestLoader
     * afterwards; the winner is appended, and the method ends in recordLoaderState.
     */
    private void checkAndShowConcurrent() {
        long start = System.currentTimeMillis();
        if (roundDone) {
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            if (getCallback() != null) {
                getCallback().show(posName);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (!preloadMode && !isAcyclic()) {
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLoader bestBid = findBestBidLoader();
        AdLoader bestShow = findBestShowLoaderFromHead();
        if (bestShow == null) {
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
        } else {
            AdLogger.info(logTag, logPrefix + Strings.decrypt("") + bestShow.getLabel() + Strings.decrypt("") + bestShow.getEcpm());
        }
        boolean reachesFloor;
        boolean useFallback;
        // Without a layer, only a best show loader at or above a non-negative floor continues. For
        // example, a floor of 2.5 with an eCPM of 3.0 passes, while the default floor of -1.0
        // stops here every time.
        if (!isFirstLoad) {
            AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
            double ecpm;
            if (floorPrice >= 0.0 && bestShow != null
                    && (ecpm = bestShow.getEcpm()) >= floorPrice) {
                AdLogger.info(logTag, logPrefix + Strings.decrypt("") + ecpm + Strings.decrypt("") + floorPrice + Strings.decrypt(""));
                reachesFloor = true;
            } else {
                reachesFloor = false;
            }
            if (!reachesFloor) {
                AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833801L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            useFallback = false;
        } else {
            // With a layer, bestLoader wins outright when its bid price is strictly above the eCPM
            // of the best ready bid; this uses bestBid from the whole chain, not bestShow.
            boolean hasBid = bestBid != null;
            useFallback = hasBid && !isFinalLayer && bestLoader.getBidPrice() > bestBid.getEcpm();
            if (useFallback) {
                AdLogger.info(logTag, logPrefix + Strings.decrypt("") + bestLoader.getBidPrice() + Strings.decrypt("") + bestBid.getEcpm() + Strings.decrypt(""));
            } else if (!hasBid) {
                AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
            }
            reachesFloor = false;
        }
        if (useFallback) {
            AdLogger.info(logTag, logPrefix + Strings.decrypt("") + bestLoader.getBidPrice() + Strings.decrypt("") + bestBid.getEcpm() + Strings.decrypt(""));
            resultReady = true;
            AdLoaderChain chain = bestLoader.getParentChain();
            if (chain != null) {
                traceBuffer.append(Strings.decrypt(""));
                chain.detach(bestLoader, false);
            }
            appendLoader(bestLoader);
        } else if (reachesFloor) {
            if (bestShow.isLoaded() && bestShow.isAvailable()) {
                needsRefresh = true;
            }
            appendLoader(bestShow);
        } else {
            // Neither shortcut applied, so the normal comparison waits for all bids to settle
            // unless preloading.
            if (!allBidsSettled() && !preloadMode) {
                AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833801L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            if (bestShow != null) {
                AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                // The final layer, with no previous winner, takes bestShow. Otherwise bestShow
                // must match or beat bestLoader's eCPM, and a tie goes to bestShow.
                if (isFirstLoad && isFinalLayer) {
                    AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                    if (bestShow.isLoaded() && bestShow.isAvailable()) {
                        needsRefresh = true;
                    }
                    appendLoader(bestShow);
                } else {
                    AdLogger.info(logTag, logPrefix + Strings.decrypt("") + bestShow.getEcpm() + Strings.decrypt("") + bestLoader.getEcpm());
                    if (bestShow.getEcpm() >= bestLoader.getEcpm()) {
                        AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                        if (bestShow.isLoaded() && bestShow.isAvailable()) {
                            needsRefresh = true;
                        }
                        appendLoader(bestShow);
                    } else {
                        AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                        resultReady = true;
                        if (bestLoader != null) {
                            AdLoaderChain chain = bestLoader.getParentChain();
                            if (chain != null) {
                                traceBuffer.append(Strings.decrypt(""));
                                chain.detach(bestLoader, false);
                            }
                        }
                        appendLoader(bestLoader);
                    }
                }
            } else if (handleNoAd()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833801L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }
        // Unlike the sequential path, resultReady is recomputed from the show scan and a usable
        // bidding loader is only remembered as readyLoader. No wait is posted, and the round still
        // finishes in recordLoaderState.
        if (needsRefresh) {
            resultReady = findBestShowLoaderFromHead() != null;
            AdLoader bidder = getNextLoader();
            if (bidder instanceof BiddingAdLoader && bidder.isLoaded() && bidder.isAvailable()) {
                readyLoader = bidder;
            }
        }
        recordLoaderState();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833802L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Re-opens a round. The loader, if given, is enqueued back; roundDone and resultReady are
     * cleared and isLoadBlocked is set; then evaluation is queued again for the current mode.
     */
    private void restartRound(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader != null) {
            traceBuffer.append(Strings.decrypt(""));
            enqueue(loader);
        }
        roundDone = false;
        resultReady = false;
        isLoadBlocked = true;
        if (concurrentMode) {
            startLoadingRoundForLayer();
        } else {
            scheduleShow();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * UI-thread tail of recordLoaderState. It writes the same callback log lines as
     * notifyAdLoaded, then reports the loader through onAdLoaded before firing the listener.
     */
    private void notifyConcurrentLoaded() {
        long start = System.currentTimeMillis();
        AdLoader loader = getBestLoader();
        AdLoadManager2 manager = callback;
        if (manager != null && loader != null) {
            manager.appendLog(Strings.decrypt("") + loader.getAdConfig().getCodeName());
            callback.appendLog(Strings.decrypt("") + loader.getSourceName());
            callback.appendLog(Strings.decrypt("") + loader.getTag());
            callback.appendLog(Strings.decrypt("") + callback.getRequestId());
            callback.appendLog(Strings.decrypt("") + loader.getLabel());
        }
        String label = loader != null ? loader.getLabel() : "";
        AdLogger.info(logTag, logPrefix + Strings.decrypt("") + label + Strings.decrypt(""));
        onAdLoaded(loader);
        AdCallback eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    // True when every loader has a bid result and none of them succeeded.
    private boolean allLoadersFailed() {
        // The walk stops with false at the first loader that can show, that bidded and finished,
        // or that never bidded. For example, A bidded but unfinished and B not bidded returns
        // false at B. A chain of only bidded, unfinished loaders, or an empty chain, returns true.
        long start = System.currentTimeMillis();
        AdLoader loader = headLoader;
        while (loader != null) {
            if (loader.isLoaded() && loader.isAvailable() && loader.canShow()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833801L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            if (loader.bidded) {
                if (loader.finished) {
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1747991833801L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                }
                loader = loader.getNext();
                continue;
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Same test as allLoadersFailed, but without the loaded check and limited to the first 25
     * loaders. It is true for an empty chain, or when each scanned loader bidded without
     * finishing; a 26th loader is never looked at.
     */
    private boolean allScannedFailed() {
        long start = System.currentTimeMillis();
        AdLoader loader = headLoader;
        int limit = MAX_SCAN_COUNT;
        while (loader != null && limit > 0) {
            if (loader.bidded) {
                if (loader.finished) {
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1747991833801L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                }
                limit--;
                loader = loader.getNext();
                continue;
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * When the loader asks for a comparison, it is suppressed in favour of the current bidder if
     * that bidder's eCPM is at least its own, and in favour of itself otherwise. For example, a
     * bidder at 3.0 against a loader at 2.0 picks the bidder, while no bidder (as before
     * resultReady) picks the loader.
     */
    private void compareWithBidder(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader.needsCompare()) {
            AdLoader bidder = getNextLoader();
            loader.suppressBy(bidder == null
                    || !(bidder.getEcpm() >= loader.getEcpm()) ? loader : bidder);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Observer entry; updates that are not an AdEvent are ignored. Of the four event types, one
     * evaluates and then calls cancel, and one installs event.source as the previous layer after
     * copying its trace. Another forwards event.price to setFloorPrice on the UI thread, and the
     * last only re-evaluates.
     */
    @Override
    public void update(Observable observable, Object o) {
        long start = System.currentTimeMillis();
        if (!(o instanceof AdEvent)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833801L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdEvent event = (AdEvent) o;
        String type = event.type;
        if (Strings.decrypt("").equals(type)) {
            if (concurrentMode) {
                startLoadingRoundForLayer();
            } else {
                scheduleShow();
            }
            cancel();
        } else if (Strings.decrypt("").equals(type)) {
            appendLayerInfo(event.source);
            setCurrentLayer(event.source);
        } else if (Strings.decrypt("").equals(type)) {
            AdLogger.debug(logTag, logPrefix + Strings.decrypt("") + event.price);
            TaskExecutor2.runOnUiThread(() -> applyFloorPrice(event));
        } else if (Strings.decrypt("").equals(type)) {
            AdLogger.debug(logTag, logPrefix + Strings.decrypt(""));
            if (concurrentMode) {
                startLoadingRoundForLayer();
            } else {
                scheduleShow();
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833801L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Called as a loader's request starts. In preload mode its bid floor is reset to 0.0 first.
     * The loader is then marked started and requested and dispatched like any other event, and
     * preloading finally updates its load state.
     */
    @Override
    public void startRequest(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (preloadMode) {
            loader.setBidFloor(0.0);
        }
        loader.markStarted();
        startLoaderTimeout(loader);
        if (concurrentMode) {
            handleConcurrentLoaderEvent(loader);
        } else {
            handleLoaderEvent(loader);
        }
        if (preloadMode) {
            loader.setLoadState(2);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }

    // True when every scanned loader has bid or its bid wait has timed out.
    public boolean allBidsSettled() {
        // For example, say head A has bidded, B is unbid but available with its MSG_LOAD already
        // fired, and C is unbid with a FALSE entry: the scan passes A and B and stops at C with
        // false. Only the first 25 loaders count, and an empty chain counts as settled.
        long start = System.currentTimeMillis();
        AdLoader loader = headLoader;
        int limit = MAX_SCAN_COUNT;
        while (loader != null && limit > 0) {
            Boolean state = loaderStates.get(loader);
            boolean waitExpired = loader.isAvailable() && Boolean.TRUE.equals(state);
            if (!loader.bidded && !waitExpired) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833800L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            limit--;
            loader = loader.getNext();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Concurrent reaction to a loader event. In order, it handles a cancelled chain, a finished
     * loader to re-enqueue, preload mode and the cache-mode limit. It then handles the first
     * sighting of a running bidding loader, a ready loader, an already settled chain with a show
     * candidate, and finally an all-failed scan.
     */
    public void handleConcurrentLoaderEvent(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (isCancelled()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Boolean state = loaderStates.get(loader);
        // A finished loader is taken back into the queue and reported in two cases: its bid wait
        // had already expired while it stayed available, or preloading is on and it is loaded or
        // requesting. If the round is already done, the callback is asked to show again.
        if (loader.finished) {
            boolean settled;
            if (loader.isAvailable() && Boolean.TRUE.equals(state)) {
                loaderStates.remove(loader);
                settled = true;
            } else if (!loader.isLoaded() && !loader.isRequesting() || !preloadMode) {
                settled = false;
            } else {
                settled = true;
            }
            if (settled) {
                AdLogger.error(logTag, logTag + Strings.decrypt("") + loader.getLabel());
                traceBuffer.append(Strings.decrypt(""));
                enqueue(loader);
                reportLoaderEvent(posName, loader);
                if (roundDone) {
                    AdLoadManager2 callback = this.callback;
                    if (callback != null) {
                        callback.show(posName);
                    }
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833800L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }
        // Preload handling matches the sequential path, except that loaders with a wait entry are
        // skipped and mainHandler2 is always cleared.
        if (preloadMode) {
            if (loader.isAvailable() && loader.canShow()
                    && !loaderStates.containsKey(loader)) {
                long now = SystemClock.uptimeMillis();
                loader.getTimer().setCacheTime(String.valueOf(now));
                if (loader.isAvailable()) {
                    loader.getTimer().setShowTime(now);
                }
                AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
                AdReporter.reportFailure(loader.getTimer(), 500, Strings.decrypt(""));
            } else {
                AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            }
            cancelDelayed();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // In cache mode, a loaded bid below the callback's limit is marked bidded, unfinished and
        // filteredByFloor, so isLoaderReady rejects it; a limit of 2.0 against an eCPM of 1.5 is
        // such a case. It is reported with error 515 only if it could show, and processing
        // continues below.
        if (callback.isCacheMode() && loader.isLoaded()) {
            Double bidLimit = callback.getBidLimitEcpm();
            double ecpm = loader.getEcpm();
            if (bidLimit != null && ecpm < bidLimit) {
                loader.bidded = true;
                loader.finished = false;
                loader.filteredByFloor = true;
                AdLogger.error(logTag, Strings.decrypt("") + posName
                        + Strings.decrypt("") + loader.getLabel()
                        + Strings.decrypt("") + ecpm
                        + Strings.decrypt("") + bidLimit
                        + Strings.decrypt(""));
                if (loader.canShow()) {
                    loader.reportError(515, Strings.decrypt(""));
                }
            }
        }
        // On an acyclic chain, every pending round task is dropped and the strategy's
        // onRequestsFinished runs before this loader is classified.
        if (isAcyclic()) {
            mainHandler2.removeCallbacksAndMessages(null);
            config.onRequestsFinished();
        }
        // First sighting of a bidding loader that is loaded, available, unfinished and not
        // filtered. FALSE is recorded, its MSG_LOAD wait starts, clearBidding is called and its
        // timer is stamped; nothing more happens until it finishes or times out.
        if (!loaderStates.containsKey(loader) && loader instanceof BiddingAdLoader && loader.isLoaded()
                && loader.isAvailable() && !loader.finished && !loader.filteredByFloor) {
            loaderStates.put(loader, Boolean.FALSE);
            scheduleLoadTimeout(loader);
            AdLogger.debug(logTag, logPrefix + Strings.decrypt("")
                    + loader.getClassName() + Strings.decrypt("")
                    + loader.getLabel() + Strings.decrypt(""));
            ((BiddingAdLoader) loader).clearBidding();
            loader.timer.setStartTime(SystemClock.uptimeMillis());
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.debug(logTag, logPrefix + Strings.decrypt("")
                + loader.getClassName() + Strings.decrypt("")
                + loader.getLabel()
                + Strings.decrypt(""));
        // Any other event ends the wait for this loader, so both its pending MSG_LOAD and its
        // state entry are removed.
        messageHandler.removeMessages(MSG_LOAD, loader);
        loaderStates.remove(loader);
        // A finished ready loader is detached, reported and appended again. The best show loader
        // then gets this scheduler as owner and, while the round is open, is detached and appended
        // again. Evaluation starts only once all bids are settled.
        if (isLoaderReady(loader)) {
            if (loader.finished) {
                removeRequest(loader);
                traceBuffer.append(Strings.decrypt(""));
                detach(loader, false);
                reportLoaderEvent(posName, loader);
                traceBuffer.append(Strings.decrypt(""));
                appendLoader(loader);
            }
            AdLoader best = findBestShowLoaderFromHead();
            if (best != null) {
                best.setOwner(this);
                AdLogger.info(logTag, logPrefix + Strings.decrypt("")
                        + best.getLabel() + Strings.decrypt("")
                        + best.getEcpm());
                if (!roundDone) {
                    traceBuffer.append(Strings.decrypt(""));
                    detach(best, false);
                    appendLoader(best);
                }
            }
            if (allBidsSettled()) {
                mainHandler2.removeCallbacksAndMessages(null);
                if (best != null) {
                    resultReady = true;
                    AdLogger.info(logTag, logPrefix + best.getLabel() + Strings.decrypt("")
                            + best.getAdConfig().getCodeName()
                            + Strings.decrypt(""));
                }
                startLoadingRoundForLayer();
            } else {
                AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // This loader is not ready, but the settled chain already has a show candidate, so
        // evaluation can start.
        if (allBidsSettled() && findBestShowLoaderFromHead() != null) {
            mainHandler2.removeCallbacksAndMessages(null);
            resultReady = true;
            startLoadingRoundForLayer();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833800L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // When each of the first 25 loaders bidded without finishing, pending round tasks are
        // dropped and the strategy's onAllFailed runs.
        if (allScannedFailed()) {
            mainHandler2.removeCallbacksAndMessages(null);
            AdLogger.info(logTag, logPrefix + Strings.decrypt(""));
            config.onAllFailed();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833800L) {
            System.out.println(elapsed + "");
        }
    }
}
