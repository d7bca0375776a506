package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportApiClient extends BaseReporter {

    private static final String eventEndpoint = StringDecoder.decrypt("");

    private static final String configEndpoint = StringDecoder.decrypt("");

    private static final String singleEndpoint = StringDecoder.decrypt("");

    private static final String batchEndpoint = StringDecoder.decrypt("");

    public ReportApiClient(Context context) {
        super(context);
    }

    public void uploadBatch(Map<String, String> dataMap, Listeners.ResponseListener<JSONObject> listener, Listeners.ErrorListener errorListener) {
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
        JsonRequest jsonRequest = (JsonRequest) getHttpClient()
                .newRequest(buildUrl(batchEndpoint))
                .setArrayBody(jsonArray)
                .onSuccess(listener)
                .onError(errorListener)
                .setRetryCount(1)
                .build();
        jsonRequest.dispatch();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834048L) {
            System.out.println(duration + "");
        }
    }

    public void fetchData(Listeners.ResponseListener<JSONObject> listener, Listeners.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        JsonRequest jsonRequest = (JsonRequest) getHttpClient()
                .newRequest(buildUrl(singleEndpoint))
                .setBody(null)
                .onSuccess(listener)
                .onError(errorListener)
                .setRetryCount(1)
                .build();
        jsonRequest.dispatch();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834048L) {
            System.out.println(duration + "");
        }
    }

    public void fetchConfig(Listeners.ResponseListener<JSONObject> listener, Listeners.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        JsonRequest jsonRequest = (JsonRequest) getHttpClient()
                .newRequest(buildUrl(configEndpoint))
                .setBody(null)
                .onSuccess(listener)
                .onError(errorListener)
                .setRetryCount(1)
                .build();
        jsonRequest.dispatch();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834048L) {
            System.out.println(duration + "");
        }
    }

    public void reportEvent(String tag, String action, String result, String route, Listeners.ResponseListener<JSONObject> listener, Listeners.ErrorListener errorListener) {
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
        JsonRequest jsonRequest = (JsonRequest) getHttpClient()
                .newRequest(buildUrl(eventEndpoint))
                .setBody(jsonObject)
                .onSuccess(listener)
                .onError(errorListener)
                .setRetryCount(1)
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
            String result = CommonParams.buildSignedToken(CommonParams.getAppId(), getBaseUrl(), endpoint);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834048L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
