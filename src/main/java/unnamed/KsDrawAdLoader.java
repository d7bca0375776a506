/*
 * Loads one draw ad through the KsAdSDK load manager and shows it in the ad container. onLoad
 * waits for the SDK through runIfSdkReady, then loadDrawAd requests ads for the built scene. On
 * success the first ad is stored, gets an interaction listener that forwards clicks and shows to
 * adCallback, and onAdLoaded fires. On an empty result or an error the loader calls loadNext and
 * reports the failure. showAd and getCachedData read the stored ad, so they depend on a successful
 * load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class KsDrawAdLoader extends AdBidLoader {
    private KsDrawAd drawAd;

    private KsDrawAd.AdInteractionListener interactionListener;

    public KsDrawAdLoader(Context context, AdRequest2 adRequest2, PositionConfigBean.PositionConfigItem config,
                          AdCallback callback, AdContainer adContainer, String parallelId) {
        super(context, adRequest2, config, callback, adContainer, parallelId);
    }

    private void loadDrawAd() {
        // The listener answers asynchronously, and drawAd and interactionListener are set only in
        // its success branch, so both stay null until a usable result arrives.
        KsAdSDK.getLoadManager().loadDrawAd(buildScene().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                AdLogger.logInfo(logTag, Strings.decrypt(""));
                // Only the first element is used, so a list such as [null, ad] still counts as a
                // failure.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    drawAd = adList.get(0);
                    applyCustomData(drawAd.getMediaExtraInfo());
                    // Clicks map to onAdClicked and shows to onAdExposed. Video playback events
                    // are only logged.
                    interactionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdLogger.logEvent(logTag, Strings.decrypt(""));
                            if (adCallback != null) {
                                adCallback.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AdLogger.logEvent(logTag, Strings.decrypt(""));
                            if (adCallback != null) {
                                adCallback.onAdExposed();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            AdLogger.logEvent(logTag, Strings.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayError() {
                            AdLogger.logEvent(logTag, Strings.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayPause() {
                            AdLogger.logEvent(logTag, Strings.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayResume() {
                            AdLogger.logEvent(logTag, Strings.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayStart() {
                            AdLogger.logEvent(logTag, Strings.decrypt(""));
                        }
                    };
                    // The listener is attached before onAdLoaded, so the ad already forwards
                    // events when the callback hears it is loaded.
                    drawAd.setAdInteractionListener(interactionListener);
                    if (adCallback != null) {
                        adCallback.onAdLoaded();
                    }
                } else {
                    // loadNext runs before the failure is reported, the same order as in onError.
                    loadNext();
                    onLoadFailed(Strings.decrypt(""));
                }
            }

            @Override
            public void onError(int code, String msg) {
                AdLogger.logInfo(logTag, Strings.decrypt("") + code + Strings.decrypt("") + msg);
                loadNext();
                // The failure message puts the numeric code and the SDK message on either side of
                // a separator string.
                onLoadFailed(code + Strings.decrypt("") + msg);
            }
        });
    }

    @Override
    public void onLoad() {
        // Passing loadDrawAd as a method reference means the request starts only when
        // runIfSdkReady runs it.
        runIfSdkReady(this::loadDrawAd);
    }

    @Override
    public Object getCachedData() throws Throwable {
        // The ad template is a private field of the SDK's draw ad, read through reflection.
        AdTemplate adTemplate = ReflectUtils.reflect(drawAd).field(Strings.decrypt("")).get();
        AdInfo adInfo = null;
        // A null template or an empty adInfoList makes the method return null. Otherwise the first
        // AdInfo is returned.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public boolean isReady() {
        // Reports ready whether or not drawAd has loaded. showAd does its own null checks.
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing is added when drawAd or activity is null, or when the draw view returned for
        // this activity already has a parent.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null) {
            if (adContainer != null && adContainer.getContainerView() != null) {
                AdLogger.logDebug(logTag, Strings.decrypt("") + finalPriceCents);
                // The listener built at load time is set again on each show, before the view is
                // attached.
                drawAd.setAdInteractionListener(interactionListener);
                adContainer.getContainerView().addView(drawAd.getDrawView(activity));
            }
        }
    }
}
