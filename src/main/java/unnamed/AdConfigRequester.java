/*
 * Builds and sends POST requests to an ad configuration service. requestAdAsync runs
 * sendAdConfigRequest on BackgroundExecutor; that method turns a PriceItem plus cached position
 * state, the SDK version and first-time flags into a protobuf AdConfigRequest, and converts the
 * protobuf reply into a PositionConfigBean through AdConfigConverter. The other public methods
 * send JSON bodies with a 15-second, 3-retry RetryPolicy and pass the JSONObject reply straight to
 * the caller's listener. Each URL is picked by the test-environment flag and passed through
 * buildUrl, which signs the path with the current session id and getBaseUrl. Building a config
 * request also records state in AdPositionStats, so later requests for the same type or position
 * send different first-time flags.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.convert.Convert;

import org.json.JSONObject;

/**
 * 广告配置请求器，负责向服务端获取广告配置策略，并发送相关的 POST 请求
 * <p>
 * 核心流程：
 * 1. 将传入的 PriceItem 转换为请求参数（position、sessionId、bidType等）
 * 2. 广告位加载过则附带上次策略ID（preStgId）
 * 3. 判断首次标记（firstAdPositionType、firstAdPosId），上报给服务端
 * 4. 发送 Protobuf 格式的广告配置请求
 * 5. 将服务端返回的配置解析为 PositionConfigBean 返回给调用方
 **/
public class AdConfigRequester extends BaseReporter {
    private static final String tag = Strings.decrypt("");

    public AdConfigRequester(Context context) {
        super(context);
    }

