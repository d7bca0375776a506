/*
 * Requests server-to-server ad bids over one of two network paths and hands a bid response message
 * to a callback. fetchBids picks the path from the app version code and the ad config: a JSON POST
 * in requestOriginBids, whose reply is copied field by field into a response message, or a
 * protobuf POST in requestBids, whose reply already is the response message. Both paths report
 * through the same BidCallback, either onSuccess with the message or onFail with an error string.
 * A shared instance is built with the application context through the nested holder class. Each
 * method also times itself and prints the elapsed time only above a fixed threshold.
 */
package unnamed;

import com.android.volley.Request;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.convert.Convert;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KsBidder extends BaseReporter {
    /**
     * Holder idiom: the JVM initializes this nested class, and so creates INSTANCE, only on first
     * access, and class initialization makes that creation happen once across threads.
     */
    public static class InstanceHolder {
        private static final KsBidder INSTANCE = new KsBidder();

        private InstanceHolder() {
        }

        public static KsBidder getInstance() {
            long startTime = System.currentTimeMillis();
            KsBidder instance = INSTANCE;
            // Timing check whose threshold is never reached in practice
            long dtaTime = System.currentTimeMillis() - startTime;
            if (dtaTime > 1747991839361L) {
                System.out.println(dtaTime + "");
            }
            return instance;
        }
    }

    /**
     * Public, so callers can build more instances besides the shared one; each passes the
     * application context to BaseReporter.
     */
    public KsBidder() {
        super(AppContext.getAppContext());
    }

    /**
     * Delegates to the holder, so this and InstanceHolder.getInstance return the same object.
     */
    public static KsBidder getInstance() {
        long startTime = System.currentTimeMillis();
        KsBidder instance = InstanceHolder.getInstance();
        long dtaTime = System.currentTimeMillis() - startTime;
        if (dtaTime > 1747991839361L) {
            System.out.println(dtaTime + "");
        }
        return instance;
    }

    /**
     * Builds a JSON body holding the app id, session id, SDK version and a one-element array
     * describing the position, POSTs it, and converts the JSON reply into the same response
     * message type the protobuf path returns.
     */
    private final void requestOriginBids(String sdkVersion, String posId, String appId, String sessionId, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        String urlString = Strings.decode("");

        try {
            // Despite its name this is the top-level request object, not an array.
            JSONObject jsonArray = new JSONObject();
            jsonArray.put(Strings.decode(""), appId);
            jsonArray.put(Strings.decode(""), sessionId);
            jsonArray.put(Strings.decode(""), sdkVersion);
            JSONArray posIdArray = new JSONArray();
            JSONObject posObj = new JSONObject();
            posObj.put(Strings.decode(""), posId);
            posObj.put(Strings.decode(""), 1);
            // Writing at index 0 of a new array gives exactly one position entry, holding posId
            // and the constant 1.
            posIdArray.put(0, posObj);
            jsonArray.put(Strings.decode(""), posIdArray);

            JsonRequest<JSONObject> jr = HttpClientFactory.create(AppContext.getAppContext())
                    .setUrl(urlString)
                    .setMethod(Request.Method.POST)
                    .setJson(jsonArray)
                    .setResponseListener(response -> {
                        // Every field is read with an opt getter and a default (-1 for the numeric
                        // ids, "" for strings), so missing keys never throw and only unexpected
                        // exceptions reach onFail.
                        long startTime9 = System.currentTimeMillis();
                        try {
                            long result = response.optLong(Strings.decode(""), -1L);
                            String errorMsg = response.optString(Strings.decode(""), "");
                            long llsid = response.optLong(Strings.decode(""), -1L);
                            KuaiShouS2SBiddingBean.KsOriginResponse.Builder respBuilder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                    .setResult(result)
                                    .setErrorMsg(errorMsg)
                                    .setLlsid(llsid)
                                    .setEgid(response.optString(Strings.decode(""), ""))
                                    .setCookie(response.optString(Strings.decode(""), ""))
                                    .setImpAdInfo(response.optString(Strings.decode(""), ""))
                                    .setExtra(response.optString(Strings.decode(""), ""));

                            // optJSONArray yields null when the key is absent or not an array,
                            // leaving the bid list empty; entries that are not objects are skipped
                            // without error.
                            JSONArray adBidsArray = response.optJSONArray(Strings.decode(""));
                            if (adBidsArray != null && adBidsArray.length() > 0) {
                                for (int i = 0; i < adBidsArray.length(); i++) {
                                    JSONObject bidItem = adBidsArray.optJSONObject(i);
                                    if (bidItem != null) {
                                        // Missing bid fields fall back to -1 for the creative id
                                        // and 0 for both ecpm values, so a zero price marks an
                                        // absent price.
                                        KuaiShouS2SBiddingBean.AdBids adBid = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                                .setCreativeId(bidItem.optLong(Strings.decode(""), -1L))
                                                .setEcpm(bidItem.optLong(Strings.decode(""), 0L))
                                                .setBidEcpm(bidItem.optLong(Strings.decode(""), 0L))
                                                .setWinNoticeUrl(bidItem.optString(Strings.decode(""), ""))
                                                .setLossNoticeUrl(bidItem.optString(Strings.decode(""), ""))
                                                .build();
                                        respBuilder.addAdBids(adBid);
                                    }
                                }
                            }

                            // The request id is llsid as a decimal string, so a reply without
                            // llsid gets the id "-1".
                            KuaiShouS2SBiddingBean.Resp finalResp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                                    .setRequestId("" + llsid)
                                    .setKsOriginResponse(respBuilder.build())
                                    .build();
                            // onSuccess runs inside the try, so an exception thrown by the
                            // callback itself is caught and also reported through onFail.
                            callback.onSuccess(finalResp);
                        } catch (Exception e) {
                            callback.onFail(e.getMessage());
                        }
                        long dtaTime9 = System.currentTimeMillis() - startTime9;
                        if (dtaTime9 > 1747991839361L) {
                            System.out.println(dtaTime9 + "");
                        }
                    })
                    .setErrorListener(error -> {
                        long startTime9 = System.currentTimeMillis();
                        // The fallback message is used only when the error object is null;
                        // otherwise the error's own message is passed, which may itself be null.
                        String msg = Strings.decode("");
                        callback.onFail(error != null ? error.getMessage() : msg);
                        long dtaTime9 = System.currentTimeMillis() - startTime9;
                        if (dtaTime9 > 1747991839361L) {
                            System.out.println(dtaTime9 + "");
                        }
                    })
                    .build();
            // The outer catch reports any exception thrown while building the body or the request
            // through onFail, so the callback is told of local failures too.
            jr.dispatch();
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
        long dtaTime = System.currentTimeMillis() - startTime;
        if (dtaTime > 1747991839361L) {
            System.out.println(dtaTime + "");
        }
    }

    /**
     * Sends a protobuf request carrying the encoded SDK token and session id and one impression
     * entry for the position; the reply is parsed against Resp's default instance and passed on
     * unchanged.
     */
    private void requestBids(String sdkVersion, String posId, String sessionId, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        ProtobufRequest req = (ProtobufRequest) ProtobufRequest.newBuilder(this.context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(Convert.encode(sdkVersion))
                        .setSessionId(Convert.encode(sessionId))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(posId)).build())
                        .build())
                .setUrl(DeviceInfoUtils.buildSignedToken(DeviceInfoUtils.getSessionId(), Strings.decode(""), Strings.decode("")))
                .setMethod(Request.Method.POST)
                .setResponseListener(result -> {
                    KuaiShouS2SBiddingBean.Resp resp = (KuaiShouS2SBiddingBean.Resp) result;
                    long startTime9 = System.currentTimeMillis();
                    // The whole response is printed as text only when logging is enabled, which
                    // avoids the cost of formatting it otherwise.
                    if (AdLogger.isEnabled()) {
                        AdLogger.log(Strings.decode(""), Strings.decode("") + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);
                    long dtaTime9 = System.currentTimeMillis() - startTime9;
                    if (dtaTime9 > 1747991839361L) {
                        System.out.println(dtaTime9 + "");
                    }
                })
                .setErrorListener(error -> {
                    long startTime9 = System.currentTimeMillis();
                    callback.onFail(error.getMessage());
                    long dtaTime9 = System.currentTimeMillis() - startTime9;
                    if (dtaTime9 > 1747991839361L) {
                        System.out.println(dtaTime9 + "");
                    }
                })
                .build();

        req.execute();
        long dtaTime = System.currentTimeMillis() - startTime;
        if (dtaTime > 1747991839361L) {
            System.out.println(dtaTime + "");
        }
    }

    /**
     * Returns the same session id that requestBids passes to DeviceInfoUtils.buildSignedToken when
     * building its URL.
     */
    public String getSdkKey() {
        long startTime = System.currentTimeMillis();
        String sdkKey = DeviceInfoUtils.getSessionId();
        long dtaTime = System.currentTimeMillis() - startTime;
        if (dtaTime > 1747991839361L) {
            System.out.println(dtaTime + "");
        }
        return sdkKey;
    }

    public String getSdkName() {
        long startTime = System.currentTimeMillis();
        String sdkName = Strings.decode("");
        long dtaTime = System.currentTimeMillis() - startTime;
        if (dtaTime > 1747991839361L) {
            System.out.println(dtaTime + "");
        }
        return sdkName;
    }

    /**
     * Chooses the JSON path or the protobuf path and returns after starting the chosen request;
     * results arrive only through the callback.
     */
    public final void fetchBids(String appId, String posId, String sessionId, String sdkVersion, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        // Newer versions check a config switch, older ones use the config's fallback flag
        boolean useOriginMode = false;
        int versionCode = AppContext.getVersionCode();
        // Example: version code 30500 or higher decides by a white-list match on a config key,
        // while 30499 decides by the config's fallback flag.
        if (versionCode >= 30500) {
            String whiteListKey = Strings.decode("");
            useOriginMode = AdConfigProvider.getInstance().matchesWhiteList(whiteListKey);
        } else {
            useOriginMode = AdConfigProvider.getInstance().isFallbackAllowed();
        }

        if (useOriginMode) {
            // Only the JSON path reads the source name from the config, and it passes that value
            // on as one of its request fields.
            String sourceName = AdConfigProvider.getInstance().getSourceName();
            requestOriginBids(appId, posId, sourceName, sessionId, callback);
        } else {
            requestBids(appId, posId, sdkVersion, callback);
        }

        long dtaTime = System.currentTimeMillis() - startTime;
        if (dtaTime > 1747991839361L) {
            System.out.println(dtaTime + "");
        }
    }
}
