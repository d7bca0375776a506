/*
 * Requests an interstitial ad from KsAdSDK, keeps the first ad returned and later shows it on an
 * Activity. onLoad hands the request to runIfSdkReady. The load listener either calls loadNext and
 * reports onLoadFailed, or it stores the ad, applies its media extra info, builds an interaction
 * listener and signals onAdLoaded. That interaction listener forwards click, exposure, dismiss and
 * skip events to the inherited adCallback. showAd needs a successful load first, and getCachedData
 * uses reflection to read the first ad info entry from the stored ad's template.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Loads and shows KsAdSDK interstitial ads.
 */
public class InteractionAdLoader extends AdBidLoader {

    /**
     * Used only as the prefix of each log message; the tag argument passed to AdLogger comes from
     * the inherited super.logTag through the String getters below.
     */
    public String logTag = Strings.decrypt("");

    /**
     * Set only after a non-empty load result, so it stays null after errors or empty lists, and
     * showAd then does nothing.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Built once per successful load and attached to the ad twice: right after the load and again
     * in showAd.
     */
    private KsInterstitialAd.AdInteractionListener listener;

    public InteractionAdLoader(Context context,
                               AdRequest2 request,
                               PositionConfigBean.PositionConfigItem config,
                               AdCallback adListener,
                               AdContainer adContainer,
                               String adHeightInPx) {
        super(context, request, config, adListener, adContainer, adHeightInPx);
    }
    @Override
    public void onLoad() {
        // The load is passed to runIfSdkReady as a method reference instead of being called here
        // directly.
        runIfSdkReady(this::loadInterstitialAd);
    }

