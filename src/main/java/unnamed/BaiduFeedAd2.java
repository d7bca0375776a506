/*
 * Loads a Baidu express feed ad through BaiduNativeManager and places its rendered view into the
 * ad container. onLoad builds request parameters, sets the app sid and starts the request. The
 * listener keeps the first returned response in expressResponse, prices the bid from it, wires
 * click, exposure, render, dislike and close callbacks, then calls render. Only a successful
 * render reports onAdLoaded to the caller, and showAd later attaches the stored response's view.
 * Each failure path in onLoad's listener records the message through onLoadFailed and then calls
 * loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd2 extends BiddingAdLoader2 {
    /**
     * Style type compared in showAd; a response with this style gets a view three quarters of the
     * screen wide instead of the full parent width.
     */
    private static final int EXPRESS_STYLE_TYPE = 0b101001;

    private final BaiduNativeManager nativeManager;
    /**
     * Set only when a load returns a non-empty list and null until then, so showAd and getRawAd
     * rely on onNativeLoad having run.
     */
    private ExpressResponse expressResponse;

    // Ensures onAdClosed is reported only once
    private boolean closed = false;

    public BaiduFeedAd2(Context context,
                       AdRequest2 adRequest,
                       PositionConfigBean.PositionConfigItem configData,
                       AdCallback adCallback,
                       AdContainer adContainer,
                       String unionKey) {
        super(context, adRequest, configData, adCallback, adContainer, unionKey);
        // Built after the superclass constructor has run, so the inherited positionId is already
        // set; one manager serves every onLoad call on this instance.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public Object getAdObject() {
        // Returns the stored response, which is null before a successful load.
        return getExpressResponseField(this);
    }

    @Override
    public Object getRawAd() throws Throwable {
        // Reads a field of the stored response by reflection, so it needs a successful load first
        // and can throw if the field lookup fails.
        return ReflectUtils.reflect(expressResponse)
                .field(Strings.decode(""))
                .get();
    }

    @Override
    public void onLoad() {
        RequestParameters.Builder builder = buildRequestParameters();
        RequestParameters parameters = builder.build();
        // The app sid comes from global config and is set on each load, before loadExpressAd
        // issues the request.
        nativeManager.setAppSid(AppFacade.getConfig().getAppSid());
        BaiduNativeManager.ExpressAdListener listener = new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
                AdLogger.debug(getPlacementId(BaiduFeedAd2.this), Strings.decode(""));
            }

            @Override
            public void onNativeFail(int errorCode, String message, ExpressResponse response) {
                // The failure text is the code, a decoded separator, then the message. For
                // example, code 3 gives "3" followed by the separator and the text. The same text
                // is logged and passed to onLoadFailed before loadNext is called.
                String s = "" + errorCode + Strings.decode("") + message;
                AdLogger.info(getPlacementId(BaiduFeedAd2.this),
                        Strings.decode("") + s);
                recordError(BaiduFeedAd2.this, s);
                reloadAd(BaiduFeedAd2.this);
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                AdLogger.debug(getPlacementId(BaiduFeedAd2.this), Strings.decode(""));
                // A null or empty list counts as a failure: it is recorded, loadNext is called and
                // no response is stored.
                if (list == null || list.size() == 0) {
                    recordError(BaiduFeedAd2.this,
                            Strings.decode(""));
                    invokeLoadAd(BaiduFeedAd2.this);
                    return;
                }
                // Only the first response is kept; any others in the list are ignored.
                setExpressResponse(BaiduFeedAd2.this, list.get(0));
                // The bid is priced from this response's getPECPM and getECPMLevel values right
                // after it is stored, before rendering.
                applyBidPrice(getExpressResponseField(BaiduFeedAd2.this).getPECPM(),
                        getExpressResponseField(BaiduFeedAd2.this).getECPMLevel());
                getExpressResponseField(BaiduFeedAd2.this)
                        .setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                            @Override
                            public void onAdClick() {
                                AdLogger.info(getPlacementId(BaiduFeedAd2.this),
                                        Strings.decode(""));
                                if (getAdListener(BaiduFeedAd2.this) != null) {
                                    getAdListener(BaiduFeedAd2.this).onAdClicked();
                                }
                            }

                            @Override
                            public void onAdExposed() {
                                AdLogger.info(getPlacementId(BaiduFeedAd2.this),
                                        Strings.decode(""));
                                if (getAdListener(BaiduFeedAd2.this) != null) {
                                    getAdListener(BaiduFeedAd2.this).onAdExposed();
                                }
                            }

                            @Override
                            public void onAdRenderFail(View view, String message, int code) {
                                // A render failure is handled like a load failure: it is logged
                                // and recorded, and loadNext is called.
                                String s = "" + code + Strings.decode("") + message;
                                AdLogger.info(getPlacementId(BaiduFeedAd2.this),
                                        Strings.decode("") + s);
                                recordError(BaiduFeedAd2.this, s);
                                reloadAd(BaiduFeedAd2.this);
                            }

                            @Override
                            public void onAdRenderSuccess(View adView, float viewWidth, float viewHeight) {
                                AdLogger.info(getPlacementId(BaiduFeedAd2.this),
                                        Strings.decode("") + viewWidth + Strings.decode("") + viewHeight);
                                // onAdLoaded is reported here rather than on network load, so the
                                // caller learns of the ad only after its view has rendered.
                                if (getAdListener(BaiduFeedAd2.this) != null) {
                                    getAdListener(BaiduFeedAd2.this).onAdLoaded();
                                }
                            }

                            @Override
                            public void onAdUnionClick() {
                                AdLogger.info(getPlacementId(BaiduFeedAd2.this),
                                        Strings.decode(""));
                            }
                        });
                getExpressResponseField(BaiduFeedAd2.this).setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                    @Override
                    public void onDislikeItemClick(String message) {
                        AdLogger.debug(getPlacementId(BaiduFeedAd2.this), Strings.decode("") + message);
                        // The closed flag is shared with the close listener, so onAdClosed reaches
                        // the callback at most once whether the user dislikes the ad, closes it,
                        // or both; once set it stays true for this instance.
                        if (getAdListener(BaiduFeedAd2.this) != null && !isClosed(BaiduFeedAd2.this)) {
                            getAdListener(BaiduFeedAd2.this).onAdClosed();
                            setClosed(BaiduFeedAd2.this, true);
                        }
                    }

                    @Override
                    public void onDislikeWindowShow() {
                        AdLogger.debug(getPlacementId(BaiduFeedAd2.this), Strings.decode(""));
                    }

                    @Override
                    public void onDislikeWindowClose() {
                        AdLogger.debug(getPlacementId(BaiduFeedAd2.this), Strings.decode(""));
                    }
                });

                getExpressResponseField(BaiduFeedAd2.this).setAdCloseListener(new ExpressResponse.ExpressCloseListener() {
                    @Override
                    public void onAdClose(ExpressResponse expressResponse) {
                        AdLogger.debug(getPlacementId(BaiduFeedAd2.this), Strings.decode(""));
                        // Same once-only guard as the dislike path, checked against the same flag.
                        if (getAdListener(BaiduFeedAd2.this) != null && !isClosed(BaiduFeedAd2.this)) {
                            getAdListener(BaiduFeedAd2.this).onAdClosed();
                            setClosed(BaiduFeedAd2.this, true);
                        }
                    }
                });
                // render is called last, after all listeners are attached, so render success or
                // failure reaches the handlers above.
                getExpressResponseField(BaiduFeedAd2.this).render();
            }

            @Override
            public void onNoAd(int errorCode, String message, ExpressResponse response) {
                String s = "" + errorCode + Strings.decode("") + message;
                AdLogger.info(getPlacementId(BaiduFeedAd2.this),
                        Strings.decode("") + s);
                recordError(BaiduFeedAd2.this, s);
                // No fill takes the same record-then-loadNext path as onNativeFail.
                reloadAd(BaiduFeedAd2.this);
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.debug(getPlacementId(BaiduFeedAd2.this), Strings.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.debug(getPlacementId(BaiduFeedAd2.this), Strings.decode(""));
            }
        };
        nativeManager.loadExpressAd(parameters, listener);
    }

    @Override
    public boolean isBiddingSupported() {
        return super.isBiddingSupported();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity activity) {
        // Shows only a response that was stored and still reports itself available; otherwise the
        // caller gets error -100.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            if (adContainer.getContainerView() != null && expressAdView != null) {
                // For the style in EXPRESS_STYLE_TYPE the width is three quarters of the screen.
                // For example, a 1080 px screen gives 1080 * 3 / 4 = 810 px. Other styles fill the
                // parent width, and height always wraps content.
                ViewGroup.LayoutParams layoutParams = expressResponse.getStyleType() == EXPRESS_STYLE_TYPE ?
                        new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT) :
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The activity is bound to the response before its view is added to the container.
                expressResponse.bindInteractionActivity(activity);
                adContainer.getContainerView().addView(expressAdView, layoutParams);
            } else {
                // Also -100 when the container has no view or the response returns no ad view.
                notifyError(-100, Strings.decode(""));
            }
        } else {
            notifyError(-100, Strings.decode(""));
        }
    }

    /**
     * Static accessors like this one let the anonymous listeners read and write this instance's
     * members, each taking the instance as its first argument.
     */
    public static AdCallback getAdListener(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.adCallback;
    }

    /**
     * Used for an empty load result; like reloadAd, it only calls loadNext.
     */
    public static void invokeLoadAd(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.loadNext();
    }

    public static ExpressResponse getExpressResponseField(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.expressResponse;
    }

    /**
     * Used for load, no-fill and render errors; same effect as invokeLoadAd.
     */
    public static void reloadAd(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.loadNext();
    }

    public static void recordError(BaiduFeedAd2 baiduFeedAd2, String str) {
        baiduFeedAd2.onLoadFailed(str);
    }

    public static String getPlacementId(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    /**
     * Writes the flag and returns the value just written.
     */
    public static boolean setClosed(BaiduFeedAd2 closed, boolean z) {
        closed.closed = z;
        return closed.closed;
    }

    public static ExpressResponse setExpressResponse(BaiduFeedAd2 baiduFeedAd2, ExpressResponse expressResponse) {
        baiduFeedAd2.expressResponse = expressResponse;
        return baiduFeedAd2.expressResponse;
    }

    public static boolean isClosed(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.closed;
    }

}
