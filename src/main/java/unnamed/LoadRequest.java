package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * What AdCacheManager.obtainLoader takes out of a loader cache; built by AdRequestFactory.Builder.
 */
public class LoadRequest {
    String key;
    boolean create;
    String adType;
    String subType;
    AdLoader preloaded;
    boolean force;
    boolean fresh;

    public String getKey() {
        return key;
    }

    /** A request that does not create takes a look only: the loader stays unused. */
    public boolean isPreload() {
        return !create;
    }

    public String getAdType() {
        return adType;
    }

    public String getSubType() {
        return subType;
    }

    public AdLoader getPreloadedLoader() {
        return preloaded;
    }

    public boolean isFreshRequired() {
        return fresh;
    }

    public boolean isForced() {
        return force;
    }
}
