/*
 * Wraps one AdLoader in an AdLoaderChain and turns its outcome into listener callbacks, then
 * decides which loader actually shows an ad. create builds the node and binds the loader as both
 * head and tail. startRequest, onLoaderTimeout and release all lead to dispatchLoad. dispatchLoad
 * sets the shared requesting flag and posts notifyAdLoaded or notifyAdFailed on TaskExecutor2.
 * fetchNextLoader and showAd refuse to work until requesting is true. hasPendingRequest and showAd
 * replace used or expired loaders with polled ones and recurse until a usable loader is found or
 * none is left.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A placeholder ad node with no load behavior.
 */
public class EmptyAdNode extends AdLoaderChain {

    /**
     * Builds logPrefix once from the inherited sourceId, the platform of config and loaderCount,
     * so every later log line of this node carries the same prefix. The middle part depends on
     * whether the inherited callback reports isFlag8Set.
     */
    public EmptyAdNode(DeviceProfile config) {
        super(config);
        String decSource = StringDecoder.decrypt("");
        String flag8Prefix = callback.isFlag8Set()
                ? StringDecoder.decrypt("") : decSource;
        logPrefix = StringDecoder.decrypt("")
                + sourceId + StringDecoder.decrypt("") + config.getPlatform()
                + StringDecoder.decrypt("") + loaderCount + StringDecoder.decrypt("")
                + flag8Prefix + StringDecoder.decrypt("");
    }

    /**
     * Passes the current head to onLoaderTimeout, which ignores a null head and otherwise logs it
     * and runs dispatchLoad; release schedules this method on TaskRunner.
     */
    private void notifyCurrentLoader() {
        onLoaderTimeout(headLoader);
    }

    /**
     * Makes the loader both head and tail. If its 洊洊咠戓洊咠() is null or not an EmptyAdNode, the
     * loader is detached, then head and tail are set again so they point at loader whatever detach
     * changed, and 戓咠咠娯娯戓(this) links the loader to this node.
     */
    private void bindLoader(AdLoader loader) {
        headLoader = loader;
        tailLoader = loader;
        if (loader.洊洊咠戓洊咠() == null
                || !(loader.洊洊咠戓洊咠() instanceof EmptyAdNode)) {
            traceBuffer.append(StringDecoder.decrypt(""));
            detach(loader, false);
            headLoader = loader;
            tailLoader = loader;
            loader.戓咠咠娯娯戓(this);
        }
    }

    /**
     * Posted by dispatchLoad when the loader's 洊咠戓咠 flag is false; with no listener nothing is
     * reported.
     */
    private void notifyAdFailed() {
        if (eventListener != null) {
            eventListener.onAdFailed(StringDecoder.decrypt(""));
        }
    }

    /**
     * Does nothing once the node is destroyed. When 洊咠戓咠 is set it marks requesting true, logs the
     * loader and the best loader's stats, and posts notifyAdLoaded. Otherwise it clears requesting
     * and posts notifyAdFailed, so the listener callbacks go through TaskExecutor2 rather than
     * running directly here.
     */
    private void dispatchLoad(AdLoader loader) {
        if (isDestroyed()) {
            return;
        }
        if (loader.洊咠戓咠) {
            requesting = true;
            AdLoader loader2 = getBestLoader();
            // Stays empty when there is no best loader, so the second log line then carries only
            // the prefix and fixed text.
            String statsStr = "";
            if (loader2 != null) {
                statsStr = StringDecoder.decrypt("") + loader2.洊咠戓洊戓戓咠咠娯戓()
                        + StringDecoder.decrypt("") + loader2.戓洊咠洊戓娯洊()
                        + StringDecoder.decrypt("") + loader2.娯戓咠戓咠戓戓()
                        + StringDecoder.decrypt("");
            }
            AdLogger.log(logTag, logPrefix + StringDecoder.decrypt("") + loader.戓洊洊咠娯戓咠娯洊()
                    + StringDecoder.decrypt("") + loader.戓洊咠洊戓娯洊() + StringDecoder.decrypt("")
                    + loader.戓洊咠洊戓娯洊(), logFlag);
            AdLogger.log(logTag,
                    logPrefix + StringDecoder.decrypt("") + statsStr,
                    logFlag);
            TaskExecutor2.post(
                    () -> notifyAdLoaded());
            return;
        }
        requesting = false;
        TaskExecutor2.post(() -> notifyAdFailed());
    }

