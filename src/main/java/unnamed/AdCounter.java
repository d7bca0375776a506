package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** A per-ad tally (shows, eCPM, ARPU) that is told of each ad request and each loaded ad. */
public interface AdCounter {

    void onAdRequest(AdCounterCallback callback);

    void onAdLoaded(AdLoader adLoader, AdCounterCallback callback);

    int getPriority();
}
