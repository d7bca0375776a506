/*
 * Wraps an ad loader together with the moment it was cached, on the SystemClock.elapsedRealtime
 * scale, so cached ads can be ordered and checked for expiry. The constructor is private, so
 * entries come from create, which reads the clock, or from of, which takes a given stamp; either
 * way the constructor writes that stamp back into the loader as its cache time. The static
 * isExpired rebuilds a throwaway entry from the loader's stored stamp so that it can reuse the
 * instance expiry check. compareWith ranks two ads of the same kind by ecpm and then by load time,
 * and ranks other pairs by ad count, priority and hash, or by ecpm alone when either loader holds
 * zero ads. isTimedOut picks a timeout in minutes, and for an empty, timed-out ad it checks again
 * with the loader's own timeout while a load manager still contains the loader.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * Comparable is used raw, so compareTo casts its argument, and an argument that is not an
 * AdCacheEntry throws ClassCastException.
 */
public class AdCacheEntry implements Comparable {
    public final AdLoader loader;
    /**
     * This is elapsed realtime in milliseconds, not wall-clock time. isTimedOut and
     * getRemainingTime subtract it from the current SystemClock.elapsedRealtime, so mixing in
     * currentTimeMillis values would corrupt both.
     */
    private final long loadTime;
    /**
     * Starts false and changes only through setUsed.
     */
    private boolean used;
    private final String logTag;

    private AdCacheEntry(AdLoader loader, long loadTime) {
        this.loader = loader;
        this.loadTime = loadTime;
        // 在创建缓存项时设置广告加载时间戳
        loader.setCacheTime(loadTime);
        this.used = false;
        // Ends with the loader's position id and is built once here, so each log call in
        // isTimedOut reuses it.
        this.logTag = Strings.decode("")
                + loader.getPositionId();
    }

