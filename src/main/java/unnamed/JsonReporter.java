/*
 * Sends JSON payloads as requests to a URL built by the inherited buildUrl, using the Context
 * given to the constructor. Each post method builds a fresh JSON body around the caller's data,
 * logs it, and dispatches an ApiRequest with the same retry policy, method code and
 * caller-supplied listeners, so results come back only through those listeners. postEncryptedJson
 * also encrypts its payload and, if that step throws, sends the plain object instead.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonReporter extends BaseReporter {

    /**
     * Computed once when the class loads and used as the tag for every AdLogger.log call in this
     * class.
     */
    private static final String LOG_KEY = StringDecoder.decrypt("");

    public JsonReporter(Context context) {
        super(context);
    }

    public void postJson(JSONObject json,
                         ApiCallbacks.SuccessListener<JSONObject> responseListener,
                         ApiCallbacks.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decrypt(""));
        JSONObject body = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever keys
        // were put before the failure.
        try {
            body.put(StringDecoder.decrypt(""), true);
            body.put(StringDecoder.decrypt(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdLogger.log(LOG_KEY, body.toString());

        // All three post methods build the same RetryPolicy arguments, so changing the retry
        // behaviour means editing each of them.
        RetryPolicy policy = new RetryPolicy(15000, 1, 1.f);

        ApiRequest apiRequest = ApiRequest.builder(context)
                .setUrl(url)
                .setParams(body)
                .setRetryPolicy(policy)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        // The method returns without a result; the response or error reaches the caller only
        // through the listeners set on the builder.
        apiRequest.dispatch();

        long end = System.currentTimeMillis();
        if (end - start > 1747991834038L) {
            System.out.println((end - start) + "");
        }

    }

    public void postEncryptedJson(String name,
                                  JSONObject json,
                                  ApiCallbacks.SuccessListener<JSONObject> responseListener,
                                  ApiCallbacks.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decrypt(""));
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decrypt(""), name);


            // When json is null the encryption is skipped, and the body carries only the name.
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

        // The readable payload is logged only in debug builds and only when json is non-null; any
        // failure in this logging is swallowed so it cannot stop the request below.
        if (AppContext.isDebugBuild() && null != json) {
            try {
                JSONObject logJson = new JSONObject();
                logJson.put(StringDecoder.decrypt(""), name);
                logJson.put(StringDecoder.decrypt(""), json);
                AdLogger.log(LOG_KEY, logJson.toString());
            } catch (Exception e) {

            }
        }

        RetryPolicy policy = new RetryPolicy(15000, 1, 1.f);

        ApiRequest apiRequest = ApiRequest.builder(context)
                .setUrl(url)
                .setParams(body)
                .setRetryPolicy(policy)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.dispatch();
        long end = System.currentTimeMillis();
        if (end - start > 1747991834038L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Works like postJson, but the body holds only the data object and no second key.
     */
    public void postRaw(JSONObject data,
                        ApiCallbacks.SuccessListener<JSONObject> responseListener,
                        ApiCallbacks.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decrypt(""));
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdLogger.log(LOG_KEY, body.toString());

        RetryPolicy policy = new RetryPolicy(15000, 1, 1.f);

        ApiRequest apiRequest = ApiRequest.builder(context)
                .setUrl(url)
                .setParams(body)
                .setRetryPolicy(policy)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.dispatch();
        long end = System.currentTimeMillis();
        if (end - start > 1747991834038L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Decodes the string again on every call instead of keeping it in a field.
     */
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
