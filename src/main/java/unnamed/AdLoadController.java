/*
 * Runs one layer of a chain of ad-loader layers. startLoad starts the layer's loaders, either one
 * per main-loop turn or all at once. Each loader's result comes back through startRequest or
 * onLoaderTimeout into offerAd, which ranks successful loaders by eCPM and may commit one through
 * dispatchLoaded; failures go to handleAd. When the layer cannot supply an ad, load hands control
 * to the parent layer's startLoad, or calls requestAd at the root. A delayed runFallback on
 * mainHandler3 picks whatever is ready when timeoutMillis runs out. The fields requesting,
 * bidding, timerArmed, bestLoader, counter and selection are shared by all of these paths, and
 * when adObservable has observers many steps publish AdEvents instead of dispatching.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observable;
import java.util.Observer;

/**
 * Layers link through the inherited parent field; many decisions differ for the root layer (parent
 * == null) and for child layers.
 */
public abstract class AdLoadController extends AdLoaderChain {

    /**
     * Carries only the fallback timer, so removeCallbacksAndMessages(null) on it cancels pending
     * runFallback posts and nothing else; serial loading posts go to the inherited mainHandler
     * instead.
     */
    public final Handler mainHandler3 = new Handler(Looper.getMainLooper());
    /**
     * Set once this layer has committed to an ad early or the root has requested one; while it is
     * true, offerAd and handleAd skip the canPrecede early dispatch, and nothing in this class
     * sets it back to false.
     */
    public boolean timerArmed;
    /**
     * Created lazily by addObserver; every notifyObservers call here sits behind isDebug(), which
     * is false while this is null.
     */
    public AdObservable adObservable;

    /**
     * -1 means no price has been recorded yet; it takes the bid price of the last loader in the
     * chain when that loader starts, and load reports it only when it is 0 or more.
     */
    public double lastPrice = -1;
    /**
     * The highest-eCPM successful loader seen by offerAd in non-bidding mode; updateSelection also
     * uses it as the preferred backup.
     */
    public AdLoader bestLoader;

    /**
     * Volatile so other threads see the write; handleAd sets it when every loader has finished
     * without producing a best loader.
     */
    public volatile boolean hasLoaded = false;

    /** Set by a layer whose queue helper cancels the layer once an ad is picked. */
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Tracks loads against weight and loaderCount; offerAd resets it on each success, and the
     * early-dispatch paths set its limit to loaderCount.
     */
    public final LoadCounter counter = new LoadCounter();

    /**
     * Holds the selected loader and its backup; it is filled by updateSelection and seeded with
     * headLoader by startLoad.
     */
    public final AdSelection selection = new AdSelection();

    public AdLoadController(DeviceProfile adRequestConfig) {
        super(adRequestConfig);
    }