    /**
     * Stamps the loader with the current time since boot, which keeps counting during deep sleep,
     * so expiry still advances while the device sleeps.
     */
    public static AdCacheEntry create(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdCacheEntry result = of(loader, SystemClock.elapsedRealtime());
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833856L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 静态方法，检查给定的广告加载器是否已过期
     *
     * @param ad 要检查的广告加载器
     * @return 如果广告已过期返回true，否则返回false
     */
    /**
     * 检查本条目是否已过期
     */
    public boolean isExpired() {
        return isTimedOut();
    }

    /**
     * A null loader, or one whose cache time is 0, counts as not expired. Otherwise the stored
     * stamp is passed to of, and the constructor writes that same value back, so the loader's
     * stamp does not change.
     */
    public static boolean isExpired(AdLoader ad) {
        long startTime = System.currentTimeMillis();
        boolean result;
        if (ad == null || ad.getCacheTime() == 0L) {
            result = false;
        } else {
            // 通过创建临时缓存条目使用实例逻辑
            result = of(ad, ad.getCacheTime()).isTimedOut();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833856L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 检查广告是否为空（数量为0）
     *
     * @param ad 要检查的广告加载器
     * @return 如果广告为空返回true，否则返回false
     */
    private boolean isEmpty(AdLoader ad) {
        long startTime = System.currentTimeMillis();
        // A null loader yields false, so it is never treated as empty.
        boolean result = ad != null && ad.getAdCount() == 0;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833856L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Does not read the clock. The given loadTime is used as is, which lets isExpired rebuild an
     * entry around an earlier stamp.
     */
    public static AdCacheEntry of(AdLoader loader, long loadTime) {
        long startTime = System.currentTimeMillis();
        AdCacheEntry entry = new AdCacheEntry(loader, loadTime);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833856L) {
            System.out.println(cost + "");
        }
        return entry;
    }

    @Override
    public int compareTo(Object other) {
        long startTime = System.currentTimeMillis();
        // Delegates to compareWith, where a negative result places this entry ahead of the other.
        int result = compareWith((AdCacheEntry) other);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833856L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        // Concatenates the loader's type, count, priority, source name and id, ecpm and load
        // state, then the load manager's position name, or nothing when there is no load manager.
        String result = Strings.decode("")
                + loader.getAdType()
                + Strings.decode("")
                + loader.getAdCount()
                + Strings.decode("")
                + loader.getPriority()
                + Strings.decode("")
                + loader.getSourceName()
                + Strings.decode("")
                + loader.getSourceInfo().getSourceId()
                + Strings.decode("")
                + loader.getEcpm()
                + Strings.decode("")
                + loader.getLoadState()
                + '}'
                + Strings.decode("")
                + (loader.getLoadManager() == null ? ""
                : loader.getLoadManager().getPosName())
                + Strings.decode("");
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833856L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public boolean isUsed() {
        long startTime = System.currentTimeMillis();
        boolean result = used;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833856L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 与另一个缓存条目进行比较
     */
    public int compareWith(AdCacheEntry other) {
        long startTime = System.currentTimeMillis();
        // Compares the loaders by identity, not by equals, so two entries that share one loader
        // compare as 0 whatever their load times.
        if (this.loader == other.loader) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991833856L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        // 同类广告：ecpm 高的排在前面，相同时按加载时间由早到晚排序
        if (loader.isDisplayAd() && other.loader.isDisplayAd()
                || loader.isFocusAd() && other.loader.isFocusAd()
                || loader.isSplashAd() && other.loader.isSplashAd()) {
            // Example: ecpm 5 against ecpm 3 returns -1, so in ascending order the higher-ecpm ad
            // comes first.
            if (this.loader.getEcpm() > other.loader.getEcpm()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991833856L) {
                    System.out.println(cost + "");
                }
                return -1;
            }
            if (this.loader.getEcpm() < other.loader.getEcpm()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991833856L) {
                    System.out.println(cost + "");
                }
                return 1;
            }
            // Equal ecpm falls back to load time, with the earlier time first: 1000 against 2000
            // gives -1, and equal times also give -1.
            int result = this.loadTime <= other.getLoadTime() ? -1 : 1;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991833856L) {
                System.out.println(cost + "");
            }
            return result;
        }

        // Reached for pairs of different ad kinds, or kinds none of the checks above cover; the
        // split depends on whether either loader holds zero ads.
        boolean suitableSelf = isEmpty(this.loader);
        boolean suitablePending = isEmpty(other.loader);

        if (!suitableSelf && !suitablePending) {
            // 两者都不为空：数量少的排在前面，其次优先级小的排在前面，最后按 hashCode 排序
            if (this.loader.getAdCount() < other.loader.getAdCount()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991833856L) {
                    System.out.println(cost + "");
                }
                return -1;
            } else if (this.loader.getAdCount() > other.loader.getAdCount()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991833856L) {
                    System.out.println(cost + "");
                }
                return 1;
            }
            // Equal counts fall back to priority, lower value first, so priority 1 sorts before
            // priority 3.
            if (this.loader.getPriority() < other.loader.getPriority()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991833856L) {
                    System.out.println(cost + "");
                }
                return -1;
            } else if (this.loader.getPriority() > other.loader.getPriority()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991833856L) {
                    System.out.println(cost + "");
                }
                return 1;
            }

