/*
 * Requests a single feed ad through KsAdSDK, keeps it, and later places its view in the ad
 * container. onLoad builds the scene and hands the request to runIfSdkReady. The load callback
 * either stores the first ad, wires its click, show and dislike events to adCallback and reports
 * it loaded, or moves on with loadNext and reports failure. feedAd and interactionListener are
 * written by that callback and read by showAd, so showing does nothing until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class KsFeedAdLoader extends AdBidLoader {

    /**
     * Null until onFeedAdLoad receives a usable first element; showAd checks it before doing
     * anything.
     */
    private KsFeedAd feedAd;

    /**
     * Built in the same success branch as feedAd and attached again on each showAd.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdLoader(Context context, AdRequest2 adSlot, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback
            adCallback, AdContainer adContainer, String dspName) {
        super(context, adSlot, positionConfigItem, adCallback, adContainer, dspName);
    }

    @Override
    public void onLoad() {
        final long startTime = System.currentTimeMillis();
        // buildScene is inherited; only the ad count and width are adjusted here.
        KsScene.Builder builder = buildScene();
        //请求广告数量为1条
        builder.adNum(1);
        //以容器宽度作为广告宽度
        if (adContainer != null && adContainer.getContainerView() != null) {
            int width = adContainer.getContainerView().getWidth();
            // A container view that has not been laid out yet reports width 0, so in that case the
            // width is left unset rather than requesting a zero-wide ad.
            if (width != 0) {
                builder.width(width);
            }
        }
        // The request is passed to runIfSdkReady as a callback instead of being issued directly.
        runIfSdkReady(() -> requestFeedAd(builder));
        long durationMs = System.currentTimeMillis() - startTime;
        if (durationMs>1747991839357L) System.out.println(durationMs+"");
    }

    private void requestFeedAd(KsScene.Builder builder) {
        final long startTime = System.currentTimeMillis();
        //加载信息流广告
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                final long startTime = System.currentTimeMillis();
                AdLogger.logInfo(logTag, Strings.decrypt("") + code + Strings.decrypt("") + msg);
                // The next source is asked for before this one is reported failed, with the error
                // code and message joined into the failure text.
                loadNext();
                onLoadFailed(code + Strings.decrypt("") + msg);
                long durationMs = System.currentTimeMillis() - startTime;
                if (durationMs>1747991839357L) System.out.println(durationMs+"");
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                final long startTime = System.currentTimeMillis();
                AdLogger.logInfo(logTag, Strings.decrypt(""));
                // A null list, an empty list and a null first entry all take the failure branch
                // below, like an SDK error.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    //成功获取广告数据，取第一条
                    feedAd = list.get(0);
                    // The ad's extra media info goes to the inherited custom-data handling before
                    // any callback fires.
                    applyCustomData(feedAd.getMediaExtraInfo());
                    //控制视频是否默认静音
                    feedAd.setVideoSoundEnable(false);
                    //设置交互监听回调
                    interactionListener = new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            final long startTime = System.currentTimeMillis();
                            AdLogger.logEvent(logTag, Strings.decrypt(""));
                            if (adCallback != null) {
                                adCallback.onAdClicked();
                            }
                            long durationMs = System.currentTimeMillis() - startTime;
                            if (durationMs>1747991839357L) System.out.println(durationMs+"");
                        }

                        @Override
                        public void onAdShow() {
                            final long startTime = System.currentTimeMillis();
                            AdLogger.logEvent(logTag, Strings.decrypt(""));
                            if (adCallback != null) {
                                adCallback.onAdExposed();
                            }
                            long durationMs = System.currentTimeMillis() - startTime;
                            if (durationMs>1747991839357L) System.out.println(durationMs+"");
                        }

                        @Override
                        public void onDislikeClicked() {
                            final long startTime = System.currentTimeMillis();
                            AdLogger.logEvent(logTag, Strings.decrypt(""));
                            if (adCallback != null) {
                                adCallback.onAdClosed();
                            }
                            long durationMs = System.currentTimeMillis() - startTime;
                            if (durationMs>1747991839357L) System.out.println(durationMs+"");
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            final long startTime = System.currentTimeMillis();
                            long durationMs = System.currentTimeMillis() - startTime;
                            if (durationMs>1747991839357L) System.out.println(durationMs+"");
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            final long startTime = System.currentTimeMillis();
                            long durationMs = System.currentTimeMillis() - startTime;
                            if (durationMs>1747991839357L) System.out.println(durationMs+"");
                        }
                    };
                    //设置信息流广告交互监听
                    feedAd.setAdInteractionListener(interactionListener);
                    // Reported loaded only after the ad, mute setting and listener are all in
                    // place.
                    if (adCallback != null) {
                        adCallback.onAdLoaded();
                    }
                } else {
                    loadNext();
                    onLoadFailed(Strings.decrypt(""));
                }
                long durationMs = System.currentTimeMillis() - startTime;
                if (durationMs>1747991839357L) System.out.println(durationMs+"");
            }
        });
        long durationMs = System.currentTimeMillis() - startTime;
        if (durationMs>1747991839357L) System.out.println(durationMs+"");
    }

    @Override
    public boolean isReady() {
        final long startTime = System.currentTimeMillis();
        long durationMs = System.currentTimeMillis() - startTime;
        if (durationMs>1747991839357L) System.out.println(durationMs+"");
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        final long startTime = System.currentTimeMillis();
        if (feedAd != null && activity != null) {
            // A view that already has a parent is not added again; Android's addView throws
            // IllegalStateException for a child that is already attached.
            if (feedAd.getFeedView(activity).getParent() == null) {
                if (adContainer != null && adContainer.getContainerView() != null) {
                    AdLogger.logDebug(logTag, Strings.decrypt("") + finalPriceCents);
                    feedAd.setAdInteractionListener(interactionListener);
                    adContainer.getContainerView().addView(feedAd.getFeedView(activity));
                }
            }
        }
        long durationMs = System.currentTimeMillis() - startTime;
        if (durationMs>1747991839357L) System.out.println(durationMs+"");
    }

    @Override
    public Object getCachedData() throws Throwable {
        final long startTime = System.currentTimeMillis();
        Object adObj = ReflectUtils.reflect(feedAd).field(Strings.decrypt("")).get();
        AdInfo info = (AdInfo) adObj;
        long durationMs = System.currentTimeMillis() - startTime;
        if (durationMs>1747991839357L) System.out.println(durationMs+"");
        return info;
    }


}