    /**
     * Runs on the main thread when the fallback timer fires. It switches the layer into bidding
     * mode, so later results go to addLoader, then commits to the first loader it can find: a
     * preloaded loader for the same ad unit, findLoader(posName, 0), or at the root the best entry
     * from the callback's result chain.
     */
    private void runFallback() {
        long l = System.currentTimeMillis();
        bidding = true;
        requesting = false;
        AdLoader loader = findLoader(posName, 0);
        AdLoader preloaded = AdLoadManager2.getAdLoader(callback);
        // The ad unit id must match, so a preloaded ad meant for a different unit is ignored and
        // findLoader's result stands.
        if (preloaded != null && preloaded.getAdUnitId().equals(adUnitId)) {
            AdLogger.logWith(logTag, logPrefix + StringDecoder.decrypt(""), logFlag);
            loader = preloaded;
        }
        if (loader != null) {
            AdLogger.logWith(logTag, logPrefix + StringDecoder.decrypt("") + loader.getName(), logFlag);
            appendLoader(loader);
            requesting = true;
            dispatchLoaded(loader);
            AdLogger.info(logTag, logPrefix + StringDecoder.decrypt(""));
            cancel();
        } else {
            AdLogger.logWith(logTag, logPrefix + StringDecoder.decrypt(""), logFlag);
            // Only the root searches other nodes; a child layer that found nothing skips to the
            // load() call below, which passes control to its parent.
            if (parent == null) {
                // Walks from the callback's result node up through getParent; the first node whose
                // loaderList is non-empty and whose pickBest returns a loader wins, and this
                // layer's own loaderList is cleared before that loader is dispatched. cancel still
                // runs when no node qualifies.
                for (AdLoaderChain node = getCallback().getAdResult(); node != null; node = node.getParent()) {
                    if (node.loaderList.size() > 0) {
                        AdLoader candidate = pickBest(node.loaderList);
                        if (candidate != null) {
                            AdLogger.logWith(logTag, logPrefix + StringDecoder.decrypt("") + candidate.getName(), logFlag);
                            appendLoader(candidate);
                            requesting = true;
                            loaderList.clear();
                            dispatchLoaded(candidate);
                            break;
                        }
                    }
                }
                AdLogger.info(logTag, logPrefix + StringDecoder.decrypt(""));
                cancel();
            }
        }
        // Loads more when nothing was committed, or when fewer loads than weight have been
        // counted; for example, with weight 2 and count 1, a new load starts even after a
        // dispatch.
        if (!requesting || counter.count() < weight) {
            load();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833804L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Entry point for serial loading: handleLoadedAd starts headLoader, and each loader then posts
     * the next one.
     */
    private void dispatchFirst() {
        long l = System.currentTimeMillis();
        handleLoadedAd(headLoader);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833804L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Runs on TaskExecutor2, queued by requestAd when a best loader exists.
     */
    private void notifyAdLoaded(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt("") + adLoader.getName() + StringDecoder.decrypt(""));

        if (eventListener != null) {
            eventListener.onAdLoaded();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833804L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Runs on TaskExecutor2 when requestAd finds no best loader; it adds a line to the callback's
     * log before telling the listener.
     */
    private void notifyAdFailed() {
        long l = System.currentTimeMillis();

        if (callback != null) {
            callback.appendLog(StringDecoder.decrypt(""));
        }

        AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt(""));

        if (eventListener != null) {
            eventListener.onAdFailed(StringDecoder.decrypt(""));
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }


    /**
     * Walks finished loaders from headLoader and stops at the first unfinished one. The first
     * finished loader is selected when nothing is selected yet; after that, a later loader
     * replaces it only when the current choice did not load and the candidate is not consumed. For
     * example, A finished and failed, B finished, succeeded and not consumed, C still loading: A
     * is selected, then B replaces it, and the walk stops at C. The backup is then bestLoader,
     * else the selected loader's next, else the parent's headLoader.
     */
    public void updateSelection() {
        long l = System.currentTimeMillis();

        AdLoader adLoader = headLoader;
        while (adLoader != null && adLoader.loadFinished) {
            if (selection.selected != null) {
                if (!selection.selected.loadSuccess && !adLoader.isConsumed()) {
                    selection.selected = adLoader;
                }
            } else {
                selection.selected = adLoader;
            }
            adLoader = adLoader.getNextLoader();
        }

        AdLoader selected = selection.selected;
        if (selected != null) {
            if (bestLoader != null) {
                selection.backup = bestLoader;
            } else {
                AdLoader next = selected.getNextLoader();
                if (next != null) {
                    selection.backup = next;
                } else {
                    AdLoaderChain parent = this.parent;
                    if (parent != null) {
                        AdLoader head = parent.headLoader;
                        if (head != null) {
                            selection.backup = head;
                        }
                    }
                }
            }
        }

        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Recurses up through controller ancestors; each level returns its ancestor's selection when
     * that has a selected loader. So the outermost controller with a selection wins, and this
     * layer's own selection is the result only when none above it has one.
     */
    public AdSelection getSelection() {
        long l = System.currentTimeMillis();
        if (parent != null && parent instanceof AdLoadController) {
            AdSelection selection = ((AdLoadController) parent).getSelection();
            if (selection.selected != null) {
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1747991833803L) {
                    System.out.println(l1 + "");
                }
                return selection;
            }
        }

        AdSelection selection1 = selection;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1747991833803L) {
            System.out.println(l2 + "");
        }
        return selection1;
    }

    /**
     * The comparison is strict, so on equal eCPM offerAd keeps the existing bestLoader.
     */
    public boolean isHigherPrice(AdLoader adLoader, AdLoader otherLoader) {

        long l = System.currentTimeMillis();
        boolean b = adLoader.getEcpm() > otherLoader.getEcpm();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
        return b;
    }

    /**
     * The root's terminal step, reached from load. In debug mode it only publishes an event.
     * Otherwise it tries to load, reports success or failure to the listener off the calling
     * thread depending on getBestLoader, and shows the position either way.
     */
    public void requestAd() {

        long l = System.currentTimeMillis();
        if (isDebug()) {
            AdEvent adEvent = new AdEvent(StringDecoder.decrypt(""));
            adObservable.notifyObservers(adEvent);
        } else {
            if (tryLoad(null)) {
                requesting = true;
            }

            final AdLoader bestLoad = getBestLoader();
            if (bestLoad != null) {
                // A best loader already exists, so the layer is marked paused and requesting
                // before the listener hears about it asynchronously.
                paused = true;
                requesting = true;
                AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt(""));
                TaskExecutor2.execute(() -> notifyAdLoaded(bestLoad));
            } else {
                AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt(""));
                TaskExecutor2.execute(this::notifyAdFailed);
            }

            if (callback != null) {
                callback.show(posName);
            }
        }

        refresh();

        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }

    }

