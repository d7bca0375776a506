/*
 * Loads and shows a splash ad through the open ad SDK (TTAdNative and CSJSplashAd), and reports
 * load, exposure, click, skip and close events to the shared adCallback. onLoad builds an AdSlot
 * with createAdSlot and requests a splash ad with a 5000 ms timeout. Only a successful render
 * stores the ad in splashAd, which showAd, getAdObject and buildAdJson read later, so showAd does
 * nothing until that callback has run. When useIcon is set, the slot is sized to the container,
 * and showAd also passes the ad to SplashClickEyeManager, with the nested SplashClickEyeHelper
 * reacting to the SDK's click-eye events. A failure in either loading or rendering calls loadNext
 * before onLoadFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * Splash-type bidding ad source; the base class supplies positionId, adm, adContainer, adCallback,
 * logTag, context and the slot helpers used here.
 */
public class CsjSplashAdLoader extends CsjBiddingAdSource {

    /**
     * Stays null until onSplashRenderSuccess assigns it; a load that fails to render never sets
     * it.
     */
    private CSJSplashAd splashAd;
    /**
     * Fixed at construction from the position config; it picks the slot-building branch, whether
     * showAd starts the click-eye display, and the close-time cleanup.
     */
    private final boolean useIcon;

    // 点睛
    private SplashClickEyeHelper clickEyeListener;
    /**
     * Assigned only in showClickEye, so while it is null showRestrictionToast skips its icon
     * branch entirely.
     */
    private SplashClickEyeManager splashClickEyeManager;

    public CsjSplashAdLoader(Context context,
                             AdRequest2 adRequest2,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             AdCallback adCallback,
                             AdContainer container,
                             String positionCode) {
        super(
                context,
                adRequest2,
                positionConfigItem,
                adCallback,
                container,
                positionCode
        );
        // Read once here, so later changes to the config item do not affect this loader.
        useIcon = positionConfigItem.isUseIcon();
    }

