/*
 * Adapts a full-screen UnifiedInterstitialAD from the imported ads SDK to the BaseAdAdapter
 * contract, and reports it as a reward video source. onLoad checks for an Activity, builds the SDK
 * ad with the position id (plus the bid token when one is set), applies the sound option and
 * starts the request. Later, the anonymous SDK listeners forward load, exposure, click, video
 * completion and close events to the shared adCallback. A failed request is routed to loadNext
 * followed by onLoadFailed. The bid hooks send win or loss notices on that same ad object, showAd
 * displays it, and destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Every instance holds at most one SDK ad object at a time. onLoad replaces it on each call. All
 * other methods act on whichever object was created last.
 */
public class GdtRewardVideoAd extends BaseAdAdapter {

    // ========== 核心广告对象 ==========
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Only hands every argument to the base class. No SDK object is created until onLoad runs.
     */
    public GdtRewardVideoAd(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem adConfig, AdCallback callback, AdContainer fullscreenVideoAdView, String toastPrefix) {
        super(context, adRequest, adConfig, callback, fullscreenVideoAdView, toastPrefix);
    }

    /**
     * Returns the inherited adCallback field as it stands, which may be null. Every static get*
     * accessor in this class except getInterstitialAd returns this same field. That is why a
     * listener can null-check through one accessor and then call through another.
     */
    public static AdCallback getAdData(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdCallback result = instance.adCallback;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830142L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    public static AdCallback getAdInfo(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdCallback result = instance.adCallback;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    public static AdCallback getAdConfig(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdCallback result = instance.adCallback;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    public static AdCallback getLoadListener(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdCallback result = instance.adCallback;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    public static AdCallback getClickCallback(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdCallback result = instance.adCallback;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830142L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    public static AdCallback getClickListener(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdCallback result = instance.adCallback;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    /**
     * Writes the inherited loadSuccess flag and returns the value it was given. onADReceive is the
     * only caller shown, and it passes true. No path shown here sets the flag back to false.
     */
    public static boolean setAdLoaded(GdtRewardVideoAd instance, boolean loaded) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        instance.loadSuccess = loaded;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return loaded;
    }

    /**
     * Returns adCallback, like the other accessors. onVideoComplete uses it as the null guard
     * before calling through getMediaListener.
     */
    public static AdCallback getVideoCallback(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdCallback result = instance.adCallback;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    /** 应用视频配置 */
    private void applyVideoOption() {
        // Must run after onLoad assigns interstitialAd. Before that point the null check would
        // skip the options, or apply them to the ad left over from an earlier load.
        long hotfixCallSuperTime = System.currentTimeMillis();
        // A soundMode of 0 leaves the SDK defaults untouched. A soundMode of 1 mutes both autoplay
        // and the detail page. Any other nonzero value unmutes both; for example, 2 gives mute =
        // false, so both setters receive false.
        if (interstitialAd != null && soundMode != 0) {
            boolean mute = soundMode == 1;
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(mute)
                    .setDetailPageMuted(mute)
                    .build();
            interstitialAd.setVideoOption(videoOption);
        }
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
    }

    /**
     * Exposes the current SDK object for the anonymous listeners. It returns null if onLoad has
     * not created one.
     */
    public static UnifiedInterstitialAD getInterstitialAd(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        UnifiedInterstitialAD result = instance.interstitialAd;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    /**
     * Forwards the message to onLoadFailed only. Unlike the two failure paths inside onLoad, it
     * does not call loadNext first.
     */
    public static void reportError(GdtRewardVideoAd instance, String error) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        instance.onLoadFailed(error);
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
    }

    public static AdCallback getAdListener(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdCallback result = instance.adCallback;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    /**
     * Only calls loadNext. No field of this class is changed here.
     */
    public static void resetAdState(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        instance.loadNext();
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
    }

    public static AdCallback getCloseListener(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdCallback result = instance.adCallback;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830142L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    public static AdCallback getAdCallback(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdCallback result = instance.adCallback;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830142L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    /**
     * Returns adCallback. onVideoComplete calls onVideoComplete on the object it returns.
     */
    public static AdCallback getMediaListener(GdtRewardVideoAd instance) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdCallback result = instance.adCallback;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    @Override
    public void onLoad() {
        long hotfixCallSuperTime = System.currentTimeMillis();
        // The SDK constructor below needs an Activity. Without one the load fails at once,
        // following the same loadNext-then-onLoadFailed order as onNoAD. The same message is
        // logged, reported and, in debug mode only, shown in a toast together with the position
        // id.
        if (getActivity() == null) {
            final String msg = StringDecoder.decode("");
            AdLogger.log(logTag,msg );
            loadNext();
            onLoadFailed(msg);
            if (AppFacade.getConfig().isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode("") + positionId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
            if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
            return;
        }

        // The SDK calls these methods back during and after loadFullScreenAD. They refer to
        // interstitialAd through the field, so they see the object assigned below.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long hotfixCallSuperTime = System.currentTimeMillis();
                AdLogger.log(null,StringDecoder.decode(""));
                // 获取 eCPM 和 eCPMLevel 信息
                onBidResult(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyExtras(interstitialAd.getExtraInfo());

                // Marks the load as successful before adCallback hears about it. After that check,
                // onAdLoaded is called through a different accessor that reads the same field.
                setAdLoaded(GdtRewardVideoAd.this, true);
                if (getLoadListener(GdtRewardVideoAd.this) != null) {
                    getAdInfo(GdtRewardVideoAd.this).onAdLoaded();
                }

                // The media listener is attached only once the ad has been received. Of its
                // methods, only onVideoComplete reaches adCallback; all the others only log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long hotfixCallSuperTime = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decode(""));
                        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                        if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
                    }

                    @Override
                    public void onVideoLoading() {
                        long hotfixCallSuperTime = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decode(""));
                        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                        if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
                    }

                    @Override
                    public void onVideoReady(long l) {
                        long hotfixCallSuperTime = System.currentTimeMillis();
                        // Appends the value the SDK passes to onVideoReady to the log line.
                        AdLogger.log(null,StringDecoder.decode("") + l);
                        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                        if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
                    }

                    @Override
                    public void onVideoStart() {
                        long hotfixCallSuperTime = System.currentTimeMillis();
                        AdLogger.log(null,StringDecoder.decode(""));
                        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                        if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
                    }

                    @Override
                    public void onVideoPause() {
                        long hotfixCallSuperTime = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decode(""));
                        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                        if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
                    }

                    @Override
                    public void onVideoComplete() {
                        long hotfixCallSuperTime = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decode(""));
                        // Guards through getVideoCallback and calls through getMediaListener. Both
                        // return adCallback, so the guard covers the call.
                        if (getVideoCallback(GdtRewardVideoAd.this) != null) {
                            getMediaListener(GdtRewardVideoAd.this).onVideoComplete();
                        }
                        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                        if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long hotfixCallSuperTime = System.currentTimeMillis();
                        // The error message and code are appended only when the SDK supplies a
                        // non-null AdError. Otherwise an empty string is appended.
                        AdLogger.log(null, StringDecoder.decode("") + (adError != null ?
                                StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") +
                                        adError.getErrorCode() : ""));
                        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                        if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long hotfixCallSuperTime = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decode(""));
                        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                        if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
                    }

                    @Override
                    public void onVideoPageClose() {
                        long hotfixCallSuperTime = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decode(""));
                        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                        if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
                    }
                });
                long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
            }

            @Override
            public void onVideoCached() {
                long hotfixCallSuperTime = System.currentTimeMillis();
                AdLogger.log(null,StringDecoder.decode(""));
                long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
            }

            @Override
            public void onNoAD(AdError adError) {
                long hotfixCallSuperTime = System.currentTimeMillis();
                // A report is sent here before the failure is passed on, which the
                // missing-Activity path in onLoad does not do.
                sendReport("", 0, 3);
                AdLogger.log(null,StringDecoder.decode("") + adError.getErrorMsg());

                // loadNext runs before onLoadFailed, in the same order as the missing-Activity
                // path. The failure text is the SDK error code, then a decoded separator, then the
                // SDK error message.
                loadNext();
                onLoadFailed(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
            }

            @Override
            public void onADExposure() {
                long hotfixCallSuperTime = System.currentTimeMillis();
                AdLogger.log(null,StringDecoder.decode(""));
                // Checks through getAdConfig, which, despite its name, returns adCallback, the
                // same object whose onAdExposed is then called.
                if (getAdConfig(GdtRewardVideoAd.this) != null) {
                    getAdListener(GdtRewardVideoAd.this).onAdExposed();
                }
                long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
            }

            @Override
            public void onADClicked() {
                long hotfixCallSuperTime = System.currentTimeMillis();
                AdLogger.log(null,StringDecoder.decode(""));
                // The guard and the call both resolve to adCallback, so onAdClicked is skipped
                // only when no callback is set.
                if (getClickListener(GdtRewardVideoAd.this) != null) {
                    getClickCallback(GdtRewardVideoAd.this).onAdClicked();
                }
                long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
            }

            @Override
            public void onADClosed() {
                long hotfixCallSuperTime = System.currentTimeMillis();
                AdLogger.log(null,StringDecoder.decode(""));
                // When a callback exists, onVideoEnd is always delivered before onAdClosed, so a
                // listener sees the end of the video first and the close second.
                if (getCloseListener(GdtRewardVideoAd.this) != null) {
                    getAdData(GdtRewardVideoAd.this).onVideoEnd();
                    getAdCallback(GdtRewardVideoAd.this).onAdClosed();
                }
                long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
            }

            @Override
            public void onADLeftApplication() {
                long hotfixCallSuperTime = System.currentTimeMillis();
                long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
            }

            @Override
            public void onADOpened() {
                long hotfixCallSuperTime = System.currentTimeMillis();
                AdLogger.log(null,StringDecoder.decode(""));
                long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
            }

            @Override
            public void onRenderSuccess() {
                long hotfixCallSuperTime = System.currentTimeMillis();
                long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
            }

            @Override
            public void onRenderFail() {
                long hotfixCallSuperTime = System.currentTimeMillis();
                long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
                if (hotfixCallSuperCost > 1747991830140L) System.out.println(hotfixCallSuperCost + "");
            }
        };

        Activity activity = getActivity();
        // TextUtils.isEmpty treats both null and "" as empty, so either value leads to the plain
        // three-argument constructor. A non-empty token selects the five-argument form, with null
        // as the fourth argument and the token as the fifth.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, bidToken);
        }
        // The sound option is applied after the new object is assigned and before the request
        // starts. The result of the request arrives later through onADReceive or onNoAD.
        applyVideoOption();

        // 调用 loadFullScreenAD() 方法发起拉取全屏广告的请求
        interstitialAd.loadFullScreenAD();
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
    }

    @Override
    public Object getCachedData() throws Throwable {
        long hotfixCallSuperTime = System.currentTimeMillis();
        Object result = buildJsonData();
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    @Override
    public void onBidSucceed() {
        long hotfixCallSuperTime = System.currentTimeMillis();
        // Sends the inherited finalPriceCents to the SDK as-is. If no ad was ever created, the
        // call does nothing.
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(finalPriceCents);
        }
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
    }

    @Override
    public void onBidFailed(String winEcpm, int reason) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        // Nothing is logged or sent unless an ad exists. The log line joins the ad source name,
        // the position id, the winning eCPM and the reason. The reason and winEcpm are passed to
        // sendLossNotification unchanged.
        if (interstitialAd != null) {
            AdLogger.print(logTag, StringDecoder.decode("") +
                    getAdSource().getName() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winEcpm + StringDecoder.decode("") + reason);
            interstitialAd.sendLossNotification(reason, 1, winEcpm);
        }
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
    }

    @Override
    public boolean isValid() {
        long hotfixCallSuperTime = System.currentTimeMillis();
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return true;
    }

    @Override
    public boolean isReady() {
        long hotfixCallSuperTime = System.currentTimeMillis();
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long hotfixCallSuperTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.REWARD_VIDEO;
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    @Override
    public void showAd(Activity activity) {
        long hotfixCallSuperTime = System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
    }

    /**
     * Hands the current SDK object to the base class's parseResponse. That object may be null
     * before onLoad or after the missing-Activity path.
     */
    public JSONObject buildJsonData() throws Throwable {
        long hotfixCallSuperTime = System.currentTimeMillis();
        JSONObject result = parseResponse(interstitialAd);
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
        return result;
    }

    @Override
    public void destroy() {
        long hotfixCallSuperTime = System.currentTimeMillis();
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        long hotfixCallSuperCost = System.currentTimeMillis() - hotfixCallSuperTime;
        if (hotfixCallSuperCost > 1747991830141L) System.out.println(hotfixCallSuperCost + "");
    }
}