    private void loadInterstitialAd() {
        KsAdSDK.getLoadManager().loadInterstitialAd(buildScene().build(), new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int i, String s) {
                // The error code and message are logged, then loadNext runs before the failure is
                // reported; for example code 5 with message x gives the failure text 5, a fixed
                // separator, then x.
                AdLogger.logError(getAdRequestId(), logTag + Strings.decrypt("") + i + Strings.decrypt("") + s);
                clearLoadingState();
                
                notifyError(i + Strings.decrypt("") + s);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ksInterstitialAds) {
                AdLogger.logInfo(getAdClickTag(), logTag + Strings.decrypt("") + ksInterstitialAds);
                // A null list and an empty list are both treated as failure, with loadNext again
                // called before onLoadFailed, the same order as in onError.
                if (ksInterstitialAds == null || ksInterstitialAds.size() == 0) {
                    markLoadFailed();
                    
                    notifyFailure(Strings.decrypt(""));
                    return;
                }
                
                // Only the first ad is kept; any further ads in the list are dropped.
                saveInterstitialAd(ksInterstitialAds.get(0));
                // The ad's media extra info is read from the stored field, so it must be saved
                // before this line.
                applyCustomData(getInterstitialAd().getMediaExtraInfo());

                // Kept in a field so showAd can attach the same listener again before showing.
                setInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdLogger.logInfo(getAdTag(), logTag + Strings.decrypt(""));
                            // Each callback checks adCallback for null before forwarding, since
                            // every AdCallback getter here returns that same field.
                            if (getShowListener() != null) {
                                getAdListener().onAdClicked();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            AdLogger.logInfo(getAdShowTag(), logTag + Strings.decrypt(""));
                        }

                        @Override
                        public void onAdShow() {
                            AdLogger.logInfo(getSlotId(), logTag + Strings.decrypt(""));
                            // The SDK's show event is reported to the callback as an exposure.
                            if(getErrorListener() != null) getVideoListener().onAdExposed();
                        }

                        @Override
                        public void onPageDismiss() {
                            AdLogger.logInfo(getAdSceneKey(), logTag + Strings.decrypt(""));
                            // The SDK's page dismiss event, not onAdClosed, is what forwards
                            // onAdClosed to the callback.
                            if(getAdStyleConfig() != null) getCallbackConfig().onAdClosed();
                        }

                        
                        @Override
                        public void onSkippedAd() {
                            AdLogger.logInfo(getPageId(), logTag + Strings.decrypt(""));
                            if(getSkipConfig() != null) {
                                getSkipListener().onSkippedVideo();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            // Play end, play error and play start events are only logged and not
                            // forwarded.
                            AdLogger.logInfo(getAdCloseTag(), logTag + Strings.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            AdLogger.logInfo(getVideoErrorTag(), logTag + Strings.decrypt("") + i + Strings.decrypt("") + i1);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            AdLogger.logInfo(getVideoPlayStartTag(), logTag + Strings.decrypt(""));
                        }
                    });
                // The listener is attached as soon as the ad is stored, not only at show time.
                getInterstitialAd().setAdInteractionListener(getInteractionListener());

                // onAdLoaded comes last, after the ad and listener are both set, so a callback
                // that shows the ad at once finds them in place.
                if(getAdCallback() != null) {
                    getAdRequestConfig().onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int i) {
                // The request result code is only logged.
                AdLogger.logInfo(getPageDismissTag(), logTag + Strings.decrypt("") + i);
            }
        });
    }

    
    /**
     * Setters return the value they assign.
     */
    private KsInterstitialAd.AdInteractionListener setInteractionListener(KsInterstitialAd.AdInteractionListener value) {
        return this.listener = value;
    }

    private KsInterstitialAd saveInterstitialAd(KsInterstitialAd value) {
        return this.interstitialAd = value;
    }

    private KsInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    
    /**
     * This and every other AdCallback getter in the class return the same inherited adCallback
     * field.
     */
    private AdCallback getSkipConfig() {
        return this.adCallback;
    }

    /**
     * This and every other String getter in the class return the inherited super.logTag.
     */
    private String getVideoErrorTag() {
        return super.logTag;
    }

    private AdCallback getAdStyleConfig() {
        return this.adCallback;
    }
    private String getPageDismissTag() {
        return super.logTag;
    }

    private AdCallback getCallbackConfig() {
        return this.adCallback;
    }
    private String getSlotId() {
        return super.logTag;
    }

    private String getAdClickTag() {
        return super.logTag;
    }

    private String getAdShowTag() {
        return super.logTag;
    }

    private String getAdCloseTag() {
        return super.logTag;
    }

    private String getVideoPlayStartTag() {
        return super.logTag;
    }

    private String getAdSceneKey() {
        return super.logTag;
    }

    private KsInterstitialAd.AdInteractionListener getInteractionListener() {
        return listener;
    }
    private AdCallback getVideoListener() {
        return this.adCallback;
    }

    private AdCallback getErrorListener() {
        return this.adCallback;
    }
    /**
     * Both load-failure paths call loadNext through these helpers before onLoadFailed is called.
     */
    private void markLoadFailed() {
        this.loadNext();
    }

    private void notifyError(String value) {
        onLoadFailed(value);
    }

    private void clearLoadingState() {
        this.loadNext();
    }

    private AdCallback getShowListener() {
        return this.adCallback;
    }
    private String getPageId() {
        return super.logTag;
    }

    private AdCallback getSkipListener() {
        return this.adCallback;
    }
    private void notifyFailure(String value) {
        onLoadFailed(value);
    }

    private String getAdRequestId() {
        return super.logTag;
    }

    private String getAdTag() {
        return super.logTag;
    }

    private AdCallback getAdCallback() {
        return this.adCallback;
    }

    
    private AdCallback getAdListener() {
        return this.adCallback;
    }

    private AdCallback getAdRequestConfig() {
        return this.adCallback;
    }

    @Override
    public Object getCachedData() throws Throwable {
        // Reads a field of the stored ad through ReflectUtils by name and casts it to AdTemplate;
        // reflection failures surface through the declared Throwable.
        AdTemplate adTemplate = ((AdTemplate) ReflectUtils.reflect(interstitialAd).field(Strings.decrypt("")).get());
        // Returns the first adInfo entry, or null when the template is null or its list is empty.
        return (adTemplate != null && adTemplate.adInfoList.size() > 0) ? adTemplate.adInfoList.get(0) : null;
    }

    @Override
    public boolean isReady() {
        // Returns true whatever the load state; showAd itself guards against a missing ad or
        // activity.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd == null || activity == null) {
            return;
        }
        // Logs the show together with finalPriceCents.
        AdLogger.logShow(super.logTag, Strings.decrypt("") + finalPriceCents);

        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        // Reattaches the stored listener so events during this show go to the callbacks.
        interstitialAd.setAdInteractionListener(listener);
        // 0 keeps the SDK default; 1 mutes the video
        if (soundMode != 0) {
            // Any other nonzero value, for example 2, makes soundMode != 1 true and so enables
            // sound.
            config.setVideoSoundEnable(soundMode != 1);
        }

        // The config built above, with the sound setting applied, is passed to the SDK with the
        // activity.
        interstitialAd.showInterstitialAd(activity, config);
    }
}
