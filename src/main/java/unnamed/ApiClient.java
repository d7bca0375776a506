/*
 * Wraps the app's HTTP endpoints as one-call methods, each of which builds a JSON body and hands
 * it, with the caller's callbacks, to a request builder. Three styles sit side by side. Five
 * methods pass a fixed path and a null body to a new ApiRequestSender with a NetRequestListener.
 * The innerbuy methods share the private post and fields helpers, which use the inherited buildUrl
 * and requestMethod. The remaining methods assemble their own builder chain and add setMode(1).
 * getBaseUrl and getConfigValue override BaseReporter's hooks, and the static path fields are
 * resolved once, when the class loads.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient extends BaseReporter {
    /**
     * Shared by every instance; each field names the endpoint for the matching send method below.
     */
    private static final String optionalValuePath = Strings.decrypt("");
    private static final String recordPath = Strings.decrypt("");
    private static final String optionalValueSubmitPath = Strings.decrypt("");
    private static final String valueIfPresentPath = Strings.decrypt("");
    private static final String shortRecordPath = Strings.decrypt("");
    private static final String emptyRequestPath = Strings.decrypt("");
    private static final String valuePath = Strings.decrypt("");

    public ApiClient(Context context) {
        // Hands the context to BaseReporter; this class keeps no reference of its own.
        super(context);
    }

    public ApiClient() {
        // Falls back to the application context from Utils.getApp(), so callers without a Context
        // of their own can still build a client.
        this(Utils.getApp());
    }

    public void sendLogoutRequest(NetRequest.NetRequestListener callback) {
        // A fresh sender is made on each call, and none of this client's own state is passed to
        // it; the body is null rather than an empty object.
        new ApiRequestSender().post("app/config", null, callback);
    }

    public void sendInvite(NetRequest.NetRequestListener callback) {
        new ApiRequestSender().post("app/main-tab", null, callback);
    }

    public void sendEmptyRequestD(NetRequest.NetRequestListener callback) {
        new ApiRequestSender().post("ad/switch", null, callback);
    }

    public void sendEmptyByField(NetRequest.NetRequestListener callback) {
        new ApiRequestSender().post("vip/new-user", null, callback);
    }

    public void sendEmptyCommandD(NetRequest.NetRequestListener callback) {
        new ApiRequestSender().post("vip/new-user/open", null, callback);
    }

    // ---- in-app purchase (InnerBuyImpl); the server refuses licences and activation codes and answers unpaid ----

    public void fetchInfo(String productId, Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        // A null productId yields an empty body, because JSONObject.put with a null value removes
        // the key instead of storing null.
        post("innerbuy/orders", fields("productId", productId), success, failure);
    }

    public void fetchProducts(String userId, Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        post("innerbuy/products", fields("userId", userId), success, failure);
    }

    public void queryLicense(Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        // An empty object, not null, so the request still carries a JSON body.
        post("innerbuy/license", new JSONObject(), success, failure);
    }

    public void activateCode(String code, Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        post("innerbuy/activate", fields("code", code), success, failure);
    }

    public void queryOrder(String userId, String productId, int type, Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        // type is stored as a JSON number, while a null userId or productId is simply left out of
        // the body.
        post("innerbuy/order", fields("userId", userId, "productId", productId, "type", type), success, failure);
    }

    public void payOrder(String userId, String productId, int amount, int method, String extra,
                         Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        // All five pairs go through fields, so a null extra is dropped from the body while the two
        // ints are always present.
        post("innerbuy/pay", fields("userId", userId, "productId", productId, "amount", amount, "method", method, "extra", extra), success, failure);
    }

    public void queryStatus(String tag, Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        post("innerbuy/order/status", fields("tag", tag), success, failure);
    }

    private void post(String path, JSONObject body, Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        // Unlike the hand-built requests below, this chain never calls setMode, so the builder's
        // default mode applies.
        HttpClientFactory.create(requestMethod).url(buildUrl(path)).body(body).onSuccess(success).onError(failure).build().dispatch();
    }

    /**
     * Reads its arguments as alternating key/value pairs: fields("userId", "u1", "type", 2) gives
     * {"userId":"u1","type":2}. An odd count makes keysAndValues[i + 1] throw
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException; neither is
     * caught here.
     */
    private static JSONObject fields(Object... keysAndValues) {
        JSONObject body = new JSONObject();
        // A JSONException, for instance from a null key, ends the loop early, so the pairs after
        // it are dropped and a partial body is returned.
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return body;
    }

    @Override
    public String getBaseUrl() {
        long __startTime = System.currentTimeMillis();
        // Read from ServerConfig on every call rather than cached in this class.
        String baseUrl = ServerConfig.getServerUrl();
        long __endTime = System.currentTimeMillis();
        long __diff = __endTime - __startTime;
        if (__diff > 1747991836619L) {
            System.out.println(__diff + "");
        }
        return baseUrl;
    }

    @Override
    public String getConfigValue() {
        long __startTime = System.currentTimeMillis();
        String configValue = Strings.decrypt("");
        long __endTime = System.currentTimeMillis();
        long __diff = __endTime - __startTime;
        if (__diff > 1747991836619L) {
            System.out.println(__diff + "");
        }
        return configValue;
    }

    // Sends no body at all when the value is empty.
    public void sendOptionalValue(String value,
                                  ApiCallbacks.SuccessListener<JSONObject> success,
                                  ApiCallbacks.ErrorListener failure) {
        long __startTime = System.currentTimeMillis();
        String path = buildUrl(optionalValuePath);
        // Left null for null or empty input, whereas sendValueIfPresent sends an empty object in
        // that case.
        JSONObject body = null;
        if (!TextUtils.isEmpty(value)) {
            body = new JSONObject();
            try {
                body.put(Strings.decrypt(""), value);
            } catch (JSONException e) {
            }
        }
        // setMode(1) is set on every hand-built request in this class, unlike the private post
        // helper.
        JsonRequest request = HttpClientFactory.create(requestMethod)
                .url(path)
                .body(body)
                .onSuccess(success)
                .onError(failure)
                .setMode(1)
                .build();
        request.dispatch();
        long __endTime = System.currentTimeMillis();
        long __diff = __endTime - __startTime;
        if (__diff > 1747991836619L) {
            System.out.println(__diff + "");
        }
    }

    public void sendRecord(String optionalValue,
                           String value,
                           int primaryNumber,
                           int secondaryNumber,
                           String extraValue,
                           ApiCallbacks.SuccessListener<JSONObject> success,
                           ApiCallbacks.ErrorListener failure) {
        long __startTime = System.currentTimeMillis();
        String path = buildUrl(recordPath);
        JSONObject body = new JSONObject();
        try {
            // optionalValue and extraValue are left out when null or empty, but value is put
            // unconditionally: a null value drops its key, while an empty string is sent as "".
            if (!TextUtils.isEmpty(optionalValue)) {
                body.put(Strings.decrypt(""), optionalValue);
            }
            body.put(Strings.decrypt(""), value);
            // Both numbers are always written, zero and negative values included.
            body.put(Strings.decrypt(""), primaryNumber);
            body.put(Strings.decrypt(""), secondaryNumber);
            if (!TextUtils.isEmpty(extraValue)) {
                body.put(Strings.decrypt(""), extraValue);
            }
        } catch (JSONException e) {
        }
        JsonRequest request = HttpClientFactory.create(requestMethod)
                .url(path)
                .body(body)
                .onSuccess(success)
                .onError(failure)
                .setMode(1)
                .build();
        request.dispatch();
        long __endTime = System.currentTimeMillis();
        long __diff = __endTime - __startTime;
        if (__diff > 1747991836619L) {
            System.out.println(__diff + "");
        }
    }

    // Sends no body at all when the value is empty.
    public void submitOptionalValue(String value,
                                    ApiCallbacks.SuccessListener<JSONObject> success,
                                    ApiCallbacks.ErrorListener failure) {
        long __startTime = System.currentTimeMillis();
        // Same body rule as sendOptionalValue, but the request goes to optionalValueSubmitPath.
        String path = buildUrl(optionalValueSubmitPath);
        JSONObject body = null;
        if (!TextUtils.isEmpty(value)) {
            body = new JSONObject();
            try {
                body.put(Strings.decrypt(""), value);
            } catch (JSONException e) {
            }
        }
        JsonRequest request = HttpClientFactory.create(requestMethod)
                .url(path)
                .body(body)
                .onSuccess(success)
                .onError(failure)
                .setMode(1)
                .build();
        request.dispatch();
        long __endTime = System.currentTimeMillis();
        long __diff = __endTime - __startTime;
        if (__diff > 1747991836619L) {
            System.out.println(__diff + "");
        }
    }

    public void sendValueIfPresent(String value,
                                   ApiCallbacks.SuccessListener<JSONObject> success,
                                   ApiCallbacks.ErrorListener failure) {
        long __startTime = System.currentTimeMillis();
        String path = buildUrl(valueIfPresentPath);
        // Always an object, so empty input yields {} rather than no body.
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(value)) {
                body.put(Strings.decrypt(""), value);
            }
        } catch (JSONException e) {
        }
        JsonRequest request = HttpClientFactory.create(requestMethod)
                .url(path)
                .body(body)
                .onSuccess(success)
                .onError(failure)
                .setMode(1)
                .build();
        request.dispatch();
        long __endTime = System.currentTimeMillis();
        long __diff = __endTime - __startTime;
        if (__diff > 1747991836619L) {
            System.out.println(__diff + "");
        }
    }

    public void sendShortRecord(String optionalValue,
                                String value,
                                int number,
                                ApiCallbacks.SuccessListener<JSONObject> success,
                                ApiCallbacks.ErrorListener failure) {
        long __startTime = System.currentTimeMillis();
        String path = buildUrl(shortRecordPath);
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(optionalValue)) {
                body.put(Strings.decrypt(""), optionalValue);
            }
            body.put(Strings.decrypt(""), value);
            body.put(Strings.decrypt(""), number);
            // A fixed 1 goes into every short record, whatever the inputs.
            body.put(Strings.decrypt(""), 1);
        } catch (JSONException e) {
        }
        JsonRequest request = HttpClientFactory.create(requestMethod)
                .url(path)
                .body(body)
                .onSuccess(success)
                .onError(failure)
                .setMode(1)
                .build();
        request.dispatch();
        long __endTime = System.currentTimeMillis();
        long __diff = __endTime - __startTime;
        if (__diff > 1747991836619L) {
            System.out.println(__diff + "");
        }
    }

    public void sendEmptyRequest(ApiCallbacks.SuccessListener<JSONObject> success,
                                 ApiCallbacks.ErrorListener failure) {
        long __startTime = System.currentTimeMillis();
        String path = buildUrl(emptyRequestPath);
        // An empty object rather than null, unlike the no-body case of sendOptionalValue.
        JSONObject body = new JSONObject();
        JsonRequest request = HttpClientFactory.create(requestMethod)
                .url(path)
                .body(body)
                .onSuccess(success)
                .onError(failure)
                .setMode(1)
                .build();
        request.dispatch();
        long __endTime = System.currentTimeMillis();
        long __diff = __endTime - __startTime;
        if (__diff > 1747991836619L) {
            System.out.println(__diff + "");
        }
    }

    public void sendValue(String value,
                          ApiCallbacks.SuccessListener<JSONObject> success,
                          ApiCallbacks.ErrorListener failure) {
        long __startTime = System.currentTimeMillis();
        String path = buildUrl(valuePath);
        JSONObject body = new JSONObject();
        try {
            // No emptiness check here: "" is sent as an empty string, and null drops the key,
            // leaving {}.
            body.put(Strings.decrypt(""), value);
        } catch (JSONException ignored) {
        }

        JsonRequest request = HttpClientFactory.create(requestMethod)
                .url(path)
                .body(body)
                .onSuccess(success)
                .onError(failure)
                .setMode(1)
                .build();
        request.dispatch();
        long __endTime = System.currentTimeMillis();
        long __diff = __endTime - __startTime;
        if (__diff > 1747991836619L) {
            System.out.println(__diff + "");
        }
    }
}
