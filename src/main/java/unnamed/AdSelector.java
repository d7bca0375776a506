/*
 * Picks which cached ad loader should serve an ad position. It pools loaders from up to four
 * caches, each switched on by its own check: the per-position local cache, the source gated by
 * HighEcpmManager, the bottom pool and the globally switched metrics cache. buildCandidates only
 * gathers and sorts candidate info. selectBestLoader and fetchBestLoaders pick a winner and
 * compare it with the loader currently held: they keep the current one when the winner is cheaper,
 * or when prices are equal and the winner does not score strictly higher in priorityOf.
 * fetchBestLoaders also looks for a secondary loader and returns both in a two-slot array; every
 * method is static and keeps no state between calls.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public class AdSelector {
    /**
     * Wraps each entry's loader in a new AdCacheInfo and appends it to outList in the set's
     * iteration order. A null or empty set adds nothing, so callers can pass the result of a
     * lookup that found nothing without checking it.
     */
    private static void appendCandidates(List<AdCacheInfo> outList, Set<AdCacheEntry> entrySet) {
        long startTime = System.currentTimeMillis();
        if (entrySet == null || entrySet.size() == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833843L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        for (AdCacheEntry entry : entrySet) {
            outList.add(new AdCacheInfo(entry.loader));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833843L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the loader with the higher getPrice. A null argument is skipped (two nulls give
     * null) and ties go to a, so in a nested call the outermost argument wins ties. Example: a at
     * 5.0 and b at 5.0 returns a; a null and b at 3.0 returns b.
     */
    private static AdLoader pickHigherPrice(AdLoader a, AdLoader b) {
        long startTime = System.currentTimeMillis();
        if (b == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833842L) {
                System.out.println(elapsed + "");
            }
            return a;
        }
        if (a == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833842L) {
                System.out.println(elapsed + "");
            }
            return b;
        }
        if (a.getPrice() >= b.getPrice()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833842L) {
                System.out.println(elapsed + "");
            }
            return a;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833842L) {
            System.out.println(elapsed + "");
        }
        return b;
    }

    /**
     * Collects candidate info for posId from every source whose check passes, then returns it best
     * first. Each source is enabled on its own, by the same checks that selectBestLoader and
     * fetchBestLoaders use.
     */
    public static List<AdCacheInfo> buildCandidates(@NonNull String posId, int loadStrategy) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean positionConfig = PositionCacheManager.getPositionConfig(posId);
        String vAdId = null;
        if (positionConfig != null) {
            vAdId = positionConfig.getVAdPosId();
        }
        // vAdId can only be non-empty here when a config exists, so the preloader is asked only
        // when there is no position config at all; a config with an empty virtual id falls
        // straight through to posId below.
        if (positionConfig == null && TextUtils.isEmpty(vAdId)) {
            vAdId = AdPreloader.getInstance().getVAdPosId(posId);
        }
        // Example: with no config and an empty id from the preloader, the local cache is searched
        // under posId itself.
        String lookupId = TextUtils.isEmpty(vAdId) ? posId : vAdId;
        // The other three sources are all keyed by the same string, the load strategy number as
        // text, so strategy 2 looks up "2" in each.
        String typeKey = String.valueOf(loadStrategy);
        String factoryKey = String.valueOf(loadStrategy);
        String trackerKey = String.valueOf(loadStrategy);
        List<AdCacheInfo> candidates = new ArrayList<>();
        boolean positionAllowed = HighEcpmManager.getInstance().isPositionAllowed(posId, positionConfig);
        boolean globalSwitch = AdConfigProvider.isSwitchOn();
        boolean cacheEnabled = positionConfig != null && positionConfig.isEnableCache();
        boolean bottomReady = BottomAdPoolManager.getInstance().canShowAd(posId, positionConfig);
        // Sources are appended in the order local cache, factory, tracker, metrics.
        // Collections.sort is stable, so candidates that tie on both price and priority keep this
        // source order.
        if (cacheEnabled) {
            Set<AdCacheEntry> cachedEntries = AdCacheManager.getConfig().getEntriesByFlag(lookupId, true);
            appendCandidates(candidates, cachedEntries);
        }
        if (positionAllowed) {
            Set<AdCacheEntry> cachedEntries = AdCacheManager.getSessionFactory().getEntriesByFlag(factoryKey, true);
            appendCandidates(candidates, cachedEntries);
        }
        if (bottomReady) {
            Set<AdCacheEntry> cachedEntries = AdCacheManager.getTracker().getEntriesByFlag(trackerKey, true);
            appendCandidates(candidates, cachedEntries);
        }
        if (globalSwitch) {
            Set<AdCacheEntry> cachedEntries = AdCacheManager.getMetrics().getEntriesByFlag(typeKey, true);
            // Filtering happens only for a whitelisted posId. An entry is kept when its loader's
            // posId equals posId, or when vAdId and the loader's virtual id are both non-empty and
            // equal; otherwise every entry is appended unfiltered.
            if (cachedEntries != null && AdConfigProvider.getInstance().isWhiteListed(posId)) {
                Iterator<AdCacheEntry> iterator = cachedEntries.iterator();
                while (iterator.hasNext()) {
                    AdLoader loader = iterator.next().loader;
                    boolean matches = (!TextUtils.isEmpty(loader.getPosId()) && loader.getPosId().equals(posId))
                            || (!TextUtils.isEmpty(vAdId) && !TextUtils.isEmpty(loader.getVAdPosId()) && loader.getVAdPosId().equals(vAdId));
                    if (!matches) {
                        // Removing through the iterator is what allows deleting entries during the
                        // loop without a ConcurrentModificationException; the entries are removed
                        // from the set that getEntriesByFlag returned.
                        iterator.remove();
                    }
                }
            }
            appendCandidates(candidates, cachedEntries);
        }
        Collections.sort(candidates, new CandidateComparator());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833843L) {
            System.out.println(elapsed + "");
        }
        return candidates;
    }

    /**
     * Scores a loader's state for price ties in the selectors. A tied winner replaces the current
     * loader only with a strictly higher score. A null loader scores -1, below any real loader, so
     * a tied winner always beats a missing current one.
     */
    private static int priorityOf(@Nullable AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833842L) {
                System.out.println(elapsed + "");
            }
            return -1;
        }
        boolean isShown = loader.isShown();
        boolean isExpired = loader.isExpired();
        boolean isLoading = loader.isLoading();
        boolean isReady = loader.isReady();
        boolean isFresh = isReady && !isShown && !isExpired && !isLoading;
        int result = 0;
        // Checks run in this order, so a loader with several flags gets the first match: not ready
        // scores 10, above a fresh ready loader at 9; then shown 8 beats expired 7, which beats
        // loading 6.
        if (!loader.isReady()) {
            result = 10;
        } else if (isFresh) {
            result = 9;
        } else if (isShown) {
            result = 8;
        } else if (isExpired) {
            result = 7;
        } else if (isLoading) {
            result = 6;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833842L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Same choice as selectBestLoader, but with isAbTest fixed to false, so a returned loader is
     * always consumed. Returns null when the current loader should stay.
     */
    public static AdLoader fetchBestLoader(String posId, AdLoadManager2 loadManager, AdLoader current, boolean checkFreshness) {
        long startTime = System.currentTimeMillis();
        AdLoader selected = selectBestLoader(posId, loadManager, current, checkFreshness, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833842L) {
            System.out.println(elapsed + "");
        }
        return selected;
    }

    /**
     * Returns a two-slot array. Slot 0 holds the loader to switch to, or null to keep current.
     * Slot 1 holds a secondary loader, or null. The primary is chosen from the ranked pool of all
     * enabled sources rather than by price alone.
     */
    public static AdLoader[] fetchBestLoaders(String posId, AdLoadManager2 loadManager, AdLoader current, boolean checkFreshness, boolean isAbTest) {
        long startTime = System.currentTimeMillis();
        // A missing current loader counts as price -1.0, so any winner with a non-negative price
        // beats it in the comparisons below.
        double currentPrice = current != null ? current.getPrice() : -1.0;
        PositionConfigBean positionConfig = PositionCacheManager.getPositionConfig(posId);
        String vAdPosId = loadManager.getAdUnitId();
        String logPrefix = loadManager.getStateName();
        String positionTag = loadManager.getSlotIndex();
        String adType = loadManager.getStatusText();
        String debugSource = loadManager.getPendingKey();
        AdLoader[] leaderboard = null;
        AdLoader[] factoryGroup = null;
        // Each source is gated by the same check as in selectBestLoader. Here createLoaders
        // returns an array, and only its first element is logged.
        if (HighEcpmManager.getInstance().isPositionAllowed(posId, positionConfig)) {
            AdLogger.log(debugSource, Strings.decrypt(""), 2);
            factoryGroup = AdCacheManager.getSessionFactory().createLoaders(logPrefix, null, null, current, checkFreshness);
            if (factoryGroup != null && factoryGroup[0] != null) {
                AdLoader loader = factoryGroup[0];
                AdLogger.log(debugSource, Strings.decrypt("") + loader.getSourceName());
                AdLogger.log(debugSource, Strings.decrypt("") + loader.getPrice());
            } else {
                AdLogger.log(debugSource, Strings.decrypt(""), 2);
            }
        } else {
            AdLogger.log(debugSource, Strings.decrypt(""));
        }
        AdLoader[] typeGroup = null;
        if (AdConfigProvider.isSwitchOn()) {
            AdLogger.log(debugSource, Strings.decrypt(""), 2);
            typeGroup = AdCacheManager.getMetrics().createLoaders(positionTag, posId, loadManager.getCachedAdUnitId(), current, checkFreshness);
            if (typeGroup != null && typeGroup[0] != null) {
                AdLoader loader = typeGroup[0];
                AdLogger.log(debugSource, Strings.decrypt("") + loader.getSourceName());
                AdLogger.log(debugSource, Strings.decrypt("") + loader.getPrice());
            } else {
                AdLogger.log(debugSource, Strings.decrypt(""), 2);
            }
        } else {
            AdLogger.log(debugSource, Strings.decrypt(""));
        }
        AdLoader[] localGroup = null;
        if (positionConfig != null && positionConfig.isEnableCache()) {
            AdLogger.log(debugSource, Strings.decrypt(""), 2);
            localGroup = AdCacheManager.getConfig().createLoaders(vAdPosId, null, null, current, checkFreshness);
            if (localGroup != null && localGroup[0] != null) {
                AdLoader loader = localGroup[0];
                AdLogger.log(debugSource, Strings.decrypt("") + loader.getSourceName());
                AdLogger.log(debugSource, Strings.decrypt("") + loader.getPrice());
            } else {
                AdLogger.log(debugSource, Strings.decrypt(""), 2);
            }
        } else {
            AdLogger.log(debugSource, Strings.decrypt(""));
        }
        AdLoader[] bottomGroup = null;
        if (BottomAdPoolManager.getInstance().canShowAd(posId, positionConfig)) {
            AdLogger.log(debugSource, Strings.decrypt(""), 2);
            bottomGroup = AdCacheManager.getTracker().createLoaders(adType, null, null, current, checkFreshness);
            if (bottomGroup != null && bottomGroup[0] != null) {
                AdLoader loader = bottomGroup[0];
                AdLogger.log(debugSource, Strings.decrypt("") + loader.getSourceName());
                AdLogger.log(debugSource, Strings.decrypt("") + loader.getPrice());
            } else {
                AdLogger.log(debugSource, Strings.decrypt(""), 2);
            }
        } else {
            AdLogger.log(debugSource, Strings.decrypt(""));
        }
        // The TreeSet orders entries by RankedLoader, so first() is the best-ranked loader across
        // all groups; null arrays and null elements are skipped on insert.
        NavigableSet<RankedLoader> rankedPool = new TreeSet<>();
        addWrappedLoaders(rankedPool, localGroup);
        addWrappedLoaders(rankedPool, factoryGroup);
        addWrappedLoaders(rankedPool, bottomGroup);
        addWrappedLoaders(rankedPool, typeGroup);
        // The top is taken before current is added, so current joins the pool only as a possible
        // secondary. It can still be the top if a source itself returned it, which is checked
        // below.
        RankedLoader top = rankedPool.isEmpty() ? null : rankedPool.first();
        AdLoader primaryCandidate = top != null ? top.loader : null;
        addWrappedLoaders(rankedPool, current);
        AdLoader secondaryCandidate = null;
        // The search for a secondary needs at least one entry besides the top. It walks the pool
        // in rank order and takes the first loader that is not the top, not priced above the top,
        // and not claimed by tryCompletePair.
        if (top != null && rankedPool.size() > 1) {
            Iterator<RankedLoader> iterator = rankedPool.iterator();
            while (iterator.hasNext()) {
                RankedLoader rl = iterator.next();
                if (rl == null || top.equals(rl)) {
                    continue;
                }
                // A loader priced above the top is skipped, so the secondary never costs more than
                // the primary candidate.
                if (top.loader != null && rl.loader != null && top.loader.getPrice() < rl.loader.getPrice()) {
                    continue;
                }
                if (AdLoadScheduler.tryCompletePair(debugSource, top.loader, rl.loader)) {
                    continue;
                }
                secondaryCandidate = rl.loader;
                break;
            }
        }
        // Slot 0 stays null until the primary has cleared every check below; slot 1 starts as the
        // secondary found above.
        leaderboard = new AdLoader[]{null, secondaryCandidate};
        if (primaryCandidate != null) {
            // When the best-ranked loader is the current one, there is nothing to switch to, and
            // only the secondary is returned.
            if (primaryCandidate == current) {
                AdLogger.log(debugSource, Strings.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991833843L) {
                    System.out.println(elapsed + "");
                }
                return leaderboard;
            }
            double newPrice = primaryCandidate.getPrice();
            AdLogger.log(debugSource, Strings.decrypt("") + primaryCandidate.getPosId() + Strings.decrypt("") + primaryCandidate.getSourceName() + Strings.decrypt("") + newPrice);
            // When checkFreshness is set and the current loader is fresh, the price checks are
            // skipped, and the flow drops through to consume the primary and place it in slot 0.
            if (checkFreshness && current != null && AdCache.isFresh(current)) {
                AdLogger.log(debugSource, Strings.decrypt("") + newPrice);
            } else if (newPrice < currentPrice) {
                AdLogger.log(debugSource, Strings.decrypt("") + newPrice + Strings.decrypt("") + currentPrice + Strings.decrypt(""));
                if (!AdLoadScheduler.tryCompletePair(debugSource, current, primaryCandidate)) {
                    leaderboard[1] = primaryCandidate;
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991833843L) {
                    System.out.println(elapsed + "");
                }
                return leaderboard;
            } else if (newPrice == currentPrice) {
                int newPriority = priorityOf(primaryCandidate);
                int currentPriority = priorityOf(current);
                if (currentPriority >= newPriority) {
                    AdLogger.log(debugSource, Strings.decrypt("") + newPrice + Strings.decrypt("") + primaryCandidate.getSourceName() + Strings.decrypt("") + current.getSourceName() + Strings.decrypt(""));
                    if (!AdLoadScheduler.tryCompletePair(debugSource, current, primaryCandidate)) {
                        leaderboard[1] = primaryCandidate;
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1747991833843L) {
                        System.out.println(elapsed + "");
                    }
                    return leaderboard;
                }
            }
            // Under an A/B test the primary is still returned in slot 0 but is not consumed.
            if (!isAbTest) {
                primaryCandidate.consume();
            }
            leaderboard[0] = primaryCandidate;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833843L) {
            System.out.println(elapsed + "");
        }
        return leaderboard;
    }

    /**
     * Varargs lets callers pass either one loader or a whole group array; a null array or null
     * elements add nothing.
     */
    private static void addWrappedLoaders(Collection<RankedLoader> collection, AdLoader... loaders) {
        long startTime = System.currentTimeMillis();
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    collection.add(new RankedLoader(loader));
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833843L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the loader to switch to, or null to keep current. Each enabled source offers at most
     * one loader, and the highest-priced one is then compared with current.
     */
    public static AdLoader selectBestLoader(String posId, AdLoadManager2 loadManager, AdLoader current, boolean checkFreshness, boolean isAbTest) {
        long startTime = System.currentTimeMillis();
        double currentPrice = current != null ? current.getPrice() : -1.0;
        PositionConfigBean positionConfig = PositionCacheManager.getPositionConfig(posId);
        String vAdPosId = loadManager.getAdUnitId();
        String logPrefix = loadManager.getStateName();
        String positionTag = loadManager.getSlotIndex();
        String adType = loadManager.getStatusText();
        String debugSource = loadManager.getPendingKey();
        AdLoader factoryLoader = null;
        if (HighEcpmManager.getInstance().isPositionAllowed(posId, positionConfig)) {
            AdLogger.log(debugSource, Strings.decrypt(""), 2);
            // The last argument is true for all four sources.
            factoryLoader = AdCacheManager.getSessionFactory().createLoaderWithOptions(logPrefix, null, null, current, checkFreshness, true);
            if (factoryLoader != null) {
                AdLogger.log(debugSource, Strings.decrypt("") + factoryLoader.getSourceName());
                AdLogger.log(debugSource, Strings.decrypt("") + factoryLoader.getPrice());
            } else {
                AdLogger.log(debugSource, Strings.decrypt(""), 2);
            }
        } else {
            AdLogger.log(debugSource, Strings.decrypt(""));
        }
        AdLoader typeLoader = null;
        if (AdConfigProvider.isSwitchOn()) {
            AdLogger.log(debugSource, Strings.decrypt(""), 2);
            typeLoader = AdCacheManager.getMetrics().createLoaderWithOptions(positionTag, posId, loadManager.getCachedAdUnitId(), current, checkFreshness, true);
            if (typeLoader != null) {
                AdLogger.log(debugSource, Strings.decrypt("") + typeLoader.getSourceName());
                AdLogger.log(debugSource, Strings.decrypt("") + typeLoader.getPrice());
            } else {
                AdLogger.log(debugSource, Strings.decrypt(""), 2);
            }
        } else {
            AdLogger.log(debugSource, Strings.decrypt(""));
        }
        AdLoader localLoader = null;
        if (positionConfig != null && positionConfig.isEnableCache()) {
            AdLogger.log(debugSource, Strings.decrypt(""), 2);
            localLoader = AdCacheManager.getConfig().createLoaderWithOptions(vAdPosId, null, null, current, checkFreshness, true);
            if (localLoader != null) {
                AdLogger.log(debugSource, Strings.decrypt("") + localLoader.getSourceName());
                AdLogger.log(debugSource, Strings.decrypt("") + localLoader.getPrice());
            } else {
                AdLogger.log(debugSource, Strings.decrypt(""), 2);
            }
        } else {
            AdLogger.log(debugSource, Strings.decrypt(""));
        }
        AdLoader bottomLoader = null;
        if (BottomAdPoolManager.getInstance().canShowAd(posId, positionConfig)) {
            AdLogger.log(debugSource, Strings.decrypt(""), 2);
            bottomLoader = AdCacheManager.getTracker().createLoaderWithOptions(adType, null, null, current, checkFreshness, true);
            if (bottomLoader != null) {
                AdLogger.log(debugSource, Strings.decrypt("") + bottomLoader.getSourceName());
                AdLogger.log(debugSource, Strings.decrypt("") + bottomLoader.getPrice());
            } else {
                AdLogger.log(debugSource, Strings.decrypt(""), 2);
            }
        } else {
            AdLogger.log(debugSource, Strings.decrypt(""));
        }
        // Nesting fixes the order for equal prices: local cache, then factory, then bottom pool,
        // then metrics. Example: local at 5.0 and factory at 5.0 returns the local loader.
        AdLoader top = pickHigherPrice(localLoader, pickHigherPrice(factoryLoader, pickHigherPrice(bottomLoader, typeLoader)));
        if (top != null) {
            // A null result here means the current loader is already the best one available.
            if (top == current) {
                AdLogger.log(debugSource, Strings.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991833842L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            double newPrice = top.getPrice();
            AdLogger.log(debugSource, Strings.decrypt("") + top.getPosId() + Strings.decrypt("") + top.getSourceName() + Strings.decrypt("") + newPrice);
            // When checkFreshness is set and current is fresh, the price and priority checks are
            // skipped, and top is consumed and returned whatever its price.
            if (checkFreshness && current != null && AdCache.isFresh(current)) {
                AdLogger.log(debugSource, Strings.decrypt("") + newPrice);
            } else if (newPrice < currentPrice) {
                AdLogger.log(debugSource, Strings.decrypt("") + newPrice + Strings.decrypt("") + currentPrice + Strings.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991833842L) {
                    System.out.println(elapsed + "");
                }
                return null;
            } else if (newPrice == currentPrice) {
                int newPriority = priorityOf(top);
                int currentPriority = priorityOf(current);
                // On a price tie, current is kept unless top's priorityOf score is strictly
                // higher.
                if (currentPriority >= newPriority) {
                    AdLogger.log(debugSource, Strings.decrypt("") + newPrice + Strings.decrypt("") + top.getSourceName() + Strings.decrypt("") + current.getSourceName() + Strings.decrypt(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1747991833842L) {
                        System.out.println(elapsed + "");
                    }
                    return null;
                }
            }
            // Consuming is skipped under an A/B test, so the caller gets the winner without it
            // being consumed.
            if (!isAbTest) {
                top.consume();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833842L) {
                System.out.println(elapsed + "");
            }
            return top;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833842L) {
            System.out.println(elapsed + "");
        }
        return null;
    }
    /** Orders cached candidates best first: higher price, then higher priority. */
    private static class CandidateComparator implements java.util.Comparator<AdCacheInfo> {
        @Override
        public int compare(AdCacheInfo a, AdCacheInfo b) {
            // Double.compare with the arguments swapped sorts descending. Example: prices 3.0 and
            // 5.0 put the 5.0 candidate first, and equal prices fall to priority in the same
            // reversed way.
            if (a.price != b.price) {
                return Double.compare(b.price, a.price);
            }
            return Integer.compare(b.priority, a.priority);
        }
    }

    /** A loader in a ranked pool: best first by {@link LoaderPriorityComparator}; distinct loaders stay apart. */
    private static class RankedLoader implements Comparable<RankedLoader> {
        final AdLoader loader;

        RankedLoader(AdLoader loader) {
            this.loader = loader;
        }

        @Override
        public int compareTo(RankedLoader other) {
            // TreeSet treats a compareTo result of 0 as a duplicate. Falling back to identity hash
            // codes keeps distinct loaders that the comparator ranks equal as separate entries.
            int order = new LoaderPriorityComparator().compare(loader, other.loader);
            return order != 0 ? order : Integer.compare(System.identityHashCode(loader), System.identityHashCode(other.loader));
        }
    }
}
