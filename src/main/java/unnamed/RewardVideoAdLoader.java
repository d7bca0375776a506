package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 穿山甲激励视频广告加载器
 */
public class RewardVideoAdLoader extends CsjBiddingAdSource {

     private TTRewardVideoAd rewardVideoAd;
     private TTRewardVideoAd.RewardAdInteractionListener rewardListener;

     private boolean adShown = false;

     private final AtomicBoolean rewardGranted = new AtomicBoolean(false);

     private String cacheKey;
     private ArrayList<String> logTags;

    public RewardVideoAdLoader(Context context, AdRequest2 builder, PositionConfigBean.PositionConfigItem config1, AdCallback callback, AdContainer reporter, String sceneName) {
        super(context, builder, config1, callback, reporter, sceneName);
        this.cacheKey = Strings.decrypt("") + config1.getAdPositionType() + this.hashCode();
        this.logTags = new ArrayList<>();
        this.logTags.add(Strings.decrypt(""));
    }

    /**
     * Forwards an error to callbacks that accept error details, otherwise signals a plain failure.
     */
    private void notifyError(int code, String message) {
        AdCallback callback = this.adCallback;
        if (callback != null) {
            if (callback instanceof DetailedAdCallback) {
                ((DetailedAdCallback) callback).onShowError(new AdError2(code, message));
            } else {
                callback.onAdShowFailed();
            }
        }
    }

    @Override
    public void onBiddingCancelled() {
        TTAdNative adNative = this.createAdNative2();
        AdSlot adSlot = this.buildAdSlot();
        TTAdNative.RewardVideoAdListener listener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.logError(RewardVideoAdLoader.this.slotId, RewardVideoAdLoader.this.getClass().getSimpleName() + Strings.decrypt("") + RewardVideoAdLoader.this.sceneName + Strings.decrypt("") + RewardVideoAdLoader.this.extraData + Strings.decrypt("") + code + Strings.decrypt("") + message);
                RewardVideoAdLoader.this.markAdShown();
                RewardVideoAdLoader.this.setExpireTag(code + Strings.decrypt("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdLogger.logInfo(RewardVideoAdLoader.this.slotId, RewardVideoAdLoader.this.getClass().getSimpleName() + Strings.decrypt("") + RewardVideoAdLoader.this.sceneName + Strings.decrypt("") + RewardVideoAdLoader.this.extraData);
                RewardVideoAdLoader.this.rewardVideoAd = ad;
                RewardVideoAdLoader.this.applyExtraParams(RewardVideoAdLoader.this.rewardVideoAd.getMediaExtraInfo());
                RewardVideoAdLoader.this.rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdLoader.this));
                RewardVideoAdLoader.this.rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        AdLogger.logInfo(RewardVideoAdLoader.this.slotId, RewardVideoAdLoader.this.getClass().getSimpleName() + Strings.decrypt(""));
                        if (RewardVideoAdLoader.this.adCallback != null) {
                            RewardVideoAdLoader.this.adCallback.reportClosed();
                            RewardVideoAdLoader.this.bidInfo.setDirtyFlag(AdConfigManager2.getInstance().getPlacementId());
                            RewardVideoAdLoader.this.adCallback.onAdClosed();
                        }

                    }

