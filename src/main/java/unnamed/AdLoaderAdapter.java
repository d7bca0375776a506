package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * How {@link AdLoadManager} starts a queued loader and takes its result.
 */
public interface AdLoaderAdapter {
    /** Starts the loader's load; false when it was not started. */
    boolean canShow(AdLoader loader);

    String getChannelName();

    /** Takes the loader's result: a timed-out or failed one ({@code isExposure}) is given up. */
    void load(AdLoader loader, boolean isExposure);
}
