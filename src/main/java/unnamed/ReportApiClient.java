/*
 * Sends report and fetch requests to a server and hands the replies to caller-supplied listeners.
 * Each public method builds a JSON payload and creates an ApiRequest with a URL from buildUrl, the
 * inherited requestMethod and both listeners, then calls dispatch. Endpoint paths, JSON field
 * names and the base URL all come from StringDecoder.decrypt. Results reach the caller only
 * through the success and error listeners, because every method returns void. Each method also
 * times itself and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportApiClient extends BaseReporter {

    /**
     * The endpoint strings are decoded once, when the class is initialized, and reused by every
     * request.
     */
    private static final String eventEndpoint = StringDecoder.decrypt("");

    private static final String configEndpoint = StringDecoder.decrypt("");

    private static final String singleEndpoint = StringDecoder.decrypt("");

    private static final String batchEndpoint = StringDecoder.decrypt("");

    public ReportApiClient(Context context) {
        super(context);
    }

    /**
     * Each map entry becomes a JSON object holding the key and the value under two decoded field
     * names, and the objects are sent together as the request's parameter array. An empty map
     * sends an empty array.
     */
    public void uploadBatch(Map<String, String> dataMap, ApiCallbacks.SuccessListener<JSONObject> listener, ApiCallbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decrypt(""), entry.getKey());
                jsonObject.put(StringDecoder.decrypt(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        ApiRequest jsonRequest = ApiRequest.builder(context)
                .setUrl(buildUrl(batchEndpoint))
                .setParamArray(jsonArray)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(requestMethod)
                .build();
        jsonRequest.dispatch();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834048L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Sends an empty JSON object as the parameters to the single endpoint.
     */
    public void fetchData(ApiCallbacks.SuccessListener<JSONObject> listener, ApiCallbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        ApiRequest jsonRequest = ApiRequest.builder(context)
                .setUrl(buildUrl(singleEndpoint))
                .setParams(new JSONObject())
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(requestMethod)
                .build();
        jsonRequest.dispatch();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834048L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Same request shape as fetchData, but sent to the config endpoint.
     */
    public void fetchConfig(ApiCallbacks.SuccessListener<JSONObject> listener, ApiCallbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        ApiRequest jsonRequest = ApiRequest.builder(context)
                .setUrl(buildUrl(configEndpoint))
                .setParams(new JSONObject())
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(requestMethod)
                .build();
        jsonRequest.dispatch();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834048L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Puts the four strings under four decoded keys in one JSON object and sends it to the event
     * endpoint.
     */
    public void reportEvent(String tag, String action, String result, String route, ApiCallbacks.SuccessListener<JSONObject> listener, ApiCallbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decrypt(""), tag);
            jsonObject.put(StringDecoder.decrypt(""), action);
            jsonObject.put(StringDecoder.decrypt(""), result);
            jsonObject.put(StringDecoder.decrypt(""), route);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest jsonRequest = ApiRequest.builder(context)
                .setUrl(buildUrl(eventEndpoint))
                .setParams(jsonObject)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(requestMethod)
                .build();
        jsonRequest.dispatch();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834048L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        // Decoded on every call rather than cached, unlike the endpoint fields.
        String baseUrl = StringDecoder.decrypt("");
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834048L) {
            System.out.println(duration + "");
        }
        return baseUrl;
    }
    @Override
    public String buildUrl(String endpoint) {
        long startTime = System.currentTimeMillis();
            // Every request URL passes through here: the app id, the base URL and the endpoint are
            // combined by DeviceInfoUtils.buildSignedToken.
            String result = DeviceInfoUtils.buildSignedToken(DeviceInfoUtils.getAppId(), getBaseUrl(), endpoint);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834048L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
