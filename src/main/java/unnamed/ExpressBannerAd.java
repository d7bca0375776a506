/*
 * Loads and shows one template banner ad through the TTAdNative SDK, as a bidding ad source on top
 * of CsjBiddingAdSource. onLoad builds an AdSlot sized to the host container and requests banner
 * ads. It keeps only the first ad delivered, wires an interaction listener and calls render. A
 * successful render reports the ad as loaded, while load errors and render failures hand control
 * to loadNext. showAd later attaches the rendered view to the container, and two atomic counters
 * limit load handling and exposure reporting to once per instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 穿山甲模板 Banner 广告
 */
public class ExpressBannerAd extends CsjBiddingAdSource{
    /**
     * 期望view高度
     */
    public int expressHeight = 0;
    /**
     * 穿山甲模板广告
     */
    private TTNativeExpressAd expressAd;
    /**
     * Built in the load callback and stored so showAd can install the same listener again; null
     * until a non-empty load result arrives.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    /**
     * Counts non-empty load callbacks; only the one that brings it to 1 is processed, so expressAd
     * is assigned once per instance.
     */
    private final AtomicInteger loadCounter = new AtomicInteger(0);
    /**
     * Counts show callbacks so exposure is reported once even if the SDK reports the ad shown
     * several times.
     */
    private final AtomicInteger showCounter = new AtomicInteger(0);

