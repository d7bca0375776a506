// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves: loads no ad; only the members this app calls.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Every load answers "no ad" on the main thread: no ad network stands behind this stand-in. */
public class KsLoadManager {
    static final int NO_AD = 40003;

    KsLoadManager() {
    }

    private static String noAdMessage(KsScene scene) {
        return "no ad for position " + (scene != null ? String.valueOf(scene.posId) : null) + ": the Kuaishou stand-in serves none";
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** No bidding service stands behind the stand-in, so there is no token: callers treat empty as "cannot bid". */
    public String getBidRequestToken(KsScene scene) {
        return "";
    }

    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        final String msg = noAdMessage(scene);
        post(() -> listener.onError(NO_AD, msg));
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        final String msg = noAdMessage(scene);
        post(() -> listener.onError(NO_AD, msg));
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        final String msg = noAdMessage(scene);
        post(() -> listener.onError(NO_AD, msg));
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        final String msg = noAdMessage(scene);
        post(() -> listener.onError(NO_AD, msg));
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final String msg = noAdMessage(scene);
        post(() -> listener.onError(NO_AD, msg));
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
