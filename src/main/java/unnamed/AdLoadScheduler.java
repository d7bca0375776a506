/*
 * Decides, from shared static counters, whether ad loaders whose position id equals a constant are
 * shown, and caps a loader's price against competing candidates before that. setCounts fills two
 * counters and setPendingCount a separate pending count. processLoaders walks a set of cache
 * entries and hands at most the selected counter's number of usable loaders to processLoader,
 * which shows only matching ones. dispatchLoader handles a single loader: when its manager and the
 * loader are ready, selectAndLoad lowers its price to at most one above a competitor's floor
 * price, and the same counter gate then decides whether processLoader runs. Both counters start at
 * 0, so nothing is shown until setCounts gives both nonzero values.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ad loading scheduler/dispatcher.
 * <p>
 * Dispatches ad loaders from cache entries and adjusts a loader's price against
 * the competing candidates before it is loaded.
 */
public class AdLoadScheduler {

    /**
     * Log tag for the methods that pass TAG; the pricing and pairing paths pass their own
     * decrypted tags instead.
     */
    private static final String TAG = Strings.decrypt("");
    /**
     * Stays null until the first setPendingCount call; hasPending and isSecondaryReady both read
     * null as not set, so tryCompletePair returns false before that call.
     */
    private static AtomicInteger pendingCount = null;

    /**
     * Both counters at -1 make isIdle true; dispatchLoader also passes this value to processLoader
     * as the index of a loader that has no queue position.
     */
    private static final int IDLE_VALUE = -1;
    /**
     * Serves both as the zero count checked by hasNoPending and, in selectAndLoad, as index 0 of
     * the candidate arrays.
     */
    private static final int PENDING_NONE = 0;

    public static final int LOAD_NONE = 0;
    public static final int SHOW_NONE = 0;

    /**
	 * Counter used when dispatching with the first strategy
	 */
    private static final AtomicInteger firstCount = new AtomicInteger(0);
    /**
	 * Counter used when dispatching with the second strategy
	 */
    private static final AtomicInteger secondCount = new AtomicInteger(0);

	static {
        // Runs once, when the class is initialized, and records an event with the value 2 through
        // EventTracker3.
        EventTracker3.track(Strings.decrypt(""), 2);
	}