    /**
     * 发送广告配置请求（将 PriceItem 转换为 Protobuf 请求并发送到服务端）
     * 1. 确定请求 URL（测试环境/生产环境）
     * 2. 构建 Protobuf 请求体（广告位、sessionId、realtimeBid 等字段）
     * 3. 创建 ProtobufRequest，设置响应解析回调 和 错误回调
     *
     * @param data 广告价格数据
     */
    private void sendAdConfigRequest(PriceItem data,
                                     final Listeners.ResponseListener successListener,
                                     final Listeners.ErrorListener errorListener) {
        long a;
        a = System.currentTimeMillis();
        String url;
        // The test-environment flag is read again on every call, so switching the config changes
        // the target of the next request without rebuilding this object.
        if (AppFacade.getConfig().isTestEnv()) {
            url = buildUrl(Strings.decrypt(""));
        } else {
            url = buildUrl(Strings.decrypt(""));
        }
        
        // Position and session come from the item's name and title, each passed through
        // Convert.encode. realtimeBid is always true. The operation count is narrowed to int by
        // the cast.
        AdConfigProto.AdConfigRequest.Builder adConfigRequest = AdConfigProto.AdConfigRequest.newBuilder()
                        .setPosition(Convert.encode(data.getName()))
                        .setSessionId(Convert.encode(data.getTitle()))
                        .setRealtimeBid(true)
                        .setNetworkType(Convert.encode(DeviceInfo2.getNetworkType(AppFacade.getAppContext())))
                        .setOperationCount((int) AlgStrategyManager.getInstance().getOperationCount())
                        .setRealTimeBidType(data.getType())
            ;
        
        // Only positions that PositionCacheManager reports as loaded send a previous strategy id.
        // Otherwise preStgId stays unset and the miss is logged with level argument 2.
        if (PositionCacheManager.isLoadedPositionId(data.getName())) {
            // 广告位加载过，附带上次策略ID
            adConfigRequest.setPreStgId(Convert.encode(PositionCacheManager.getStgIdIfNoLimit(data.getName())));
        } else {
            AdLogger.log(Strings.decrypt("") + data.getName(),
                    Strings.decrypt("") + data.getName() + Strings.decrypt(""), 2);
        }
        
        // 获取sdk版本
        SdkVersionManager.SdkVersion news = SdkVersionManager.getSdkVersion(Strings.decrypt(""));
        // A missing SDK version (null) or a versionCode below 220 leaves bidSupport unset. For
        // example, 219 leaves it unset and 220 sets it to true.
        if(news != null && news.versionCode >= 220){
            // sdk支持bid竞价
            adConfigRequest.setBidSupport(true);
        }
        // A level of zero or less leaves stgType unset rather than sending 0 or a negative value.
        if (data.getLevel() > 0) {
            adConfigRequest.setStgType(data.getLevel());
        }
        // The null checks leave cachePrice and the max-bid ECPM map out of the request when the
        // item has none.
        if (data.getAmount() != null) {
            adConfigRequest.setCachePrice(data.getAmount());
        }
        if (data.getPrices() != null) {
            adConfigRequest.putAllMaxBidEcpmMap(data.getPrices());
        }
        // 检查是否有需要补充的数据
        if (AdLoadManager2.TimedCalls.isReady()) {
            adConfigRequest.putAllCustomTagMap(AdLoadManager2.TimedCalls.getExtras());
        }
        
        // 首次上报 构建首次触发广告位类型
        if (data.getCode() > 0) {
            // The flag is read before the type is marked, so the order matters. For example, the
            // first request with code 3 sends 1, and every later request with code 3 sends 0. A
            // code of zero or less leaves the field unset and records nothing.
            adConfigRequest.setFirstAdPositionType(AdPositionStats.isTypeReported(data.getCode()) ? 0 : 1);
            AdPositionStats.markTypeReported(data.getCode());
        }
        
        // 首次上报 构建首次广告页面触发广告位id
        adConfigRequest.setFirstSessionId(Convert.encode(PositionCacheManager.getSessionId()));
        
        // 首次上报 构建广告位id
        int firstAdPosId = !AdPositionStats.isPositionFirst(data.getName()) ? 1 : 0;
        if (firstAdPosId != 0) {
            AdPositionStats.markPositionShown(data.getName());
        }
        adConfigRequest.setFirstAdPosId(firstAdPosId);
        
        // 检查是否是竞价位置
        LoggingRetryPolicy retryPolicy = null;

        // Bid positions get a LoggingRetryPolicy with 0 as its second argument. Its timeout comes
        // from the cached show config. For example, a cached timeoutMillis of 3000 gives 3000,
        // while a null config or a value of 0 keeps 5000. Other positions pass a null retry policy
        // to the builder.
        if (BidConfigChecker.getInstance().isBidPosition(data.getName())) {
            // 使用缓存配置中的超时时间，默认 5000ms
            AdConfig2 cacheResp = PositionCacheManager.loadShowConfig();
            int adTimeoutMillis = 5000;
            if (cacheResp != null) {
                int tm = cacheResp.timeoutMillis;
                if (tm > 0) {
                    adTimeoutMillis = tm;
                }
            }
            retryPolicy = new LoggingRetryPolicy(adTimeoutMillis, 0, 1f);
        }

        // 创建请求
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(
                        AppFacade.getAppContext(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .setRequestMessage(adConfigRequest.build())
                .setUrl(url)
                .setMethod(1)
                .setRetryPolicy(retryPolicy)
                .setResponseListener(result -> {
                    long b;
                    b = System.currentTimeMillis();
                    // With a null success listener, the parsed reply is dropped without being
                    // converted. Errors go to errorListener unchanged.
                    if (successListener != null) {
                        successListener.onResponse(AdConfigConverter.convert((AdConfigProto.AdConfigResp) result));
                    }
                    b = System.currentTimeMillis() - b;
                    if (b > 1747991833629L) {
                        System.out.println(b + "");
                    }
                })
                .setErrorListener(errorListener)
                .build();
        request.execute();

        a = System.currentTimeMillis() - a;
        if (a > 1747991833629L) {
            System.out.println(a + "");
        }
    }

    /**
     * 在后台线程发送广告配置请求
     *
     * @param data            广告价格数据
     * @param successListener 成功回调，接收解析后的 PositionConfigBean
     * @param errorListener   错误回调
     */
    public void requestAdAsync(final PriceItem data,
                               final Listeners.ResponseListener<PositionConfigBean> successListener,
                               final Listeners.ErrorListener errorListener) {
        long a;
        a = System.currentTimeMillis();
        // Returns as soon as the task is queued. The protobuf building, the AdPositionStats marks
        // and request.execute all run later on the executor's thread.
        BackgroundExecutor.execute(() -> sendAdConfigRequest(data,successListener,errorListener));

        a = System.currentTimeMillis() - a;
        if (a > 1747991833629L) {
            System.out.println(a + "");
        }
    }

    // ==================== 简单 POST 请求 ====================

    /**
     * 发送简单 POST 请求
     * <p>
     * 使用 HttpClientFactory 创建请求：
     * - 传统 POST 方式（非 Protobuf 序列化，使用 JSONObject）
     * - 15 秒超时，3 次重试
     * - 响应直接解析为 JSONObject
     *
     * @param successListener 成功回调，接收服务端返回的 JSONObject
     * @param errorListener   错误回调（网络错误、HTTP 错误等）
     */
    public void postRequest(Listeners.ResponseListener<JSONObject> successListener,
                            Listeners.ErrorListener errorListener) {
        long a;
        a = System.currentTimeMillis();
        String url;
        if (AppFacade.getConfig().isTestEnv()) {
            url = buildUrl(Strings.decrypt(""));
        } else {
            url = buildUrl(Strings.decrypt(""));
        }
        // 构建请求体（简单 JSON）
        final JSONObject requestJson = new JSONObject();

        // 使用 HttpClientFactory 创建请求（15 秒超时，3 次重试）
        JsonRequest request = (JsonRequest) HttpClientFactory.create(AppFacade.getAppContext())
                .setUrl(url)
                .setJson(requestJson)
                .setResponseListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new RetryPolicy(15_000, 3, 1f))
                .build();

        request.execute();

        a = System.currentTimeMillis() - a;
        if (a > 1747991833629L) {
            System.out.println(a + "");
        }
    }

    /**
     * 发送广告数据上报请求
     *
     * @param positionId      广告位ID
     * @param value           广告数据值
     * @param successListener 成功回调，接收服务端返回的 JSONObject
     * @param errorListener   错误回调（网络错误、HTTP 错误等）
     */
    public void postEventData(String positionId, String value,
                              Listeners.ResponseListener<JSONObject> successListener,
                              Listeners.ErrorListener errorListener) {
        long a;
        a = System.currentTimeMillis();
        String url;
        if (AppFacade.getConfig().isTestEnv()) {
            url = buildUrl(Strings.decrypt(""));
        } else {
            url = buildUrl(Strings.decrypt(""));
        }
        // JSONException from put and any failure while building or executing the request are
        // wrapped in a VolleyError and passed to errorListener. On this path errorListener must be
        // non-null.
        try {

            final JSONObject requestJson = new JSONObject();
            requestJson.put(Strings.decrypt(""), positionId);
            requestJson.put(Strings.decrypt(""), value);
            requestJson.put(Strings.decrypt(""), DeviceInfo2.getNetworkType(AppFacade.getAppContext()));
            requestJson.put(Strings.decrypt(""), AlgStrategyManager.getInstance().getOperationCount());

            // Same previous-strategy rule as the protobuf request: only loaded positions send
            // their strategy id, and the others are logged.
            if (PositionCacheManager.isLoadedPositionId(positionId)) {
                // 广告位加载过，附带上次策略ID
                requestJson.put(Strings.decrypt(""), PositionCacheManager.getStgIdIfNoLimit(positionId));
            } else {
                AdLogger.log(Strings.decrypt("") + positionId,
                        Strings.decrypt("") + positionId + Strings.decrypt(""), 2);
            }

            // 获取sdk版本
            SdkVersionManager.SdkVersion news = SdkVersionManager.getSdkVersion(Strings.decrypt(""));
            // Same version threshold as the protobuf request: a versionCode of 220 or higher adds
            // a true flag to the JSON body.
            if(news != null && news.versionCode >= 220){
                // sdk支持bid竞价
                requestJson.put(Strings.decrypt(""), true);
            }

            // 创建请求（15 秒超时，3 次重试）
            JsonRequest request = (JsonRequest) HttpClientFactory.create(AppFacade.getAppContext())
                    .setUrl(url)
                    .setJson(requestJson)
                    .setResponseListener(successListener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new RetryPolicy(15_000, 3, 1f))
                    .build();

            request.execute();

        } catch (Exception e) {
            errorListener.onError(new VolleyError(e));
        }

        a = System.currentTimeMillis() - a;
        if (a > 1747991833629L) {
            System.out.println(a + "");
        }
    }

    /**
     * 发送简单 POST 请求
     * <p>
     * 使用 HttpClientFactory 创建请求：
     * - 传统 POST 方式（非 Protobuf 序列化，使用 JSONObject）
     * - 15 秒超时，3 次重试
     * - 响应直接解析为 JSONObject
     *
     * @param successListener 成功回调，接收服务端返回的 JSONObject
     * @param errorListener   错误回调（网络错误、HTTP 错误等）
     */
    public void postSimpleRequest(Listeners.ResponseListener<JSONObject> successListener,
                                  Listeners.ErrorListener errorListener) {
        // The request is built the same way as in postRequest: empty JSON body, POST, 15 seconds
        // and 3 retries. Only its own URL expressions differ.
        long a;
        a = System.currentTimeMillis();
        String url;
        if (AppFacade.getConfig().isTestEnv()) {
            url = buildUrl(Strings.decrypt(""));
        } else {
            url = buildUrl(Strings.decrypt(""));
        }
        // 构建请求体（简单 JSON）
        final JSONObject requestJson = new JSONObject();

        // 使用 HttpClientFactory 创建请求（15 秒超时，3 次重试）
        JsonRequest request = (JsonRequest) HttpClientFactory.create(AppFacade.getAppContext())
                .setUrl(url)
                .setJson(requestJson)
                .setResponseListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new RetryPolicy(15_000, 3, 1f))
                .build();

        request.execute();

        a = System.currentTimeMillis() - a;
        if (a > 1747991833629L) {
            System.out.println(a + "");
        }
    }

