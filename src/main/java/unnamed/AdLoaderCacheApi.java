/*
 * Declares a cache of loaders keyed by string, with calls to make, look up, add, recycle and
 * remove loaders under a key, read the entries of one key or of every key, and copy a key's
 * loaders from another cache of the same type through addFromProvider.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * A cache of loaded ad loaders, one set per key: the global caches of AdCacheManager and the per-slot ones of AdLoadManager2.
 */
public interface AdLoaderCacheApi {
    AdLoader createLoader(String key, String adType, String subType, boolean fresh);

    String dumpKey(String key);

    AdLoader obtainLoader(String key, String adType, String subType);

    Set<AdCacheEntry> getEntries(String key);

    void putLoader(String key, AdLoader loader);

    void removeLoaders(String key);

    void addLoader2(String key, AdLoader loader);

    AdLoader createLoaderWithOptions(String key, String adType, String subType, AdLoader preloaded, boolean force, boolean fresh);

    AdLoader[] createLoaders(String key, String adType, String subType, AdLoader preloaded, boolean force);

    boolean hasLoader(String key, String adType, String subType);

    Set<AdCacheEntry> getEntriesByFlag(String key, boolean filtered);

    AdLoader getLoaderByIndex(String key, String adapter, int mode);

    boolean matchesOwner(String adUnitId, String key);

    void addFromProvider(String key, AdLoaderCacheApi source);

    void recycleLoader(String key, AdLoader loader);

    /**
     * The wildcard return type lets an implementation return its own SortedSet subtype; callers
     * can read the sets, but the compiler stops them from adding new sets to the collection.
     */
    Collection<? extends SortedSet<AdCacheEntry>> getAllEntries();
}
