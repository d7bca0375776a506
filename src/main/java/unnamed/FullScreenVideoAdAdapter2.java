/*
 * Wraps the TTAdSdk full-screen video ad as an ad source for the surrounding framework. onLoad
 * builds a slot and asks the SDK to load an ad. On success the SDK callback stores the ad,
 * attaches a download listener and an interaction listener, and then reports onAdLoaded to
 * adCallback. showAd attaches those listeners again and shows the stored ad in an Activity, and
 * destroy drops the ad reference. The public static accessors let the nested anonymous listeners
 * read the adapter's positionId, logTag, adCallback, adContainer and context, and write its two ad
 * fields. onLoad has to succeed before showAd does anything.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Its overrides report AdSourceType.INTERACTION and no bidding support, while getSourceName()
 * still returns an SDK bidding token built from the same slot that onLoad uses.
 */
public class FullScreenVideoAdAdapter2 extends CsjBiddingAdSource {
    /**
     * Holds the ad handed over by the SDK load callback. It is null before a successful load and
     * again after destroy, and showAd and createJsonObject both read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Holds the listener built in the load callback, so showAd can attach it again before showing.
     * destroy leaves it set.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Adds nothing beyond the parent constructor, and no load starts here. The SDK request begins
     * only in onLoad.
     */
    public FullScreenVideoAdAdapter2(Context context, AdRequest2 adRequest2, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback adCallback, AdContainer adContainer, String str) {
        super(context, adRequest2, positionConfigItem, adCallback, adContainer, str);
    }

