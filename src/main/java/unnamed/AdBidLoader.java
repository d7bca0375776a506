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

    public AdBidLoader(Context context, AdItem adItem,
                       PositionConfigBean.PositionConfigItem positionConfig, AdCallback2 adCallback,
                       AdContainer adContainer, String requestId) {
        super(context, adItem, positionConfig, adCallback, adContainer, requestId);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public void runIfSdkReady(Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            initSdk();
            recordEvent(KeyDecryptor.getDecryptedKey(""));
        } else {
            runnable.run();
        }
    }

    @Override
    public void applyAdInfo() {
        AdInfo adInfo;
        try {
            adInfo = (AdInfo) getAdInfo();
        } catch (Throwable th) {
            th.printStackTrace();
            AdLogger.logError(null, KeyDecryptor.getDecryptedKey(""));
            return;
        }
        if (adInfo != null) {
            AdInfo.AdBaseInfo baseInfo = adInfo.adBaseInfo;
            if (baseInfo != null) {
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
        if (map != null) {
            Object obj = map.get(KeyDecryptor.getDecryptedKey(""));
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
        if (reportUrl != null) {
            double ecpm = getBasePrice();
            String key = KeyDecryptor.getDecryptedKey("");
            String replace = reportUrl.replace(key, String.valueOf(ecpm))
                    .replace(KeyDecryptor.getDecryptedKey(""), String.valueOf(finalPriceCents));
            AdLogger.log(logTag + KeyDecryptor.getDecryptedKey(""),
                    KeyDecryptor.getDecryptedKey("") + ecpm
                            + KeyDecryptor.getDecryptedKey("") + finalPriceCents + replace);
            ((ApiRequest) HttpClient.getInstance(AppContext.getAppContext()).setUrl(replace)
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
    public int computeRandomPriceCents() {
        double random = Math.random() * 5.0D;
        int floor = (int) Math.floor(1.0D + random);
        int centPrice = BigDecimal.valueOf(this.getBasePrice() - floor * 0.01)
                .multiply(BigDecimal.valueOf(100L))
                .intValue();
        return Math.max(0, centPrice);
    }

    /**
     * 竞价失败通知。根据胜出方来源填充失败上报链接并发送。
     */
    @Override
    public void onBiddingLost() {
        if (lossReportUrl != null) {
            AdLoader loadingLoader = lossLoader;
            String winStr = "";
            if (loadingLoader != null) {
                winStr = loadingLoader.getAdSource().getSourceType();
            }
            int statusCode = resolveStatusCode(winStr);
            String reason = KeyDecryptor.getDecryptedKey("");
            if (statusCode == 2) {
                reason = selectString(winStr);
            }
            String replaceCentPrice = KeyDecryptor.getDecryptedKey("");
            String replaceLostReason = KeyDecryptor.getDecryptedKey("");
            String replaceWinStr = KeyDecryptor.getDecryptedKey("");
            String url = lossReportUrl.replace(replaceCentPrice, String.valueOf(priceCents))
                    .replace(replaceLostReason, String.valueOf(statusCode))
                    .replace(replaceWinStr, reason);
            AdLogger.log(logTag + KeyDecryptor.getDecryptedKey(""),
                    KeyDecryptor.getDecryptedKey("") + lossReportUrl);
            AdLogger.log(logTag + KeyDecryptor.getDecryptedKey(""),
                    KeyDecryptor.getDecryptedKey("") + priceCents
                    + KeyDecryptor.getDecryptedKey("") + statusCode
                    + KeyDecryptor.getDecryptedKey("") + reason);
            AdLogger.log(logTag + KeyDecryptor.getDecryptedKey(""),
                    KeyDecryptor.getDecryptedKey("") + url);
            ((ApiRequest) HttpClient.getInstance(AppContext.getAppContext()).setUrl(url)
                    .onSuccess(str -> this.logEvent(str))
                    .onError(volleyError -> this.logVolleyFailure(volleyError))
                    .build()).dispatch();
        }
    }

    @Override
    public void startBidding() {
        if (isAvailable()) {
            String token = fetchBidRequestToken();
            if (TextUtils.isEmpty(token)) {
                runWhenReady(String.valueOf(504), KeyDecryptor.getDecryptedKey(""));
                return;
            }
            KsBidder.getInstance().fetchBids(token, positionId, adSource,
                    buildBidExtra(), new Callback3() {
                        @Override
                        public void onFail(String errorMsg) {
                            reportFailure(AdBidLoader.this, String.valueOf(510), errorMsg);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            handleResponse((KuaiShouS2SBiddingBean.Resp) response);
                        }

                        public void handleResponse(KuaiShouS2SBiddingBean.Resp resp) {
                            KuaiShouS2SBiddingBean.KsOriginResponse originResponse = resp.getKsOriginResponse();
                            String defaultErrorCode = String.valueOf(originResponse.getResult());
                            String errorMsg = originResponse.getErrorMsg();
                            List<KuaiShouS2SBiddingBean.AdBids> adBidsList = originResponse.getAdBidsList();
                            if (originResponse.getResult() == 1 && !adBidsList.isEmpty()) {
                                KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                                String bidEcpmStr = String.valueOf(adBids.getBidEcpm());
                                if (!TextUtils.isEmpty(bidEcpmStr)) {
                                    String oldWinNoticeUrl = adBids.getWinNoticeUrl();
                                    long bidEcpm = adBids.getEcpm();
                                    if (!TextUtils.isEmpty(oldWinNoticeUrl)) {
                                        oldWinNoticeUrl = oldWinNoticeUrl.replace(KeyDecryptor.getDecryptedKey(""), String.valueOf(bidEcpm));
                                    }
                                    try {
                                        bidResponse = JsonFormat.printToString(
                                                originResponse.toBuilder().setAdBids(0,
                                                        originResponse.getAdBids(0).toBuilder()
                                                                .setBidEcpm(bidEcpm)
                                                                .setWinNoticeUrl(oldWinNoticeUrl)
                                                                .build()
                                                ).build());
                                        Double price = (double) adBids.getEcpm() / 100.0;
                                        reportBidResult(AdBidLoader.this, bidResponse, price,
                                                oldWinNoticeUrl, adBids.getLossNoticeUrl());
                                        return;
                                    } catch (Exception e) {
                                        defaultErrorCode = String.valueOf(512);
                                        errorMsg = KeyDecryptor.getDecryptedKey("");
                                    }
                                }
                            }
                            String errorCodeForReport = TextUtils.isEmpty(defaultErrorCode)
                                    ? String.valueOf(512) : defaultErrorCode;
                            String errorDetail = TextUtils.isEmpty(errorMsg)
                                    ? KeyDecryptor.getDecryptedKey("") : errorMsg;
                            reportFailure(AdBidLoader.this, errorCodeForReport, errorDetail);
                        }
                    });
        } else {
            handleNotReadyAndLog();
        }
    }

    private void runWhenReady(String result, String msg) {
        TaskExecutor.execute(() -> initAndReport(result, msg));
    }

    private void initAndReport(String result, String msg) {
        if (initializing) {
            return;
        }
        initSdk();
        recordEvent(result + KeyDecryptor.getDecryptedKey("") + msg);
        onBiddingLost();
    }

    private String fetchBidRequestToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        return KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
    }

    private void logVolleyError(VolleyError error) {
        AdLogger.log(logTag + KeyDecryptor.getDecryptedKey(""),
                KeyDecryptor.getDecryptedKey(""));
    }

    private void logVolleyFailure(VolleyError error) {
        AdLogger.log(logTag + KeyDecryptor.getDecryptedKey(""),
                KeyDecryptor.getDecryptedKey(""));
    }

    private void logMessage(String message) {
        AdLogger.log(logTag + KeyDecryptor.getDecryptedKey(""), KeyDecryptor.getDecryptedKey(""));
    }

    private void logEvent(String event) {
        AdLogger.log(logTag + KeyDecryptor.getDecryptedKey(""),
                KeyDecryptor.getDecryptedKey(""));
    }

    /**
     * 将胜出方来源映射为上报状态码，未匹配时返回 2。
     */
    private int resolveStatusCode(String winStr) {
        if (KeyDecryptor.getDecryptedKey("").equals(winStr)) {
            return 1;
        }
        return 2;
    }

    /**
     * 将胜出方来源映射为上报描述。
     */
    private String selectString(String winStr) {
        if (KeyDecryptor.getDecryptedKey("").equals(winStr)) {
            return KeyDecryptor.getDecryptedKey("");
        }
        if (KeyDecryptor.getDecryptedKey("").equals(winStr)) {
            return KeyDecryptor.getDecryptedKey("");
        }
        if (KeyDecryptor.getDecryptedKey("").equals(winStr)) {
            return KeyDecryptor.getDecryptedKey("");
        }
        return KeyDecryptor.getDecryptedKey("");
    }

    /**
     * 将竞价结果交给加载器处理
     */
    public static void reportBidResult(AdBidLoader loader, String bidResponse, Double price,
                                       String winNoticeUrl, String lossNoticeUrl) {
        loader.applyBidResult(bidResponse, price, winNoticeUrl, lossNoticeUrl);
    }

    /**
     * 上报竞价失败
     */
    public static void reportFailure(AdBidLoader loader, String errorCode, String errorMsg) {
        loader.runWhenReady(errorCode, errorMsg);
    }

    /** 构建快手 SDK 的 KsScene.Builder，注入竞价响应和自定义数据 */
    public KsScene.Builder buildScene() {
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> extraData = new HashMap<>();
        extraData.put(KeyDecryptor.getDecryptedKey(""), getUserId());
        extraData.put(KeyDecryptor.getDecryptedKey(""), getExtraInfo());
        builder.rewardCallbackExtraData(extraData);
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }
}
