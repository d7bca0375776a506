/*
 * Runs a Kuaishou server-to-server bid for one ad position and sends the win and loss notices.
 * requestBidding gets a bid request token from the Kuaishou SDK and passes it to KsBidder. On
 * success, the first returned bid is rewritten, stored as JSON in bidResponse, and handed with its
 * price and notice URLs to setBiddingResult. Every failure goes through reportFailure to a
 * background task, which moves on to the next loader and fires the loss notice. onBiddingWon and
 * onBiddingLost fill placeholders in the base-class URLs secondaryToken and reportUrl and send
 * them over HTTP. buildScene puts bidResponse into the SDK scene, so the bid only reaches the SDK
 * once a bid has succeeded.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 快手竞价广告加载器抽象基类。
 * <p>
 * 负责 S2S (Server-to-Server) 竞价流程的管理，包括竞价令牌申请、竞价对象拉取解析、
 * 竞价结果（赢 / 输）上报等。
 * </p>
 */
public abstract class AdBidLoader extends BiddingAdLoader {

    /** 竞价响应 JSON 字符串 */
    public String bidResponse;

    public AdBidLoader(Context context, AdRequest2 adItem,
                       PositionConfigBean.PositionConfigItem positionConfig, AdCallback adCallback,
                       AdContainer adContainer, String requestId) {
        super(context, adItem, positionConfig, adCallback, adContainer, requestId);
    }

    @Override
    public boolean isValid() {
        // Validity is never checked here; readiness is decided by isReady instead.
        return true;
    }

