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

    private static final String placementMarker = Strings.decrypt("");

    private static final String priceMarker     = Strings.decrypt("");

    private static final String indexMarker     = Strings.decrypt("");

    private static final String qualityMarker   = Strings.decrypt("");

    public  final        int    adMode          = AdConfigProvider.getInstance().getBidType();

    public                  WeakReference<Activity> activityRef;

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
        getActivity();
    }

    @Override
    public AdRequest wrapRequest(AdRequest request) {
        return new RequestWrapper(request);
    }

    @Override
    public AdResponse wrapResponse(AdResponse response) {
        return new ResponseWrapper(response);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isNativeMode() {
        return adMode == 1;
    }

    public JSONObject parseResponse(Object data) throws Throwable {
        AdLogger.log(eventTag, Strings.decrypt(""));
        long jsonStartTime = System.currentTimeMillis();
        Object result = JsonParser.parse(Strings.decrypt(""), data);
        long jsonEndTime = System.currentTimeMillis();
        JSONObject parsed = result != null ? (JSONObject) result : null;
        AdLogger.log(Strings.decrypt(""), new StringBuilder().append(Strings.decrypt("")).append(Strings.decrypt(result != null ? "" : "")).append(Strings.decrypt("")).append(jsonEndTime - jsonStartTime).append(Strings.decrypt("")).toString());
        return parsed;
    }

    @Override
    public void onLoaderAttached(AdLoader loader) {
        super.onLoaderAttached(loader);
        if (isReady() && !isNativeMode()) {
            onBidFailed(loader.getAdConfig().getSourceKey().equals(Strings.decrypt("")) ? Strings.decrypt("") : Strings.decrypt(""), loaderTag);
        }
    }

    @Override
    public void requestBidding() {
        String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
        if (TextUtils.isEmpty(buyerId)) {
            TaskExecutor2.execute(() -> loadFallback());
            return;
        }
        GdtBidManager.getInstance().requestBid(getAdId(), positionKey, buyerId, appKey, getCodeId(), new BidCallback() {
            @Override
            public void onFail(String msg) {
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
                if (!seatBids.isEmpty()) {
                    List<GDTS2SBiddingBean.Bid> bids = seatBids.get(0).getBidList();
                    if (!bids.isEmpty()) {
                        GDTS2SBiddingBean.Bid bid = bids.get(0);
                        String priceStr = String.valueOf(bid.getPrice());
                        if (priceStr != null) {
                            try {
                                Double price = bid.getPrice() / 100.0;
                                notifyBidResult(BaseAdAdapter.this, token, price, bid.getNurl(), bid.getLurl());
                                return;
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                }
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

            private void handleResult(String result, String msg) {
                startBidRequest(BaseAdAdapter.this);
                saveToken(BaseAdAdapter.this, result + Strings.decrypt("") + msg);
                sendReport("", 0, StatusCode.STATE_SHOWN);
            }
        });
    }

    private void loadFallback() {
        setToken(Strings.decrypt(""));
        doStartBid();
    }

    @Override
    public void onStatusChanged() {
        if (bidStatus == 5) {
            if (adMode == 1) {
                BackgroundExecutor.execute(() -> requestBidding());
            } else {
                cachedBidToken = null;
                cachedPrice = null;
                clearState();
            }
        } else {
            cachedBidToken = null;
            cachedPrice = null;
            clearState();
        }
    }

    @Override
    public void onBiddingWon() {
        if (cachedToken != null && bidStatus == 5) {
            if (adMode == 1) {
                String price = cachedToken.replace(placementMarker, BigDecimal.valueOf(getPriceValue()).multiply(BigDecimal.valueOf(100)).toString());
                String round = priceMarker;
                cachedToken = price.replace(round, retryCount == 0 ? "" : String.valueOf(retryCount));
                AdLogger.log(eventTag, Strings.decrypt("") + retryCount + Strings.decrypt("") + cachedToken);
                JsonRequest request = (JsonRequest) (HttpClient.create(AppContext.getAppContext()).setBody(cachedToken).onSuccess(response -> logReport(response)).onError(error -> logVolleyError(error)).build());
                request.dispatch();
            }
        }
    }

    @Override
    public void onLoaded(AdLoader loader) {
        super.onLoaded(loader);
        if (isReady() && !isNativeMode()) {
            onBidSucceed();
        }
    }

    @Override
    public void onBiddingLost() {
        sendReport(HashUtils.hash(adLoader.getAdConfig().getSourceKey()), loaderTag, 1);
    }

    @Override
    public AdSourceType getSourceType() {
        return SourceTypeResolver.resolve(this);
    }

    public String getAdId() {
        return ((GdtAdPlugin) getAdConfig()).getPluginVersion();
    }

    @Override
    public void uploadBiddingInfo() {
        JSONObject data = null;
        try {
            JSONObject json = (JSONObject) getCachedData();
            if (json != null) {
                data = new JSONObject();
                String adId = json.optString(Strings.decrypt(""), null);
                data.put(Strings.decrypt(""), json.optString(Strings.decrypt(""), null));
                data.put(Strings.decrypt(""), json.optString(Strings.decrypt(""), null));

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
                AdLogger.logDebug(eventTag, Strings.decrypt("") + (data != null ? data.toString() : Strings.decrypt("")));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AdLogger.logError(null, Strings.decrypt(""));
        } finally {
            if (data != null) {
                biddingInfo.setRequestId(data.optString(Strings.decrypt(""), null));
                biddingInfo.setAdId(data.optString(Strings.decrypt(""), null));
                biddingInfo.setPlacement(data.optString(Strings.decrypt(""), null));
                biddingInfo.setSessionId(data.optString(Strings.decrypt(""), null));
                biddingInfo.setExtra(data.optString(Strings.decrypt(""), null));
            }
        }
        try {
            biddingInfo.setPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable throwable) {
            // ignore
        }
    }

    @Override
    public boolean hasActivity() {
        return getActivity() != null;
    }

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
        if (rewardMode != 0) {
            manualClose = !(rewardMode == 1);
        }
        RewardVideoAD rewardVideoAD = TextUtils.isEmpty(token) ? (manualClose == null ? new RewardVideoAD(context, codeId, listener) : new RewardVideoAD(context, codeId, listener, manualClose.booleanValue())) : (manualClose != null ? new RewardVideoAD(context, codeId, listener, manualClose.booleanValue(), token) : new RewardVideoAD(context, codeId, listener, true, token));
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(getUserId()).setCustomData(getCustomData()).build());
        return rewardVideoAD;
    }

    public void onBidResult(int statusCode, String fallbackValue) {
        if (bidStatus == 5) {
            if (adMode == 1) {
                if (cachedPrice != null) {
                    applyPrice(cachedPrice);
                    return;
                }
                return;
            } else if (statusCode != -1) {
                applyPrice(statusCode / 100.0);
                return;
            }
        } else {
            try {
                applyPrice(Double.valueOf(fallbackValue));
                return;
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void applyExtras(Map<String, Object> extras) {
        if (extras != null) {
            Object tag = extras.get(Strings.decrypt(""));
            if (tag instanceof String) {
                biddingInfo.setSourceTag((String) tag);
            }
        }
    }

    public void sendReport(String partner, int token, int reason) {
        if (cachedRequestUrl != null && bidStatus == 5 && adMode == 1) {
            String sToken = token == 0 ? "" : String.valueOf(token);
            AdLogger.log(eventTag + Strings.decrypt(""), Strings.decrypt("") + cachedRequestUrl + Strings.decrypt("") + placementMarker + Strings.decrypt("") + sToken + Strings.decrypt("") + indexMarker + Strings.decrypt("") + partner + Strings.decrypt("") + qualityMarker + Strings.decrypt("") + reason);
            cachedRequestUrl = cachedRequestUrl.replace(placementMarker, sToken).replace(indexMarker, partner).replace(qualityMarker, String.valueOf(reason));
            AdLogger.log(eventTag + Strings.decrypt(""), Strings.decrypt("") + token + Strings.decrypt("") + cachedRequestUrl);
            JsonRequest request = (JsonRequest) (HttpClient.create(AppContext.getAppContext()).setBody(cachedRequestUrl).onSuccess(response -> logEvent(response)).onError(error -> onBidError(error)).build());
            request.dispatch();
        }
    }

    public void sendFailure(int status, String reason) {
        if (listener != null) {
            if (listener instanceof AdErrorCallback) {
                ((AdErrorCallback) listener).onError(new AdError2(status, reason));
            } else {
                listener.onFail();
            }
        }
    }

    public static void saveToken(BaseAdAdapter adapter, String value) {
        adapter.setToken(value);
    }

    public static void startBidRequest(BaseAdAdapter adapter) {
        adapter.doStartBid();
    }

    public static void notifyBidResult(BaseAdAdapter adapter, String token, Double price, String nurl, String lurl) {
        adapter.applyBidResult(token, price, nurl, lurl);
    }

    private void logReport(String response) {
        AdLogger.log(eventTag, Strings.decrypt(""));
    }

    private void logEvent(String response) {
        AdLogger.log(eventTag + Strings.decrypt(""), Strings.decrypt(""));
    }

    private void onBidError(VolleyError error) {
        AdLogger.log(eventTag + Strings.decrypt(""), Strings.decrypt(""));
    }

    private void logVolleyError(VolleyError error) {
        AdLogger.log(eventTag, Strings.decrypt(""));
    }

    public abstract void onBidSucceed();

    public abstract void onBidFailed(String reason, int tag);
}
