/*
 * Adapts one reward video ad to the shared adapter flow: `onLoad` builds an SDK listener, creates
 * the `RewardVideoAD` through the inherited `createRewardAd` and starts loading it. The SDK later
 * answers through that listener, which records the bid price, marks the adapter loaded and
 * forwards click, close, exposure, reward and completion events to the inherited `adCallback`.
 * `showAd` shows the loaded ad at most once, and the bidding overrides send win or loss notices to
 * the same ad object. The listener reaches the adapter's fields only through the static one-line
 * accessors, so `adLoaded`, `adShown` and `rewardVideoAd` are shared between the adapter thread
 * and SDK callbacks. `onLoad` must run before `showAd`, the bid callbacks or `buildReportJson` can
 * act on a real ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Relies on fields and helpers inherited from `BaseAdAdapter`, such as `positionId`, `requestId`,
 * `adCallback`, `bidInfo`, `logTag`, `cacheKey`, `preloaded`, `finalPriceCents` and `bidToken`,
 * none of which are declared here.
 */
public class RewardVideoAdapter extends BaseAdAdapter {

    /**
     * Stays null until `onLoad` assigns it. `showAd`, `onBidSucceed` and `onBidFailed` check for
     * null first; `isReady` treats null as not yet shown.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set true by the first `onADLoad` only. It makes later load callbacks return early, and
     * `onError` uses it to tell a failure after loading (show path) from a failure before loading
     * (load path).
     */
    private boolean adLoaded = false;
    /**
     * Set in `showAd` just before `showAD()` and never cleared in this class, so once true
     * `isReady` stays false and every later `showAd` only logs a warning.
     */
    private boolean adShown = false;

    /**
     * Built from a decrypted prefix, the position type and this object's `hashCode()`, so two
     * adapters for the same position type get different keys.
     */
    private String adKey;
    /**
     * Holds four decrypted entries added by the constructor; `showAd` registers the whole list
     * under `cacheKey` right before the ad is shown.
     */
    private ArrayList<String> trackingTags;

    /**
     * Passes everything to the base class first, so `positionConfigItem` has been handed on before
     * it is read to build `adKey`.
     */
    public RewardVideoAdapter(Context context, AdRequest2 adRequest2, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback callback, AdContainer adContainer, String requestId) {
        super(context, adRequest2, positionConfigItem, callback, adContainer, requestId);
        // `getAdPositionType()` is read here, so a null `positionConfigItem` would fail during
        // construction.
        this.adKey = Strings.decrypt("") + positionConfigItem.getAdPositionType() + hashCode();
        this.trackingTags = new ArrayList<>();
        trackingTags.add(Strings.decrypt(""));
        trackingTags.add(Strings.decrypt(""));
        trackingTags.add(Strings.decrypt(""));
        trackingTags.add(Strings.decrypt(""));
    }

    // Static accessors used by the reward video listener.

