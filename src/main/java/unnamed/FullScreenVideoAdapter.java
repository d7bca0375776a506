/*
 * Loads and shows a full-screen video ad through the openadsdk library, building on
 * CsjBiddingAdSource. onLoad builds an AdSlot with buildAdSlot and requests the ad. On success it
 * stores the returned ad and a new interaction listener in fields, and showAd later rebinds both
 * to the ad and displays it in a given Activity. SDK events are logged by position id and
 * forwarded to adCallback, and show and completion are also sent to AdEventTracker. getSourceName
 * reuses buildAdSlot to fetch a bidding token, and getCachedData serializes the stored ad through
 * buildJson.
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

import java.util.Map;

public class FullScreenVideoAdapter extends CsjBiddingAdSource {

    /**
     * Holds the ad from the latest successful load. It stays null until onFullScreenVideoAdLoad
     * runs, and showAd does nothing while it is null.
     */
    private TTFullScreenVideoAd ttAd;

    /**
     * Created in the load callback and kept here so showAd can reattach the same instance just
     * before display.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * All arguments, csjCodeId included, go to the superclass. positionId, adm and logTag used
     * below are not declared in this class.
     */
    public FullScreenVideoAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback callback,
                                  AdContainer sourceModel, String csjCodeId) {
        super(context, request, positionConfigItem, callback, sourceModel, csjCodeId);
    }

    /**
     * Builds a slot for positionId with a 500 by 500 express size, deep-link support and
     * orientation value 1. Both onLoad and getSourceName call it, so each of their calls gets a
     * new slot.
     */
    public AdSlot buildAdSlot() {
        long startTime = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // A non-empty adm ties the slot to that bid string through withBid. With null or empty adm
        // the slot is a plain request.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // Runs after the fixed settings, so anything applyBuilderParams sets on the builder can
        // override them.
        applyBuilderParams(builder);

        AdSlot adSlot = builder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836730L) {
            System.out.println(elapsed + "");
        }
        return adSlot;
    }

    @Override
    public void onLoad() {
        long startTime = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();

        // The request is asynchronous. onLoad returns right after this call, and the outcome
        // arrives later through the listener methods below.
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long innerTime1 = System.currentTimeMillis();
                AdLogger.logError(positionId, toString()
                        + StringDecoder.decode("") + logTag
                        + StringDecoder.decode("") + positionId
                        + StringDecoder.decode("") + code
                        + StringDecoder.decode("") + message);
                // loadNext runs before onLoadFailed, so the next attempt starts before the failure
                // is reported. The failure text is the error code and the message joined by a
                // StringDecoder.decode result.
                loadNext();
                onLoadFailed(code + StringDecoder.decode("") + message);
                long elapsed1 = System.currentTimeMillis() - innerTime1;
                if (elapsed1 > 1747991836730L) {
                    System.out.println(elapsed1 + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long innerTime2 = System.currentTimeMillis();
                AdLogger.logInfo(positionId,
                        toString()
                                + StringDecoder.decode("") + logTag
                                + StringDecoder.decode("") + positionId);

                // The ad is stored before onAdLoaded fires below, so code reacting to that
                // callback can already use showAd or getCachedData.
                ttAd = ad;
                Map<String, Object> extraInfo = ttAd.getMediaExtraInfo();
                // Passes the ad's media extra info map to applyExtraParams.
                applyExtraParams(extraInfo);
                ttAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));
                // Each handler in this listener logs by positionId and forwards to adCallback only
                // when adCallback is non-null.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        long innerTime5 = System.currentTimeMillis();
                        AdLogger.logInfo(positionId, StringDecoder.decode(""));
                        // A close fires both onAdDismiss and onAdClosed, in that order.
                        if (adCallback != null) {
                            adCallback.onAdDismiss();
                            adCallback.onAdClosed();
                        }
                        long elapsed5 = System.currentTimeMillis() - innerTime5;
                        if (elapsed5 > 1747991836730L) {
                            System.out.println(elapsed5 + "");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long innerTime3 = System.currentTimeMillis();
                        AdLogger.logInfo(positionId, StringDecoder.decode("") + logTag + StringDecoder.decode("") + positionId);
                        if (adCallback != null) {
                            adCallback.onAdExposed();
                        }
                        // When adContainer is null, the show is tracked with an empty card name.
                        AdEventTracker.getInstance(context).trackShow(adContainer != null ? adContainer.getCardName() : "");
                        long elapsed3 = System.currentTimeMillis() - innerTime3;
                        if (elapsed3 > 1747991836730L) {
                            System.out.println(elapsed3 + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long innerTime4 = System.currentTimeMillis();
                        AdLogger.logInfo(positionId, StringDecoder.decode(""));
                        if (adCallback != null) {
                            adCallback.onAdClicked();
                        }
                        long elapsed4 = System.currentTimeMillis() - innerTime4;
                        if (elapsed4 > 1747991836730L) {
                            System.out.println(elapsed4 + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long innerTime7 = System.currentTimeMillis();
                        AdLogger.logInfo(positionId, StringDecoder.decode(""));
                        if (adCallback != null) {
                            adCallback.onSkippedVideo();
                        }
                        long elapsed7 = System.currentTimeMillis() - innerTime7;
                        if (elapsed7 > 1747991836730L) {
                            System.out.println(elapsed7 + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long innerTime6 = System.currentTimeMillis();
                        AdLogger.logInfo(positionId, StringDecoder.decode(""));
                        if (adCallback != null) {
                            // Completion goes both to adCallback and to AdEventTracker. A skip, by
                            // contrast, is only forwarded to adCallback.
                            adCallback.onVideoEnd();
                        }
                        AdEventTracker.getInstance(context).trackComplete();
                        long elapsed6 = System.currentTimeMillis() - innerTime6;
                        if (elapsed6 > 1747991836730L) {
                            System.out.println(elapsed6 + "");
                        }
                    }
                };

                // The listener is bound here at load time and bound again in showAd.
                ttAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }
                long elapsed2 = System.currentTimeMillis() - innerTime2;
                if (elapsed2 > 1747991836730L) {
                    System.out.println(elapsed2 + "");
                }
            }

            // The cache callbacks report nothing to adCallback. The no-argument form only logs,
            // and the overload taking the ad does nothing beyond its timing check.
            @Override
            public void onFullScreenVideoCached() {
                long innerTime8 = System.currentTimeMillis();
                AdLogger.logInfo(positionId, toString() + StringDecoder.decode(""));
                long elapsed8 = System.currentTimeMillis() - innerTime8;
                if (elapsed8 > 1747991836730L) {
                    System.out.println(elapsed8 + "");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long innerTime9 = System.currentTimeMillis();
                long elapsed9 = System.currentTimeMillis() - innerTime9;
                if (elapsed9 > 1747991836730L) {
                    System.out.println(elapsed9 + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836730L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getCachedData() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject json = buildJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836730L) {
            System.out.println(elapsed + "");
        }
        return json;
    }

    /**
     * Returns true every time, whether or not ttAd has been set by a load.
     */
    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836730L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    public JSONObject buildJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Converts whatever ttAd holds at call time, which is still null if no load has completed.
        JSONObject json = convertToJson(ttAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836730L) {
            System.out.println(elapsed + "");
        }
        return json;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Marks this source as the full-screen video kind.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836730L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        // Returns a bidding token from the SDK ad manager, built for a fresh slot that carries adm
        // when one is set, rather than a fixed name.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836730L) {
            System.out.println(elapsed + "");
        }
        return token;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd ad = ttAd;
        // Does nothing unless a load has succeeded and an Activity is given. A new
        // AdDownloadListener replaces the one set at load time.
        if (ad != null && activity != null) {
            //绑定listener
            ad.setDownloadListener(new AdDownloadListener(this));

            // Reattaches the stored interaction listener, then shows the ad under the
            // GAME_GIFT_BONUS scene constant.
            ttAd.setFullScreenVideoAdInteractionListener(interactionListener);
            ttAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836730L) {
            System.out.println(elapsed + "");
        }
    }
}
