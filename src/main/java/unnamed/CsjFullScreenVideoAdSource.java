/*
 * Loads a full-screen video ad through the ad SDK, keeps it, and later shows it on an Activity.
 * onLoad builds the request with buildAdSlot. On success it stores the ad in fullScreenVideoAd,
 * builds interactionListener to pass show, click, skip, complete and close events to adCallback,
 * and then reports onAdLoaded. On error it calls loadNext and onLoadFailed. showAd needs a
 * successful onLoad first, because it does nothing while fullScreenVideoAd is null. getSourceName
 * reuses buildAdSlot to ask for a bidding token, and getCachedData turns the loaded ad into JSON
 * with convertToJson.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告源
 * <p>封装了穿山甲SDK的广告请求、竞价 token 获取、广告展示等逻辑</p>
 */
public class CsjFullScreenVideoAdSource extends CsjBiddingAdSource {
    // ---------------------------------------------------- 广告相关变量 ----------------------------------------------------

    /**
     * 全屏视频广告实例对象，供展示广告时使用
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * 用于管理广告交互事件
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    // ---------------------------------------------------- 构造函数 ----------------------------------------------------

    /**
     * 核心构造函数
     * @param context 上下文
     * @param adItem 广告项
     * @param positionItem 配置解析参数
     * @param callback 广告回调
     * @param card 广告参数
     * @param placementId 广告位ID
     */
    public CsjFullScreenVideoAdSource(Context context, AdRequest2 adItem, PositionConfigBean.PositionConfigItem positionItem, AdCallback callback, AdContainer card, String placementId) {
        // Only passes the arguments on to the parent constructor; this class adds no setup of its
        // own.
        super(context, adItem, positionItem, callback, card, placementId);
    }
    
    /**
     * 请求全屏视频广告，请求成功则支持后续展示，否则通知请求失败
     */
    @Override
    public void onLoad() {
        // The slot is built again for each load, so any adm value set before this call goes into
        // the request.
        AdSlot adSlot = buildAdSlot();
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // loadNext runs before onLoadFailed, so whatever it starts happens before the
                // failure text, built from code and message, is reported.
                AdLogger.error(logTag, toString() + StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + code + StringDecoder.decrypt("") + message);
                loadNext();
                // 通知加载失败
                onLoadFailed(code + StringDecoder.decrypt("") + message);
            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.debug(logTag, toString() + StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + positionId);
                // Storing the ad here is what lets showAd and getCachedData work later; until this
                // runs they see null.
                fullScreenVideoAd = ad;

                // The ad's extra media info goes to applyExtraParams before the listeners are
                // attached and before adCallback hears that the ad is ready.
                applyExtraParams(fullScreenVideoAd.getMediaExtraInfo());

                // 设置应用下载监听器
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(CsjFullScreenVideoAdSource.this));

                // 设置广告互动监听回调
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        AdLogger.debug(logTag, StringDecoder.decrypt(""));
                        // With no callback, each event is only logged; on close, onAdDismiss is
                        // called before onAdClosed.
                        if (adCallback != null) {
                            adCallback.onAdDismiss();
                            adCallback.onAdClosed();
                        }
                    }
                    @Override
                    public void onAdShow() {
                        AdLogger.debug(logTag, StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + positionId);
                        if (adCallback != null) {
                            adCallback.onAdExposed();
                        }
                        // Show tracking runs even without a callback, and it uses an empty card
                        // name when adContainer is null.
                        AdEventTracker.getInstance(context).trackShow(adContainer != null ? adContainer.getCardName() : "");
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.debug(logTag, StringDecoder.decrypt(""));
                        if (adCallback != null) {
                            adCallback.onAdClicked();
                        }
                    }
                    @Override
                    public void onSkippedVideo() {
                        AdLogger.debug(logTag, StringDecoder.decrypt(""));
                        if (adCallback != null) {
                            adCallback.onSkippedVideo();
                        }
                    }
                    @Override
                    public void onVideoComplete() {
                        AdLogger.debug(logTag, StringDecoder.decrypt(""));
                        if (adCallback != null) {
                            adCallback.onVideoEnd();
                        }
                        // Completion is tracked whether or not a callback is set.
                        AdEventTracker.getInstance(context).trackComplete();
                    }
                };
                // 设置广告互动监听回调
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only after the ad is stored and its listeners are set, so a
                // caller that calls showAd right away finds them in place.
                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }
            }
            @Override
            public void onFullScreenVideoCached() {
                // The caching notice is only logged, and the overload that receives the ad does
                // nothing.
                AdLogger.debug(logTag, toString() + StringDecoder.decrypt(""));
            }
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) { }
        });
    }

    /**
     * 构造广告请求参数
     * @return AdSlot
     */
    public AdSlot buildAdSlot() {
        // positionId is the code id; the express size is a fixed 500 by 500, deep links are
        // allowed and the orientation is vertical.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                ;
        // 若存在ADM信息则在构造Builder时赋予ADM值
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // 若存在外部设置Builder相关属性则对Builder进行相关设置
        applyBuilderParams(builder);
        return builder.build();
    }

    // ---------------------------------------------------- 根据父类抽象函数实现功能 ----------------------------------------------------

    /**
     * 获取当前广告的JSON信息
     * @return 当前广告转换得到的JSON对象
     */
    @Override
    public Object getCachedData() throws Throwable {
        // The result depends on fullScreenVideoAd at call time; before a successful load, null is
        // passed to convertToJson.
        return buildExtraJson();
    }

    /**
     * 当前广告源是否支持广告竞价
     * @return true表示支持，false表示不支持
     */
    @Override
    public boolean isBiddingSupported() {
        return true;
    }


    /**
     * 将当前广告转换为JSON对象
     * @return 当前广告的JSON信息
     */
    public JSONObject buildExtraJson() throws Throwable {
        return convertToJson(fullScreenVideoAd);
    }

    /**
     * 当前广告源的广告类型
     * @return REWARD_VIDEO枚举值
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * 获取穿山甲竞价 token
     * @return 竞价 token
     */
    @Override
    public String getSourceName() {
        // The token request uses the same slot as a real load, including whatever adm holds at
        // this moment.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    /**
     * 展示当前广告信息
     * @param activity 当前可用activity对象
     */
    @Override
    public void showAd(Activity activity) {
        // Showing does nothing when no ad has loaded or no activity is given.
        if (fullScreenVideoAd != null && activity != null) {
            // Both listeners are attached again before showing, with the interaction listener
            // created in onLoad.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(CsjFullScreenVideoAdSource.this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // The ad is shown with the GAME_GIFT_BONUS scene constant and a null third argument.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }
}