    /**
     * Each call posts one more delayed runFallback; earlier posts are not replaced, and they are
     * all dropped only when mainHandler3 is cleared in offerAd, handleAd or destroy.
     */
    public void scheduleFallback() {
        long l = System.currentTimeMillis();
        mainHandler3.postDelayed(() -> runFallback(), timeoutMillis);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Runs on TaskExecutor2 after dispatchLoaded. It writes the winner's type, the loader count,
     * its eCPM, the status text and its name to the callback log, then starts the winner through
     * handleLoadedAd and notifies the listener.
     */
    private void onLoadSuccess() {
        long l = System.currentTimeMillis();
        if (callback != null) {
            AdLoader loader = getBestLoader();
            if (loader != null) {
                callback.appendLog(StringDecoder.decrypt("") + loader.getAdInfo().getType());
                callback.appendLog(StringDecoder.decrypt("") + loaderCount);
                callback.appendLog(StringDecoder.decrypt("") + loader.getEcpm());
                callback.appendLog(StringDecoder.decrypt("") + callback.getStatusText());
                callback.appendLog(StringDecoder.decrypt("") + loader.getName());
            }
        }
        AdLoader loader = getBestLoader();
        // The empty name only keeps the log line intact when there is no best loader.
        String name = loader != null ? loader.getName() : "";

        AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt("") + name +
                StringDecoder.decrypt(""));

        handleLoadedAd(loader);

        if (eventListener != null) {
            eventListener.onAdLoaded();
        }

        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833804L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Starts one loader and counts the start against adUnitId on the callback. When another loader
     * follows, it is posted to the main handler, so a serial chain advances one loader per
     * message-loop turn instead of recursing on the stack; the last loader records lastPrice
     * instead.
     */
    private void handleLoadedAd(AdLoader loader) {
        long l = System.currentTimeMillis();
        AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt("") + loader.getLevel() + StringDecoder.decrypt("") + loader.getName() + StringDecoder.decrypt("") + loader.getAdInfo().getType() + StringDecoder.decrypt(""));

        traceBuffer.append(StringDecoder.decrypt(""))
                .append(getCount()).append(StringDecoder.decrypt(""));
        loader.loadAd();
        getCallback().incrementCount(adUnitId);
        final AdLoader next = loader.getNextLoader();
        if (next != null) {
            // Once the layer is released, no further loaders in the chain are started.
            if (!released) {
                mainHandler.post(() -> postHandleLoaded(next));

            }
        } else {
            lastPrice = loader.getBidPrice();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Posted by handleLoadedAd so the next loader starts from a fresh main-thread message.
     */
    private void postHandleLoaded(final AdLoader next) {
        long l = System.currentTimeMillis();
        handleLoadedAd(next);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833804L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * True only when remaining is in 1..loaderCount; for example, with loaderCount 3, a remaining
     * of 3 passes, while 0 or 4 fails and makes startLoad arm the fallback timer.
     */
    private boolean isWithinLimit() {
        long l = System.currentTimeMillis();
        boolean b = counter.remaining() > 0 && counter.remaining() <= loaderCount;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
        return b;
    }

    /**
     * A loader has reported; offerAd decides what its result means. Outside bidding mode, a layer
     * that still has a headLoader is then cancelled, which may ask the callback to request the ad
     * unit again.
     */
    @Override
    public void startRequest(AdLoader loader) {
        long l = System.currentTimeMillis();
        AdLogger.logLevel(logTag,logPrefix + StringDecoder.decrypt("") + loader.getLevel() + StringDecoder.decrypt("") + loader.getName() + StringDecoder.decrypt(""),2);

        traceBuffer.append(StringDecoder.decrypt("")).append(loader.getLoadState()).append(StringDecoder.decrypt("")).append(StringDecoder.decrypt("")).append(loader.getName()).append(StringDecoder.decrypt("")).append(loader.getEcpm()).append(StringDecoder.decrypt(""));

        offerAd(loader);

        if (!bidding) {
            if (headLoader == null) {
                if (isDebug()) {
                    AdEvent adEvent = new AdEvent(StringDecoder.decrypt(""));
                    adObservable.notifyObservers(adEvent);
                }
            } else {
                cancel();
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * A timed-out loader follows the same path as a reported one; whether it counts as a success
     * is left to its loadSuccess flag inside offerAd.
     */
    @Override
    public void onLoaderTimeout(AdLoader loader) {
        long l = System.currentTimeMillis();
        AdLogger.logLevel(logTag, logPrefix + StringDecoder.decrypt("") + loader.getLevel() + StringDecoder.decrypt("") + loader.getName() + StringDecoder.decrypt("") + loader.getBidPrice(), 2);

        traceBuffer.append(StringDecoder.decrypt("")).append(loader.getLoadState()).append(StringDecoder.decrypt("")).append(StringDecoder.decrypt("")).append(loader.getName()).append(StringDecoder.decrypt("")).append(loader.getEcpm()).append(StringDecoder.decrypt(""));

        offerAd(loader);

        if (!bidding) {
            if (headLoader == null) {
                if (isDebug()) {
                    AdEvent adEvent = new AdEvent(StringDecoder.decrypt(""));
                    adObservable.notifyObservers(adEvent);
                }
            } else {
                cancel();
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Looks for a ready ad in this layer first, then asks each ancestor in turn; it returns null
     * only when no layer up to the root has one.
     */
    @Override
    public AdLoader fetchNextLoader(boolean isTimeout) {
        long l = System.currentTimeMillis();
        AdLoader readyAd = getReadyAd(isTimeout);
        if (readyAd != null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991833803L) {
                System.out.println(l1 + "");
            }
            return readyAd;
        }

        if (parent != null) {
            AdLoader adLoader = parent.fetchNextLoader(isTimeout);
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1747991833803L) {
                System.out.println(l2 + "");
            }
            return adLoader;
        }

        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1747991833803L) {
            System.out.println(l3 + "");
        }
       return null;
    }

    /**
     * Registering any observer switches isDebug() to true, which turns many dispatch steps into
     * event publishing.
     */
    @Override
    public void addObserver(Observer observer) {
        long l = System.currentTimeMillis();
        if (adObservable == null) {
            adObservable = new AdObservable();
        }
        adObservable.addObserver(observer);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Returns nothing unless the layer is requesting. With a headLoader, it returns that loader's
     * available loader. Without one, and only when cleanFirst is true, it polls the next loader,
     * appends it, and tries again; this repeats while polls keep returning loaders.
     */
    public AdLoader getReadyAd(boolean cleanFirst) {
        long l = System.currentTimeMillis();
        if (requesting) {
            if (headLoader != null) {
                AdLoader target = headLoader.getAvailableLoader();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1747991833803L) {
                    System.out.println(l1 + "");
                }
                return target;
            }

            if (!cleanFirst) {
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1747991833803L) {
                    System.out.println(l2 + "");
                }
                return null;
            }

            final AdLoader poll = pollNextLoader(false);
            if (poll != null) {
                AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt("") + poll.getName());
                requesting = true;
                appendLoader(poll);

                AdLoader readyAd = getReadyAd(cleanFirst);
                long l3 = System.currentTimeMillis() - l;
                if (l3 > 1747991833803L) {
                    System.out.println(l3 + "");
                }
                return readyAd;
            }
        }
        long l4 = System.currentTimeMillis() - l;
        if (l4 > 1747991833803L) {
            System.out.println(l4 + "");
        }
        return null;
    }

    /**
     * Decides what a loader's result does to this layer. When the layer is empty, a successful
     * unused loader is just queued and reported. Otherwise, a success is queued and resets the
     * counter, then it is added as a bid, committed without dispatch, dispatched early, or ranked
     * against bestLoader. A failure is ignored in bidding mode and passed to handleAd otherwise.
     */
    public void offerAd(AdLoader loader) {
        long l = System.currentTimeMillis();
        if (isEmpty()) {
            AdLogger.debug(logTag, logPrefix + StringDecoder.decrypt(""));
            if (loader.loadSuccess && !loader.isUsed()) {
                enqueue(loader);
                reportLoaderEvent(posName, loader);
                if (isHead()) {
                    callback.show(posName);
                }
            }
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991833803L) {
                System.out.println(l1 + "");
            }
            return;
        }

        // The selection is refreshed before this result is ranked, so selection and backup reflect
        // loaders finished before it.
        updateSelection();
        traceBuffer.append(StringDecoder.decrypt("")).append(loader.getName()).append(StringDecoder.decrypt("")).append(loader.getEcpm()).append(StringDecoder.decrypt(""));

        if (loader.loadSuccess) {
            enqueue(loader);
            counter.reset();

            if (bidding) {
                addLoader(loader);
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1747991833803L) {
                    System.out.println(l2 + "");
                }
                return;
            }

            // Pending work remains, so the fallback timer is dropped and this loader becomes
            // bestLoader and is appended without an immediate dispatch.
            if (hasPendingAds()) {
                if (weight > 1) {
                    AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt("") + weight + StringDecoder.decrypt("") + counter.count());
                }
                mainHandler3.removeCallbacksAndMessages(null);

                requesting = true;
                enqueue(loader);
                reportLoaderEvent(posName, loader);
                appendLoader(loader);
                bestLoader = loader;
                if (isHead()) {
                    callback.show(posName);
                }
            } else if (!timerArmed && canPrecede(loader)) {
                mainHandler3.removeCallbacksAndMessages(null);
                requesting = true;
                traceBuffer.append(StringDecoder.decrypt(""));
                enqueue(loader);
                reportLoaderEvent(posName, loader);

                appendLoader(loader);
                AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt("") + loader.getLevel() + StringDecoder.decrypt("") + loader.getName() + StringDecoder.decrypt("") + loader.getName());
                bestLoader = loader;
                dispatchLoaded(loader);
                timerArmed = true;
                counter.setLimit(loaderCount);
            } else {
                // Keeps the higher eCPM: if bestLoader is at 5 and this loader is at 8, it
                // replaces it; at 5 it does not.
                if (bestLoader == null || isHigherPrice(loader, bestLoader)) {
                    bestLoader = loader;
                }
                AdLogger.debug(logTag, logPrefix + StringDecoder.decrypt("") + loader.getLevel() + StringDecoder.decrypt("") + loader.getName() + StringDecoder.decrypt("") + loader.getName());
                traceBuffer.append(StringDecoder.decrypt(""));
                enqueue(loader);
                reportLoaderEvent(posName, loader);
            }

            // Every non-bidding success ends here, so more loads can start while the counter is
            // below weight.
            evaluateAd(loader);
            long l3 = System.currentTimeMillis() - l;
            if (l3 > 1747991833803L) {
                System.out.println(l3 + "");
            }
            return;
        }

        AdLogger.debug(logTag, logPrefix + StringDecoder.decrypt("") + loader.getLevel() + StringDecoder.decrypt("") + loader.getName() + StringDecoder.decrypt("") + loader.getName());

        if (weight > 1) {
            AdLogger.debug(logTag, logPrefix + StringDecoder.decrypt("") + weight + StringDecoder.decrypt("") + loader.getName() + StringDecoder.decrypt("") + counter.count());
        }

        // In bidding mode a failed loader only gets logged; runFallback or addLoader drive the
        // next step.
        if (bidding) {
            AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt(""));
            long l4 = System.currentTimeMillis() - l;
            if (l4 > 1747991833803L) {
                System.out.println(l4 + "");
            }
            return;
        }

