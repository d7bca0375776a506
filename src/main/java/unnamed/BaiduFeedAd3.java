/*
 * Loads one native feed ad through a BaiduNativeManager, wraps the first returned response as this
 * loader's ad, and shows it into the inherited container. onLoad builds a request sized to the
 * screen, and the anonymous FeedAdListener reports the result. On success it stores the response,
 * applies its bid price, creates a NativeAdItem and notifies adCallback. On either failure it
 * reports the message and then calls loadNext. The listener reaches the instance's fields through
 * the static accessors at the end of the class, and showAd relies on the adWrapper that a
 * successful load left behind.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd3 extends BiddingAdLoader2 {

    /**
     * Holds the first response from the last successful load and stays null until onNativeLoad
     * stores one, so getAdObject and getRawAd depend on a prior load.
     */
    private NativeResponse nativeResponse;
    /**
     * Created once per loader and reused by every onLoad call, so any setAppSid value stays on the
     * manager between loads.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd3(Context context, AdRequest2 adItem,
                        PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback adCallback,
                        AdContainer adContainer, String extraData) {
        super(context, adItem, positionConfigItem, adCallback, adContainer, extraData);
        // positionId is an inherited field, so it must already be set by the super constructor
        // when this line runs.
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    public void onLoad() {
        checkElapsed();
        // The height is the width divided by 1.7777778 and truncated by the int cast, giving a
        // 16:9 slot: a width of 1080 gives 607.5, which becomes 607.
        final int screenWidth = ScreenUtils.getAppScreenWidth();
        final RequestParameters requestParameters =
                buildRequestParameters().setWidth(screenWidth).setHeight((int) (screenWidth / 1.7777778f))
                        .build();
        // The app sid is taken from the global config on each load, just before the request goes
        // out.
        nativeManager.setAppSid(AppContext.getConfig().getAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                checkElapsed();
                AdLogger.info(getLogTag(BaiduFeedAd3.this), StringDecoder.decrypt(""));
                // A null or empty list counts as a failure: the message is reported, loading moves
                // on to the next source, and the return keeps list.get(0) from running.
                if (list == null || list.size() == 0) {
                    String msg = StringDecoder.decrypt("");
                    failWithMessage(BaiduFeedAd3.this, msg);
                    finishLoad(BaiduFeedAd3.this);
                    return;
                }
                // Only the first response is used and any further entries are dropped; the steps
                // below read it back through the accessor.
                setNativeResponse(BaiduFeedAd3.this, list.get(0));
                // Passes the response's PECPM value and ECPM level to the inherited bidding logic
                // before the ad is reported as loaded.
                applyBidPrice(getNativeResponseValue(BaiduFeedAd3.this).getPECPM(),
                        getNativeResponseValue(BaiduFeedAd3.this).getECPMLevel());
                // The NativeAdItem stored here is the adWrapper that showAd later reads and gives
                // a new context and listener.
                setContentAd(BaiduFeedAd3.this, new NativeAdItem(getContext(BaiduFeedAd3.this),
                        getNativeResponseValue(BaiduFeedAd3.this), getAdCallback(BaiduFeedAd3.this)));
                ((XAdNativeResponse) getNativeResponseValue(BaiduFeedAd3.this)).preloadVideoMaterial();
                // adCallback may be null, so the loaded event is sent only when a callback exists.
                if (getAdCallback(BaiduFeedAd3.this) != null) {
                    getAdCallback(BaiduFeedAd3.this).onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                checkElapsed();
                // The error code and message are joined into one string that is both logged and
                // passed on as the failure reason.
                String msg = i + StringDecoder.decrypt("") + s;
                AdLogger.error(getLogTag(BaiduFeedAd3.this), StringDecoder.decrypt("") + msg);
                // A no-ad result follows the same path as onNativeFail: report the failure, then
                // move to the next source.
                failWithNoAd(BaiduFeedAd3.this, msg);
                completeLoad(BaiduFeedAd3.this);
            }

            @Override
            public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                checkElapsed();
                String msg = i + StringDecoder.decrypt("") + s;
                AdLogger.error(getLogTag(BaiduFeedAd3.this), StringDecoder.decrypt("") + msg);
                reportFailure(BaiduFeedAd3.this, msg);
                onLoadFinished(BaiduFeedAd3.this);
            }

            @Override
            public void onLpClosed() {
                checkElapsed();
                AdLogger.info(getLogTag(BaiduFeedAd3.this), StringDecoder.decrypt(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                checkElapsed();
                AdLogger.info(getLogTag(BaiduFeedAd3.this), StringDecoder.decrypt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                checkElapsed();
                AdLogger.info(getLogTag(BaiduFeedAd3.this), StringDecoder.decrypt(""));
            }


        });
    }

    @Override
    public Object getAdObject() {
        // Returns null until a load has succeeded.
        checkElapsed();
        return this.nativeResponse;
    }

    @Override
    public Object getRawAd() throws Throwable {
        checkElapsed();
        // Reads a field of the stored response by reflection. A null response or a missing field
        // ends in a Throwable that goes to the caller.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decrypt("")).get();
    }

    @Override
    public boolean isReady() {
        checkElapsed();
        // Reports ready whether or not a response has been loaded.
        return true;
    }

    @Override
    public boolean isBiddingSupported() {
        checkElapsed();
        return super.isBiddingSupported();
    }

    @Override
    public AdSourceType getAdSourceType() {
        checkElapsed();
        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity activity) {
        checkElapsed();
        // Without a container view the ad cannot be shown, so this is treated as a load failure
        // and the next source is tried.
        if (adContainer == null || adContainer.getContainerView() == null) {
            String msg = StringDecoder.decrypt("");
            AdLogger.error(logTag, msg);
            onLoadFailed(msg);
            loadNext();
            return;
        }

        // adWrapper is null when no load has succeeded, in which case no listener is set but the
        // ad is still marked used below.
        if (adWrapper != null) {
            // The wrapper keeps the load-time context, so it is replaced with the showing activity
            // first.
            if (adWrapper instanceof NativeAdItem) {
                ((NativeAdItem) adWrapper).setContext(activity);
            }
            // Wraps the existing adCallback so that exposure events still reach it through
            // super.onAdExposed.
            adWrapper.setListener(new AdCallback(adCallback, null) {
                @Override
                public void onAdExposed() {
                    checkElapsed();
                    super.onAdExposed();
                }
            });
        }
        markUsed();
    }

    /**
     * The static helpers below let the anonymous listener read and set this instance's fields;
     * each setter returns the value it stored.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd3 t, NativeResponse nativeResponse) {
        checkElapsed();
        t.nativeResponse = nativeResponse;
        return nativeResponse;
    }

    public static AdWrapper setContentAd(BaiduFeedAd3 t, AdWrapper adWrapper) {
        checkElapsed();
        t.adWrapper = adWrapper;
        return adWrapper;
    }

    public static NativeResponse getNativeResponseValue(BaiduFeedAd3 t) {
        checkElapsed();
        return t.nativeResponse;
    }

    public static AdCallback getAdCallback(BaiduFeedAd3 t) {
        checkElapsed();
        return t.adCallback;
    }

    /**
     * onLoadFinished, completeLoad and finishLoad all call loadNext, while reportFailure,
     * failWithNoAd and failWithMessage all call onLoadFailed.
     */
    public static void onLoadFinished(BaiduFeedAd3 t) {
        checkElapsed();
        t.loadNext();
    }

    public static void reportFailure(BaiduFeedAd3 t, String msg) {
        checkElapsed();
        t.onLoadFailed(msg);
    }

    public static void failWithNoAd(BaiduFeedAd3 t, String msg) {
        checkElapsed();
        t.onLoadFailed(msg);
    }

    public static void completeLoad(BaiduFeedAd3 t) {
        checkElapsed();
        t.loadNext();
    }

    public static void failWithMessage(BaiduFeedAd3 t, String msg) {
        checkElapsed();
        t.onLoadFailed(msg);
    }

    public static void finishLoad(BaiduFeedAd3 t) {
        checkElapsed();
        t.loadNext();
    }

    public static Context getContext(BaiduFeedAd3 t) {
        checkElapsed();
        return t.context;
    }

    public static String getLogTag(BaiduFeedAd3 t) {
        checkElapsed();
        return t.logTag;
    }

    // 耗时检查
    private static void checkElapsed() {
        // Takes two clock readings back to back and prints their difference only when it exceeds
        // the fixed threshold; it returns nothing and changes no state.
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991838885L){
            System.out.println(elapsed + "");
        }
    }
}
