package unnamed;

/**
 * The loader cache of the plain mode (AdCacheManager.getConfig, createConfig).
 */
public class AdConfigImpl extends AdLoaderCache {
    public AdConfigImpl() {
    }

    public AdConfigImpl(String key, boolean enabled) {
        tag += key;
        disabled = !enabled;
    }
}
