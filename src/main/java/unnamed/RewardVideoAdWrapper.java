/*
 * Wraps the SDK's rewarded video ad as a bidding ad loader. onLoad builds the ad with a listener,
 * sets it up and starts loading, and the listener passes each SDK event on to the inherited
 * adCallback. When the ad loads, its price and price level go to applyBidPrice before the callback
 * hears onAdLoaded. Load and video-download failures report through onLoadFailed and then continue
 * with loadNext. showAd and getRawAd need onLoad to have run first, since rewardVideoAd is only
 * created there.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class RewardVideoAdWrapper extends BiddingAdLoader2 {
    /**
     * Null until onLoad runs. It is returned by getAdObject and read through getRewardVideoAd when
     * the load result comes back.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdWrapper(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdCallback callback, AdContainer container, String externalTag) {
        super(context, request, item, callback, container, externalTag);
    }

    @Override
    public void onLoad() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                AdLogger.logInfo(getCodeId(), Strings.decrypt(""));
                if (getAdListener() != null) {
                    getAdListener().onAdExposed();
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.logInfo(getAdUid(), Strings.decrypt(""));
                if (getSkipCallback() != null) {
                    getRewardListener().onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                AdLogger.logInfo(getAdKey(), Strings.decrypt(""));
                // The null check and both calls use the same adCallback, so a dismiss and then a
                // close are sent only when a callback is set.
                if (getLoadListener() != null) {
                    getErrorListener().onAdDismiss();
                    getCloseCallback().onAdClosed();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.logInfo(getAdIdentifier(), Strings.decrypt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.logError(getAdSlotId(), Strings.decrypt(""));
                // Reports the failure first and then calls releaseAd, which calls loadNext. The
                // next loader therefore starts only after this one is marked failed.
                reportDownloadFailure(Strings.decrypt(""));
                onDownloadFailedCleanup();
            }

            @Override
            public void onAdFailed(String message) {
                // The SDK message is added to the log line and also passed on as the failure
                // reason.
                AdLogger.logError(getAdKey(), Strings.decrypt("") + message);
                notifyAdFailed(message);
                releaseAd();
            }

            @Override
            public void onAdSkip(float playScale) {
                AdLogger.logInfo(getPlacementId(), Strings.decrypt(""));
                if (getDownloadListener() != null) {
                    getRewardListener().onSkippedVideo();
                }
            }

            @Override
            public void onAdLoaded() {
                AdLogger.logInfo(getCodeId(), Strings.decrypt(""));
                // Reads the SDK's price and price level right after a successful load. Bidding
                // then sees this ad's price before the callback is told the ad has loaded.
                applyBidPrice(getRewardVideoAd().getPECPM(), getRewardVideoAd().getECPMLevel());
                if (getFailListener() != null) {
                    getShowListener().onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                AdLogger.logInfo(getTagId(), Strings.decrypt(""));
                if (getCompleteListener() != null) {
                    getPlayListener().onVideoComplete();
                }
            }

            @Override
            public void onRewardVerify(boolean flag) {
                // The flag is logged before the branch, so both outcomes leave a log line.
                AdLogger.logInfo(getTagId(), Strings.decrypt("") + flag);
                if (getFailListener() != null) {
                    // A true flag sends onVideoEnd. A false flag sends an AdError2 with code -500
                    // through adCallback cast to AdErrorCallback, so the callback must implement
                    // that interface or the cast throws.
                    if (flag) {
                        AdLogger.logInfo(getAdUid(), Strings.decrypt(""));
                        getSkipListener().onVideoEnd();
                    } else {
                        ((AdErrorCallback) getVerifyListener()).onError(new AdError2(-500, Strings.decrypt("")));
                    }
                }
            }
        }, false);

        // Every setting is applied before load(), so all of them are part of the request. The user
        // id, extra info and request parameters come from inherited builders.
        rewardVideoAd.setAppSid(AppFacade.getConfig().getSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(buildUserId());
        rewardVideoAd.setExtraInfo(buildMediaExtra());
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        rewardVideoAd.load();
    }

    @Override
    public Object getAdObject() {
        return rewardVideoAd;
    }

    // Reads a nested internal object of the SDK ad through two reflective field lookups.
    @Override
    public Object getRawAd() throws Throwable {
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(Strings.decrypt("")).get()).field(Strings.decrypt("")).get();
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is not used; the SDK ad is shown on its own.
        rewardVideoAd.show();
    }

    @Override
    public boolean isReady() {
        // Returns true without asking the SDK ad whether it has finished loading.
        return true;
    }

    @Override
    public boolean isBiddingSupported() {
        return super.isBiddingSupported();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * Each of the listener getters returns the same adCallback. In every listener method, the
     * object that is null-checked is the same object that is then called.
     */
    private AdCallback getAdListener() {
        return adCallback;
    }

    private AdCallback getSkipCallback() {
        return adCallback;
    }

    private AdCallback getRewardListener() {
        return adCallback;
    }

    private AdCallback getDownloadListener() {
        return adCallback;
    }

    private AdCallback getErrorListener() {
        return adCallback;
    }

    private AdCallback getCompleteListener() {
        return adCallback;
    }

    private AdCallback getPlayListener() {
        return adCallback;
    }

    private RewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    /**
     * Each of the id getters returns adId, which is used only as the key for log lines.
     */
    private String getTagId() {
        return adId;
    }

    private String getAdKey() {
        return adId;
    }

    private AdCallback getVerifyListener() {
        return adCallback;
    }

    private AdCallback getSkipListener() {
        return adCallback;
    }

    private AdCallback getCloseCallback() {
        return adCallback;
    }

    private AdCallback getShowListener() {
        return adCallback;
    }

    private AdCallback getLoadListener() {
        return adCallback;
    }

    private AdCallback getFailListener() {
        return adCallback;
    }

    private String getAdSlotId() {
        return adId;
    }

    private String getPlacementId() {
        return adId;
    }

    private String getCodeId() {
        return adId;
    }

    private String getAdIdentifier() {
        return adId;
    }

    private String getAdUid() {
        return adId;
    }

    /**
     * Both failure paths, a failed load and a failed video download, end in onLoadFailed with
     * their message.
     */
    private void reportDownloadFailure(String message) {
        onLoadFailed(message);
    }

    private void onDownloadFailedCleanup() {
        releaseAd();
    }

    private void notifyAdFailed(String message) {
        onLoadFailed(message);
    }

    /**
     * Runs after each reported failure and hands control to loadNext.
     */
    private void releaseAd() {
        loadNext();
    }
}
