package unnamed;

/**
 * The loader cache of the cache mode (AdCacheManager.getSessionFactory, newSession).
 */
public class AdRequestImpl extends AdLoaderCache {
    public AdRequestImpl() {
    }

    public AdRequestImpl(String key) {
        tag += key;
    }
}
