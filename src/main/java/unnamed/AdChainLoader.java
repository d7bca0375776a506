/*
 * Schedules ad loaders in ordered rounds: showAd picks a best loader, or fetches one when none is
 * available, and checks whether it is ready or expired. In either case it swaps in a preloaded or
 * polled replacement and calls itself again, or fails with a 503 error. Otherwise it may replace
 * the loader with a preloaded, next or queried one before creating a child loader and showing it.
 * hasPendingRequest walks the same candidates recursively, and onCompareLoaders requeues and
 * reports loaders after a comparison. All of these share the inherited loaderList, traceBuffer,
 * requesting flag and logPrefix.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;

/**
 * 支持有序多轮链式加载的广告调度器
 */
public class AdChainLoader extends AdScheduler {

    /**
     * The super call runs first so that sourceId and loaderCount can be read while the log prefix
     * is assembled; the prefix also embeds the profile's platform.
     */
    public AdChainLoader(DeviceProfile profile) {
        super(profile);

        // 初始化日志前缀
        logPrefix = Strings.decrypt("")
                + sourceId + Strings.decrypt("")
                + profile.getPlatform() + Strings.decrypt("")
                + loaderCount + Strings.decrypt("");
    }

    /**
     * Scans loaderList in order and returns the first loader that is both not ready and not
     * expired; each loader before it is removed from the shared list. For example, with [A ready,
     * B not ready and unexpired, C], A is removed, B is returned and C stays untouched. Returns
     * null for a null or empty list, when every entry is removed, or on any exception.
     */
    private AdLoader pollValidLoader() {
        long current = System.currentTimeMillis();
        List<AdLoader> list = loaderList;
        if (list == null || list.size() == 0) {
            long current2 = System.currentTimeMillis();
            if (current2 - current > 1747991833825L) {
                System.out.println(current2 - current + "");
            }
            return null;
        }
        Iterator<AdLoader> iterator = loaderList.iterator();
        AdLoader adLoader = null;
        try {
            while (iterator.hasNext()) {
                adLoader = iterator.next();
                if (!adLoader.isReady() && !AdCacheEntry.isExpired(adLoader)) {
                    break;
                }

                // 状态不合法, 移除
                iterator.remove();
                // Cleared so that a loop which removes its last entry returns null rather than a
                // loader already dropped from the list.
                adLoader = null;
            }
        } catch (Exception e) {
            long current3 = System.currentTimeMillis();
            if (current3 - current > 1747991833825L) {
                System.out.println(current3 - current + "");
            }
            return null;
        }
        long current3 = System.currentTimeMillis();
        if (current3 - current > 1747991833825L) {
            System.out.println(current3 - current + "");
        }
        return adLoader;
    }

    @Override
    public boolean hasPendingRequest() {
        long current = System.currentTimeMillis();
        AdLoader bestLoader = getBestLoader();
        if (bestLoader == null) {
            long current2 = System.currentTimeMillis();
            if (current2 - current > 1747991833825L) {
                System.out.println(current2 - current + "");
            }
            return false;
        }

        // A loader counts as pending when it is idle (not registered, loading or preloaded), or
        // when it is not ready and not expired. For example, an unregistered, non-loading,
        // non-preloaded loader passes even if it is ready.
        boolean valid = (!bestLoader.isRegistered() && !bestLoader.isLoading() && !bestLoader.isPreloaded())
                || (!bestLoader.isReady() && !AdCacheEntry.isExpired(bestLoader));
        if (valid) {
            long current3 = System.currentTimeMillis();
            if (current3 - current > 1747991833825L) {
                System.out.println(current3 - current + "");
            }
            return true;
        }

        // The lookup is driven by the best loader's preloaded flag; a null result ends the search
        // with false.
        AdLoader nextBestLoader = pollNextLoader(bestLoader.isPreloaded());
        if (nextBestLoader == null) {
            long current3 = System.currentTimeMillis();
            if (current3 - current > 1747991833825L) {
                System.out.println(current3 - current + "");
            }
            return false;
        }

        // 重试请求
        AdLogger.logDebug(logTag, logPrefix + Strings.decrypt("") + nextBestLoader.getName(), logFlag);
        traceBuffer.append(Strings.decrypt(""));

        // The current best loader is handed to enqueue and the candidate is appended before the
        // recursive call, so each recursion tests a new best loader. It stops once one passes the
        // check above or no next loader is found.
        enqueue(bestLoader);
        appendLoader(nextBestLoader);

        boolean result = hasPendingRequest();
        long current3 = System.currentTimeMillis();
        if (current3 - current > 1747991833825L) {
            System.out.println(current3 - current + "");
        }
        return result;
    }

