/*
 * Serves as the abstract base for a bidding ad source built on the TTAdSdk (Pangle) SDK. In
 * bidding mode, requestBidding sends a server-side bid through BiddingManager with a floor price
 * in cents. The response is parsed on a background executor. On a win, the returned adm and notice
 * URLs go to setBiddingResult, and later buildAdSlot attaches that adm to the slot it builds. On a
 * loss, results go through dispatchBidResult to sendBidResult, which ends the bid, reports a load
 * failure and fires the loss-report URLs in onBiddingLost. onBiddingWon, onBiddingLost and discard
 * each send fire-and-forget HTTP notices read from JSON arrays of URLs, and uploadBiddingInfo
 * copies cached token data into biddingInfoHolder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 穿山甲竞价广告源的抽象基类
 */
public abstract class CsjBiddingAdSource extends BiddingAdLoader {

    /**
     * Created on the first buildAdSlot call and then reused. Sizes, orientation, preload params
     * and render control are set only that first time; later calls change only the bid adm and the
     * media extra.
     */
    private AdSlot.Builder slotBuilder;

    // 是否启用了渲染控制能力
    public boolean renderControlEnabled;

    /**
     * All arguments pass straight to BiddingAdLoader; this class sets no state of its own here.
     */
    public CsjBiddingAdSource(Context context, AdRequest2 s2SAdRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback adCallback, AdContainer adContainer, String key) {
        super(context, s2SAdRequest, positionConfigItem, adCallback, adContainer, key);
    }

