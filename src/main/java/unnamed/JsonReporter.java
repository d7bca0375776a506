package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonReporter extends BaseReporter {

    private static final String LOG_KEY = StringDecoder.decrypt("");

    public JsonReporter(Context context) {
        super(context);
    }

    public void postJson(JSONObject json,
                         Response.ResponseListener<JSONObject> responseListener,
                         Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decrypt(""));
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decrypt(""), true);
            body.put(StringDecoder.decrypt(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PayloadLogger.log(LOG_KEY, PayloadEncoder.encode(body.toString()));

        RetryPolicy policy = new RetryPolicy(15000, 1, 1.f);

        ApiRequest apiRequest = (ApiRequest) newRequest()
                .url(url)
                .body(body)
                .retryPolicy(policy)
                .responseListener(responseListener)
                .errorListener(errorListener)
                .method(1)
                .build();
        apiRequest.dispatch();

        long end = System.currentTimeMillis();
        if (end - start > 1747991834038L) {
            System.out.println((end - start) + "");
        }

    }

    public void postEncryptedJson(String name,
                                  JSONObject json,
                                  Response.ResponseListener<JSONObject> responseListener,
                                  Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decrypt(""));
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decrypt(""), name);


            if (null != json) {
                String encrypt = CryptoUtil.encrypt(json.toString());
                body.put(StringDecoder.decrypt(""), encrypt);
                body.put(StringDecoder.decrypt(""), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                body.put(StringDecoder.decrypt(""), json);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        if (AppContext.isDebugBuild() && null != json) {
            try {
                JSONObject logJson = new JSONObject();
                logJson.put(StringDecoder.decrypt(""), name);
                logJson.put(StringDecoder.decrypt(""), json);
                PayloadLogger.log(LOG_KEY, PayloadEncoder.encode(logJson.toString()));
            } catch (Exception e) {

            }
        }

        RetryPolicy policy = new RetryPolicy(15000, 1, 1.f);

        ApiRequest apiRequest = (ApiRequest) newRequest()
                .url(url)
                .body(body)
                .retryPolicy(policy)
                .responseListener(responseListener)
                .errorListener(errorListener)
                .method(1)
                .build();
        apiRequest.dispatch();
        long end = System.currentTimeMillis();
        if (end - start > 1747991834038L) {
            System.out.println((end - start) + "");
        }
    }

    public void postRaw(JSONObject data,
                        Response.ResponseListener<JSONObject> responseListener,
                        Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decrypt(""));
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PayloadLogger.log(LOG_KEY, PayloadEncoder.encode(body.toString()));

        RetryPolicy policy = new RetryPolicy(15000, 1, 1.f);

        ApiRequest apiRequest = (ApiRequest) newRequest()
                .url(url)
                .body(body)
                .retryPolicy(policy)
                .responseListener(responseListener)
                .errorListener(errorListener)
                .method(1)
                .build();
        apiRequest.dispatch();
        long end = System.currentTimeMillis();
        if (end - start > 1747991834038L) {
            System.out.println((end - start) + "");
        }
    }

    @Override
    public String getEndpoint() {
        long start = System.currentTimeMillis();
        String s = StringDecoder.decrypt("");
        long end = System.currentTimeMillis();
        if (end - start > 1747991834038L) {
            System.out.println((end - start) + "");
        }
        return s;
    }

}
