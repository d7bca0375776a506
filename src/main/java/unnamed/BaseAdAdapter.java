/*
 * Connects a GDT ad source to the bidding loader. requestBidding sends a server-to-server bid
 * request that carries the SDK buyer ID. It takes the first bid of the first seat and passes its
 * price and win/loss URLs to setBiddingResult, or falls back to loadNext with a logged reason. Win
 * and loss events either call the subclass hooks onBidSucceed/onBidFailed or, when adMode is 1,
 * fill marker placeholders in stored URLs and fire them over HTTP. The class also keeps the
 * hosting Activity in a weak reference, builds reward video ads and copies cached response fields
 * into biddingInfoHolder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseAdAdapter extends BiddingAdLoader {

    /**
     * Placeholder markers searched for in URL templates: sendReport replaces placementMarker,
     * indexMarker and qualityMarker, and onBiddingWon replaces placementMarker and priceMarker.
     */
    private static final String placementMarker = Strings.decrypt("");

    private static final String priceMarker     = Strings.decrypt("");

    private static final String indexMarker     = Strings.decrypt("");

    private static final String qualityMarker   = Strings.decrypt("");

    /**
     * Read once per instance. The value 1 selects the URL-reporting bid path in clearBidding,
     * onBiddingWon, onBidResult and sendReport, and makes isNativeMode true.
     */
    public  final        int    adMode          = AdConfigProvider.getInstance().getBidType();

    /**
     * Weak, so the adapter does not keep an Activity alive; getActivity refills it when the
     * referent is gone.
     */
    public                  WeakReference<Activity> activityRef;

    /**
     * Of these codes, only STATE_SHOWN (4) is used here, as the reason in sendReport after a
     * failed bid.
     */
    public interface StatusCode {
        int STATE_PENDING = 2;
        int STATE_LOADED = 3;
        int STATE_SHOWN = 4;
        int NO_VALUE = -1;
        int STATE_READY = 1;
        int STATE_ACTIVE = 5;
    }

    public BaseAdAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem config, AdCallback callback, AdContainer container, String  eventName) {
        super(context, request, config, callback, container, eventName);
        // Fills activityRef at construction so that later hasActivity calls usually hit the cached
        // reference.
        getActivity();
    }

    public AdRequest2 wrapRequest(AdRequest2 request) {
        return new RequestWrapper(request);
    }

    public AdResponse wrapResponse(AdResponse response) {
        return new ResponseWrapper(response);
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isNativeMode() {
        return adMode == 1;
    }

    /**
     * Logs the elapsed parse time in milliseconds. A null parse result returns null, and a
     * non-JSONObject result makes the cast throw to the caller.
     */
    public JSONObject parseResponse(Object data) throws Throwable {
        AdLogger.log(logTag, Strings.decrypt(""));
        long jsonStartTime = System.currentTimeMillis();
        Object result = JsonParser.parse(Strings.decrypt(""), data);
        long jsonEndTime = System.currentTimeMillis();
        JSONObject parsed = result != null ? (JSONObject) result : null;
        AdLogger.log(Strings.decrypt(""), new StringBuilder().append(Strings.decrypt("")).append(Strings.decrypt(result != null ? "" : "")).append(Strings.decrypt("")).append(jsonEndTime - jsonStartTime).append(Strings.decrypt("")).toString());
        return parsed;
    }

    @Override
    public void onBiddingLoss(AdLoader loader) {
        super.onBiddingLoss(loader);
        // The subclass hook runs only for a ready ad outside adMode 1; in mode 1 the loss is
        // reported through sendReport instead.
        if (isReady() && !isNativeMode()) {
            // The reason string depends on whether the winning loader's source key matches one
            // specific key; priceCents is passed as the tag.
            onBidFailed(loader.getAdConfig().getSourceKey().equals(Strings.decrypt("")) ? Strings.decrypt("") : Strings.decrypt(""), priceCents);
        }
    }

    @Override
    public void requestBidding() {
        // An empty buyer ID means no bid can be requested, so the next loader is tried on
        // TaskExecutor2 instead.
        String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
        if (TextUtils.isEmpty(buyerId)) {
            TaskExecutor2.execute(() -> loadFallback());
            return;
        }
        // The session ID is passed for two separate parameters of requestBid.
        GdtBidManager.getInstance().requestBid(getAdId(), positionId, buyerId, PositionCacheManager.getSessionId(), PositionCacheManager.getSessionId(), new BidCallback() {
            @Override
            public void onFail(String msg) {
                // Transport failures use code 510 and reach the same handleResult path as a no-bid
                // response.
                dispatchResult(String.valueOf(510), msg);
            }

            @Override
            public void onSuccess(Object data) {
                onResponse((GDTS2SBiddingBean.Resp) data);
            }

            public void onResponse(GDTS2SBiddingBean.Resp resp) {
                TaskExecutor2.execute(() -> handleResponse(resp));
            }

            private void handleResponse(GDTS2SBiddingBean.Resp resp) {
                String token = resp.getToken();
                List<GDTS2SBiddingBean.SeatBid> seatBids = resp.getSeatbidList();
                // Only the first bid of the first seat is used. An empty seat list or bid list
                // drops through to the no-bid path with code 512.
                if (!seatBids.isEmpty()) {
                    List<GDTS2SBiddingBean.Bid> bids = seatBids.get(0).getBidList();
                    if (!bids.isEmpty()) {
                        GDTS2SBiddingBean.Bid bid = bids.get(0);
                        String priceStr = String.valueOf(bid.getPrice());
                        if (priceStr != null) {
                            try {
                                // The price is treated as cents, so 1250 becomes 12.5. An
                                // exception here skips the return and falls through to the no-bid
                                // path.
                                Double price = bid.getPrice() / 100.0;
                                notifyBidResult(BaseAdAdapter.this, token, price, bid.getNurl(), bid.getLurl());
                                return;
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                }
                // The default code 512 is kept when the response carries no nbr. Otherwise the
                // response's nbr replaces it, and a matching code appends its own suffix to the
                // base reason, while an unmatched code leaves the reason unchanged.
                String nbr = String.valueOf(512);
                String reason = Strings.decrypt("");
                if (!TextUtils.isEmpty(resp.getNbr())) {
                    nbr = resp.getNbr();
                    if (Strings.decrypt("").equals(nbr)) {
                        reason += Strings.decrypt("");
                    } else if (Strings.decrypt("").equals(nbr)) {
                        reason += Strings.decrypt("");
                    } else if (Strings.decrypt("").equals(nbr)) {
                        reason += Strings.decrypt("");
                    } else if (Strings.decrypt("").equals(nbr)) {
                        reason += Strings.decrypt("");
                    } else if (Strings.decrypt("").equals(nbr)) {
                        reason += Strings.decrypt("");
                    } else if (Strings.decrypt("").equals(nbr)) {
                        reason += Strings.decrypt("");
                    } else if (Strings.decrypt("").equals(nbr)) {
                        reason += Strings.decrypt("");
                    } else if (Strings.decrypt("").equals(nbr)) {
                        reason += Strings.decrypt("");
                    } else if (Strings.decrypt("").equals(nbr)) {
                        reason += Strings.decrypt("");
                    } else if (Strings.decrypt("").equals(nbr)) {
                        reason += Strings.decrypt("");
                    } else if (Strings.decrypt("").equals(nbr)) {
                        reason += Strings.decrypt("");
                    }
                }
                dispatchResult(nbr, reason);
            }

            private void dispatchResult(String result, String msg) {
                TaskExecutor2.execute(() -> handleResult(result, msg));
            }

            // Moves on to the next loader, logs "code + separator + message", then calls
            // sendReport with an empty partner, a zero price (sent as empty) and reason 4; that
            // report only goes out when reportUrl is set and adMode is 1.
            private void handleResult(String result, String msg) {
                startBidRequest(BaseAdAdapter.this);
                saveToken(BaseAdAdapter.this, result + Strings.decrypt("") + msg);
                sendReport("", 0, StatusCode.STATE_SHOWN);
            }
        });
    }

    /**
     * Used when no buyer ID is available: advances the loader chain, then logs a fixed failure
     * reason.
     */
    private void loadFallback() {
        loadNext();
        logFailure(Strings.decrypt(""));
    }

    @Override
    public void clearBidding() {
        // In bidding mode with adMode 1, a fresh bid request is started on BackgroundExecutor
        // instead of clearing. Every other case drops the stored bid token and price before the
        // superclass clears.
        if (isBiddingMode()) {
            if (adMode == 1) {
                BackgroundExecutor.execute(() -> requestBidding());
            } else {
                bidToken = null;
                bidPrice = null;
                super.clearBidding();
            }
        } else {
            bidToken = null;
            bidPrice = null;
            super.clearBidding();
        }
    }

    @Override
    public void onBiddingWon() {
        // Runs only when a win URL exists, bidding mode is on and adMode is 1.
        if (secondaryToken != null && isBiddingMode()) {
            if (adMode == 1) {
                // The eCPM is converted to cents with BigDecimal; for example 12.5 gives "1250.0",
                // which replaces placementMarker.
                String price = secondaryToken.replace(placementMarker, BigDecimal.valueOf(getEcpm()).multiply(BigDecimal.valueOf(100)).toString());
                String round = priceMarker;
                // priceMarker becomes finalPriceCents, or an empty string when it is 0. The filled
                // URL is stored back into secondaryToken, so a second call finds no markers left.
                secondaryToken = price.replace(round, finalPriceCents == 0 ? "" : String.valueOf(finalPriceCents));
                AdLogger.log(logTag, Strings.decrypt("") + finalPriceCents + Strings.decrypt("") + secondaryToken);
                HttpRequest request = HttpClient.getInstance(AppContext.getAppContext()).newRequest(secondaryToken).withSuccessListener(response -> logReport(response)).withErrorListener(error -> logVolleyError(error)).build();
                request.dispatch();
            }
        }
    }

    @Override
    public void onBiddingWin(AdLoader loader) {
        super.onBiddingWin(loader);
        // As in onBiddingLoss, the subclass hook is skipped in adMode 1.
        if (isReady() && !isNativeMode()) {
            onBidSucceed();
        }
    }

    @Override
    public void onBiddingLost() {
        // Reports with the MD5 of lossLoader's source key as partner, priceCents as price and
        // reason 1.
        sendReport(Md5Utils.md5(lossLoader.getAdConfig().getSourceKey()), priceCents, 1);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return SourceTypeResolver.resolve(this);
    }

    public String getAdId() {
        // Assumes the config object is a GdtAdPlugin; any other type makes the cast throw.
        return ((GdtAdPlugin) getAdConfig()).getAppId();
    }

    @Override
    public void uploadBiddingInfo() {
        // Builds data from the cached JSON. One field holds a nested JSON string, which is parsed
        // into gdtJson and supplies two more values. The ad ID falls back to a nested object
        // inside gdtJson when the top-level value is empty.
        JSONObject data = null;
        try {
            JSONObject json = (JSONObject) getCachedData();
            if (json != null) {
                data = new JSONObject();
                String adId = json.optString(Strings.decrypt(""), null);
                data.put(Strings.decrypt(""), json.optString(Strings.decrypt(""), null));
                data.put(Strings.decrypt(""), json.optString(Strings.decrypt(""), null));

                // Invalid nested JSON throws into the catch below, but the fields already put into
                // data are still copied in the finally block.
                JSONObject gdtJson = new JSONObject(json.optString(Strings.decrypt(""), Strings.decrypt("")));
                data.put(Strings.decrypt(""), gdtJson.optString(Strings.decrypt(""), null));
                data.put(Strings.decrypt(""), gdtJson.optString(Strings.decrypt(""), null));
                if (TextUtils.isEmpty(adId)) {
                    JSONObject empty = gdtJson.optJSONObject(Strings.decrypt(""));
                    if (empty != null) {
                        adId = empty.optString(Strings.decrypt(""));
                    }
                }
                data.put(Strings.decrypt(""), adId);
            }
            if (AppContext.isDebugBuild()) {
                AdLogger.logDebug(logTag, Strings.decrypt("") + (data != null ? data.toString() : Strings.decrypt("")));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AdLogger.logError(null, Strings.decrypt(""));
        } finally {
            // Null data, from missing cache or a failed cast, leaves biddingInfoHolder untouched.
            if (data != null) {
                biddingInfoHolder.setRequestId(data.optString(Strings.decrypt(""), null));
                biddingInfoHolder.setAdId(data.optString(Strings.decrypt(""), null));
                biddingInfoHolder.setPlacementKey(data.optString(Strings.decrypt(""), null));
                biddingInfoHolder.setSessionId(data.optString(Strings.decrypt(""), null));
                biddingInfoHolder.setExtra(data.optString(Strings.decrypt(""), null));
            }
        }
        try {
            // Kept in its own try so that a failure reading the plugin version cannot undo the
            // fields set above.
            biddingInfoHolder.setSource(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable throwable) {
            // ignore
        }
    }

    public boolean hasActivity() {
        return getActivity() != null;
    }

    /**
     * Order of lookup: the cached referent, then the Activity behind context, then the top
     * Activity. A null result is still wrapped and stored, so the next call tries again.
     */
    public Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        activityRef = new WeakReference<>(activity);
        return activityRef.get();
    }

    public RewardVideoAD createRewardAd(Context context, String codeId, RewardVideoADListener listener, String token) {
        Boolean manualClose = null;
        // soundMode 0 leaves the SDK flag unset. Mode 1 passes false and any other mode passes
        // true.
        if (soundMode != 0) {
            manualClose = !(soundMode == 1);
        }
        // With a token but no flag, true is passed, because the constructor that takes a token
        // also needs the boolean.
        RewardVideoAD rewardVideoAD = TextUtils.isEmpty(token) ? (manualClose == null ? new RewardVideoAD(context, codeId, listener) : new RewardVideoAD(context, codeId, listener, manualClose.booleanValue())) : (manualClose != null ? new RewardVideoAD(context, codeId, listener, manualClose.booleanValue(), token) : new RewardVideoAD(context, codeId, listener, true, token));
        // Server-side reward verification receives the user ID and extra info from getAdInfo.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(getAdInfo().getUserId()).setCustomData(getAdInfo().getExtraInfo()).build());
        return rewardVideoAD;
    }

    /**
     * In adMode 1 only a stored bidPrice updates the eCPM. In other bidding modes the status code
     * is read as cents, so 850 gives 8.5, and -1 means no value. Outside bidding, fallbackValue is
     * parsed, and a parse failure or null is ignored.
     */
    public void onBidResult(int statusCode, String fallbackValue) {
        if (isBiddingMode()) {
            if (adMode == 1) {
                if (bidPrice != null) {
                    updateEcpm(bidPrice);
                    return;
                }
                return;
            } else if (statusCode != -1) {
                updateEcpm(statusCode / 100.0);
                return;
            }
        } else {
            try {
                updateEcpm(Double.valueOf(fallbackValue));
                return;
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Only a String value under the key is stored as custom data; a null map or any other type is
     * ignored.
     */
    public void applyExtras(Map<String, Object> extras) {
        if (extras != null) {
            Object tag = extras.get(Strings.decrypt(""));
            if (tag instanceof String) {
                biddingInfoHolder.setCustomData((String) tag);
            }
        }
    }

    public void sendReport(String partner, int token, int reason) {
        // Sends only when a report URL exists, bidding mode is on and adMode is 1.
        if (reportUrl != null && isBiddingMode() && adMode == 1) {
            // A zero price is sent as an empty string rather than "0".
            String sToken = token == 0 ? "" : String.valueOf(token);
            AdLogger.log(logTag + Strings.decrypt(""), Strings.decrypt("") + reportUrl + Strings.decrypt("") + placementMarker + Strings.decrypt("") + sToken + Strings.decrypt("") + indexMarker + Strings.decrypt("") + partner + Strings.decrypt("") + qualityMarker + Strings.decrypt("") + reason);
            // reportUrl is overwritten with the filled URL, so later calls have no markers left to
            // replace.
            reportUrl = reportUrl.replace(placementMarker, sToken).replace(indexMarker, partner).replace(qualityMarker, String.valueOf(reason));
            AdLogger.log(logTag + Strings.decrypt(""), Strings.decrypt("") + token + Strings.decrypt("") + reportUrl);
            HttpRequest request = HttpClient.getInstance(AppContext.getAppContext()).newRequest(reportUrl).withSuccessListener(response -> logEvent(response)).withErrorListener(error -> onBidError(error)).build();
            request.dispatch();
        }
    }

    /**
     * Callbacks that implement AdErrorCallback get the status and reason; others only get
     * onAdShowFailed. A null callback gets nothing.
     */
    public void sendFailure(int status, String reason) {
        if (adCallback != null) {
            if (adCallback instanceof AdErrorCallback) {
                ((AdErrorCallback) adCallback).onError(new AdError2(status, reason));
            } else {
                adCallback.onAdShowFailed();
            }
        }
    }

    /**
     * Static forwarders that let the anonymous BidCallback reach instance methods; this one passes
     * the value to logFailure.
     */
    public static void saveToken(BaseAdAdapter adapter, String value) {
        adapter.logFailure(value);
    }

    public static void startBidRequest(BaseAdAdapter adapter) {
        adapter.loadNext();
    }

    /**
     * Stores the winning bid's token, price in currency units and win/loss URLs through
     * setBiddingResult.
     */
    public static void notifyBidResult(BaseAdAdapter adapter, String token, Double price, String nurl, String lurl) {
        adapter.setBiddingResult(token, price, nurl, lurl);
    }

    private void logReport(String response) {
        AdLogger.log(logTag, Strings.decrypt(""));
    }

    private void logEvent(String response) {
        AdLogger.log(logTag + Strings.decrypt(""), Strings.decrypt(""));
    }

    private void onBidError(VolleyError error) {
        AdLogger.log(logTag + Strings.decrypt(""), Strings.decrypt(""));
    }

    private void logVolleyError(VolleyError error) {
        AdLogger.log(logTag, Strings.decrypt(""));
    }

    /**
     * Called on a bidding win when the ad is ready and adMode is not 1.
     */
    public abstract void onBidSucceed();

    /**
     * Called on a bidding loss under the same conditions, with the chosen reason and priceCents.
     */
    public abstract void onBidFailed(String reason, int tag);
}