        handleAd(loader);
        long l5 = System.currentTimeMillis() - l;
        if (l5 > 1747991833803L) {
            System.out.println(l5 + "");
        }
    }

    /**
     * Has no effect in this class; handleAd calls it when a round ends without a best loader.
     */
    public void onRequestReset() {
        long l = System.currentTimeMillis();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Clears loaderList, then either hands an empty layer to load() or starts the loaders. The
     * isSerialLoad setting chooses between one loader per main-loop turn through dispatchFirst and
     * starting the whole chain in this call. Afterwards it arms the fallback timer when the
     * counter is out of range and seeds the selection backup with headLoader.
     */
    @Override
    public void startLoad() {
        long l = System.currentTimeMillis();
        loaderList.clear();
        if (isEmpty()) {
            load();
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991833803L) {
                System.out.println(l1 + "");
            }
            return;
        }
        if (AdSettings.getInstance().isSerialLoad()) {
            mainHandler.post(() -> dispatchFirst());
        } else {
            AdLoader next;
            // Parallel start: each loader is started and counted, and the last one's bid price
            // becomes lastPrice, as in handleLoadedAd.
            for (AdLoader current = headLoader; current != null; current = next) {
                AdLogger.debug(logTag, logPrefix + StringDecoder.decrypt("") + current.getLevel() + StringDecoder.decrypt("") + current.getName() + StringDecoder.decrypt("") + current.getAdInfo().getType() + StringDecoder.decrypt(""));
                traceBuffer.append(StringDecoder.decrypt(""))
                        .append(getCount())
                        .append(StringDecoder.decrypt(""));
                current.loadAd();
                getCallback().incrementCount(adUnitId);
                next = current.getNextLoader();
                if (next == null) {
                    lastPrice = current.getBidPrice();
                }
            }
        }
        if (!isWithinLimit()) {
            scheduleFallback();
        }
        selection.backup = headLoader;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1747991833803L) {
            System.out.println(l2 + "");
        }
    }

    /** Starts this layer's load. */
    @Override
    public void release() {
        startLoad();
    }

    /**
     * Returns the layer's own buffer, so appends by the caller land in it, and load's setLength(0)
     * clears it for everyone holding it.
     */
    public StringBuffer getTraceBuffer() {
        long l = System.currentTimeMillis();
        StringBuffer buffer = traceBuffer;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
        return buffer;
    }

    /**
     * Runs after a failed result. A waiting bestLoader that canPrecede allows is dispatched now if
     * the timer is not armed. Otherwise, when every loader has finished with no best loader, the
     * round ends: the timer is dropped, requesting is cleared, hasLoaded is set, and outside
     * bidding the layer moves on through load. requestNext runs on every path that does not
     * dispatch.
     */
    public void handleAd(AdLoader loader) {
        long l = System.currentTimeMillis();
        if (bestLoader != null && !timerArmed && canPrecede(bestLoader)) {
            mainHandler3.removeCallbacksAndMessages(null);
            requesting = true;
            AdLogger.debug(logTag, logPrefix + StringDecoder.decrypt("") + bestLoader.getLevel() + StringDecoder.decrypt("") + bestLoader.getName() + StringDecoder.decrypt("") + bestLoader.getName());
            appendLoader(bestLoader);
            dispatchLoaded(bestLoader);
            timerArmed = true;
            counter.setLimit(loaderCount);
            evaluateAd(loader);
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991833803L) {
                System.out.println(l1 + "");
            }
            return;
        }
        if (areAllLoaded() && bestLoader == null) {
            mainHandler3.removeCallbacksAndMessages(null);
            requesting = false;
            onRequestReset();
            hasLoaded = true;
            if (!bidding) {
                AdLogger.debug(logTag, logPrefix + StringDecoder.decrypt(""));
                load();
            }
        }
        requestNext();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1747991833803L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Has no effect in this class; requestAd and dispatchLoaded call it as their last step.
     */
    public void refresh() {
        long l = System.currentTimeMillis();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Cancels any pending fallback and drops observers before the parent class tears down the
     * chain.
     */
    @Override
    public void destroy() {
        long l = System.currentTimeMillis();
        mainHandler3.removeCallbacksAndMessages(null);
        if (adObservable != null) {
            adObservable.deleteObservers();
        }
        super.destroy();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Commits to an ad. In debug mode it publishes an event tagged with this layer. Otherwise it
     * re-reads the winner from getBestLoader, marks it selected, tries to load it, and runs
     * onLoadSuccess on TaskExecutor2 before showing the position.
     */
    public void dispatchLoaded(AdLoader loader) {
        long l = System.currentTimeMillis();
        if (isDebug()) {
            if (weight > 1) {
                AdLogger.info(logTag, logPrefix + StringDecoder.decrypt("") + weight + StringDecoder.decrypt("") + counter.count());
            }
            AdEvent adEvent = new AdEvent(StringDecoder.decrypt(""));
            adEvent.source = this;
            adObservable.notifyObservers(adEvent);
        } else {
            AdLoader best = getBestLoader();
            if (best != null) {
                best.markSelected();
            }
            tryLoad(best);
            AdLogger.debug(logTag, logPrefix + StringDecoder.decrypt(""));
            TaskExecutor2.execute(() -> onLoadSuccess());
            if (callback != null) {
                callback.show(posName);
            }
        }
        refresh();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Decides whether to call getCallback().requestAd(adUnitId). When every loader has finished,
     * only the root makes the call. Otherwise, an acyclic layer that is not requesting lets only
     * the root call; in bidding mode, any layer with a best loader calls, and otherwise only the
     * root does. Failing those cases, any acyclic layer calls. In debug mode only an event is
     * published.
     */
    @Override
    public void cancel() {
        long l = System.currentTimeMillis();
        if (isDebug()) {
            AdEvent adEvent = new AdEvent(StringDecoder.decrypt(""));
            adObservable.notifyObservers(adEvent);
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991833803L) {
                System.out.println(l1 + "");
            }
            return;
        }
        if (areAllLoaded()) {
            if (parent == null) {
                getCallback().requestAd(adUnitId);
            }
        } else {
            if (isAcyclic() && !requesting) {
                if (parent == null) {
                    getCallback().requestAd(adUnitId);
                }
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1747991833803L) {
                    System.out.println(l2 + "");
                }
                return;
            }
            if (bidding) {
                if (getBestLoader() != null) {
                    getCallback().requestAd(adUnitId);
                    long l3 = System.currentTimeMillis() - l;
                    if (l3 > 1747991833803L) {
                        System.out.println(l3 + "");
                    }
                    return;
                }
                if (parent == null) {
                    getCallback().requestAd(adUnitId);
                    long l4 = System.currentTimeMillis() - l;
                    if (l4 > 1747991833803L) {
                        System.out.println(l4 + "");
                    }
                    return;
                }
            }
            if (isAcyclic()) {
                getCallback().requestAd(adUnitId);
                long l5 = System.currentTimeMillis() - l;
                if (l5 > 1747991833803L) {
                    System.out.println(l5 + "");
                }
                return;
            }
        }
        long l6 = System.currentTimeMillis() - l;
        if (l6 > 1747991833803L) {
            System.out.println(l6 + "");
        }
    }

    /**
     * Starts another load while fewer loads than weight have been counted in an acyclic layer; for
     * example, with weight 3 and count 1, load runs, while at count 3 only a log line is written.
     */
    public void evaluateAd(AdLoader loader) {
        long l = System.currentTimeMillis();

        if (counter.count() < weight && isAcyclic()) {
            AdLogger.debug(logTag, logPrefix + StringDecoder.decrypt("") + counter.count() + StringDecoder.decrypt("") + weight + StringDecoder.decrypt(""));
            load();
        } else if (isAcyclic() && weight > 1 && counter.count() >= weight) {
            AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt("") + counter.count() + StringDecoder.decrypt("") + weight + StringDecoder.decrypt(""));
        } else {
            isAcyclic();
        }

        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * Bidding-mode intake: a non-null loader is queued, reported, appended to the tail and to
     * loaderList, and the layer is marked started. requestNext then runs even for null.
     */
    public void addLoader(AdLoader loader) {
        long l = System.currentTimeMillis();
        if (loader != null) {
            AdLogger.logWith(logTag, logPrefix + StringDecoder.decrypt("") + loader.getLevel() + StringDecoder.decrypt("") + loader.getName() + StringDecoder.decrypt("") + loader.getName(),logFlag);
            traceBuffer.append(StringDecoder.decrypt(""));
            enqueue(loader);
            reportLoaderEvent(posName, loader);
            traceBuffer.append(StringDecoder.decrypt(""));
            addLoaderTail(loader);
            started = true;
            loaderList.add(loader);


            if (isHead()) {
                callback.show(posName);
            }
        } else {
            AdLogger.logWith(logTag,logPrefix + StringDecoder.decrypt(""),logFlag);
        }
        requestNext();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * A child layer clears its trace and restarts its parent's load, so control climbs one layer
     * per call. The root requests the ad itself and arms the timer, which blocks later early
     * dispatches.
     */
    @Override
    public void load() {
        long l = System.currentTimeMillis();


        if (isDebug() && lastPrice >= 0) {
            AdEvent adEvent = new AdEvent(StringDecoder.decrypt(""));
            adEvent.price = lastPrice;
            adObservable.notifyObservers(adEvent);
        }

        if (parent != null) {
            AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt(""));
            traceBuffer.setLength(0);
            parent.startLoad();
        } else {
            AdLogger.debug(logTag,logPrefix + StringDecoder.decrypt(""));
            requestAd();
            timerArmed = true;
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1747991833803L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Same result as getSelection, so a selection held by an outer controller takes precedence
     * here too.
     */
    public AdSelection obtainSelection() {
        long l = System.currentTimeMillis();
        AdSelection result = getSelection();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
        return result;
    }

    /**
     * True when some loads remain but the count differs from loaderCount; for example, with
     * loaderCount 3, a remaining of 2 is true, while 3 or 0 is false.
     */
    public boolean hasPendingAds() {
        long l = System.currentTimeMillis();
        boolean b = counter.remaining() > 0 && counter.remaining() != loaderCount;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
        return b;
    }

    /**
     * True only when adObservable exists and has at least one observer.
     */
    public boolean isDebug() {
        long l = System.currentTimeMillis();
        Observable observable = adObservable;
        boolean b = observable != null && observable.countObservers() > 0;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991833803L) {
            System.out.println(l1 + "");
        }
        return b;
    }

}