            // The last tie-breaker uses the loaders' hash codes, so distinct loaders with equal
            // count and priority still get an order; equal hash codes give 0.
            int result = Integer.compare(this.loader.hashCode(), other.loader.hashCode());
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991833856L) {
                System.out.println(cost + "");
            }
            return result;
        } else {
            // 至少一个为空：ecpm 高的排在前面
            int result = this.loader.getEcpm() >= other.loader.getEcpm() ? -1 : 1;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991833856L) {
                System.out.println(cost + "");
            }
            return result;
        }
    }

    public AdCacheInfo getCacheInfo() {
        // Builds a new AdCacheInfo on every call from the loader alone, without loadTime or the
        // used flag.
        return new AdCacheInfo(loader);
    }

    public long getLoadTime() {
        long startTime = System.currentTimeMillis();
        long result = loadTime;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833856L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 获取广告距离过期的剩余时间（毫秒）
     */
    public long getRemainingTime() {
        long startTime = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtime() - this.loadTime;
        // Converts expiry minutes to milliseconds: 30 minutes is 1800000, so 600000 ms after
        // caching leaves 1200000, and the result is clamped to 0 once past expiry. Unlike
        // isTimedOut, this ignores the empty-ad timeout.
        long remaining = Math.max(0, loader.getExpireMinutes() * 60L * 1000L - elapsed);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833856L) {
            System.out.println(cost + "");
        }
        return remaining;
    }

    /**
     * 检查广告是否已过期
     */
    public boolean isTimedOut() {
        long startTime = System.currentTimeMillis();
        int timeoutMinutes;
        // 检查广告是否为空（数量为0）
        boolean isEmpty = isEmpty(loader);

        // 空广告在开关打开时使用特殊超时时间
        if (isEmpty && AdConfigProvider.getInstance().isEmptyAdExpireEnabled()) {
            // When loadShowConfig returns null, an empty ad falls back to the loader's own expiry
            // minutes.
            timeoutMinutes = PositionCacheManager.loadShowConfig() != null ?
                    PositionCacheManager.loadShowConfig().emptyAdExpireMinutes : loader.getExpireMinutes();
        } else {
            // 否则使用广告自身的过期时间
            timeoutMinutes = loader.getExpireMinutes();
        }
        long elapsed = SystemClock.elapsedRealtime() - loadTime;
        // Example: 30 minutes is 1800000 ms, and an elapsed time of exactly 1800000 already counts
        // as expired because the test is >=.
        boolean expiredByOldCheck = elapsed >= TimeUnit.MINUTES.toMillis(timeoutMinutes);
        AdLogger.log(logTag, Strings.decode("")
                + loader.getPositionId() + Strings.decode("")
                + loader.getSourceName() + Strings.decode("")
                + Integer.toHexString(hashCode()) + Strings.decode("")
                + isEmpty + Strings.decode("") + (elapsed / 1000)
                + Strings.decode("") + timeoutMinutes
                + Strings.decode(""), 2);
        boolean expired = expiredByOldCheck;
        AdLoadManager2 loadManager = loader.getLoadManager();
        // Only an empty ad that has timed out gets a second check; every other result stands as
        // computed.
        if (expiredByOldCheck && isEmpty) {
            // 检查广告是否仍被加载管理器持有
            boolean isDependedByOthers;
            // When the load manager is null or in any listed state, only the measure load manager
            // is asked whether it contains this loader. Otherwise the measure manager is preferred
            // and the plain load manager is the fallback.
            if (loadManager == null || loadManager.isLoading() || loadManager.isLoaded() || loadManager.isShowing()
                    || loadManager.isShown() || loadManager.isFailed() || loadManager.isDestroyed()) {
                isDependedByOthers = loader.getMeasureLoadManager() != null
                        && loader.getMeasureLoadManager().containsLoader(loader);
                AdLogger.log(logTag, Strings.decode("") + isDependedByOthers, 2);
            } else {
                AdLoadManager2 measureLoadManager = loader.getMeasureLoadManager() != null ? loader.getMeasureLoadManager() : loader.getLoadManager();
                isDependedByOthers = measureLoadManager != null && measureLoadManager.containsLoader(loader);
                AdLogger.log(logTag, Strings.decode("") + isDependedByOthers, 2);
            }

            // 如果广告仍被持有，使用广告自身的过期时间
            if (isDependedByOthers) {
                int defaultExpireMinutes = loader.getExpireMinutes();
                long defaultTimeoutMillis = TimeUnit.MINUTES.toMillis(defaultExpireMinutes);
                // Example: an empty timeout of 5 minutes, an own timeout of 30 and 10 minutes
                // elapsed give false, so a held empty ad outlives the shorter empty-ad timeout.
                expired = elapsed >= defaultTimeoutMillis;
                AdLogger.info(logTag, Strings.decode("") + loader.getPositionId()
                        + Strings.decode("") + loader.getSourceName() + Strings.decode("")
                        + defaultExpireMinutes + Strings.decode("") + expired);
            } else {
                // The loader is not held, so the first result (expired) stands and this branch
                // only logs it.
                AdLogger.info(logTag, Strings.decode("")
                        + loader.getPositionId()
                        + Strings.decode("") + loader.getSourceName() + Strings.decode("")
                        + timeoutMinutes + Strings.decode(""));
            }
        } else if (expiredByOldCheck) {
            // Logs a non-empty ad that timed out under the loader's own expiry minutes.
            AdLogger.info(logTag, Strings.decode("")
                    + loader.getPositionId()
                    + Strings.decode("") + loader.getSourceName() + Strings.decode("")
                    + timeoutMinutes + Strings.decode(""));
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833856L) {
            System.out.println(cost + "");
        }
        return expired;
    }

    public void setUsed(boolean used) {
        long startTime = System.currentTimeMillis();
        // compareWith, isTimedOut and getRemainingTime never read this flag, so setting it changes
        // neither ordering nor expiry.
        this.used = used;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991833856L) {
            System.out.println(cost + "");
        }
    }
}
