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
    private static final int EXPRESS_STYLE_TYPE = 0b101001;

    private final BaiduNativeManager nativeManager;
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
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public Object getAdObject() {
        return getExpressResponseField(this);
    }

    @Override
    public Object getRawAd() throws Throwable {
        return ReflectUtils.reflect(expressResponse)
                .field(Strings.decode(""))
                .get();
    }

    @Override
    public void onLoad() {
        RequestParameters.Builder builder = buildRequestParameters();
        RequestParameters parameters = builder.build();
        nativeManager.setAppSid(AppFacade.getConfig().getAppSid());
        BaiduNativeManager.ExpressAdListener listener = new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
                AdLogger.debug(getPlacementId11(BaiduFeedAd2.this), Strings.decode(""));
            }

            @Override
            public void onNativeFail(int errorCode, String message, ExpressResponse response) {
                String s = "" + errorCode + Strings.decode("") + message;
                AdLogger.info(getPlacementId12(BaiduFeedAd2.this),
                        Strings.decode("") + s);
                recordError4(BaiduFeedAd2.this, s);
                reloadAd3(BaiduFeedAd2.this);
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                AdLogger.debug(getPlacementId14(BaiduFeedAd2.this), Strings.decode(""));
                if (list == null || list.size() == 0) {
                    recordError2(BaiduFeedAd2.this,
                            Strings.decode(""));
                    invokeLoadAd(BaiduFeedAd2.this);
                    return;
                }
                setExpressResponse(BaiduFeedAd2.this, list.get(0));
                applyBidPrice(getExpressResponseField(BaiduFeedAd2.this).getPECPM(),
                        getExpressResponseField(BaiduFeedAd2.this).getECPMLevel());
                getExpressResponseField(BaiduFeedAd2.this)
                        .setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                            @Override
                            public void onAdClick() {
                                AdLogger.info(getPlacementId13(BaiduFeedAd2.this),
                                        Strings.decode(""));
                                if (getAdListener4(BaiduFeedAd2.this) != null) {
                                    getAdListener(BaiduFeedAd2.this).onAdClicked();
                                }
                            }

                            @Override
                            public void onAdExposed() {
                                AdLogger.info(getPlacementId10(BaiduFeedAd2.this),
                                        Strings.decode(""));
                                if (getAdListener8(BaiduFeedAd2.this) != null) {
                                    getAdListener10(BaiduFeedAd2.this).onAdExposed();
                                }
                            }

                            @Override
                            public void onAdRenderFail(View view, String message, int code) {
                                String s = "" + code + Strings.decode("") + message;
                                AdLogger.info(getPlacementId9(BaiduFeedAd2.this),
                                        Strings.decode("") + s);
                                recordError(BaiduFeedAd2.this, s);
                                reloadAd(BaiduFeedAd2.this);
                            }

                            @Override
                            public void onAdRenderSuccess(View adView, float viewWidth, float viewHeight) {
                                AdLogger.info(getPlacementId15(BaiduFeedAd2.this),
                                        Strings.decode("") + viewWidth + Strings.decode("") + viewHeight);
                                if (getAdListener5(BaiduFeedAd2.this) != null) {
                                    getAdListener2(BaiduFeedAd2.this).onAdLoaded();
                                }
                            }

                            @Override
                            public void onAdUnionClick() {
                                AdLogger.info(getPlacementId3(BaiduFeedAd2.this),
                                        Strings.decode(""));
                            }
                        });
                getExpressResponseField(BaiduFeedAd2.this).setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                    @Override
                    public void onDislikeItemClick(String message) {
                        AdLogger.debug(getPlacementId8(BaiduFeedAd2.this), Strings.decode("") + message);
                        if (getAdListener6(BaiduFeedAd2.this) != null && !isClosed(BaiduFeedAd2.this)) {
                            getAdListener7(BaiduFeedAd2.this).onAdClosed();
                            setClosed(BaiduFeedAd2.this, true);
                        }
                    }

                    @Override
                    public void onDislikeWindowShow() {
                        AdLogger.debug(getPlacementId4(BaiduFeedAd2.this), Strings.decode(""));
                    }

                    @Override
                    public void onDislikeWindowClose() {
                        AdLogger.debug(getPlacementId5(BaiduFeedAd2.this), Strings.decode(""));
                    }
                });

                getExpressResponseField(BaiduFeedAd2.this).setAdCloseListener(new ExpressResponse.ExpressCloseListener() {
                    @Override
                    public void onAdClose(ExpressResponse expressResponse) {
                        AdLogger.debug(getPlacementId2(BaiduFeedAd2.this), Strings.decode(""));
                        if (getAdListener9(BaiduFeedAd2.this) != null && !isClosed(BaiduFeedAd2.this)) {
                            getAdListener3(BaiduFeedAd2.this).onAdClosed();
                            setClosed(BaiduFeedAd2.this, true);
                        }
                    }
                });
                getExpressResponseField(BaiduFeedAd2.this).render();
            }

            @Override
            public void onNoAd(int errorCode, String message, ExpressResponse response) {
                String s = "" + errorCode + Strings.decode("") + message;
                AdLogger.info(getPlacementId16(BaiduFeedAd2.this),
                        Strings.decode("") + s);
                recordError3(BaiduFeedAd2.this, s);
                reloadAd2(BaiduFeedAd2.this);
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.debug(getPlacementId7(BaiduFeedAd2.this), Strings.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.debug(getPlacementId6(BaiduFeedAd2.this), Strings.decode(""));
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
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            if (adContainer.getContainerView() != null && expressAdView != null) {
                ViewGroup.LayoutParams layoutParams = expressResponse.getStyleType() == EXPRESS_STYLE_TYPE ?
                        new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT) :
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                expressResponse.bindInteractionActivity(activity);
                adContainer.getContainerView().addView(expressAdView, layoutParams);
            } else {
                notifyError(-100, Strings.decode(""));
            }
        } else {
            notifyError(-100, Strings.decode(""));
        }
    }

    public static AdCallback getAdListener(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.adCallback;
    }

    public static AdCallback getAdListener2(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.adCallback;
    }

    public static void invokeLoadAd(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.loadNext();
    }

    public static AdCallback getAdListener3(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.adCallback;
    }

    public static ExpressResponse getExpressResponseField(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.expressResponse;
    }

    public static AdCallback getAdListener4(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.adCallback;
    }

    public static void reloadAd(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.loadNext();
    }

    public static void reloadAd2(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.loadNext();
    }

    public static void recordError(BaiduFeedAd2 baiduFeedAd2, String str) {
        baiduFeedAd2.onLoadFailed(str);
    }

    public static void recordError2(BaiduFeedAd2 baiduFeedAd2, String str) {
        baiduFeedAd2.onLoadFailed(str);
    }

    public static String getPlacementId16(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static AdCallback getAdListener5(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.adCallback;
    }

    public static String getPlacementId2(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static String getPlacementId3(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static String getPlacementId4(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static String getPlacementId5(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static AdCallback getAdListener6(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.adCallback;
    }

    public static void reloadAd3(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.loadNext();
    }

    public static void recordError3(BaiduFeedAd2 baiduFeedAd2, String str) {
        baiduFeedAd2.onLoadFailed(str);
    }

    public static String getPlacementId6(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static void recordError4(BaiduFeedAd2 baiduFeedAd2, String str) {
        baiduFeedAd2.onLoadFailed(str);
    }

    public static AdCallback getAdListener7(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.adCallback;
    }

    public static String getPlacementId7(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static String getPlacementId8(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static String getPlacementId9(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static boolean setClosed(BaiduFeedAd2 closed, boolean z) {
        closed.closed = z;
        return closed.closed;
    }

    public static AdCallback getAdListener8(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.adCallback;
    }

    public static String getPlacementId10(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static AdCallback getAdListener9(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.adCallback;
    }

    public static String getPlacementId11(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static String getPlacementId12(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static ExpressResponse setExpressResponse(BaiduFeedAd2 baiduFeedAd2, ExpressResponse expressResponse) {
        baiduFeedAd2.expressResponse = expressResponse;
        return baiduFeedAd2.expressResponse;
    }

    public static String getPlacementId13(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static String getPlacementId14(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

    public static boolean isClosed(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.closed;
    }

    public static AdCallback getAdListener10(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.adCallback;
    }

    public static String getPlacementId15(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.positionId;
    }

}
