package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * Recycles the loaders of a cache set that can no longer be shown, and keeps a pair pick from taking one loader twice.
 */
public final class LoaderCleaner {
    private LoaderCleaner() {
    }

    public static void processLoaders(Set<AdCacheEntry> set, boolean added) {
        if (set == null) {
            return;
        }
        for (AdCacheEntry entry : set) {
            if (entry.isExpired() || entry.loader.isInvalid()) {
                set.remove(entry);
                entry.loader.release();
            }
        }
    }

    public static boolean shouldSkip(String tag, AdLoader first, AdLoader loader) {
        boolean same = first != null && first == loader;
        if (same) {
            AdLogger.log(tag, Strings.decrypt("") + loader.getPositionId());
        }
        return same;
    }
}
