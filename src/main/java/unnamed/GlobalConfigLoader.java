/*
 * Builds signed request URLs and sends two kinds of request: a protobuf global-config request
 * whose reply is converted to AdConfig2, and a JSON upload of supported group packages, operation
 * count and, when TimedCalls is ready, extra data. Both pass their path through buildUrl, which
 * hands the session id, getApiPath() and the path to DeviceInfoUtils.buildSignedToken.
 * fetchGlobalConfig runs the config request on BackgroundExecutor, while uploadUserInfo builds and
 * dispatches its request on the calling thread. Results reach the caller only through the
 * listeners.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfigLoader extends BaseReporter {

    private static final String BASE_PATH = StringDecoder.decrypt("");

    public GlobalConfigLoader(Context context) {
        super(context);
    }

    /**
     * Builds the protobuf request body and executes it. The error listener is passed through
     * unchanged; success goes through the response lambda below.
     */
    private void requestGlobalConfig(ApiCallbacks.SuccessListener<AdConfig2> successListener, ApiCallbacks.ErrorListener errorListener) {
        long _time_start = System.currentTimeMillis();

        String path = StringDecoder.decrypt("");
        // The string returned by buildSignedToken is used as the whole request URL.
        String signedUrl = buildUrl(path);

        // Operation count is narrowed with an (int) cast here, while uploadUserInfo puts the same
        // value into JSON without a cast.
        GlobalConfigBeanPb.Req.Builder reqBuilder = GlobalConfigBeanPb.Req.newBuilder()
                .setOperationCount((int) AlgStrategyManager.getInstance().getOperationCount())
                .setSupportGroupPackages(AppContext.getConfig().getSupportGroupPackages());

        // Extra tags are attached only when TimedCalls reports ready; otherwise the request goes
        // out without them.
        if (AdLoadManager2.TimedCalls.isReady()) {
            reqBuilder.putAllCustomTagMap(AdLoadManager2.TimedCalls.getExtras());
        }

        // The reply type is given by Resp's default instance, and the listener below casts each
        // reply back to Resp.
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(
                        AppContext.getAppContext(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setRequestMessage(reqBuilder.build_3())
                .setUrl(signedUrl)
                .setMethod(1)
                .setResponseListener(resp -> {
                    long _time_start_cb = System.currentTimeMillis();

                    if (successListener != null) {
                        // Conversion runs only when a success listener exists, so a null listener
                        // skips AdConfigConverter entirely.
                        AdConfig2 config = AdConfigConverter.convert((GlobalConfigBeanPb.Resp) resp);
                        successListener.onSuccess(config);
                    }

                    long _time_end = System.currentTimeMillis();
                    long _time_diff = _time_end - _time_start_cb;
                    if (_time_diff > 1747991833627L) System.out.println(_time_diff + "");
                }).setErrorListener(errorListener)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0f))
                .build();

        // Runs on whatever thread called this method; through fetchGlobalConfig that is a
        // BackgroundExecutor thread.
        request.execute();

        long _time_end = System.currentTimeMillis();
        long _time_diff = _time_end - _time_start;
        if (_time_diff > 1747991833627L) System.out.println(_time_diff + "");
    }

    /**
     * Returns as soon as the work is queued; the config arrives later through successListener, not
     * as a return value.
     */
    public void fetchGlobalConfig(ApiCallbacks.SuccessListener<AdConfig2> successListener, ApiCallbacks.ErrorListener errorListener) {
        long _time_start = System.currentTimeMillis();

        BackgroundExecutor.execute(() -> requestGlobalConfig(successListener, errorListener));

        long _time_end = System.currentTimeMillis();
        long _time_diff = _time_end - _time_start;
        if (_time_diff > 1747991833627L) System.out.println(_time_diff + "");
    }

    /**
     * Sends the JSON body with the same URL signing and the same RetryPolicy(10000, 1, 1.0f) as
     * the config request.
     */
    public void uploadUserInfo(ApiCallbacks.SuccessListener<JSONObject> successListener, ApiCallbacks.ErrorListener errorListener) {
        long _time_start = System.currentTimeMillis();

        String path = StringDecoder.decrypt("");
        String signedUrl = buildUrl(path);

        JSONObject httpBody = null;
        // A JSONException from any put is swallowed, so the request still goes out carrying
        // whatever fields were added before the failure.
        try {
            httpBody = new JSONObject();
            httpBody.put(StringDecoder.decrypt(""), AppContext.getConfig().getSupportGroupPackages());
            httpBody.put(StringDecoder.decrypt(""), AlgStrategyManager.getInstance().getOperationCount());
            if (AdLoadManager2.TimedCalls.isReady()) {
                // reportJson is handed this same body object, and only when TimedCalls is ready.
                AdLoadManager2.TimedCalls.reportJson(httpBody);
            }
        } catch (JSONException e) {
            // Ignore exception
        }

        ApiRequest apiRequest = ApiRequest.builder(AppContext.getAppContext())
                .setUrl(signedUrl)
                .setParams(httpBody)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0f))
                .build();

        apiRequest.dispatch();

        long _time_end = System.currentTimeMillis();
        long _time_diff = _time_end - _time_start;
        if (_time_diff > 1747991833627L) System.out.println(_time_diff + "");
    }

    @Override
    public String getApiPath() {
        long _time_start = System.currentTimeMillis();

        String result = StringDecoder.decrypt("");

        long _time_end = System.currentTimeMillis();
        long _time_diff = _time_end - _time_start;
        if (_time_diff > 1747991833627L) System.out.println(_time_diff + "");
        return result;
    }

    @Override
    public String buildUrl(String queryString) {
        long _time_start = System.currentTimeMillis();

        String signedQuery = DeviceInfoUtils.buildSignedToken(
                DeviceInfoUtils.getSessionId(), getApiPath(), queryString);

        long _time_end = System.currentTimeMillis();
        long _time_diff = _time_end - _time_start;
        if (_time_diff > 1747991833627L) System.out.println(_time_diff + "");
        return signedQuery;
    }
}