    /**
     * With useIcon the slot is built here; otherwise the base class buildAdSlot is used. The image
     * size starts at 1080x1920 and is then replaced: a laid-out 720x1280 container gives 720x1280,
     * and a container not yet measured (0x0) gives the app screen size. If the container or its
     * view is null, 1080x1920 is kept.
     */
    private AdSlot createAdSlot() {
        final long methodStartMs = System.currentTimeMillis();

        AdSlot adSlot;
        if (useIcon) {//自定义小图标view的开屏
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            if (adContainer != null) {
                ViewGroup viewGroup = adContainer.getContainerView();
                if (viewGroup != null) {
                    // A view that has not been laid out reports 0, so both sides must be positive
                    // before the container size is used.
                    if (viewGroup.getWidth() > 0 && viewGroup.getHeight() > 0) {
                        builder.setImageAcceptedSize(viewGroup.getWidth(), viewGroup.getHeight());
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }
            // The bid response is attached only when adm is non-empty; a null or empty adm leaves
            // a plain request for positionId.
            if (!TextUtils.isEmpty(adm)) {
                builder.withBid(adm);
            }
            // Base-class parameters are applied after the size and bid, just before build.
            applyBuilderParams(builder);
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }
        long methodEndMs = System.currentTimeMillis();
        long methodCostMs = methodEndMs - methodStartMs;
        if (methodCostMs > 1747991836763L) {
            System.out.println(methodCostMs + "");
        }
        return adSlot;
    }

    @Override
    public void onLoad() {
        final long methodStartMs = System.currentTimeMillis();

        // A new slot is built on each load; getSourceName also builds its own.
        AdSlot adSlot = createAdSlot();
        TTAdNative adNative = createAdNative2();
        // The last argument is the load timeout in milliseconds; failures arrive through
        // onSplashLoadFail or onSplashRenderFail.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                final long methodStartMs = System.currentTimeMillis();

                long methodEndMs = System.currentTimeMillis();
                long methodCostMs = methodEndMs - methodStartMs;
                if (methodCostMs > 1747991836761L) {
                    System.out.println(methodCostMs + "");
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                final long methodStartMs = System.currentTimeMillis();

                // Moves on to the next source first, then reports the failure as the error code, a
                // separator and the error message.
                loadNext();
                onLoadFailed(error.getCode() + Strings.decrypt("") + error.getMsg());
                AdLogger.logInfo(logTag, Strings.decrypt(""));
                long methodEndMs = System.currentTimeMillis();
                long methodCostMs = methodEndMs - methodStartMs;
                if (methodCostMs > 1747991836761L) {
                    System.out.println(methodCostMs + "");
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                final long methodStartMs = System.currentTimeMillis();

                loadNext();
                onLoadFailed(error.getCode() + Strings.decrypt("") + error.getMsg());
                AdLogger.logInfo(logTag, Strings.decrypt(""));
                long methodEndMs = System.currentTimeMillis();
                long methodCostMs = methodEndMs - methodStartMs;
                if (methodCostMs > 1747991836762L) {
                    System.out.println(methodCostMs + "");
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                final long methodStartMs = System.currentTimeMillis();

                AdLogger.logInfo(logTag, Strings.decrypt(""));

                // Stored before onAdLoaded, so a callback that calls showAd straight away passes
                // its null check.
                splashAd = ad;
                // Extra media info from the rendered ad is forwarded to the base class.
                applyExtraParams(ad.getMediaExtraInfo());

                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }

                // Only for interaction type 4 is a download listener bound to this loader
                // attached.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new AdDownloadListener(CsjSplashAdLoader.this));
                }
                // Display events are wired after onAdLoaded; each one is forwarded to adCallback
                // if that is non-null.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        final long methodStartMs = System.currentTimeMillis();

                        AdLogger.logInfo(logTag, Strings.decrypt(""));
                        if (adCallback != null) {
                            adCallback.onAdExposed();
                        }
                        long methodEndMs = System.currentTimeMillis();
                        long methodCostMs = methodEndMs - methodStartMs;
                        if (methodCostMs > 1747991836760L) {
                            System.out.println(methodCostMs + "");
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        final long methodStartMs = System.currentTimeMillis();

                        AdLogger.logInfo(logTag, Strings.decrypt(""));
                        if (adCallback != null) {
                            adCallback.onAdClicked();
                        }
                        long methodEndMs = System.currentTimeMillis();
                        long methodCostMs = methodEndMs - methodStartMs;
                        if (methodCostMs > 1747991836760L) {
                            System.out.println(methodCostMs + "");
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int type) {
                        final long methodStartMs = System.currentTimeMillis();

                        AdLogger.logInfo(logTag, Strings.decrypt("") + type);

                        // Runs before the callbacks, so the click-eye state is logged while this
                        // loader is still in its close handling.
                        showRestrictionToast();

                        if (type == 1) {
                            AdLogger.logInfo(logTag, Strings.decrypt(""));
                            if (adCallback != null) {
                                adCallback.onAdClosed();
                            }
                        } else if (type == 2 || type == 4) {
                            AdLogger.logInfo(logTag, Strings.decrypt(""));
                            if (adCallback != null) {
                                adCallback.onSkippedVideo();
                                adCallback.onAdClosed();
                            }
                        } else if (type == 3) {
                            AdLogger.logInfo(logTag, Strings.decrypt(""));
                            if (adCallback != null) {
                                adCallback.onAdClosed();
                            }
                        } else {
                            if (adCallback != null) {
                                adCallback.onAdClosed();
                            }
                        }

                        // With useIcon, an inactive click-eye manager is dismissed here; an active
                        // one is left for SplashClickEyeHelper, whose close event dismisses it.
                        boolean isActive = SplashClickEyeManager.getInstance().isActive();
                        if (useIcon && !isActive) {
                            SplashClickEyeManager.getInstance().dismiss();
                        }
                        long methodEndMs = System.currentTimeMillis();
                        long methodCostMs = methodEndMs - methodStartMs;
                        if (methodCostMs > 1747991836760L) {
                            System.out.println(methodCostMs + "");
                        }
                    }
                });
                long methodEndMs = System.currentTimeMillis();
                long methodCostMs = methodEndMs - methodStartMs;
                if (methodCostMs > 1747991836762L) {
                    System.out.println(methodCostMs + "");
                }
            }
        }, 5000);