    @Override
    public void onCompareLoaders(AdLoader newLoader, AdLoader curLoader) {
        long current = System.currentTimeMillis();
        if (curLoader != null) {
            if (curLoader.getParent() != null) {
                traceBuffer.append(Strings.decrypt(""));
                curLoader.getParent().enqueue(curLoader);
            }

            if (!curLoader.isRegistered()) {
                reportLoaderEvent(posName, curLoader);
            }
        }

        if (!newLoader.isRegistered()) {
            // Only an unregistered new loader is enqueued, reported and appended; a registered one
            // leaves the loader list unchanged.
            traceBuffer.append(Strings.decrypt(""));

            enqueue(newLoader);
            reportLoaderEvent(posName, newLoader);
            appendLoader(newLoader);
        }
        long current2 = System.currentTimeMillis();
        if (current2 - current > 1747991833825L) {
            System.out.println(current2 - current + "");
        }
    }


    @Override
    public void showAd(Activity activity, int zIndex) {
        long current = System.currentTimeMillis();
        AdLogger.logDebug(logTag, logPrefix + Strings.decrypt(""), logFlag);

        // 获取最有可能的广告配置
        AdLoader bestLoader = getBestLoader();
        // 加载当前的广告为 0 则需要重新拉取
        if (bestLoader == null) {
            // Only the first loader of the fetched array is used, and the length check guards
            // against an empty result. requesting is set only when a loader is actually found.
            AdLoader[] adLoaders = AdSelector.fetchBestLoaders(sourceId, callback, null, true, false);
            if (adLoaders.length > 0) bestLoader = adLoaders[0];

            if (bestLoader != null) {
                requesting = true;
                appendLoader(bestLoader);
            } else {
                AdLogger.logWarning(logTag, logPrefix + Strings.decrypt(""));
            }
        }

        // Polled before the readiness checks, so stale entries are pruned from loaderList first
        // and the surviving candidate can serve as a replacement.
        AdLoader preloadLoader = pollValidLoader();
        if (bestLoader != null) {
            bestLoader.setParent(this);
            AdLogger.logDebug(logTag, logPrefix + Strings.decrypt(""), logFlag);

            boolean adCacheReady = bestLoader.isReady();
            boolean adCacheExpire = AdCacheEntry.isExpired(bestLoader);

            // A loader that is neither ready nor expired is still treated as ready when
            // AdLoaderManager allows its position and priority and isShowLimited returns true. It
            // then takes the replacement path below instead of being shown.
            if (!adCacheReady && !adCacheExpire
                    && AdLoaderManager.isAdAllowed(bestLoader.getConfig().getPositionId(), bestLoader.getPriority(),
                    bestLoader.getLoadType() == 0)
                    && isShowLimited(bestLoader)) {
                adCacheReady = true;
            }

            if (adCacheReady || adCacheExpire) {
                AdError2 adError = createError(bestLoader, adCacheReady, adCacheExpire);
                AdLogger.logDebug(logTag, logPrefix + adError.getMessage() + Strings.decrypt("") + bestLoader.getName(), logFlag);

                if (preloadLoader != null) {
                    AdLogger.logDebug(logTag, logPrefix + Strings.decrypt("") + preloadLoader.getName(), logFlag);
                } else {
                    enqueue(bestLoader);
                    // After the best loader is enqueued, the poll could return that same loader;
                    // it is discarded so the recursive showAd call cannot pick the rejected loader
                    // again.
                    preloadLoader = pollLoader(bestLoader.isPreloaded(), true);
                    if (preloadLoader == bestLoader) {
                        preloadLoader = null;
                    }

                    if (preloadLoader != null) {
                        AdLogger.logDebug(logTag, logPrefix + Strings.decrypt("") + preloadLoader.getName(), logFlag);
                    }
                }

                if (preloadLoader != null) {
                    traceBuffer.append(Strings.decrypt(""));

                    // The rejected loader is detached before the replacement is appended, and
                    // showAd then restarts the whole decision with the replacement as the best
                    // loader.
                    detach(bestLoader, false);
                    appendLoader(preloadLoader);
                    // 替换当前的 loader
                    showAd(activity, zIndex);
                } else {
                    AdLogger.logDebug(logTag, logPrefix + Strings.decrypt(""), logFlag);
                    // The loader fails with a code-plus-message string, while listeners receive a
                    // separate error with code 503 and the original message.
                    String errmsg = adError.getCode() + Strings.decrypt("") + adError.getMessage();
                    bestLoader.failWith(getCallback(), errmsg);

                    dispatchError(new AdError2(503, adError.getMessage()));
                }
                long current2 = System.currentTimeMillis();
                if (current2 - current > 1747991833825L) {
                    System.out.println(current2 - current + "");
                }
                return;
            }

            AdLogger.logInfo(logTag, logPrefix + Strings.decrypt("") + bestLoader.getName());

            AdLoader queryLoader;
            // The cached state is captured once, before any replacement, and is passed to both
            // lookup strategies.
            boolean adCached = AdCache.isCached(bestLoader);
            if (!useCache) {
                // 优先使用预加载
                if (compareLoaders(bestLoader, preloadLoader) < 0) {
                    traceBuffer.append(Strings.decrypt(""));

                    enqueue(preloadLoader);
                    appendLoader(preloadLoader);
                    bestLoader = preloadLoader;
                }

                AdLoader nextLoader = findNextLoader(bestLoader, adCached);
                if (nextLoader != null) {
                    traceBuffer.append(Strings.decrypt(""));

                    // The previous best loader is requeued and, if unregistered, reported and
                    // announced through the callback's show before the next loader takes its
                    // place.
                    enqueue(bestLoader);
                    appendLoader(nextLoader);
                    if (!bestLoader.isRegistered()) {
                        reportLoaderEvent(posName, bestLoader);
                        getCallback().show(posName);
                    }

                    AdLogger.logInfo(logTag, logPrefix + Strings.decrypt("") + nextLoader.getKey()
                            + Strings.decrypt("") + bestLoader.getKey() + Strings.decrypt(""));
                    bestLoader = nextLoader;

                } else if (AdCache.isFresh(bestLoader)) {
                    Strings.decrypt("");
                    AdLogger.logError(logTag, logPrefix + Strings.decrypt(""));
                    requesting = false;
                    AdReporter.reportCode(bestLoader.getAdInfo(), 1);
                    if (!bestLoader.isRegistered()) {
                        reportLoaderEvent(posName, bestLoader);
                        getCallback().show(posName);
                    } else {
                        AdLogger.logInfo(logTag, logPrefix + Strings.decrypt(""));
                        bestLoader.unregister();
                    }

                    if (eventListener != null) {
                        eventListener.onAdError(new AdError2(-500, Strings.decrypt("")));
                    }
                    long current2 = System.currentTimeMillis();
                    if (current2 - current > 1747991833825L) {
                        System.out.println(current2 - current + "");
                    }
                    return;
                }  else {
                    // 没有可替换的广告, 沿用当前 loader
                    AdLogger.logInfo(logTag, logPrefix + Strings.decrypt(""));
                }
            } else {
                // findLoaders returns a pair: index 0 is the loader to show and index 1 is the
                // loader used later in the merge.
                AdLoader[] loaders = findLoaders(bestLoader, adCached);
                queryLoader = loaders[0];
                AdLoader replaceLoader = loaders[1];

                if (queryLoader == null) {
                    if (AdCache.isFresh(bestLoader)) {
                        Strings.decrypt("");
                        AdLogger.logError(logTag, logPrefix + Strings.decrypt(""));
                        requesting = false;
                        AdReporter.reportCode(bestLoader.getAdInfo(), 1);
                        if (!bestLoader.isRegistered()) {
                            reportLoaderEvent(posName, bestLoader);
                            getCallback().show(posName);
                        } else {
                            AdLogger.logInfo(logTag, logPrefix + Strings.decrypt(""));
                            bestLoader.unregister();
                        }

                        if (eventListener != null) {
                            eventListener.onAdError(new AdError2(-500, Strings.decrypt("")));
                        }
                        long current2 = System.currentTimeMillis();
                        if (current2 - current > 1747991833825L) {
                            System.out.println(current2 - current + "");
                        }
                        return;
                    } else {
                        // 没有可替换的广告, 沿用当前 loader
                        AdLogger.logInfo(logTag, logPrefix + Strings.decrypt(""));
                        // With no queried loader and no fresh cache, the current loader is shown
                        // as is.
                        queryLoader = bestLoader;
                    }

                } else {
                    // Unregistering before enqueue lets the following isRegistered check decide
                    // whether to report and announce the old loader.
                    if (bestLoader.isRegistered()) bestLoader.unregister();

                    traceBuffer.append(Strings.decrypt(""));

                    enqueue(bestLoader);
                    appendLoader(queryLoader);
                    if (!bestLoader.isRegistered()) {
                        reportLoaderEvent(posName, bestLoader);
                        getCallback().show(posName);
                    }

                    if (AdCache.isFresh(bestLoader)) {
                        AdReporter.reportCode(bestLoader.getAdInfo(), 1);
                    }

                    AdLogger.logInfo(logTag, logPrefix + Strings.decrypt("")
                            + queryLoader.getKey() + Strings.decrypt("") + bestLoader.getKey()
                            + Strings.decrypt(""));
                }

                // The merge only happens when a callback exists and the queried loader is not
                // below its eCPM limit; bestLoader is switched to the queried loader regardless.
                if (callback != null && !callback.isBelowEcpmLimit(null, queryLoader)) {
                    LoaderMerger.merge(queryLoader, bestLoader, replaceLoader);
                }
                bestLoader = queryLoader;
            }

            // The same eCPM gate decides between showing a child loader, parented to this
            // scheduler, and reporting a failure.
            if (callback != null && !callback.isBelowEcpmLimit(null, bestLoader)) {
                AdLoader childLoader = bestLoader.洊咠咠洊(appContext, getCallback(), container, adUnitId, eventListener);
                childLoader.setParent(this);
                childLoader.show(activity, zIndex);
            } else {
                reportFailure(bestLoader);
            }
        } else {
            AdLogger.logDebug(logTag, logPrefix + Strings.decrypt(""), logFlag);
            requesting = false;

            String codeMsg;
            int code;
            // An enabled position yields error 509 and a disabled one 500; requesting is cleared
            // first in both cases.
            if (getCallback().isPositionEnabled(adUnitId)) {
                code = 509;
                codeMsg = Strings.decrypt("");
            } else {
                code = 500;
                codeMsg = Strings.decrypt("");
            }
            dispatchError(new AdError2(code, codeMsg));
        }
        long current2 = System.currentTimeMillis();
        if (current2 - current > 1747991833825L) {
            System.out.println(current2 - current + "");
        }
    }
}
