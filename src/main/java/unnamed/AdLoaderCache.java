/*
 * Keyed cache of ad loaders. Most methods prepend a decrypted prefix to the caller's key and pass
 * the work to a helper such as obtainLoader, getLoaders, clearKey or addLoader, then return that
 * helper's result. Loaders are grouped in the loaderSets map, whose values are
 * ConcurrentSkipListSet instances of AdCacheEntry, each entry holding a loader. Creation and
 * lookup calls go through a request built with AdRequestFactory.Builder, which carries flags for
 * create, type, tag, cache, force and a supplied loader. Every method except the constructor times
 * itself and prints the elapsed milliseconds only when they exceed a fixed long constant.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Implementing AdLoaderCacheApi lets one instance be passed to another instance's addFromProvider
 * as the source of entries.
 */
public class AdLoaderCache extends AdCacheManager implements AdLoaderCacheApi {

    /**
     * Appends a decrypted suffix to the existing tag, so messages logged with tag, as in
     * matchesOwner, carry this extended tag.
     */
    public AdLoaderCache() {
        String str1 = tag;
        String str2 = Strings.decrypt("");
        tag = str1 + str2;
    }

    /**
     * Builds a request with create set to true and the given cache flag, leaving loader and force
     * unset, and returns whatever obtainLoader gives back for it.
     */
    @Override
    public AdLoader createLoader(String str, @Nullable String str2, @Nullable String str3, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        String str4 = Strings.decrypt("");
        AdLoader createLoader = obtainLoader(AdRequestFactory.Builder.create(str4 + str).setCreate(true).setType(str2).setTag(str3).setCache(z).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833849L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
        return createLoader;
    }

    /**
     * Returns a text dump of one key: a decrypted header, then, only when a set exists under the
     * prefixed key, a separator, the prefixed key, another separator and each loader's name
     * followed by a separator, in the set's sorted order. For a missing key only the header is
     * returned.
     */
    @Override
    public String dumpKey(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(Strings.decrypt(""));
        String str2 = Strings.decrypt("") + str;
        ConcurrentSkipListSet<AdCacheEntry> concurrentSkipListSet = loaderSets.get(str2);
        if (concurrentSkipListSet != null) {
            sb.append(Strings.decrypt(""));
            sb.append(str2);
            sb.append(Strings.decrypt(""));
            for (AdCacheEntry next : concurrentSkipListSet) {
                sb.append(next.loader.getName());
                sb.append(Strings.decrypt(""));
            }
        }
        String sb2 = sb.toString();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833850L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
        return sb2;
    }

    /**
     * Uses the same request shape as createLoader but sets create to false and leaves the cache
     * flag unset, so the result depends on how obtainLoader treats a non-creating request.
     */
    @Override
    public AdLoader obtainLoader(String str, @Nullable String str2, @Nullable String str3) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader createLoader = obtainLoader(AdRequestFactory.Builder.create(Strings.decrypt("") + str).setCreate(false).setType(str2).setTag(str3).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833849L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
        return createLoader;
    }

    /**
     * Returns the set that getLoaders gives for the prefixed key.
     */
    @Override
    public Set<AdCacheEntry> getEntries(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        Set<AdCacheEntry> loaders = getLoaders(Strings.decrypt("") + str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833849L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
        return loaders;
    }

    /**
     * Delegates with the raw key because recycleLoader adds the prefix itself; prefixing here as
     * well would store the loader under a doubly prefixed key.
     */
    @Override
    public void putLoader(String str, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        recycleLoader(str, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833849L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Clears all entries for the prefixed key through clearKey.
     */
    @Override
    public void removeLoaders(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        clearKey(Strings.decrypt("") + str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833849L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Passes adLoader to the inherited removeLoader under the prefixed key; nothing is added here.
     */
    @Override
    public void addLoader2(String str, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        removeLoader(Strings.decrypt("") + str, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833849L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Builds the fullest creation request: create true, plus type, tag, a caller-supplied loader,
     * the force flag z and the cache flag z2.
     */
    @Override
    public AdLoader createLoaderWithOptions(String str, @Nullable String str2, @Nullable String str3, @Nullable AdLoader adLoader, boolean z, boolean z2) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader createLoader = obtainLoader(AdRequestFactory.Builder.create(Strings.decrypt("") + str).setCreate(true).setType(str2).setTag(str3).setLoader(adLoader).setForce(z).setCache(z2).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833849L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
        return createLoader;
    }

    /**
     * Works like createLoaderWithOptions, except that cache is always true and the request goes to
     * obtainLoaderPair, which returns an array of loaders rather than one.
     */
    @Override
    public AdLoader[] createLoaders(String str, @Nullable String str2, @Nullable String str3, @Nullable AdLoader adLoader, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader[] obtainLoaderPair = obtainLoaderPair(AdRequestFactory.Builder.create(Strings.decrypt("") + str).setCreate(true).setType(str2).setTag(str3).setLoader(adLoader).setForce(z).setCache(true).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833849L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
        return obtainLoaderPair;
    }

    /**
     * Prefixes only the key; type and tag are passed to hasLoaderFor unchanged.
     */
    @Override
    public boolean hasLoader(String str, @Nullable String str2, @Nullable String str3) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasLoaderFor = hasLoaderFor(Strings.decrypt("") + str, str2, str3);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833849L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
        return hasLoaderFor;
    }

    /**
     * The flag z goes straight to getLoadersFiltered, which decides what it selects.
     */
    @Override
    public Set<AdCacheEntry> getEntriesByFlag(String str, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        Set<AdCacheEntry> loadersFiltered = getLoadersFiltered(Strings.decrypt("") + str, z);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833850L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
        return loadersFiltered;
    }

    /**
     * Passes the prefixed key, the second string and index i to pollLoader and returns its loader.
     */
    @Override
    public AdLoader getLoaderByIndex(String str, String str2, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader pollLoader = pollLoader(Strings.decrypt("") + str, str2, i);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833849L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
        return pollLoader;
    }

    /**
     * Tells whether any cached loader under the prefixed key str2 has a load manager whose ad unit
     * id equals str. A null str2, or a key absent from loaderSets, gives false at once.
     */
    @Override
    public boolean matchesOwner(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (str2 == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            long j = 1747991833849L;
            if (currentTimeMillis2 > j) {
                System.out.println(currentTimeMillis2 + "");
            }
            return false;
        }
        String str3 = Strings.decrypt("") + str2;
        if (!loaderSets.containsKey(str3)) {
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            long j2 = 1747991833849L;
            if (currentTimeMillis3 > j2) {
                System.out.println(currentTimeMillis3 + "");
            }
            return false;
        }
        ConcurrentSkipListSet<AdCacheEntry> concurrentSkipListSet = loaderSets.get(str3);
        AbstractSet<AdCacheEntry> set = concurrentSkipListSet;
        // A non-empty set is narrowed by filterValid before the check. An empty set is left as it
        // is, so the loop below finds nothing and the method returns false.
        if (set != null && !concurrentSkipListSet.isEmpty()) {
            concurrentSkipListSet = filterValid(concurrentSkipListSet);
            set = concurrentSkipListSet;
        }
        // In debug builds, logs the prefixed key and the current set contents under tag.
        if (AppFacade.isDebugBuild()) {
            AdLogger.log(tag, Strings.decrypt("") + str3 + Strings.decrypt("") + concurrentSkipListSet.toString());
        }
        // When the config's filter switch is on, the search runs on a new HashSet built from the
        // entries instead of on the set itself.
        if (AdConfigProvider.getInstance().isFilterEnabled()) {
            // keep only the entries whose loader fails the isUsable check
            HashSet hashSet = new HashSet();
            for (AdCacheEntry next : concurrentSkipListSet) {
                if (!isUsable(next.loader)) {
                    hashSet.add(next);
                }
            }
            set = hashSet;
        }
        // The first entry whose manager is non-null and whose ad unit id equals str ends the
        // search with true; entries with a null manager are skipped.
        Iterator<AdCacheEntry> it = set.iterator();
        while (it.hasNext()) {
            AdLoadManager2 manager = it.next().loader.getLoadManager();
            if (manager != null && manager.getAdUnitId().equals(str)) {
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                long j3 = 1747991833849L;
                if (currentTimeMillis4 > j3) {
                    System.out.println(currentTimeMillis4 + "");
                }
                return true;
            }
        }
        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
        long j4 = 1747991833849L;
        if (currentTimeMillis5 > j4) {
            System.out.println(currentTimeMillis5 + "");
        }
        return false;
    }

    /**
     * Reads entries from the other source using the unprefixed key and stores them all under this
     * cache's prefixed key through putAllLoaders.
     */
    @Override
    public void addFromProvider(String str, AdLoaderCacheApi adLoaderFactory) {
        long currentTimeMillis = System.currentTimeMillis();
        putAllLoaders(Strings.decrypt("") + str, adLoaderFactory.getEntries(str));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833850L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * release is called on the loader before addLoader stores it under the prefixed key, so the
     * cached loader has already been released when other callers can reach it. A null adLoader
     * throws before anything is stored.
     */
    @Override
    public void recycleLoader(String str, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        adLoader.release();
        addLoader(Strings.decrypt("") + str, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833849L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns the collection from getAllSets, one sorted set per key, typed with a wildcard so
     * callers see SortedSet rather than ConcurrentSkipListSet.
     */
    @Override
    public Collection<? extends SortedSet<AdCacheEntry>> getAllEntries() {
        long currentTimeMillis = System.currentTimeMillis();
        Collection<ConcurrentSkipListSet<AdCacheEntry>> allSets = getAllSets();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        long j = 1747991833850L;
        if (currentTimeMillis2 > j) {
            System.out.println(currentTimeMillis2 + "");
        }
        return allSets;
    }
}