    public static AdCallback getAdConfig(RewardVideoAdapter adapter) {
        // Each accessor below follows this same pattern: take the time, read or write one field,
        // compare the elapsed milliseconds with a fixed constant and print them only when larger,
        // then return the value. Several differently named accessors read the same field and can
        // be swapped for one another.
        long bootTime = System.currentTimeMillis();
        // Returns the inherited `adCallback` listener, not a configuration object; `readAdConfig`,
        // `currentAdConfig`, `loadAdConfig`, `fetchAdConfig` and the `adCallback*` methods return
        // the same field.
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static AdCallback readAdConfig(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static String readAdPosId(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        // Returns the inherited `positionId`, which the listener uses as the first argument to
        // every `AdLogger.log` call.
        String value = adapter.positionId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static AdPositionConfig listener2Ref(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        // Returns the inherited `bidInfo` record; the listener writes the session id, override
        // flag and archived flag into it.
        AdPositionConfig record = adapter.bidInfo;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return record;
    }

    public static String peekAdPosId(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.positionId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static String getAdPosId(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.positionId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static String getRequestId(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        // Returns the inherited `requestId`, which the listener appends to its load, show, expose
        // and error log lines.
        String value = adapter.requestId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static AdCallback currentAdConfig(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static AdCallback loadAdConfig(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static AdCallback fetchAdConfig(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static String adPosIdRef(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.positionId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830147L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static AdCallback adConfigRef(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static String peekRequestId(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.requestId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830147L) {
            System.out.println(end + "");
        }
        return value;
    }

    /**
     * Writes the flag and returns the same argument, so callers can use the call as an expression.
     */
    public static boolean setAdLoaded(RewardVideoAdapter adapter, boolean loaded) {
        long bootTime = System.currentTimeMillis();
        adapter.adLoaded = loaded;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }
        return loaded;
    }

    public static String requestIdOf(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.requestId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static String adPosIdOf(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.positionId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static String readErrorMessage(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        // Returns the inherited `logTag` string, which the listener places into its log lines.
        String value = adapter.logTag;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830147L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static String peekErrorMessage(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.logTag;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static AdCallback adCallbackOf(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static AdCallback adCallbackRef(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static String errorMessageRef(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.logTag;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static boolean setPreloaded(RewardVideoAdapter adapter, boolean preloaded) {
        long bootTime = System.currentTimeMillis();
        // Writes the inherited `preloaded` flag; `onADLoad` sets it true once the ad has loaded.
        adapter.preloaded = preloaded;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }
        return preloaded;
    }

    public static void handleLoadFailure(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        // Calls the inherited `loadNext()`; `onError` uses it only when the error arrives before
        // any successful load.
        adapter.loadNext();
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830147L) {
            System.out.println(end + "");
        }
    }

    public static void applyErrorDetail(RewardVideoAdapter adapter, String detail) {
        long bootTime = System.currentTimeMillis();
        // Passes the inherited `loadManager` together with the detail text to `reportShowFailed`;
        // `onError` uses this only after the ad has loaded.
        adapter.reportShowFailed(adapter.loadManager, detail);
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830147L) {
            System.out.println(end + "");
        }
    }

    public static String adPosIdCopy(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.positionId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static String adPosIdSnapshot(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.positionId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static AdPositionConfig listener2Of(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdPositionConfig record = adapter.bidInfo;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return record;
    }

    public static String errorMessageSnapshot(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.logTag;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static AdCallback adCallbackSnapshot(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static String adPosIdAlias(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.positionId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static AdCallback adCallbackAlias(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static void applyFailureMessage(RewardVideoAdapter adapter, String message) {
        long bootTime = System.currentTimeMillis();
        // Forwards the text to the inherited `logFailure`; `onError` uses it on the not-yet-loaded
        // branch, before `loadNext()`.
        adapter.logFailure(message);
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830147L) {
            System.out.println(end + "");
        }
    }

    public static AdPositionConfig listener2Alias(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdPositionConfig record = adapter.bidInfo;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return record;
    }

    public static RewardVideoAD rewardVideoAdOf(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        // Returns the current SDK ad; `onADLoad` can read it safely because `onLoad` assigns the
        // field before calling `loadAD()`.
        RewardVideoAD ad = adapter.rewardVideoAd;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }
        return ad;
    }

    public static boolean isAdLoaded(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        boolean loaded = adapter.adLoaded;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }
        return loaded;
    }

    public static String adPosIdView(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.positionId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static AdCallback adCallbackView(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static AdPositionConfig listener2View(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdPositionConfig record = adapter.bidInfo;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return record;
    }

    public static String adKeyOf(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        // Reads the inherited `cacheKey`, not the `adKey` field built in the constructor;
        // `onADShow`, `onError` and `showAd` all key their calls on `cacheKey`.
        String value = adapter.cacheKey;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static AdCallback adCallbackCopy(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static AdPositionConfig listener2Copy(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdPositionConfig record = adapter.bidInfo;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return record;
    }

    public static String requestIdView(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.requestId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }
        return value;
    }

    public static AdCallback adCallbackHolder(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        AdCallback callback = adapter.adCallback;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return callback;
    }

    public static String adPosIdHolder(RewardVideoAdapter adapter) {
        long bootTime = System.currentTimeMillis();
        String value = adapter.positionId;
        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830146L) {
            System.out.println(end + "");
        }
        return value;
    }

    @Override
    public void onLoad() {
        long bootTime = System.currentTimeMillis();
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADClick() {
                long bootTime = System.currentTimeMillis();

                {
                    AdLogger.log(getAdPosId(RewardVideoAdapter.this), Strings.decrypt(""));
                    // Only the callback is null-checked; `bidInfo` is used inside this branch
                    // without its own check.
                    if (getAdConfig(RewardVideoAdapter.this) != null) {
                        listener2View(RewardVideoAdapter.this).setSessionId(AdConfigManager2.getInstance().getSessionId());
                        adCallbackView(RewardVideoAdapter.this).onAdClicked();
                    }

                }

                long end = System.currentTimeMillis() - bootTime;
                if (end > 1747991830144L) {
                    System.out.println(end + "");
                }


            }

            @Override
            public void onADClose() {
                long bootTime = System.currentTimeMillis();

                {
                    AdLogger.log(readAdPosId(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + Strings.decrypt(""));
                    if (readAdConfig(RewardVideoAdapter.this) != null) {
                        adCallbackSnapshot(RewardVideoAdapter.this).onAdDismiss();

                        listener2Alias(RewardVideoAdapter.this).setSessionId(AdConfigManager2.getInstance().getSessionId());
                        adCallbackOf(RewardVideoAdapter.this).onAdClosed();
                    }

                }

                long end = System.currentTimeMillis() - bootTime;
                if (end > 1747991830144L) {
                    System.out.println(end + "");
                }


            }

            @Override
            public void onADExpose() {
                long bootTime = System.currentTimeMillis();

                {

                    AdLogger.log(peekAdPosId(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + Strings.decrypt("") + errorMessageRef(RewardVideoAdapter.this) + Strings.decrypt("") + getRequestId(RewardVideoAdapter.this));

                }

                long end = System.currentTimeMillis() - bootTime;
                if (end > 1747991830144L) {
                    System.out.println(end + "");
                }


            }

            // Handles the load result only once. Example: on the first call `adLoaded` is false,
            // so it is set true and the bid price is reported; a repeated call finds it true and
            // returns early.
            @Override
            public void onADLoad() {
                long bootTime = System.currentTimeMillis();

                {

                    AdLogger.log(adPosIdView(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + Strings.decrypt("") + errorMessageSnapshot(RewardVideoAdapter.this) + Strings.decrypt("") + requestIdView(RewardVideoAdapter.this));
                    if (isAdLoaded(RewardVideoAdapter.this)) {
                        long end = System.currentTimeMillis() - bootTime;
                        if (end > 1747991830144L) {
                            System.out.println(end + "");
                        }
                        return;
                    }

                    // The flag is set before any reporting, so a repeated callback arriving during
                    // the steps below also returns early.
                    setAdLoaded(RewardVideoAdapter.this, true);


                    // Passes the SDK's eCPM and eCPM level to the inherited `onBidResult`, which
                    // must happen before the callback hears `onAdLoaded`.
                    onBidResult(rewardVideoAdOf(RewardVideoAdapter.this).getECPM(), rewardVideoAdOf(RewardVideoAdapter.this).getECPMLevel());


                    // Hands the SDK's extra-info object to the inherited `applyExtras` so the base
                    // class sees it alongside the bid result.
                    applyExtras(rewardVideoAdOf(RewardVideoAdapter.this).getExtraInfo());

                    // `preloaded` is set true even when `adCallback` is null; only the
                    // `onAdLoaded` notice depends on the callback.
                    setPreloaded(RewardVideoAdapter.this, true);
                    if (adCallbackAlias(RewardVideoAdapter.this) != null) {
                        adConfigRef(RewardVideoAdapter.this).onAdLoaded();


                    }

                }

                long end = System.currentTimeMillis() - bootTime;
                if (end > 1747991830144L) {
                    System.out.println(end + "");
                }


            }

            @Override
            public void onADShow() {
                long bootTime = System.currentTimeMillis();

                {

                    AdLogger.log(adPosIdCopy(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + Strings.decrypt("") + peekErrorMessage(RewardVideoAdapter.this) + Strings.decrypt("") + requestIdOf(RewardVideoAdapter.this));

                    boolean z = AdConfigManager2.getInstance().isRepeatedShow(adKeyOf(RewardVideoAdapter.this));
                    listener2Ref(RewardVideoAdapter.this).setOverrideFlag(z);
                    // Checks a decrypted source key against the legacy value held in `bidInfo` and
                    // stores the result as the archived flag. Both flags are written before
                    // `onAdExposed`, so they are in place when the callback runs.
                    boolean flag = AdConfigManager2.getInstance().isSourceHit(Strings.decrypt(""), listener2Copy(RewardVideoAdapter.this).getLegacyValue());
                    listener2Of(RewardVideoAdapter.this).setArchived(flag);
                    if (adCallbackRef(RewardVideoAdapter.this) != null) {
                        loadAdConfig(RewardVideoAdapter.this).onAdExposed();


                    }

                }

                long end = System.currentTimeMillis() - bootTime;
                if (end > 1747991830144L) {
                    System.out.println(end + "");
                }


            }

            @Override
            public void onError(AdError error) {
                // A null error is logged with code 500 and an empty message, but both branches
                // below require a non-null error, so nothing else happens for null.
                long bootTime = System.currentTimeMillis();

                {

                    int code = error != null ? error.getErrorCode() : 500;
                    String message = error != null ? error.getErrorMsg() : "";
                    AdLogger.log(adPosIdRef(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + Strings.decrypt("") + readErrorMessage(RewardVideoAdapter.this) + Strings.decrypt("") + peekRequestId(RewardVideoAdapter.this) + Strings.decrypt("") + (error != null ? error.getErrorMsg() : ""));
                    if (error != null) {
                        // Loaded means the failure came after loading: the `cacheKey` is queried
                        // for a repeated show, the code and message are reported as a show
                        // failure, and then `sendFailure` runs. Example: code 10 with message "m"
                        // is reported as "10", a decrypted separator, then "m".
                        if (isAdLoaded(RewardVideoAdapter.this)) {
                            AdConfigManager2.getInstance().isRepeatedShow(adKeyOf(RewardVideoAdapter.this));

                            applyErrorDetail(RewardVideoAdapter.this, error.getErrorCode() + Strings.decrypt("") + error.getErrorMsg());
                            sendFailure(code, message);
                        } else {
                            // Not loaded means the load itself failed: it sends a report, logs the
                            // failure text and moves on through `loadNext()`, so `adLoaded` stays
                            // false.
                            sendReport("", 0, 3);

                            applyFailureMessage(RewardVideoAdapter.this, error.getErrorCode() + Strings.decrypt("") + error.getErrorMsg());
                            handleLoadFailure(RewardVideoAdapter.this);
                        }


                    }

                }

                long end = System.currentTimeMillis() - bootTime;
                if (end > 1747991830144L) {
                    System.out.println(end + "");
                }


            }

            @Override
            public void onReward(Map<String, Object> map) {
                long bootTime = System.currentTimeMillis();

                {

                    AdLogger.log(adPosIdAlias(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + Strings.decrypt(""));
                    // The map is dereferenced without a null check, so this relies on the SDK
                    // passing a map.
                    Object rewardValue = map.get(Strings.decrypt(""));
                    AdLogger.log(adPosIdSnapshot(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + rewardValue);
                    if (adCallbackCopy(RewardVideoAdapter.this) != null) {
                        adCallbackHolder(RewardVideoAdapter.this).onVideoEnd();
                    }

                }

                long end = System.currentTimeMillis() - bootTime;
                if (end > 1747991830144L) {
                    System.out.println(end + "");
                }


            }

            @Override
            public void onVideoCached() {
                long bootTime = System.currentTimeMillis();

                {

                    AdLogger.log(adPosIdOf(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + Strings.decrypt(""));

                }

                long end = System.currentTimeMillis() - bootTime;
                if (end > 1747991830144L) {
                    System.out.println(end + "");
                }


            }

            @Override
            public void onVideoComplete() {
                long bootTime = System.currentTimeMillis();

                {

                    AdLogger.log(adPosIdHolder(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + Strings.decrypt(""));
                    if (fetchAdConfig(RewardVideoAdapter.this) != null) {
                        currentAdConfig(RewardVideoAdapter.this).onVideoComplete();
                    }

                }

                long end = System.currentTimeMillis() - bootTime;
                if (end > 1747991830144L) {
                    System.out.println(end + "");
                }


            }
        };


        // `createRewardAd` receives the context, position id, listener and inherited `bidToken`.
        // The field is assigned before `loadAD()` so the listener's `onADLoad` finds a non-null
        // ad.
        rewardVideoAd = createRewardAd(context, positionId, rewardVideoADListener, bidToken);
        rewardVideoAd.loadAD();

        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }


    }

    @Override
    public void showAd(Activity activity) {
        long bootTime = System.currentTimeMillis();

        {

            if (adShown) {
                AdLogger.logWarning(null, Strings.decrypt(""));


                long end = System.currentTimeMillis() - bootTime;
                if (end > 1747991830145L) {
                    System.out.println(end + "");
                }


                return;
            }

            if (rewardVideoAd != null) {
                if (!rewardVideoAd.hasShown()) {
                    // `adShown` is set before `registerTags` and `showAD()`, so a call made while
                    // the show is starting is already turned away by the check above.
                    adShown = true;
                    AdConfigManager2.getInstance().registerTags(cacheKey, trackingTags);
                    rewardVideoAd.showAD();
                } else {
                    // On this path `adShown` stays false, but `isReady` still reports false
                    // because `hasShown()` is true.
                    AdLogger.logWarning(null, Strings.decrypt(""));
                }
            }

        }

        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }


    }

    @Override
    public boolean isReady() {
        long bootTime = System.currentTimeMillis();

        {

            boolean tag = !(adShown || (rewardVideoAd != null && rewardVideoAd.hasShown()));

            long end = System.currentTimeMillis() - bootTime;
            if (end > 1747991830145L) {
                System.out.println(end + "");
            }


            return tag;
        }


    }

    @Override
    public boolean hasActivity() {
        long bootTime = System.currentTimeMillis();

        {

            long end = System.currentTimeMillis() - bootTime;
            if (end > 1747991830145L) {
                System.out.println(end + "");
            }


            return true;
        }


    }

    @Override
    public boolean isBiddingSupported() {
        long bootTime = System.currentTimeMillis();

        {

            long end = System.currentTimeMillis() - bootTime;
            if (end > 1747991830145L) {
                System.out.println(end + "");
            }


            return true;
        }


    }

    @Override
    public boolean isBiddingMode() {
        long bootTime = System.currentTimeMillis();

        {

            long end = System.currentTimeMillis() - bootTime;
            if (end > 1747991830145L) {
                System.out.println(end + "");
            }


            return true;
        }


    }

    @Override
    public Object getCachedData() throws Throwable {
        long bootTime = System.currentTimeMillis();

        {

            JSONObject map = buildReportJson();
            long end = System.currentTimeMillis() - bootTime;
            if (end > 1747991830145L) {
                System.out.println(end + "");
            }


            return map;
        }


    }

    @Override
    public void onBidSucceed() {
        long bootTime = System.currentTimeMillis();

        {

            {
                if (rewardVideoAd != null) {
                    rewardVideoAd.sendWinNotification(finalPriceCents);
                }

            }

        }

        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }


    }

    @Override
    public void onBidFailed(String failedPrice, int priority) {
        long bootTime = System.currentTimeMillis();

        {

            if (rewardVideoAd != null) {
                AdLogger.log(positionId, Strings.decrypt("") + getAdSource().getSourceKey() + Strings.decrypt("") + requestId + Strings.decrypt("") + failedPrice + Strings.decrypt("") + priority);

                rewardVideoAd.sendLossNotification(priority, 1, failedPrice);
            }

        }

        long end = System.currentTimeMillis() - bootTime;
        if (end > 1747991830145L) {
            System.out.println(end + "");
        }


    }

    /**
     * Builds the report JSON by handing the current ad to the inherited `parseResponse`. The ad is
     * not null-checked here, so before `onLoad` it passes null.
     */
    public JSONObject buildReportJson() throws Throwable {
        long bootTime = System.currentTimeMillis();

        {

            {

                JSONObject jsonObject = parseResponse(rewardVideoAd);
                long end = System.currentTimeMillis() - bootTime;
                if (end > 1747991830145L) {
                    System.out.println(end + "");
                }


                return jsonObject;
            }

        }


    }
}
