// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: loads no ad; only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Every load answers "no ad" on the main thread: no ad network stands behind this stand-in. */
public class TTAdNative {
    static final int NO_AD = 20001;

    TTAdNative() {
    }

    static String noAdMessage(AdSlot slot) {
        return "no ad for code " + (slot != null ? slot.codeId : null) + ": the CSJ stand-in serves none";
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * timeoutMs is ignored and the failure is posted at once, while the SDK uses it as the splash
     * load timeout.
     */
    public void loadSplashAd(AdSlot slot, final CSJSplashAdListener listener, int timeoutMs) {
        final CSJAdError error = new CSJAdError(NO_AD, noAdMessage(slot));
        post(() -> listener.onSplashLoadFail(error));
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        final String msg = noAdMessage(slot);
        post(() -> listener.onError(NO_AD, msg));
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        final String msg = noAdMessage(slot);
        post(() -> listener.onError(NO_AD, msg));
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        final String msg = noAdMessage(slot);
        post(() -> listener.onError(NO_AD, msg));
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
