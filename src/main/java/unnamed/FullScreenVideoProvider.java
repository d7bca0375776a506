/*
 * Loads and shows one full-screen video ad through the TTAdSdk library on behalf of the
 * CsjBiddingAdSource base class. onLoad hands the slot from buildAdSlot to the library and does
 * all its work in the listener: on error it moves the base to the next source and reports the
 * failure, and on success it keeps the ad and a new interaction listener in two fields. showAd
 * later plays the stored ad, and the listener's handlers pass playback events to the shared
 * adCallback and to AdEventTracker. The static accessors give the nested listeners read and write
 * access to this instance's fields. Only setFullScreenVideoAd assigns the ad, and the load
 * callback calls it, so onLoad must succeed before showAd or getCachedData has an ad to work with.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * Deprecation only makes compilers warn at each use; it changes nothing about how loading or
 * showing behaves.
 */
@Deprecated
public class FullScreenVideoProvider extends CsjBiddingAdSource {

    /**
     * Stays null until the load callback stores the ad, and showAd does nothing while it is null.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built and stored in the same load callback as the ad, so after a successful load both fields
     * belong to that one ad.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * The accessors below read context, adCallback, adContainer, positionId, logTag and
     * requestTag, which are inherited fields, so they hold whatever the base constructor derives
     * from these arguments.
     */
    public FullScreenVideoProvider(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdCallback adCallback, AdContainer adContainer, String codeId) {
        super(context, adRequest, configItem, adCallback, adContainer, codeId);
    }