                    @Override
                    public void onAdShow() {
                        AdLogger.logInfo(RewardVideoAdLoader.this.slotId, Strings.decrypt("") + RewardVideoAdLoader.this.sceneName + Strings.decrypt("") + RewardVideoAdLoader.this.extraData);
                        boolean show = AdConfigManager2.getInstance().isAdCached(RewardVideoAdLoader.this.cacheKey);
                        RewardVideoAdLoader.this.bidInfo.setRetained(show);
                        boolean taken = AdConfigManager2.getInstance().checkAdState(Strings.decrypt(""), RewardVideoAdLoader.this.bidInfo.getLegacyValue());
                        RewardVideoAdLoader.this.bidInfo.setArchived(taken);
                        RewardVideoAdLoader.this.adShown = true;
                        if (RewardVideoAdLoader.this.adCallback != null) {
                            RewardVideoAdLoader.this.adCallback.notifyShow();
                        }
                        AdEventTracker.getInstance(RewardVideoAdLoader.this.application).trackAdShow(RewardVideoAdLoader.this.reporter != null ? RewardVideoAdLoader.this.reporter.getAdTag() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.logInfo(RewardVideoAdLoader.this.slotId, Strings.decrypt(""));
                        if (RewardVideoAdLoader.this.adCallback != null) {
                            RewardVideoAdLoader.this.bidInfo.setDirtyFlag(AdConfigManager2.getInstance().getPlacementId());
                            RewardVideoAdLoader.this.adCallback.onAdClicked();
                        }

                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        AdLogger.logDebug(RewardVideoAdLoader.this.slotId, Strings.decrypt("") + rewardVerify);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardResult result = new RewardResult(extraInfo);
                        AdLogger.logInfo(RewardVideoAdLoader.this.slotId, Strings.decrypt("") + isRewardValid + Strings.decrypt("") + rewardType + Strings.decrypt("") + result.getRewardName() + Strings.decrypt("") + result.getRewardAmount() + Strings.decrypt("") + result.getCustomData());
                        if (!isRewardValid) {
                            AdLogger.logWarning(RewardVideoAdLoader.this.slotId, Strings.decrypt("") + result.getErrorCode() + Strings.decrypt("") + result.getErrorMessage());
                            if (RewardVideoAdLoader.this.adCallback != null) {
                                ((DetailedAdCallback) RewardVideoAdLoader.this.adCallback).onAdError(new AdError2(result.getErrorCode(), result.getErrorMessage()));
                            }
                        } else if (rewardType == 0) {
                            AdLogger.logDebug(RewardVideoAdLoader.this.slotId, Strings.decrypt("") + result.getRewardName() + Strings.decrypt("") + result.getRewardAmount());
                            if (RewardVideoAdLoader.this.adCallback != null && RewardVideoAdLoader.this.rewardGranted.compareAndSet(false, true)) {
                                RewardVideoAdLoader.this.adCallback.reportReward();
                            }
                        } else {
                            if (RewardVideoAdLoader.this.adCallback != null && RewardVideoAdLoader.this.rewardGranted.compareAndSet(false, true)) {
                                RewardVideoAdLoader.this.adCallback.reportReward();
                            }

                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (RewardVideoAdLoader.this.adCallback != null) {
                            RewardVideoAdLoader.this.adCallback.onSkippedVideo();
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.logInfo(RewardVideoAdLoader.this.slotId, RewardVideoAdLoader.this.getClass().getSimpleName() + Strings.decrypt(""));
                        if (RewardVideoAdLoader.this.adCallback != null) {
                            RewardVideoAdLoader.this.adCallback.reportVideoComplete();
                        }
                        AdEventTracker.getInstance(RewardVideoAdLoader.this.application).trackVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        AdConfigManager2.getInstance().isAdCached(RewardVideoAdLoader.this.cacheKey);
                        AdLogger.logInfo(RewardVideoAdLoader.this.slotId, RewardVideoAdLoader.this.getClass().getSimpleName() + Strings.decrypt("") + RewardVideoAdLoader.this.sceneName + Strings.decrypt("") + RewardVideoAdLoader.this.extraData);
                        AdEventTracker.getInstance(RewardVideoAdLoader.this.application).trackVideoComplete();
                        boolean expired = RewardVideoAdLoader.this.rewardVideoAd != null && System.currentTimeMillis() > RewardVideoAdLoader.this.rewardVideoAd.getExpirationTimestamp();
                        RewardVideoAdLoader.this.reportShowFailure(Strings.decrypt("") + (expired ? Strings.decrypt("") : ""));
                        if (!adShown) {
                            RewardVideoAdLoader.this.notifyError(-500, Strings.decrypt(""));
                        }
                    }
                };
                RewardVideoAdLoader.this.rewardVideoAd.setRewardAdInteractionListener(RewardVideoAdLoader.this.rewardListener);
                if (RewardVideoAdLoader.this.adCallback != null) {
                    RewardVideoAdLoader.this.adCallback.onAdLoaded();
                }

            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        };
        adNative.loadRewardVideoAd(adSlot, listener);
    }

    @Override
    public Object buildBidResult() throws Throwable {
        return this.buildBidJson();
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    public JSONObject buildBidJson() throws Throwable {
        return this.convertToJson(this.rewardVideoAd);
    }

    @Override
    public String getSourceName() {
        TTAdManager manager = TTAdSdk.getAdManager();
        return manager.getBiddingToken(this.buildAdSlot(), true, 7);
    }

    @Override
    public void showAd(Activity activity) {
        if (this.rewardVideoAd != null && activity != null) {
            this.rewardVideoAd.setRewardAdInteractionListener(this.rewardListener);
            AdConfigManager2 config = AdConfigManager2.getInstance();
            config.recordAdShow(this.cacheKey, this.logTags);
            this.rewardVideoAd.showRewardVideoAd(activity);
        }
    }
}