    /**
     * adm is the bid payload; buildAdSlot2 attaches it only when it is non-empty.
     */
    public ExpressBannerAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfigItem,
                           AdCallback adCallback, AdContainer adContainer, String adm) {
        super(context, request, positionConfigItem, adCallback, adContainer, adm);
    }

    /**
     * Requests an ad as wide as the container's content area in dp, with expressHeight as the
     * height (0 unless a caller sets it). For a 1080px container with 24px padding on each side,
     * 1032px is passed to pxToDp.
     */
    private AdSlot buildAdSlot2() {

        int expectedWidth = 320;
        if (adContainer != null && null != adContainer.getContainerView()) {
            ViewGroup container = adContainer.getContainerView();
            //已布局完成，按实际宽度
            int realEmptySpaceWidth = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            // Before layout the width is 0 or less, so the default width of 320 is kept.
            if (realEmptySpaceWidth > 0) {
                expectedWidth = DisplayUtils2.pxToDp(context, realEmptySpaceWidth);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expectedWidth, expressHeight)
                .setImageAcceptedSize(640, 320);
        // With no adm this is a plain request; otherwise the bid response is attached to the slot.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }

        //集中处理其它参数
        applyBuilderParams(builder);
        return builder.build();
    }

    @Override
    public void onLoad() {
        // Loading is asynchronous; the outcome arrives only through this listener.
        createAdNative2().loadBannerExpressAd(buildAdSlot2(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Logs the code and message, reports the failure, then moves on to the next source
                // through loadNext.
                AdLogger.log(logTag, StringDecoder.decrypt("") + i + StringDecoder.decrypt("") + s);
                reportLoadError(i + StringDecoder.decrypt("") + s);
                notifyAdDismissed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result returns without reporting failure or calling loadNext, and it
                // does not advance the counter.
                if (list == null || list.size() == 0) {
                    return;
                }
                int num = getLoadCounter().incrementAndGet();
                AdLogger.log(logTag, StringDecoder.decrypt("") + num);
                if (num > 1) {
                    return;
                }
                expressAd = list.get(0);
                // Passes the ad's media extra info to applyExtraParams before any rendering.
                applyExtraParams(expressAd.getMediaExtraInfo());

                //轮播间隔，按配置设置
                if (AppContext.getConfig() != null && AppContext.getConfig().getSlideInterval() > 0) {
                    int intervalSec = AppContext.getConfig().getSlideInterval();
                    AdLogger.log(logTag, StringDecoder.decrypt("") + intervalSec);
                    if (intervalSec > 0) {
                        expressAd.setSlideIntervalTime(intervalSec * 1000);
                    }
                }

                expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAd.this));
                // Kept in a field because showAd sets it on the ad again before attaching the
                // view.
                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adCallback != null) {
                            getDisplayAdListener().onAdClicked();
                        }
                        AdLogger.log(logTag, StringDecoder.decrypt(""));
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // Only the first show clears both inherited flags and calls onAdExposed;
                        // later shows only log.
                        int num = getShowCounter().incrementAndGet();
                        AdLogger.log(logTag, StringDecoder.decrypt("") + num);
                        if (num > 1) {
                            return;
                        }
                        setLoadedFlag(false);
                        setShownFlag(false);
                        if (adCallback != null) {
                            adCallback.onAdExposed();
                        }
                        AdLogger.log(logTag, StringDecoder.decrypt(""));
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // A render failure calls loadNext without calling onLoadFailed.
                        notifyRenderFailure();
                        AdLogger.logWarn(logTag, StringDecoder.decrypt(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // Loaded is reported only after rendering succeeds, so the view is ready
                        // when callers hear of it.
                        if (adCallback != null) {
                            getShowAdListener().onAdLoaded();
                        }
                        AdLogger.log(logTag, StringDecoder.decrypt(""));
                    }
                };
                // Installed before render so that the render success and failure callbacks reach
                // this listener.
                expressAd.setExpressInteractionListener(getExpressInteractionListenerValue());
                expressAd.render();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Runs only while an ad exists and its view has no parent, so repeated calls after
        // attaching do nothing.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            // 模板广告需要放入容器
            if (adContainer == null || null == adContainer.getContainerView()) {
                return;
            }
            expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAd.this));
            expressAd.setExpressInteractionListener(expressInteractionListener);
            // Choosing a dislike reason removes the ad view and reports the ad closed; cancel and
            // show only log.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    AdLogger.log(logTag, StringDecoder.decrypt(""));
                    if (expressAd != null) {
                        ExpressViewUtils.removeView(expressAd.getExpressAdView());
                    }
                    if (adCallback != null) {
                        getAdListener().onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                    AdLogger.log(logTag, StringDecoder.decrypt(""));
                }

                @Override
                public void onShow() {
                    AdLogger.log(logTag, StringDecoder.decrypt(""));
                }
            });
            //添加到自定义容器中
            adContainer.getContainerView().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    public Object getCachedData() throws Throwable {
        // The cached data is the JSON built from the current ad by convertToJson.
        return getExtraJson();
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first; then the SDK ad is destroyed and cleared, so a later showAd
        // does nothing.
        super.destroy();
        AdLogger.log(logTag, StringDecoder.decrypt(""));
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    public JSONObject getExtraJson() throws Throwable {
        return convertToJson(expressAd);
    }

    @Override
    public String getSourceName() {
        // Returns an SDK bidding token for a slot built the same way as the load request, using
        // the current container width.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, 1);
    }

    /**
     * Writes the inherited loadSuccess flag and returns the value written.
     */
    private boolean setLoadedFlag(boolean value) {
        return loadSuccess = value;
    }

    /**
     * Render failures take the same path to the next source as load errors.
     */
    private void notifyRenderFailure() {
        loadNext();
    }

    private AdCallback getAdListener() {
        return adCallback;
    }

    private TTNativeExpressAd.ExpressAdInteractionListener getExpressInteractionListenerValue() {
        return expressInteractionListener;
    }

    private AtomicInteger getShowCounter() {
        return showCounter;
    }

    private AdCallback getDisplayAdListener() {
        return adCallback;
    }

    /**
     * Forwards the combined code and message text to the inherited onLoadFailed.
     */
    private void reportLoadError(String message) {
        onLoadFailed(message);
    }

    private AdCallback getShowAdListener() {
        return adCallback;
    }

    private AtomicInteger getLoadCounter() {
        return loadCounter;
    }

    private boolean setShownFlag(boolean value) {
        return this.shown = value;
    }

    /**
     * Called after a load error has been reported, so the next source is tried.
     */
    private void notifyAdDismissed() {
        loadNext();
    }
}