    private void notifyAdLoaded() {
        AdLogger.log(logTag, logPrefix + StringDecoder.decrypt(""), logFlag);
        if (eventListener != null) {
            eventListener.onAdLoaded();
        }
    }

    /**
     * bindLoader runs right after construction, so head and tail point at the given loader before
     * release or fetchNextLoader read them.
     */
    public static EmptyAdNode create(DeviceProfile config, AdLoader loader) {
        EmptyAdNode node = new EmptyAdNode(config);
        node.bindLoader(loader);
        return node;
    }

    @Override
    public boolean hasPendingRequest() {
        // A best loader is unusable when any of 洊洊洊戓咠戓(), 娯戓戓戓洊咠娯戓洊洊() or 咠咠洊洊戓洊洊洊洊() holds and it
        // is also 洊戓戓戓洊戓洊娯() or expired. Then a replacement is polled: if one exists, the old
        // loader is enqueued, the new one appended and the check recurses on the new best loader.
        // With no replacement the answer is false, and with no best loader at all it is false too.
        AdLoader loader = getBestLoader();
        if (loader != null) {
            if ((loader.洊洊洊戓咠戓() || loader.娯戓戓戓洊咠娯戓洊洊() || loader.咠咠洊洊戓洊洊洊洊())
                    && (loader.洊戓戓戓洊戓洊娯() || AdCacheEntry.isExpired(loader))) {
                AdLoader nextLoader = pollNextLoader(loader.咠咠洊洊戓洊洊洊洊());
                if (nextLoader != null) {
                    AdLogger.log(logTag, logPrefix + StringDecoder.decrypt("")
                            + nextLoader.戓洊咠洊戓娯洊(), logFlag);
                    traceBuffer.append(StringDecoder.decrypt(""));
                    enqueue(loader);
                    appendLoader(nextLoader);
                    return hasPendingRequest();
                }
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void startRequest(AdLoader loader) {
        AdLogger.log(logTag, logPrefix + StringDecoder.decrypt("")
                + loader.戓洊洊咠娯戓咠娯洊() + StringDecoder.decrypt("") + loader.戓洊咠洊戓娯洊()
                + StringDecoder.decrypt(""), logFlag);
        dispatchLoad(loader);
    }

    @Override
    public AdLoader fetchNextLoader(boolean poll) {
        // Returns null until a dispatch has succeeded. With a head loader, its getReadyNext()
        // answers and poll is ignored. Only when there is no head and poll is true does it pull a
        // new loader, append it and return the best loader.
        if (!requesting) {
            return null;
        }
        if (headLoader != null) {
            return headLoader.getReadyNext();
        }
        if (!poll) {
            return null;
        }
        AdLoader nextLoader = pollNextLoader(false);
        if (nextLoader != null) {
            AdLogger.log(logTag,
                    logPrefix + StringDecoder.decrypt("") + nextLoader.戓洊咠洊戓娯洊(),
                    logFlag);
            appendLoader(nextLoader);
            return getBestLoader();
        }
        return null;
    }

    @Override
    public void onLoaderTimeout(AdLoader loader) {
        // Logs and dispatches the loader the same way as startRequest; a null loader, such as an
        // unset head passed on from release, is ignored.
        if (loader == null) {
            return;
        }
        AdLogger.log(logTag, logPrefix + StringDecoder.decrypt("")
                + loader.戓洊洊咠娯戓咠娯洊() + StringDecoder.decrypt("") + loader.戓洊咠洊戓娯洊()
                + StringDecoder.decrypt(""), logFlag);
        dispatchLoad(loader);
    }

    @Override
    public void release() {
        // Once destroyed it does nothing; otherwise it logs the head and hands notifyCurrentLoader
        // to TaskRunner with false as the second argument, so the head's outcome is dispatched
        // again through onLoaderTimeout.
        if (isDestroyed()) {
            return;
        }
        AdLogger.info(logTag, logPrefix + StringDecoder.decrypt("")
                + headLoader.戓洊咠洊戓娯洊());
        TaskRunner.execute(
                () -> notifyCurrentLoader(), false);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void load() {
    }

    @Override
    public void showAd(Activity activity, int outSourceContainer) {
        AdLogger.log(logTag, logPrefix + StringDecoder.decrypt(""), logFlag);
        // Error -500 goes to dispatchError while no request has succeeded, because there is
        // nothing to show yet.
        if (!requesting) {
            AdLogger.log(logTag, logPrefix + StringDecoder.decrypt(""),
                    logFlag);
            dispatchError(new AdError2(-500, StringDecoder.decrypt("")));
            return;
        }
        AdLoader loader = getBestLoader();
        if (loader == null) {
            // With no loader: a null callback or an unset flag gives 509 through dispatchError. A
            // set flag with a listener sends 506 straight to onAdError. A set flag with no
            // listener falls back to 509.
            if (getCallback() == null || !getCallback().isFlag8Set()) {
                AdLogger.log(logTag, logPrefix + StringDecoder.decrypt(""),
                        logFlag);
                dispatchError(new AdError2(509, StringDecoder.decrypt("")));
                return;
            }
            if (eventListener != null) {
                eventListener.onAdError(new AdError2(506,
                        StringDecoder.decrypt("")));
                return;
            }
            AdLogger.log(logTag, logPrefix + StringDecoder.decrypt(""),
                    logFlag);
            dispatchError(new AdError2(509, StringDecoder.decrypt("")));
            return;
        }
        // Links the chosen loader to this node before its state is checked, so later errors and
        // swaps refer back here.
        loader.戓咠咠娯娯戓(this);
        AdLogger.log(logTag, logPrefix + StringDecoder.decrypt(""),
                logFlag);
        boolean hasAd = loader.洊戓戓戓洊戓洊娯();
        boolean expired = AdCacheEntry.isExpired(loader);
        // invalid holds only when the loader is neither 洊戓戓戓洊戓洊娯() nor expired and
        // AdLoaderManager.isAdAllowed agrees; the third argument is true exactly when 咠咠洊咠戓洊洊洊()
        // is 0.
        boolean invalid = !hasAd && !expired
                && AdLoaderManager.isAdAllowed(
                        loader.洊咠洊洊娯洊戓洊戓().娯戓戓戓戓咠咠洊娯(), loader.getPriority(),
                        loader.咠咠洊咠戓洊洊洊() == 0 ? true : false);
        // An overdue loader that can be replaced is handled like a used one
        if (invalid && isShowLimited(loader)) {
            hasAd = true;
        }
        // A used or expired loader is enqueued and a replacement is polled; a replacement equal to
        // the same loader counts as none. With a replacement, the old loader is detached, the new
        // one appended and showAd recurses on the new best loader.
        if (hasAd || expired) {
            AdError2 adError2 = createError(loader, hasAd, expired);
            AdLogger.log(logTag,
                    logPrefix + adError2.getMessage() + StringDecoder.decrypt("") + loader.戓洊咠洊戓娯洊(),
                    logFlag);
            enqueue(loader);
            AdLoader nextLoader = pollLoader(loader.咠咠洊洊戓洊洊洊洊(), true);
            if (nextLoader == loader) {
                nextLoader = null;
            }
            if (nextLoader != null) {
                AdLogger.log(logTag, logPrefix + StringDecoder.decrypt("")
                        + nextLoader.戓洊咠洊戓娯洊(), logFlag);
                traceBuffer.append(StringDecoder.decrypt(""));
                detach(loader, false);
                appendLoader(nextLoader);
                showAd(activity, outSourceContainer);
                return;
            }
            AdLogger.log(logTag,
                    logPrefix + StringDecoder.decrypt(""),
                    logFlag);
            // Without a replacement, the loader receives the error code and message joined
            // together, and the same error is then dispatched.
            String errorMsg = adError2.getCode()
                    + StringDecoder.decrypt("") + adError2.getMessage();
            loader.洊咠娯咠戓戓咠娯(getCallback(), errorMsg);
            dispatchError(adError2);
            return;
        }
        AdLogger.debug(logTag, logPrefix + StringDecoder.decrypt("")
                + loader.戓洊咠洊戓娯洊());
        // needReload comes from AdCache.isCached and steers findNextLoader or findLoaders below.
        boolean needReload = AdCache.isCached(loader);
        AdLoader showLoader = null;
        // Without useCache, one alternative from findNextLoader replaces the loader. With
        // useCache, findLoaders returns two entries: index 0 is the loader to show and index 1 is
        // later handed to LoaderMerger.
        if (!useCache) {
            showLoader = findNextLoader(loader, needReload);
            if (showLoader != null) {
                traceBuffer.append(StringDecoder.decrypt(""));
                enqueue(loader);
                appendLoader(showLoader);
                // The swapped-out loader is reported, and posName shown on the callback, only when
                // 洊洊洊戓咠戓() is false.
                if (!loader.洊洊洊戓咠戓()) {
                    reportLoaderEvent(posName, loader);
                    getCallback().show(posName);
                }
                AdLogger.debug(logTag,
                        logPrefix + StringDecoder.decrypt("") + showLoader.洊咠戓戓洊娯娯()
                                + StringDecoder.decrypt("") + loader.洊咠戓戓洊娯娯()
                                + StringDecoder.decrypt(""));
            } else if (AdCache.isFresh(loader)) {
                StringDecoder.decrypt("");
                AdLogger.warn(logTag,
                        logPrefix + StringDecoder.decrypt(""));
                if (loader.洊洊洊戓咠戓()) {
                    AdLogger.debug(logTag,
                            logPrefix + StringDecoder.decrypt(""));
                    loader.洊娯咠娯洊戓();
                }
                AdReporter.reportCode(loader.getAdInfo(),
                        1);
                // No alternative and a fresh cache entry end the request: requesting is cleared,
                // so later fetchNextLoader and showAd calls stop. Only the listener, if present,
                // hears -500.
                requesting = false;
                if (eventListener != null) {
                    eventListener.onAdError(new AdError2(-500,
                            StringDecoder.decrypt("")));
                    return;
                }
                return;
            } else {
                AdLogger.debug(logTag,
                        logPrefix + StringDecoder.decrypt(""));
                // Neither an alternative nor a fresh entry: the current loader itself is shown.
                showLoader = loader;
            }
        } else {
            AdLoader[] loaders = findLoaders(loader, needReload);
            showLoader = loaders[0];
            AdLoader secondAttemptLoader = loaders[1];
            if (showLoader != null) {
                // Unlike the branch without the cache, 洊娯咠娯洊戓() runs before the swap whenever
                // 洊洊洊戓咠戓() holds, and a fresh entry is reported with code 1 even though an
                // alternative exists.
                if (loader.洊洊洊戓咠戓()) {
                    loader.洊娯咠娯洊戓();
                }
                traceBuffer.append(StringDecoder.decrypt(""));
                enqueue(loader);
                appendLoader(showLoader);
                if (!loader.洊洊洊戓咠戓()) {
                    reportLoaderEvent(posName, loader);
                    getCallback().show(posName);
                }
                if (AdCache.isFresh(loader)) {
                    AdReporter.reportCode(loader.getAdInfo(),
                            1);
                }
                AdLogger.debug(logTag,
                        logPrefix + StringDecoder.decrypt("") + showLoader.洊咠戓戓洊娯娯()
                                + StringDecoder.decrypt("") + loader.洊咠戓戓洊娯娯()
                                + StringDecoder.decrypt(""));
            } else if (AdCache.isFresh(loader)) {
                StringDecoder.decrypt("");
                AdLogger.warn(logTag,
                        logPrefix + StringDecoder.decrypt(""));
                if (loader.洊洊洊戓咠戓()) {
                    AdLogger.debug(logTag,
                            logPrefix + StringDecoder.decrypt(""));
                    loader.洊娯咠娯洊戓();
                }
                AdReporter.reportCode(loader.getAdInfo(),
                        1);
                requesting = false;
                if (eventListener != null) {
                    eventListener.onAdError(new AdError2(-500,
                            StringDecoder.decrypt("")));
                    return;
                }
                return;
            } else {
                AdLogger.debug(logTag,
                        logPrefix + StringDecoder.decrypt(""));
                showLoader = loader;
            }
            // Merging happens only when the callback exists and isBelowEcpmLimit returns false for
            // showLoader.
            if (callback != null && !callback.isBelowEcpmLimit(null, showLoader)) {
                LoaderMerger.merge(showLoader, loader, secondAttemptLoader);
            }
        }
        // The ad is shown on a new loader built by 洊咠咠洊 from showLoader with this node's context,
        // callback, container, sourceId and listener. It is linked to this node before 娯洊洊戓娯戓娯娯
        // receives the activity and container. A null callback or a showLoader below the limit
        // goes to reportFailure instead.
        if (callback != null && !callback.isBelowEcpmLimit(null, showLoader)) {
            AdLoader newLoader = showLoader.洊咠咠洊(appContext, getCallback(),
                    container, sourceId, eventListener);
            newLoader.戓咠咠娯娯戓(this);
            newLoader.娯洊洊戓娯戓娯娯(activity, outSourceContainer);
        } else {
            reportFailure(showLoader);
        }
    }
}
