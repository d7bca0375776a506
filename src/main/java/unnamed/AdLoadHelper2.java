/*
 * Declares the calls that set up a load queue (tag, position, list of AdItem), drive it (start,
 * schedule, request, mark loading) and report each loader's failure or release back to it, plus
 * clearing and teardown; the interface holds no state or call order itself.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Runs the queued loads of an {@link AdLoadController2}; {@link AdLoadManager} is the one implementation.
 */
public interface AdLoadHelper2 {
    boolean tryStartNext(AdLoader excluded);

    void onAdLoaderRelease(AdLoader loader, boolean isError);

    void setup(String tag, String messagePrefix, String debugTag);

    void requestLoad(AdLoader loader, boolean isExposure);

    void clearAll();

    void scheduleLoad(String key, int index);

    boolean isLoading();

    boolean isHigherPriority(AdLoader loader, AdLoader next);

    String describe(AdLoader loader);

    void setLoading();

    void setQueue(List<AdItem> queue);

    void startNext();

    void onLoadFailed(AdLoader loader, int errorCode);

    void setPosition(String position);

    void destroy();
}
