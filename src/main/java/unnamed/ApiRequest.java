/*
 * Builds a JSON network request and hands it to a Volley RequestQueue. Callers start with
 * builder(context), chain setters on RequestBuilder, call build(), and then call dispatch(),
 * sendEncrypted() or sendPlain(). ApiRequest's constructor copies the builder's fields through
 * RequestBuilder's static getters. A send first builds a body string from device info, then picks
 * the object or array parameters, then wraps both in an ApiJsonRequest whose callbacks log the
 * exchange before reaching the caller's listeners. Every step logs under logTag through AdLogger.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {

    /**
     * Tag passed to every AdLogger call in this class, so one filter shows all request, success
     * and error logs.
     */
    public static final String logTag = StringDecoder.decrypt("");
    /**
     * Volley method constant copied from the builder, which defaults it to Request.Method.POST.
     */
    public int method;
    public @NonNull
    String url;
    public Context context;
    /**
     * After build() this is never null, because build() puts in an empty JSONObject when no params
     * were set.
     */
    public JSONObject params;
    /**
     * Sent instead of params only when it has at least one element; see resolveParams.
     */
    public JSONArray paramArray;
    public ApiCallbacks.SuccessListener<JSONObject> successListener;
    public ApiCallbacks.ErrorListener errorListener;
    public RequestQueue queue;
    /**
     * When null, createRequest falls back to a RetryPolicy made from 10000, 1 and 1.0F.
     */
    public RetryPolicy retryPolicy;
    /**
     * Passed unchanged to ApiJsonRequest; it defaults to 0 and is not read anywhere else here.
     */
    public int flags;

    /**
     * Performs no checks of its own. The null url check and the empty params default only happen
     * in RequestBuilder.build(), so passing in a builder without calling build() skips both.
     */
    public ApiRequest(RequestBuilder builder) {
        this.params = RequestBuilder.getParams(builder);
        this.paramArray = RequestBuilder.getParamArray(builder);
        this.url = RequestBuilder.getUrl(builder);
        this.successListener = RequestBuilder.getSuccessListener(builder);
        this.errorListener = RequestBuilder.getErrorListener(builder);
        this.context = RequestBuilder.getContext(builder);
        this.retryPolicy = RequestBuilder.getRetryPolicy(builder);
        this.queue = RequestBuilder.getQueue(builder);
        this.method = RequestBuilder.getMethod(builder);
        this.flags = RequestBuilder.getFlags(builder);
    }

    /**
     * Gets the shared queue from ApiConfig.getRequestQueue for this context, so every builder made
     * here adds to that queue.
     */
    public static RequestBuilder builder(Context context) {
        long l = System.currentTimeMillis();
        RequestBuilder requestBuilder = RequestBuilder.create(context, ApiConfig.getRequestQueue(context));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837831L){
            System.out.println(l1 + "");
        }
        return requestBuilder;
    }

    /**
     * Success path from ApiJsonRequest. It logs the method, url, params, the body string captured
     * in createRequest and the response, then forwards the response.
     */
    private void handleSuccess(String body, JSONObject resp) {
        long l = System.currentTimeMillis();
        AdLogger.log(logTag, StringDecoder.decrypt(""));
        AdLogger.log(logTag, StringDecoder.decrypt(""));
        AdLogger.log(logTag, StringDecoder.decrypt("") + method);
        AdLogger.log(logTag, StringDecoder.decrypt("") + url);
        AdLogger.log(logTag, StringDecoder.decrypt("") + (params != null ? params.toString() : ""));
        AdLogger.log(logTag, StringDecoder.decrypt("") + body);
        AdLogger.log(logTag, StringDecoder.decrypt("") + (resp != null ? resp.toString() : ""));
        AdLogger.log(logTag, StringDecoder.decrypt(""));
        // With no success listener, the response is only logged.
        if (successListener != null) successListener.onSuccess(resp);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837832L){
            System.out.println(l1 + "");
        }
    }

    /**
     * Error path. It mirrors handleSuccess but logs the VolleyError message, or an empty string
     * when the error is null, and then forwards the error object, which may be null.
     */
    private void handleError(String body, VolleyError error) {
        long l = System.currentTimeMillis();
        AdLogger.log(logTag, StringDecoder.decrypt(""));
        AdLogger.log(logTag, StringDecoder.decrypt(""));
        AdLogger.log(logTag, StringDecoder.decrypt("") + method);
        AdLogger.log(logTag, StringDecoder.decrypt("") + url);
        AdLogger.log(logTag, StringDecoder.decrypt("") + (params != null ? params.toString() : ""));
        AdLogger.log(logTag, StringDecoder.decrypt("") + body);
        AdLogger.log(logTag,  StringDecoder.decrypt("") + (error != null ? error.getMessage() : ""));
        AdLogger.log(logTag, StringDecoder.decrypt(""));
        // With no error listener, the failure is only logged.
        if (errorListener != null) errorListener.onError(error);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837832L){
            System.out.println(l1 + "");
        }
    }

    /**
     * Sends the body in converted form, via buildBody(true).
     */
    public final void sendEncrypted() {
        long l = System.currentTimeMillis();
        try {
            String body = buildBody(true);
            JSONObject submit = resolveParams();
            Request<?> postRequest = createRequest(body, submit);
            queue.add(postRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837831L){
            System.out.println(l1 + "");
        }
    }

    /**
     * Same steps as sendEncrypted, except that buildBody(false) uses Convert.toPlainString. The
     * same JSONException case leaves the caller without a callback.
     */
    public final void sendPlain() {
        long l = System.currentTimeMillis();
        try {
            String body = buildBody(false);
            JSONObject submit = resolveParams();
            Request<?> postRequest = createRequest(body, submit);
            queue.add(postRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837831L){
            System.out.println(l1 + "");
        }
    }

    /**
     * The default send goes through the encrypted body path.
     */
    public void dispatch() {
        sendEncrypted();
    }

    /**
     * Both callback lambdas capture body, so the success and error logs show the exact string that
     * was sent. submit goes to ApiJsonRequest as a separate argument next to it.
     */
    public Request<?> createRequest(String body, JSONObject submit) {
        long l = System.currentTimeMillis();
        Request<JSONObject> postRequest = new ApiJsonRequest(method, url, submit, body,
                resp -> handleSuccess(body, resp),
                error -> handleError(body, error), flags);
        // A retry policy set on the builder always replaces the fallback policy.
        if (retryPolicy != null){
            postRequest.setRetryPolicy(retryPolicy);
        }else {
            postRequest.setRetryPolicy(new RetryPolicy(10000, 1, 1.0F));
        }
        AdLogger.log(logTag, StringDecoder.decrypt(""));
        AdLogger.log(logTag, StringDecoder.decrypt(""));
        AdLogger.log(logTag, StringDecoder.decrypt("") + method);
        AdLogger.log(logTag,  StringDecoder.decrypt("") + url);
        // This log uses paramArray whenever it is non-null, even when it is empty. resolveParams
        // sends params in that empty case, so the log can differ from what is submitted.
        if (paramArray != null){
            AdLogger.log(logTag, StringDecoder.decrypt("") + paramArray.toString());
        }else {
            AdLogger.log(logTag, StringDecoder.decrypt("") + (params != null ? params.toString() : ""));
        }
        AdLogger.log(logTag, StringDecoder.decrypt("") + body);
        AdLogger.log(logTag, StringDecoder.decrypt(""));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837831L){
            System.out.println(l1 + "");
        }
        return postRequest;
    }

    /**
     * The order of steps matters. The timestamp is added before conversion, so the converted
     * string includes it. The converted string is added afterwards, so it is not part of its own
     * input. RequestSigner.sign then receives the object holding both.
     */
    public String buildBody(boolean encrypted) throws JSONException {
        long l = System.currentTimeMillis();
        // A fresh device info object per call, so two sends never share a timestamp entry.
        JSONObject deviceInfo = DeviceInfoUtils.buildDeviceInfo(context);
        deviceInfo.put(StringDecoder.decrypt(""), System.currentTimeMillis());
        // The only place the encrypted flag is used: true selects Convert.toEncryptedString and
        // false selects Convert.toPlainString.
        String submit = encrypted ? Convert.toEncryptedString(deviceInfo) : Convert.toPlainString(deviceInfo);
        deviceInfo.put(StringDecoder.decrypt(""), submit);
        RequestSigner.sign(deviceInfo);
        String s = deviceInfo.toString();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837831L){
            System.out.println(l1 + "");
        }
        return s;
    }

    /**
     * Example: with paramArray null or [] and params {"a":1}, it returns wrapObject(params). With
     * paramArray [1,2], it returns wrapArray(paramArray) and params is ignored.
     */
    public JSONObject resolveParams() {
        long l = System.currentTimeMillis();
        JSONObject jSONObject = (paramArray == null || paramArray.length() <= 0) ? DeviceInfoUtils.wrapObject(params) : DeviceInfoUtils.wrapArray(paramArray);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1747991837831L){
            System.out.println(l1 + "");
        }
        return jSONObject;
    }
    /**
     * The constructor is private, so instances come only from create, which also sets the queue.
     * Each setter stores one value and returns this so calls can be chained.
     */
    public static class RequestBuilder {
        private JSONObject params;
        private JSONArray paramArray;
        private String url;
        private ApiCallbacks.SuccessListener<JSONObject> successListener;
        private Context context;
        private ApiCallbacks.ErrorListener errorListener;
        private RetryPolicy retryPolicy;
        private RequestQueue queue;
        /**
         * POST unless setMethod picks another Volley method constant.
         */
        private int method = Request.Method.POST;
        private int flags = 0;
        private RequestBuilder(Context context) {
            this.context = context;
        }
        public static RequestBuilder create(@NonNull Context context, @NonNull RequestQueue queue){
            long l = System.currentTimeMillis();
            // The context is set here and cannot be changed later; getContext returns this value.
            RequestBuilder requestBuilder = new RequestBuilder(context);
            requestBuilder.queue = queue;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L){
                System.out.println(l1 + "");
            }
            return requestBuilder;
        }

        public RequestBuilder setUrl(String url) {
            long l = System.currentTimeMillis();
            this.url = url;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L){
                System.out.println(l1 + "");
            }
            return this;
        }

        public RequestBuilder setParams(@NonNull JSONObject params) {
            long l = System.currentTimeMillis();
            this.params = params;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L){
                System.out.println(l1 + "");
            }
            return this;
        }

        /**
         * Finishes the builder. It may be called more than once, and each call makes a new
         * ApiRequest that reads the same builder state.
         */
        public ApiRequest build() {
            long l = System.currentTimeMillis();
            // Giving params an empty object means handleSuccess and resolveParams receive an
            // object even when the caller set nothing.
            if (params == null) {
                params = new JSONObject();
            }
            // url是必填项
            if (url == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decrypt(""));
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1747991837831L) {
                    System.out.println(l1 + "");
                }
                throw illegalArgumentException;
            }
            ApiRequest apiRequest = new ApiRequest(this);
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L){
                System.out.println(l1 + "");
            }
            return apiRequest;
        }
        public RequestBuilder setParamArray(@NonNull JSONArray paramArray) {
            long l = System.currentTimeMillis();
            // A non-empty array set here outranks params when the request is sent.
            this.paramArray = paramArray;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L){
                System.out.println(l1 + "");
            }
            return this;
        }
        public RequestBuilder setMethod(int method) {
            long l = System.currentTimeMillis();
            // Not checked against Volley's constants; any int goes to ApiJsonRequest as it is.
            this.method = method;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L){
                System.out.println(l1 + "");
            }
            return this;
        }
        public RequestBuilder setFlags(int flags) {
            long l = System.currentTimeMillis();
            this.flags = flags;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L){
                System.out.println(l1 + "");
            }
            return this;
        }
        //错误回调
        public RequestBuilder setErrorListener(@NonNull ApiCallbacks.ErrorListener listener) {
            long l = System.currentTimeMillis();
            // Stored without a check. A listener that is never set stays null, and handleError
            // then only logs.
            this.errorListener = listener;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L){
                System.out.println(l1 + "");
            }
            return this;
        }
        //成功之后回调
        public RequestBuilder setSuccessListener(ApiCallbacks.SuccessListener<JSONObject> listener) {
            long l = System.currentTimeMillis();
            // May be left unset; handleSuccess then only logs the response.
            this.successListener = listener;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L){
                System.out.println(l1 + "");
            }
            return this;
        }
        //重试策略
        public RequestBuilder setRetryPolicy(@NonNull RetryPolicy policy) {
            long l = System.currentTimeMillis();
            // Replaces the fallback policy from createRequest for this request only.
            this.retryPolicy = policy;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L){
                System.out.println(l1 + "");
            }
            return this;
        }

        // --------- 提供Getter给外部类访问 ----------
        public static JSONObject getParams(@NonNull RequestBuilder builder) {
            long l = System.currentTimeMillis();
            // Returns the builder's reference, not a copy, so later changes to this JSONObject
            // also show in the built ApiRequest.
            JSONObject params1 = builder.params;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L) {
                System.out.println(l1 + "");
            }
            return params1;
        }
        public static JSONArray getParamArray(@NonNull RequestBuilder builder) {
            long l = System.currentTimeMillis();
            // Returns null when setParamArray was never called, and resolveParams then falls back
            // to params.
            JSONArray paramArray = builder.paramArray;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L) {
                System.out.println(l1 + "");
            }
            return paramArray;
        }
        public static String getUrl(@NonNull RequestBuilder builder) {
            long l = System.currentTimeMillis();
            String url = builder.url;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L) {
                System.out.println(l1 + "");
            }
            return url;
        }
        public static ApiCallbacks.SuccessListener<JSONObject> getSuccessListener(RequestBuilder builder) {
            long l = System.currentTimeMillis();
            ApiCallbacks.SuccessListener<JSONObject> successListener = builder.successListener;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L) {
                System.out.println(l1 + "");
            }
            return successListener;
        }

        public static ApiCallbacks.ErrorListener getErrorListener(RequestBuilder builder) {
            long l = System.currentTimeMillis();
            ApiCallbacks.ErrorListener errorListener = builder.errorListener;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L) {
                System.out.println(l1 + "");
            }
            return errorListener;
        }
        public static int getMethod(@NonNull RequestBuilder builder) {
            long l = System.currentTimeMillis();
            int method = builder.method;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L) {
                System.out.println(l1 + "");
            }
            return method;
        }        public static int getFlags(@NonNull RequestBuilder builder) {
            long l = System.currentTimeMillis();
            // Returns 0 when setFlags was never called.
            int flags1 = builder.flags;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L) {
                System.out.println(l1 + "");
            }
            return flags1;
        }

        public static @NonNull Context getContext(@NonNull RequestBuilder builder) {
            long l = System.currentTimeMillis();
            Context context1 = builder.context;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L) {
                System.out.println(l1 + "");
            }
            return context1;
        }
        public static RetryPolicy getRetryPolicy(@NonNull RequestBuilder builder) {
            long l = System.currentTimeMillis();
            // Returns null when no policy was set, which makes createRequest use its fallback.
            RetryPolicy retryPolicy1 = builder.retryPolicy;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L) {
                System.out.println(l1 + "");
            }
            return retryPolicy1;
        }
        public static RequestQueue getQueue(@NonNull RequestBuilder builder) {
            long l = System.currentTimeMillis();
            // This is the queue that sendEncrypted and sendPlain add each request to.
            RequestQueue queue1 = builder.queue;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991837831L) {
                System.out.println(l1 + "");
            }
            return queue1;
        }
    }
}