    // Static accessors used by the anonymous listeners below.
    public static AdCallback getAdListener(FullScreenVideoAdAdapter2 adapter) {
        // Returns adCallback. Thirteen of the callback-style accessors read this same field,
        // whatever their names say, so a null check through one accessor and a call through
        // another act on one object.
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * Returns positionId. getCodeId, getSlotId, getPositionId, getPlacementId, getCodeIdForLog,
     * getAdLabel, getAdSource, getAdSlotCode, getTitle, the static getSourceName and getAdTag all
     * return this same value. Here it is the log key for the cached event.
     */
    public static String getCodeId(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Returns adCallback. The load callback checks getCloseListener for null and then calls
     * onAdLoaded through this accessor.
     */
    public static AdCallback getLoadListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * Returns adCallback. onAdShow uses it as the null guard before calling onAdExposed through
     * getAdFailCallback.
     */
    public static AdCallback getCallbackListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * Returns positionId, used as the log key when the video bar is clicked.
     */
    public static String getSlotId(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Returns positionId, used as the log key for the video-complete event.
     */
    public static String getPositionId(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Returns adCallback. onAdVideoBarClick calls onAdClicked on it after the getSkipListener null
     * check.
     */
    public static AdCallback getRewardListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * Returns adCallback. Its only use is as the null guard before onAdLoaded in the load
     * callback.
     */
    public static AdCallback getCloseListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    public static Application getApplication(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        // The cast assumes the application context is an Application and throws ClassCastException
        // otherwise. getAppContext does the same, and both feed AdEventTracker.getInstance.
        Application app = (Application) adapter.context.getApplicationContext();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return app;
    }

    public static AdCallback getShowListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * Returns positionId, which is appended to the load-success log message.
     */
    public static String getPlacementId(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Stores the loaded ad and returns the same object. The load callback calls this before
     * getFullScreenVideoAd, which would otherwise yield null or an older ad.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdAdapter2 adapter, TTFullScreenVideoAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.fullScreenVideoAd = ad;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return ad;
    }

    /**
     * Returns adCallback. onSkippedVideo forwards to it after checking getShowListener.
     */
    public static AdCallback getErrorListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * Returns logTag. getAdTypeName and getAdName return the same field.
     */
    public static String getTag(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Reads the stored ad with no null check. The dereferences in the load callback depend on
     * setFullScreenVideoAd having run first.
     */
    public static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        TTFullScreenVideoAd ad = adapter.fullScreenVideoAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return ad;
    }

    /**
     * Returns positionId, used as the log key for the show event.
     */
    public static String getCodeIdForLog(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Returns logTag, which goes into the load-success log message.
     */
    public static String getAdTypeName(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Returns adContainer. getAdData returns the same field, so the null check through getAdData
     * in onAdShow covers the getCardName call made through this accessor.
     */
    public static AdContainer getAdInfo(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer container = adapter.adContainer;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return container;
    }

    /**
     * Returns adCallback, used as the null guard for forwarding clicks.
     */
    public static AdCallback getSkipListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * Stores the listener and returns it unchanged. getInteractionListener reads it back in the
     * load callback, and showAd reads the field directly.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdAdapter2 adapter,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.interactionListener = listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return listener;
    }

    /**
     * Returns adCallback. onAdClose checks it before calling onAdDismiss and then onAdClosed on
     * that same object.
     */
    public static AdCallback getVideoCompleteListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * Returns adContainer. onAdShow checks it for null before reading the card name.
     */
    public static AdContainer getAdData(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer container = adapter.adContainer;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return container;
    }

    /**
     * Returns logTag, which is part of the load-error log message.
     */
    public static String getAdName(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Passes the message to the inherited onLoadFailed. The SDK error path calls this only after
     * resetLoadState has run.
     */
    public static void notifyLoadError(FullScreenVideoAdAdapter2 adapter, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.onLoadFailed(message);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns positionId, used as the log key for the close event.
     */
    public static String getAdLabel(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Returns positionId, used as the log key for the load-success event.
     */
    public static String getAdSource(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Read in the load callback to attach the stored listener to the freshly loaded ad.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener = adapter.interactionListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return listener;
    }

    /**
     * Calls the inherited loadNext. The error path runs this before the failure reaches
     * onLoadFailed.
     */
    public static void resetLoadState(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.loadNext();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns positionId, used as the log key for the load-error event.
     */
    public static String getAdSlotCode(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Behaves the same as getApplication. onVideoComplete uses it to reach the AdEventTracker
     * instance.
     */
    public static Application getAppContext(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        Application app = (Application) adapter.context.getApplicationContext();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return app;
    }

    /**
     * Returns adCallback, on which onVideoComplete calls onVideoEnd.
     */
    public static AdCallback getRewardCallback(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * Returns positionId, which is appended to the show-event log message.
     */
    public static String getTitle(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Returns adCallback, on which onAdClose calls onAdDismiss.
     */
    public static AdCallback getErrorCallback(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * Returns adCallback, on which onAdShow calls onAdExposed.
     */
    public static AdCallback getAdFailCallback(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * This static overload returns positionId, while the instance getSourceName() returns an SDK
     * bidding token. The two give different values and are not interchangeable.
     */
    public static String getSourceName(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    /**
     * Returns adCallback, on which onAdClose calls onAdClosed after onAdDismiss.
     */
    public static AdCallback getCompleteCallback(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /**
     * Returns positionId, used as the log key for the skip event.
     */
    public static String getAdTag(FullScreenVideoAdAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return value;
    }

    @Override
    public void onLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        // The load is asynchronous: onLoad returns at once, and the outcome arrives later through
        // this listener's onError or onFullScreenVideoAdLoad.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String str) {
                long j = 1747991836731L;
                long currentTimeMillis = System.currentTimeMillis();
                // The unqualified toString() resolves to the anonymous listener, not the adapter.
                // The log therefore starts with the listener's Object.toString text, followed by
                // logTag, positionId, the SDK code i and the message str.
                AdLogger.logError(FullScreenVideoAdAdapter2.getAdSlotCode(FullScreenVideoAdAdapter2.this), toString() + Strings.getString("") + FullScreenVideoAdAdapter2.getAdName(FullScreenVideoAdAdapter2.this) + Strings.getString("") + FullScreenVideoAdAdapter2.getSourceName(FullScreenVideoAdAdapter2.this) + Strings.getString("") + i + Strings.getString("") + str);
                // loadNext runs before the failure is reported. The reported text is the code and
                // message joined by the Strings.getString text, so i = 5 with str "timeout"
                // becomes "5", that text, then "timeout".
                FullScreenVideoAdAdapter2.resetLoadState(FullScreenVideoAdAdapter2.this);
                FullScreenVideoAdAdapter2.notifyLoadError(FullScreenVideoAdAdapter2.this, i + Strings.getString("") + str);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > j) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
                long j = 1747991836731L;
                long currentTimeMillis = System.currentTimeMillis();
                // As in onError, toString() here is the listener's own, not the adapter's.
                AdLogger.logEvent(FullScreenVideoAdAdapter2.getAdSource(FullScreenVideoAdAdapter2.this), toString() + Strings.getString("") + FullScreenVideoAdAdapter2.getAdTypeName(FullScreenVideoAdAdapter2.this) + Strings.getString("") + FullScreenVideoAdAdapter2.getPlacementId(FullScreenVideoAdAdapter2.this));
                // The ad must be stored first, because every following step reads it back through
                // getFullScreenVideoAd.
                FullScreenVideoAdAdapter2.setFullScreenVideoAd(FullScreenVideoAdAdapter2.this, tTFullScreenVideoAd);
                // Passes the ad's media extra info to the inherited applyExtraParams before any
                // listener is attached or onAdLoaded fires.
                FullScreenVideoAdAdapter2.this.applyExtraParams(FullScreenVideoAdAdapter2.getFullScreenVideoAd(FullScreenVideoAdAdapter2.this).getMediaExtraInfo());
                // This download listener is set at load time, and showAd sets a fresh
                // AdDownloadListener again before each show.
                FullScreenVideoAdAdapter2.getFullScreenVideoAd(FullScreenVideoAdAdapter2.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdAdapter2.this));
                // The interaction listener is kept in a field so that showAd can attach the same
                // instance again. Each SDK event below is logged under positionId, then forwarded
                // to adCallback when it is set.
                FullScreenVideoAdAdapter2.setInteractionListener(FullScreenVideoAdAdapter2.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        long j = 1747991836731L;
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logEvent(FullScreenVideoAdAdapter2.getAdLabel(FullScreenVideoAdAdapter2.this), Strings.getString(""));
                        // All three accessors in this block return adCallback. The two calls
                        // therefore happen only when it is non-null, and onAdDismiss always
                        // precedes onAdClosed.
                        if (FullScreenVideoAdAdapter2.getVideoCompleteListener(FullScreenVideoAdAdapter2.this) != null) {
                            FullScreenVideoAdAdapter2.getErrorCallback(FullScreenVideoAdAdapter2.this).onAdDismiss();
                            FullScreenVideoAdAdapter2.getCompleteCallback(FullScreenVideoAdAdapter2.this).onAdClosed();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > j) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long j = 1747991836731L;
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logEvent(FullScreenVideoAdAdapter2.getCodeIdForLog(FullScreenVideoAdAdapter2.this), Strings.getString("") + FullScreenVideoAdAdapter2.getTag(FullScreenVideoAdAdapter2.this) + Strings.getString("") + FullScreenVideoAdAdapter2.getTitle(FullScreenVideoAdAdapter2.this));
                        // The exposure is forwarded only when adCallback is set. The tracking
                        // below runs either way.
                        if (FullScreenVideoAdAdapter2.getCallbackListener(FullScreenVideoAdAdapter2.this) != null) {
                            FullScreenVideoAdAdapter2.getAdFailCallback(FullScreenVideoAdAdapter2.this).onAdExposed();
                        }
                        // Records the show under the container's card name, or under an empty
                        // string when adContainer is null.
                        AdEventTracker.getInstance(FullScreenVideoAdAdapter2.getApplication(FullScreenVideoAdAdapter2.this)).trackShow(FullScreenVideoAdAdapter2.getAdData(FullScreenVideoAdAdapter2.this) != null ? FullScreenVideoAdAdapter2.getAdInfo(FullScreenVideoAdAdapter2.this).getCardName() : "");
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > j) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long j = 1747991836731L;
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logEvent(FullScreenVideoAdAdapter2.getSlotId(FullScreenVideoAdAdapter2.this), Strings.getString(""));
                        // Forwards the video-bar click as onAdClicked when adCallback is non-null.
                        if (FullScreenVideoAdAdapter2.getSkipListener(FullScreenVideoAdAdapter2.this) != null) {
                            FullScreenVideoAdAdapter2.getRewardListener(FullScreenVideoAdAdapter2.this).onAdClicked();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > j) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long j = 1747991836731L;
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logEvent(FullScreenVideoAdAdapter2.getAdTag(FullScreenVideoAdAdapter2.this), Strings.getString(""));
                        // Forwards the skip to adCallback under the same method name.
                        if (FullScreenVideoAdAdapter2.getShowListener(FullScreenVideoAdAdapter2.this) != null) {
                            FullScreenVideoAdAdapter2.getErrorListener(FullScreenVideoAdAdapter2.this).onSkippedVideo();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > j) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long j = 1747991836731L;
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logEvent(FullScreenVideoAdAdapter2.getPositionId(FullScreenVideoAdAdapter2.this), Strings.getString(""));
                        // Sends onVideoEnd when adCallback is set. trackComplete below is recorded
                        // even when adCallback is null.
                        if (FullScreenVideoAdAdapter2.getAdListener(FullScreenVideoAdAdapter2.this) != null) {
                            FullScreenVideoAdAdapter2.getRewardCallback(FullScreenVideoAdAdapter2.this).onVideoEnd();
                        }
                        AdEventTracker.getInstance(FullScreenVideoAdAdapter2.getAppContext(FullScreenVideoAdAdapter2.this)).trackComplete();
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > j) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }
                });
                // Attaches the stored listener now, so events that occur before showAd still reach
                // adCallback.
                FullScreenVideoAdAdapter2.getFullScreenVideoAd(FullScreenVideoAdAdapter2.this).setFullScreenVideoAdInteractionListener(FullScreenVideoAdAdapter2.getInteractionListener(FullScreenVideoAdAdapter2.this));
                // onAdLoaded fires only after the ad is stored and its listeners attached, so a
                // callback that calls showAd right away finds a ready ad.
                if (FullScreenVideoAdAdapter2.getCloseListener(FullScreenVideoAdAdapter2.this) != null) {
                    FullScreenVideoAdAdapter2.getLoadListener(FullScreenVideoAdAdapter2.this).onAdLoaded();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > j) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long j = 1747991836731L;
                long currentTimeMillis = System.currentTimeMillis();
                // The cached event without an ad argument only writes a log line keyed by
                // positionId.
                AdLogger.logEvent(FullScreenVideoAdAdapter2.getCodeId(FullScreenVideoAdAdapter2.this), toString() + Strings.getString(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > j) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // The overload that receives the ad neither logs nor stores it. The ad stored on load
            // is the one that gets shown.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
                long j = 1747991836731L;
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > j) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836731L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public Object getCachedData() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject createJsonObject = createJsonObject();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return createJsonObject;
    }

    /**
     * Always reports that this source does not take part in bidding.
     */
    @Override
    public boolean isBiddingSupported() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836731L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return false;
    }

    /**
     * Always reports the INTERACTION source type to the framework.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836731L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adSourceType;
    }

    /**
     * Builds a new slot with buildAdSlot on every call and asks the SDK for a bidding token with
     * the arguments true and 8. Each call queries the SDK afresh rather than returning a stored
     * name.
     */
    @Override
    public String getSourceName() {
        long currentTimeMillis = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836731L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return biddingToken;
    }

    /**
     * Serializes the current fullScreenVideoAd through the inherited convertToJson. Any Throwable
     * it raises propagates through getCachedData to the caller.
     */
    public JSONObject createJsonObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject convertToJson = convertToJson(fullScreenVideoAd);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836732L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return convertToJson;
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns silently unless both a loaded ad and an Activity are present. For example,
        // calling it before onLoad succeeds or after destroy shows nothing.
        if (!(fullScreenVideoAd == null || activity == null)) {
            // Sets the listeners again on every show, reusing the interaction listener from the
            // load callback, so this showing's SDK events still reach adCallback.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows the ad with the SDK scene constant RitScenes.GAME_GIFT_BONUS and a null third
            // argument.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836731L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The base cleanup runs first. Then only the ad reference is cleared, so showAd becomes a
        // no-op while interactionListener keeps its value.
        super.destroy();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1747991836731L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