    /**
     * 获取服务基础 URL
     *
     * @return 基础域名
     */
    @Override
    public String getBaseUrl() {
        long a;
        a = System.currentTimeMillis();
        // The base URL is decrypted again on each call. buildUrl calls this method for every
        // request.
        String baseUrl = Strings.decrypt("");

        a = System.currentTimeMillis() - a;
        if (a > 1747991833629L) {
            System.out.println(a + "");
        }

        return baseUrl;
    }

    /**
     * 发送带自定义参数的 POST 请求
     *
     * @param successListener 成功回调，接收服务端返回的 JSONObject
     * @param errorListener   错误回调
     */
    public void postWithCustomParams(Listeners.ResponseListener<JSONObject> successListener,
                                     Listeners.ErrorListener errorListener) {
        long a;
        a = System.currentTimeMillis();
        String url;
        if (AppFacade.getConfig().isTestEnv()) {
            url = buildUrl(Strings.decrypt(""));
        } else {
            url = buildUrl(Strings.decrypt(""));
        }
        final JSONObject requestJson = new JSONObject();
        // 检查是否有需要补充的数据
        if (AdLoadManager2.TimedCalls.isReady()) {
            // TimedCalls fills the body before the operation count is added. This call sits
            // outside the try, so an exception thrown here reaches the caller instead of
            // errorListener.
            AdLoadManager2.TimedCalls.reportJson(requestJson);
        }
        try {
            // Only the put, the build and the execute are inside the try; their failures are
            // reported to errorListener as a VolleyError.
            requestJson.put(Strings.decrypt(""), AlgStrategyManager.getInstance().getOperationCount());

            JsonRequest request = (JsonRequest) HttpClientFactory.create(AppFacade.getAppContext())
                    .setUrl(url)
                    .setJson(requestJson)
                    .setResponseListener(successListener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new RetryPolicy(15_000, 3, 1f))
                    .build();

            request.execute();
        } catch (Exception e) {
            errorListener.onError(new VolleyError(e));
        }

        a = System.currentTimeMillis() - a;
        if (a > 1747991833629L) {
            System.out.println(a + "");
        }
    }
    /**
     * 构建完整的请求 URL
     *
     * @param path API 路径
     * @return 完整 URL
     */
    @Override
    public String buildUrl(String path) {
        long a;
        a = System.currentTimeMillis();
        String sessionId = DeviceInfoUtils.getSessionId();
        // The signed token is computed from the session id, base URL and path at the moment each
        // request is built. A session id that changes between calls therefore gives different URLs
        // for the same path.
        String ret = DeviceInfoUtils.buildSignedToken(sessionId, getBaseUrl(), path);

        a = System.currentTimeMillis() - a;
        if (a > 1747991833629L) {
            System.out.println(a + "");
        }

        return ret;
    }
}