    public void runIfSdkReady(Runnable runnable) {
        // With no SDK load manager, the runnable is skipped and the chain moves to the next
        // loader.
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            logFailure(Strings.decrypt(""));
        } else {
            runnable.run();
        }
    }

    @Override
    public void uploadBiddingInfo() {
        AdInfo adInfo;
        try {
            // A cached object that is not an AdInfo throws here, so the method logs and returns
            // with the holder unchanged.
            adInfo = (AdInfo) getCachedData();
        } catch (Throwable th) {
            th.printStackTrace();
            AdLogger.logError(null, Strings.decrypt(""));
            return;
        }
        if (adInfo != null) {
            AdInfo.AdBaseInfo baseInfo = adInfo.adBaseInfo;
            if (baseInfo != null) {
                // A non-empty appName marks an app ad, so corporation and package are copied too.
                // Otherwise productName stands in as the name and corporation and package stay
                // unset.
                if (!TextUtils.isEmpty(baseInfo.appName)) {
                    biddingInfoHolder.setAppName(adInfo.adBaseInfo.appName);
                    biddingInfoHolder.setCorporation(adInfo.adBaseInfo.corporationName);
                    biddingInfoHolder.setPackageName(adInfo.adBaseInfo.appPackageName);
                } else {
                    biddingInfoHolder.setAppName(adInfo.adBaseInfo.productName);
                }
                biddingInfoHolder.setDescription(adInfo.adBaseInfo.adDescription);
            }
        }
    }

    public void applyCustomData(Map<String, Object> map) {
        // A null map or a missing value leaves the custom data untouched; any value is stored
        // through toString.
        if (map != null) {
            Object obj = map.get(Strings.decrypt(""));
            if (obj != null) {
                biddingInfoHolder.setCustomData(obj.toString());
            }
        }
    }

    @Override
    public boolean isReady() {
        return isAvailable();
    }

    @Override
    public void onBiddingWon() {
        // The win notice is only sent when a win URL template is present.
        if (secondaryToken != null) {
            double ecpm = getEcpm();
            String key = Strings.decrypt("");
            // Two placeholders are filled: the first with the eCPM as a double string (for example
            // 12.5 gives "12.5"), the second with finalPriceCents.
            String replace = secondaryToken.replace(key, String.valueOf(ecpm))
                    .replace(Strings.decrypt(""), String.valueOf(finalPriceCents));
            AdLogger.log(logTag + Strings.decrypt(""),
                    Strings.decrypt("") + ecpm
                            + Strings.decrypt("") + finalPriceCents + replace);
            ((JsonRequest) HttpClientFactory.create(AppContext.getAppContext()).url(replace)
                    .onSuccess(str -> this.logMessage(str))
                    .onError(volleyError -> this.logVolleyError(volleyError))
                    .build()).dispatch();
        }
    }

    /**
     * 计算随机竞价价格 (分)。在基准价上随机减去 0.01~0.05 元,
     * 结果最小为 0。
     */
    @Override
    public int calculateWinPrice() {
        // Math.random is in [0,1), so random is in [0,5).
        double random = Math.random() * 5.0D;
        // floor(1 + random) is therefore an integer from 1 to 5, so the price is cut by 0.01 to
        // 0.05 yuan. For example, an eCPM of 10 with a draw of 0.3 gives 1 and about 999 cents.
        // intValue truncates rather than rounds.
        int floor = (int) Math.floor(1.0D + random);
        int centPrice = BigDecimal.valueOf(this.getEcpm() - floor * 0.01)
                .multiply(BigDecimal.valueOf(100L))
                .intValue();
        // Clamps the case where the cut exceeds the eCPM. For example, 0.02 with a cut of 0.05
        // gives -3, which is returned as 0.
        return Math.max(0, centPrice);
    }

    /**
     * 竞价失败通知。根据胜出方来源填充失败上报链接并发送。
     */
    @Override
    public void onBiddingLost() {
        // With no loss URL template, nothing is sent.
        if (reportUrl != null) {
            AdLoader loadingLoader = lossLoader;
            String winStr = "";
            // With no winning loader, winStr stays empty and is mapped like any other source
            // string.
            if (loadingLoader != null) {
                winStr = loadingLoader.getAdSource().getSourceType();
            }
            int statusCode = resolveStatusCode(winStr);
            String reason = Strings.decrypt("");
            // A source-specific reason is only looked up for status 2; status 1 keeps the default
            // reason.
            if (statusCode == 2) {
                reason = selectString(winStr);
            }
            String replaceCentPrice = Strings.decrypt("");
            String replaceLostReason = Strings.decrypt("");
            String replaceWinStr = Strings.decrypt("");
            // Fills the price in cents, the status code and the reason into the loss URL template.
            String url = reportUrl.replace(replaceCentPrice, String.valueOf(priceCents))
                    .replace(replaceLostReason, String.valueOf(statusCode))
                    .replace(replaceWinStr, reason);
            AdLogger.log(logTag + Strings.decrypt(""),
                    Strings.decrypt("") + reportUrl);
            AdLogger.log(logTag + Strings.decrypt(""),
                    Strings.decrypt("") + priceCents
                    + Strings.decrypt("") + statusCode
                    + Strings.decrypt("") + reason);
            AdLogger.log(logTag + Strings.decrypt(""),
                    Strings.decrypt("") + url);
            ((JsonRequest) HttpClientFactory.create(AppContext.getAppContext()).url(url)
                    .onSuccess(str -> this.logEvent(str))
                    .onError(volleyError -> this.logVolleyFailure(volleyError))
                    .build()).dispatch();
        }
    }

    @Override
    public void requestBidding() {
        // An unavailable loader skips bidding and immediately moves on to the next loader.
        if (isAvailable()) {
            String token = fetchBidRequestToken();
            // Covers the null token returned when the SDK is not loaded; it is reported as 504 on
            // the executor.
            if (TextUtils.isEmpty(token)) {
                runWhenReady(String.valueOf(504), Strings.decrypt(""));
                return;
            }
            KsBidder.getInstance().fetchBids(token, positionId, getAdSource().getSourceName(),
                    buildBidExtra(), new BidCallback() {
                        @Override
                        public void onFail(String errorMsg) {
                            // Failures from the bidder itself are reported as code 510.
                            reportFailure(AdBidLoader.this, String.valueOf(510), errorMsg);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            // The bidder's response is assumed to be a Resp; any other type throws
                            // inside the callback.
                            handleResponse((KuaiShouS2SBiddingBean.Resp) response);
                        }

                        public void handleResponse(KuaiShouS2SBiddingBean.Resp resp) {
                            KuaiShouS2SBiddingBean.KsOriginResponse originResponse = resp.getKsOriginResponse();
                            String defaultErrorCode = String.valueOf(originResponse.getResult());
                            String errorMsg = originResponse.getErrorMsg();
                            List<KuaiShouS2SBiddingBean.AdBids> adBidsList = originResponse.getAdBidsList();
                            // Only a result of 1 with at least one bid counts, and only the first
                            // bid is used.
                            if (originResponse.getResult() == 1 && !adBidsList.isEmpty()) {
                                KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                                String bidEcpmStr = String.valueOf(adBids.getBidEcpm());
                                if (!TextUtils.isEmpty(bidEcpmStr)) {
                                    String oldWinNoticeUrl = adBids.getWinNoticeUrl();
                                    // getEcpm, not getBidEcpm, supplies the value written into
                                    // both the win URL and the rebuilt bid.
                                    long bidEcpm = adBids.getEcpm();
                                    if (!TextUtils.isEmpty(oldWinNoticeUrl)) {
                                        oldWinNoticeUrl = oldWinNoticeUrl.replace(Strings.decrypt(""), String.valueOf(bidEcpm));
                                    }
                                    try {
                                        // Rebuilds the response with the first bid's bidEcpm and
                                        // win URL replaced and prints it as JSON. buildScene later
                                        // passes this JSON to the SDK.
                                        bidResponse = JsonFormat.printToString(
                                                originResponse.toBuilder().setAdBids(0,
                                                        originResponse.getAdBids(0).toBuilder()
                                                                .setBidEcpm(bidEcpm)
                                                                .setWinNoticeUrl(oldWinNoticeUrl)
                                                                .build()
                                                ).build());
                                        // Converts cents to yuan; for example, 1234 becomes 12.34.
                                        Double price = (double) adBids.getEcpm() / 100.0;
                                        reportBidResult(AdBidLoader.this, bidResponse, price,
                                                oldWinNoticeUrl, adBids.getLossNoticeUrl());
                                        // Returning here skips the failure report below.
                                        return;
                                    } catch (Exception e) {
                                        // Any exception while serializing or reporting turns the
                                        // result into code 512.
                                        defaultErrorCode = String.valueOf(512);
                                        errorMsg = Strings.decrypt("");
                                    }
                                }
                            }
                            // A result of 1 with an empty bid list falls through with code "1" and
                            // the server's message. The fallbacks apply only when the code or
                            // message is empty.
                            String errorCodeForReport = TextUtils.isEmpty(defaultErrorCode)
                                    ? String.valueOf(512) : defaultErrorCode;
                            String errorDetail = TextUtils.isEmpty(errorMsg)
                                    ? Strings.decrypt("") : errorMsg;
                            reportFailure(AdBidLoader.this, errorCodeForReport, errorDetail);
                        }
                    });
        } else {
            loadNext();
            logFailure("");
        }
    }

    private void runWhenReady(String result, String msg) {
        // Posts the failure to TaskExecutor2 instead of handling it on the caller's or callback's
        // thread.
        TaskExecutor2.execute(() -> initAndReport(result, msg));
    }

    private void initAndReport(String result, String msg) {
        // Once the loader has finished, later failure reports are dropped, so loadNext and the
        // loss notice do not run twice.
        if (finished) {
            return;
        }
        // Moves to the next loader and logs before sending the loss notice. onBiddingLost only
        // sends it if a loss URL exists.
        loadNext();
        logFailure(result + Strings.decrypt("") + msg);
        onBiddingLost();
    }

    private String fetchBidRequestToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        // Builds a scene before any bid, so no bid response is attached. A non-numeric positionId
        // makes Long.parseLong throw.
        return KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
    }

    private String buildBidExtra() {
        // The session id is passed to the bidder as the bid's extra data.
        return PositionCacheManager.getSessionId();
    }

    /**
     * Error handler for the win notice; it logs a fixed message and does not use the error.
     */
    private void logVolleyError(VolleyError error) {
        AdLogger.log(logTag + Strings.decrypt(""),
                Strings.decrypt(""));
    }

    /**
     * Error handler for the loss notice, logged the same way.
     */
    private void logVolleyFailure(VolleyError error) {
        AdLogger.log(logTag + Strings.decrypt(""),
                Strings.decrypt(""));
    }

    private void logMessage(JSONObject message) {
        AdLogger.log(logTag + Strings.decrypt(""), Strings.decrypt(""));
    }

    private void logEvent(JSONObject event) {
        AdLogger.log(logTag + Strings.decrypt(""),
                Strings.decrypt(""));
    }

    /**
     * 将胜出方来源映射为上报状态码，未匹配时返回 2。
     */
    private int resolveStatusCode(String winStr) {
        // Exactly one source string maps to 1; every other string, including an empty one, maps to
        // 2.
        if (Strings.decrypt("").equals(winStr)) {
            return 1;
        }
        return 2;
    }

    /**
     * 将胜出方来源映射为上报描述。
     */
    private String selectString(String winStr) {
        // Three source strings get their own reason; any other string gets the final fallback.
        if (Strings.decrypt("").equals(winStr)) {
            return Strings.decrypt("");
        }
        if (Strings.decrypt("").equals(winStr)) {
            return Strings.decrypt("");
        }
        if (Strings.decrypt("").equals(winStr)) {
            return Strings.decrypt("");
        }
        return Strings.decrypt("");
    }

    /**
     * 将竞价结果交给加载器处理
     */
    public static void reportBidResult(AdBidLoader loader, String bidResponse, Double price,
                                       String winNoticeUrl, String lossNoticeUrl) {
        // Hands the bid's JSON, its yuan price and both notice URLs to the base class.
        loader.setBiddingResult(bidResponse, price, winNoticeUrl, lossNoticeUrl);
    }

    /**
     * 上报竞价失败
     */
    public static void reportFailure(AdBidLoader loader, String errorCode, String errorMsg) {
        // Lets the anonymous callback route its failure onto the executor path and its finished
        // guard.
        loader.runWhenReady(errorCode, errorMsg);
    }

    /** 构建快手 SDK 的 KsScene.Builder，注入竞价响应和自定义数据 */
    public KsScene.Builder buildScene() {
        // positionId must parse as a long, or building the scene throws NumberFormatException.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> extraData = new HashMap<>();
        // The user id and extra info become reward-callback extra data for the SDK.
        extraData.put(Strings.decrypt(""), getAdInfo().getUserId());
        extraData.put(Strings.decrypt(""), getAdInfo().getExtraInfo());
        builder.rewardCallbackExtraData(extraData);
        // The bid response is only attached after a successful bid has stored it.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }
}
