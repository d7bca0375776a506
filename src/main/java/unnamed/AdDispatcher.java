/*
 * Picks an ad loader for a controller and shows it, swapping in a replacement whenever the current
 * loader is shown, expired or outbid. loadAndShow is the core: it takes the controller's next
 * loader, or asks AdSelector for one. It then either rejects the loader with an error, or switches
 * to a better loader from the controller's queues, and it shows only loaders that pass the
 * callback's ecpm limit. Retries re-enter loadAndShow through showAd, and a controller with no
 * loader hands the request to its parent chain. hasPendingRequest uses the same swap rule to
 * report whether a usable ad is ready.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;

public class AdDispatcher extends AdLoadController {
    public AdDispatcher(DeviceProfile profile) {
        super(profile);
        // The log prefix is assembled once, so its sourceId and loaderCount are the values the
        // superclass constructor has already set.
        this.logPrefix = Strings.decrypt("") + this.sourceId + Strings.decrypt("") + profile.getPlatform() + Strings.decrypt("") + this.loaderCount + Strings.decrypt("");
    }

    // Picks the loader with the highest ecpm, then the highest priority, then the highest weight.
    private static AdLoader pickBestLoader(List<AdLoader> loaders) {
        long l_start = System.currentTimeMillis();
        // Stays null for an empty list, and callers must allow for a null result.
        AdLoader loader = null;
        Iterator<AdLoader> iterator = loaders.iterator();
        while (iterator.hasNext()) {
            AdLoader loader2 = iterator.next();
            // Comparisons are strict, so a full tie keeps the earlier loader. For example, ecpm
            // 5/5 with priority 2 then 3 picks the second loader, while equal ecpm, priority and
            // weight keep the first.
            if (loader == null || (loader.getEcpm() != loader2.getEcpm() ? loader.getEcpm() < loader2.getEcpm() : loader.getPriority() != loader2.getPriority() ? loader.getPriority() < loader2.getPriority() : loader.getWeight() < loader2.getWeight())) {
                loader = loader2;
            }
        }
        long l_end = System.currentTimeMillis();
        long l_used = l_end - l_start;
        if (l_used > 1747991833829L) {
            System.out.println(l_used + "");
        }
        return loader;
    }

    /**
     * Static so that it can run on any controller. The method consults the controller's queues,
     * callback and listener, and ends in exactly one outcome: showing an ad, retrying through
     * showAd, reporting an error to eventListener, or delegating to parent.
     */
    public static void loadAndShow(AdLoadController controller, Activity activity, int id) {
        long l_start = System.currentTimeMillis();
        AdLogger.d(controller.logTag, controller.logPrefix + Strings.decrypt(""));
        // The candidate comes from the controller's own queue first.
        AdLoader loader = controller.fetchNextLoader(true);
        // Computed before the list is changed below, so it reflects the loaders held on entry.
        AdLoader selLoader = pickBestLoader(controller.loaderList);
        if (controller.loaderList.size() > 0) {
            controller.getCallback().show(controller.posName);
        }
        if (loader == null) {
            // Fallback when the controller's queue is empty: only the first selected loader is
            // used, and requesting is set only if one was found.
            AdLoader[] sels = AdSelector.fetchBestLoaders(controller.sourceId, controller.callback, null, true, false);
            if (sels.length > 0) {
                loader = sels[0];
            }
            if (loader != null) {
                controller.requesting = true;
                controller.appendLoader(loader);
            } else {
                AdLogger.d(controller.logTag, controller.logPrefix + Strings.decrypt(""));
            }
        }
        if (loader != null) {
            loader.bind(controller);
            AdLogger.d(controller.logTag, controller.logPrefix + Strings.decrypt(""));
            // A loader counts as unusable if it was already shown or its cache entry has expired.
            boolean z = loader.isShown();
            boolean isExpired2 = AdCacheEntry.isExpired(loader);
            // A loader that is still fresh is also treated as shown when the manager allows its
            // source type but the controller's show limit applies to it.
            if (!z && !isExpired2 && AdLoaderManager.isAdAllowed(loader.getSource().getSourceType(), loader.getPriority(), loader.getLoadType() == 0) && controller.isShowLimited(loader)) {
                z = true;
            }
            // Unusable loader: it is replaced by selLoader when one existed, which is removed from
            // loaderList. Otherwise the loader is requeued and another is polled.
            if (z || isExpired2) {
                AdError2 error2 = controller.createError(loader, z, isExpired2);
                AdLogger.d(controller.logTag, controller.logPrefix + error2.getCode() + Strings.decrypt("") + loader.getAdInfo());
                if (selLoader != null) {
                    controller.loaderList.remove(selLoader);
                    AdLogger.w(controller.logTag, controller.logPrefix + Strings.decrypt("") + selLoader.getAdInfo(), controller.logFlag);
                } else {
                    controller.enqueue(loader);
                    selLoader = controller.pollLoader(loader.isBidding(), true);
                    // Polling can hand back the loader just requeued, and retrying it would only
                    // fail again, so it is discarded.
                    if (selLoader == loader) {
                        selLoader = null;
                    }
                    if (selLoader != null) {
                        AdLogger.w(controller.logTag, controller.logPrefix + Strings.decrypt("") + selLoader.getAdInfo(), controller.logFlag);
                    }
                }
                if (selLoader != null) {
                    AdLogger.d(controller.logTag, controller.logPrefix + Strings.decrypt("") + selLoader.getAdInfo());
                    controller.traceBuffer.append(Strings.decrypt(""));
                    // The rejected loader is detached before the replacement is appended, and
                    // showAd then re-runs this whole method on the new state.
                    controller.detach(loader, false);
                    controller.appendLoader(selLoader);
                    controller.showAd(activity, id);
                } else {
                    AdLogger.d(controller.logTag, controller.logPrefix + Strings.decrypt(""));
                    String str = error2.getMessage() + Strings.decrypt("") + error2.getCode();
                    // No replacement: the show failure is reported with message and code joined,
                    // and the listener, if set, gets the same error.
                    loader.reportShowFailed(controller.getCallback(), str);
                    AdCallback fillCallback = controller.eventListener;
                    if (fillCallback != null) {
                        fillCallback.onAdError(error2);
                    }
                }
                long l_end = System.currentTimeMillis();
                long delta = l_end - l_start;
                if (delta > 1747991833829L) {
                    System.out.println(delta + "");
                }
                return;
            }
            AdLogger.i(controller.logTag, controller.logPrefix + Strings.decrypt("") + loader.getAdInfo());
            // Whether the loader is cached decides how the controller searches for a better
            // loader.
            boolean cached = AdCache.isCached(loader);
            // Without useCache, a single better loader is searched for. If one is found, the
            // current loader is requeued rather than dropped.
            if (!controller.useCache) {
                AdLoader nextLoader = controller.findNextLoader(loader, cached);
                if (nextLoader != null) {
                    controller.traceBuffer.append(Strings.decrypt(""));
                    controller.enqueue(loader);
                    controller.appendLoader(nextLoader);
                    // Loaders that came from cache skip the event report and the callback's show
                    // notification.
                    if (!loader.isFromCache()) {
                        controller.reportLoaderEvent(controller.posName, loader);
                        controller.getCallback().show(controller.posName);
                    }
                    AdLogger.i(controller.logTag, controller.logPrefix + Strings.decrypt("") + nextLoader.getEcpm() + Strings.decrypt("") + loader.getEcpm() + Strings.decrypt(""));
                    loader = nextLoader;
                } else {
                    // With no better loader, a fresh loader aborts the show with error -500. A
                    // cache-sourced loader is released, while any other is requeued for later.
                    if (AdCache.isFresh(loader)) {
                        Strings.decrypt("");
                        AdLogger.e(controller.logTag, controller.logPrefix + Strings.decrypt(""));
                        AdReporter.reportCode(loader.getAdInfo(), 1);
                        if (loader.isFromCache()) {
                            AdLogger.i(controller.logTag, controller.logPrefix + Strings.decrypt(""));
                            loader.release();
                        } else {
                            controller.traceBuffer.append(Strings.decrypt(""));
                            controller.enqueue(loader);
                            controller.reportLoaderEvent(controller.posName, loader);
                            controller.getCallback().show(controller.posName);
                        }
                        controller.requesting = false;
                        AdCallback fillCallback = controller.eventListener;
                        if (fillCallback != null) {
                            fillCallback.onAdError(new AdError2(-500, Strings.decrypt("")));
                        }
                        long l_end = System.currentTimeMillis();
                        long delta2 = l_end - l_start;
                        if (delta2 > 1747991833829L) {
                            System.out.println(delta2 + "");
                        }
                        return;
                    }
                    // A loader that is not fresh falls through and is shown as is.
                    AdLogger.i(controller.logTag, controller.logPrefix + Strings.decrypt(""));
                }
            } else {
                // findLoaders returns two slots: index 0 is the replacement and index 1 is a third
                // loader used only for merging.
                AdLoader[] found = controller.findLoaders(loader, cached);
                AdLoader nextLoader = found[0];
                AdLoader third = found[1];
                if (nextLoader != null) {
                    // A cache-sourced loader is released before it is requeued.
                    if (loader.isFromCache()) {
                        loader.release();
                    }
                    controller.traceBuffer.append(Strings.decrypt(""));
                    controller.enqueue(loader);
                    controller.appendLoader(nextLoader);
                    if (!loader.isFromCache()) {
                        controller.reportLoaderEvent(controller.posName, loader);
                        controller.getCallback().show(controller.posName);
                    }
                    if (AdCache.isFresh(loader)) {
                        AdReporter.reportCode(loader.getAdInfo(), 1);
                    }
                    AdLogger.i(controller.logTag, controller.logPrefix + Strings.decrypt("") + nextLoader.getEcpm() + Strings.decrypt("") + loader.getEcpm() + Strings.decrypt(""));
                } else {
                    if (AdCache.isFresh(loader)) {
                        Strings.decrypt("");
                        AdLogger.e(controller.logTag, controller.logPrefix + Strings.decrypt(""));
                        AdReporter.reportCode(loader.getAdInfo(), 1);
                        if (loader.isFromCache()) {
                            AdLogger.i(controller.logTag, controller.logPrefix + Strings.decrypt(""));
                            loader.release();
                        } else {
                            controller.traceBuffer.append(Strings.decrypt(""));
                            controller.enqueue(loader);
                            controller.reportLoaderEvent(controller.posName, loader);
                            controller.getCallback().show(controller.posName);
                        }
                        controller.requesting = false;
                        AdCallback fillCallback = controller.eventListener;
                        if (fillCallback != null) {
                            fillCallback.onAdError(new AdError2(-500, Strings.decrypt("")));
                        }
                        long l_end = System.currentTimeMillis();
                        long delta3 = l_end - l_start;
                        if (delta3 > 1747991833829L) {
                            System.out.println(delta3 + "");
                        }
                        return;
                    }
                    AdLogger.i(controller.logTag, controller.logPrefix + Strings.decrypt(""));
                    // Without a replacement, the current loader acts as its own successor, so the
                    // merge below combines it with itself and the third loader.
                    nextLoader = loader;
                }
                // Merging happens only when a callback exists and the chosen loader is not below
                // its ecpm limit.
                if (!(controller.getCallback() == null || controller.getCallback().isBelowEcpmLimit(null, nextLoader))) {
                    LoaderMerger.merge(nextLoader, loader, third);
                }
                loader = nextLoader;
            }
            // Final gate: a missing callback, or a loader below the ecpm limit, is reported as a
            // failure instead of being shown.
            if (controller.getCallback() == null || controller.getCallback().isBelowEcpmLimit(null, loader)) {
                controller.reportFailure(loader);
            } else {
                // Builds the loader that is actually shown from the controller's context,
                // callback, container, ad unit and listener. That loader is bound to the
                // controller before show.
                AdLoader newest = loader.洊咠咠洊(controller.appContext, controller.getCallback(), controller.container, controller.adUnitId, controller.eventListener);
                newest.bind(controller);
                newest.show(activity, id);
            }
        } else if (controller.parent != null) {
            AdLogger.d(controller.logTag, controller.logPrefix + Strings.decrypt(""));
            controller.parent.showAd(activity, id);
        } else {
            AdLogger.d(controller.logTag, controller.logPrefix + Strings.decrypt(""));
            controller.requesting = false;
            int errorCode;
            String message;
            // The error code tells the listener why nothing showed: 509 when the callback reports
            // the ad unit position enabled, otherwise 500.
            if (controller.getCallback().isPositionEnabled(controller.adUnitId)) {
                errorCode = 509;
                message = Strings.decrypt("");
            } else {
                errorCode = 500;
                message = Strings.decrypt("");
            }
            AdCallback e = controller.eventListener;
            if (e != null) {
                e.onAdError(new AdError2(errorCode, message));
            }
        }
        long l_end = System.currentTimeMillis();
        long delta4 = l_end - l_start;
        if (delta4 > 1747991833829L) {
            System.out.println(delta4 + "");
        }
    }

    /**
     * True when a ready ad exists. Stale cached, preloaded or bidding ads are replaced from the
     * queue and checked again, so the recursion ends once a usable loader is found or
     * pollNextLoader returns null.
     */
    @Override
    public boolean hasPendingRequest() {
        long l_start = System.currentTimeMillis();
        AdLoader loader = getReadyAd(true);
        if (loader == null) {
            // With nothing ready here, the answer comes from the parent chain, or is false if
            // there is none.
            AdLoaderChain loadSeq = this.parent;
            if (loadSeq != null) {
                boolean seqPending = loadSeq.hasPendingRequest();
                long l_end = System.currentTimeMillis();
                long l_used = l_end - l_start;
                if (l_used <= 1747991833829L) {
                    return seqPending;
                }
                System.out.println(l_used + "");
                return seqPending;
            }
            long l_end = System.currentTimeMillis();
            long l_used2 = l_end - l_start;
            if (l_used2 > 1747991833829L) {
                System.out.println(l_used2 + "");
            }
            return false;
        } else if ((loader.isFromCache() || loader.isPreloaded() || loader.isBidding()) && (loader.isShown() || AdCacheEntry.isExpired(loader))) {
            AdLoader loaderOldScope = pollNextLoader(loader.isBidding());
            if (loaderOldScope == null) {
                long l_end = System.currentTimeMillis();
                long l_used3 = l_end - l_start;
                if (l_used3 <= 1747991833829L) {
                    return false;
                }
                System.out.println(l_used3 + "");
                return false;
            }
            AdLogger.w(this.logTag, this.logPrefix + Strings.decrypt("") + loaderOldScope.getAdInfo(), this.logFlag);
            this.traceBuffer.append(Strings.decrypt(""));
            // The stale loader is requeued and the polled one appended before recursing, so the
            // next call sees the replacement.
            enqueue(loader);
            appendLoader(loaderOldScope);
            boolean result = hasPendingRequest();
            long l_end = System.currentTimeMillis();
            long l_used = l_end - l_start;
            if (l_used <= 1747991833829L) {
                return result;
            }
            System.out.println(l_used + "");
            return result;
        } else {
            long l_end = System.currentTimeMillis();
            long l_used4 = l_end - l_start;
            if (l_used4 <= 1747991833829L) {
                return true;
            }
            System.out.println(l_used4 + "");
            return true;
        }
    }

    /**
     * Delegates to loadAndShow with this instance, which is also how loadAndShow retries after
     * swapping loaders.
     */
    @Override
    public void showAd(Activity activity, int id) {
        long l_start = System.currentTimeMillis();
        loadAndShow(this, activity, id);
        long l_end = System.currentTimeMillis();
        long l_used = l_end - l_start;
        if (l_used > 1747991833829L) {
            System.out.println(l_used + "");
        }
    }
}
