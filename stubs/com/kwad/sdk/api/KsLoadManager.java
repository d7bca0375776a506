// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves: fills each load with a placeholder ad (none with ads.noFill); only the members this app calls.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * No ad network stands behind this stand-in: each load answers on the main thread with one placeholder ad
 * (KsPlaceholderAd), or, with the system property ads.noFill set, with "no ad".
 */
public class KsLoadManager {
    static final int NO_AD = 40003;

    KsLoadManager() {
    }

    private static String noAdMessage(KsScene scene) {
        return "no ad for position " + (scene != null ? String.valueOf(scene.posId) : null) + ": the stand-in serves none (ads.noFill)";
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Whether loads answer "no ad" (the system property ads.noFill), as for the tests of the paths without an ad. */
    static boolean noFill() {
        return Boolean.getBoolean("ads.noFill");
    }

    private static <T> List<T> one(T ad) {
        return Collections.singletonList(ad);
    }

    /** No bidding service stands behind the stand-in, so there is no token: callers treat empty as "cannot bid". */
    public String getBidRequestToken(KsScene scene) {
        return "";
    }

    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        final String msg = noAdMessage(scene);
        post(() -> {
            if (noFill()) {
                listener.onError(NO_AD, msg);
                return;
            }
            listener.onDrawAdLoad(one(new KsPlaceholderAd()));
        });
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        final String msg = noAdMessage(scene);
        post(() -> {
            if (noFill()) {
                listener.onError(NO_AD, msg);
                return;
            }
            listener.onFeedAdLoad(one(new KsPlaceholderAd()));
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        final String msg = noAdMessage(scene);
        post(() -> {
            if (noFill()) {
                listener.onError(NO_AD, msg);
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(one(new KsPlaceholderAd()));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        final String msg = noAdMessage(scene);
        post(() -> {
            if (noFill()) {
                listener.onError(NO_AD, msg);
                return;
            }
            List<KsFullScreenVideoAd> ads = one(new KsPlaceholderAd());
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final String msg = noAdMessage(scene);
        post(() -> {
            if (noFill()) {
                listener.onError(NO_AD, msg);
                return;
            }
            List<KsRewardVideoAd> ads = one(new KsPlaceholderAd());
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
