// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves: the placeholder ad each load gets; only the members this app calls.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * One placeholder ad of any kind. A view ad (feed, draw) is one solid block with the word "Ad", and reports shown
 * once it is on screen; a full-screen ad (reward, full-screen video, interstitial) reports, when shown, shown, then
 * played to its end (a reward ad: rewarded), then closed.
 */
final class KsPlaceholderAd implements KsRewardVideoAd, KsFullScreenVideoAd, KsInterstitialAd, KsFeedAd, KsDrawAd {
    private RewardAdInteractionListener reward;
    private FullScreenVideoAdInteractionListener fullScreen;
    private KsInterstitialAd.AdInteractionListener interstitial;
    private KsFeedAd.AdInteractionListener feed;
    private KsDrawAd.AdInteractionListener draw;
    private View view;

    private static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public boolean isAdEnable() {
        return true;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        reward = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        post(() -> {
            reward.onVideoPlayStart();
            reward.onVideoPlayEnd();
            reward.onRewardVerify();
            reward.onPageDismiss();
        });
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreen = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        post(() -> {
            fullScreen.onVideoPlayStart();
            fullScreen.onVideoPlayEnd();
            fullScreen.onPageDismiss();
        });
    }

    @Override
    public void setAdInteractionListener(KsInterstitialAd.AdInteractionListener listener) {
        interstitial = listener;
    }

    @Override
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        post(() -> {
            interstitial.onAdShow();
            interstitial.onAdClosed();
            interstitial.onPageDismiss();
        });
    }

    @Override
    public void setVideoSoundEnable(boolean enable) {
    }

    @Override
    public void setAdInteractionListener(KsFeedAd.AdInteractionListener listener) {
        feed = listener;
    }

    @Override
    public View getFeedView(Context context) {
        return view(context);
    }

    @Override
    public void setAdInteractionListener(KsDrawAd.AdInteractionListener listener) {
        draw = listener;
    }

    @Override
    public View getDrawView(Context context) {
        return view(context);
    }

    /** The block, made once; it reports the ad shown when it is first attached to a window. */
    private View view(Context context) {
        if (view == null) {
            TextView block = new TextView(context);
            block.setText("Ad");
            block.setGravity(Gravity.CENTER);
            block.setTextColor(Color.WHITE);
            block.setBackgroundColor(Color.rgb(0x60, 0x60, 0x60));
            block.setMinHeight((int) (90 * context.getResources().getDisplayMetrics().density));
            block.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean shown;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (shown) return;
                    shown = true;
                    if (feed != null) feed.onAdShow();
                    if (draw != null) draw.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = block;
        }
        return view;
    }
}