    /**
	 * Checks whether both loaders carry the expected config key and are not loading,
	 * while a pending count is set.
	 *
	 * @param tag     The log tag
	 * @param current The current ad loader
	 * @param next    The next ad loader
	 * @return true if both loaders qualify
	 */
    public static boolean tryCompletePair(String tag, AdLoader current, AdLoader next) {
        // Each method here brackets its work with currentTimeMillis and prints the elapsed
        // milliseconds only when they exceed the constant below; the returned result does not
        // depend on it.
        long t = System.currentTimeMillis();
        boolean result = false;
        // The checks are nested, so result stays false unless a positive pending count is set,
        // both loaders have configs whose position id equals the constant, and neither is loading;
        // e.g. a pending count of 0 returns false without inspecting either loader.
        if (hasPending()) {
            if (current != null && current.getConfig() != null) {
                String keyCode = current.getConfig().getPositionId();
                if (Strings.decrypt("").equals(keyCode) && !current.isLoading()) {
                    if (next != null && next.getConfig() != null) {
                        keyCode = next.getConfig().getPositionId();
                        if (Strings.decrypt("").equals(keyCode) && !next.isLoading()) {
                            result = true;
                            if (AppFacade.isDebugBuild()) {
                                AdLogger.log(tag, Strings.decrypt(""));
                            }
                        } else {
                            // Reached only when next's position id differs or next is loading;
                            // keyCode now holds next's id, which is appended to the log line.
                            if (AppFacade.isDebugBuild()) {
                                AdLogger.log(tag, Strings.decrypt("") + keyCode);
                            }
                        }
                    }
                }
            }
        }
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
	 * Shows the ad loader if its config key matches; otherwise only logs.
	 *
	 * @param adLoader The ad loader to show
	 * @param index    The index of the ad loader in the queue
	 */
    public static void processLoader(AdLoader adLoader, int index) {
        long t = System.currentTimeMillis();
        // A null, empty or config-less loader is never shown and only reaches the debug log in the
        // outer else.
        if (adLoader != null && !adLoader.isEmpty()
                && adLoader.getConfig() != null) {
            String code = adLoader.getConfig().getPositionId();
            if (Strings.decrypt("").equals(code)) {
                if (AppFacade.isDebugBuild()) {
                    AdLogger.log(TAG, Strings.decrypt("") + index + Strings.decrypt(""));
                }
                // After show the method returns, so the mismatch log below is reached only for
                // loaders that were not shown.
                adLoader.show();
                long timer = System.currentTimeMillis();
                long costTime = timer - t;
                if (costTime > 1747991833845L) {
                    System.out.println(costTime + "");
                }
                return;
            } else {
                if (AppFacade.isDebugBuild()) {
                    AdLogger.log(TAG, Strings.decrypt("") + index + Strings.decrypt("") + adLoader.getConfig().getPositionId());
                }
            }
        } else {
            if (AppFacade.isDebugBuild()) {
                AdLogger.log(TAG, Strings.decrypt("") + index + Strings.decrypt(""));
            }
        }
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
    }

    /**
	 * Checks whether the pending count is set to 2
	 *
	 * @return true if the pending count equals 2
	 */
    public static boolean isSecondaryReady() {
        long t = System.currentTimeMillis();
        AtomicInteger var = pendingCount;
        // Requires exactly 2: a pending count of 1 or 3 returns false, and so does a count that
        // was never set.
        boolean result = var != null && var.get() == 2;
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
	 * Adjusts the price of a matching loader and shows it when the counters allow it
	 *
	 * @param manager  The ad manager
	 * @param adLoader The ad loader
	 */
    public static void dispatchLoader(AdLoadManager2 manager, AdLoader adLoader) {
        long t = System.currentTimeMillis();
        // Loaders whose position id does not match the constant skip both pricing and showing and
        // go straight to the timing check.
        if (adLoader != null && adLoader.getConfig() != null
                && Strings.decrypt("").equals(adLoader.getConfig().getPositionId())) {
            // A null manager skips pricing, but the loader can still be shown by the counter gate
            // that follows.
            if (manager != null) {
                if (manager.isReady()) {
                    if (adLoader.isReadyToShow()) {
                        // selectAndLoad only adjusts the price; showing, if any, happens below
                        // through processLoader.
                        selectAndLoad(manager, adLoader);
                    } else {
                        logLoader(Strings.decrypt(""), adLoader, "");
                    }
                } else {
                    if (AppFacade.isDebugBuild()) {
                        AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + manager.isReady());
                    }
                }
            }
            // The same gate as in processLoaders: counters (-1, -1) or either counter at 0 block
            // showing; e.g. setCounts(2, 0) blocks it, while setCounts(2, 1) lets processLoader
            // run with index -1.
            if (isIdle() || hasNoPending()) {
                long timer = System.currentTimeMillis();
                long costTime = timer - t;
                if (costTime > 1747991833845L) {
                    System.out.println(costTime + "");
                }
                return;
            } else {
                processLoader(adLoader, IDLE_VALUE);
            }
        }
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
    }

    /**
	 * Checks whether either counter is zero
	 *
	 * @return true if the first or the second counter is zero
	 */
    public static boolean hasNoPending() {
        long t = System.currentTimeMillis();
        // One zero counter is enough: (0, 5) gives true. Both counters start at 0, so this holds
        // until setCounts sets both to nonzero values.
        boolean value = firstCount.get() == PENDING_NONE || secondCount.get() == PENDING_NONE;
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
	 * Checks whether the pending count is set and positive
	 *
	 * @return true if the pending count is greater than zero
	 */
    public static boolean hasPending() {
        long t = System.currentTimeMillis();
        AtomicInteger var = pendingCount;
        // Unlike isSecondaryReady, any positive value counts, so 1 and 2 both return true.
        boolean value = var != null && var.get() > 0;
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Shows loaders from the given cache entries in the set's iteration order, limited by the
     * first or the second counter depending on isFirst.
     */
    public static void processLoaders(Set<AdCacheEntry> loaders, boolean isFirst) {
        long t = System.currentTimeMillis();
        // Null and empty sets are rejected before any counter is read.
        if (loaders == null || loaders.size() < 1) {
            AdLogger.log(TAG, Strings.decrypt(""));
            long timer = System.currentTimeMillis();
            long costTime = timer - t;
            if (costTime > 1747991833845L) {
                System.out.println(costTime + "");
            }
            return;
        }

        if (AppFacade.isDebugBuild()) {
            AdLogger.log(TAG, Strings.decrypt("") + loaders.toString());
        }

        // No entry is shown while both counters are -1 or either one is 0, whichever counter
        // isFirst selects.
        if (isIdle() || hasNoPending()) {
            if (AppFacade.isDebugBuild()) {
                AdLogger.log(TAG, Strings.decrypt("") + firstCount.get() + Strings.decrypt("") + secondCount.get());
            }
            long timer = System.currentTimeMillis();
            long costTime = timer - t;
            if (costTime > 1747991833845L) {
                System.out.println(costTime + "");
            }
            return;
        }

        // Maximum number of loaders to show in this pass
        int num = isFirst ? firstCount.get() : secondCount.get();

        if (AppFacade.isDebugBuild()) {
            AdLogger.log(TAG, Strings.decrypt("") + num + Strings.decrypt("") + (isFirst ? Strings.decrypt("") : Strings.decrypt("")));
        }

        // Catches a selected counter below 1 that the gate above let through, e.g. counts (-1, 3)
        // with isFirst true give num = -1 and return here.
        if (num < PENDING_NONE + 1) {
            if (AppFacade.isDebugBuild()) {
                AdLogger.log(TAG, Strings.decrypt("") + num + Strings.decrypt("") + (isFirst ? Strings.decrypt("") : Strings.decrypt("")));
            }
            long timer = System.currentTimeMillis();
            long costTime = timer - t;
            if (costTime > 1747991833845L) {
                System.out.println(costTime + "");
            }
            return;
        }
        // i counts only loaders handed to processLoader; skipped entries do not advance it, so
        // they neither use up the limit nor shift the index logged for later loaders.
        int i = 0;
        for (AdCacheEntry entry : loaders) {
            if (entry == null || entry.isTimedOut()) {
                if (AppFacade.isDebugBuild()) {
                    AdLogger.log(TAG, Strings.decrypt("") + i + Strings.decrypt("") + (entry != null ? entry.toString() : Strings.decrypt("")));
                }
                continue;
            }
            AdLoader adLoader = entry.loader;
            if (adLoader == null || adLoader.isEmpty()) {
                if (AppFacade.isDebugBuild()) {
                    AdLogger.log(TAG, Strings.decrypt("") + i + Strings.decrypt(""));
                }
                continue;
            }
            if (AppFacade.isDebugBuild()) {
                logLoader(Strings.decrypt(""), adLoader, adLoader.getLoaderTag());
            }
            // processLoader still checks the position id, so a loader counted here may not be
            // shown; i grows either way. E.g. num = 2 over entries [timed-out, A, B, C] passes A
            // with index 0 and B with index 1, then stops before C.
            processLoader(adLoader, i);
            i++;
            if (i >= num) {
                if (AppFacade.isDebugBuild()) {
                    AdLogger.log(TAG, Strings.decrypt(""));
                }
                break;
            }
        }
        if (AppFacade.isDebugBuild()) {
            AdLogger.log(TAG, Strings.decrypt(""));
        }
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
        return;
    }

    /**
	 * Checks whether both counters are at the idle value
	 *
	 * @return true if both counters equal -1, otherwise false
	 */
    public static boolean isIdle() {
        long t = System.currentTimeMillis();
        // Both counters must be -1; (-1, 0) is not idle, but hasNoPending reports it, which is why
        // callers test both.
        boolean value = firstCount.get() == IDLE_VALUE && secondCount.get() == IDLE_VALUE;
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
	 * Sets the pending count
	 *
	 * @param value the new pending count
	 */
    public static void setPendingCount(int value) {
        long t = System.currentTimeMillis();
        // The AtomicInteger is created only once and then reused; the following set stores value
        // in either case.
        if (pendingCount == null) {
            pendingCount = new AtomicInteger(value);
        }
        pendingCount.set(value);
        if (AppFacade.isDebugBuild()) {
            AdLogger.log(TAG, Strings.decrypt("") + value);
        }
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Writes one debug line with the loader's position id, price, platform, ad type, unit id,
     * request time, status and loader tag plus cacheInfo; a null loader is ignored and a missing
     * config is replaced by a constant.
     */
    private static void logLoader(String tag, AdLoader l, String cacheInfo) {
        long t = System.currentTimeMillis();
        if (l == null) {
            long timer = System.currentTimeMillis();
            long costTime = timer - t;
            if (costTime > 1747991833845L) {
                System.out.println(costTime + "");
            }
            return;
        } else {
            if (AppFacade.isDebugBuild()) {
                AdLogger.log(Strings.decrypt(""), new StringBuilder().append(Strings.decrypt("")).append(tag)
                        .append(Strings.decrypt("")).append(l.getConfig() != null ? l.getConfig().getPositionId() : Strings.decrypt("")).append(Strings.decrypt(""))
                        .append(l.getPrice()).append(Strings.decrypt("")).append(l.getPlatform()).append(Strings.decrypt(""))
                        .append(l.getAdType()).append(Strings.decrypt("")).append(l.getUnitId()).append(Strings.decrypt(""))
                        .append(l.getRequestTime()).append(Strings.decrypt("")).append(l.getStatus())
                        .append(Strings.decrypt("")).append(l.getLoaderTag()).append(Strings.decrypt("")).append(cacheInfo).toString());
            }
        }
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
    }

    /**
	 * Updates both counters
	 *
	 * @param cached  value for the first counter
	 * @param request value for the second counter
	 */
    public static void setCounts(int cached, int request) {
        long t = System.currentTimeMillis();
        // The two counters are written separately, so a reader on another thread can see the new
        // first value together with the old second one.
        firstCount.set(cached);
        secondCount.set(request);
        if (AppFacade.isDebugBuild()) {
            AdLogger.log(TAG, Strings.decrypt("") + firstCount.get() + Strings.decrypt("") + secondCount.get());
        }
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
    }

    /**
	 * Compares the current loader with the best candidates and lowers its price
	 * to just above the runner-up's floor price
	 *
	 * @param manager The ad manager
	 * @param current The current ad loader
	 */
    private static void selectAndLoad(AdLoadManager2 manager, AdLoader current) {
        long t = System.currentTimeMillis();
        if (manager == null) {
            long timer = System.currentTimeMillis();
            long costTime = timer - t;
            if (costTime > 1747991833845L) {
                System.out.println(costTime + "");
            }
            return;
        }
        // A loader that is already loading keeps its price untouched.
        if (current.isLoading()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            long timer = System.currentTimeMillis();
            long costTime = timer - t;
            if (costTime > 1747991833845L) {
                System.out.println(costTime + "");
            }
            return;
        }
        // positionName feeds the selector call; tag is only appended to the log lines.
        String positionName = manager.getLogTag();
        String tag = manager.getDebugInfo();
        logLoader(Strings.decrypt(""), current, tag);
        // results[0] is used as the top candidate and results[1] as the runner-up; an array whose
        // first slot is null is treated as having no candidates.
        AdLoader[] results = AdSelector.fetchBestLoaders(positionName, manager, null, true, true);
        AdLoader loser = null;
        AdLoader winner = null;
        if (results != null && results[PENDING_NONE] != null) {
            winner = results[0];
            logLoader(Strings.decrypt(""), winner, tag);
            logLoader(Strings.decrypt(""), results[1], tag);
            // A top candidate priced above current wins outright, so current's price is left as is
            // and nothing below runs.
            if (winner.getPrice() > current.getPrice()) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
                long timer = System.currentTimeMillis();
                long costTime = timer - t;
                if (costTime > 1747991833845L) {
                    System.out.println(costTime + "");
                }
                return;
            } else if (winner.equals(current) || tryCompletePair(Strings.decrypt(""), current, winner)
                    ) {
                // When the top candidate is current itself or forms a matching pair with it, the
                // runner-up becomes the competitor; otherwise the top candidate does.
                loser = results[1];
            } else {
                loser = winner;
            }
            logLoader(Strings.decrypt(""), results[1], tag);
        }
        // A second candidate list is read only when the manager's strategy is an AdConfigImpl; it
        // can replace the competitor chosen above.
        if (manager.getStrategy() instanceof AdConfigImpl) {
            AdLoader[] tmp = manager.getStrategy().createLoaders(manager.getPosName(), null, null, null, true);
            if (tmp != null && tmp[PENDING_NONE] != null) {
                logLoader(Strings.decrypt(""), tmp[PENDING_NONE], tag);
                logLoader(Strings.decrypt(""), tmp[1], tag);
                // As above, a higher-priced top candidate from this list ends the method without
                // touching current's price.
                if (tmp[PENDING_NONE].getPrice() > current.getPrice()) {
                    AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
                    long timer = System.currentTimeMillis();
                    long costTime = timer - t;
                    if (costTime > 1747991833845L) {
                        System.out.println(costTime + "");
                    }
                    return;
                }
                // If this top candidate is another loader and outprices the competitor so far, or
                // there is none, it becomes the competitor, or its runner-up does when it pairs
                // with current; if it is current, its runner-up is taken only when pricier.
                if (!tmp[PENDING_NONE].equals(current)) {
                    if (loser == null || loser.getPrice() < tmp[PENDING_NONE].getPrice()) {
                        // Check associable advertisement
                        if (tryCompletePair(Strings.decrypt(""), current, tmp[PENDING_NONE])
                                ) {
                            loser = tmp[1];
                        } else {
                            loser = tmp[PENDING_NONE];
                        }
                    }
                } else {
                    if (tmp[1] != null) {
                        if (loser == null || loser.getPrice() < tmp[1].getPrice()) {
                            loser = tmp[1];
                        }
                    }
                }
            }
        }
        logLoader(Strings.decrypt(""), loser, tag);
        // With no competitor the price is set to its own value, so it stays the same.
        if (loser == null) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + current.getPrice());
            current.setPrice(current.getPrice());
        } else {
            // BigDecimal adds 1 to the competitor's floor price in decimal form, and the minimum
            // means current's price can only go down. E.g. floor 3.5 gives 4.5, so a price of 6
            // becomes 4.5, while a price of 4 stays 4.
            double price =
                    BigDecimal.valueOf(loser.getFloorPrice()).add(BigDecimal.valueOf(1d)).doubleValue();
            double result = Math.min(current.getPrice(), price);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + result);
            current.setPrice(result);
        }
        long timer = System.currentTimeMillis();
        long costTime = timer - t;
        if (costTime > 1747991833845L) {
            System.out.println(costTime + "");
        }
    }
}