    @Override
    public void onLoad() {
        long startTime = System.currentTimeMillis();

        // onLoad neither stores nor returns anything. Every outcome is handled in the listener
        // passed here, and each callback reaches the provider through
        // FullScreenVideoProvider.this.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                long startTime = System.currentTimeMillis();

                // Inside this anonymous listener, the unqualified toString() resolves to the
                // listener's own toString, not the provider's. The log is tagged with positionId,
                // and its message joins that string, requestTag, logTag, the error code and the
                // error text.
                AdLogger.logError(getSourceId(FullScreenVideoProvider.this),
                        (toString() + Strings.decrypt("") +
                                getRequestId(FullScreenVideoProvider.this) + Strings.decrypt("") +
                                getAdSourceName(FullScreenVideoProvider.this) + Strings.decrypt("") + i +
                                Strings.decrypt("") + s));
                // loadNext runs before onLoadFailed, so the base moves on to the next source
                // before the failure is reported.
                dispatchFailure(FullScreenVideoProvider.this);
                // The reason passed on is the code and message joined by a separator. For example,
                // code 20001 with message "no fill" gives "20001", then the separator, then "no
                // fill".
                reportError(FullScreenVideoProvider.this, i + Strings.decrypt("") + s);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991836755L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();

                // Logs the success under the positionId tag, with the listener's toString,
                // requestTag and logTag in the message.
                AdLogger.logInfo(getTagName(FullScreenVideoProvider.this), (toString() +
                        Strings.decrypt("") + getTraceTag(FullScreenVideoProvider.this) + Strings.decrypt("") + getSourceTag(FullScreenVideoProvider.this)));
                // Must come first: the next lines fetch the ad back through getFullScreenVideoAd.
                // If this line moved later, they would read null, or the ad from an earlier load.
                setFullScreenVideoAd(FullScreenVideoProvider.this, ad);
                // Hands the ad's media extra info to the base before any event handlers are
                // attached.
                applyExtraParams(getFullScreenVideoAd(FullScreenVideoProvider.this).getMediaExtraInfo());
                // Download progress for this ad is routed to an AdDownloadListener bound to this
                // provider.
                getFullScreenVideoAd(FullScreenVideoProvider.this).setDownloadListener(new AdDownloadListener(FullScreenVideoProvider.this));
                // Each successful load builds a new listener and replaces the stored one. Each
                // handler below checks adCallback for null before calling it, because the provider
                // may have no callback.
                setInteractionListener(FullScreenVideoProvider.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();

                        // Tagged with positionId. The message is the separator, requestTag,
                        // another separator and logTag, with no toString prefix.
                        AdLogger.logInfo(getPlacementCode(FullScreenVideoProvider.this), Strings.decrypt("") +
                                getRequestTag(FullScreenVideoProvider.this) + Strings.decrypt("") + getAdTypeName(FullScreenVideoProvider.this));
                        // The null check and the call go through differently named accessors, but
                        // both return the same adCallback field.
                        if (getAdConfigInfo(FullScreenVideoProvider.this) != null) {
                            getAdConfigEntry(FullScreenVideoProvider.this).onAdExposed();
                        }
                        // Tracking runs whether or not a callback exists. When adContainer is
                        // null, the card name falls back to "", so trackShow always gets a
                        // non-null string.
                        AdEventTracker.getInstance(getContext(FullScreenVideoProvider.this)).trackShow(getAdInfoBean(FullScreenVideoProvider.this) != null ? getAdInfo(FullScreenVideoProvider.this).getCardName() : "");
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1747991836754L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();

                        // A click on the video bar is logged under positionId and forwarded as
                        // onAdClicked.
                        AdLogger.logInfo(getSlotCode(FullScreenVideoProvider.this), Strings.decrypt(""));
                        if (getAdConfigSnapshot(FullScreenVideoProvider.this) != null) {
                            getAdConfigItem(FullScreenVideoProvider.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1747991836754L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();

                        AdLogger.logInfo(getCodeId(FullScreenVideoProvider.this), Strings.decrypt(""));
                        // Closing fires two events in a fixed order, onAdDismiss then onAdClosed.
                        // Both are skipped together when there is no callback.
                        if (getAdConfigHolder(FullScreenVideoProvider.this) != null) {
                            getAdConfigRef(FullScreenVideoProvider.this).onAdDismiss();
                            getAdConfigState(FullScreenVideoProvider.this).onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1747991836754L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();

                        AdLogger.logInfo(getCodeTag(FullScreenVideoProvider.this), Strings.decrypt(""));
                        // The callback hears onVideoEnd only when it exists.
                        if (getAdConfig(FullScreenVideoProvider.this) != null) {
                            getAdConfigMetaListener(FullScreenVideoProvider.this).onVideoEnd();
                        }
                        // trackComplete runs even without a callback, using the application
                        // context taken from the inherited context field.
                        AdEventTracker.getInstance(getApplicationContext(FullScreenVideoProvider.this)).trackComplete();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1747991836754L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();

                        AdLogger.logInfo(getPlacementId(FullScreenVideoProvider.this), Strings.decrypt(""));
                        // A skip is forwarded under the same name, onSkippedVideo, and nothing is
                        // sent to AdEventTracker.
                        if (getAdConfigExtra(FullScreenVideoProvider.this) != null) {
                            getAdConfigSnapshotListener(FullScreenVideoProvider.this).onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1747991836754L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                // Attaches the listener that was just stored. showAd attaches the same stored
                // listener again just before playing.
                getFullScreenVideoAd(FullScreenVideoProvider.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoProvider.this));
                // onAdLoaded fires last, after the ad, its extras, its download listener and its
                // interaction listener are all in place. A callback that calls showAd at once
                // therefore finds both fields set.
                if (getAdConfigData(FullScreenVideoProvider.this) != null) {
                    getAdConfigHolderListener(FullScreenVideoProvider.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991836755L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();

                // The argument-less cache callback only logs, with the listener's toString, under
                // the positionId tag. No state changes.
                AdLogger.logInfo(getCacheKey(FullScreenVideoProvider.this), (toString() + Strings.decrypt("")));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991836755L) {
                    System.out.println(elapsed + "");
                }
            }

            // The overload that receives the ad does nothing beyond timing, so the stored ad is
            // not replaced here.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991836755L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836756L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getCachedData() throws Throwable {
        long startTime = System.currentTimeMillis();

        // Delegates to buildExtraJson. Any Throwable from the conversion passes straight to the
        // caller.
        JSONObject jSONObject = buildExtraJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836756L) {
            System.out.println(elapsed + "");
        }
        return jSONObject;
    }

    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836756L) {
            System.out.println(elapsed + "");
        }
        // Reports true whether or not an ad has loaded. The null check that matters happens later,
        // in showAd.
        return true;
    }

    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();

        // Despite the method name, this returns a bidding token from the library's ad manager. A
        // new slot is built on every call, and the token is passed through unchanged, including
        // null.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(
                buildAdSlot(), true, 8);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836756L) {
            System.out.println(elapsed + "");
        }
        return biddingToken;
    }

    public JSONObject buildExtraJson() throws Throwable {
        long startTime = System.currentTimeMillis();

        // Converts whatever the field holds at call time. Before a successful load, that is null,
        // and the outcome then depends on convertToJson.
        JSONObject convertToJson = convertToJson(fullScreenVideoAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836756L) {
            System.out.println(elapsed + "");
        }
        return convertToJson;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();

        // Returns quietly when nothing has loaded or no activity was given. Nothing is logged or
        // reported, so the caller cannot tell that the show was skipped.
        if (fullScreenVideoAd == null || activity == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991836756L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Attaches the listener stored with this ad again right before playing, so the handlers
        // built at load time receive the playback events.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        fullScreenVideoAd.showFullScreenVideoAd(activity);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991836756L) {
            System.out.println(elapsed + "");
        }
    }

    // The elapsed-time checks throughout this class compare against a value no real call reaches.
    public static AdCallback getAdConfigRef(FullScreenVideoProvider FullScreenVideoProvider) {
        // Returns adCallback. Within this class, onAdClose uses it to send onAdDismiss.
        long mthTimer = System.currentTimeMillis();
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            // Both exits return the same value, so the timing branch never changes what a caller
            // receives. The same holds for every accessor below.
            return value;
        }
        return value;
    }

    public static String getAdTypeName(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns logTag, which the onAdShow log message uses.
        String value = FullScreenVideoProvider.logTag;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getCacheKey(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns positionId, used as the log tag in the argument-less cache callback.
        String value = FullScreenVideoProvider.positionId;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getCodeId(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns positionId, used as the log tag in onAdClose.
        String value = FullScreenVideoProvider.positionId;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getPlacementCode(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns positionId, used as the log tag in onAdShow.
        String value = FullScreenVideoProvider.positionId;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getRequestTag(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns requestTag for the onAdShow log message.
        String value = FullScreenVideoProvider.requestTag;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoProvider FullScreenVideoProvider, TTFullScreenVideoAd tTFullScreenVideoAd) {
        long mthTimer = System.currentTimeMillis();
        // The only place the ad field is assigned. The load callback calls it, and it hands back
        // the same ad it was given.
        FullScreenVideoProvider.fullScreenVideoAd = tTFullScreenVideoAd;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return tTFullScreenVideoAd;
        }
        return tTFullScreenVideoAd;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoProvider FullScreenVideoProvider, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        long mthTimer = System.currentTimeMillis();
        // Stores the listener built in the load callback and returns that same listener.
        FullScreenVideoProvider.interactionListener = fullScreenVideoAdInteractionListener;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return fullScreenVideoAdInteractionListener;
        }
        return fullScreenVideoAdInteractionListener;
    }

    public static Application getApplicationContext(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // The cast throws ClassCastException if the application context is not an Application
        // instance. onVideoComplete uses this for trackComplete.
        Application value = (Application) FullScreenVideoProvider.context.getApplicationContext();
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static Application getContext(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Same lookup and cast as getApplicationContext. onAdShow uses it to get the tracker for
        // trackShow.
        Application value = (Application) FullScreenVideoProvider.context.getApplicationContext();
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfig(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback for the null check in onVideoComplete.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfigData(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback for the null check that guards onAdLoaded in the load callback.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfigEntry(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback, which receives onAdExposed in onAdShow.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfigExtra(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback for the null check in onSkippedVideo.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfigHolder(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback for the null check that guards both close events.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // The load callback reads the ad back through this accessor right after storing it.
        TTFullScreenVideoAd value = FullScreenVideoProvider.fullScreenVideoAd;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Read by the load callback to attach the stored listener to the ad.
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener value = FullScreenVideoProvider.interactionListener;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getSourceTag(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns logTag for the success log message in the load callback.
        String value = FullScreenVideoProvider.logTag;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdContainer getAdInfo(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adContainer. onAdShow reads the card name from it.
        AdContainer value = FullScreenVideoProvider.adContainer;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfigInfo(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback for the null check in onAdShow.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfigItem(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback, which receives onAdClicked on a video bar click.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfigSnapshot(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback for the null check in onAdVideoBarClick.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfigState(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback, which receives onAdClosed after onAdDismiss.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdContainer getAdInfoBean(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adContainer for the null check that decides between the card name and "".
        AdContainer value = FullScreenVideoProvider.adContainer;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getCodeTag(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns positionId, used as the log tag in onVideoComplete.
        String value = FullScreenVideoProvider.positionId;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getPlacementId(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns positionId, used as the log tag in onSkippedVideo.
        String value = FullScreenVideoProvider.positionId;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getRequestId(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns requestTag for the error log message.
        String value = FullScreenVideoProvider.requestTag;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getSlotCode(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns positionId, used as the log tag in onAdVideoBarClick.
        String value = FullScreenVideoProvider.positionId;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getSourceId(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns positionId, used as the tag of the error log.
        String value = FullScreenVideoProvider.positionId;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfigMetaListener(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback, which receives onVideoEnd when the video completes.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfigSnapshotListener(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback, which receives onSkippedVideo.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static AdCallback getAdConfigHolderListener(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns adCallback, which receives onAdLoaded once setup after loading finishes.
        AdCallback value = FullScreenVideoProvider.adCallback;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getTagName(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns positionId, used as the log tag on a successful load.
        String value = FullScreenVideoProvider.positionId;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getAdSourceName(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns logTag for the error log message.
        String value = FullScreenVideoProvider.logTag;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static String getTraceTag(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // Returns requestTag for the success log message in the load callback.
        String value = FullScreenVideoProvider.requestTag;
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
            return value;
        }
        return value;
    }

    public static void dispatchFailure(FullScreenVideoProvider FullScreenVideoProvider) {
        long mthTimer = System.currentTimeMillis();
        // The error callback calls this before reportError, so the base moves to its next source
        // first.
        FullScreenVideoProvider.loadNext();
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
        }
    }

    public static void reportError(FullScreenVideoProvider FullScreenVideoProvider, String string) {
        long mthTimer = System.currentTimeMillis();
        // Passes the joined code-and-message string to the base's failure handling, after loadNext
        // has already run.
        FullScreenVideoProvider.onLoadFailed(string);
        long mthTimerEnd = System.currentTimeMillis() - mthTimer;
        if (mthTimerEnd > 1747991836756L) {
            System.out.println(mthTimerEnd + "");
        }
    }
}
