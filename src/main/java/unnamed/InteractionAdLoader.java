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

    public String logTag = Strings.decrypt("");

    private KsInterstitialAd interstitialAd;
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
    public void buildScene() {
        runIfSdkReady(this::loadAd);
    }

    private void loadAd() {
        KsAdSDK.getLoadManager().loadInterstitialAd(buildRequest().build(), new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int i, String s) {
                AdLogger.logError(getAdRequestId(), logTag + Strings.decrypt("") + i + Strings.decrypt("") + s);
                clearLoadingState();
                
                notifyError(i + Strings.decrypt("") + s);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ksInterstitialAds) {
                AdLogger.logInfo(getAdClickTag(), logTag + Strings.decrypt("") + ksInterstitialAds);
                if (ksInterstitialAds == null || ksInterstitialAds.size() == 0) {
                    markLoadFailed();
                    
                    notifyFailure(Strings.decrypt(""));
                    return;
                }
                
                saveInterstitialAd(ksInterstitialAds.get(0));
                setExtraInfo(getInterstitialAd().getMediaExtraInfo());

                setInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdLogger.logInfo(getAdTag(), logTag + Strings.decrypt(""));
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
                            if(getErrorListener() != null) getVideoListener().onAdShow();
                        }

                        @Override
                        public void onPageDismiss() {
                            AdLogger.logInfo(getAdSceneKey(), logTag + Strings.decrypt(""));
                            if(getAdStyleConfig() != null) getCallbackConfig().onAdClosed();
                        }

                        
                        @Override
                        public void onSkippedAd() {
                            AdLogger.logInfo(getPageId(), logTag + Strings.decrypt(""));
                            if(getAdConfig() != null) {
                                getSkipListener().onSkippedVideo();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            AdLogger.logInfo(getAdCloseTag(), logTag + Strings.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            AdLogger.logInfo(getAdUnitId(), logTag + Strings.decrypt("") + i + Strings.decrypt("") + i1);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            AdLogger.logInfo(getVideoPlayStartTag(), logTag + Strings.decrypt(""));
                        }
                    });
                getInterstitialAd().setAdInteractionListener(getInteractionListener());

                if(getAdCallback() != null) {
                    getAdRequestConfig().onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int i) {
                AdLogger.logInfo(getPageDismissTag(), logTag + Strings.decrypt("") + i);
            }
        });
    }

    
    private KsInterstitialAd.AdInteractionListener setInteractionListener(KsInterstitialAd.AdInteractionListener value) {
        return this.listener = value;
    }

    private KsInterstitialAd saveInterstitialAd(KsInterstitialAd value) {
        return this.interstitialAd = value;
    }

    private KsInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    
    private AdCallback getAdConfig() {
        return this.adListener;
    }

    private String getAdUnitId() {
        return this.slotCode;
    }

    private AdCallback getAdStyleConfig() {
        return this.adListener;
    }
    private String getPageDismissTag() {
        return this.slotCode;
    }

    private AdCallback getCallbackConfig() {
        return this.adListener;
    }
    private String getSlotId() {
        return this.slotCode;
    }

    private String getAdClickTag() {
        return this.slotCode;
    }

    private String getAdShowTag() {
        return this.slotCode;
    }

    private String getAdCloseTag() {
        return this.slotCode;
    }

    private String getVideoPlayStartTag() {
        return this.slotCode;
    }

    private String getAdSceneKey() {
        return this.slotCode;
    }

    private KsInterstitialAd.AdInteractionListener getInteractionListener() {
        return listener;
    }
    private AdCallback getVideoListener() {
        return this.adListener;
    }

    private AdCallback getErrorListener() {
        return this.adListener;
    }
    private void markLoadFailed() {
        this.finishLoading();
    }

    private void notifyError(String value) {
        runOnError(value);
    }

    private void clearLoadingState() {
        this.finishLoading();
    }

    private AdCallback getShowListener() {
        return this.adListener;
    }
    private String getPageId() {
        return this.slotCode;
    }

    private AdCallback getSkipListener() {
        return this.adListener;
    }
    private void notifyFailure(String value) {
        runOnError(value);
    }

    private String getAdRequestId() {
        return this.slotCode;
    }

    private String getAdTag() {
        return this.slotCode;
    }

    private AdCallback getAdCallback() {
        return this.adListener;
    }

    
    private AdCallback getAdListener() {
        return this.adListener;
    }

    private AdCallback getAdRequestConfig() {
        return this.adListener;
    }

    @Override
    public Object getCachedData() throws Throwable {
        AdTemplate adTemplate = ((AdTemplate) ReflectUtils.reflect(interstitialAd).field(Strings.decrypt("")).get());
        return (adTemplate != null && adTemplate.adInfoList.size() > 0) ? adTemplate.adInfoList.get(0) : null;
    }

    @Override
    public boolean isReady() {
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
        AdLogger.logShow(slotCode, Strings.decrypt("") + sceneTag);

        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        interstitialAd.setAdInteractionListener(listener);
        // 0 keeps the SDK default; 1 mutes the video
        if (soundMode != 0) {
            config.setVideoSoundEnable(soundMode != 1);
        }

        interstitialAd.showInterstitialAd(activity, config);
    }
}
