/*
 * Loads one Baidu feed ad through BaiduNativeManager and fits it into the BiddingAdLoader2 bidding
 * flow. loadAd sends the request. On success it stores the first NativeResponse, passes its price
 * to applyBidPrice, wraps it in a NativeAdItem as adWrapper, and then signals onAdLoaded. Errors,
 * no-fill and empty results call onLoadFailed and then loadNext, which hands control to the next
 * source. showAd binds the Activity and a listener to the wrapper left by a successful load, then
 * marks the loader used. The static helpers let the anonymous listener reach the loader's
 * protected fields and methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流
 */
public class BaiduInteractionAd extends BiddingAdLoader2 {

    /**
     * Created once per loader for positionId, so the superclass constructor must have set
     * positionId before this line runs.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad gets a non-empty list; getAdObject and getRawAd read it.
     */
    private NativeResponse nativeResponse;

    public BaiduInteractionAd(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                               AdCallback listener, AdContainer adContainer, String appId) {
        super(context, adRequest, positionConfigItem, listener, adContainer, appId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Several of these static pass-throughs return the same logTag, and several others all route
     * to onLoadFailed or loadNext.
     */
    public static String getSlotTag(BaiduInteractionAd ad) {
        return ad.logTag;
    }

    public static AdWrapper setAdWrapper(BaiduInteractionAd ad, AdWrapper wrapper) {
        ad.adWrapper = wrapper;
        return wrapper;
    }

    public static String getPosId(BaiduInteractionAd ad) {
        return ad.logTag;
    }

    /**
     * Each notify helper advances the chain with loadNext, after the caller has already reported
     * the failure.
     */
    public static void notifyLoadFailed(BaiduInteractionAd ad) {
        ad.loadNext();
    }

    public static void reportError(BaiduInteractionAd ad, String message) {
        ad.onLoadFailed(message);
    }

    public static void notifyNoAd(BaiduInteractionAd ad) {
        ad.loadNext();
    }

    public static String getSlotKey(BaiduInteractionAd ad) {
        return ad.logTag;
    }

    public static String getSlotName(BaiduInteractionAd ad) {
        return ad.logTag;
    }

    public static void notifyEmptyList(BaiduInteractionAd ad) {
        ad.loadNext();
    }

    public static AdCallback getAdListener(BaiduInteractionAd ad) {
        return ad.adCallback;
    }

    public static NativeResponse setNativeResponse(BaiduInteractionAd ad, NativeResponse response) {
        ad.nativeResponse = response;
        return response;
    }

    public static AdCallback getPositionConfig(BaiduInteractionAd ad) {
        return ad.adCallback;
    }

    public static NativeResponse getNativeResponse(BaiduInteractionAd ad) {
        return ad.nativeResponse;
    }

    public static void reportFailure(BaiduInteractionAd ad, String message) {
        ad.onLoadFailed(message);
    }

    public static AdCallback getConfig(BaiduInteractionAd ad) {
        return ad.adCallback;
    }

    public static String getSlotId(BaiduInteractionAd ad) {
        return ad.logTag;
    }

    public static Context getContext(BaiduInteractionAd ad) {
        return ad.context;
    }

    public static void logError(BaiduInteractionAd ad, String message) {
        ad.onLoadFailed(message);
    }

    /**
     * 获取Ad实例
     *
     * @return Ad实例
     */
    @Override
    public Object getAdObject() {
        return nativeResponse;
    }

    @Override
    public Object getRawAd() throws Throwable {
        // Reads a named field of the stored response by reflection; any reflection failure
        // propagates to the caller as a Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParameters().build();
        // The app SID comes from the global config's default tag and is set again before every
        // request.
        nativeManager.setAppSid(AppFacade.getConfig().getDefaultTag());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onNativeFail(int code, String message, NativeResponse response) {
                // The error code and message are joined, logged and reported before loadNext, so
                // the failure is recorded before the fallback starts.
                String errorMsg = code + StringDecoder.decode("") + message;
                AdLogger.logError(getSlotKey(BaiduInteractionAd.this), StringDecoder.decode("") + errorMsg);
                reportFailure(BaiduInteractionAd.this, errorMsg);
                notifyLoadFailed(BaiduInteractionAd.this);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                AdLogger.logInfo(getSlotId(BaiduInteractionAd.this), StringDecoder.decode(""));
                // A null or empty list counts as a failure and takes the same report-then-loadNext
                // path.
                if (responses == null || responses.size() == 0) {
                    reportError(BaiduInteractionAd.this, StringDecoder.decode(""));
                    notifyEmptyList(BaiduInteractionAd.this);
                    return;
                }

                // Only the first response is kept; any further responses are dropped.
                nativeResponse = responses.get(0);
                // The response's price and ECPM level go to the bidding logic before the wrapper
                // is built.
                applyBidPrice(getNativeResponse(BaiduInteractionAd.this).getPECPM(), getNativeResponse(BaiduInteractionAd.this).getECPMLevel());
                adWrapper = new NativeAdItem(getContext(BaiduInteractionAd.this), getNativeResponse(BaiduInteractionAd.this), getConfig(BaiduInteractionAd.this));
                // getPositionConfig returns adCallback, so onAdLoaded fires only when a callback
                // was supplied.
                if (getPositionConfig(BaiduInteractionAd.this) != null) {
                    getAdListener(BaiduInteractionAd.this).onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int code, String message, NativeResponse response) {
                // No-fill is handled the same way as a load failure: log, report, then move to the
                // next source.
                String errorMsg = code + StringDecoder.decode("") + message;
                AdLogger.logError(getPosId(BaiduInteractionAd.this), StringDecoder.decode("") + errorMsg);
                logError(BaiduInteractionAd.this, errorMsg);
                notifyNoAd(BaiduInteractionAd.this);
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.logInfo(getSlotTag(BaiduInteractionAd.this), StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.logError(getSlotName(BaiduInteractionAd.this), StringDecoder.decode(""));
            }
        });
    }

    @Override
    public boolean isBiddingSupported() {
        return super.isBiddingSupported();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity activity) {
        // Without a successful load, adWrapper is null and only markUsed runs.
        if (adWrapper != null) {
            // The native item receives the showing Activity in place of the context given at
            // construction.
            if (adWrapper instanceof NativeAdItem) {
                ((NativeAdItem) adWrapper).setContext(activity);
            }
            // The new listener is built on adCallback, and its onAdClosed override only calls
            // super.
            adWrapper.setListener(new AdCallback(adCallback, null) {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
        // The loader is marked used even when there was no wrapper to show.
        this.markUsed();
    }
}