    /**
     * Static entry for the anonymous bid callback. It goes through dispatchBidResult, so the
     * failure is posted asynchronously through TaskExecutor2 rather than handled on the calling
     * thread.
     */
    public static void sendBidResultFor(CsjBiddingAdSource source, String errorCode, String msg) {
        long s = System.currentTimeMillis();
        source.dispatchBidResult(errorCode, msg);
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    /**
     * Forwards a winning bid's adm, parsed price and JSON-encoded win/loss notice URL lists to
     * setBiddingResult on this source.
     */
    public static void reportBidPriceFor(CsjBiddingAdSource source, String adm, Double price, String winNoticeUrl, String lossNoticeUrl) {
        long s = System.currentTimeMillis();
        source.setBiddingResult(adm, price, winNoticeUrl, lossNoticeUrl);
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    // 封装竞价逻辑
    @Override
    public void requestBidding() {
        long s = System.currentTimeMillis();

        // Outside bidding mode no bid request is made; the method falls through to load() in the
        // else branch.
        if (isBiddingMode()) {
            String sourceName = getSourceName();
            // A missing source name fails the bid with code 504 before any network call is made.
            if (TextUtils.isEmpty(sourceName)) {
                dispatchBidResult(String.valueOf(504), StringDecoder.decode(""));
                long e = System.currentTimeMillis();
                if (e - s > 1747991836722L)
                    System.out.println((e - s) + "");
                return;
            }

            // Stays 0 when there is no bid info, or when the price is null, zero or negative, so
            // no floor is sent in those cases.
            long basePrice = 0L;// 底价，单位：分
            if(getBidInfo() != null) {
                Double price = getBidInfo().getPrice();
                if(price != null && price > 0d) {
                    // BigDecimal.valueOf goes through Double.toString, so 0.29 becomes exactly 29
                    // rather than 28.99…; intValue then drops any fraction, for example 1.234 ×
                    // 100 = 123.4 becomes 123.
                    basePrice = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(100)).intValue();
                }
            }

            // Sends the source name, timeout, position id, configured ad source key, extra data
            // and cent floor price; the outcome arrives in onSuccess or onFail below.
            BiddingManager.getInstance().requestBid(sourceName, timeout, positionId, AdConfigProvider.getInstance().getAdSourceKey(), getExtra(), basePrice, new BidCallback() {
                // Substitutes a default message when the response description is empty, then
                // reports the failure through the asynchronous dispatch path.
                private void notifyFailure(String errorCode, String msg) {
                    long s = System.currentTimeMillis();
                    sendBidResultFor(CsjBiddingAdSource.this, errorCode,
                            TextUtils.isEmpty(msg) ? StringDecoder.decode("") : msg);
                    long e = System.currentTimeMillis();
                    if (e - s > 1747991836721L)
                        System.out.println((e - s) + "");
                }

                // Moves response parsing onto BackgroundExecutor so the bid callback's thread is
                // not held while the response is parsed.
                public void handleResponse(final CSJS2SBiddingBean.Resp resp) {
                    long s = System.currentTimeMillis();
                    BackgroundExecutor.execute(() -> processResponse(resp));
                    long e = System.currentTimeMillis();
                    if (e - s > 1747991836721L)
                        System.out.println((e - s) + "");
                }

                @Override
                public void onSuccess(Object object) {
                    long s = System.currentTimeMillis();
                    // The payload is cast to CSJS2SBiddingBean.Resp; any other type throws
                    // ClassCastException here, before anything is queued.
                    handleResponse((CSJS2SBiddingBean.Resp) object);
                    long e = System.currentTimeMillis();
                    if (e - s > 1747991836721L)
                        System.out.println((e - s) + "");
                }

                @Override
                public void onFail(final String reason) {
                    long s = System.currentTimeMillis();
                    // Transport or request failures are reported with code 510, with a default
                    // message when the reason is empty.
                    final String msg = TextUtils.isEmpty(reason) ? StringDecoder.decode("") : reason;
                    sendBidResultFor(CsjBiddingAdSource.this, String.valueOf(510), msg);
                    long e = System.currentTimeMillis();
                    if (e - s > 1747991836721L)
                        System.out.println((e - s) + "");
                }

                private void processResponse(CSJS2SBiddingBean.Resp resp) {
                    long s = System.currentTimeMillis();
                    // The status code is compared as a string, so it is stringified first.
                    String errorCode = String.valueOf(resp.getStatusCode());
                    if (TextUtils.isEmpty(errorCode)) {
                        errorCode = String.valueOf(512);
                    }
                    // The outer adm field is overwritten with the response's adm before the status
                    // is checked, and buildAdSlot later reads this same field.
                    adm = resp.getAdm();
                    // A win needs both a status string equal to the decoded constant and a
                    // non-empty adm; anything else takes the failure path below.
                    if (StringDecoder.decode("").equals(errorCode) && !TextUtils.isEmpty(adm)) {
                        // 竞价成功
                        try {
                            // The price is stringified and reparsed, so a null price becomes
                            // "null", throws NumberFormatException, and turns the result into a
                            // 512 failure.
                            final Double price = Double.parseDouble(String.valueOf(resp.getPrice()));
                            // Both notice URL lists are serialized to JSON strings, the form that
                            // onBiddingWon and onBiddingLost read back with JSON.parseArray.
                            final String winNoticeUrl = JSON.toJSONString(resp.getWinNoticeUrlList_2());
                            final String lossNoticeUrl = JSON.toJSONString(resp.getLossNoticeUrlList_2());
                            // The win is reported on TaskExecutor2; the return skips the failure
                            // path.
                            TaskExecutor2.execute(() -> handleBidSuccess(resp, price, winNoticeUrl, lossNoticeUrl));
                            long e = System.currentTimeMillis();
                            if (e - s > 1747991836721L)
                                System.out.println((e - s) + "");
                            return;
                        } catch (Exception ex) {
                            errorCode = String.valueOf(512);
                        }
                    }
                    // 竞价失败
                    final String msg = resp.getDesc();
                    // Copied into a final local because errorCode may have been reassigned and the
                    // lambda needs an effectively final value.
                    final String failCode = errorCode;
                    TaskExecutor2.execute(() -> notifyFailure(failCode, msg));
                    long e = System.currentTimeMillis();
                    if (e - s > 1747991836721L)
                        System.out.println((e - s) + "");
                }

                // Reads adm from the response again before reporting the price, URLs and adm
                // together.
                private void handleBidSuccess(CSJS2SBiddingBean.Resp resp, Double price, String winNoticeUrl, String lossNoticeUrl) {
                    long s = System.currentTimeMillis();
                    adm = resp.getAdm();
                    reportBidPriceFor(CsjBiddingAdSource.this, adm, price, winNoticeUrl, lossNoticeUrl);
                    long e = System.currentTimeMillis();
                    if (e - s > 1747991836721L)
                        System.out.println((e - s) + "");
                }
            });
        } else {
            load();
        }
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    /**
     * Posts the failure through TaskExecutor2.runAsync, so sendBidResult runs later and not inside
     * this call.
     */
    private void dispatchBidResult(String errorCode, String msg) {
        long s = System.currentTimeMillis();
        TaskExecutor2.runAsync(() -> sendBidResult(errorCode, msg), false);
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    private void sendBidResult(String errorCode, String msg) {
        long s = System.currentTimeMillis();
        // Once the loader is finished, late bid results are dropped, so failure and loss callbacks
        // don't fire a second time.
        if (finished) {
            // 已结束则不再处理
            long e = System.currentTimeMillis();
            if (e - s > 1747991836722L)
                System.out.println((e - s) + "");
            return;
        }

        // The bid is marked ended first, then the load failure is reported as code, separator and
        // message, and only then are loss notices sent.
        handleBidEnded();
        onLoadFailed(errorCode + StringDecoder.decode("") + msg);
        onBiddingLost();
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    // 从 JSON 中依次尝试读取 key
    private void parseCachedKey(JSONObject json) {
        long s = System.currentTimeMillis();
        // First place: a field whose string value is itself a JSON object holding the key.
        if (json.has(StringDecoder.decode(""))) {
            try {
                String value = json.optString(StringDecoder.decode(""));
                String key = new JSONObject(value).optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(key)) {
                    biddingInfoHolder.setCachedKey(key);
                    long e = System.currentTimeMillis();
                    if (e - s > 1747991836722L)
                        System.out.println((e - s) + "");
                    return;
                }
            } catch (JSONException ignore) {
            }
        }
        // Second place: a nested object whose field holds a JSON string, which in turn contains an
        // object with the key.
        if (json.has(StringDecoder.decode(""))) {
            try {
                JSONObject outer = json.optJSONObject(StringDecoder.decode(""));
                if (outer != null) {
                    String value = outer.optString(StringDecoder.decode(""));
                    JSONObject inner = new JSONObject(value).optJSONObject(StringDecoder.decode(""));
                    if (inner != null) {
                        String key = inner.optString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(key)) {
                            biddingInfoHolder.setCachedKey(key);
                            long e = System.currentTimeMillis();
                            if (e - s > 1747991836722L)
                                System.out.println((e - s) + "");
                            return;
                        }
                    }
                }
            } catch (JSONException ignore) {
            }
        }
        // Last place: a plain string field on the top-level object.
        try {
            String key = json.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(key)) {
                biddingInfoHolder.setCachedKey(key);
                long e = System.currentTimeMillis();
                if (e - s > 1747991836722L)
                    System.out.println((e - s) + "");
                return;
            }
        } catch (Exception ignore) {
        }
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    /**
     * The loss-notice response and error are not inspected; both handlers only write a log line.
     */
    private void onLossNoticeSuccess(String response) {
        long s = System.currentTimeMillis();
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    private void onLossNoticeError(VolleyError error) {
        long s = System.currentTimeMillis();
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    /**
     * The win-report callbacks only log under the bare logTag; the response and error are ignored.
     */
    private void onWinReportSuccess(String response) {
        long s = System.currentTimeMillis();
        AdLogger.log(logTag, StringDecoder.decode(""));
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    private void onWinReportError(VolleyError error) {
        long s = System.currentTimeMillis();
        AdLogger.log(logTag, StringDecoder.decode(""));
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    /**
     * Handlers for the URLs sent from onBiddingLost; they log only and never retry.
     */
    private void onLossReportSuccess(String response) {
        long s = System.currentTimeMillis();
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    private void onLossReportError(VolleyError error) {
        long s = System.currentTimeMillis();
        AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    // 构造调用穿山甲的广告对象
    public TTAdNative createAdNative2() {
        long s = System.currentTimeMillis();
        // Each call asks the SDK manager for a new TTAdNative bound to this loader's context.
        TTAdNative nR = TTAdSdk.getAdManager().createAdNative(context);
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
        return nR;
    }

    // 支持新增的构建参数
    public void applyBuilderParams(AdSlot.Builder b) {
        long s = System.currentTimeMillis();
        // 预加载开关
        if (AdConfigProvider.getInstance().isPreloadEnabled()) {
            // With preloading enabled, the slot carries positionId as the prime rit and this
            // loader's index as its load sequence.
            b.setPrimeRit(positionId).setAdloadSeq(index);
        }
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    public Object getAdObject() {
        long s = System.currentTimeMillis();
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
        // Returns null in this base class, so the catch block in uploadBiddingInfo records no
        // class name unless a subclass returns an object.
        return null;
    }

    @Override
    public boolean isValid() {
        long s = System.currentTimeMillis();
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
        // Always true here; a subclass that overrides it supplies the real validity check.
        return true;
    }

    @Override
    public boolean isReady() {
        long s = System.currentTimeMillis();
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
        // Always true here; a subclass that overrides it supplies the real readiness check.
        return true;
    }

    @Override
    public void onBiddingLost() {
        long s = System.currentTimeMillis();
        // Loss reports are sent only in bidding mode and only when report URLs exist.
        if (reportUrl != null && isBiddingMode()) {
            // 根据胜出的加载器确定上报的平台标识
            AdLoader loader = lossLoader;
            String winner;
            if (loader != null) {
                String sourceType = loader.getAdSource().getSourceType();
                int index = -1;
                // Switches on hashCode and then checks equals, so hash collisions can't match the
                // wrong type. An unknown type keeps index -1 and leads to an empty winner id.
                switch (sourceType.hashCode()) {
                    case -1818601297:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            index = 4;
                        }
                        break;
                    case -660666483:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            index = 3;
                        }
                        break;
                    case 70423:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            index = 0;
                        }
                        break;
                    case 93498907:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            index = 1;
                        }
                        break;
                    case 1202078029:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            index = 2;
                        }
                        break;
                    default:
                        break;
                }
                if (index == 0) {
                    winner = StringDecoder.decode("");
                } else if (index == 1) {
                    winner = StringDecoder.decode("");
                } else if (index == 2) {
                    winner = StringDecoder.decode("");
                } else if (index == 3) {
                    winner = StringDecoder.decode("");
                } else if (index == 4) {
                    winner = StringDecoder.decode("");
                } else {
                    winner = "";
                }
            } else {
                winner = "";
            }
            final String winnerId = winner;
            // reportUrl must be a JSON array of URL strings; a null or empty list sends no
            // requests.
            List<String> list = JSON.parseArray(reportUrl, String.class);
            if (list != null && !list.isEmpty()) {
                for (String url : list) {
                    // Fills three placeholders: the first with a decoded constant, the second with
                    // priceCents, and the third with the winner id.
                    url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""))
                            .replace(StringDecoder.decode(""), String.valueOf(priceCents))
                            .replace(StringDecoder.decode(""), winnerId);
                    AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(priceCents)
                            + StringDecoder.decode("") + winnerId + StringDecoder.decode("") + url);
                    // Each URL is sent as its own request; the results are only logged by
                    // onLossReportSuccess and onLossReportError.
                    HttpRequest request = HttpClient.getInstance(AppFacade.getAppContext()).newRequest(url)
                            .withSuccessListener(response -> onLossReportSuccess(response))
                            .withErrorListener(error -> onLossReportError(error)).build();
                    request.dispatch(); // 发送竞价失败上报
                }
            }
        }
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    @Override
    public void onBiddingWon() {
        long s = System.currentTimeMillis();
        // Win notices come from secondaryToken, a JSON array of URLs, and are requested unchanged,
        // with no placeholder substitution.
        if (secondaryToken != null && isBiddingMode()) {
            List<String> list = JSON.parseArray(secondaryToken, String.class);
            if (list != null && !list.isEmpty()) {
                for (String url : list) {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
                    HttpRequest request = HttpClient.getInstance(AppFacade.getAppContext()).newRequest(url)
                            .withSuccessListener(response -> onWinReportSuccess(response))
                            .withErrorListener(error -> onWinReportError(error)).build();
                    request.dispatch();
                }
            }
        }
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    @Override
    public void discard(String message) {
        long s = System.currentTimeMillis();
        // The superclass discard runs first; loss notices are then sent from reportUrl whether or
        // not bidding mode is on.
        super.discard(message);

        List<String> list = JSON.parseArray(reportUrl, String.class);
        if (list != null && !list.isEmpty()) {
            HttpRequest request;
            for (String url : list) {
                // Only one placeholder is replaced here, unlike the three in onBiddingLost, so
                // price and winner placeholders are left as they are.
                url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + url);
                request = HttpClient.getInstance(AppFacade.getAppContext()).newRequest(url)
                        .withSuccessListener(response -> onLossNoticeSuccess(response))
                        .withErrorListener(error -> onLossNoticeError(error)).build();
                request.dispatch(); // 发送竞价失败上报
            }
        }
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    /**
     * Holds the bid's ad markup once a response arrives; buildAdSlot passes it to withBid whenever
     * it is non-empty.
     */
    public String adm;

    @Override
    public void clearBidding() {
        long s = System.currentTimeMillis();
        // Only delegates to BiddingAdLoader; it does not clear adm or slotBuilder.
        super.clearBidding();
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    // ===============================================工具方法=====================================================

    // 获取广告源名称
    public abstract String getSourceName();

    // 构建请求穿山甲广告所用的 AdSlot
    public AdSlot buildAdSlot() {
        long s = System.currentTimeMillis();
        // Screen sizes are read only when the builder is first created.
        if (slotBuilder == null) {
            final int screenWidth = ScreenUtils.getAppScreenWidth();
            final int screenHeight = ScreenUtils.getAppScreenHeight();
            // Defaults are the position id as code id, deep links, one ad, screen size in pixels
            // for images and in dp for express views, and orientation 1. For example, a 1080×2340
            // px screen at density 3 gives about 360×780 dp.
            slotBuilder = new AdSlot.Builder().setCodeId(positionId).setSupportDeepLink(true)
                    .setAdCount(1).setImageAcceptedSize(screenWidth, screenHeight)
                    .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight))
                    .setUserID(buildUserId()).setMediaExtra(buildMediaExtra()).setOrientation(1);
            // Preload parameters are applied after the defaults and stay on the cached builder.
            applyBuilderParams(slotBuilder);

            // 支持渲染控制能力
            if (renderControlEnabled) {
                slotBuilder.supportRenderControl();
            }

            // 如果是开屏广告，则根据容器大小动态设置view size
            if (getAdSourceType() == AdSourceType.SPLASH && adContainer != null) {
                ViewGroup vg = adContainer.getContainerView();
                if (vg != null) {
                    int w = vg.getWidth();
                    int h = vg.getHeight();
                    if (w > 0 && h > 0) {
                        slotBuilder.setImageAcceptedSize(w, h);
                        slotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(w), SizeUtils.px2dp(h));
                    } else {
                        slotBuilder.setImageAcceptedSize(screenWidth, screenHeight);
                        slotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight));
                    }
                }
            }
        }

