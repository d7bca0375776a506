package unnamed;

/**
 * The loader cache of the bidding mode (AdCacheManager.getTracker, createTracker).
 */
public class TrackerImpl extends AdLoaderCache {
    public TrackerImpl() {
    }

    public TrackerImpl(String key) {
        tag += key;
    }
}
