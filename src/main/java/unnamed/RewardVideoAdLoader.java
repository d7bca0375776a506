/*
 * Loads a rewarded video ad through the ad SDK, connects its interaction callbacks to the host's
 * AdCallback, and shows it on an Activity. onLoad sends a single request. On success it stores the
 * ad, applies its media extra info, attaches a download listener and builds the interaction
 * listener, and only then reports onAdLoaded. On failure it calls loadNext and records the
 * failure. showAd acts only after a successful load: it reattaches the stored listener and
 * registers the cache key and log tags before display. The rewardGranted and adShown fields are
 * shared across the callbacks and decide when reward and error notifications are sent.
 */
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

     /**
      * Assigned only in onRewardVideoAdLoad and null until then, so showAd does nothing before a
      * load succeeds; buildBidJson passes whatever this holds to convertToJson.
      */
     private TTRewardVideoAd rewardVideoAd;
     /**
      * Built once per successful load and attached again in showAd, so this loader's callbacks are
      * the ones in effect when the ad is displayed.
      */
     private TTRewardVideoAd.RewardAdInteractionListener rewardListener;

     /**
      * Set to true in onAdShow; onVideoError reads it so that the error callback is sent only if
      * the ad never reached exposure.
      */
     private boolean adShown = false;

     /**
      * compareAndSet(false, true) lets only the first valid reward arrival call onVideoEnd, even
      * if several arrivals are reported; nothing in this class resets it.
      */
     private final AtomicBoolean rewardGranted = new AtomicBoolean(false);

     /**
      * Combines the position type with this instance's hashCode to tell loaders of the same
      * position type apart; used for the repeated-show check and for tag registration.
      */
     private String cacheKey;
     private ArrayList<String> logTags;

    public RewardVideoAdLoader(Context context, AdRequest2 builder, PositionConfigBean.PositionConfigItem config1, AdCallback callback, AdContainer reporter, String sceneName) {
        super(context, builder, config1, callback, reporter, sceneName);
        // Built once here, so every later check and registration for this loader uses the same
        // key.
        this.cacheKey = Strings.decrypt("") + config1.getAdPositionType() + this.hashCode();
        this.logTags = new ArrayList<>();
        this.logTags.add(Strings.decrypt(""));
    }

    /**
     * Forwards an error to callbacks that accept error details, otherwise signals a plain failure.
     */
    private void notifyError(int code, String message) {
        // Reading the field once means the null check and the call below act on the same callback
        // object.
        AdCallback callback = this.adCallback;
        if (callback != null) {
            // Only an AdErrorCallback receives the code and message; any other callback just
            // learns that showing failed, and the details are dropped.
            if (callback instanceof AdErrorCallback) {
                ((AdErrorCallback) callback).onError(new AdError2(code, message));
            } else {
                callback.onAdShowFailed();
            }
        }
    }

    @Override
    public void onLoad() {
        // The slot and native loader are created per call; the listener below handles both
        // outcomes of the one request sent at the end of this method.
        TTAdNative adNative = this.createAdNative2();
        AdSlot adSlot = this.buildAdSlot();
        TTAdNative.RewardVideoAdListener listener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.logError(RewardVideoAdLoader.this.positionId, RewardVideoAdLoader.this.getClass().getSimpleName() + Strings.decrypt("") + RewardVideoAdLoader.this.logTag + Strings.decrypt("") + RewardVideoAdLoader.this.cacheKey + Strings.decrypt("") + code + Strings.decrypt("") + message);
                // On failure the next source is tried first, and then the failure is recorded with
                // the code and message joined into one string.
                RewardVideoAdLoader.this.loadNext();
                RewardVideoAdLoader.this.onLoadFailed(code + Strings.decrypt("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdLogger.logInfo(RewardVideoAdLoader.this.positionId, RewardVideoAdLoader.this.getClass().getSimpleName() + Strings.decrypt("") + RewardVideoAdLoader.this.logTag + Strings.decrypt("") + RewardVideoAdLoader.this.cacheKey);
                // Stored before anything else so that applyExtraParams, the expiry check in
                // onVideoError and showAd all see this ad.
                RewardVideoAdLoader.this.rewardVideoAd = ad;
                RewardVideoAdLoader.this.applyExtraParams(RewardVideoAdLoader.this.rewardVideoAd.getMediaExtraInfo());
                RewardVideoAdLoader.this.rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdLoader.this));
                RewardVideoAdLoader.this.rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        AdLogger.logInfo(RewardVideoAdLoader.this.positionId, RewardVideoAdLoader.this.getClass().getSimpleName() + Strings.decrypt(""));
                        if (RewardVideoAdLoader.this.adCallback != null) {
                            RewardVideoAdLoader.this.adCallback.onAdDismiss();
                            // The session id is refreshed between onAdDismiss and onAdClosed; with
                            // no callback, neither happens.
                            RewardVideoAdLoader.this.bidInfo.setSessionId(AdConfigManager2.getInstance().getSessionId());
                            RewardVideoAdLoader.this.adCallback.onAdClosed();
                        }

                    }

                    @Override
                    public void onAdShow() {
                        AdLogger.logInfo(RewardVideoAdLoader.this.positionId, Strings.decrypt("") + RewardVideoAdLoader.this.logTag + Strings.decrypt("") + RewardVideoAdLoader.this.cacheKey);
                        // Both bid-info flags are set before onAdExposed runs, so the host sees
                        // them already updated when it reacts to exposure.
                        boolean show = AdConfigManager2.getInstance().isRepeatedShow(RewardVideoAdLoader.this.cacheKey);
                        RewardVideoAdLoader.this.bidInfo.setOverrideFlag(show);
                        boolean taken = AdConfigManager2.getInstance().isSourceHit(Strings.decrypt(""), RewardVideoAdLoader.this.bidInfo.getLegacyValue());
                        RewardVideoAdLoader.this.bidInfo.setArchived(taken);
                        RewardVideoAdLoader.this.adShown = true;
                        if (RewardVideoAdLoader.this.adCallback != null) {
                            RewardVideoAdLoader.this.adCallback.onAdExposed();
                        }
                        // Show tracking runs even without a callback, and uses an empty card name
                        // when there is no container.
                        AdEventTracker.getInstance(RewardVideoAdLoader.this.context).trackShow(RewardVideoAdLoader.this.adContainer != null ? RewardVideoAdLoader.this.adContainer.getCardName() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.logInfo(RewardVideoAdLoader.this.positionId, Strings.decrypt(""));
                        if (RewardVideoAdLoader.this.adCallback != null) {
                            RewardVideoAdLoader.this.bidInfo.setSessionId(AdConfigManager2.getInstance().getSessionId());
                            RewardVideoAdLoader.this.adCallback.onAdClicked();
                        }

                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // This legacy verification is only logged; reward handling happens in
                        // onRewardArrived.
                        AdLogger.logDebug(RewardVideoAdLoader.this.positionId, Strings.decrypt("") + rewardVerify);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardResult result = new RewardResult(extraInfo);
                        AdLogger.logInfo(RewardVideoAdLoader.this.positionId, Strings.decrypt("") + isRewardValid + Strings.decrypt("") + rewardType + Strings.decrypt("") + result.getRewardName() + Strings.decrypt("") + result.getRewardAmount() + Strings.decrypt("") + result.getCustomData());
                        // An invalid reward goes to onAdError with the code and message from the
                        // bundle, and it leaves rewardGranted untouched, so a later valid arrival
                        // can still notify.
                        if (!isRewardValid) {
                            AdLogger.logWarning(RewardVideoAdLoader.this.positionId, Strings.decrypt("") + result.getErrorCode() + Strings.decrypt("") + result.getErrorMessage());
                            if (RewardVideoAdLoader.this.adCallback != null) {
                                RewardVideoAdLoader.this.adCallback.onAdError(new AdError2(result.getErrorCode(), result.getErrorMessage()));
                            }
                        } else if (rewardType == 0) {
                            AdLogger.logDebug(RewardVideoAdLoader.this.positionId, Strings.decrypt("") + result.getRewardName() + Strings.decrypt("") + result.getRewardAmount());
                            if (RewardVideoAdLoader.this.adCallback != null && RewardVideoAdLoader.this.rewardGranted.compareAndSet(false, true)) {
                                RewardVideoAdLoader.this.adCallback.onVideoEnd();
                            }
                        } else {
                            if (RewardVideoAdLoader.this.adCallback != null && RewardVideoAdLoader.this.rewardGranted.compareAndSet(false, true)) {
                                RewardVideoAdLoader.this.adCallback.onVideoEnd();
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
                        AdLogger.logInfo(RewardVideoAdLoader.this.positionId, RewardVideoAdLoader.this.getClass().getSimpleName() + Strings.decrypt(""));
                        if (RewardVideoAdLoader.this.adCallback != null) {
                            RewardVideoAdLoader.this.adCallback.onVideoComplete();
                        }
                        // Completion is tracked whether or not a callback is present.
                        AdEventTracker.getInstance(RewardVideoAdLoader.this.context).trackComplete();
                    }

                    @Override
                    public void onVideoError() {
                        AdConfigManager2.getInstance().isRepeatedShow(RewardVideoAdLoader.this.cacheKey);
                        AdLogger.logInfo(RewardVideoAdLoader.this.positionId, RewardVideoAdLoader.this.getClass().getSimpleName() + Strings.decrypt("") + RewardVideoAdLoader.this.logTag + Strings.decrypt("") + RewardVideoAdLoader.this.cacheKey);
                        AdEventTracker.getInstance(RewardVideoAdLoader.this.context).trackComplete();
                        // True only when an ad is held and the current time is past its expiration
                        // timestamp; for example, with an expiry of 1000 ms and a current time of
                        // 1500 ms, the expiry variant of the reason is reported.
                        boolean expired = RewardVideoAdLoader.this.rewardVideoAd != null && System.currentTimeMillis() > RewardVideoAdLoader.this.rewardVideoAd.getExpirationTimestamp();
                        RewardVideoAdLoader.this.reportShowFailed(RewardVideoAdLoader.this.loadManager, Strings.decrypt("") + (expired ? Strings.decrypt("") : ""));
                        // After exposure the failure goes only to reportShowFailed; before
                        // exposure the host also receives error -500 through notifyError.
                        if (!adShown) {
                            RewardVideoAdLoader.this.notifyError(-500, Strings.decrypt(""));
                        }
                    }
                };
                // Attached at load time as well as in showAd, so the callbacks are live as soon as
                // the host learns the ad is loaded.
                RewardVideoAdLoader.this.rewardVideoAd.setRewardAdInteractionListener(RewardVideoAdLoader.this.rewardListener);
                if (RewardVideoAdLoader.this.adCallback != null) {
                    // Called last, so if the host calls showAd from onAdLoaded, the ad and its
                    // listener are already in place.
                    RewardVideoAdLoader.this.adCallback.onAdLoaded();
                }

            }

            // Both cache notifications are ignored; readiness is signalled only by
            // onRewardVideoAdLoad.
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
    public Object getCachedData() throws Throwable {
        // The cached data is the bid JSON built from the ad this loader holds.
        return this.buildBidJson();
    }

    @Override
    public boolean isBiddingSupported() {
        // Bidding is always reported as supported for this source.
        return true;
    }

    public JSONObject buildBidJson() throws Throwable {
        return this.convertToJson(this.rewardVideoAd);
    }

    @Override
    public String getSourceName() {
        TTAdManager manager = TTAdSdk.getAdManager();
        // Returns a bidding token from the SDK manager for a newly built slot, not a fixed name.
        return manager.getBiddingToken(this.buildAdSlot(), true, 7);
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing, without any callback, when no ad has loaded yet or the activity is null.
        if (this.rewardVideoAd != null && activity != null) {
            this.rewardVideoAd.setRewardAdInteractionListener(this.rewardListener);
            AdConfigManager2 config = AdConfigManager2.getInstance();
            // Tags are registered under this loader's cache key before the ad is displayed.
            config.registerTags(this.cacheKey, this.logTags);
            this.rewardVideoAd.showRewardVideoAd(activity);
        }
    }
}