        // 有竞价结果时携带 adm
        if (!TextUtils.isEmpty(adm)) {
            // Applied on every call, so a bid that arrives after the first build still reaches the
            // next AdSlot.
            slotBuilder.withBid(adm);
            // 设置竞价成功扩展字段
            slotBuilder.setMediaExtra(buildMediaExtra());
        }
        // A new AdSlot is built each time from the shared builder.
        AdSlot adSlot = slotBuilder.build();
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
        return adSlot;
    }

    public JSONObject convertToJson(Object resp) throws Throwable {
        long s = System.currentTimeMillis();
        long start = System.currentTimeMillis();
        // Parses the response under a decoded key. A non-JSONObject result throws
        // ClassCastException in the cast below, and the method itself declares Throwable.
        Object jsonObject = JsonParser.parse(StringDecoder.decode(""), resp);
        long end = System.currentTimeMillis();
        JSONObject converted = jsonObject != null ? (JSONObject) jsonObject : null;
        // The log records whether a JSON object was produced and how many milliseconds the parse
        // took.
        AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("")
                + StringDecoder.decode(jsonObject != null ? "" : "")
                + StringDecoder.decode("") + (end - start) + StringDecoder.decode(""));
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
        return converted;
    }

    @Override
    public void uploadBiddingInfo() {
        long s = System.currentTimeMillis();
        // 从缓存对象中恢复竞价信息
        JSONObject tokenJSON = null;
        JSONObject cached = null;
        try {
            // The cached data must be a JSONObject; any other type throws, and the catch logs it
            // and leaves tokenJSON null.
            cached = (JSONObject) getCachedData();
            if (cached != null && cached.has(StringDecoder.decode(""))) {
                // The token object is parsed from a string field of the cached data, and two more
                // cached fields are copied into it, with null when they are missing.
                tokenJSON = new JSONObject(cached.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                tokenJSON.put(StringDecoder.decode(""), cached.optString(StringDecoder.decode(""), null));
                tokenJSON.put(StringDecoder.decode(""), cached.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable ignore) {
            // Errors are only logged; if a subclass's getAdObject returns an object, its class
            // name is saved as extra info.
            AdLogger.logError(null, StringDecoder.decode(""));
            if (getAdObject() != null) {
                biddingInfoHolder.setExtraInfo(getAdObject().getClass().getName());
            }
        } finally {
            // This runs in finally, so a tokenJSON parsed before a later put failed still fills
            // the holder's signature, key, avatar, image and MIME fields.
            if (tokenJSON != null) {
                biddingInfoHolder.setSignature(tokenJSON.optString(StringDecoder.decode(""), null));
                biddingInfoHolder.setCachedKey(tokenJSON.optString(StringDecoder.decode(""), null));
                biddingInfoHolder.setAvatarUrl(tokenJSON.optString(StringDecoder.decode(""), null));
                biddingInfoHolder.setImageUrl(tokenJSON.optString(StringDecoder.decode(""), null));
                biddingInfoHolder.setMimeType(tokenJSON.optString(StringDecoder.decode(""), null));
            }
            // When cached data exists but the holder's label is empty, the cached key is replaced
            // by the holder's digest, even if it was set just above.
            if (cached != null && TextUtils.isEmpty(biddingInfoHolder.getLabel2())) {
                // 为空时使用默认的key
                AdPositionConfig holder = biddingInfoHolder;
                holder.setCachedKey(holder.getDigest());
            }
        }

        try {
            // Plugin version lookup errors are swallowed, so a failing SDK lookup doesn't
            // interrupt upload.
            biddingInfoHolder.setSource(TTAdSdk.getAdManager().getPluginVersion());
        } catch (Throwable ignore) {
        }
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

    public void applyExtraParams(Map<String, Object> params) {
        long s = System.currentTimeMillis();
        // A null map is a no-op; only String values are copied, and missing or non-String entries
        // leave the holder untouched.
        if (params != null) {
            Object purpose = params.get(StringDecoder.decode(""));
            Object serverPurpose = params.get(StringDecoder.decode(""));
            if (purpose instanceof String) {
                biddingInfoHolder.setEndpoint2((String) purpose);
            }
            if (serverPurpose instanceof String) {
                biddingInfoHolder.setLegacyId((String) serverPurpose);
            }
        }
        long e = System.currentTimeMillis();
        if (e - s > 1747991836722L)
            System.out.println((e - s) + "");
    }

}