        long methodEndMs = System.currentTimeMillis();
        long methodCostMs = methodEndMs - methodStartMs;
        if (methodCostMs > 1747991836763L) {
            System.out.println(methodCostMs + "");
        }
    }

    @Override
    public Object getCachedData() throws Throwable {
        final long methodStartMs = System.currentTimeMillis();

        JSONObject adJson = buildAdJson();
        long methodEndMs = System.currentTimeMillis();
        long methodCostMs = methodEndMs - methodStartMs;
        if (methodCostMs > 1747991836763L) {
            System.out.println(methodCostMs + "");
        }
        return adJson;
    }

    @Override
    public Object getAdObject() {
        final long methodStartMs = System.currentTimeMillis();

        long methodEndMs = System.currentTimeMillis();
        long methodCostMs = methodEndMs - methodStartMs;
        if (methodCostMs > 1747991836763L) {
            System.out.println(methodCostMs + "");
        }
        return splashAd;
    }

    public JSONObject buildAdJson() throws Throwable {
        final long methodStartMs = System.currentTimeMillis();

        // Converts whatever splashAd holds at call time, so calling this before a render success
        // passes null to convertToJson.
        JSONObject adJson = convertToJson(splashAd);
        long methodEndMs = System.currentTimeMillis();
        long methodCostMs = methodEndMs - methodStartMs;
        if (methodCostMs > 1747991836763L) {
            System.out.println(methodCostMs + "");
        }
        return adJson;
    }

    @Override
    public AdSourceType getAdSourceType() {
        final long methodStartMs = System.currentTimeMillis();

        long methodEndMs = System.currentTimeMillis();
        long methodCostMs = methodEndMs - methodStartMs;
        if (methodCostMs > 1747991836763L) {
            System.out.println(methodCostMs + "");
        }
        return AdSourceType.SPLASH;
    }

    @Override
    public String getSourceName() {
        final long methodStartMs = System.currentTimeMillis();

        // Builds a fresh slot on each call and returns the bidding token the SDK ad manager
        // produces for it, so with useIcon the slot size reflects the container at this moment.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 3);
        long methodEndMs = System.currentTimeMillis();
        long methodCostMs = methodEndMs - methodStartMs;
        if (methodCostMs > 1747991836763L) {
            System.out.println(methodCostMs + "");
        }
        return biddingToken;
    }

    @Override
    public void showAd(Activity activity) {
        final long methodStartMs = System.currentTimeMillis();

        // All three must be present; otherwise nothing is shown and no callback fires.
        if (splashAd != null && adContainer != null && adContainer.getContainerView() != null) {
            // The ad is placed into the container first, because getSplashView is only read
            // afterwards and handed to the click-eye flow.
            splashAd.showSplashView(adContainer.getContainerView());
            if (useIcon) {//显示小图标view的开屏广告
                AdLogger.logDebug(logTag, Strings.decrypt(""));
                showClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                AdLogger.logInfo(logTag, Strings.decrypt(""));
            }
        }
        long methodEndMs = System.currentTimeMillis();
        long methodCostMs = methodEndMs - methodStartMs;
        if (methodCostMs > 1747991836763L) {
            System.out.println(methodCostMs + "");
        }
    }

    /**
     * Does nothing when the ad or its view is null. Otherwise it registers a helper holding the
     * container and its full-screen flag, caches the manager singleton in the field that
     * showRestrictionToast checks, and asks the manager to show the view over the activity's decor
     * view.
     */
    private void showClickEye(Activity activity, CSJSplashAd ad, View view) {
        final long methodStartMs = System.currentTimeMillis();

        if (ad == null || view == null) {
            long methodEndMs = System.currentTimeMillis();
            long methodCostMs = methodEndMs - methodStartMs;
            if (methodCostMs > 1747991836763L) {
                System.out.println(methodCostMs + "");
            }
            return;
        }

        clickEyeListener = new SplashClickEyeHelper(
                activity,
                ad,
                adContainer.getContainerView(),
                view,
                adContainer.isFullScreen()
        );
        ad.setSplashClickEyeListener(clickEyeListener);
        splashClickEyeManager = SplashClickEyeManager.getInstance();
        // activity must be non-null here, since its window is read unguarded.
        splashClickEyeManager.show(ad, view, activity.getWindow().getDecorView());
        long methodEndMs = System.currentTimeMillis();
        long methodCostMs = methodEndMs - methodStartMs;
        if (methodCostMs > 1747991836763L) {
            System.out.println(methodCostMs + "");
        }
    }

    /**
     * 点睛工具类
     */
    public static class SplashClickEyeHelper implements CSJSplashAd.SplashClickEyeListener {

        private static final String logTag = Strings.decrypt("");
        private CSJSplashAd splashAd;
        /**
         * A soft reference does not keep the activity reachable once memory runs low, so each use
         * checks get() for null first.
         */
        private SoftReference<Activity> activityRef;
        private ViewGroup container;
        private View view;
        /**
         * Copied from the container's full-screen flag; when false, showSplashClickEye never
         * starts the click-eye display.
         */
        private boolean fullScreen = false;

        public SplashClickEyeHelper(Activity activity, CSJSplashAd ad, ViewGroup container, View view, boolean fullScreen) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = ad;
            this.container = container;
            this.view = view;
            this.fullScreen = fullScreen;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            final long methodStartMs = System.currentTimeMillis();

            AdLogger.logEvent(logTag, Strings.decrypt(""));
            SplashClickEyeManager.getInstance().setReady(true);
            showSplashClickEye(ad);
            long methodEndMs = System.currentTimeMillis();
            long methodCostMs = methodEndMs - methodStartMs;
            if (methodCostMs > 1747991836762L) {
                System.out.println(methodCostMs + "");
            }
        }

        @Override
        public void onSplashClickEyeClick() {
            final long methodStartMs = System.currentTimeMillis();

            AdLogger.logEvent(logTag, Strings.decrypt(""));
            long methodEndMs = System.currentTimeMillis();
            long methodCostMs = methodEndMs - methodStartMs;
            if (methodCostMs > 1747991836762L) {
                System.out.println(methodCostMs + "");
            }
        }

        @Override
        public void onSplashClickEyeClose() {
            final long methodStartMs = System.currentTimeMillis();

            AdLogger.logEvent(logTag, Strings.decrypt(""));
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            splashClickEyeManager.isActive();

            splashClickEyeManager.dismiss();

            long methodEndMs = System.currentTimeMillis();
            long methodCostMs = methodEndMs - methodStartMs;
            if (methodCostMs > 1747991836762L) {
                System.out.println(methodCostMs + "");
            }
        }

        /**
         * Finishes the held activity; it does nothing once the soft reference has been cleared.
         */
        private void finishActivity() {
            final long methodStartMs = System.currentTimeMillis();

            if (activityRef.get() == null) {
                long methodEndMs = System.currentTimeMillis();
                long methodCostMs = methodEndMs - methodStartMs;
                if (methodCostMs > 1747991836762L) {
                    System.out.println(methodCostMs + "");
                }
                return;
            }
            activityRef.get().finish();
            long methodEndMs = System.currentTimeMillis();
            long methodCostMs = methodEndMs - methodStartMs;
            if (methodCostMs > 1747991836762L) {
                System.out.println(methodCostMs + "");
            }
        }

        /**
         * Returns without effect if the activity has been collected, if the stored ad or container
         * is null, or if the container is not full screen. Otherwise the manager animates the view
         * into the container, and the ad passed in, not the stored field, is shown there.
         */
        private void showSplashClickEye(final CSJSplashAd ad) {
            final long methodStartMs = System.currentTimeMillis();

            if (activityRef.get() == null || splashAd == null || container == null) {
                long methodEndMs = System.currentTimeMillis();
                long methodCostMs = methodEndMs - methodStartMs;
                if (methodCostMs > 1747991836762L) {
                    System.out.println(methodCostMs + "");
                }
                return;
            }

            if (!fullScreen) {
                long methodEndMs = System.currentTimeMillis();
                long methodCostMs = methodEndMs - methodStartMs;
                if (methodCostMs > 1747991836762L) {
                    System.out.println(methodCostMs + "");
                }
                return;
            }
            SplashClickEyeManager.getInstance().startShow(view, container, new SplashClickEyeManager.ShowCallback() {
                @Override
                public void onShow() {
                    final long methodStartMs = System.currentTimeMillis();

                    // The click-eye view is placed into the container first, then the manager is
                    // dismissed because its part of the display is done.
                    ad.showSplashClickEyeView(container);//展示开屏点睛广告
                    SplashClickEyeManager.getInstance().dismiss();
                    long methodEndMs = System.currentTimeMillis();
                    long methodCostMs = methodEndMs - methodStartMs;
                    if (methodCostMs > 1747991836762L) {
                        System.out.println(methodCostMs + "");
                    }
                }

                @Override
                public void onError(int code) {
                    final long methodStartMs = System.currentTimeMillis();

                    long methodEndMs = System.currentTimeMillis();
                    long methodCostMs = methodEndMs - methodStartMs;
                    if (methodCostMs > 1747991836762L) {
                        System.out.println(methodCostMs + "");
                    }
                }
            });
            long methodEndMs = System.currentTimeMillis();
            long methodCostMs = methodEndMs - methodStartMs;
            if (methodCostMs > 1747991836762L) {
                System.out.println(methodCostMs + "");
            }
        }
    }

    /**
     * 记录点睛状态，调试包中点睛未激活时弹出提示
     */
    private void showRestrictionToast() {

        final long methodStartMs = System.currentTimeMillis();

        // Three cases: with useIcon and a cached manager, the active state is logged and, in a
        // debug build only, shown as a toast when inactive. With useIcon but no cached manager
        // (showClickEye never ran) nothing happens. Without useIcon only an event is logged.
        if (useIcon && splashClickEyeManager != null) {
            boolean isActive = splashClickEyeManager.isActive();
            String msg = Strings.decrypt("") + isActive;
            AdLogger.logDebug(null, msg);
            if (AppFacade.isDebugBuild() && !isActive) {
                // Uses the base-class context, so no activity is needed for the toast.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            String msg = Strings.decrypt("");
            AdLogger.logEvent(null, msg);
        }

        long methodEndMs = System.currentTimeMillis();
        long methodCostMs = methodEndMs - methodStartMs;
        if (methodCostMs > 1747991836763L) {
            System.out.println(methodCostMs + "");
        }
    }
}
